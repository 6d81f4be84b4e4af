// Stand-in for the Bukkit 1.12.2 API (org.bukkit.OfflinePlayer): only the members AlmeVio calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

	public boolean isOnline();

	public UUID getUniqueId();
}
