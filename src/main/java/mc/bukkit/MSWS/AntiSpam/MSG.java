/*
 * Turns ampersand colour codes into section-sign codes and sends the text to one sender, to each
 * online player, or as the NoPermission text from Main.config; also builds random ids of lowercase
 * letters and digits.
 */
package mc.bukkit.MSWS.AntiSpam;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MSG {
	
	static Random random = new Random();
	
	public static void tell(CommandSender sender, String msg){
		sender.sendMessage(color(msg));
	}
	
	public static void tell(String msg){
		for(Player target: Bukkit.getOnlinePlayers())
			tell(target, msg);
	}
	
	public static void noPerm(CommandSender sender){
		tell(sender, Main.config.getString("NoPermission"));
	}
	
	public static String color(String msg){
		// Only valid code characters convert, so "&z" stays as typed.
		return msg.replaceAll("&([0-9a-fk-or])", "\u00a7$1");
	}
	
	public static String genID(int length){
		String chars = "abcdefghijklmnopqrstuvwxyz0123456789", id = "";
		for(int i = 0;i<length;i++)
			id += chars.charAt(random.nextInt(chars.length()));
		return id;
	}

}
