// Stand-in for the Bukkit 1.12.2 API (org.bukkit.plugin.java.JavaPlugin): only the members AlmeVio and the stand-in server call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private File configFile;
	private FileConfiguration newConfig;

	/**
	 * Stand-in only: the server calls this once, before onEnable (Bukkit's plug-in loader does it
	 * through members a plug-in cannot reach).
	 */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public final Server getServer() {
		return server;
	}

	@Override
	public final PluginDescriptionFile getDescription() {
		return description;
	}

	/**
	 * plugins/<name> under the server folder.
	 */
	public final File getDataFolder() {
		return dataFolder;
	}

	public final String getName() {
		return description.getName();
	}

	/**
	 * config.yml of the data folder, read on first use (no defaults attached).
	 */
	public FileConfiguration getConfig() {
		if (newConfig == null) {
			reloadConfig();
		}
		return newConfig;
	}

	public void reloadConfig() {
		newConfig = YamlConfiguration.loadConfiguration(configFile);
	}

	/**
	 * Copies the bundled config.yml into the data folder, only when no file is there.
	 */
	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			try (InputStream in = getResource("config.yml")) {
				// Without a bundled config.yml this throws NullPointerException; Bukkit throws
				// IllegalArgumentException.
				Files.copy(in, configFile.toPath());
			} catch (IOException ex) {
				server.getLogger().log(Level.SEVERE, "Could not save config.yml to " + configFile, ex);
			}
		}
	}

	/**
	 * A resource bundled with the plug-in's classes, or null when there is none.
	 */
	public InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	/**
	 * The command of this name from plugin.yml, or null when plugin.yml does not declare it.
	 */
	public PluginCommand getCommand(String name) {
		// Bukkit falls back to the pluginname:command form; this stub does not.
		PluginCommand command = server.getPluginCommand(name.toLowerCase());
		return command != null && command.getPlugin() == this ? command : null;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
