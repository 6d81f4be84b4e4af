// Stand-in for the Bukkit 1.12.2 API (org.bukkit.plugin.RegisteredListener): one handler in a HandlerList.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.Listener;

/**
 * Bukkit's constructor also takes the EventHandler's priority and ignoreCancelled, which AlmeVio
 * does not use.
 */
public class RegisteredListener {

	private final Listener listener;
	private final EventExecutor executor;
	private final Plugin plugin;

	public RegisteredListener(Listener listener, EventExecutor executor, Plugin plugin) {
		this.listener = listener;
		this.executor = executor;
		this.plugin = plugin;
	}

	public Listener getListener() {
		return listener;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public void callEvent(Event event) throws EventException {
		executor.execute(listener, event);
	}
}
