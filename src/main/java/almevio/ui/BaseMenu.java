/*
 * Builds a player's chest inventory from a menu config and records which Hat sits behind each
 * slot. Subclass constructors call loadMenu first, which creates the inventory from settings.title
 * and settings.size, and then loadItems, which walks every items.<slot> section, builds the item
 * and its Hat, stores the Hat in items and places the item in the inventory. open only shows the
 * inventory that loadMenu created. targetHat, when set before loadItems runs, replaces any
 * purchase_item entry with that hat.
 */
package almevio.ui;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.config.CustomConfig;
import almevio.particles.ParticleEffect;
import almevio.util.ItemUtil;

public abstract class BaseMenu {

	protected final Core core;
	protected String fileName;
	protected Player owner;
	protected CustomConfig config;
	/**
	 * Slot number to Hat for the slot; filled by loadItems and setHat and read by getHat.
	 */
	protected HashMap<Integer, Hat> items;
	protected Inventory inventory;
	protected Hat targetHat;

	public BaseMenu(final Core core) {
		this.core = core;
		this.items = new HashMap<Integer, Hat>();
	}

	public BaseMenu(final Core core, final Player owner, final CustomConfig config) {
		this(core);
		this.owner = owner;
		this.config = config;
		// config must be non-null here, since getName is called on it straight away.
		this.fileName = this.config.getName();
	}

	/**
	 * Does nothing but log when the owner or inventory is missing; inventory stays null until
	 * loadMenu succeeds.
	 */
	public void open() {
		if (this.owner != null) {
			if (this.inventory != null) {
				this.owner.openInventory(this.inventory);
			} else {
				Core.log("Erorr opening inventory: inventory is null");
			}
		} else {
			Core.log("Error opening inventory: owner is null");
		}
	}

	protected boolean loadMenu() {
		if (config == null) {
			Core.log("Tried to load menu with an invalid config file");
			return false;
		}
		String title = config.getConfig().getString("settings.title"); 
		title = ChatColor.translateAlternateColorCodes('&', title);

		int size = config.getConfig().getInt("settings.size"); 
		// settings.size counts rows: 3 gives 27 slots, 6 gives 54, and 7 gives 63, which is cut to
		// 54.
		size = size * 9;

		if (size > 54) {
			size = 54;
		}

		this.inventory = Bukkit.createInventory(null, size, title);

		return true;
	}

	public Player getOwner() {
		return owner;
	}

	public Hat getHat(int slot) {
		return items.get(slot);
	}

	public void removeHat(int slot) {
		items.remove(slot);
	}

	public void setHat(int slot, Hat hat) {
		items.put(slot, hat);
	}

	public Inventory getInventory() {
		return inventory;
	}

	/**
	 * Needs a successful loadMenu because items are placed into inventory. Each key under items
	 * must be an integer string, or Integer.valueOf throws NumberFormatException.
	 */
	@SuppressWarnings("deprecation")
	protected void loadItems() {
		if (config.getConfig().contains("items")) {

			for (String key : config.getConfig().getConfigurationSection("items").getKeys(false)) {
				String path = "items." + key + ".";
				int slot = Integer.valueOf(key);
				boolean purchaseItem = false;

				String itemId = config.getString(path + "id");
				ItemStack item = null;
				// A purchase_item entry with no targetHat falls back to a normal config-built
				// item.
				if (!itemId.equalsIgnoreCase("purchase_item")) {
					item = ItemUtil.createBaseItem(config, path);
				} else if (targetHat != null) {
					item = targetHat.getItemStack();
					purchaseItem = true;
				} else {
					item = ItemUtil.createBaseItem(config, path);
				}

				if (item != null) {
					Hat hat = null;
					// The purchase slot reuses targetHat itself, so loadHatNode is only run for
					// hats built from the config.
					if (!purchaseItem) {
						hat = ItemUtil.createHat(config, core, item, owner, path);
					} else if (targetHat != null) {
						hat = targetHat;
					} else {
						hat = ItemUtil.createHat(config, core, item, owner, path);
					}
					if (hat != null) {
						items.put(slot, hat);
						if (!purchaseItem)
							ItemUtil.loadHatNode(hat, null, config);
					}

					// Skull items with damage 3 get the menu owner's name as skull owner.
					if (hat != null && hat.getMaterial().equals(Material.SKULL_ITEM) && hat.getDamage() == 3) {
						SkullMeta meta = (SkullMeta) item.getItemMeta();
						meta.setOwner(owner.getName());
						item.setItemMeta(meta);
					}

					try {
						// The item is shown when there is no hat, when the particle name is
						// unknown, or when the named particle is supported; a slot beyond the
						// inventory size is logged and skipped, but its Hat stays in items.
						if (hat == null || ParticleEffect.fromName(hat.getParticle()) == null || ParticleEffect.fromName(hat.getParticle()).isSupported())
							inventory.setItem(slot, item);
					} catch (ArrayIndexOutOfBoundsException e) {
						Core.log("Error creating item in inventory, slot too large!");
					}
				}
				else {
					Core.log("Item is null");
				}
			}
		}

	}

	protected Hat loadNode(Hat hat) {
		return null;
	}

}
