package almevio.api.hooks;

import org.bukkit.entity.Player;

/**
 * Base for all vanish plugin apis.
 */
public interface VanishApi {

    /**
     * Implementations report whether a player is currently hidden by a vanish plugin.
     */
    public boolean isVanished(Player player);

    public void unregister();

}
