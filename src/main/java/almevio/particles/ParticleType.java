/*
 * Defines the named particle shapes, each with a numeric id, and stores their relative point
 * templates in a static map keyed by display name. Lookups by name (case-insensitive) or by id
 * scan the name map. loadParticles() rebuilds the templates: the halo ring from config, and the
 * cape, wings and vortex from fixed geometry. getLocations() and setList() copy the lists, so
 * callers such as per-hat queues can remove points without changing the stored template. Points
 * are created with no world and act only as offsets from a player's location.
 */
package almevio.particles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;

import almevio.particles.ParticleEffect.ParticleProperty;

public enum ParticleType{

	NONE("None", 0),
	CAPE("Cape", 1),
	WINGS("Wings", 2),
	VORTEX("Vortex", 3),
	HALO("Halo", 4, ParticleProperty.ITERABLE);

	/**
	 * Keyed by display name such as "Halo", not by the constant name.
	 */
	private static final Map<String, ParticleType> types = new HashMap<String, ParticleType>();
	/**
	 * Templates of relative offsets, keyed by display name, one list per type.
	 */
	private static final Map<String, List<Location>> locations = new HashMap<String, List<Location>>();
	private final String name;
	private final int id;

	/**
	 * Only HALO sets a property (ITERABLE); for the others it stays null and hasProperty() is
	 * false.
	 */
	private ParticleProperty property;

	ParticleType(final String name, final int id){
		this.name = name;
		this.id = id;
	}

	ParticleType(final String name, final int id, final ParticleProperty property){
		this.name = name;
		this.id = id;
		this.property = property;
	}

	static{
		// Enum static fields are initialised after the constants, so values() is ready here; each
		// type starts with an empty list, so getLocations() finds a list for every constant.
		for (ParticleType type : ParticleType.values()){
			types.put(type.name, type);
			locations.put(type.name, new ArrayList<Location>());
		}
	}

	/***
	 * Gets the ParticleType enum with string value of param
	 * @param name - Name of ParticleType
	 * @return
	 */
	public static ParticleType fromName(final String name) {
		for (Entry<String, ParticleType> type : types.entrySet()) {
			// Matches the display name ignoring case, so "halo" and "HALO" both give HALO; an
			// unknown name gives null.
			if (type.getKey().equalsIgnoreCase(name)) {
				return type.getValue();
			}
		}
		return null;
	}

	/***
	 * Gets the ParticleType with the int value of the param
	 * @param id - ID of the ParticleType
	 * @return
	 */
	public static ParticleType fromId(final int id){
		for (Entry<String, ParticleType> type : types.entrySet()){
			// Linear scan of the name map; ids are unique, so map order does not affect the
			// result, and an unknown id gives null.
			if (type.getValue().id == id){
				return type.getValue();
			}
		}
		return null;
	}

	public static boolean contains(final String name){
		for (Entry<String, ParticleType> type : types.entrySet()) {
			// Same case-insensitive match as fromName, reporting only whether a type exists.
			if (type.getKey().equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	public static boolean contains(final int id){
		for (Entry<String, ParticleType> type : types.entrySet()){
			// Same id match as fromId, so contains(id) is true exactly when fromId(id) is
			// non-null.
			if (type.getValue().id == id){
				return true;
			}
		}
		return false;
	}

	public List<Location> getLocations(){
		// A new list on each call; callers may remove from it without touching the stored
		// template.
		return new ArrayList<Location>(locations.get(this.name));
	}

	public void clearLocations(){
		if (locations.get(this.name) != null){
			// Clears the stored list in place, so loadParticles can refill the same list object
			// afterwards.
			locations.get(this.name).clear();
		}
	}

	public void setList(final List<Location> loc){
		// Stores a copy, so later changes to the caller's list do not affect the template.
		locations.put(this.name, new ArrayList<Location>(loc));
	}

	public ParticleProperty getProperty(){
		return this.property;
	}

	public boolean hasProperty(){
		if (this.property != null){
			return true;
		}
		return false;
	}

	/**
	 * Loads all particles and generates their relative
	 * location lists.
	 * @param config
	 */
	public static void loadParticles(FileConfiguration config){

		/*
		 * Halo Particle
		 */
		float points = (float) config.getDouble("defaults.halo.points");
		// The step in degrees between halo points; e.g. 20 points gives an 18 degree step. With 0
		// points the step is infinite, so the loop below adds a single point at angle 0.
		float dist = 360 / points;
		// A missing radius reads as 0, which puts every halo point at the player's centre axis.
		float radius = (float) config.getDouble("defaults.halo.radius");

		HALO.clearLocations();

		// With an 18 degree step the angles are 0, 18, ..., 342, giving 20 points around the
		// circle.
		for (float i = 0; i < 360; i += dist){
			double angle = i * Math.PI / 180;
			// The sine term goes into z despite its name, so the ring lies flat in the horizontal
			// plane at a fixed height of 0.5.
			double x = radius * Math.cos(angle);
			double y = radius * Math.sin(angle);
			Location loc = new Location(null, x, .5, y);

			// Writes straight into the stored list just cleared by HALO.clearLocations().
			locations.get("Halo").add(loc);
		}

		/*
		 * Cape Particle
		 */
		loadCape();

		/*
		 * Wings Particle
		 */
		loadWings();
		
		/**
		 * Vortex Particle
		 */
		loadVortex();
	}


	/**
	 * Loads the locations of the cape
	 * into the cape ArrayList
	 */
	private static void loadCape(){
		final List<Location> cape = new ArrayList<Location>();
		// (-0.32, 1.4, -0.28) (-0.16, 1.4, -0.28) (0, 1.4, -0.28) (0.16, 1.4, -0.28) (0.32, 1.4, -0.28)
		for (int i = 0; i < 6; i++){
			// Six rows of five points: y drops by 0.18 per row from 1.4 to 0.5, x spans -0.32 to
			// 0.32 in steps of 0.16, all at z -0.28.
			cape.add(new Location(null, -0.32f, 1.4f-(i*0.18f), -0.28f));
			cape.add(new Location(null, -0.16f, 1.4f-(i*0.18f), -0.28f));
			cape.add(new Location(null, 0, 1.4f-(i*0.18f), -0.28f));
			cape.add(new Location(null, 0.16f, 1.4f-(i*0.18f), -0.28f));
			cape.add(new Location(null, 0.32f, 1.4f-(i*0.18f), -0.28f));
		}
		CAPE.setList(cape);
	}
	
	/**
	 * Loads vortex locations
	 */
	private static void loadVortex(){
		final List<Location> vortex = new ArrayList<Location>();
		// With radius 0.8 and an 18 degree step, the loop from 90 to under 270 degrees yields 10
		// points.
		float radius = .8f;

		float points = 20f;
		float distance = 360/points;

		double loops = 270;

		for (float i = 90; i < loops; i += distance){
			double angle = i * Math.PI / 180;
			double x = radius * Math.cos(angle);
			double y = radius * Math.sin(angle);
			// y and z take the same value, so the points form a half loop in the plane y = z; at
			// 90 degrees the point is (0, 0.8, 0.8), at 180 about (-0.8, 0, 0).
			double z = radius * Math.sin(angle);
			Location loc = new Location(null, x, y, z);

			vortex.add(loc);
		}
		
		VORTEX.setList(vortex);
	}

	/**
	 * Loads the locations of the wings
	 * into the wings ArrayList
	 */
	private static void loadWings(){
		final List<Location> wings = new ArrayList<Location>();
		// Points in a row are 0.2 apart, and the innermost column sits 0.1 from the centre line on
		// each side.
		float spread = .2f;
		float hspread = spread/2;
		float height = 1.4f;

		wings.add(new Location(null, hspread, 1.4f, -0.3f));
		wings.add(new Location(null, hspread + (spread*1), height, -0.3f));
		wings.add(new Location(null, hspread + (spread*2), height, -0.3f));
		wings.add(new Location(null, hspread + (spread*3), height, -0.3f));

		wings.add(new Location(null, hspread + (spread*1), height + (spread*1), -0.28f));
		wings.add(new Location(null, hspread + (spread*2), height + (spread*1), -0.28f));
		wings.add(new Location(null, hspread + (spread*3), height + (spread*1), -0.28f));
		wings.add(new Location(null, hspread + (spread*4), height + (spread*1), -0.28f));

		wings.add(new Location(null, hspread + (spread*2), height + (spread*2), -0.26f));
		wings.add(new Location(null, hspread + (spread*3), height + (spread*2), -0.26f));
		wings.add(new Location(null, hspread + (spread*4), height + (spread*2), -0.26f));
		wings.add(new Location(null, hspread + (spread*5), height + (spread*2), -0.26f));

		wings.add(new Location(null, hspread + (spread*3), height + (spread*3), -0.24f));
		wings.add(new Location(null, hspread + (spread*4), height + (spread*3), -0.24f));
		wings.add(new Location(null, hspread + (spread*5), height + (spread*3), -0.24f));
		wings.add(new Location(null, hspread + (spread*6), height + (spread*3), -0.24f));

		wings.add(new Location(null, hspread + (spread*3), height + (spread*4), -0.22f));
		wings.add(new Location(null, hspread + (spread*4), height + (spread*4), -0.22f));
		wings.add(new Location(null, hspread + (spread*5), height + (spread*4), -0.22f));
		wings.add(new Location(null, hspread + (spread*6), height + (spread*4), -0.22f));

		wings.add(new Location(null, hspread + (spread*4), height + (spread*5), -0.2f));
		wings.add(new Location(null, hspread + (spread*5), height + (spread*5), -0.2f));

		wings.add(new Location(null, hspread + (spread*4), height + (spread*6), -0.18f));

		// Right wing lower part: six rows of 3, 2, 2, 3, 2 and 1 points going down from about 1.14
		// to 0.2. z goes from -0.32 to -0.42, so the lower feathers lie further back.
		wings.add(new Location(null, hspread, 1.14f, -0.32f));
		wings.add(new Location(null, hspread + (spread*1), height-(spread*1), -0.32f));
		wings.add(new Location(null, hspread + (spread*2), height-(spread*1), -0.32f));

		wings.add(new Location(null, hspread, height-(spread*2), -0.34f));
		wings.add(new Location(null, hspread + (spread*1), height-(spread*2), -0.34f));

		wings.add(new Location(null, hspread + (spread*1), height-(spread*3), -0.36f));
		wings.add(new Location(null, hspread + (spread*2), height-(spread*3), -0.36f));

		wings.add(new Location(null, hspread + (spread*1), height-(spread*4), -0.38f));
		wings.add(new Location(null, hspread + (spread*2), height-(spread*4), -0.38f));
		wings.add(new Location(null, hspread + (spread*3), height-(spread*4), -0.38f));

		wings.add(new Location(null, hspread + (spread*2), height-(spread*5), -0.4f));
		wings.add(new Location(null, hspread + (spread*3), height-(spread*5), -0.4f));

		wings.add(new Location(null, hspread + (spread*3), height-(spread*6), -0.42f));

		// Left wing: the same 36 points as the right wing with x negated, for 72 points in all.
		wings.add(new Location(null, -hspread, 1.4f, -0.3f));
		wings.add(new Location(null, -hspread-(spread*1), height, -0.3f));
		wings.add(new Location(null, -hspread-(spread*2), height, -0.3f));
		wings.add(new Location(null, -hspread-(spread*3), height, -0.3f));

		wings.add(new Location(null, -hspread-(spread*1), height + (spread*1), -0.28f));
		wings.add(new Location(null, -hspread-(spread*2), height + (spread*1), -0.28f));
		wings.add(new Location(null, -hspread-(spread*3), height + (spread*1), -0.28f));
		wings.add(new Location(null, -hspread-(spread*4), height + (spread*1), -0.28f));

		wings.add(new Location(null, -hspread-(spread*2), height + (spread*2), -0.26f));
		wings.add(new Location(null, -hspread-(spread*3), height + (spread*2), -0.26f));
		wings.add(new Location(null, -hspread-(spread*4), height + (spread*2), -0.26f));
		wings.add(new Location(null, -hspread-(spread*5), height + (spread*2), -0.26f));

		wings.add(new Location(null, -hspread-(spread*3), height + (spread*3), -0.24f));
		wings.add(new Location(null, -hspread-(spread*4), height + (spread*3), -0.24f));
		wings.add(new Location(null, -hspread-(spread*5), height + (spread*3), -0.24f));
		wings.add(new Location(null, -hspread-(spread*6), height + (spread*3), -0.24f));

		wings.add(new Location(null, -hspread-(spread*3), height + (spread*4), -0.22f));
		wings.add(new Location(null, -hspread-(spread*4), height + (spread*4), -0.22f));
		wings.add(new Location(null, -hspread-(spread*5), height + (spread*4), -0.22f));
		wings.add(new Location(null, -hspread-(spread*6), height + (spread*4), -0.22f));

		wings.add(new Location(null, -hspread-(spread*4), height + (spread*5), -0.2f));
		wings.add(new Location(null, -hspread-(spread*5), height + (spread*5), -0.2f));

		wings.add(new Location(null, -hspread-(spread*4), height + (spread*6), -0.18f));

		wings.add(new Location(null, -hspread, 1.14f, -0.32f));
		wings.add(new Location(null, -hspread-(spread*1), height-(spread*1), -0.32f));
		wings.add(new Location(null, -hspread-(spread*2), height-(spread*1), -0.32f));

		wings.add(new Location(null, -hspread, height-(spread*2), -0.34f));
		wings.add(new Location(null, -hspread-(spread*1), height-(spread*2), -0.34f));

		wings.add(new Location(null, -hspread-(spread*1), height-(spread*3), -0.36f));
		wings.add(new Location(null, -hspread-(spread*2), height-(spread*3), -0.36f));

		wings.add(new Location(null, -hspread-(spread*1), height-(spread*4), -0.38f));
		wings.add(new Location(null, -hspread-(spread*2), height-(spread*4), -0.38f));
		wings.add(new Location(null, -hspread-(spread*3), height-(spread*4), -0.38f));

		wings.add(new Location(null, -hspread-(spread*2), height-(spread*5), -0.4f));
		wings.add(new Location(null, -hspread-(spread*3), height-(spread*5), -0.4f));

		wings.add(new Location(null, -hspread-(spread*3), height-(spread*6), -0.42f));


		// Stored as a copy under "Wings"; directional hats rotate these offsets by the player's
		// yaw when drawing.
		WINGS.setList(wings);
	}
}
