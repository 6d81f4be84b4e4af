// Stand-in for the Bukkit 1.12.2 API (org.bukkit.inventory.Inventory): only the members AlmeVio calls.
package org.bukkit.inventory;

public interface Inventory {

	public int getSize();

	public String getTitle();

	/**
	 * The stored stack itself, so changes to it show in the inventory; null for an empty slot.
	 */
	public ItemStack getItem(int index);

	/**
	 * Stores a copy of the item; a slot past the size throws ArrayIndexOutOfBoundsException.
	 */
	public void setItem(int index, ItemStack item);

	/**
	 * Copies of the items, with null for empty slots.
	 */
	public ItemStack[] getContents();

	/**
	 * Stores copies of the items.
	 */
	public void setContents(ItemStack[] items);
}
