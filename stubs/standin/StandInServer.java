// Stand-in server (standin.StandInServer): a one-world server, driven by console lines, that runs the plug-in of plugin.yml.
package standin;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.PluginCommandYamlParser;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.EventExecutor;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.kitteh.vanish.staticaccess.VanishNoPacket;
import org.kitteh.vanish.staticaccess.VanishNotLoadedException;
import org.yaml.snakeyaml.Yaml;

/**
 * The server, its plug-in manager, services manager and scheduler in one. Vault (with a
 * StandInEconomy) and VanishNoPacket count as enabled. Everything it prints goes to one stream:
 * "[NAME] message" for what a player receives (colour codes stripped), "[CONSOLE] message" for the
 * console, "[LEVEL] message" for log lines.
 */
public class StandInServer implements Server, PluginManager, ServicesManager, BukkitScheduler {

	private final File folder;
	private final PrintStream out;
	private final Logger logger = Logger.getAnonymousLogger();
	private final World world;
	private final ConsoleCommandSender console;
	/** Every player that has joined (or been named by op, perm, level or money), by lower-case name. */
	private final Map<String, StandInPlayer> players = new HashMap<String, StandInPlayer>();
	private final List<StandInPlayer> online = new ArrayList<StandInPlayer>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<Class<?>, RegisteredServiceProvider<?>>();
	private final List<Task> tasks = new ArrayList<Task>();
	private final StandInEconomy economy = new StandInEconomy();
	/** The permissions that plugin.yml gives every player (default: true). */
	final Set<String> defaultPermissions = new HashSet<String>();
	private JavaPlugin plugin;
	private long currentTick;

	private StandInServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + record.getMessage());
				if (record.getThrown() != null) {
					record.getThrown().printStackTrace(out);
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		world = new World() {
			@Override
			public String getName() {
				return "world";
			}

			@Override
			public List<Player> getPlayers() {
				return new ArrayList<Player>(online);
			}
		};
		console = new ConsoleCommandSender() {
			@Override
			public void sendMessage(String message) {
				print("CONSOLE", ChatColor.stripColor(message));
			}

			@Override
			public String getName() {
				return "CONSOLE";
			}

			@Override
			public boolean hasPermission(String name) {
				return true;
			}
		};
		services.put(Economy.class, new RegisteredServiceProvider<Economy>(Economy.class, economy, ServicePriority.Normal, null));
	}

	/**
	 * Stand-in only: makes the server (the one Bukkit.getServer() returns) with the given folder as
	 * its server folder (the plug-in's data folder is folder/plugins/NAME), then loads the plug-in
	 * that the class path resource plugin.yml names and enables it. Nothing ticks until tick() is
	 * called.
	 */
	public static StandInServer start(File folder, PrintStream out) {
		StandInServer server = new StandInServer(folder, out);
		Bukkit.setServer(server);
		server.enable();
		return server;
	}

	@SuppressWarnings("unchecked")
	private void enable() {
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		try {
			plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create " + description.getMain(), e);
		}
		plugin.init(this, description, new File(new File(folder, "plugins"), description.getName()));
		for (Command command : PluginCommandYamlParser.parse(plugin)) {
			// Only the name is mapped, so plugin.yml aliases and the prefixed form do not
			// dispatch, unlike Bukkit.
			commands.put(command.getName().toLowerCase(), command);
		}
		Map<String, Map<String, Object>> nodes = (Map<String, Map<String, Object>>) new Yaml().<Map<String, Object>>load(getClass().getClassLoader().getResourceAsStream("plugin.yml")).get("permissions");
		if (nodes != null) {
			for (Map.Entry<String, Map<String, Object>> node : nodes.entrySet()) {
				// Only default: true counts, so a node with default: not op reaches no non-op
				// here, unlike Bukkit.
				if (Boolean.TRUE.equals(node.getValue().get("default"))) {
					defaultPermissions.add(node.getKey());
				}
			}
		}
		try {
			plugin.onEnable();
		} catch (Throwable e) {
			logger.log(Level.SEVERE, "Error occurred while enabling " + description.getFullName() + " (Is it up to date?)", e);
		}
	}

	/**
	 * Stand-in only: disables the plug-in (the console's stop line).
	 */
	public void stop() {
		plugin.onDisable();
	}

	/**
	 * Stand-in only: one server tick, which runs the scheduled tasks that are due.
	 */
	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.next <= currentTick) {
				task.next = currentTick + task.period;
				try {
					task.runnable.run();
				} catch (Throwable e) {
					logger.log(Level.WARNING, "Task for " + plugin.getDescription().getFullName() + " generated an exception", e);
				}
			}
		}
	}

	/**
	 * Stand-in only: a player by name, in any case, online or not; null when the server has never
	 * heard of them.
	 */
	public StandInPlayer player(String name) {
		return players.get(name.toLowerCase());
	}

	/**
	 * Stand-in only: the economy that Vault provides.
	 */
	public StandInEconomy getEconomy() {
		return economy;
	}

	/**
	 * Stand-in only: one console line. A line that names no online player, or cannot be read,
	 * throws IllegalArgumentException (or NumberFormatException, ArrayIndexOutOfBoundsException).
	 */
	public void handle(String line) {
		String[] w = line.trim().split(" +");
		if (w[0].isEmpty()) {
			return;
		}
		if (w[0].startsWith("/")) {
			dispatch(console, line.substring(line.indexOf('/') + 1));
			return;
		}
		if (w.length > 1 && w[1].startsWith("/")) {
			dispatch(online(w[0]), line.substring(line.indexOf('/') + 1));
			return;
		}
		switch (w[0]) {
		case "join":
			join(w[1]);
			break;
		case "quit":
			quit(online(w[1]));
			break;
		case "click":
			click(online(w[1]), Integer.parseInt(w[2]), Arrays.asList(w).subList(3, w.length));
			break;
		case "close":
			online(w[1]).closeInventory();
			break;
		case "move":
			move(online(w[1]), w);
			break;
		case "hit":
			DamageCause cause = w[1].startsWith("arrow:") ? DamageCause.PROJECTILE : DamageCause.ENTITY_ATTACK;
			callEvent(new EntityDamageByEntityEvent(entity(w[1]), entity(w[2]), cause, 1));
			break;
		case "op":
			known(w[1]).op = true;
			break;
		case "perm":
			known(w[1]).permissions.add(w[2]);
			break;
		case "level":
			known(w[1]).setLevel(Integer.parseInt(w[2]));
			break;
		case "money":
			economy.setBalance(known(w[1]), Double.parseDouble(w[2]));
			break;
		case "vanish":
			try {
				VanishNoPacket.getManager().toggleVanish(online(w[1]));
			} catch (VanishNotLoadedException e) {
				throw new IllegalStateException(e);
			}
			break;
		case "inv":
			printInventory(online(w[1]));
			break;
		case "stop":
			stop();
			break;
		default:
			throw new IllegalArgumentException("Unknown console line: " + line);
		}
	}

	/**
	 * Runs "label args..." as the sender, as Bukkit does: the label is matched in lower case, an
	 * unknown one gets Bukkit's answer, and an exception from the command is printed with its
	 * stack trace (a player is also told an internal error occurred).
	 */
	private void dispatch(CommandSender sender, String commandLine) {
		String[] args = commandLine.split(" ");
		String label = args[0].toLowerCase();
		Command command = commands.get(label);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			command.execute(sender, label, Arrays.copyOfRange(args, 1, args.length));
		} catch (CommandException e) {
			if (sender instanceof Player) {
				sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			}
			e.printStackTrace(out);
		}
	}

	private StandInPlayer known(String name) {
		StandInPlayer player = player(name);
		if (player == null) {
			player = new StandInPlayer(this, name, new Location(world, 0, 64, 0));
			players.put(name.toLowerCase(), player);
		}
		return player;
	}

	private StandInPlayer online(String name) {
		StandInPlayer player = player(name);
		if (player == null || !player.online) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private void join(String name) {
		StandInPlayer player = known(name);
		if (player.online) {
			throw new IllegalArgumentException(name + " is already online");
		}
		player.online = true;
		online.add(player);
		callEvent(new PlayerJoinEvent(player));
	}

	/**
	 * As in Bukkit, an open inventory closes first, and the player is still online during
	 * PlayerQuitEvent.
	 */
	private void quit(StandInPlayer player) {
		player.closeInventory();
		callEvent(new PlayerQuitEvent(player));
		online.remove(player);
		player.online = false;
	}

	private void click(StandInPlayer player, int slot, List<String> flags) {
		if (player.getOpenInventory() == null) {
			throw new IllegalArgumentException(player.getName() + " has no inventory open");
		}
		callEvent(new InventoryClickEvent(player.getOpenInventory(), slot, flags.contains("right"), flags.contains("shift")));
	}

	/**
	 * move NAME X Y Z [YAW]; the yaw stays when not given.
	 */
	private void move(StandInPlayer player, String[] w) {
		Location from = player.getLocation();
		float yaw = w.length > 5 ? Float.parseFloat(w[5]) : from.getYaw();
		Location to = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), yaw, 0);
		PlayerMoveEvent event = new PlayerMoveEvent(player, from, to);
		callEvent(event);
		if (!event.isCancelled()) {
			player.location = to;
		}
	}

	/**
	 * An online player's name, zombie, cow, or arrow:NAME for an arrow that NAME shot.
	 */
	private Entity entity(String name) {
		Location spawn = new Location(world, 0, 64, 0);
		if (name.equals("zombie")) {
			return new StandInEntity.Zombie(spawn);
		} else if (name.equals("cow")) {
			return new StandInEntity.Cow(spawn);
		} else if (name.startsWith("arrow:")) {
			return new StandInEntity.ShotArrow(spawn, online(name.substring(6)));
		}
		return online(name);
	}

	/**
	 * The inv line: the title and size, then each filled slot with its type, durability, amount,
	 * name and lore.
	 */
	private void printInventory(StandInPlayer player) {
		InventoryView view = player.getOpenInventory();
		if (view == null) {
			print(player.getName(), "has no inventory open");
			return;
		}
		Inventory top = view.getTopInventory();
		print(player.getName(), "inventory \"" + ChatColor.stripColor(view.getTitle()) + "\" (" + top.getSize() + " slots)");
		for (int slot = 0; slot < top.getSize(); slot++) {
			ItemStack item = top.getItem(slot);
			if (item != null) {
				ItemMeta meta = item.getItemMeta();
				String text = "  " + slot + ": " + item.getType() + ":" + item.getDurability() + " x" + item.getAmount()
						+ " \"" + (meta.hasDisplayName() ? meta.getDisplayName() : "") + "\"";
				if (meta.hasLore()) {
					text += " | " + String.join(" | ", meta.getLore());
				}
				out.println(ChatColor.stripColor(text));
			}
		}
	}

	void print(String who, String text) {
		out.println("[" + who + "] " + text);
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public String getBukkitVersion() {
		return "1.12.2-R0.1-SNAPSHOT";
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<StandInPlayer>(online);
	}

	/**
	 * The online player with exactly this name, in any case (Bukkit also takes a name's start).
	 */
	@Override
	public Player getPlayer(String name) {
		StandInPlayer player = player(name);
		return player != null && player.online ? player : null;
	}

	@Override
	public Player getPlayer(UUID id) {
		for (StandInPlayer player : online) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public ServicesManager getServicesManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		// The name must already be lower case here; Bukkit lowercases it itself.
		return (PluginCommand) commands.get(name);
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// Any size is taken and the owner dropped; Bukkit refuses a size that is not a multiple of
		// 9.
		return new StandInInventory(size, title);
	}

	@Override
	public boolean isPluginEnabled(String name) {
		return name.equals("Vault") || name.equals("VanishNoPacket") || name.equals(plugin.getName());
	}

	/**
	 * Like Bukkit, this takes the public and the declared methods with @EventHandler and one
	 * parameter, and registers each with the HandlerList that the parameter's class (or a
	 * superclass) returns from its static getHandlerList().
	 */
	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		Set<Method> methods = new LinkedHashSet<Method>(Arrays.asList(listener.getClass().getMethods()));
		methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
		for (final Method method : methods) {
			// Bukkit logs such a method as an invalid EventHandler signature; here it is skipped
			// silently.
			if (method.getAnnotation(EventHandler.class) == null || method.getParameterTypes().length != 1) {
				continue;
			}
			final Class<?> type = method.getParameterTypes()[0];
			method.setAccessible(true);
			EventExecutor executor = (l, event) -> {
				if (type.isInstance(event)) {
					try {
						method.invoke(l, event);
					} catch (InvocationTargetException e) {
						throw new EventException(e.getCause());
					} catch (IllegalAccessException e) {
						throw new EventException(e);
					}
				}
			};
			try {
				HandlerList handlers = (HandlerList) type.getMethod("getHandlerList").invoke(null);
				handlers.register(new RegisteredListener(listener, executor, plugin));
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("Unable to find handler list for event " + type.getName(), e);
			}
		}
	}

	/**
	 * A handler's exception is logged, as in Bukkit, and the other handlers still run.
	 */
	@Override
	public void callEvent(Event event) {
		for (RegisteredListener registration : event.getHandlers().getRegisteredListeners()) {
			try {
				registration.callEvent(event);
			} catch (Throwable e) {
				logger.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to "
						+ registration.getPlugin().getDescription().getFullName(), e);
			}
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) services.get(service);
	}

	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		// A negative period repeats every tick here; Bukkit runs such a task only once.
		Task scheduled = new Task(task, currentTick + Math.max(delay, 0), period);
		tasks.add(scheduled);
		return scheduled;
	}

	private static class Task implements BukkitTask {

		private final Runnable runnable;
		private final long period;
		private long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}
}
