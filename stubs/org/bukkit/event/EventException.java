// Stand-in for the Bukkit 1.12.2 API (org.bukkit.event.EventException): what a handler threw.
package org.bukkit.event;

public class EventException extends Exception {

	private static final long serialVersionUID = 1L;

	public EventException(Throwable throwable) {
		super(throwable);
	}
}
