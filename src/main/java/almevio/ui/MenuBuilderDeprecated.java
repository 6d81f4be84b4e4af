/*
 * Keeps the state for an in-game menu editor: for each player, the EditorMenu being edited and the
 * slot being edited, plus two shared 54-slot builder inventories. The constructor fills the
 * particle-to-icon map first, then builds the particle selection inventory from it and the main
 * settings inventory. Each open method records the player's BuilderState and sets the
 * switching-menu flag in StateManager before opening. editNewMenu writes a new menu file with a
 * default title and six rows, wraps it in an EditorMenu and opens it.
 */
package almevio.ui;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import almevio.Core;
import almevio.config.CustomConfig;
import almevio.editor.BuilderState;
import almevio.editor.EditorMenu;
import almevio.manager.StateManager;
import almevio.particles.ParticleEffect;
import almevio.util.ItemUtil;

@SuppressWarnings("unused")
public class MenuBuilderDeprecated {

	final Core core;
	/**
	 * Player UUID to the menu they are editing; entries are only added by editNewMenu.
	 */
	private Map<UUID, BaseMenu> menus;
	/**
	 * Player UUID to the slot being edited; getPlayerEditingSlot reads it back.
	 */
	private Map<UUID, Integer> playerEditingSlot;
	private Inventory builderMainMenu;
	private Inventory builderParticleMenu;
	private Map<String, ItemStack> particles;

	public MenuBuilderDeprecated(Core core) {
		this.core = core;
		this.menus = new HashMap<UUID, BaseMenu>();
		this.playerEditingSlot = new HashMap<UUID, Integer>();
		this.particles = new HashMap<String, ItemStack>();
		// The map must be filled before generateParticleMenu reads it, and both inventories must
		// exist before the generate methods put items into them.
		generateParticleMap();
		this.builderMainMenu = Bukkit.createInventory(null, 6 * 9,
				"Particle Settings");
		this.builderParticleMenu = Bukkit.createInventory(null, 6 * 9,
				"Select a Particle");
		generateParticleMenu();
		generateMainMenu();
	}

	/**
	 * The name gains a .yml suffix, so "shop" becomes shop.yml under menus; any menu the player
	 * was already editing is replaced.
	 */
	public void editNewMenu(Player player, String menuName) {
		CustomConfig config = createNewMenuConfig(menuName + ".yml");
		EditorMenu menu = new EditorMenu(core, player, config, true);
		menus.put(player.getUniqueId(), menu);
		core.getStateManager().setPlayerBuildingParticle(player.getUniqueId(),
				true);
		core.getStateManager().setBuilderState(player.getUniqueId(),
				BuilderState.BASE_MENU);
		menu.open();
	}

	public void openParticleMenu(final Player player) {
		final UUID id = player.getUniqueId();
		if (this.builderParticleMenu != null) {
			StateManager stateManager = core.getStateManager();
			stateManager
					.setBuilderState(id, BuilderState.PARTICLE_MENU);
			stateManager.setPlayerSwitchingMenu(id, true);
			// All players share this one inventory, which is opened as it is.
			player.openInventory(builderParticleMenu);
		}
	}

	public void openMainMenu(final Player player) {
		final UUID id = player.getUniqueId();
		if (this.builderMainMenu != null) {
			// Each opening gets its own inventory with the template's size, title and contents,
			// rather than the shared template object.
			Inventory menu = Bukkit.createInventory(null,
					builderMainMenu.getSize(), builderMainMenu.getTitle());
			menu.setContents(builderMainMenu.getContents());
			StateManager stateManager = core.getStateManager();
			stateManager.setBuilderState(id, BuilderState.MAIN_MENU);
			stateManager.setPlayerSwitchingMenu(id, true);
			player.openInventory(menu);
		}
	}

	public void openBaseMenu(final Player player) {
		final UUID id = player.getUniqueId();
		// Does nothing when the player has no menu recorded in menus.
		if (getBaseEditingMenu(id) != null) {
			BaseMenu menu = getBaseEditingMenu(id);
			StateManager stateManager = core.getStateManager();
			stateManager.setBuilderState(id, BuilderState.BASE_MENU);
			stateManager.setPlayerSwitchingMenu(id, true);
			menu.open();
		}
	}

	public BaseMenu getBaseEditingMenu(final UUID id) {
		if (menus.get(id) != null) {
			return menus.get(id);
		}
		return null;
	}

	public void setPlayerEditingSlot(final UUID id, int slot) {
		playerEditingSlot.put(id, slot);
	}

	/**
	 * Returns 0 when no slot is recorded, which callers cannot tell apart from slot 0.
	 */
	public int getPlayerEditingSlot(final UUID id) {
		if (playerEditingSlot.get(id) != null) {
			return playerEditingSlot.get(id);
		}
		return 0;
	}

	private CustomConfig createNewMenuConfig(String fullName) {
		CustomConfig cConfig = new CustomConfig(core, "menus", fullName);
		FileConfiguration config = cConfig.getConfig();
		// Defaults are written and saved only when the config loaded; size 6 is rows, which
		// loadMenu turns into 54 slots.
		if (config != null) {
			config.set("settings.title", "Editing new menu");
			config.set("settings.size", 6);
			cConfig.save();
		}
		return cConfig;
	}

	private void generateMainMenu() {
		ItemStack backButton = ItemUtil.createItem(Material.NETHER_STAR, 1, 0,
				"\u00A76Main Menu");
		// Slot 49 is 45 + 4, the fifth column of the sixth and last row.
		this.builderMainMenu.setItem(49, backButton);
	}

	/**
	 * HashMap iteration order decides icon positions, not the order of the puts. Names that
	 * ParticleEffect does not know, or that need extra data, are skipped, and i counts only placed
	 * icons. At most 42 icons fill slots 0 to 41, so they never reach the back item at 49.
	 */
	private void generateParticleMenu() {
		int i = 0;
		for (Map.Entry<String, ItemStack> entry : particles.entrySet()) {
			if (ParticleEffect.fromName(entry.getKey()) == null
					|| ParticleEffect.fromName(entry.getKey()).hasProperty(
							ParticleEffect.ParticleProperty.REQUIRES_DATA)) {
				continue;
			}
			String name = entry.getKey();
			ItemStack item = entry.getValue();
			if (item != null) {
				ItemMeta itemMeta = item.getItemMeta();
				itemMeta.setDisplayName("\u00a7eParticle: \u00a7f" + name);
				itemMeta.setLore(Arrays.asList("\u00a7eClick to select"));
				item.setItemMeta(itemMeta);
			}
			this.builderParticleMenu.setItem(i, item);
			i++;
		}
		ItemStack backButton = ItemUtil.createItem(Material.NETHER_STAR, 1, 0,
				"\u00A76Main Menu");
		this.builderParticleMenu.setItem(49, backButton);
	}

	/**
	 * Keys are ParticleEffect names, so the fromName lookup in generateParticleMenu can find them,
	 * and a repeated name would replace the earlier entry. Effects that share an icon material,
	 * such as the three explosions on TNT, each get their own ItemStack, so setting the display
	 * name on one does not change another.
	 */
	private void generateParticleMap() {
		particles.put(ParticleEffect.BARRIER.getName(),
				new ItemStack(Material.BARRIER, 1));
		particles.put(ParticleEffect.CLOUD.getName(),
				new ItemStack(Material.WOOL, 1));
		particles.put(ParticleEffect.CRIT.getName(),
				new ItemStack(Material.DIAMOND_CHESTPLATE, 1));
		particles.put(ParticleEffect.CRIT_MAGIC.getName(),
				new ItemStack(Material.DIAMOND_SWORD, 1));
		particles.put(ParticleEffect.DRAGON_BREATH.getName(),
				new ItemStack(Material.DRAGON_EGG, 1));
		particles.put(ParticleEffect.DRIP_LAVA.getName(),
				new ItemStack(Material.LAVA_BUCKET, 1));
		particles.put(ParticleEffect.DRIP_WATER.getName(),
				new ItemStack(Material.WATER_BUCKET, 1));
		particles.put(ParticleEffect.ENCHANTMENT_TABLE.getName(),
				new ItemStack(Material.ENCHANTMENT_TABLE, 1));
		particles.put(ParticleEffect.END_ROD.getName(),
				new ItemStack(Material.END_ROD, 1));
		particles.put(ParticleEffect.EXPLOSION_HUGE.getName(),
				new ItemStack(Material.TNT, 1));
		particles.put(ParticleEffect.EXPLOSION_LARGE.getName(),
				new ItemStack(Material.TNT, 1));
		particles.put(ParticleEffect.EXPLOSION_NORMAL.getName(),
				new ItemStack(Material.TNT, 1));
		particles.put(ParticleEffect.FIREWORKS_SPARK.getName(),
				new ItemStack(Material.FIREWORK, 1));
		particles.put(ParticleEffect.FLAME.getName(), new ItemStack(
				Material.FURNACE, 1));
		particles.put(ParticleEffect.FOOTSTEP.getName(), new ItemStack(
				Material.CHAINMAIL_BOOTS, 1));
		particles.put(ParticleEffect.HEART.getName(), new ItemStack(
				Material.REDSTONE_BLOCK, 1));
		particles.put(ParticleEffect.ITEM_CRACK.getName(), new ItemStack(
				Material.DIAMOND_BLOCK, 1));
		particles.put(ParticleEffect.ITEM_TAKE.getName(), new ItemStack(
				Material.DIAMOND_BLOCK, 1));
		particles.put(ParticleEffect.LAVA.getName(), new ItemStack(
				Material.LAVA_BUCKET, 1));
		particles.put(ParticleEffect.MOB_APPEARANCE.getName(), new ItemStack(
				Material.SKULL_ITEM, 1, (short) 2));
		particles.put(ParticleEffect.NOTE.getName(), new ItemStack(
				Material.NOTE_BLOCK, 1));
		particles.put(ParticleEffect.REDSTONE.getName(), new ItemStack(
				Material.REDSTONE, 1));
		particles.put(ParticleEffect.SLIME.getName(), new ItemStack(
				Material.SLIME_BLOCK, 1));
		particles.put(ParticleEffect.SMOKE_LARGE.getName(), new ItemStack(
				Material.INK_SACK, 1, (short) 15));
		particles.put(ParticleEffect.SMOKE_NORMAL.getName(), new ItemStack(
				Material.FLINT_AND_STEEL, 1));
		particles.put(ParticleEffect.SNOW_SHOVEL.getName(), new ItemStack(
				Material.SNOW_BLOCK, 1));
		particles.put(ParticleEffect.SNOWBALL.getName(), new ItemStack(
				Material.SNOW_BALL, 1));
		particles.put(ParticleEffect.SPELL.getName(), new ItemStack(
				Material.POTION, 1));
		particles.put(ParticleEffect.SPELL_INSTANT.getName(), new ItemStack(
				Material.SPLASH_POTION, 1));
		particles.put(ParticleEffect.SPELL_MOB.getName(), new ItemStack(
				Material.POTION, 1));
		particles.put(ParticleEffect.SPELL_MOB_AMBIENT.getName(),
				new ItemStack(Material.POTION, 1));
		particles.put(ParticleEffect.SPELL_WITCH.getName(), new ItemStack(
				Material.SPLASH_POTION, 1));
		particles.put(ParticleEffect.SUSPENDED.getName(), new ItemStack(
				Material.BEDROCK, 1));
		particles.put(ParticleEffect.SUSPENDED_DEPTH.getName(), new ItemStack(
				Material.BEDROCK, 1));
		particles.put(ParticleEffect.SWEEP_ATTACK.getName(), new ItemStack(
				Material.IRON_SWORD, 1));
		particles.put(ParticleEffect.TOWN_AURA.getName(), new ItemStack(
				Material.BEACON, 1));
		particles.put(ParticleEffect.VILLAGER_ANGRY.getName(), new ItemStack(
				Material.SKULL_ITEM, 1, (short) 1));
		particles.put(ParticleEffect.VILLAGER_HAPPY.getName(), new ItemStack(
				Material.SKULL_ITEM, 1, (short) 3));
		particles.put(ParticleEffect.WATER_BUBBLE.getName(), new ItemStack(
				Material.FISHING_ROD, 1));
		particles.put(ParticleEffect.WATER_DROP.getName(), new ItemStack(
				Material.WATER_BUCKET, 1));
		particles.put(ParticleEffect.WATER_SPLASH.getName(), new ItemStack(
				Material.BOAT, 1));
		particles.put(ParticleEffect.WATER_WAKE.getName(), new ItemStack(
				Material.BOAT, 1));
	}
}
