// Stand-in for the Bukkit 1.12.2 API (org.bukkit.event.inventory.InventoryClickEvent): only the members AlmeVio calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * A click on a raw slot of an open view: slots 0 to size-1 are the top inventory, the player's own
 * inventory follows. In Bukkit the constructor takes the slot type, click type and action instead
 * of the two flags.
 */
public class InventoryClickEvent extends InventoryEvent implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private final int rawSlot;
	private final boolean right;
	private final boolean shift;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, int rawSlot, boolean right, boolean shift) {
		super(view);
		this.rawSlot = rawSlot;
		this.right = right;
		this.shift = shift;
	}

	public final HumanEntity getWhoClicked() {
		return transaction.getPlayer();
	}

	public int getRawSlot() {
		return rawSlot;
	}

	/**
	 * The item in the top inventory at the raw slot; null for an empty slot or one past the top
	 * inventory (the stand-in player has no inventory of their own).
	 */
	public ItemStack getCurrentItem() {
		Inventory top = transaction.getTopInventory();
		return rawSlot >= 0 && rawSlot < top.getSize() ? top.getItem(rawSlot) : null;
	}

	public boolean isLeftClick() {
		return !right;
	}

	public boolean isRightClick() {
		return right;
	}

	public boolean isShiftClick() {
		return shift;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
