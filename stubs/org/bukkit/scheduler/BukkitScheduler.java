// Stand-in for the Bukkit 1.12.2 API (org.bukkit.scheduler.BukkitScheduler): only the members the stand-in uses.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

	/**
	 * Runs the task on the server's ticks: first after delay ticks (a delay of 0 means the next
	 * tick), then every period ticks.
	 */
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
}
