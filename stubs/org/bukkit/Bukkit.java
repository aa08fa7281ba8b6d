// Stand-in for the Bukkit server API; see README.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

// A console server with one plug-in: each line typed is a player's or the console's, then one tick passes
public class Bukkit {
	
	static final String LINES = "Lines: login NAME | op NAME | NAME: text | [NAME: ]/command args | tab [NAME: ]/command args";
	static File folder;
	static final Map<String, Player> players = new HashMap<String, Player>();
	static final Collection<Player> online = new LinkedHashSet<Player>();
	static BukkitScheduler scheduler;
	static PluginManager pluginManager;
	static JavaPlugin plugin;
	static final StringBuilder out = new StringBuilder();
	static final CommandSender console = new CommandSender(){
		public boolean hasPermission(String permission){
			return true;
		}
		public void sendMessage(String message){
			print("[console] "+message);
		}
	};
	
	public static void main(String[] args) throws Exception {
		start(new File(System.getProperty("server.folder", ".")));
		System.out.println(LINES);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;)
			System.out.print(line(line));
		stop();
	}
	
	// Starts the server in this folder and enables the plug-in from plugin.yml
	public static void start(File serverFolder) throws Exception {
		folder = serverFolder;
		players.clear();
		if(cache().exists())
			for(String name: Files.readAllLines(cache().toPath()))
				player(name);
		online.clear();
		scheduler = new BukkitScheduler();
		pluginManager = new PluginManager();
		plugin = JavaPlugin.load();
		plugin.onEnable();
	}
	
	// Remembers the players seen, as a server does across restarts
	public static void stop() throws IOException {
		plugin.onDisable();
		Files.write(cache().toPath(), players.values().stream().map(Player::getName).toList());
	}
	
	static File cache(){
		return new File(folder, "usercache.txt");
	}
	
	// Runs one console line and a tick; returns what was printed
	public static String line(String line){
		out.setLength(0);
		try{
			boolean tab = line.startsWith("tab ");
			if(tab) line = line.substring(4);
			CommandSender sender = console;
			int colon = line.indexOf(": ");
			if(!line.startsWith("/") && colon > 0){
				sender = player(line.substring(0, colon));
				if(!online.contains(sender)) throw new IllegalArgumentException(line.substring(0, colon)+" is not online");
				line = line.substring(colon+2);
			}
			if(line.startsWith("/")){
				String[] words = line.substring(1).split(" ", tab ? -1 : 0);
				PluginCommand command = plugin.getCommand(words[0].toLowerCase());
				String[] cmdArgs = Arrays.copyOfRange(words, 1, words.length);
				if(command == null) sender.sendMessage("Unknown command.");
				else if(tab) sender.sendMessage(command.tabComplete(sender, words[0], cmdArgs).toString());
				else command.execute(sender, words[0], cmdArgs);
			}else if(sender instanceof Player){
				// The chat event is fired on the thread running the line, where the server fires
				// AsyncPlayerChatEvent for player chat off its main thread.
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent((Player) sender, line);
				pluginManager.callEvent(event);
				if(!event.isCancelled()) print("<"+event.getPlayer().getName()+"> "+event.getMessage());
			}else if(line.startsWith("login ")){
				PlayerLoginEvent event = new PlayerLoginEvent(player(line.substring(6)));
				pluginManager.callEvent(event);
				if(event.getResult() != PlayerLoginEvent.Result.ALLOWED)
					print(event.getPlayer().getName()+" could not log in: "+event.getKickMessage());
				else if(online.add(event.getPlayer()))
					print(event.getPlayer().getName()+" joined the game");
			}else if(line.startsWith("op ")) player(line.substring(3)).op = true;
			else print(LINES);
		}catch(Exception e){
			print(e.toString());
		}
		// Exactly one tick passes per line, however long the gap between lines, where a server
		// ticks about twenty times a second.
		scheduler.tick();
		return out.toString();
	}
	
	// What a player or the console is shown, without colour codes
	public static void print(String line){
		out.append(line.replaceAll("\u00a7.", "")).append('\n');
	}
	
	static Player player(String name){
		return players.computeIfAbsent(name.toLowerCase(), key -> new Player(name));
	}
	
	public static File getWorldContainer(){
		return folder;
	}
	
	/**
	 * Gives the live set, which kickPlayer removes from; the server returns a view that cannot be
	 * changed.
	 */
	public static Collection<Player> getOnlinePlayers(){
		return online;
	}
	
	public static BukkitScheduler getScheduler(){
		return scheduler;
	}
	
	public static PluginManager getPluginManager(){
		return pluginManager;
	}
	
	public static OfflinePlayer getOfflinePlayer(String name){
		return player(name);
	}
	
	public static OfflinePlayer getOfflinePlayer(UUID uuid){
		for(Player player: players.values())
			if(player.getUniqueId().equals(uuid)) return player;
		return new OfflinePlayer(null, uuid);
	}

}
