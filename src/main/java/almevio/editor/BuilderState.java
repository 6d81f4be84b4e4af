/*
 * Names the three screens of the menu editor and routes each inventory click to the handler for
 * the screen the player is on. process drops clicks that are not on a named item inside the open
 * custom inventory, then switches on the state's number to one of three handlers. The handlers
 * call back into MenuBuilder to pick a slot, change one setting on that slot's Hat, or move to
 * another screen.
 */
package almevio.editor;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import almevio.Core;
import almevio.particles.ParticleEffect;

public enum BuilderState {

	BASE_MENU(0),
	PARTICLE_MENU(1),
	MAIN_MENU(2);
	
	private final int editorState;
    /**
     * Lookup table from number to state, filled once when the enum class initializes.
     */
    private static final Map<Integer, BuilderState> id_types = new HashMap<Integer, BuilderState>();
    static {
        for (BuilderState state : values()) {
            id_types.put(state.editorState, state);
        }
    }
    
    private BuilderState(int newState) {
        editorState = newState;
    }
    
    public int getValue() { return editorState; }
    
    /**
     * Scans the table for a matching key; an id with no state gives null.
     */
    public static BuilderState fromId(int id) {
    	
       for (Map.Entry<Integer, BuilderState> state: id_types.entrySet()) {
    	   
    	   if (state.getKey() != id) continue;
    	   return state.getValue();
       }
       return null;
    }

    public void process(MenuBuilder builder, Player player, InventoryClickEvent event) {
    	
    	String itemName = "";
		ItemStack clickedItem = event.getCurrentItem();
		if(clickedItem == null) return;
		ItemMeta meta = clickedItem.getItemMeta();
		
		if(meta == null) return;
		
		if(meta.hasDisplayName()) {
			itemName = ChatColor.stripColor(meta.getDisplayName());
		}
		// Items without a display name are ignored, since every handler decides by the name.
		if(itemName.equals("")) return;
		
		// Make sure clicked item was in the custom menu
		int customMenuSlots = event.getInventory().getSize();
		// Raw slots count through the top inventory first and then the player's own, so in a
		// 54-slot menu raw slot 60 lies in the player's inventory and is skipped.
		if(event.getRawSlot() >= customMenuSlots) return;
		
		switch(editorState) {
		
			case 0:
				processBaseMenu(builder, itemName, event);
				break;
			case 1:
				processParticleMenu(builder, itemName, event);
				break;
			case 2:
				processMainMenu(builder, itemName, event);
				break;
		}
    }
    
    private void processBaseMenu(MenuBuilder builder, String itemName, InventoryClickEvent event) {
		
    	String name = itemName.toLowerCase();
		
		// Matches the placeholder pane made by EditorMenu and MenuBuilder once its colour code is
		// stripped and the text is lowercased; any click on it opens the editor for that slot.
		if(name.equals("empty slot")) {
			builder.setEditingSlot(event.getRawSlot());
			builder.openMainMenu();
		}else if(event.isLeftClick()) {
			builder.setEditingSlot(event.getRawSlot());
			builder.setTargetItem(event.getCurrentItem());
			builder.openMainMenu();
		}else if(event.isRightClick()) {
			builder.deleteItem(event.getRawSlot());
		}
    }
    
    private void processParticleMenu(MenuBuilder builder, String itemName, InventoryClickEvent event) {
    	
		if(itemName.toLowerCase().equals("main menu")) {
			
			builder.openMainMenu();
			return;
		}
    		
		if(itemName.toLowerCase().equals("")) return;
		// The particle name is taken as the second word of the item name, the text after the first
		// space.
		String particle = itemName.split(" ")[1];
		
		if(ParticleEffect.fromName(particle) != null) {
			
			builder.updateParticleName(ParticleEffect.fromName(particle).getName(), event.getCurrentItem());
			builder.openMainMenu();
		}
    }
    
    private void processMainMenu(MenuBuilder builder, String itemName, InventoryClickEvent event) {
    	
		ItemStack clickedItem = event.getCurrentItem();
		// Any click that is not a left click counts as a step down, and shift multiplies the step
		// by 10, so shift-left on price adds 10 while a plain right click subtracts 1.
		int direction = event.isLeftClick() ? 1 : -1;
		int incrementMultiplier = event.isShiftClick() ? 10 : 1;
		
		if(clickedItem == null) return;
		
		switch(itemName.toLowerCase()) {
		
			case "change particle":
				builder.openParticleMenu();
				break;
			case "change type":
				builder.updateTargetType(clickedItem, direction);
				break;
			case "change location":
				builder.updateTargetLocation(clickedItem, direction);
				break;
			case "change effect":
				builder.updateTargetEffect(clickedItem, direction);
				break;
			case "change mode":
				builder.updateTargetMode(clickedItem, direction);
				break;
			case "change action":
				builder.updateTargetAction(clickedItem, direction);
				break;
			case "change price":
				builder.updateTargetPrice(clickedItem, direction, incrementMultiplier);
				break;
			case "change speed":
				builder.updateTargetSpeed(clickedItem, direction, incrementMultiplier);
				break;
			case "main menu":
				builder.openBaseMenu();
				break;
		}
		Core.log("Processing main menu click");
    }
}
