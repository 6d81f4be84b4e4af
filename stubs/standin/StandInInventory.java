// Stand-in server (standin.StandInInventory): a chest-like inventory made by Bukkit.createInventory.
package standin;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class StandInInventory implements Inventory {

	private final ItemStack[] items;
	private final String title;

	public StandInInventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	@Override
	public int getSize() {
		return items.length;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public ItemStack getItem(int index) {
		return items[index];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		items[index] = item == null ? null : item.clone();
	}

	@Override
	public ItemStack[] getContents() {
		ItemStack[] contents = new ItemStack[items.length];
		for (int i = 0; i < items.length; i++) {
			contents[i] = items[i] == null ? null : items[i].clone();
		}
		return contents;
	}

	/**
	 * Slots past the end of the given array are emptied.
	 */
	@Override
	public void setContents(ItemStack[] contents) {
		// Elements past this inventory's size are ignored here, whereas CraftBukkit's setContents
		// throws IllegalArgumentException for a longer array.
		for (int i = 0; i < items.length; i++) {
			setItem(i, i < contents.length ? contents[i] : null);
		}
	}
}
