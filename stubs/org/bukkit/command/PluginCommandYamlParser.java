// Stand-in for the Bukkit 1.12.2 API (org.bukkit.command.PluginCommandYamlParser): builds the commands of plugin.yml.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class PluginCommandYamlParser {

	/**
	 * One PluginCommand per entry under commands in plugin.yml. Only the names are read.
	 */
	public static List<Command> parse(Plugin plugin) {
		List<Command> commands = new ArrayList<Command>();
		if (plugin.getDescription().getCommands() != null) {
			for (String name : plugin.getDescription().getCommands().keySet()) {
				// Bukkit skips names containing ':'; this stub keeps them.
				commands.add(new PluginCommand(name, plugin));
			}
		}
		return commands;
	}
}
