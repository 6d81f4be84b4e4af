/*
 * Builds and caches each player's menu instances by page number, and records in the state manager
 * which page the player has open. Pages 1 and up come from the menu files numbered by
 * ConfigManager, and page 0 holds the player's purchase menu. A cached menu is reused on later
 * opens until closePage or closePages drops it; the next open then builds it again from the
 * current config. Menu builders are kept in a separate per-player map.
 */
package almevio.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.editor.MenuBuilder;
import almevio.ui.BaseMenu;
import almevio.ui.Menu;
import almevio.ui.PurchaseMenu;

public class MenuManager 
{
	final Core core;
	
	/**
	 * The outer key is the player and the inner key is the page number, with 0 for the purchase
	 * menu.
	 */
	private Map<UUID, Map<Integer, BaseMenu>> playerMenu;
	private Map<UUID, MenuBuilder> playerMenuBuilder;
	
	public MenuManager(Core core)
	{
		this.core = core;
		playerMenu = new HashMap<UUID, Map<Integer, BaseMenu>>();
		playerMenuBuilder = new HashMap<UUID, MenuBuilder>();
	}
	
	public boolean openPage(Player player, int page, boolean fromCmd)
	{
		// Page 0 is reserved for the purchase menu, so a request for 0 opens the first menu page
		// instead.
		if (page == 0)
		{
			page = 1;
		}
		
		if (core.getConfigManager().getMenuConfig(page) == null)
		{
			// fromCmd only decides whether the player is told about the missing page. The method
			// returns false either way.
			if (fromCmd) core.getMessageManager().sendMessage(player, "page_error");
			return false;
		}
		
		Menu menu;
		UUID id = player.getUniqueId();
		if (playerMenu.get(id) == null)
		{
			playerMenu.put(id, new HashMap<>());
		}
		
		if (playerMenu.get(id).get(page) == null)
		{
			menu = new Menu(core, player, core.getConfigManager().getMenuConfig(page));
			playerMenu.get(id).put(page, menu);
	        // Unlike openPageFromGui, this path also marks the menu as opened from a command, in
	        // both the new and the cached branch.
	        core.getStateManager().setPlayerMenuOpen(id, true);
	        core.getStateManager().setPlayerOpenPage(id, page);
	        core.getStateManager().setPlayerMenuOpenFromCmd(id, true);
			menu.open();
		}
		else
		{
			core.getStateManager().setPlayerMenuOpen(id, true);
	        core.getStateManager().setPlayerOpenPage(id, page);
	        core.getStateManager().setPlayerMenuOpenFromCmd(id, true);
			playerMenu.get(id).get(page).open();
		}
		
		return true;
	}
	
	public boolean openPageFromGui(Player player, int page)
	{
		if (page == 0)
		{
			page = 1;
		}
		
		if (core.getConfigManager().getMenuConfig(page) == null)
		{
			return false;
		}
		
		Menu menu;
		UUID id = player.getUniqueId();
		if (playerMenu.get(id) == null)
		{
			playerMenu.put(id, new HashMap<>());
		}
		
		if (playerMenu.get(id).get(page) == null)
		{
			menu = new Menu(core, player, core.getConfigManager().getMenuConfig(page));
			playerMenu.get(id).put(page, menu);
	        core.getStateManager().setPlayerMenuOpen(id, true);
	        core.getStateManager().setPlayerOpenPage(id, page);
			menu.open();
		}
		else
		{
			playerMenu.get(id).get(page).open();
			core.getStateManager().setPlayerMenuOpen(id, true);
	        core.getStateManager().setPlayerOpenPage(id, page);
		}
		
		return true;
	}
	
	public void openPurchase(Player player, Hat hat)
	{
		UUID id = player.getUniqueId();
		// Needs the player's page map to exist already, which openPage or openPageFromGui creates.
		// An existing page-0 menu is reopened as it is rather than rebuilt for the given hat.
		if (playerMenu.get(id).get(0) == null)
		{
			PurchaseMenu menu = new PurchaseMenu(core, player, core.getConfigManager().getMenuIndexConfig(), hat);
			playerMenu.get(id).put(0, menu);
	        core.getStateManager().setPlayerMenuOpen(id, true);
	        core.getStateManager().setPlayerOpenPage(id, 0);
			menu.open();
		}
		else
		{
			playerMenu.get(id).get(0).open();
			core.getStateManager().setPlayerMenuOpen(id, true);
	        core.getStateManager().setPlayerOpenPage(id, 0);
		}
	}
	
	public void closePages(Player player)
	{
		UUID id = player.getUniqueId();
		if (playerMenu.get(id) == null)
		{
			return;
		}
		
		// Removing the whole map means every page, including the purchase menu, is rebuilt on the
		// next open.
		playerMenu.remove(id);
	}
	
	public void closePage(Player player, int page)
	{
		UUID id = player.getUniqueId();
		if (playerMenu.get(id) == null)
		{
			return;
		}
		playerMenu.get(id).remove(page);
	}
	
	public BaseMenu getPlayerMenu(UUID id, int page)
	{
		if (playerMenu.get(id) != null)
		{
			if (playerMenu.get(id).get(page) != null)
			{
				return playerMenu.get(id).get(page);
			}
		}
		return null;
	}
	
	public MenuBuilder getPlayerMenuBuilder(UUID id)
	{
		if (playerMenuBuilder.get(id) != null)
		{
			return playerMenuBuilder.get(id);
		}
		return null;
	}
	
	public void setPlayerMenuBuilder(UUID id, MenuBuilder builder)
	{
		playerMenuBuilder.put(id, builder);
	}
	
	public void removePlayerMenuBuilder(UUID id)
	{
		playerMenuBuilder.remove(id);
	}
}
