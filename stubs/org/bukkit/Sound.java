// Stand-in for the Bukkit 1.12.2 API (org.bukkit.Sound): only the sound AlmeVio and its config name.
package org.bukkit;

public enum Sound {
	/**
	 * valueOf throws for every other Bukkit sound name.
	 */
	UI_BUTTON_CLICK
}
