// Stand-in for the Bukkit 1.12.2 API (org.bukkit.event.entity.EntityDamageEvent): only the members AlmeVio and the stand-in server use.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * In Bukkit this extends EntityEvent, which declares getEntity.
 */
public class EntityDamageEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private final Entity entity;
	private boolean cancelled;

	/**
	 * The cause and damage are not kept: nothing reads them.
	 */
	public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
		this.entity = damagee;
	}

	public Entity getEntity() {
		return entity;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	public enum DamageCause {
		ENTITY_ATTACK,
		PROJECTILE
	}
}
