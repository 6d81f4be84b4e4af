// Stand-in for the Bukkit 1.12.2 API (org.bukkit.plugin.EventExecutor): calls one handler method.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.Listener;

public interface EventExecutor {

	public void execute(Listener listener, Event event) throws EventException;
}
