package almevio.api.hooks;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

import almevio.Core;

/**
 * This wraps the Vault Economy service, which is looked up once at construction.
 */
public class VaultApi {

	final Core core;
	private Economy economy;
	private boolean enabled;

	public VaultApi(Core core) {
		this.core = core;
		enabled = setupEconomy();
	}

	/**
	 * Sets up the economy object of the payment plugin.
	 */
	private boolean setupEconomy() {
		// getRegistration returns null when no plugin has registered an Economy provider.
		RegisteredServiceProvider<Economy> econProvider = core.getServer().
				getServicesManager().getRegistration(Economy.class);
		if (econProvider != null) {
			economy = econProvider.getProvider();
		}
		return (economy != null);
	}

	/**
	 * Returns the economy object.
	 * @return Economy
	 */
	public Economy getEconomy() {
		if (enabled) {
			return economy;
		}
		return null;
	}

	/**
	 * Returns a player's balance amount.
	 * @param player
	 * @return double
	 */
	public double getBalance(Player player) {
		// Unlike getEconomy, this does not check enabled, so it throws a NullPointerException when
		// no economy provider exists.
		return economy.getBalance(player);
	}

	/**
	 * Returns true if economy api object is set.
	 * @return boolean
	 */
	public boolean isEnabled() {
		return enabled;
	}

}
