package almevio.particles;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

/**
 * The game's particles, each with the name the game (1.8 to 1.12) gives it, which is the name the
 * configs use. The constant names match org.bukkit.Particle, so display can look them up there.
 */
public enum ParticleEffect {

	/**
	 * Constant names must match org.bukkit.Particle, since display calls Particle.valueOf(name());
	 * a name missing there throws IllegalArgumentException.
	 */
	EXPLOSION_NORMAL("explode", 8),
	EXPLOSION_LARGE("largeexplode", 8),
	EXPLOSION_HUGE("hugeexplosion", 8),
	FIREWORKS_SPARK("fireworksSpark", 8),
	WATER_BUBBLE("bubble", 8),
	WATER_SPLASH("splash", 8),
	WATER_WAKE("wake", 8),
	SUSPENDED("suspended", 8),
	SUSPENDED_DEPTH("depthsuspend", 8),
	CRIT("crit", 8),
	CRIT_MAGIC("magicCrit", 8),
	SMOKE_NORMAL("smoke", 8),
	SMOKE_LARGE("largesmoke", 8),
	SPELL("spell", 8),
	SPELL_INSTANT("instantSpell", 8),
	SPELL_MOB("mobSpell", 8, ParticleProperty.COLORABLE),
	SPELL_MOB_AMBIENT("mobSpellAmbient", 8, ParticleProperty.COLORABLE),
	SPELL_WITCH("witchMagic", 8),
	DRIP_WATER("dripWater", 8),
	DRIP_LAVA("dripLava", 8),
	VILLAGER_ANGRY("angryVillager", 8),
	VILLAGER_HAPPY("happyVillager", 8),
	TOWN_AURA("townaura", 8),
	NOTE("note", 8, ParticleProperty.COLORABLE),
	ENCHANTMENT_TABLE("enchantmenttable", 8),
	FLAME("flame", 8),
	LAVA("lava", 8),
	FOOTSTEP("footstep", 8),
	CLOUD("cloud", 8),
	REDSTONE("reddust", 8, ParticleProperty.COLORABLE),
	SNOWBALL("snowballpoof", 8),
	SNOW_SHOVEL("snowshovel", 8),
	SLIME("slime", 8),
	HEART("heart", 8),
	BARRIER("barrier", 8),
	ITEM_CRACK("iconcrack", 8, ParticleProperty.REQUIRES_DATA),
	WATER_DROP("droplet", 8),
	ITEM_TAKE("take", 8),
	MOB_APPEARANCE("mobappearance", 8),
	DRAGON_BREATH("dragonbreath", 9),
	END_ROD("endRod", 9),
	SWEEP_ATTACK("sweepAttack", 9);

	private final String name;
	/**
	 * The minor version of 1.x that brought the particle, e.g. 9 for 1.9.
	 */
	private final int requiredVersion;
	private final List<ParticleProperty> properties;

	ParticleEffect(final String name, final int requiredVersion, final ParticleProperty... properties){
		this.name = name;
		this.requiredVersion = requiredVersion;
		// No properties given gives an empty list, so hasProperty is false for all.
		this.properties = Arrays.asList(properties);
	}

	/***
	 * Gets the name the game gives this particle
	 * @return
	 */
	public String getName(){
		return name;
	}

	public boolean hasProperty(final ParticleProperty property){
		return properties.contains(property);
	}

	/***
	 * Returns true if the running server is at least the version that brought this particle
	 * @return
	 */
	public boolean isSupported(){
		// "1.12.2-R0.1-SNAPSHOT" gives 12.
		String version = Bukkit.getBukkitVersion().split("-")[0];
		// Only the second number is read, so "1.9.4" gives 9; a version with no dot throws.
		int minor = Integer.parseInt(version.split("\\.")[1]);
		return minor >= requiredVersion;
	}

	/***
	 * Gets the ParticleEffect with the game's particle name of param
	 * @param name - Name of the particle, in any case
	 * @return the particle, or null when nothing matches, including when the name is null
	 */
	public static ParticleEffect fromName(final String name){
		for (ParticleEffect effect : values()){
			if (effect.name.equalsIgnoreCase(name)){
				return effect;
			}
		}
		return null;
	}

	/**
	 * Sends the particle to every player in the center's world within range of it.
	 */
	public void display(final float offsetX, final float offsetY, final float offsetZ, final float speed, final int amount, final Location center, final double range){
		for (Player player : center.getWorld().getPlayers()){
			// Compares squares to skip a square root: range 16 becomes 256. Players come from the
			// center's world, since distanceSquared throws across worlds.
			if (player.getLocation().distanceSquared(center) <= range * range){
				// Sent to each player separately, so only players in range see it.
				player.spawnParticle(Particle.valueOf(name()), center, amount, offsetX, offsetY, offsetZ, speed);
			}
		}
	}

	/**
	 * A colour is sent the way the game takes it: as the offsets, with amount 0 and speed 1.
	 */
	public void display(final ParticleColor color, final Location center, final double range){
		// OrdinaryColor(255, 0, 0), for example, sends offsets 1, 0, 0.
		display(color.x, color.y, color.z, 1, 0, center, range);
	}

	public enum ParticleProperty {
		COLORABLE,
		REQUIRES_DATA,
		ITERABLE;
	}

	/**
	 * Holds a colour as the three offsets the game reads it from.
	 */
	public static abstract class ParticleColor {

		/**
		 * Private, yet display reads them, since nested classes share access within the enum.
		 */
		private final float x, y, z;

		ParticleColor(final float x, final float y, final float z){
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}

	/**
	 * An r, g, b colour, each 0 to 255.
	 */
	public static final class OrdinaryColor extends ParticleColor {

		public OrdinaryColor(final int r, final int g, final int b){
			// Divides by 255f so the values stay fractional: 128 gives about 0.502.
			super(r / 255f, g / 255f, b / 255f);
		}
	}

	/**
	 * The colour of a note particle, 0 to 24.
	 */
	public static final class NoteColor extends ParticleColor {

		public NoteColor(final int note){
			// Only x carries the note: 12 gives 0.5.
			super(note / 24f, 0, 0);
		}
	}

	public static abstract class ParticleData {
	}
}
