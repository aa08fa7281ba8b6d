// Stand-in for the Bukkit server API; see README.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	
	// Each task with the tick it runs next and its period (0: once)
	final Map<Runnable, long[]> tasks = new LinkedHashMap<Runnable, long[]>();
	long tick;
	
	public void runTask(JavaPlugin plugin, Runnable task){
		runTaskTimer(plugin, task, 1, 0);
	}
	
	/**
	 * Period 0 runs once here; Bukkit repeats it every tick.
	 */
	public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period){
		tasks.put(task, new long[] {tick+Math.max(delay, 1), period});
	}
	
	public void tick(){
		tick++;
		for(Map.Entry<Runnable, long[]> task: new ArrayList<Map.Entry<Runnable, long[]>>(tasks.entrySet()))
			if(task.getValue()[0] <= tick){
				if(task.getValue()[1] > 0) task.getValue()[0] += task.getValue()[1];
				else tasks.remove(task.getKey());
				task.getKey().run();
			}
	}

}
