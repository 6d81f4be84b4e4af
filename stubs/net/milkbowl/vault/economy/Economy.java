// Stand-in for Vault's API (net.milkbowl.vault.economy.Economy): only the members AlmeVio calls.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {

	public double getBalance(OfflinePlayer player);

	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);
}
