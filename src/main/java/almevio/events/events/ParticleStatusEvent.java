/*
 * Carries a request to turn a player's particle hat on or off through the Bukkit event bus, along
 * with who asked and whether the affected player should be told. The two-argument constructor
 * makes the player their own setter and always announces. The four-argument one lets another
 * sender act and choose whether to announce.
 */
package almevio.events.events;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ParticleStatusEvent extends Event {

    /**
     * Bukkit finds listeners through the static getHandlerList, so both accessors return this one
     * shared list.
     */
    private static final HandlerList handlers = new HandlerList();
    private Player player;
    private CommandSender setter;
    private boolean status;
    private boolean announce;

    /**
     * The Boolean is unboxed into the field, so a null status throws NullPointerException here;
     * the same holds for both Boolean arguments of the other constructor.
     */
    public ParticleStatusEvent(Player player, Boolean status) {
        this.player = player;
        this.setter = player;
        this.status = status;
        this.announce = true;
    }

    public ParticleStatusEvent(Player player, CommandSender setter, Boolean status, Boolean announce) {
        this.player = player;
        this.setter = setter;
        this.status = status;
        this.announce = announce;
    }

    public Player getPlayer() {
        return this.player;
    }

    public CommandSender getSetter() {
        return this.setter;
    }

    public boolean getStatus() {
        return this.status;
    }

    /**
     * Compares with Player.equals, so a console or other non-player setter gives false, and so
     * does a null setter.
     */
    public boolean isSamePlayer() {
        return player.equals(setter);
    }

    public boolean getAnnounce() {
        return this.announce;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
