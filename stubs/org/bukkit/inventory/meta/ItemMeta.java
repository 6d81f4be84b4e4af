// Stand-in for the Bukkit 1.12.2 API (org.bukkit.inventory.meta.ItemMeta): only the members AlmeVio calls.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {

	public boolean hasDisplayName();

	public String getDisplayName();

	public void setDisplayName(String name);

	public boolean hasLore();

	/**
	 * A copy of the lore, or null when none is set.
	 */
	public List<String> getLore();

	public void setLore(List<String> lore);
}
