/*
 * Holds one player's menu-editing session and carries out the actions BuilderState picks from that
 * player's clicks. It owns the EditorMenu being edited, its own main-menu inventory built from
 * StaticEditor's template, the slot being edited and the item that stands for it. Each screen
 * change first records the new BuilderState in the StateManager, so the next click goes to the
 * matching handler. The update methods change one setting on the slot's Hat and rewrite the lore
 * of the clicked button to show the new value.
 */
package almevio.editor;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.config.CustomConfig;
import almevio.manager.StateManager;
import almevio.util.ItemLore;
import almevio.util.ItemUtil;
import almevio.util.MathUtil;

public class MenuBuilder {

	private final Core core;
	private final Player owner;
	private final UUID ownerID;
	private final StateManager stateManager;
	/**
	 * Set by openNewMenu or openExistingMenu, which have to run before the other screens are
	 * opened.
	 */
	private EditorMenu menu;
	
	private ItemStack targetItem;
	private ItemStack baseItem;
	private Hat targetHat;
	/**
	 * -1 means no slot is selected, and every update method returns early in that case.
	 */
	private int editingSlot;
	
	private Inventory mainMenu;
	
	public MenuBuilder(Core plugin, Player player) {
		
		this.core = plugin;
		this.owner = player;
		this.ownerID = player.getUniqueId();
		this.stateManager = core.getStateManager();
		this.editingSlot = -1;
		// Looks the same as EditorMenu's empty-slot pane, so a deleted slot is handled as empty
		// again in processBaseMenu.
		this.baseItem = ItemUtil.createItem(Material.STAINED_GLASS_PANE, 1, 8, "§bEmpty Slot", "§eClick to customize");
		createMenus();
	}
	
	public void openNewMenu(String filename) {
		
		// The file lives in the menus subfolder and is created if absent; passing true then writes
		// default settings into it.
		CustomConfig config = new CustomConfig(core, "menus", filename);
		menu = new EditorMenu(core, owner, config, true);
		stateManager.setPlayerBuildingParticle(ownerID, true);
		stateManager.setBuilderState(ownerID, BuilderState.BASE_MENU);
		menu.open();
	}
	
	public void openExistingMenu(String filename) {
		
		CustomConfig config = core.getConfigManager().getMenuConfig(filename);
		menu = new EditorMenu(core, owner, config, false);
		stateManager.setPlayerBuildingParticle(ownerID, true);
		stateManager.setBuilderState(ownerID, BuilderState.BASE_MENU);
		menu.open();
	}
	
	/**
	 * Going back clears the selection, so update calls do nothing until a slot is picked again.
	 */
	public void openBaseMenu() {
		
		stateManager.setPlayerSwitchingMenu(ownerID, true);
		stateManager.setBuilderState(ownerID, BuilderState.BASE_MENU);
		setEditingSlot(-1);
		setTargetItem(null);
		menu.open();
	}
	
	public void openMainMenu() {
		
		if(owner != null) {
			// Make sure mainMenu is set
			if(mainMenu == null) createMainMenu();
				
			// Make sure editing a slot was clicked on
			if (getEditingSlot() != -1) {
				
				// Creating hat object if the slot doesn't have one
				if(menu.getHat(getEditingSlot()) == null) {
					
					// A slot picked for the first time gets an empty Hat, because the update
					// methods skip a slot whose Hat is null.
					Hat empty = new Hat();
					menu.setHat(getEditingSlot(), empty);
					Core.log("Creating an empty hat object for slot " + getEditingSlot());
				}
			}
			
			// Creating an itemstack for the slot if it's null
			if(getTargetItem() == null && menu.getHat(getEditingSlot()).getItemStack() == null) {
				
				// Creating itemstack
				ItemStack target = new ItemStack(Material.REDSTONE);
				// When neither a clicked item nor the Hat supplies one, a new Redstone item
				// becomes the target and is stored on the Hat, and a wooden button replaces the
				// pane in the base menu so the slot no longer reads as empty.
				setTargetItem(target);					
				// Creating named itemstack and adding to menu
				ItemStack clickMe = ItemUtil.createItem(Material.WOOD_BUTTON, 1, target.getDurability(), "§bEmpty Particle", "§eLeft Click to customize", "§eRight Click to delete");
				menu.getInventory().setItem(editingSlot, clickMe);
				menu.getHat(getEditingSlot()).setItemStack(target);
				
				Core.log("Creating new ItemStack for slot " + getEditingSlot());
			}
			// Lore is refreshed from this slot's Hat before the screen opens, so it does not show
			// the previous slot's values.
			updateMainMenu();
			stateManager.setPlayerSwitchingMenu(ownerID, true);
			stateManager.setBuilderState(ownerID, BuilderState.MAIN_MENU);
			owner.openInventory(mainMenu);
		}
	}

	public void openParticleMenu() {
		if(owner != null) {
			Inventory particleMenu = StaticEditor.getParticleMenu();
			if(particleMenu != null) {
				stateManager.setPlayerSwitchingMenu(ownerID, true);
				stateManager.setBuilderState(ownerID, BuilderState.PARTICLE_MENU);
				owner.openInventory(particleMenu);
			}
		}
	}
	
	public void openColorMenu() {
		if(owner != null) {
			StaticEditor.getColorMenu();
		}
	}
	
	public void deleteItem(int slot) {
		if(menu != null) {
			Inventory inventory = menu.getInventory();
			
			// Restoring the placeholder and removing the Hat empties the slot both on screen and
			// in the menu's data.
			inventory.setItem(slot, baseItem);
			menu.removeHat(slot);
		}
	}
	
	public ItemStack getTargetItem() {
		return targetItem;
	}

	public void setTargetItem(ItemStack targetItem) {
		this.targetItem = targetItem;
	}
	
	public int getEditingSlot() {
		return editingSlot;
	}
	
	public void setEditingSlot(int slot) {
		
		editingSlot = slot;
	}
	
	/**
	 * direction is +1 or -1 from BuilderState; the result goes through MathUtil.wrap with the
	 * range 0 to 2, and then the clicked button's lore is rewritten to match.
	 */
	public void updateTargetType(ItemStack target, int direction) {
		if(editingSlot == -1) return;
		Hat hat = menu.getHat(editingSlot);
		if(hat != null) {
			int type = hat.getType();
			type += direction;
			type = MathUtil.wrap(type, 0, 2);
			hat.setType(type);
			ItemLore.updateTypeLore(target, type);
		}
	}
	
	public void updateTargetLocation(ItemStack target, int direction) {
		if(editingSlot == -1) return;
		Hat hat = menu.getHat(editingSlot);
		if(hat != null) {
			int location = hat.getLocation();
			location += direction;
			location = MathUtil.wrap(location, 0, 2);
			hat.setLocation(location);
			ItemLore.updateLocationLore(target, location);
		}
	}
	
	public void updateTargetEffect(ItemStack target, int direction) {
		if(editingSlot == -1) return;
		Hat hat = menu.getHat(editingSlot);
		if(hat != null) {
			int effect = hat.getEffect();
			effect += direction;
			effect = MathUtil.wrap(effect, 0, 2);
			hat.setEffect(effect);
			ItemLore.updateEffectLore(target, effect);
		}
	}
	
	public void updateTargetMode(ItemStack target, int direction) {
		if(editingSlot == -1) return;
		Hat hat = menu.getHat(editingSlot);
		if(hat != null) {
			int mode = hat.getMode();
			mode += direction;
			mode = MathUtil.wrap(mode, 0, 2);
			hat.setMode(mode);
			ItemLore.updateModeLore(target, mode);
		}
	}
	
	public void updateTargetAction(ItemStack target, int direction) {
		if(editingSlot == -1) return;
		Hat hat = menu.getHat(editingSlot);
		if(hat != null) {
			int action = hat.getAction();
			action += direction;
			// Action uses a wider range, 0 to 8, than the other cycled settings.
			action = MathUtil.wrap(action, 0, 8);
			hat.setAction(action);
			ItemLore.updateActionLore(target, action);
		}
	}
	
	public void updateTargetPrice(ItemStack target, int direction, int multiplier) {
		if(editingSlot == -1) return;
		Hat hat = menu.getHat(editingSlot);
		if(hat != null) {
			int price = hat.getPrice();
			// The step is direction times multiplier, so a shift right click on a price of 25
			// gives 25 - 10 = 15 before MathUtil.clamp applies the 0 to 1000000 bounds.
			price += (direction * multiplier);
			price = MathUtil.clamp(price, 0, 1000000);
			hat.setPrice(price);
			ItemLore.updatePriceLore(target, price);
		}
	}
	
	public void updateTargetSpeed(ItemStack target, int direction, int multiplier) {
		if(editingSlot == -1) return;
		Hat hat = menu.getHat(editingSlot);
		if(hat != null) {
			int speed = hat.getSpeed();
			speed += (direction * multiplier);
			speed = MathUtil.clamp(speed, 0, 1000000);
			hat.setSpeed(speed);
			ItemLore.updateSpeedLore(target, speed, hat.getParticle());
		}
	}
	
	/**
	 * particleType is the item clicked in the particle menu; its material and durability are
	 * copied onto the main menu's particle button, the target item and the slot's item in the base
	 * menu, which is also renamed to the particle name.
	 */
	public void updateParticleName(String newName, ItemStack particleType) {
		if(editingSlot == -1) return;
		Hat hat = menu.getHat(editingSlot);
		if(hat != null) {
			hat.setParticleName(newName);
			// Update main menu particle type
			ItemStack targetParticle = mainMenu.getItem(12);
			// Slot 12 is the particle button of the main-menu layout.
			if(targetParticle != null) {
				targetParticle.setType(particleType.getType());
				targetParticle.setDurability(particleType.getDurability());
			}
			// updateMainMenu copies the target item's type onto slot 12, so the target takes the
			// particle's type too.
			if(getTargetItem() != null) {
				getTargetItem().setType(particleType.getType());
				getTargetItem().setDurability(particleType.getDurability());
			}
			// Update item image and name for editing item
			ItemStack clickedItem = menu.getInventory().getItem(editingSlot);
			if(clickedItem != null) {
				clickedItem.setType(particleType.getType());
				clickedItem.setDurability(particleType.getDurability());
				ItemMeta meta = clickedItem.getItemMeta();
				if(meta != null) {
					meta.setDisplayName("§b" + newName);
					clickedItem.setItemMeta(meta);
				}
			}
		}
	}
	
	private void createMenus() {
		createMainMenu();
	}
	
	/**
	 * Each builder gets its own inventory with the template's size, title and contents, plus a
	 * test hat at slot 50; this is the inventory that openMainMenu shows and updateMainMenu
	 * rewrites.
	 */
	private void createMainMenu() {
		Inventory main = StaticEditor.getMainMenu(); 
		mainMenu = Bukkit.createInventory(null, main.getSize(), main.getTitle());
		mainMenu.setContents(main.getContents());
		ItemStack testHat = ItemUtil.createItem(Material.REDSTONE, 1, 0, "§eTest", "§7Equip this hat to see", "§7how it looks");
		mainMenu.setItem(50, testHat);
	}
	
	/**
	 * The slot numbers must match the buttons in StaticEditor's main-menu layout: 12 particle, 19
	 * type, 20 location, 21 effect, 29 mode, 30 action, 23 price and 24 speed.
	 */
	private void updateMainMenu() {
		Hat hat = menu.getHat(editingSlot);
		if(hat != null) {
			ItemStack particleName = mainMenu.getItem(12);
			if(getTargetItem() != null) {
				// The particle button takes on the target item's look, so it mirrors the item
				// being edited.
				particleName.setType(getTargetItem().getType());
				particleName.setDurability(getTargetItem().getDurability());
			}
			if(particleName != null) ItemLore.updateParticleLore(particleName, hat.getParticle());
			ItemStack particleType = mainMenu.getItem(19);
			if(particleType != null) ItemLore.updateTypeLore(particleType, hat.getType());
			ItemStack particleLocation = mainMenu.getItem(20);
			if(particleLocation != null) ItemLore.updateLocationLore(particleLocation, hat.getLocation());
			ItemStack particleEffect = mainMenu.getItem(21);
			if(particleEffect != null) ItemLore.updateEffectLore(particleEffect, hat.getEffect());
			ItemStack particleMode = mainMenu.getItem(29);
			if(particleMode != null) ItemLore.updateModeLore(particleMode, hat.getMode());
			ItemStack particleAction = mainMenu.getItem(30);
			if(particleAction != null) ItemLore.updateActionLore(particleAction, hat.getAction());
			ItemStack particlePrice = mainMenu.getItem(23);
			if(particlePrice != null) ItemLore.updatePriceLore(particlePrice, hat.getPrice());
			ItemStack particleSpeed = mainMenu.getItem(24);
			if(particleSpeed != null) ItemLore.updateSpeedLore(particleSpeed, hat.getSpeed(), hat.getParticle());
		}
	}
}
