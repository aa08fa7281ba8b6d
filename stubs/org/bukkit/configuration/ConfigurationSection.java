// Stand-in for the Bukkit server API; see README.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// A live view of one map of a YAML tree; a dotted path reaches the nested maps
@SuppressWarnings("unchecked")
public class ConfigurationSection {
	
	/**
	 * Holds no defaults, so a missing key never falls back to a default as in Bukkit.
	 */
	protected final Map<String, Object> map;
	
	public ConfigurationSection(Map<String, Object> map){
		this.map = map;
	}
	
	public Object get(String path){
		Object value = map;
		for(String key: path.split("\\."))
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		return value;
	}
	
	public void set(String path, Object value){
		Map<String, Object> section = map;
		String[] keys = path.split("\\.");
		for(int i = 0;i < keys.length-1;i++){
			if(!(section.get(keys[i]) instanceof Map))
				section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if(value == null) section.remove(keys[keys.length-1]);
		else section.put(keys[keys.length-1], value);
	}
	
	public boolean contains(String path){
		return get(path) != null;
	}
	
	public String getString(String path){
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	
	public int getInt(String path){
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
	
	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}
	
	public List<String> getStringList(String path){
		List<String> list = new ArrayList<String>();
		if(get(path) instanceof List)
			for(Object value: (List<Object>) get(path))
				list.add(String.valueOf(value));
		return list;
	}
	
	// Only this section's own keys: the plug-in never asks for a deep listing
	public Set<String> getKeys(boolean deep){
		return new LinkedHashSet<String>(map.keySet());
	}
	
	public ConfigurationSection getConfigurationSection(String path){
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

}
