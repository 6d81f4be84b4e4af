// Stand-in for the Bukkit 1.12.2 API (org.bukkit.event.inventory.InventoryOpenEvent): only the members AlmeVio calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;

/**
 * Unlike Bukkit's, which is Cancellable, this stub cannot be cancelled.
 */
public class InventoryOpenEvent extends InventoryEvent {

	private static final HandlerList handlers = new HandlerList();

	public InventoryOpenEvent(InventoryView transaction) {
		super(transaction);
	}

	public final HumanEntity getPlayer() {
		return transaction.getPlayer();
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
