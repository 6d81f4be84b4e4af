// Stand-in for the Bukkit 1.12.2 API (org.bukkit.configuration.MemoryConfiguration): only the members AlmeVio calls.
package org.bukkit.configuration;

/**
 * A configuration kept in memory only.
 */
public class MemoryConfiguration extends MemorySection implements Configuration {
}
