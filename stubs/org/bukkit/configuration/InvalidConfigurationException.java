// Stand-in for the Bukkit 1.12.2 API (org.bukkit.configuration.InvalidConfigurationException): only the members AlmeVio calls.
package org.bukkit.configuration;

/**
 * Thrown when a configuration's text cannot be parsed.
 */
public class InvalidConfigurationException extends Exception {

	public InvalidConfigurationException(String message) {
		super(message);
	}

	public InvalidConfigurationException(Throwable cause) {
		super(cause);
	}
}
