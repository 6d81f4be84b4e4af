/*
 * Marks players as in combat when they hit or are hit, but only for hats whose mode is 3. Each
 * damage event is checked from the victim's side and from the attacker's side independently. Each
 * side asks EventManager.checkCombat about the opposing entity. When an arrow does the damage, the
 * player who shot it counts as the attacker. handleDamageEvent then stamps the current time as the
 * last combat and sets the in-combat flag.
 */
package almevio.events.listeners;

import java.util.UUID;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.manager.EventManager;
import almevio.manager.ParticleManager;

public class EventEntityDamage implements Listener {

    private final Core core;
    private EventManager eventManager;
    private ParticleManager particleManager;

    public EventEntityDamage(Core core, EventManager e) {
        this.core = core;
        this.core.getServer().getPluginManager().registerEvents(this, core);

        this.eventManager = e;
        this.particleManager = core.getParticleManager();
    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent e) {

        Entity damager = e.getDamager();
        Entity victim = e.getEntity();

        // The raw damager is passed to checkCombat here, so for an arrow hit it is the arrow
        // itself, not its shooter.
        if (victim instanceof Player) {
            if (this.eventManager.checkCombat(damager)) {
                handleDamageEvent(victim);
            }
        }

        // This block is not an else of the one above, so a player hitting a player can mark both
        // of them in one event.
        if (damager instanceof Player) {
            if (this.eventManager.checkCombat(victim)) {
                handleDamageEvent(damager);
            }
        } else if (damager instanceof Arrow) {
            Arrow a = (Arrow) damager;
            // getShooter returns a projectile source, so skeletons, dispensers and other
            // non-player shooters are ignored.
            if (a.getShooter() != null && a.getShooter() instanceof Player) {
                damager = (Player) a.getShooter();
                if (this.eventManager.checkCombat(victim)) {
                    handleDamageEvent(damager);
                }
            }
        }
    }

    /**
     * Every caller passes an entity already known to be a player, so the cast holds. Without a
     * hat, or with a mode other than 3, nothing changes.
     */
    private void handleDamageEvent(Entity entity) {
        Player p = (Player) entity;
        if (p != null) {
            UUID player = p.getUniqueId();
            Hat playerHat = this.particleManager.getPlayerHat(player);
            if (playerHat != null) {
                if (playerHat.getMode() == 3) {

                    // Last combat is stored in epoch milliseconds, together with the in-combat
                    // flag.
                    this.particleManager.setPlayerLastCombat(player, System.currentTimeMillis());
                    this.particleManager.setPlayerInCombat(player, true);
                }
            }
        }
    }
}
