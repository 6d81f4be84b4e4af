/*
 * Builds three shared 54-slot editor inventories and a map from particle names to icon items, and
 * offers helpers that write hat properties or an empty-slot look onto menu icons. The static
 * initializer fills the particle map first, because the particle menu is laid out by walking that
 * map; the main and colour menus use fixed slots. The map, the inventories and the item stacks are
 * static and handed out as live objects, so every caller shares them and can change them. Menu
 * configs are made separately, as CustomConfig files under "menus" with a default title and size.
 */
package almevio.editor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.config.CustomConfig;
import almevio.particles.ParticleEffect;
import almevio.util.ItemUtil;

public class StaticEditor {

	/**
	 * Keyed by ParticleEffect.getName(). Being a HashMap, its iteration order is not the order of
	 * the puts in generateParticleMap, and buildParticleMenu follows that iteration order.
	 */
	private static Map<String, ItemStack> particleDictionary = new HashMap<String, ItemStack>();
	/**
	 * 54 slots form six rows of nine, so slot n sits at row n / 9, column n % 9; for example slot
	 * 49 is row 5, column 4, the middle of the bottom row.
	 */
	private static Inventory particleMenu = Bukkit.createInventory(null, 54, "Select a particle");
	private static Inventory mainMenu = Bukkit.createInventory(null, 54, "Main Menu");
	private static Inventory colorMenu = Bukkit.createInventory(null, 54, "Select a color");
	
	static {
		// The map must be filled before buildParticleMenu runs, since that method only places
		// icons it finds in the map; with the calls swapped the particle menu would hold just the
		// back button.
		generateParticleMap();
		buildParticleMenu();
		buildMainMenu();
		buildColorMenu();
	}
	
	/**
	 * Get the icon for a particle, given its name
	 * @param name the name of the particle
	 * @return the icon for the particle, null if the particle doesn't exist
	 */
	public static ItemStack getParticleItem(String name)
	{
		// Returns the stack held in the map, not a copy, so changing the returned item also
		// changes what later lookups and getDictionary return. Unknown names give null.
		if(particleDictionary.get(name) != null)
			return particleDictionary.get(name);
		
		return null;
	}
	
	/**
	 * Creates a new menu config with default settings
	 * @param core the plugin instance
	 * @param fullName the name of the menu
	 * @return the menu config
	 */
	public static CustomConfig createNewMenuConfig(Core core, String fullName)
	{
		CustomConfig cConfig = new CustomConfig(core, "menus", fullName);
		FileConfiguration config = cConfig.getConfig();
		// When no FileConfiguration is available, no defaults are written and nothing is saved,
		// but the CustomConfig is still returned.
		if(config != null)
		{
			// set replaces any value already stored under these two keys, so a config that already
			// exists loses its own title and size here.
			config.set("settings.title", "Editing new menu");
			config.set("settings.size", 6);
			cConfig.save();
		}
		return cConfig;
	}
	
	public static Inventory getParticleMenu()
	{
		// Holds one icon for each dictionary particle that ParticleEffect.fromName resolves and
		// that does not need data, plus the back button.
		return particleMenu;
	}
	
	/**
	 * Returns a ready to use menu for configuring the properties of a hat
	 * @return the ready to use menu
	 */
	public static Inventory getMainMenu()
	{
		return mainMenu;
	}
	
	/**
	 * Returns a ready to use menu to change the color of the particle
	 * @return the ready to use menu
	 */
	public static Inventory getColorMenu()
	{
		return colorMenu;
	}
	
	/**
	 * Sets the metadata and lore of an item with the values of its associated hat
	 * @param item the icon of a slot that exists in the menu
	 * @param hat the hat associated with the item
	 */
	public static void updateItemMeta(ItemStack item, Hat hat)
	{
		// Works on the given stack in place; the metadata must be read, edited and set back for
		// the change to take effect.
		ItemMeta itemMeta = item.getItemMeta();
		
		// With no metadata or no hat the item is left unchanged.
		if(itemMeta != null && hat != null)
		{
			// The whole lore is replaced and the display name is kept. The first text lines give
			// type, location and effect through ItemUtil and speed and count as raw values; the
			// last two give the click actions.
			List<String> lore = new ArrayList<String>();
			lore.add("§7Properties:");
			lore.add("§7> type: §f" + ItemUtil.getType(hat.getType()));
			lore.add("§7• location: §f" + ItemUtil.getPosition(hat.getLocation()));
			lore.add("§7- effect: §f" + ItemUtil.getEffectFromId(hat.getEffect()));
			lore.add("§7> speed: §f" + hat.getSpeed());
			lore.add("§7> count: §f" + hat.getCount());
			lore.add("");
			lore.add("§eLeft click | Edit");
			lore.add("§eRight click | Change particle");
			
			itemMeta.setLore(lore);
			item.setItemMeta(itemMeta);
		}
	}
	
	/**
	 * Give the item the properties that mark it as an empty slot
	 * @param item the item to modify 
	 */
	public static void resetItemMeta(ItemStack item)
	{
		// Changes the stack in place; it has no effect when the item has no metadata.
		ItemMeta itemMeta = item.getItemMeta();
		
		if(itemMeta != null)
		{
			itemMeta.setDisplayName("§bEmpty Slot");
			itemMeta.setLore(Arrays.asList("§eClick to add a new particle"));
			item.setItemMeta(itemMeta);
			// Type and durability are set after the metadata is applied, so the pane look comes
			// from these two calls rather than from the original item type.
			item.setType(Material.STAINED_GLASS_PANE);
			item.setDurability((short)8);	
		}
	}
	
	/**
	 * Get the dictionary map of particle item mappings
	 * @return the particle name string to particle item stack map
	 */
	public static Map<String, ItemStack> getDictionary()
	{ 
		// The live map, not a copy: puts or removals through it change what getParticleItem
		// returns.
		return particleDictionary; 
	}
	
	private static void buildParticleMenu()
	{		
		// i is the next free slot, counting from 0 at the top left.
		int i = 0;
		for (Map.Entry<String, ItemStack> entry : particleDictionary.entrySet())
		{
			// Names that ParticleEffect.fromName cannot resolve are skipped and take no slot.
			if(ParticleEffect.fromName(entry.getKey()) == null)
				continue;
			// Particles with REQUIRES_DATA stay in the dictionary but get no slot and keep their
			// plain, unrenamed metadata.
			if(!ParticleEffect.fromName(entry.getKey()).hasProperty(ParticleEffect.ParticleProperty.REQUIRES_DATA))
			{
				String name = entry.getKey();
				ItemStack item = entry.getValue();
				
				if(item != null)
				{
					// This edits the stack stored in the dictionary, so after class loading
					// getParticleItem returns these renamed icons for every particle placed here.
					ItemMeta itemMeta = item.getItemMeta();
					itemMeta.setDisplayName("§eParticle: §f" + name);
					itemMeta.setLore(Arrays.asList("§eClick to select"));
					item.setItemMeta(itemMeta);
				}
				
				// i only advances when an icon is placed, so the shown particles fill slots 0, 1,
				// 2 and on with no gaps.
				particleMenu.setItem(i, item);
				i++;
			}
		}
		
		//Create the back button and place it at slot 49
		ItemStack backButton = ItemUtil.createItem(Material.NETHER_STAR, 1, 0, "§6Main Menu");
		// Slot 49 is the middle of the bottom row.
		particleMenu.setItem(49, backButton);
	}
	
	private static void buildMainMenu()
	{
		// MenuBuilder reads these slot numbers (12 for the particle, 19 for the type and so on), so
		// moving an item here needs the same change there.
		mainMenu.setItem(12, ItemUtil.createItem(Material.REDSTONE, 1, 0, "§eChange Particle", "§7Change the primary particle", "§7that will be displayed"));
		mainMenu.setItem(14, ItemUtil.createItem(Material.WOOD_BUTTON, 1, 0, "§eChange Slot", "§7Change the slot this particle", "§7will appear in when", "§7players use /h"));
		
		// The three selector lores built here always show the first option of each list as
		// selected.
		mainMenu.setItem(19, ItemUtil.createItem(Material.INK_SACK, 1, 8, "§eChange Type", "§7• §6Halo (Selected)", "§7• Trail", "§7• Directional", "", "§eLeft click - Move down", "§eRight click - Move up"));
		mainMenu.setItem(20, ItemUtil.createItem(Material.INK_SACK, 1, 8, "§eChange Location", "§7• §6Head (Selected)", "§7• Waist", "§7• Feet", "", "§eLeft click - Move down", "§eRight click - Move up"));
		mainMenu.setItem(21, ItemUtil.createItem(Material.INK_SACK, 1, 8, "§eChange Effect", "§7• §6None (Selected)", "§7• Cape", "§7• Wings", "", "§eLeft click - Move down", "§eRight click - Move up"));
		
		mainMenu.setItem(23, ItemUtil.createItem(Material.GOLD_NUGGET, 1, 0, "§eChange Price"));
		mainMenu.setItem(24, ItemUtil.createItem(Material.MINECART, 1, 0, "§eChange Speed"));
		mainMenu.setItem(25, ItemUtil.createItem(Material.NETHER_WARTS, 1, 0, "§eChange Count"));
		
		mainMenu.setItem(29, ItemUtil.createItem(Material.DIODE, 1, 0, "§eChange Mode"));
		mainMenu.setItem(30, ItemUtil.createItem(Material.REDSTONE_COMPARATOR, 1, 0, "§eChange Action"));

		mainMenu.setItem(32, ItemUtil.createItem(Material.INK_SACK, 1, 11, "§eChange Color"));
		mainMenu.setItem(33, ItemUtil.createItem(Material.TRIPWIRE_HOOK, 1, 0, "§eChange Permission"));
		
		// The back button sits at slot 48 here and in the colour menu, but at slot 49 in the
		// particle menu.
		mainMenu.setItem(48, ItemUtil.createItem(Material.NETHER_STAR, 1, 0, "§eMain Menu"));
	}
	
	private static void buildColorMenu()
	{
		// The sixteen colours sit in the inner seven columns of rows 1 to 3: slots 10 to 16, 19 to
		// 25, then 28 and 29, leaving the outer columns empty; for example slot 19 is row 2,
		// column 1.
		colorMenu.setItem(10, ItemUtil.createItem(Material.WOOL, 1, 0, "White"));
		colorMenu.setItem(11, ItemUtil.createItem(Material.WOOL, 1, 8, "Light Gray"));
		colorMenu.setItem(12, ItemUtil.createItem(Material.WOOL, 1, 7, "Dark Gray"));
		colorMenu.setItem(13, ItemUtil.createItem(Material.WOOL, 1, 15, "Black"));
		colorMenu.setItem(14, ItemUtil.createItem(Material.WOOL, 1, 14, "Red"));
		colorMenu.setItem(15, ItemUtil.createItem(Material.WOOL, 1, 13, "Green"));
		colorMenu.setItem(16, ItemUtil.createItem(Material.WOOL, 1, 11, "Blue"));
		colorMenu.setItem(19, ItemUtil.createItem(Material.WOOL, 1, 3, "Light Blue"));
		colorMenu.setItem(20, ItemUtil.createItem(Material.WOOL, 1, 2, "Magenta"));
		colorMenu.setItem(21, ItemUtil.createItem(Material.WOOL, 1, 10, "Purple"));
		colorMenu.setItem(22, ItemUtil.createItem(Material.WOOL, 1, 9, "Cyan"));
		colorMenu.setItem(23, ItemUtil.createItem(Material.WOOL, 1, 12, "Brown"));
		colorMenu.setItem(24, ItemUtil.createItem(Material.WOOL, 1, 5, "Lime"));
		colorMenu.setItem(25, ItemUtil.createItem(Material.WOOL, 1, 1, "Orange"));
		colorMenu.setItem(28, ItemUtil.createItem(Material.WOOL, 1, 4, "Yellow"));
		colorMenu.setItem(29, ItemUtil.createItem(Material.WOOL, 1, 6, "Pink"));
		
		colorMenu.setItem(48, ItemUtil.createItem(Material.NETHER_STAR, 1, 0, "§eMain Menu"));
	}
	
	/**
	 * Generates a map of particle names -> particle items from the class {@link ParticleEffect}
	 */
	private static void generateParticleMap()
	{
		// These six materials are looked up by name through ItemUtil.getMaterial instead of
		// Material constants; SPELL_WITCH and SPELL_INSTANT get the same material but separate
		// stacks.
		particleDictionary.put(ParticleEffect.BARRIER.getName(), new ItemStack(ItemUtil.getMaterial("BARRIER"), 1));
		particleDictionary.put(ParticleEffect.DRAGON_BREATH.getName(), new ItemStack(ItemUtil.getMaterial("DRAGON_EGG"), 1));
		particleDictionary.put(ParticleEffect.SLIME.getName(), new ItemStack(ItemUtil.getMaterial("SLIME_BLOCK"), 1));
		particleDictionary.put(ParticleEffect.SPELL_WITCH.getName(), new ItemStack(ItemUtil.getMaterial("SPLASH_POTION"), 1));
		particleDictionary.put(ParticleEffect.END_ROD.getName(), new ItemStack(ItemUtil.getMaterial("END_ROD"), 1));
		particleDictionary.put(ParticleEffect.SPELL_INSTANT.getName(), new ItemStack(ItemUtil.getMaterial("SPLASH_POTION"), 1));
		
		// Each put makes its own stack, so particles that share a material, such as the three
		// explosions with TNT, still get separate icons that buildParticleMenu renames one by one.
		particleDictionary.put(ParticleEffect.CLOUD.getName(), new ItemStack(Material.WOOL, 1));
		particleDictionary.put(ParticleEffect.CRIT.getName(), new ItemStack(Material.DIAMOND_CHESTPLATE, 1));
		particleDictionary.put(ParticleEffect.CRIT_MAGIC.getName(), new ItemStack(Material.DIAMOND_SWORD, 1));
		particleDictionary.put(ParticleEffect.DRIP_LAVA.getName(), new ItemStack(Material.LAVA_BUCKET, 1));
		particleDictionary.put(ParticleEffect.DRIP_WATER.getName(), new ItemStack(Material.WATER_BUCKET, 1));
		particleDictionary.put(ParticleEffect.ENCHANTMENT_TABLE.getName(), new ItemStack(Material.ENCHANTMENT_TABLE, 1));
		particleDictionary.put(ParticleEffect.EXPLOSION_HUGE.getName(), new ItemStack(Material.TNT, 1));
		particleDictionary.put(ParticleEffect.EXPLOSION_LARGE.getName(), new ItemStack(Material.TNT, 1));
		particleDictionary.put(ParticleEffect.EXPLOSION_NORMAL.getName(), new ItemStack(Material.TNT, 1));
		particleDictionary.put(ParticleEffect.FIREWORKS_SPARK.getName(), new ItemStack(Material.FIREWORK, 1));
		particleDictionary.put(ParticleEffect.FLAME.getName(), new ItemStack(Material.FURNACE, 1));
		particleDictionary.put(ParticleEffect.FOOTSTEP.getName(), new ItemStack(Material.CHAINMAIL_BOOTS, 1));
		particleDictionary.put(ParticleEffect.HEART.getName(), new ItemStack(Material.REDSTONE_BLOCK, 1));
		particleDictionary.put(ParticleEffect.ITEM_CRACK.getName(), new ItemStack(Material.DIAMOND_BLOCK, 1));
		particleDictionary.put(ParticleEffect.ITEM_TAKE.getName(), new ItemStack(Material.DIAMOND_BLOCK, 1));
		particleDictionary.put(ParticleEffect.LAVA.getName(), new ItemStack(Material.LAVA_BUCKET, 1));
		particleDictionary.put(ParticleEffect.MOB_APPEARANCE.getName(), new ItemStack(Material.SKULL_ITEM, 1, (short)2));
		particleDictionary.put(ParticleEffect.NOTE.getName(), new ItemStack(Material.NOTE_BLOCK, 1));
		particleDictionary.put(ParticleEffect.REDSTONE.getName(), new ItemStack(Material.REDSTONE, 1));
		particleDictionary.put(ParticleEffect.SMOKE_LARGE.getName(), new ItemStack(Material.INK_SACK, 1, (short)15));
		particleDictionary.put(ParticleEffect.SMOKE_NORMAL.getName(), new ItemStack(Material.FLINT_AND_STEEL, 1));
		particleDictionary.put(ParticleEffect.SNOW_SHOVEL.getName(), new ItemStack(Material.SNOW_BLOCK, 1));
		particleDictionary.put(ParticleEffect.SNOWBALL.getName(), new ItemStack(Material.SNOW_BALL, 1));
		particleDictionary.put(ParticleEffect.SPELL.getName(), new ItemStack(Material.POTION, 1));
		particleDictionary.put(ParticleEffect.SPELL_MOB.getName(), new ItemStack(Material.POTION, 1));
		particleDictionary.put(ParticleEffect.SPELL_MOB_AMBIENT.getName(), new ItemStack(Material.POTION, 1));
		particleDictionary.put(ParticleEffect.SUSPENDED.getName(), new ItemStack(Material.BEDROCK, 1));
		particleDictionary.put(ParticleEffect.SUSPENDED_DEPTH.getName(), new ItemStack(Material.BEDROCK, 1));
		particleDictionary.put(ParticleEffect.SWEEP_ATTACK.getName(), new ItemStack(Material.IRON_SWORD, 1));
		particleDictionary.put(ParticleEffect.TOWN_AURA.getName(), new ItemStack(Material.BEACON, 1));
		particleDictionary.put(ParticleEffect.VILLAGER_ANGRY.getName(), new ItemStack(Material.SKULL_ITEM, 1, (short)1));
		particleDictionary.put(ParticleEffect.VILLAGER_HAPPY.getName(), new ItemStack(Material.SKULL_ITEM, 1, (short)3));
		particleDictionary.put(ParticleEffect.WATER_BUBBLE.getName(), new ItemStack(Material.FISHING_ROD, 1));
		particleDictionary.put(ParticleEffect.WATER_DROP.getName(), new ItemStack(Material.WATER_BUCKET, 1));
		particleDictionary.put(ParticleEffect.WATER_SPLASH.getName(), new ItemStack(Material.BOAT, 1));
		particleDictionary.put(ParticleEffect.WATER_WAKE.getName(), new ItemStack(Material.BOAT, 1));
	}
}
