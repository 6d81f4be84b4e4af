// Stand-in server (standin.StandInPlayer): a player of the stand-in server, with what it received kept for the tests.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * The UUID comes from the name, so it is the same after quitting and joining again. An op has
 * every permission, others only the nodes granted. getOpenInventory() is null when no inventory is
 * open.
 */
public class StandInPlayer extends StandInEntity implements Player {

	private final StandInServer server;
	private final String name;
	private final List<String> messages = new ArrayList<String>();
	private final List<SentParticle> particles = new ArrayList<SentParticle>();
	final Set<String> permissions = new HashSet<String>();
	boolean op;
	boolean online;
	private int level;
	private InventoryView view;

	StandInPlayer(StandInServer server, String name, Location location) {
		super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), location);
		this.server = server;
		this.name = name;
	}

	/**
	 * Stand-in only: the messages received, colour codes stripped.
	 */
	public List<String> getMessages() {
		return messages;
	}

	/**
	 * Stand-in only: the particles sent to this player.
	 */
	public List<SentParticle> getParticles() {
		return particles;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		String text = ChatColor.stripColor(message);
		messages.add(text);
		server.print(name, text);
	}

	@Override
	public boolean hasPermission(String node) {
		// Bukkit denies an op a node that plugin.yml gives default: false; here op grants every
		// node.
		return op || permissions.contains(node) || server.defaultPermissions.contains(node);
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}

	@Override
	public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
		SentParticle sent = new SentParticle(particle, location.getX(), location.getY(), location.getZ(), count, offsetX, offsetY, offsetZ, extra);
		particles.add(sent);
		server.print(name, sent.toString());
	}

	@Override
	public InventoryView getOpenInventory() {
		return view;
	}

	@Override
	public InventoryView openInventory(final Inventory inventory) {
		closeInventory();
		InventoryView next = new InventoryView() {
			@Override
			public Inventory getTopInventory() {
				return inventory;
			}

			@Override
			public HumanEntity getPlayer() {
				return StandInPlayer.this;
			}
		};
		// Cancelling this event still opens the inventory here; in Bukkit a cancelled event leaves
		// it unopened.
		server.callEvent(new InventoryOpenEvent(next));
		view = next;
		server.print(name, "opens \"" + ChatColor.stripColor(inventory.getTitle()) + "\" (" + inventory.getSize() + " slots)");
		return next;
	}

	@Override
	public void closeInventory() {
		if (view != null) {
			server.callEvent(new InventoryCloseEvent(view));
			view = null;
		}
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Player && ((Player) o).getUniqueId().equals(getUniqueId());
	}

	@Override
	public int hashCode() {
		return getUniqueId().hashCode();
	}

	/**
	 * One particle sent to the player: where, how many, the offsets and the extra value (speed).
	 */
	public static class SentParticle {

		public final Particle particle;
		public final double x, y, z;
		public final int count;
		public final double offsetX, offsetY, offsetZ, extra;

		SentParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra) {
			this.particle = particle;
			this.x = x;
			this.y = y;
			this.z = z;
			this.count = count;
			this.offsetX = offsetX;
			this.offsetY = offsetY;
			this.offsetZ = offsetZ;
			this.extra = extra;
		}

		/**
		 * E.g. "particle REDSTONE at 0.50 66.30 0.00 count 1 offset 0.00 0.00 0.00 speed 0.00".
		 */
		@Override
		public String toString() {
			return String.format(Locale.ROOT, "particle %s at %.2f %.2f %.2f count %d offset %.2f %.2f %.2f speed %.2f",
					particle, x, y, z, count, offsetX, offsetY, offsetZ, extra);
		}
	}
}
