// Stand-in for the Bukkit server API; see README.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

// A command that plugin.yml declares, run as Bukkit runs it
public class PluginCommand extends Command {
	
	final String permission, usage;
	String permissionMessage;
	CommandExecutor executor;
	TabCompleter completer;
	
	public PluginCommand(String permission, String usage){
		this.permission = permission;
		this.usage = usage;
	}
	
	public String getPermission(){
		return permission;
	}
	
	public void setPermissionMessage(String message){
		permissionMessage = message;
	}
	
	public void setExecutor(CommandExecutor executor){
		this.executor = executor;
	}
	
	public void setTabCompleter(TabCompleter completer){
		this.completer = completer;
	}
	
	public void execute(CommandSender sender, String label, String[] args){
		if(permission != null && !sender.hasPermission(permission))
			sender.sendMessage(permissionMessage);
		else if(!executor.onCommand(sender, this, label, args))
			sender.sendMessage(usage.replace("<command>", label));
	}
	
	/**
	 * With no completer this gives an empty list, where Bukkit falls back to online player names.
	 */
	public List<String> tabComplete(CommandSender sender, String label, String[] args){
		return completer == null ? new ArrayList<String>() : completer.onTabComplete(sender, this, label, args);
	}

}
