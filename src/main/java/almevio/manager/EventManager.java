/*
 * Creates the plugin's event listener objects and holds the combat filter flags read from
 * config.yml under defaults.combat. checkCombat uses these flags to decide whether an entity
 * belongs to an enabled category. reload re-reads the flags and has the inventory listener refresh
 * its own. The damage listener is the only one given a reference to this manager.
 */
package almevio.manager;

import java.util.List;

import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.NPC;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;

import almevio.Core;
import almevio.events.listeners.EventConnection;
import almevio.events.listeners.EventEntityDamage;
import almevio.events.listeners.EventInventory;
import almevio.events.listeners.EventMovement;
import almevio.events.listeners.EventParticleEquip;
import almevio.events.listeners.EventParticlePurchase;
import almevio.events.listeners.EventParticleStatus;

public class EventManager 
{
	private final Core core;
	private EventInventory eventInventory;
	private EventConnection eventConnection;
	private EventMovement eventMovement;
	private EventParticleStatus eventParticleStatus;
	private EventParticlePurchase eventParticlePurchase;
	private EventParticleEquip eventParticleEquip;
	private EventEntityDamage eventEntityDamage;
	
	/**
	 * These true values are seen only until the constructor runs, because it overwrites all four
	 * from the config.
	 */
	private boolean combatPlayers = true;
	private boolean combatMobs = true;
	private boolean combatAnimals = true;
	private boolean combatNpc = true;
	
	private List<Entity> damageableEntities;
	
	public EventManager(Core core)
	{
		this.core = core;
		eventInventory = new EventInventory(core);
		eventConnection = new EventConnection(core);
		eventMovement = new EventMovement(core);
		eventParticleStatus = new EventParticleStatus(core);
		eventParticlePurchase = new EventParticlePurchase(core);
		eventParticleEquip = new EventParticleEquip(core);
		eventEntityDamage = new EventEntityDamage(core, this);
		
		combatPlayers = core.getConfig().getBoolean("defaults.combat.check_players");
		combatMobs = core.getConfig().getBoolean("defaults.combat.check_monsters");
		combatAnimals = core.getConfig().getBoolean("defaults.combat.check_animals");
		combatNpc = core.getConfig().getBoolean("defaults.combat.check_npc");
	}
	
	public void reload()
	{
		eventInventory.reloadFlags();
		
		combatPlayers = core.getConfig().getBoolean("defaults.combat.check_players");
		combatMobs = core.getConfig().getBoolean("defaults.combat.check_monsters");
		combatAnimals = core.getConfig().getBoolean("defaults.combat.check_animals");
		combatNpc = core.getConfig().getBoolean("defaults.combat.check_npc");
	}
	
	/**
	 * Returns true as soon as the entity matches an enabled category, checked in the order
	 * players, monsters, animals, NPCs. For example, a Slime with check_monsters false and the
	 * other flags true returns false, because Slime is tested only under the monster flag.
	 */
	public boolean checkCombat(Entity entity)
	{
		if (combatPlayers)
		{
			if (entity instanceof Player)
			{
				return true;
			}
		}
		if (combatMobs)
		{
			if (entity instanceof Monster || entity instanceof Slime)
			{
				return true;
			}
		}
		if (combatAnimals)
		{
			if (entity instanceof Animals)
			{
				return true;
			}
		}
		if (combatNpc)
		{
			if (entity instanceof NPC)
			{
				return true;
			}
		}
		
		return false;
	}
}
