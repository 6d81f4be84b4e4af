// Stand-in for the Bukkit 1.12.2 API (org.bukkit.projectiles.ProjectileSource): what shot a projectile.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
