// Stand-in for the Bukkit 1.12.2 API (org.bukkit.Location): only the members AlmeVio calls.
package org.bukkit;

public class Location implements Cloneable {

	private World world;
	private double x;
	private double y;
	private double z;
	private float yaw;
	private float pitch;

	/**
	 * The world may be null.
	 */
	public Location(World world, double x, double y, double z) {
		this(world, x, y, z, 0, 0);
	}

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public float getYaw() {
		return yaw;
	}

	/**
	 * Moves this location and returns it (not a copy).
	 */
	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	/**
	 * Like Bukkit, this throws IllegalArgumentException for a null location, a null world or two
	 * different worlds.
	 */
	public double distanceSquared(Location o) {
		if (o == null) {
			throw new IllegalArgumentException("Cannot measure distance to a null location");
		} else if (o.getWorld() == null || getWorld() == null) {
			throw new IllegalArgumentException("Cannot measure distance to a null world");
		} else if (o.getWorld() != getWorld()) {
			throw new IllegalArgumentException("Cannot measure distance between " + getWorld().getName() + " and " + o.getWorld().getName());
		}
		return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
	}

	@Override
	public Location clone() {
		try {
			return (Location) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}
}
