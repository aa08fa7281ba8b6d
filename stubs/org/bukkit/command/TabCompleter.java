// Stand-in for the Bukkit server API; see README.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
	
	List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args);

}
