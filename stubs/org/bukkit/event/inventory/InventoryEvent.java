// Stand-in for the Bukkit 1.12.2 API (org.bukkit.event.inventory.InventoryEvent): only the members AlmeVio calls.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryEvent extends Event {

	private static final HandlerList handlers = new HandlerList();
	protected InventoryView transaction;

	public InventoryEvent(InventoryView transaction) {
		this.transaction = transaction;
	}

	/**
	 * The top inventory of the view.
	 */
	public Inventory getInventory() {
		return transaction.getTopInventory();
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
