// Stand-in for the Bukkit server API; see README.
package org.bukkit;

import java.util.UUID;

/**
 * A class here; in Bukkit, OfflinePlayer is an interface.
 */
public class OfflinePlayer {
	
	protected final String name;
	final UUID uuid;
	
	public OfflinePlayer(String name, UUID uuid){
		this.name = name;
		this.uuid = uuid;
	}
	
	public String getName(){
		return name;
	}
	
	public UUID getUniqueId(){
		return uuid;
	}
	
	public boolean isOnline(){
		return Bukkit.getOnlinePlayers().contains(this);
	}

}
