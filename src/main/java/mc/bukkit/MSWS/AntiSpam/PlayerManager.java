package mc.bukkit.MSWS.AntiSpam;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class PlayerManager {
	
	public static void ban(OfflinePlayer player, String reason){
		String uuid = MSG.genUUID(16);
		if(player.isOnline()) ((Player) player).kickPlayer(MSG.color(Main.config.getString("BanMessage").replace("%reason%",reason)));
		Main.data.set(player.getUniqueId()+".history."+uuid+".reason", reason);
		Main.data.set(player.getUniqueId()+".history."+uuid+".active", true);
		Main.save.add("data");
	}

}
