/*
 * Holds the plugin's YAML configurations: three fixed files (config, messages, menu index), a
 * page-numbered map of menu files built from the index, and per-player files keyed by UUID. The
 * constructor builds the fixed files, may write sample menu files, and then fills the menu map.
 * reloadConfigurationFiles repeats these steps, so the map follows the current index. Other
 * managers look menus up by page number or by name, and page numbers are only assigned here.
 */
package almevio.manager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import almevio.Core;
import almevio.config.CustomConfig;

public class ConfigManager 
{
	private Core core;
	
	private CustomConfig config;
	private CustomConfig messagesConfig;
	private CustomConfig menuIndexConfig;
	private List<CustomConfig> configs;
	/**
	 * Maps page number to menu file. Keys start at 1 and have no gaps, covering only the menu
	 * files that exist on disk.
	 */
	private Map<Integer, CustomConfig> menuConfig;
	private Map<UUID, CustomConfig> playerConfig;
	
	public ConfigManager(Core plugin)
	{
		core = plugin;
		config = new CustomConfig(plugin, "config.yml");
		messagesConfig = new CustomConfig(plugin, "messages.yml");
		menuIndexConfig = new CustomConfig(plugin, "menu_index.yml");
		
		// The sample menus are created only when the state manager asks for generated configs.
		// This happens before loadMenuConfig, so the index can already find them.
		if (core.getStateManager().generateConfigs())
		{
			new CustomConfig(core, "menus", "particles.yml");
			new CustomConfig(core, "menus", "example.yml");
		}
		
		// reloadConfigurationFiles reloads only these three files. Menu and player files are not
		// in this list.
		configs = new ArrayList<CustomConfig>();
		configs.add(config);
		configs.add(messagesConfig);
		configs.add(menuIndexConfig);
		
		menuConfig = new HashMap<Integer, CustomConfig>();
		playerConfig = new HashMap<UUID, CustomConfig>();
		loadMenuConfig();
	}
	
	public void reloadConfigurationFiles()
	{
		for (int i = 0; i < configs.size(); i++)
		{
			configs.get(i).reload();
		}
		
		if (core.getStateManager().generateConfigs())
		{
			new CustomConfig(core, "menus", "particles.yml");
			new CustomConfig(core, "menus", "example.yml");
		}
		
		// Clearing first drops pages whose file left the index, and the remaining pages are
		// renumbered from 1.
		menuConfig.clear();
		loadMenuConfig();
	}
	
	public void loadPlayerConfig(UUID id)
	{
		CustomConfig c = new CustomConfig(core, "players", id.toString(), false);
		playerConfig.put(id, c);
	}
	
	public CustomConfig getConfig()
	{
		return config;
	}
	
	public CustomConfig getMessagesConfig()
	{
		return messagesConfig;
	}
	
	public CustomConfig getMenuIndexConfig()
	{
		return menuIndexConfig;
	}
	
	public CustomConfig getMenuConfig(int page)
	{
		if (menuConfig.get(page) != null)
		{
			return menuConfig.get(page);
		}
		return null;
	}
	
	public CustomConfig getMenuConfig(String name)
	{
		for (Map.Entry<Integer, CustomConfig> entry : menuConfig.entrySet())
		{
			CustomConfig config = entry.getValue();
			if (config.getName().equals(name)) return config;
		}
		
		return null;
	}
	
	/**
	 * Returns -1 when no menu has this name, while getPage returns 0 in the same case. Callers
	 * must check for the value of the method they use.
	 */
	public int getMenuConfigPage(String name)
	{
		for (Map.Entry<Integer, CustomConfig> entry : menuConfig.entrySet())
		{
			CustomConfig config = entry.getValue();
			if (config.getName().equals(name)) return entry.getKey();
		}
		
		return -1;
	}
	
	/**
	 * Returns an empty string when the page is not in the map.
	 */
	public String getMenuName(int page)
	{
		for (Map.Entry<Integer, CustomConfig> entry : menuConfig.entrySet())
		{
			CustomConfig config = entry.getValue();
			if (entry.getKey() == page) return config.getName();
		}
		
		return "";
	}
	
	public CustomConfig getPlayerConfig(UUID id)
	{
		if (playerConfig.get(id) != null)
		{
			return playerConfig.get(id);
		}
		return null;
	}
	
	public int getPage(String menuName)
	{
		for (Map.Entry<Integer, CustomConfig> entry : menuConfig.entrySet())
		{
			if (entry.getValue().getName().equals(menuName))
			{
				return entry.getKey();
			}
		}
		
		return 0;
	}
	
	public void removePlayerConfig(UUID id)
	{
		playerConfig.remove(id);
	}
	
	/**
	 * Walks the index's "menus" list in order and gives each existing file the next page number.
	 * For example, with a.yml, b.yml and c.yml listed and b.yml missing, a.yml becomes page 1 and
	 * c.yml page 2, and b.yml only gets a log line.
	 */
	private void loadMenuConfig()
	{
		if (menuIndexConfig == null)
		{
			Core.log("Unable to read from menu_index.yml");
		}
		else
		{
			if (menuIndexConfig.getConfig().getStringList("menus").size() == 0)
			{
				Core.log("No menus found in menu_index.yml");
			}
			else
			{
				int pageCount = 1;
				for (String path : menuIndexConfig.getConfig().getStringList("menus"))
				{
					// Each index entry is a path inside the "menus" subdirectory of the plugin's
					// data folder.
					File file = new File(core.getDataFolder() + File.separator + "menus" + File.separator + path);
					if (!file.exists())
					{
						Core.log(path + " was found in menu_index.yml but does not exist, ignoring");
					}
					else
					{
						menuConfig.put(pageCount, new CustomConfig(core, "menus", path, false));
						pageCount++;
					}
				}
			}
		}
	}
	
	public boolean contains(String menuName)
	{
		for (CustomConfig config : menuConfig.values())
		{
			if (config.getName().equals(menuName))
			{
				return true;
			}
		}
		return false;
	}
	
	private void updateMenuConfig()
	{
		int pageCount = 1;
		boolean newFile = true;
		for (String path : menuIndexConfig.getConfig().getStringList("menus"))
		{
			newFile = true;
			for (CustomConfig config : menuConfig.values())
			{
				if (config.getName().equals(path))
				{
					newFile = false;
				}
			}
			if (newFile)
			{
				menuConfig.put(pageCount, new CustomConfig(core, "menus", path));
			}
			pageCount++;
		}
	}
}
