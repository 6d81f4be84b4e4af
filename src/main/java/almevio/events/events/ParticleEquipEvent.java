package almevio.events.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import almevio.appearance.Hat;

/**
 * Fired when a player picks a hat in a menu. EventParticleEquip decides whether it is equipped,
 * refused or bought first.
 */
public class ParticleEquipEvent extends Event {

    /**
     * One list shared by every instance of this event.
     */
    private static final HandlerList handlers = new HandlerList();
    private Player player;
    private Hat hat;

    public ParticleEquipEvent(Player player, Hat hat) {
        this.player = player;
        this.hat = hat;
    }

    public Player getPlayer() {
        return this.player;
    }

    public Hat getHat() {
        return this.hat;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    /**
     * Bukkit finds an event's handlers through this static method, so it must stay alongside
     * getHandlers.
     */
    public static HandlerList getHandlerList() {
        return handlers;
    }
}
