// Stand-in for the Bukkit 1.12.2 API (org.bukkit.event.entity.EntityDamageByEntityEvent): only the members AlmeVio calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Uses the handler list of EntityDamageEvent, as in Bukkit.
 */
public class EntityDamageByEntityEvent extends EntityDamageEvent {

	private final Entity damager;

	public EntityDamageByEntityEvent(Entity damager, Entity damagee, DamageCause cause, double damage) {
		super(damagee, cause, damage);
		this.damager = damager;
	}

	public Entity getDamager() {
		return damager;
	}
}
