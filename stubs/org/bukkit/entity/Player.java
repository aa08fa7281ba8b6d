// Stand-in for the Bukkit server API; see README.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {
	
	public boolean op;
	
	// Offline-mode id: the same name always has the same UUID
	public Player(String name){
		super(name, UUID.nameUUIDFromBytes(("OfflinePlayer:"+name).getBytes(StandardCharsets.UTF_8)));
	}
	
	/**
	 * Every permission is op here, unlike Bukkit's permission checks.
	 */
	public boolean hasPermission(String permission){
		return op;
	}
	
	public void sendMessage(String message){
		Bukkit.print("["+name+"] "+message);
	}
	
	public void kickPlayer(String message){
		Bukkit.getOnlinePlayers().remove(this);
		Bukkit.print(name+" was kicked: "+message);
	}

}
