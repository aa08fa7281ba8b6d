/*
 * Lifts bans and completes player names for the unban command. It looks up the named player's UUID
 * history in the data file. If any entry is active, it marks every entry inactive and queues a
 * data save; otherwise it replies that the player is not banned or has no history. Entries are
 * never deleted, so past bans stay on record.
 */
package mc.bukkit.MSWS.AntiSpam;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.ConfigurationSection;

public class UnbanCommand implements CommandExecutor,TabCompleter {

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel,
			String[] args) {
		if(sender.hasPermission("as.command.unban")){
			if(args.length <= 0) return false;
			OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
			ConfigurationSection history = Main.data.getConfigurationSection(target.getUniqueId()+".history");
			if(history != null){
				boolean banned = false;
				// The first pass only chooses the reply. The second pass clears every active flag.
				for(String res: history.getKeys(false))
					if(history.getBoolean(res+".active"))
						banned = true;
				if(banned){
					for(String res: history.getKeys(false))
						if(history.getBoolean(res+".active"))
							history.set(res+".active",false);
					MSG.tell(sender,"&9Banlist> &7Succesfully unbanned &e"+target.getName()+"&7.");
					Main.save.add("data");
				}else
					MSG.tell(sender,"&9Banlist> &e"+target.getName()+"&7 is not currently banned.");
			}else
				MSG.tell(sender,"&9Banlist> &e"+target.getName()+"&7 has no history.");
		}else
			MSG.noPerm(sender);
		return true;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label,
			String[] args) {
		List<String> result = new ArrayList<String>();
		if(sender.hasPermission("as.command.unban"))
			if(args.length < 2)
				for(String res: Main.data.getKeys(false))
					if(Bukkit.getOfflinePlayer(UUID.fromString(res)).getName().toLowerCase().startsWith(args[args.length-1].toLowerCase()))
						result.add(Bukkit.getOfflinePlayer(UUID.fromString(res)).getName());
		return result;
	}

}
