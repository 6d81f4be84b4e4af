/*
 * Tracks movement for players whose hat mode is 1 or 2. Each move records its time, and AFK ends
 * once the player strays far enough from where AFK was first seen. PlayerMoveEvent also fires on
 * head turns, so looking around updates the last movement time too.
 */
package almevio.events.listeners;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.manager.ParticleManager;

public class EventMovement implements Listener {

    final Core core;
    final ParticleManager particleManager;

    public EventMovement(Core core) {
        this.core = core;
        this.particleManager = core.getParticleManager();
        core.getServer().getPluginManager().registerEvents(this, core);
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e) {
        UUID uuid = e.getPlayer().getUniqueId();

        if (particleManager != null) {
            Hat hat = particleManager.getPlayerHat(uuid);

            if (hat != null) {
                int mode = hat.getMode();
                if (mode == 1 || mode == 2) {
                    particleManager.setPlayerLastMovement(uuid, System.currentTimeMillis());

                    if (particleManager.playerIsAfk(uuid)) {
                        // The first move while AFK with no stored location only records that
                        // location; later moves measure against it.
                        Location afkLoc = particleManager.getPlayerAfkLocation(uuid);

                        if (afkLoc != null) {
                            // Squared distance above 6.0 means more than about 2.45 blocks.
                            // Example: 3 blocks along x gives 9, which ends AFK; 2 blocks gives 4,
                            // which keeps it.
                            if (afkLoc.distanceSquared(e.getTo()) > 6.0) {
                                particleManager.setPlayerAfk(uuid, false);
                            }
                        } else particleManager.setPlayerAfkLocation(uuid, e.getTo());
                    }
                }
            }
        }
    }
}
