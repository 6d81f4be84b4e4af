// Stand-in for VanishNoPacket's API (org.kitteh.vanish.VanishManager): who is vanished.
package org.kitteh.vanish;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.kitteh.vanish.event.VanishStatusChangeEvent;

public class VanishManager {

	private final Set<String> vanished = new HashSet<String>();

	public boolean isVanished(Player player) {
		return vanished.contains(player.getName());
	}

	/**
	 * Vanishes or shows the player, then fires VanishStatusChangeEvent.
	 */
	public void toggleVanish(Player player) {
		boolean vanishing = vanished.add(player.getName());
		if (!vanishing) {
			vanished.remove(player.getName());
		}
		Bukkit.getPluginManager().callEvent(new VanishStatusChangeEvent(player, vanishing));
	}
}
