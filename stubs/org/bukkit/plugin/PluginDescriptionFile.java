// Stand-in for the Bukkit 1.12.2 API (org.bukkit.plugin.PluginDescriptionFile): only the members AlmeVio and the stand-in server call.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * The name, main class, version and commands read from plugin.yml.
 */
public final class PluginDescriptionFile {

	private final String name;
	private final String main;
	private final String version;
	private final Map<String, Map<String, Object>> commands;

	/**
	 * Bukkit's constructor also checks the file and throws InvalidDescriptionException.
	 */
	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> map = (Map<String, Object>) new Yaml().load(stream);
		// The name is kept as written; Bukkit replaces its spaces with underscores.
		name = map.get("name").toString();
		main = map.get("main").toString();
		version = map.get("version").toString();
		commands = (Map<String, Map<String, Object>>) map.get("commands");
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * The name and version, e.g. "AlmeVio v1.0.0".
	 */
	public String getFullName() {
		return name + " v" + version;
	}

	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}
}
