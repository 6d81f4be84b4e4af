// Stand-in server (standin.StandInMeta): the ItemMeta (and SkullMeta) behind the stand-in's ItemStack.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class StandInMeta implements ItemMeta {

	private String displayName;
	private List<String> lore;

	/**
	 * A new meta for the type (a SkullMeta for SKULL_ITEM) with the display name and lore of from,
	 * which may be null, and between two skulls the owner.
	 */
	public static ItemMeta of(ItemMeta from, Material type) {
		StandInMeta meta = type == Material.SKULL_ITEM ? new Skull() : new StandInMeta();
		if (from != null) {
			meta.setDisplayName(from.getDisplayName());
			meta.setLore(from.getLore());
			if (from instanceof SkullMeta && meta instanceof Skull) {
				((Skull) meta).owner = ((SkullMeta) from).getOwner();
			}
		}
		return meta;
	}

	@Override
	public boolean hasDisplayName() {
		return displayName != null && !displayName.isEmpty();
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name;
	}

	@Override
	public boolean hasLore() {
		return lore != null && !lore.isEmpty();
	}

	@Override
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	@Override
	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	private static class Skull extends StandInMeta implements SkullMeta {

		private String owner;

		@Override
		public String getOwner() {
			return owner;
		}

		@Override
		public boolean setOwner(String owner) {
			// Any name is taken here; Bukkit refuses one over 16 characters and returns false.
			this.owner = owner;
			return true;
		}
	}
}
