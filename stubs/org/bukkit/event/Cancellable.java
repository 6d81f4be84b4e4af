// Stand-in for the Bukkit 1.12.2 API (org.bukkit.event.Cancellable).
package org.bukkit.event;

public interface Cancellable {

	public boolean isCancelled();

	public void setCancelled(boolean cancel);
}
