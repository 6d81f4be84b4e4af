// Stand-in for the Bukkit 1.12.2 API (org.bukkit.inventory.ItemStack): only the members AlmeVio and the stand-in server call.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInMeta;

public class ItemStack implements Cloneable {

	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public Material getType() {
		return type;
	}

	/**
	 * Keeps the meta's name and lore, converted to the new type's kind of meta.
	 */
	public void setType(Material type) {
		this.type = type;
		if (meta != null) {
			meta = StandInMeta.of(meta, type);
		}
	}

	public int getAmount() {
		return amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	/**
	 * A copy of the item's meta (a SkullMeta for SKULL_ITEM), never null; changes need
	 * setItemMeta to reach the item.
	 */
	public ItemMeta getItemMeta() {
		// This holds for AIR too, where Bukkit's getItemMeta gives null.
		return StandInMeta.of(meta, type);
	}

	/**
	 * Stores a copy of the meta; null clears it.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : StandInMeta.of(itemMeta, type);
		return true;
	}

	@Override
	public ItemStack clone() {
		try {
			ItemStack itemStack = (ItemStack) super.clone();
			if (meta != null) {
				itemStack.meta = StandInMeta.of(meta, type);
			}
			return itemStack;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}
}
