// Stand-in for the Bukkit 1.12.2 API (org.bukkit.event.HandlerList): the handlers of one event class.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.RegisteredListener;

public class HandlerList {

	private final List<RegisteredListener> handlers = new ArrayList<RegisteredListener>();

	public synchronized void register(RegisteredListener listener) {
		// Bukkit throws IllegalStateException on re-registering; this stub adds duplicates.
		handlers.add(listener);
	}

	/**
	 * Removes every handler of this listener from this list only.
	 */
	public synchronized void unregister(final Listener listener) {
		handlers.removeIf(r -> r.getListener().equals(listener));
	}

	/**
	 * The handlers in the order they were registered.
	 */
	public synchronized RegisteredListener[] getRegisteredListeners() {
		return handlers.toArray(new RegisteredListener[handlers.size()]);
	}
}
