/*
 * Completes a purchase begun in the equip flow. It takes the player's pending hat and saves it to
 * them; only if savePlayerHat returns true is the player charged, by Vault money or experience
 * levels, and purchaseHat run. With neither payment mode on, the hat is saved and purchased
 * without any charge.
 */
package almevio.events.listeners;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import almevio.Core;
import almevio.api.hooks.VaultApi;
import almevio.appearance.Hat;
import almevio.events.events.ParticlePurchaseEvent;
import almevio.manager.ParticleManager;
import almevio.manager.StateManager;

public class EventParticlePurchase implements Listener {

    private final Core core;
    private final ParticleManager particleManager;
    private final StateManager stateManager;

    public EventParticlePurchase(Core core) {
        this.core = core;
        this.core.getServer().getPluginManager().registerEvents(this, core);

        this.particleManager = core.getParticleManager();
        this.stateManager = core.getStateManager();
    }

    @EventHandler
    public void onParticlePurchase(ParticlePurchaseEvent e) {
        Player p = e.getPlayer();
        UUID uuid = p.getUniqueId();

        // The pending hat is the one stored by setPlayerPurchasingHat; without one, the event is
        // ignored.
        Hat h = particleManager.getPlayerPurchasingHat(uuid);

        if (h != null) {
            if (particleManager.savePlayerHat(p, h)) {

                if (this.stateManager.stateVault()) {
                    VaultApi vault = this.stateManager.getVault();
                    if (vault != null) {
                        if (vault.isEnabled()) {
                            // Withdraws the hat's price through the Vault economy; the balance was
                            // compared against it before the purchase menu opened.
                            vault.getEconomy().withdrawPlayer(p, h.getPrice());
                        }
                    }
                } else if (this.stateManager.stateExp()) {
                    // The price is taken in levels. For example, level 10 with a price of 4 gives
                    // level 6.
                    p.setLevel(p.getLevel() - h.getPrice());
                }

                // Runs after any charge, whichever payment mode is on.
                particleManager.purchaseHat(p, h);
            }
        }
    }
}
