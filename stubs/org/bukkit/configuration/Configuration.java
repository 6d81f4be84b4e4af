// Stand-in for the Bukkit 1.12.2 API (org.bukkit.configuration.Configuration): only the members AlmeVio calls.
package org.bukkit.configuration;

/**
 * The root section of a configuration.
 */
public interface Configuration extends ConfigurationSection {
}
