// Stand-in for the Bukkit API's BukkitRunnable, not Bukkit.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

	public void runTaskLater(JavaPlugin plugin, long delay) {
		plugin.getServer().runTaskLater(this, delay);
	}

	public void runTask(JavaPlugin plugin) {
		plugin.getServer().runTaskLater(this, 0);
	}
}
