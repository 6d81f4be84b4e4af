// Stand-in for the Bukkit 1.12.2 API (org.bukkit.entity.Arrow): only the members AlmeVio calls.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public interface Arrow extends Entity {

	/**
	 * Declared by Projectile in Bukkit, which Arrow extends.
	 */
	public ProjectileSource getShooter();
}
