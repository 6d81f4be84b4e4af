// Stand-in for the Bukkit 1.12.2 API (org.bukkit.inventory.meta.SkullMeta): only the members AlmeVio calls.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {

	public String getOwner();

	public boolean setOwner(String owner);
}
