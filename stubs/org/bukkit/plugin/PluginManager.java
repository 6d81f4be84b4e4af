// Stand-in for the Bukkit 1.12.2 API (org.bukkit.plugin.PluginManager): only the members AlmeVio calls.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

	/**
	 * Calls the handlers registered for the event's class; a handler's exception is logged and the
	 * rest still run.
	 */
	public void callEvent(Event event);

	/**
	 * Registers each @EventHandler method of the listener with the HandlerList of its event class.
	 */
	public void registerEvents(Listener listener, Plugin plugin);

	public boolean isPluginEnabled(String name);
}
