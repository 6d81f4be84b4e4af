// Stand-in for the Bukkit 1.12.2 API (org.bukkit.configuration.ConfigurationSection): only the members AlmeVio calls.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

/**
 * A section of a configuration. Paths are keys joined by dots, e.g. "items.22.id".
 */
public interface ConfigurationSection {

	Set<String> getKeys(boolean deep);

	boolean contains(String path);

	Object get(String path);

	/** A null value removes the path. */
	void set(String path, Object value);

	ConfigurationSection createSection(String path);

	String getString(String path);

	int getInt(String path);

	double getDouble(String path);

	boolean getBoolean(String path);

	List<String> getStringList(String path);

	ConfigurationSection getConfigurationSection(String path);
}
