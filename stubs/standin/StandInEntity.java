// Stand-in server (standin.StandInEntity): the stand-in's entities, a player's base and the mobs of the hit line.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.projectiles.ProjectileSource;

public class StandInEntity implements Entity {

	private final UUID id;
	Location location;

	StandInEntity(UUID id, Location location) {
		this.id = id;
		this.location = location;
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public UUID getUniqueId() {
		return id;
	}

	/**
	 * Each Zombie, Cow or ShotArrow gets a fresh random UUID, so the server's hit line makes a new
	 * entity every time rather than reusing a spawned one.
	 */
	static class Zombie extends StandInEntity implements Monster {

		Zombie(Location location) {
			super(UUID.randomUUID(), location);
		}
	}

	static class Cow extends StandInEntity implements Animals {

		Cow(Location location) {
			super(UUID.randomUUID(), location);
		}
	}

	static class ShotArrow extends StandInEntity implements Arrow {

		private final ProjectileSource shooter;

		ShotArrow(Location location, ProjectileSource shooter) {
			super(UUID.randomUUID(), location);
			this.shooter = shooter;
		}

		@Override
		public ProjectileSource getShooter() {
			return shooter;
		}
	}
}
