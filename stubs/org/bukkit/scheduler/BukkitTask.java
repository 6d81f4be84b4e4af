// Stand-in for the Bukkit 1.12.2 API (org.bukkit.scheduler.BukkitTask): a scheduled task.
package org.bukkit.scheduler;

public interface BukkitTask {
}
