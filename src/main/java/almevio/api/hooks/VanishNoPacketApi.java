/*
 * Adapts the VanishNoPacket plugin to VanishApi: the constructor fetches that plugin's
 * VanishManager once to answer isVanished, and registers this object as a listener. On each vanish
 * status change the new state is copied onto the player's current hat, if any, through the
 * ParticleManager.
 */
package almevio.api.hooks;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.kitteh.vanish.VanishManager;
import org.kitteh.vanish.event.VanishStatusChangeEvent;
import org.kitteh.vanish.staticaccess.VanishNoPacket;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.manager.ParticleManager;

public class VanishNoPacketApi implements VanishApi, Listener {

    private final Core core;
    private VanishManager vanishManager;

    public VanishNoPacketApi(Core core) {
        this.core = core;
        try {
            this.vanishManager = VanishNoPacket.getManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registration happens even when the manager lookup above threw.
        core.getServer().getPluginManager().registerEvents(this, core);
    }

    @Override
    public boolean isVanished(Player player) {
        return vanishManager.isVanished(player);
    }

    @Override
    public void unregister() {
        // Removes this listener from the VanishStatusChangeEvent handler list only.
        VanishStatusChangeEvent.getHandlerList().unregister(this);
    }

    @EventHandler
    public void onVanishStatus(VanishStatusChangeEvent event) {
        ParticleManager particleManager = core.getParticleManager();
        UUID id = event.getPlayer().getUniqueId();
        boolean status = event.isVanishing();

        // Players without a hat are ignored; the hat is looked up again after the null check.
        if (particleManager.getPlayerHat(id) != null) {
            Hat hat = particleManager.getPlayerHat(id);
            hat.setVanished(status);
        }
    }
}
