// Stand-in for the Bukkit 1.12.2 API (org.bukkit.World): only the members AlmeVio calls.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

public interface World {

	public String getName();

	public List<Player> getPlayers();
}
