/*
 * Binds the three commands to their handlers. It gives each command a permission message built
 * from the NoPermission text, with %permission% replaced by that command's declared permission.
 * Main.plugin and Main.config must already be set.
 */
package mc.bukkit.MSWS.AntiSpam;

public class CommandRegister {
	
	public static void registerCommands(){
		Main.plugin.getCommand("chatslow").setExecutor(new ChatSlowCommand());
		Main.plugin.getCommand("blacklist").setExecutor(new BlacklistCommand());
		Main.plugin.getCommand("blacklist").setTabCompleter(new BlacklistCommand());
		Main.plugin.getCommand("unban").setExecutor(new UnbanCommand());
		Main.plugin.getCommand("unban").setTabCompleter(new UnbanCommand());
		for(String command: new String[]{"unban","blacklist","chatslow"})
			Main.plugin.getCommand(command).setPermissionMessage(MSG.color(Main.config.getString("NoPermission").replace("%permission%", Main.plugin.getCommand(command).getPermission())));
	}
	

}
