// Stand-in for the Bukkit 1.12.2 API (org.bukkit.plugin.Plugin): only the members AlmeVio and the stand-in server call.
package org.bukkit.plugin;

public interface Plugin {

	public PluginDescriptionFile getDescription();
}
