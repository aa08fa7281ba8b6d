/*
 * Loads the three YAML files at enable and keeps them in static fields that the rest of the plugin
 * reads and edits. Other classes add "config", "blacklist" or "data" to save instead of writing
 * files themselves. The timer saves each named file and then empties the list.
 */
package mc.bukkit.MSWS.AntiSpam;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin {

	File configYml = new File(getDataFolder()+"/config.yml");
	File blacklistYml = new File(getDataFolder()+"/blacklist.yml");
	File dataYml = new File(getDataFolder()+"/data.yml");
	static FileConfiguration config;
	static FileConfiguration blacklist;
	static FileConfiguration data;
	/**
	 * Names of files with unsaved changes. The list is synchronized because chat events add to it
	 * off the main thread.
	 */
	static List<String> save = Collections.synchronizedList(new ArrayList<String>());
	public static Main plugin;
	public static Integer slow = 0;
	
	@Override
	public void onEnable(){
		plugin = this;
		// Copies the bundled default only when the file is absent. data.yml has no default and
		// loads empty when missing.
		if(!configYml.exists()) saveResource("config.yml", true);
		if(!blacklistYml.exists()) saveResource("blacklist.yml", true);
		config = YamlConfiguration.loadConfiguration(configYml);
		blacklist = YamlConfiguration.loadConfiguration(blacklistYml);
		data = YamlConfiguration.loadConfiguration(dataYml);
		// Seconds between messages, which ChatSlowCommand changes at runtime.
		slow = config.getInt("ChatSlow");
		Events events = new Events();
		// Writes pending files once per tick, never while a chat message is being filtered
		new BukkitRunnable(){
			public void run(){
				synchronized(events){
					if(save.contains("config"))
						saveConfig();
					if(save.contains("blacklist"))
						saveBlacklist();
					if(save.contains("data"))
						saveData();
					save.clear();
				}
			}
		}.runTaskTimer(this, 0, 1);
		Bukkit.getPluginManager().registerEvents(events, this);
		// Runs after plugin is assigned, because registration reads Main.plugin.
		CommandRegister.registerCommands();
	}
	
	@Override
	public void onDisable(){
		plugin = null;
	}
	
	public void saveConfig(){
		try {
			config.save(configYml);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void saveBlacklist(){
		try {
			blacklist.save(blacklistYml);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void saveData(){
		try {
			data.save(dataYml);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
