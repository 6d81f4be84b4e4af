// Stand-in for the Bukkit 1.12.2 API (org.bukkit.configuration.file.YamlConfiguration): only the members AlmeVio calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * A configuration kept as YAML, read and written with snakeyaml.
 */
public class YamlConfiguration extends FileConfiguration {

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setIndent(2);
		String text = new Yaml(options).dump(toMap(this));
		return text.equals("{}\n") ? "" : text;
	}

	/** Nested maps become sections, and every key becomes a string (a slot key 22 becomes "22"). */
	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		Map<?, ?> input;
		try {
			input = (Map<?, ?>) new Yaml().load(contents);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		} catch (ClassCastException e) {
			throw new InvalidConfigurationException("Top level is not a Map.");
		}
		map.clear();
		if (input != null) {
			fill(this, input);
		}
	}

	/** Loads the file; a missing or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (FileNotFoundException e) {
			// A missing file is not reported.
		} catch (Exception e) {
			// Bukkit logs IO and parse failures at SEVERE on the server logger; here any exception
			// goes to standard error.
			System.err.println("Cannot load " + file);
			e.printStackTrace();
		}
		return config;
	}

	private static void fill(ConfigurationSection section, Map<?, ?> input) {
		for (Map.Entry<?, ?> entry : input.entrySet()) {
			String key = String.valueOf(entry.getKey());
			if (entry.getValue() instanceof Map) {
				fill(section.createSection(key), (Map<?, ?>) entry.getValue());
			} else {
				section.set(key, entry.getValue());
			}
		}
	}

	private static Map<String, Object> toMap(ConfigurationSection section) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (String key : section.getKeys(false)) {
			Object value = section.get(key);
			out.put(key, value instanceof ConfigurationSection ? toMap((ConfigurationSection) value) : value);
		}
		return out;
	}
}
