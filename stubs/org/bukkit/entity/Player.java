// Stand-in for the Bukkit 1.12.2 API (org.bukkit.entity.Player): only the members AlmeVio calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.projectiles.ProjectileSource;

/**
 * In Bukkit the ProjectileSource comes through LivingEntity.
 */
public interface Player extends HumanEntity, CommandSender, OfflinePlayer, ProjectileSource {

	public String getDisplayName();

	public int getLevel();

	public void setLevel(int level);

	public void playSound(Location location, Sound sound, float volume, float pitch);

	public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra);
}
