// Stand-in for the Bukkit 1.12.2 API (org.bukkit.plugin.RegisteredServiceProvider): only the members AlmeVio and the stand-in server call.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {

	private final T provider;

	/**
	 * The stand-in keeps only the provider.
	 */
	public RegisteredServiceProvider(Class<T> service, T provider, ServicePriority priority, Plugin plugin) {
		this.provider = provider;
	}

	public T getProvider() {
		return provider;
	}
}
