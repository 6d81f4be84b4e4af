package almevio.events.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when a player confirms a purchase; the hat is the one the player is purchasing.
 */
public class ParticlePurchaseEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private Player player;

    /**
     * The event carries no hat, so listeners look up the one this player is buying.
     */
    public ParticlePurchaseEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return this.player;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    /**
     * Bukkit finds an event's handlers through this static method.
     */
    public static HandlerList getHandlerList() {
        return handlers;
    }
}
