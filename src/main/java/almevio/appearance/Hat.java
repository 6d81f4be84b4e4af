package almevio.appearance;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

import almevio.particles.ParticleEffect;

/**
 * Holds the settings of one particle hat together with its runtime state: stored player locations,
 * the vanished flag and an optional attached node hat.
 */
public class Hat {
	
	/**
	 * nodePath stays null until setNodePath is called.
	 */
	private String name = "", permission = "almevio.hat.default", particleName = "", nodePath;
	/**
	 * count starts at 1; every other number starts at 0.
	 */
	private int price = 0, type = 0, location = 0, action = 0, speed = 0, count = 1, buff = 0, damage = 0, mode = 0, effect = 0;
	private boolean hasColor = false, state = true, vanished = false;
	private ParticleEffect.ParticleColor color;
	private double yOffset = 0;
	private ItemStack item;
	private List<Location> playerLocations;
	private Material material = Material.STONE;
	private Hat node;
	private ParticleEffect.ParticleData particleData;

	/**
	 * Gets the hat's name.
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Sets the hat's name.
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Gets the hats permission.
	 */
	public String getPermission() {
		return permission;
	}
	
	/**
	 * 
	 * @param permission to be set.
	 */
	public void setPermission(String permission) {
		this.permission = permission;
	}
	
	/**
	 * Gets the particle name.
	 */
	public String getParticle() {
		return particleName;
	}
	
	/**
	 * Sets the particle name.
	 */
	public void setParticleName(String particleName) {
		this.particleName = particleName;
	}
	
	/**
	 * Gets the name of the particle display type.
	 */
	public String getStringType() {
		// Any type other than 0 is reported as "Trail".
		if (type == 0) {
			return "Halo";
		}
		return "Trail";
	}
	
	/**
	 * Sets the hat's display type.
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Gets the name of the hats display location.
	 */
	public String getStringLocation() {
		// Any location other than 0 is reported as "Feet".
		if (location == 0) {
			return "Head";
		}
		return "Feet";
	}
	
	/**
	 * Sets the hat's location.
	 */
	public void setLocation(int location) {
		this.location = location;
	}
	
	public int getEffect() {
		return effect;
	}
	
	public void setEffect(int effect) {
		this.effect = effect;
	}
	
	/**
	 * Returns the path of the hat.
	 */
	public String getPath() {
		// Joins the particle name, type, location and effect with colons. For example, "flame"
		// with type 1, location 0 and effect 2 gives "flame:1:0:2".
		return getParticle() + ":" + getType() + ":" + getLocation() + ":" + getEffect();
	}
	
	public String getNodePath() {
		return nodePath;
	}
	
	public void setNodePath(String path) {
		this.nodePath = path;
	}

	/**
	 * Get price of the hat.
	 * @return
	 */
	public int getPrice() {
		return price;
	}

	/**
	 * Sets the price of the hat.
	 * @param price
	 */
	public void setPrice(int price) {
		this.price = price;
	}

	/**
	 * Gets the displays type.
	 * @return
	 */
	public int getType() {
		return type;
	}

	/**
	 * Gets the player location at which the particle is displayed.
	 * @return
	 */
	public int getLocation() {
		return location;
	}

	/**
	 * Gets the action type of the hat.
	 * @return
	 */
	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	/**
	 * Gets speed setting.
	 * @return
	 */
	public int getSpeed() {
		return speed;
	}

	/**
	 * Sets the speed.
	 * @param speed
	 */
	public void setSpeed(int speed) {
		this.speed = speed;
	}

	/**
	 * Gets the count for the particle.
	 * @return
	 */
	public int getCount() {
		return count;
	}

	/**
	 * Sets the count for the particle.
	 * @param count
	 */
	public void setCount(int count) {
		this.count = count;
	}

	public int getBuff() {
		return buff;
	}

	public void setBuff(int buff) {
		this.buff = buff;
	}

	public int getDamage() {
		return damage;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}

	public Material getMaterial() {
		return material;
	}
	
	/**
	 * Sets the material.
	 * @param material
	 */
	public void setMaterial(Material material) {
		this.material = material;
	}
	
	public boolean getState() {
		return this.state;
	}
	
	public void setState(boolean state) {
		this.state = state;
	}
	
	public boolean getVanished() {
		return this.vanished;
	}
	
	public void setVanished(boolean vanished) {
		this.vanished = vanished;
	}

	/**
	 * Returns true if hat has a 
	 * particle color. Otherwise false.
	 * @return
	 */
	public boolean hasColor() {
		return hasColor;
	}

	/**
	 * Gets the color of the hat's particle.
	 * @return
	 */
	public ParticleEffect.ParticleColor getColor() {
		return color;
	}

	/**
	 * Sets the particles color.
	 * if a color not using notecolor is to be added, ordinary must be true.
	 * @param r Also used for notecolor value.
	 * @param g 
	 * @param b
	 * @param ordinary
	 */
	public void setColor(int r, int g, int b, boolean ordinary) {
		// This does not change hasColor; setHasColor must be called separately.
		if (ordinary) {
			color = new ParticleEffect.OrdinaryColor(r, g, b);
		} else {
			// When ordinary is false, only r is used as the note value, and g and b are ignored.
			color = new ParticleEffect.NoteColor(r);
		}
	}
	
	/**
	 * Gets the node hat attached to this hat.
	 * @return
	 */
	public Hat getNode() {
		return node;
	}

	/**
	 * Sets the node hat attached to this hat.
	 * @param hat
	 */
	public void setNode(Hat hat) {
		node = hat;
	}

	public double getYOffset() {
		return yOffset;
	}

	/**
	 * Sets the y offset.
	 * @param yOffset
	 */
	public void setYOffset(double yOffset) {
		this.yOffset = yOffset;
	}

	/**
	 * Returns the stored locations of the player.
	 * @return
	 */
	public List<Location> getLocations() {
		// This returns the stored list itself, not a copy. It is null until setPlayerLocations is
		// called.
		return playerLocations;
	}

	/**
	 * Sets the player's locations.
	 * @param playerLocations
	 */
	public void setPlayerLocations(List<Location> playerLocations) {
		// Copies the given list, so later changes to the caller's list do not affect this hat.
		this.playerLocations = new ArrayList<Location>(playerLocations);
	}
	
	/**
	 * Retrieve a specific location of where the player was.
	 * @param index of the location.
	 * @return Location
	 */
	public Location getLocation(int index) {
		// Throws IndexOutOfBoundsException when the index is outside the stored locations.
		return playerLocations.get(index);
	}
	
	/**
	 * Deletes a location.
	 * @param index of the location.
	 */
	public void removePlayerLocation(int index) {
		// Removing an entry shifts every later location down by one index.
		playerLocations.remove(index);
	}

	/**
	 * Gets the particle data.
	 * @return
	 */
	public ParticleEffect.ParticleData getParticleData() {
		return particleData;
	}

	/**
	 * Sets the particle data.
	 * @param particleData
	 */
	public void setParticleData(ParticleEffect.ParticleData particleData) {
		this.particleData = particleData;
	}

	/**
	 * Gets the ItemStack.
	 * @return 
	 */
	public ItemStack getItemStack() {
		return item;
	}

	/**
	 * Sets the ItemStack.
	 * @param item
	 */
	public void setItemStack(ItemStack item) {
		this.item = item;
	}

	/**
	 * Becomes true if this particle has a color.
	 * @param hasColor
	 */
	public void setHasColor(Boolean hasColor) {
		// Passing null throws a NullPointerException when the value is unboxed.
		this.hasColor = hasColor;
	}
	
	/**
	 * Get the mode of the particle.
	 */
	public int getMode(){
		return this.mode;
	}

	/**
	 * Sets the mode of the particle.
	 */
	public void setMode(int mode){
		this.mode = mode;
	}
	
	/**
	 * Gets the particles height approximation depending on it's location.
	 * @return
	 */
	public double getParticleLocation() {
		// Location 0 gives 2.3 plus yOffset, so a yOffset of 0.5 gives about 2.8. Location 2 gives
		// 0.9 plus yOffset. Any other location uses yOffset alone. The float literals widen to
		// doubles that are slightly off, for example 2.3f becomes about 2.2999999523.
		switch(this.location) {
		case 0:
			return 2.3f + this.yOffset;
		case 2:
			return 0.9f + this.yOffset;
		}
		return this.yOffset;
	}
	
}
