// Stand-in for the Bukkit 1.12.2 API (org.bukkit.Server): only the members AlmeVio calls.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

	public Logger getLogger();

	public String getBukkitVersion();

	public Collection<? extends Player> getOnlinePlayers();

	/**
	 * The online player with this name, or null.
	 */
	public Player getPlayer(String name);

	public Player getPlayer(UUID id);

	public PluginManager getPluginManager();

	public ServicesManager getServicesManager();

	public BukkitScheduler getScheduler();

	public PluginCommand getPluginCommand(String name);

	public Inventory createInventory(InventoryHolder owner, int size, String title);
}
