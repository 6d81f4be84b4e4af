// Stand-in server (standin.StandInEconomy): the Vault economy of the stand-in server.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.OfflinePlayer;

/**
 * Each player's balance, by UUID, 0 at first.
 */
public class StandInEconomy implements Economy {

	private final Map<UUID, Double> balances = new HashMap<UUID, Double>();

	@Override
	public double getBalance(OfflinePlayer player) {
		Double balance = balances.get(player.getUniqueId());
		return balance == null ? 0 : balance;
	}

	/**
	 * Fails, changing nothing, when the balance is below the amount.
	 */
	@Override
	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		double balance = getBalance(player);
		if (balance < amount) {
			return new EconomyResponse(0, balance, ResponseType.FAILURE, "Insufficient funds");
		}
		setBalance(player, balance - amount);
		return new EconomyResponse(amount, balance - amount, ResponseType.SUCCESS, null);
	}

	/**
	 * Stand-in only (the console's money line).
	 */
	public void setBalance(OfflinePlayer player, double balance) {
		balances.put(player.getUniqueId(), balance);
	}
}
