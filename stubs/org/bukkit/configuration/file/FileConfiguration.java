// Stand-in for the Bukkit server API; see README.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
	
	protected FileConfiguration(){
		super(new LinkedHashMap<String, Object>());
	}
	
	public abstract void save(File file) throws IOException;

}
