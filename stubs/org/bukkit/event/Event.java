// Stand-in for the Bukkit 1.12.2 API (org.bukkit.event.Event).
package org.bukkit.event;

/**
 * Each concrete event class keeps a static HandlerList and exposes it through getHandlers() and a
 * static getHandlerList().
 */
public abstract class Event {

	public abstract HandlerList getHandlers();
}
