// Stand-in for the Bukkit 1.12.2 API (org.bukkit.entity.Entity): only the members AlmeVio calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {

	/**
	 * A copy of the entity's location.
	 */
	public Location getLocation();

	public World getWorld();

	public UUID getUniqueId();
}
