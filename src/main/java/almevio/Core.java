/*
 * Bootstraps the plugin: onEnable publishes the static instance and logger, writes the default
 * config if absent, detects legacy servers, builds the managers, caches currency and cooldowns
 * from config, registers subcommands behind one dispatcher and starts a repeating particle task.
 * Other classes reach shared state through the static instance and the getters.
 * reloadConfigurationFiles refreshes the same cached values and existing managers without
 * rebuilding them, so it assumes onEnable has already run.
 */
package almevio;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import almevio.command.CommandManager;
import almevio.command.commands.ClearCommand;
import almevio.command.commands.CreateMenuCommand;
import almevio.command.commands.EditMenuCommand;
import almevio.command.commands.HelpCommand;
import almevio.command.commands.ListCommand;
import almevio.command.commands.MainCommand;
import almevio.command.commands.OpenCommand;
import almevio.command.commands.ReloadCommand;
import almevio.command.commands.SetCommand;
import almevio.command.commands.ToggleCommand;
import almevio.manager.ConfigManager;
import almevio.manager.EventManager;
import almevio.manager.MenuManager;
import almevio.manager.MessageManager;
import almevio.manager.ParticleManager;
import almevio.manager.StateManager;
import almevio.particles.ParticleTask;
import almevio.particles.ParticleType;

public class Core extends JavaPlugin {
	
	/**
	 * Set as the first step of onEnable; static readers see null before then.
	 */
	public static Core instance;
	/**
	 * Assigned in onEnable; log depends on it, so log cannot be used before that point.
	 */
	private static Logger logger;
	
	/**
	 * Created and scheduled in onEnable; reloadConfigurationFiles tells it to reload its update
	 * frequency.
	 */
	ParticleTask task;
	private CommandManager commandManager;
	private ConfigManager configManager;
	private MessageManager messageManager;
	private StateManager stateManager;
	private MenuManager menuManager;
	private ParticleManager particleManager;
	private EventManager eventManager;
	private MainCommand mainCommand;
	private ReloadCommand reloadCommand;
	private HelpCommand helpCommand;
	private ToggleCommand toggleCommand;
	private CreateMenuCommand createMenuCommand;
	private EditMenuCommand editMenuCommand;
	private SetCommand setCommand;
	private ListCommand listCommand;
	private ClearCommand clearCommand;
	private OpenCommand openCommand;
	/**
	 * Reassigned after each reloadConfig, because reloading replaces the plugin's configuration
	 * object and an old reference would keep stale values.
	 */
	FileConfiguration config;
	
	private String currency = "Coins";
	private Boolean legacySupport = false;

	/**
	 * Both hold the config value multiplied by 1000, so a cooldown of 30 becomes 30000; config
	 * values above 2147483 overflow int.
	 */
	private int afkTime, combatTime;

	
	@Override
	public void onEnable() {
				
		instance = this;
		logger = getServer().getLogger();
		// Copies the bundled config.yml into the data folder only when no file exists there, so an
		// edited file is never overwritten.
		saveDefaultConfig();
		config = getConfig();
		
		log("Loading AlmeVio v" + getDescription().getVersion());
		log("");
		// For example "1.8.8-R0.1-SNAPSHOT" turns legacy mode on, while "1.12.2-R0.1-SNAPSHOT"
		// leaves it off; only the string prefix is checked.
		String version = Bukkit.getBukkitVersion();
		// Legacy mode is turned on when the Bukkit version string starts with 1.8 or 1.7.
		if (version.startsWith("1.8") || version.startsWith("1.7")) {
			legacySupport = true;
			log("Patching some settings for older versions");
		}
		
		// Initialize all managers
		stateManager = new StateManager(this);
		log("Initializing config files");
		configManager = new ConfigManager(this);
		messageManager = new MessageManager(this);
		menuManager = new MenuManager(this);
		particleManager = new ParticleManager(this);
		log("done");
		log("");
		// Turns '&' color codes into Bukkit's section-sign codes, so "&6Coins" shows in gold.
		currency = ChatColor.translateAlternateColorCodes('&', config.getString("defaults.currency_type"));
		afkTime = (config.getInt("defaults.afk.cooldown")) * 1000;
		combatTime = (config.getInt("defaults.combat.cooldown")) * 1000;

		
		// Initialize and register commands
		commandManager = new CommandManager();
		mainCommand = new MainCommand(this);
		reloadCommand = new ReloadCommand(this);
		helpCommand = new HelpCommand(this);
		toggleCommand = new ToggleCommand(this);
		createMenuCommand = new CreateMenuCommand(this);
		editMenuCommand = new EditMenuCommand(this);
		setCommand = new SetCommand(this);
		listCommand = new ListCommand(this);
		clearCommand = new ClearCommand(this);
		openCommand = new OpenCommand(this);
		commandManager.register("h", mainCommand);
		commandManager.register("reload", reloadCommand);
		commandManager.register("help", helpCommand);
		commandManager.register("toggle", toggleCommand);
		commandManager.register("create", createMenuCommand);
		commandManager.register("edit", editMenuCommand);
		commandManager.register("set", setCommand);
		commandManager.register("list", listCommand);
		commandManager.register("clear", clearCommand);
		commandManager.register("open", openCommand);
		getCommand("h").setExecutor(commandManager);	
		
		eventManager = new EventManager(this);
		ParticleType.loadParticles(config);
		task = new ParticleTask(this);
		// Runs on the main thread with no initial delay and a 2-tick period, about ten runs per
		// second at 20 ticks per second.
		task.runTaskTimer(this, 0L, 2L);
		log("AlmeVio is loaded and ready to go.");

	}
	
	/**
	 * Logs messages to console.
	 * @param message Log message.
	 */
	public static void log(Object message) {
		// Prefixes each line with "AlmeVio) "; message must be non-null because toString is called
		// on it.
		logger.info("AlmeVio) " + message.toString());
	}
	
	/**
	 * Reloads all files for the plugin and updates them.
	 * Does not clear files.
	 */
	public void reloadConfigurationFiles() {
		// The config is refreshed first so particle types, currency and cooldowns read the new
		// file before the managers and the task are told to reload.
		reloadConfig();
		config = getConfig();
		ParticleType.loadParticles(config);
		currency = ChatColor.translateAlternateColorCodes('&', config.getString("defaults.currency_type"));
		afkTime = (config.getInt("defaults.afk.cooldown")) * 1000;
		combatTime = (config.getInt("defaults.combat.cooldown")) * 1000;
		configManager.reloadConfigurationFiles();
		messageManager.reloadMessages();
		stateManager.loadStates();
		eventManager.reload();
		task.loadUpdateFrequency();
	}

	/**
	 * Retrieves ConfigManager instance object.
	 */
	public ConfigManager getConfigManager() {
		return configManager;
	}
	
	/**
	 * Retrieves MessageManager instance object.
	 */
	public MessageManager getMessageManager() {
		return messageManager;
	}
	
	/**
	 * Retrieves StateManager instance object.
	 */
	public StateManager getStateManager() {
		return stateManager;
	}
	
	/**
	 * Retrieves MenuManager instance object.
	 */
	public MenuManager getMenuManager() {
		return menuManager;
	}
	
	/**
	 * Retrieves ParticleManager instance object.
	 */
	public ParticleManager getParticleManager() {
		return particleManager;
	}
	
	/**
	 * Retrieves EventManager instance object.
	 */
	public EventManager getEventManager() {
		return this.eventManager;
	}
	
	/**
	 * Retrieves the config.yml file object.
	 */
	public FileConfiguration getCoreConfig() {
		return config;
	}

	/**
	 * Retrieve the currency to be displayed to players
	 */
	public String getCurrency() { return currency; }

	/**
	 * Decided once in onEnable from the server version; reloading config does not change it.
	 */
	public boolean isLegacy() {
		return legacySupport;
	}

	public int getAfkTimer() {
		return afkTime;
	}

	public int getCombatTime() {
		return combatTime;
	}
	
	/**
	 * Returns true if a payment dependency is hooked, otherwise false.
	 */
	public boolean isPurchasingEnabled() {
		// True when stateExp or stateVault reports true; false only when both are false.
		if (stateManager.stateExp() || stateManager.stateVault())
		return true;
		return false;
	}

}
