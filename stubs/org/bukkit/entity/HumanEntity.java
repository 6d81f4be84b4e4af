// Stand-in for the Bukkit 1.12.2 API (org.bukkit.entity.HumanEntity): only the members AlmeVio calls.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity extends Entity {

	public String getName();

	/**
	 * In Bukkit this is never null (with no inventory open it is the player's own crafting view);
	 * the stand-in gives null when no inventory is open.
	 */
	public InventoryView getOpenInventory();

	/**
	 * Closes an open inventory first (firing InventoryCloseEvent), then fires InventoryOpenEvent.
	 */
	public InventoryView openInventory(Inventory inventory);

	public void closeInventory();
}
