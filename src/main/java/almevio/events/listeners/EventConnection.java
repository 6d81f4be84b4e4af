/*
 * Keeps each player's config and hat state in step with who is online. On join, the player's
 * config is loaded, then the hat, and AFK is cleared. On quit, the equipped hat's fields are
 * written under active_particle, the file is saved and the cached config is dropped. The
 * constructor registers the listener and then runs reloadPlayers, because players already online
 * when it is built never fire a join event.
 */
package almevio.events.listeners;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.config.CustomConfig;
import almevio.manager.ParticleManager;

public class EventConnection implements Listener {

    final Core core;

    public EventConnection(Core core) {
        this.core = core;
        core.getServer().getPluginManager().registerEvents(this, core);
        reloadPlayers();
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {

        Player p = e.getPlayer();
        ParticleManager particleManager = core.getParticleManager();

        // The config is loaded before loadPlayerHat runs, and reloadPlayers keeps the same order.
        core.getConfigManager().loadPlayerConfig(p.getUniqueId());
        particleManager.loadPlayerHat(p);
        particleManager.setPlayerAfk(p.getUniqueId(), false);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {

        Player p = e.getPlayer();
        CustomConfig playerConfig = core.getConfigManager().getPlayerConfig(p.getUniqueId());

        // With no cached config for the player, nothing is saved or removed, whether or not a hat
        // is equipped.
        if (playerConfig != null) {
            Hat h = core.getParticleManager().getPlayerHat(p.getUniqueId());
            FileConfiguration c = playerConfig.getConfig();

            if (h != null) {
                // Every hat field is written under active_particle, replacing whatever that
                // section held before.
                c.set("active_particle.name", h.getParticle());
                c.set("active_particle.display_name", h.getName());
                c.set("active_particle.speed", h.getSpeed());
                c.set("active_particle.count", h.getCount());
                c.set("active_particle.type", h.getType());
                c.set("active_particle.location", h.getLocation());
                c.set("active_particle.effect", h.getEffect());
                c.set("active_particle.mode", h.getMode());
                playerConfig.save();
                core.getConfigManager().removePlayerConfig(p.getUniqueId());
            } else {
                // With no hat, the whole active_particle section is replaced by an empty string.
                // Both branches save before removing the cached config, so the file is written
                // while the config is still reachable.
                c.set("active_particle", "");
                playerConfig.save();
                core.getConfigManager().removePlayerConfig(p.getUniqueId());
            }
        }
    }

    /**
     * Does the same loading as onPlayerJoin for every online player, but leaves AFK state
     * untouched.
     */
    public void reloadPlayers() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            core.getConfigManager().loadPlayerConfig(p.getUniqueId());
            core.getParticleManager().loadPlayerHat(p);
        }
    }
}
