/*
 * Draws each online player's particle hats on every scheduler run. run() first updates the AFK and
 * combat flags that the hat's mode depends on, then decides whether to draw. processHat() then
 * picks a drawing routine by hat type and repeats for each chained node hat. Halo and iterable
 * hats keep a per-hat queue of template offsets and draw one point per call. Directional hats draw
 * the whole template at once, but only on runs where the shared static lap counter is a multiple
 * of the update frequency.
 */
package almevio.particles;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.manager.ParticleManager;
import almevio.particles.ParticleEffect.ParticleProperty;

public class ParticleTask extends BukkitRunnable {

	private final Core core;
	private final ParticleManager particleManager;

	/**
	 * Shared by all instances and all players, so directional hats pulse on the same runs;
	 * incremented once per run, and only while someone is online.
	 */
	private static int laps = 0;
	/**
	 * Lap divisor for directional hats, read from config; static, so reloading it on any instance
	 * affects every instance.
	 */
	private static int ticks = 2;

	public ParticleTask(final Core core){
		this.core = core;
		this.particleManager = core.getParticleManager();
		// The frequency is read once here; later config changes apply only if
		// loadUpdateFrequency() is called again.
		loadUpdateFrequency();
	}

	public void loadUpdateFrequency(){
		// Bukkit's getInt yields 0 for a missing path, so an absent key falls through to the
		// default below.
		ticks = core.getConfig().getInt("defaults.effect.update_frequency");
		// Zero must be replaced because ticks is the modulus in displayDirectional, and laps % 0
		// would throw ArithmeticException.
		if (ticks == 0){
			ticks = 2;
		}
	}

	@Override
	public void run() {
		if (Bukkit.getOnlinePlayers().size() > 0){
			laps ++;
			for (Player player : Bukkit.getOnlinePlayers()){
				UUID id = player.getUniqueId();
				// Players without an enabled hat are skipped entirely, so their AFK and combat
				// flags are not touched by this task.
				if (this.core.getParticleManager().playerHatEnabled(id)){
					Hat hat = this.core.getParticleManager().getPlayerHat(id);

					// Skip if null or is vanished
					if (hat == null || hat.getVanished()){
						continue;
					}

					Long sinceMovement = null;
					int mode = hat.getMode();

					// Check if player is at AFK
					if (mode == 1 || mode == 2){
						// This loop only moves a player into AFK and records where that happened;
						// the check is skipped once the flag is already set.
						if (!particleManager.playerIsAfk(id)){
							sinceMovement = System.currentTimeMillis() - particleManager.getPlayerLastMovement(id);
							// Both sides are milliseconds: with the last movement 5000 ms ago and
							// an AFK timer of 3000, the player is marked AFK.
							boolean afk = sinceMovement > core.getAfkTimer();
							if (afk){
								particleManager.setPlayerAfk(id, afk);
								particleManager.setPlayerAfkLocation(id, player.getLocation());
							}
						}
					}

					// Check if player is in combat
					if (mode == 3){
						if (particleManager.playerInCombat(id)){
							Long sinceCombat = System.currentTimeMillis() - particleManager.getPlayerLastCombat(id);
							// The combat flag is cleared here, before the switch below, so a mode
							// 3 hat shows again on the same run the combat time runs out.
							if (sinceCombat > core.getCombatTime()){
								particleManager.setPlayerInCombat(id, false);
							}
						}
					}

					// Modes outside 0 to 3 match no case, so nothing is drawn for them.
					switch(hat.getMode()){
						/**
						 * Mode:
						 * 		0: Always on
						 * 		1: Only when moving
						 * 		2: Only AFK
						 * 		3: Only when not in combat
						 */
						case 0:
							processHat(id, player.getLocation(), hat);
							break;
						case 1:
							if (!particleManager.playerIsAfk(id)){
								processHat(id, player.getLocation(), hat);
							}
							break;
						case 2:
							if (particleManager.playerIsAfk(id)){
								processHat(id, player.getLocation(), hat);
							}
							break;
						case 3:
							if (!particleManager.playerInCombat(id)){
								processHat(id, player.getLocation(), hat);
							}
							break;
					}
				}
			}
		}
	}

	/**
	 * Processes a hat object to execute
	 * with the given player
	 * @param id
	 * @param location
	 * @param hat
	 */
	private void processHat(final UUID id, final Location location, final Hat hat){
		// Types other than 0, 1 and 3 draw nothing, but the node chain below is still followed.
		switch(hat.getType()){
			/**
			 * Types:
			 * 		0: Halo
			 * 		1: Trail
			 * 		3: Effect (iterable or directional)
			 */
			case 0:
				this.displayHalo(id, location, hat);
				break;
			case 1:
				this.displayTrail(id, location, hat);
				break;
			case 3:
				boolean dir = true;
				// Only an effect whose ParticleType carries ITERABLE (just HALO among the shown
				// constants) is drawn point by point; every other effect id is drawn
				// directionally.
				if (ParticleType.fromId(hat.getEffect()).hasProperty()){
					if (ParticleType.fromId(hat.getEffect()).getProperty().equals(ParticleProperty.ITERABLE)){
						dir = false;
						this.displayIterable(id, location, hat);
					}
				}
				if (dir){
					this.displayDirectional(id, location, hat);
				}
				break;
		}

		// Nodes form a chain of extra hats, each drawn at the same player location with its own
		// type, particle and colour.
		if (hat.getNode() != null){
			this.processHat(id, location, hat.getNode());
		}
	}

	private void displayHalo(final UUID id, final Location location, final Hat hat){
		Location pLoc = location.clone();

		// The hat's own list acts as a queue: once it is empty it is refilled with a fresh copy of
		// the HALO ring, so the ring repeats endlessly.
		if (hat.getLocations() == null) hat.setPlayerLocations(new ArrayList<Location>());
		if (hat.getLocations().size() <= 0) hat.setPlayerLocations(ParticleType.HALO.getLocations());

		// Only the head point is drawn per call, so with 20 halo points one full circle takes 20
		// runs.
		Location loc = hat.getLocation(0);
		// The template's y is ignored here; height comes only from the hat's particle location.
		double x = loc.getX(), y = hat.getParticleLocation(), z = loc.getZ();

		pLoc.add(x, y, z);
		ParticleEffect effect =  ParticleEffect.fromName(hat.getParticle());
		// Any exception while displaying is caught and ignored, so one hat's failure does not stop
		// the other players in this run.
		try {
			boolean displayDefault = true;
			if (effect != null){
				// The colour path is used only when the hat has a non-null colour and the effect
				// is COLORABLE; otherwise the effect is shown with zero offsets, the hat's speed
				// and count.
				if (hat.hasColor()){
					if (hat.getColor() != null){
						if (effect.hasProperty(ParticleProperty.COLORABLE)){
							displayDefault = false;
							effect.display(hat.getColor(), pLoc, 100);
						}
					}
				}

				if (displayDefault){
					effect.display(0, 0, 0,  hat.getSpeed(), hat.getCount(), pLoc, 100);
				}
			}
		} 
		catch (Exception e) {}

		// Consumes the point just drawn so the next run advances one step around the ring.
		hat.removePlayerLocation(0);
	}

	private void displayTrail(final UUID id, final Location location, final Hat hat){
		Location pLoc = location.clone();

		/*
		 * Note:
		 * Random offset generator
		 */
		float value = 0.3f;
		// Each axis gets a random offset in [-0.3, 0.3), so trail particles scatter around the
		// player instead of stacking.
		double x = (float) (Math.random() * 2 - 1) * value,
				y = (float) (Math.random() * 2 - 1) * value,
				z = (float) (Math.random() * 2 - 1) * value;

		y += hat.getParticleLocation();

		pLoc.add(x, y, z);
		ParticleEffect effect =  ParticleEffect.fromName(hat.getParticle());
		try {
			boolean displayDefault = true;
			if (effect != null){
				if (hat.hasColor()){
					if (hat.getColor() != null){
						if (effect.hasProperty(ParticleProperty.COLORABLE)){
							displayDefault = false;
							effect.display(hat.getColor(), pLoc, 100);
						}
					}
				}

				if (displayDefault){
					effect.display(0, 0, 0,  hat.getSpeed(), hat.getCount(), pLoc, 100);
				}
			}
		} 
		catch (Exception e) {}

	}

	private void displayDirectional(final UUID id, final Location location, final Hat hat){
		/**
		 *  Only display the locations once every
		 *  'ticks' laps
		 */
		if (laps % ticks == 0){
			ParticleEffect effect =  ParticleEffect.fromName(hat.getParticle());
			// getLocations returns a copy, so iterating here cannot disturb the stored template.
			List<Location> particleList = ParticleType.fromId(hat.getEffect()).getLocations();

			for (Location loc : particleList){
				Location tempLoc = location.clone();

				// Rotate the effect to always be in direction player is facing
				double yaw = Math.toRadians(location.getYaw());
				// Turns the template about the vertical axis by the player's yaw, e.g. yaw 90 maps
				// (0.32, y, -0.28) to about (0.28, y, 0.32).
				double tempX = loc.getX() * Math.cos(yaw) - loc.getZ() * Math.sin(yaw);
				double tempZ = loc.getX() * Math.sin(yaw) + loc.getZ() * Math.cos(yaw);
				double y = loc.getY();

				// Extra Y offset for this hat item
				y += hat.getYOffset();

				tempLoc.add(tempX, y, tempZ);
				try {
					boolean displayDefault = true;
					if (effect != null){
						if (hat.hasColor()){
							if (hat.getColor() != null){
								if (effect.hasProperty(ParticleProperty.COLORABLE)){
									displayDefault = false;
									effect.display(hat.getColor(), tempLoc, 100);
								}
							}
						}

						if (displayDefault){
							effect.display(0, 0, 0,  hat.getSpeed(), hat.getCount(), tempLoc, 100);
						}
					}
				} 
				catch (Exception e) {}
			}
		}
	}

	private void displayIterable(final UUID id, final Location location, final Hat hat){
		Location pLoc = location.clone();

		// Only effect ids known to ParticleType are drawn; an unknown id neither draws nor
		// consumes a point.
		if (ParticleType.contains(hat.getEffect())){

			if (hat.getLocations() == null) hat.setPlayerLocations(new ArrayList<Location>());
			// The refill uses the effect's own template, so the queue cycles through that shape in
			// order.
			if (hat.getLocations().size() <= 0) hat.setPlayerLocations(ParticleType.fromId(hat.getEffect()).getLocations());

			Location loc = hat.getLocation(0);

			// Rotate the effect to always be in direction player is facing
			double yaw = Math.toRadians(location.getYaw());
			double tempX = loc.getX() * Math.cos(yaw) - loc.getZ() * Math.sin(yaw);
			// Unlike the halo, the template's y is kept and the hat's particle location is added
			// on top.
			double tempY = loc.getY() + hat.getParticleLocation();
			double tempZ = loc.getX() * Math.sin(yaw) + loc.getZ() * Math.cos(yaw);

			pLoc.add(tempX, tempY, tempZ);
			ParticleEffect effect =  ParticleEffect.fromName(hat.getParticle());

			try {
				boolean displayDefault = true;
				if (effect != null){
					if (hat.hasColor()){
						if (hat.getColor() != null){
							if (effect.hasProperty(ParticleProperty.COLORABLE)){
								displayDefault = false;
								effect.display(hat.getColor(), pLoc, 100);
							}
						}
					}

					if (displayDefault){
						effect.display(0, 0, 0,  hat.getSpeed(), hat.getCount(), pLoc, 100);
					}
				}
			} 
			catch (Exception e) {}

			// Removing the drawn head point moves the next call to the following template point.
			hat.removePlayerLocation(0);
		}
	}
}
