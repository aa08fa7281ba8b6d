// Stand-in for the Bukkit server API; see README.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent {
	
	/**
	 * Bukkit also has KICK_FULL, KICK_WHITELIST and KICK_OTHER.
	 */
	public enum Result { ALLOWED, KICK_BANNED }
	
	final Player player;
	Result result = Result.ALLOWED;
	String kickMessage;
	
	public PlayerLoginEvent(Player player){
		this.player = player;
	}
	
	public Player getPlayer(){
		return player;
	}
	
	public void disallow(Result result, String message){
		this.result = result;
		kickMessage = message;
	}
	
	public Result getResult(){
		return result;
	}
	
	public String getKickMessage(){
		return kickMessage;
	}

}
