/*
 * Loads global purchase and menu settings when built and on each later loadStates call, keeps the
 * optional Vault and VanishNoPacket hooks, and stores per-player menu and editor state in maps
 * keyed by UUID. Boolean maps are read through flag, so an absent entry counts as false, and the
 * open page reads -1 when absent. Entries are only added or overwritten here; nothing in this
 * class removes a player's entries.
 */
package almevio.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

import almevio.Core;
import almevio.api.hooks.VanishApi;
import almevio.api.hooks.VanishNoPacketApi;
import almevio.api.hooks.VaultApi;
import almevio.editor.BuilderState;

/**
 * Holds the purchase and menu flags read from config.yml, the hooks into other plugins, and each
 * player's menu state. A player's flag reads false until it is set.
 */
public class StateManager 
{
	private final Core core;
	
	private boolean statePermission;
	private boolean stateExp;
	private boolean closeOnEquip;
	private boolean generateConfigs;
	
	private VaultApi vault;
	private VanishApi vanish;
	
	private Map<UUID, Boolean> menuOpen = new HashMap<UUID, Boolean>();
	/**
	 * Page numbers are stored as given; only a missing entry becomes -1 on read.
	 */
	private Map<UUID, Integer> openPage = new HashMap<UUID, Integer>();
	private Map<UUID, Boolean> menuOpenFromCmd = new HashMap<UUID, Boolean>();
	private Map<UUID, Boolean> switchingMenu = new HashMap<UUID, Boolean>();
	private Map<UUID, Boolean> buildingParticle = new HashMap<UUID, Boolean>();
	private Map<UUID, BuilderState> builderState = new HashMap<UUID, BuilderState>();
	private Map<UUID, Boolean> particleListOpen = new HashMap<UUID, Boolean>();
	private Map<UUID, Boolean> purchasing = new HashMap<UUID, Boolean>();
	
	public StateManager(Core core)
	{
		this.core = core;
		// The constructor calls loadStates at once, so building a StateManager already reads
		// config.yml and queries the plugin manager.
		loadStates();
	}
	
	/**
	 * Reads the flags from config.yml and hooks Vault and VanishNoPacket when they are enabled.
	 */
	public void loadStates()
	{
		FileConfiguration config = core.getConfig();
		PluginManager pluginManager = core.getServer().getPluginManager();
		
		// getBoolean gives false for a missing key, so an absent setting turns that purchase
		// method or behaviour off.
		statePermission = config.getBoolean("defaults.purchase.permission");
		stateExp = config.getBoolean("defaults.purchase.exp");
		closeOnEquip = config.getBoolean("defaults.close_on_equip");
		generateConfigs = config.getBoolean("defaults.generate_configs");
		
		// Cleared first so that turning the vault setting off, or Vault no longer being enabled,
		// drops the old hook on reload.
		vault = null;
		if (config.getBoolean("defaults.purchase.vault") && pluginManager.isPluginEnabled("Vault"))
		{
			vault = new VaultApi(core);
		}
		
		// An existing vanish hook gets its unregister call before the field is cleared and
		// possibly rebuilt, so each reload starts again from no hook.
		if (vanish != null)
		{
			vanish.unregister();
			vanish = null;
		}
		if (pluginManager.isPluginEnabled("VanishNoPacket"))
		{
			vanish = new VanishNoPacketApi(core);
		}
	}
	
	public boolean statePermission()
	{
		return statePermission;
	}
	
	/**
	 * True only when the vault flag is on and the Vault hook found an economy.
	 */
	public boolean stateVault()
	{
		return vault != null && vault.isEnabled();
	}
	
	public boolean stateExp()
	{
		return stateExp;
	}
	
	public boolean closeOnEquip()
	{
		return closeOnEquip;
	}
	
	public boolean generateConfigs()
	{
		return generateConfigs;
	}
	
	public VaultApi getVault()
	{
		return vault;
	}
	
	/**
	 * False whenever no vanish hook exists, so without VanishNoPacket no player is treated as
	 * vanished.
	 */
	public boolean isVanished(Player player)
	{
		return vanish != null && vanish.isVanished(player);
	}
	
	/**
	 * Boolean.TRUE.equals accepts the null of a missing entry without unboxing it, so an unknown
	 * player reads false instead of throwing.
	 */
	private boolean flag(Map<UUID, Boolean> flags, UUID id)
	{
		return Boolean.TRUE.equals(flags.get(id));
	}
	
	public boolean playerHasMenuOpen(UUID id)
	{
		return flag(menuOpen, id);
	}
	
	public void setPlayerMenuOpen(UUID id, boolean open)
	{
		menuOpen.put(id, open);
	}
	
	/**
	 * Returns -1 when no page is open.
	 */
	public int getPlayerOpenPage(UUID id)
	{
		Integer page = openPage.get(id);
		return page == null ? -1 : page;
	}
	
	public void setPlayerOpenPage(UUID id, int page)
	{
		openPage.put(id, page);
	}
	
	public boolean playerMenuIsOpenFromCmd(UUID id)
	{
		return flag(menuOpenFromCmd, id);
	}
	
	public void setPlayerMenuOpenFromCmd(UUID id, boolean fromCmd)
	{
		menuOpenFromCmd.put(id, fromCmd);
	}
	
	public boolean playerIsSwitchingMenus(UUID id)
	{
		return flag(switchingMenu, id);
	}
	
	public void setPlayerSwitchingMenu(UUID id, boolean switching)
	{
		switchingMenu.put(id, switching);
	}
	
	public boolean playerIsBuildingParticle(UUID id)
	{
		return flag(buildingParticle, id);
	}
	
	public void setPlayerBuildingParticle(UUID id, boolean building)
	{
		buildingParticle.put(id, building);
	}
	
	/**
	 * Null until setBuilderState has been called for that player.
	 */
	public BuilderState getBuilderState(UUID id)
	{
		return builderState.get(id);
	}
	
	public void setBuilderState(UUID id, BuilderState state)
	{
		builderState.put(id, state);
	}
	
	public boolean hasParticleListOpen(UUID id)
	{
		return flag(particleListOpen, id);
	}
	
	public void setParticleListOpen(UUID id, boolean open)
	{
		particleListOpen.put(id, open);
	}
	
	public void setPlayerPurchasing(UUID id, boolean purchasing)
	{
		this.purchasing.put(id, purchasing);
	}
}
