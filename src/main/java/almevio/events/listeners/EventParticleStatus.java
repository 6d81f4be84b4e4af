/*
 * Applies a ParticleStatusEvent. It refuses for vanished players and for players with no hat
 * equipped. Otherwise it stores the new on/off state both in ParticleManager and on the Hat
 * itself, then sends messages. The player is told when they changed their own state, and the
 * setter is told when someone else did. The announce flag only controls the message to the
 * affected player.
 */
package almevio.events.listeners;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.events.events.ParticleStatusEvent;
import almevio.manager.MessageManager;
import almevio.manager.ParticleManager;
import almevio.manager.StateManager;

public class EventParticleStatus implements Listener {

    private final Core core;
    private final StateManager stateManager;
    private final MessageManager messageManager;
    private final ParticleManager particleManager;

    public EventParticleStatus(Core core) {
        this.core = core;
        this.core.getServer().getPluginManager().registerEvents(this, core);

        this.stateManager = core.getStateManager();
        this.messageManager = core.getMessageManager();
        this.particleManager = core.getParticleManager();
    }

    @EventHandler
    public void onParticleStatus(ParticleStatusEvent e) {
        Player p = e.getPlayer();
        CommandSender sender = e.getSetter();
        UUID uuid = p.getUniqueId();
        boolean status = e.getStatus();

        // Checked first, so a vanished player's state never changes; another setter gets the
        // other-vanished message unless the sender is null.
        if (this.stateManager.isVanished(p)) {

            if (e.isSamePlayer()) this.messageManager.sendMessage(p, "hat_toggle_vanished");
            else {
                if (sender != null)
                    this.messageManager.sendMessage(sender, "hat_toggle_other_vanished", p);
            }
            return;
        }

        Hat h = this.particleManager.getPlayerHat(uuid);

        // Without a hat, only a self-toggle gets a reply; another setter is told nothing.
        if (h == null) {
            if (e.isSamePlayer()) this.messageManager.sendMessage(p, "hat_cant_toggle");
            return;
        }

        // The per-player flag and the Hat's own state get the same value, so the two stay in step.
        this.particleManager.setPlayerHatEnabled(uuid, status);
        this.particleManager.getPlayerHat(uuid).setState(status);

        // Always true for events built with the two-argument constructor.
        if (e.getAnnounce()) {
            this.messageManager.sendMessage(p, "hat_toggle");
        }

        // A different setter is told in addition to any announcement to the player.
        if (!e.isSamePlayer()) {
            if (sender != null)
                this.messageManager.sendMessage(sender, "hat_toggle_other", p);
        }
    }
}
