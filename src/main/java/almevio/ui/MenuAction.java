/*
 * Turns the action named on a menu button into its handler. Each constant carries an integer id,
 * and the static maps built at class load let callers find a constant by case-insensitive name or
 * by id. process switches on that id and runs the handler with the clicking player, the Hat in the
 * clicked slot and the current page. Equip, toggle and purchase fire plugin events for listeners
 * to act on, while clear and override change the particle manager directly. The page handlers set
 * the player's switching-menu flag before opening another page.
 */
package almevio.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.events.events.ParticleEquipEvent;
import almevio.events.events.ParticlePurchaseEvent;
import almevio.events.events.ParticleStatusEvent;
import almevio.manager.MenuManager;
import almevio.manager.ParticleManager;
import almevio.manager.StateManager;

public enum MenuAction {
	EQUIP(0),
	TOGGLE(1),
	NEXT_PAGE(2),
	PREVIOUS_PAGE(3),
	CLOSE(4),
	DUMMY(5),
	PURCHASE(6),
	OVERRIDE(7),
	CLEAR(8);

	private static final Map<String, MenuAction> name_types = new HashMap<String, MenuAction>();
	private static final Map<Integer, MenuAction> id_types = new HashMap<Integer, MenuAction>();
	/**
	 * Used both by fromId and as the switch key in process, so each id must be unique and match
	 * its case.
	 */
	private final int type;

	/*
	 * Put menu action types in hash maps so we can look them up by name or
	 * id.
	 */
	static {
		for (final MenuAction action : values()) {
			name_types.put(action.name(), action);
			id_types.put(action.type, action);
		}
	}

	MenuAction(final int value) {
		this.type = value;
	}

	/**
	 * Linear case-insensitive scan: "equip" matches EQUIP, and a null name matches nothing and
	 * returns false.
	 */
	public static boolean contains(final String name) {
		for (final Map.Entry<String, MenuAction> action : name_types.entrySet()) {
			if (action.getKey().equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same scan as contains, returning the constant or null when no name matches.
	 */
	public static MenuAction fromName(final String name) {
		for (final Map.Entry<String, MenuAction> action : name_types.entrySet()) {
			if (action.getKey().equalsIgnoreCase(name)) {
				return action.getValue();
			}
		}
		return null;
	}

	/**
	 * Returns null for any id outside 0 to 8.
	 */
	public static MenuAction fromId(final int id) {
		for (final Map.Entry<Integer, MenuAction> action : id_types.entrySet()) {
			if (action.getKey() == id) {
				return action.getValue();
			}
		}
		return null;
	}

	/**
	 * DUMMY (5) has no case, so it falls through to default and does nothing.
	 */
	public void process(final Core core, final Player player, final Hat hat,
			final int page) {
		switch (type) {
		case 0:
			processEquip(core, player, hat, page);
			break;
		case 1:
			processToggle(core, player, hat, page);
			break;
		case 2:
			processNextPage(core, player, hat, page);
			break;
		case 3:
			processPreviousPage(core, player, hat, page);
			break;
		case 4:
			processClose(core, player, hat, page);
			break;
		// PURCHASE ignores the clicked hat and acts on the player's pending purchase hat; with
		// none pending nothing happens.
		case 6:
			Hat pHat = core.getParticleManager().getPlayerPurchasingHat(player.getUniqueId());
			if (pHat != null) {
				processPurchase(core, player, pHat, page);
			}
			break;
		case 7:
			processOverride(core, player, hat, page);
			break;
		// Clearing closes the inventory only when closeOnEquip is set.
		case 8:
			core.getParticleManager().clearPlayerHat(player.getUniqueId());
			core.getMessageManager().sendMessage(player, "hat_clear");
			if (core.getStateManager().closeOnEquip())
				player.closeInventory();
			break;
		default:
		}
	}

	private void processEquip(final Core core, final Player player,
			final Hat hat, int page) {
		// The equip itself is left to listeners of ParticleEquipEvent.
		Bukkit.getPluginManager().callEvent(
				new ParticleEquipEvent(player, hat));
	}

	private void processToggle(final Core core, final Player player,
			final Hat hat, final int page) {
		final ParticleManager particleManager = core.getParticleManager();
		final UUID id = player.getUniqueId();
		// The event carries the inverted state: a hat that is enabled now produces an event with
		// false.
		final boolean state = particleManager.playerHatEnabled(id);
		Bukkit.getPluginManager().callEvent(
				new ParticleStatusEvent(player, !state));
		if (core.getStateManager().closeOnEquip())
			player.closeInventory();
	}

	private void processNextPage(final Core core, final Player player,
			final Hat hat, final int page) {
		final StateManager stateManager = core.getStateManager();
		final MenuManager menuManager = core.getMenuManager();
		final UUID id = player.getUniqueId();
		// The flag is set before the page opens and cleared if openPageFromGui returns false, so
		// it stays true only when a new page actually opened.
		stateManager.setPlayerSwitchingMenu(id, true);
		if(!menuManager.openPageFromGui(player, (page + 1)))
		{
			stateManager.setPlayerSwitchingMenu(id, false);			
		}
		// Only when moving forward from page 0 is the old page closed through the menu manager;
		// previous-page moves have no such step.
		if(page == 0)
		{
			menuManager.closePage(player, 0);
		}
	}

	private void processPreviousPage(final Core core, final Player player,
			final Hat hat, final int page) {
		final StateManager stateManager = core.getStateManager();
		final MenuManager menuManager = core.getMenuManager();
		final UUID id = player.getUniqueId();
		stateManager.setPlayerSwitchingMenu(id, true);
		if(!menuManager.openPageFromGui(player, (page - 1)))
		{
			stateManager.setPlayerSwitchingMenu(id, false);			
		}
	}

	private void processClose(final Core core, final Player player,
			final Hat hat, final int page) {
		player.closeInventory();
	}

	private void processPurchase(final Core core, final Player player,
			final Hat hat, final int page) {
		final ParticleManager particleManager = core.getParticleManager();
		final UUID id = player.getUniqueId();
		// The event fires before the pending hat is removed, so during the synchronous callEvent
		// the pending hat is still registered; the inventory closes in both branches.
		if (particleManager.getPlayerPurchasingHat(id) != null) {
			Bukkit.getPluginManager().callEvent(
					new ParticlePurchaseEvent(player));
			particleManager.removePlayerPurchasingHat(id);
			player.closeInventory();
		} else {
			core.getMessageManager().sendMessage(player,
					"hat_invalid_purchase");
			player.closeInventory();
		}
	}

	private void processOverride(final Core core, final Player player,
			final Hat hat, final int page) {
		final ParticleManager particleManager = core.getParticleManager();
		final UUID id = player.getUniqueId();
		// Unlike EQUIP, override sets and enables the hat directly with no event and always closes
		// the inventory.
		particleManager.setPlayerHat(id, hat);
		particleManager.setPlayerHatEnabled(id, true);
		core.getMessageManager().sendMessage(player, "hat_equip");
		player.closeInventory();
	}
}
