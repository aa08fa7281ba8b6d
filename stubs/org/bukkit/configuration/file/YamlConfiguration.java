// Stand-in for the Bukkit server API; see README.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	
	// A file that is not there gives an empty configuration
	public static YamlConfiguration loadConfiguration(File file){
		try(Reader reader = new FileReader(file, StandardCharsets.UTF_8)){
			return loadConfiguration(reader);
		}catch(IOException e){
			return new YamlConfiguration();
		}
	}
	
	public static YamlConfiguration loadConfiguration(Reader reader){
		YamlConfiguration config = new YamlConfiguration();
		Map<String, Object> map = new Yaml().load(reader);
		if(map != null) config.map.putAll(map);
		return config;
	}
	
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Parent folders are not created here, where Bukkit's save creates them first.
		try(Writer writer = new FileWriter(file, StandardCharsets.UTF_8)){
			new Yaml(options).dump(map, writer);
		}
	}

}
