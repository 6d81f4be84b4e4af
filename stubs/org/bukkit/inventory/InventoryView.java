// Stand-in for the Bukkit 1.12.2 API (org.bukkit.inventory.InventoryView): only the members AlmeVio and the stand-in server use.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/**
 * An open inventory window: the top inventory and the player looking at it.
 */
public abstract class InventoryView {

	public abstract Inventory getTopInventory();

	public abstract HumanEntity getPlayer();

	public String getTitle() {
		return getTopInventory().getTitle();
	}
}
