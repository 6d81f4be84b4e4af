// Stand-in for the Bukkit 1.12.2 API (org.bukkit.inventory.InventoryHolder): the owner type of Bukkit.createInventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
