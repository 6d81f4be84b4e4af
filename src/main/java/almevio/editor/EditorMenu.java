/*
 * Builds the editor's view of one menu file: each slot of a rows-by-9 inventory holds either the
 * item configured under items.<slot> or a placeholder pane that BuilderState treats as an empty
 * slot.
 */
package almevio.editor;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import almevio.Core;
import almevio.config.CustomConfig;
import almevio.ui.BaseMenu;
import almevio.util.ItemUtil;

public class EditorMenu extends BaseMenu {

	private int rows = 6;
	
	public EditorMenu(Core plugin, Player owner, CustomConfig config, boolean newSetup) {
		super(plugin, owner, config);
		
		// A new setup writes a default title and six rows and saves them, leaving rows at 6;
		// otherwise rows comes from settings.size, which reads as 0 when the key is absent, so no
		// slots are filled.
		if(newSetup) {
			config.getConfig().set("settings.title", config.getName());
			config.getConfig().set("settings.size", 6);
			config.save();
		} else {
			rows = config.getConfig().getInt("settings.size");
		}
		// Items are filled only when loadMenu reports success.
		if(loadMenu()) loadItems();
	}
	
	@Override
	public void loadItems() {
		boolean editMode = true;
		boolean hasItems = config.getConfig().contains("items");
		ItemStack item;
		ItemMeta meta;
		FileConfiguration cfg = config.getConfig();
		
		for(int i = 0; i < (rows * 9); i++) {
			editMode = true;
			if(hasItems && cfg.contains("items." + i)) {
				editMode = false;
				loadParticleInformation(i);
			}
			if(editMode) {
				item = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)8);
				meta = item.getItemMeta();
				meta.setDisplayName("§bEmpty Slot");
				meta.setLore(Arrays.asList("§eClick to customize"));
				item.setItemMeta(meta);
				inventory.setItem(i, item);
			}
		}
	}
	
	/**
	 * The click hints match processBaseMenu, which opens the editor on a left click and deletes
	 * the slot on a right click.
	 */
	private void loadParticleInformation(int slot) {
		
		String path = "items." + slot + ".";
		ItemStack base = ItemUtil.createBaseItem(config, path);
		ItemMeta meta = base.getItemMeta();
		String itemName = config.getString(path + "name");
		
		// A missing name falls back to a red warning naming the file, so the item still has a
		// display name and BuilderState does not ignore clicks on it.
		if(itemName.equals("")) {
			itemName = "&cName not set in " + config.getName();
		}
		itemName = ChatColor.translateAlternateColorCodes('&', itemName);
		meta.setDisplayName(itemName);
		meta.setLore(Arrays.asList("§eLeft click - Customize", "§eRight click - Change Slot"));
		base.setItemMeta(meta);
		inventory.setItem(slot, base);
	}
	
	
}
