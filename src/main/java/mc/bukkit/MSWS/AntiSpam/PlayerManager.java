/*
 * Kicks an online player with the BanMessage text. It records the reason as an active entry under
 * a new MSG.genID(16) id in their data history, which Events.onLogin then enforces.
 */
package mc.bukkit.MSWS.AntiSpam;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class PlayerManager {
	
	public static void ban(OfflinePlayer player, String reason){
		String id = MSG.genID(16);
		if(player.isOnline()) ((Player) player).kickPlayer(MSG.color(Main.config.getString("BanMessage").replace("%reason%",reason)));
		Main.data.set(player.getUniqueId()+".history."+id+".reason", reason);
		Main.data.set(player.getUniqueId()+".history."+id+".active", true);
		Main.save.add("data");
	}

}
