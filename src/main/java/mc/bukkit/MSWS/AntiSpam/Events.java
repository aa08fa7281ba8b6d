/*
 * Runs every chat message through a fixed chain of checks and refuses login to players with an
 * active ban. onChat first cancels and bans on any blacklisted phrase, then detects bot spam from
 * the recent history, then applies the caps, length and similarity checks against the player's
 * last message, then the cooldown, and finally collapses long character runs. A message reaches
 * the history only if no earlier check returned. Bans go through PlayerManager on the main thread,
 * and file changes are queued in Main.save.
 */
package mc.bukkit.MSWS.AntiSpam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;

public class Events implements Listener {
	
	/**
	 * Millisecond time of each player's last accepted message. It is static so that
	 * ChatSlowCommand can clear it.
	 */
	static ConcurrentHashMap<Player,Double> time = new ConcurrentHashMap<Player,Double>();
	HashMap<Player,String> past = new HashMap<Player,String>();
	/**
	 * The ten newest messages from everyone, each stored as "name: message".
	 */
	List<String> messages = new ArrayList<String>();
	FileConfiguration black = Main.blacklist;
	
	@EventHandler
	public synchronized void onChat(AsyncPlayerChatEvent event){
		Player player = event.getPlayer();
		if(!player.hasPermission("as.bypass.blacklist")){
			for(String res: black.getStringList("List")){
				if(event.getMessage().contains(res)){
					int pos = 1;
					while(true){
						// Takes the first free log number, so with botspam1 and botspam2 already
						// logged, the new entry is botspam3.
						if(!black.contains("logs.botspam"+pos)){
							black.set("logs.botspam"+pos+".player", player.getName());
							black.set("logs.botspam"+pos+".message", event.getMessage());
							black.set("logs.botspam"+pos+".criteria", res);
							black.set("logs.botspam"+pos+".date", TimeManagement.dateFromMillis(System.currentTimeMillis()));
							event.setCancelled(true);
							for(Player target: Bukkit.getOnlinePlayers()){
								if(target.hasPermission("as.notify.blacklist"))
									MSG.tell(target, "&9Blacklist> &e"+player.getName()+"&7 sent &4Bot Spam&7 message: "+event.getMessage());
							}
							Main.save.add("blacklist");
							int fpos = pos;
							// The ban kicks the player, so it is scheduled onto the main thread,
							// because this event runs asynchronously.
							Bukkit.getScheduler().runTask(Main.plugin, new Runnable(){
									public void run(){
										PlayerManager.ban(player,"Bot Spam #"+fpos);
									}
							});
							return;
						}
						pos++;
					}
				}
			}
		}
		// Spam bot: the last three messages came from others and all match this one
		boolean spammed = true;
		int minLength = Main.config.getInt("MinimumLength");
		int maxLength = Main.config.getInt("MaxLength");
		// The bot-spam check needs at least three earlier messages. With fewer, spammed stays
		// false.
		if(messages.size() > 2){
			if(!messages.get(messages.size()-1).startsWith(player.getName())){
				for(int i = 1;i<=3;i++){
					String tempMsg = messages.get(messages.size()-i);
					// Strips the "name: " prefix by cutting two characters past the first colon.
					for(int ii=0;ii<tempMsg.length();ii++){
						if(tempMsg.charAt(ii) == ':'){
							tempMsg = tempMsg.substring(ii+2);
							break;
						}
					}
					if(!event.getMessage().equals(tempMsg)){
						spammed = false;
					}
				}
			}else{
				spammed = false;
			}
			if(!player.hasPermission("as.bypass.similar")){
				if(messages.get(messages.size()-2).startsWith(player.getName())){
					// Compares the first five characters of the second-newest entry, when that
					// entry is the player's, with the first five characters of this message,
					// ignoring case.
					String previous = messages.get(messages.size()-2).substring(player.getName().length()+2,Math.min(5+(player.getName().length()+2),messages.get(messages.size()-2).length()));
					String current = event.getMessage().substring(0, Math.min(5, event.getMessage().length()));
					if(previous.equalsIgnoreCase(current)){
						MSG.tell(player, "&9AntiSpam> &7Please make your messages unique.");
						event.setCancelled(true);
						// A detected bot spam falls through so that the ban below still runs.
						if(!spammed)
							return;
					}
				}
				if(messages.contains(player.getName()+": "+event.getMessage())){
					MSG.tell(player, "&9AntiSpam> &7Please do not repeat messages.");
					event.setCancelled(true);
					if(!spammed)
						return;
				}
			}
		}else
			spammed = false;
		// Logs a copy of the history under the first free spams number, bans the player, alerts
		// staff and blacklists the message, so later copies are caught by the phrase check.
		if(spammed && !player.hasPermission("as.bypass.spambot"))
			for(int pos = 1;true;pos++)
				if(!black.contains("logs.spams."+pos)){
					black.set("logs.spams."+pos, new ArrayList<String>(messages));
					int fpos = pos;
					Bukkit.getScheduler().runTask(Main.plugin, new Runnable(){
						public void run(){
							PlayerManager.ban(player,"Bot Spam #"+fpos);
						}
					});
					for(Player target: Bukkit.getOnlinePlayers()){
						if(target.hasPermission("as.notify.blacklist"))
							MSG.tell(target, "&9Blacklist> &e"+player.getName()+"&7 sent &4Bot Spam&7 message: "+event.getMessage());
					}
					List<String> phrases = Main.blacklist.getStringList("List");
					if(!phrases.contains(event.getMessage())) phrases.add(event.getMessage());
					Main.blacklist.set("List", phrases);
					event.setCancelled(true);
					Main.save.add("blacklist");
					return;
				}
		if(!player.hasPermission("as.bypass.caps")){
			int caps = 0;
			for(int i = 0;i < event.getMessage().length();i++){
				// Counts the characters that change when lowercased, so "HeLLo" counts 3. At or
				// above MaxCaps, the whole message is lowercased.
				if(!String.valueOf(event.getMessage().charAt(i)).toLowerCase().equals(String.valueOf(event.getMessage().charAt(i)))){
					caps ++;
				}
			}
			if(caps >= Main.config.getInt("MaxCaps")){
				MSG.tell(player, Main.config.getString("CapsMessage"));
				event.setMessage(event.getMessage().toLowerCase());
			}
		}
		if(past.containsKey(player)){
			// Both the previous and the current message must be shorter than MinimumLength. With
			// MinimumLength 3, "hi" followed by "ok" is cancelled.
			if(past.get(player).length() < minLength && event.getMessage().length() < minLength){
				if(!player.hasPermission("as.bypass.tooshort")){
					MSG.tell(player, Main.config.getString("TooShort"));
					event.setCancelled(true);
					return;
				}
			}else{
				if(past.get(player).length() > maxLength && event.getMessage().length() > maxLength && !player.hasPermission("as.bypass.toolong")){
					MSG.tell(player, Main.config.getString("TooLong"));
					event.setCancelled(true);
					return;
				}
				// A message is too similar when its first MinimumLength characters match the
				// previous message's, ignoring case, or when it contains the whole previous
				// message.
				if((past.get(player).substring(0, Math.min(minLength, past.get(player).length())).equalsIgnoreCase(event.getMessage().substring(0,Math.min(minLength,event.getMessage().length()))) || event.getMessage().contains(past.get(player))) && !player.hasPermission("as.bypass.similar")){
					MSG.tell(player, Main.config.getString("TooSimilar"));
					event.setCancelled(true);
					return;
				}
			}
		}
		if(!player.hasPermission("as.bypass.chatslow")){
			if(time.containsKey(player)){
				// With slow 5 and 2000 ms since the last message, the player is told 3000 ms
				// remain.
				double required = Main.slow * 1000;
				double elapsed = System.currentTimeMillis()-time.getOrDefault(player, 0d);
				if(elapsed < required){
					MSG.tell(player, Main.config.getString("ChatMessage").replace("%time%", TimeManagement.getTime(required-elapsed)));
					event.setCancelled(true);
					return;
				}
				time.put(player, Double.valueOf(System.currentTimeMillis()));
			}else
				time.put(player, Double.valueOf(System.currentTimeMillis()));
			past.put(player, event.getMessage());
		}
		messages.add(player.getName()+": "+event.getMessage());
		if(messages.size() > 10){
			List<String> temp = new ArrayList<String>();
			for(int i = messages.size()-10;i<messages.size();i++)
				temp.add(messages.get(i));
			messages = temp;
		}
		// Collapse long runs of one character into "<char>x<count>"
		if(!player.hasPermission("as.bypass.repetition")){
			int max = Main.config.getInt("MaxRepetition");
			if(event.getMessage().length() >= max){
				// For each position, counts how far the same character repeats, ignoring case.
				// With MaxRepetition 3, "heyyyyy" has a run of five y's and becomes "heyx5".
				for(int i = 0;i<event.getMessage().length();i++){
					String msg = "";
					int loc = 0;
					while((loc+i < event.getMessage().length()) && String.valueOf(event.getMessage().charAt(i)).equalsIgnoreCase(String.valueOf(event.getMessage().charAt(i+loc)))){
						msg += event.getMessage().charAt(i+loc);
						loc++;
					}
					if(loc > max)
						event.setMessage(event.getMessage().replace(msg, msg.charAt(0)+"x"+loc));
				}
			}
		}
	}
	
	@EventHandler
	public void onLogin(PlayerLoginEvent event){
		Player player = event.getPlayer();
		// Any history entry with active set to true blocks the login, showing BanMessage with that
		// entry's reason.
		ConfigurationSection history = Main.data.getConfigurationSection(player.getUniqueId()+".history");
		if(history != null){
			for(String res: history.getKeys(false))
				if(history.getBoolean(res+".active")){
					event.disallow(PlayerLoginEvent.Result.KICK_BANNED, MSG.color(Main.config.getString("BanMessage").replace("%reason%",history.getString(res+".reason"))));
				}
		}
	}

}
