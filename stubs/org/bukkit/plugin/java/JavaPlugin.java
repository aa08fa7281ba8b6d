// Stand-in for the Bukkit server API; see README.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
	
	static YamlConfiguration description;
	final File dataFolder;
	final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	
	// Set from plugin.yml before the subclass's fields are initialised
	protected JavaPlugin(){
		dataFolder = new File(Bukkit.getWorldContainer(), "plugins/"+description.getString("name"));
		ConfigurationSection section = description.getConfigurationSection("commands");
		for(String name: section.getKeys(false))
			commands.put(name, new PluginCommand(section.getString(name+".permission"), section.getString(name+".usage")));
	}
	
	// Creates the plug-in whose plugin.yml is on the classpath, as the server's plug-in loader does
	public static JavaPlugin load() throws ReflectiveOperationException {
		description = YamlConfiguration.loadConfiguration(new InputStreamReader(JavaPlugin.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8));
		return (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
	}
	
	public void onEnable(){
	}
	
	public void onDisable(){
	}
	
	public File getDataFolder(){
		return dataFolder;
	}
	
	public PluginCommand getCommand(String name){
		// Exact name only; Bukkit lower-cases it first.
		return commands.get(name);
	}
	
	public void saveResource(String path, boolean replace){
		File file = new File(dataFolder, path);
		// An existing file is skipped silently; Bukkit also logs a warning.
		if(file.exists() && !replace) return;
		file.getParentFile().mkdirs();
		try(InputStream in = getClass().getClassLoader().getResourceAsStream(path)){
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

}
