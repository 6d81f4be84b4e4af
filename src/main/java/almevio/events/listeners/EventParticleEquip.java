/*
 * Decides what picking a hat does: equip it, refuse it, or start a purchase. Three StateManager
 * switches are read: permission, Vault money and experience levels, with Vault taking precedence
 * over experience. A purchase sets the switching and purchasing flags, stores the hat as pending
 * in ParticleManager and opens the purchase menu, which EventParticlePurchase completes. The
 * current inventory is then closed if closeOnEquip is set and no purchase menu was opened.
 */
package almevio.events.listeners;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import almevio.Core;
import almevio.api.hooks.VaultApi;
import almevio.appearance.Hat;
import almevio.events.events.ParticleEquipEvent;
import almevio.manager.MenuManager;
import almevio.manager.MessageManager;
import almevio.manager.ParticleManager;
import almevio.manager.StateManager;

public class EventParticleEquip implements Listener {

    private final StateManager stateManager;
    private final ParticleManager particleManager;
    private final MessageManager messageManager;
    private final MenuManager menuManager;

    public EventParticleEquip(Core core) {
        this.stateManager = core.getStateManager();
        this.particleManager = core.getParticleManager();
        this.messageManager = core.getMessageManager();
        this.menuManager = core.getMenuManager();

        core.getServer().getPluginManager().registerEvents(this, core);
    }

    @EventHandler
    @SuppressWarnings("deprecation")
    public void onParticleEquip(ParticleEquipEvent e) {
        Player p = e.getPlayer();
        UUID uuid = p.getUniqueId();
        Hat hat = e.getHat();

        boolean canClose = this.stateManager.closeOnEquip();
        // Set to false once the purchase menu opens, so that new inventory is not closed straight
        // away.
        boolean closeMenu = true;

        // A null hat does nothing at all, not even close the menu.
        if (hat != null) {

            // With permission mode on, holding the hat's permission or almevio.particle.all equips
            // at once and skips payment. Lacking both, the player is refused only when no payment
            // mode is on; otherwise they fall through to buying.
            if (this.stateManager.statePermission()) {
                if (p.hasPermission(hat.getPermission()) || p.hasPermission("almevio.particle.all")) {
                    this.particleManager.equipHat(p, hat);
                    if (canClose) p.closeInventory();
                    return;
                } else if (!this.stateManager.stateVault() && !this.stateManager.stateExp()) {
                    this.messageManager.sendMessage(p, "hat_no_permission");
                    if (canClose) p.closeInventory();
                    return;
                }
            }

            if (this.stateManager.stateVault()) {

                // Unlocked hats are equipped at no cost. The balance check uses >=, so a balance
                // of 100 with a price of 100 opens the purchase menu.
                if (this.particleManager.hasUnlocked(uuid, hat)) {
                    this.particleManager.equipHat(p, hat);
                } else {
                    VaultApi vault = this.stateManager.getVault();
                    if (vault != null) {
                        // With Vault missing or disabled, nothing is equipped or bought, and the
                        // menu still closes if canClose is set.
                        if (vault.isEnabled()) {

                            if (vault.getBalance(p) >= hat.getPrice()) {
                                // Switching is set before openPurchase so that EventInventory's
                                // close handler keeps the menu state when the old inventory
                                // closes.
                                this.stateManager.setPlayerSwitchingMenu(uuid, true);
                                this.stateManager.setPlayerPurchasing(uuid, true);
                                this.particleManager.setPlayerPurchasingHat(uuid, hat);
                                this.menuManager.openPurchase(p, hat);
                                closeMenu = false;
                            } else {
                                this.messageManager.sendMessage(p, "insufficient_funds", hat);
                            }
                        }
                    }
                }
            } else if (this.stateManager.stateExp()) {

                if (this.particleManager.hasUnlocked(uuid, hat)) {
                    this.particleManager.equipHat(p, hat);
                } else {
                    // Compares experience levels, not points: level 5 against a price of 5 opens
                    // the purchase menu.
                    if (p.getLevel() >= hat.getPrice()) {
                        this.stateManager.setPlayerSwitchingMenu(uuid, true);
                        this.stateManager.setPlayerPurchasing(uuid, true);
                        this.particleManager.setPlayerPurchasingHat(uuid, hat);
                        this.menuManager.openPurchase(p, hat);
                        closeMenu = false;
                    } else {
                        this.messageManager.sendMessage(p, "insufficient_funds", hat);
                    }
                }
            }

            // With all three switches off, every hat equips freely. This test runs on its own and
            // does not overlap the branches above.
            if (!this.stateManager.statePermission() && !this.stateManager.stateVault() && !this.stateManager.stateExp()) {
                this.particleManager.equipHat(p, hat);
            }

            if (canClose && closeMenu) p.closeInventory();
        }
    }
}
