package almevio.manager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.config.CustomConfig;

/**
 * Keeps each player's hat and whether it is on, the hats bought (in the player's file), and the
 * movement, AFK and combat times that hat modes depend on. Times are epoch milliseconds and read
 * 0 until set.
 */
public class ParticleManager 
{
	private final Core core;
	
	/**
	 * Entries stay per UUID until removed; only clearPlayerHat and removePlayerPurchasingHat
	 * remove any.
	 */
	private Map<UUID, Hat> playerHat = new HashMap<UUID, Hat>();
	private Map<UUID, Boolean> playerHatEnabled = new HashMap<UUID, Boolean>();
	private Map<UUID, Hat> purchasingHat = new HashMap<UUID, Hat>();
	private Map<UUID, Long> lastMovement = new HashMap<UUID, Long>();
	private Map<UUID, Boolean> afk = new HashMap<UUID, Boolean>();
	private Map<UUID, Location> afkLocation = new HashMap<UUID, Location>();
	private Map<UUID, Long> lastCombat = new HashMap<UUID, Long>();
	private Map<UUID, Boolean> inCombat = new HashMap<UUID, Boolean>();
	
	public ParticleManager(Core core)
	{
		this.core = core;
	}
	
	public Hat getPlayerHat(UUID id)
	{
		return playerHat.get(id);
	}
	
	public void setPlayerHat(UUID id, Hat hat)
	{
		playerHat.put(id, hat);
	}
	
	public boolean playerHatEnabled(UUID id)
	{
		// A player never set reads false, as does one cleared.
		return Boolean.TRUE.equals(playerHatEnabled.get(id));
	}
	
	public void setPlayerHatEnabled(UUID id, boolean enabled)
	{
		playerHatEnabled.put(id, enabled);
	}
	
	public void clearPlayerHat(UUID id)
	{
		playerHat.remove(id);
		// Drops both entries, so playerHatEnabled reads false afterwards.
		playerHatEnabled.remove(id);
	}
	
	/**
	 * Puts the hat on and turns it on. A vanished player's hat is marked vanished, so it is not
	 * drawn until the player reappears.
	 */
	public void equipHat(Player player, Hat hat)
	{
		UUID id = player.getUniqueId();
		setPlayerHat(id, hat);
		setPlayerHatEnabled(id, true);
		
		if (core.getStateManager().isVanished(player))
		{
			// The vanished mark is set on this Hat object, not on the player.
			hat.setVanished(true);
			core.getMessageManager().sendMessage(player, "hat_equip_vanished");
		}
		else
		{
			core.getMessageManager().sendMessage(player, "hat_equip");
		}
	}
	
	/**
	 * Reads back the active_particle section that EventConnection writes on quit. An empty
	 * section gives no hat.
	 */
	public void loadPlayerHat(Player player)
	{
		UUID id = player.getUniqueId();
		ConfigurationSection section = core.getConfigManager().getPlayerConfig(id).getConfig().getConfigurationSection("active_particle");
		// No saved section means no hat, and any hat still in memory is dropped as well.
		if (section == null)
		{
			clearPlayerHat(id);
			return;
		}
		
		// Missing keys read as null for the strings and 0 for the ints.
		Hat hat = new Hat();
		hat.setParticleName(section.getString("name"));
		hat.setName(section.getString("display_name"));
		hat.setSpeed(section.getInt("speed"));
		hat.setCount(section.getInt("count"));
		hat.setType(section.getInt("type"));
		hat.setLocation(section.getInt("location"));
		hat.setEffect(section.getInt("effect"));
		hat.setMode(section.getInt("mode"));
		setPlayerHat(id, hat);
		// A loaded hat is always turned on, whatever its state was at quit.
		setPlayerHatEnabled(id, true);
	}
	
	public boolean hasUnlocked(UUID id, Hat hat)
	{
		// Hats are matched by getPath, so two hats with the same path count as one purchase.
		return core.getConfigManager().getPlayerConfig(id).getConfig().getStringList("purchased").contains(hat.getPath());
	}
	
	/**
	 * Adds the hat to the player's purchased list and saves the file. Returns false when the hat
	 * was already there.
	 */
	public boolean savePlayerHat(Player player, Hat hat)
	{
		CustomConfig config = core.getConfigManager().getPlayerConfig(player.getUniqueId());
		List<String> purchased = config.getConfig().getStringList("purchased");
		// Already listed: nothing is written and the file is not saved.
		if (purchased.contains(hat.getPath()))
		{
			return false;
		}
		purchased.add(hat.getPath());
		// Written back and saved at once, so the purchase stays in the player's file.
		config.getConfig().set("purchased", purchased);
		config.save();
		return true;
	}
	
	public void purchaseHat(Player player, Hat hat)
	{
		// Does not add to the purchased list; savePlayerHat does that.
		equipHat(player, hat);
		core.getMessageManager().sendMessage(player, "hat_purchased");
	}
	
	public Hat getPlayerPurchasingHat(UUID id)
	{
		return purchasingHat.get(id);
	}
	
	public void setPlayerPurchasingHat(UUID id, Hat hat)
	{
		purchasingHat.put(id, hat);
	}
	
	public void removePlayerPurchasingHat(UUID id)
	{
		purchasingHat.remove(id);
	}
	
	public long getPlayerLastMovement(UUID id)
	{
		return time(lastMovement, id);
	}
	
	public void setPlayerLastMovement(UUID id, long time)
	{
		lastMovement.put(id, time);
	}
	
	public boolean playerIsAfk(UUID id)
	{
		return Boolean.TRUE.equals(afk.get(id));
	}
	
	public void setPlayerAfk(UUID id, boolean isAfk)
	{
		afk.put(id, isAfk);
	}
	
	public Location getPlayerAfkLocation(UUID id)
	{
		return afkLocation.get(id);
	}
	
	public void setPlayerAfkLocation(UUID id, Location location)
	{
		afkLocation.put(id, location);
	}
	
	public long getPlayerLastCombat(UUID id)
	{
		return time(lastCombat, id);
	}
	
	public void setPlayerLastCombat(UUID id, long time)
	{
		lastCombat.put(id, time);
	}
	
	public boolean playerInCombat(UUID id)
	{
		return Boolean.TRUE.equals(inCombat.get(id));
	}
	
	public void setPlayerInCombat(UUID id, boolean combat)
	{
		inCombat.put(id, combat);
	}
	
	private long time(Map<UUID, Long> times, UUID id)
	{
		Long time = times.get(id);
		// A time never set reads 0, the epoch itself, so now minus it is huge and an unset player
		// counts as long idle or long out of combat.
		return time == null ? 0 : time;
	}
}
