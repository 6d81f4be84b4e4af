// Stand-in for the Bukkit 1.12.2 API (org.bukkit.plugin.ServicesManager): only the members AlmeVio calls.
package org.bukkit.plugin;

public interface ServicesManager {

	/**
	 * The provider registered for the service, or null.
	 */
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
