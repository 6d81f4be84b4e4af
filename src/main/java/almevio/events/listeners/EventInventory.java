/*
 * Routes inventory events for the plugin's menus using StateManager flags. Clicks on an open menu
 * page are cancelled and handed to the MenuAction picked by the clicked hat's action id. While a
 * particle is being built, clicks go to the current BuilderState step instead. On close, the
 * command-opened and switching flags each absorb one close by clearing themselves; any other close
 * clears the open page, the particle list and the builder. The click sound comes from config, read
 * in the constructor and again by reloadFlags.
 */
package almevio.events.listeners;

import java.util.UUID;

import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.editor.BuilderState;
import almevio.editor.MenuBuilder;
import almevio.manager.StateManager;
import almevio.ui.BaseMenu;
import almevio.ui.MenuAction;

public class EventInventory implements Listener {

    final Core core;

    private Sound clickSound;
    private double volume;
    private double pitch;
    /**
     * Starts true, but the constructor always overwrites it from config.
     */
    private boolean playSound = true;

    public EventInventory(Core core) {
        this.core = core;
        core.getServer().getPluginManager().registerEvents(this, core);

        FileConfiguration config = core.getConfig();

        this.playSound = config.getBoolean("defaults.menu_sound.enabled");
        // Sound.valueOf throws for an unknown name and for a missing key (null). On legacy servers
        // this turns sound off; otherwise it falls back to UI_BUTTON_CLICK.
        try {
            this.clickSound = Sound.valueOf(config.getString("defaults.menu_sound.sound"));
        } catch (Exception e) {
            if (core.isLegacy()) {
                this.playSound = false;
            } else {
                this.clickSound = Sound.UI_BUTTON_CLICK;
            }
        }

        // getDouble returns 0.0 for a missing key. Both values are cast to float when played.
        this.volume = config.getDouble("defaults.menu_sound.volume");
        this.pitch = config.getDouble("defaults.menu_sound.pitch");
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {
        if (e.getPlayer() instanceof Player) {

            Player p = (Player) e.getPlayer();
            UUID uuid = p.getUniqueId();
            StateManager stateManager = core.getStateManager();

            // The command flag is checked before the switching flag. Example: when a menu opens
            // over another, the old inventory's close sees switching true, resets only that flag
            // and keeps the menu state.
            if (!stateManager.playerMenuIsOpenFromCmd(uuid)) {
                if (!stateManager.playerIsSwitchingMenus(uuid)) {
                    if (stateManager.playerHasMenuOpen(uuid)) {

                        stateManager.setPlayerMenuOpen(uuid, false);
                        // -1 marks that no page is open.
                        stateManager.setPlayerOpenPage(uuid, -1);
                        core.getMenuManager().closePages(p);
                    }

                    if (stateManager.hasParticleListOpen(uuid)) {
                        stateManager.setParticleListOpen(uuid, false);
                    }

                    if (stateManager.playerIsBuildingParticle(uuid)) {
                        stateManager.setPlayerBuildingParticle(uuid, false);
                        core.getMenuManager().removePlayerMenuBuilder(uuid);
                    }
                } else {
                    stateManager.setPlayerSwitchingMenu(uuid, false);
                }
            } else {
                stateManager.setPlayerMenuOpenFromCmd(uuid, false);
            }

            // The purchasing flag is cleared on every close, whichever branch ran above.
            core.getStateManager().setPlayerPurchasing(uuid, false);
        }
    }

    @EventHandler
    public void onInventoryOpen(InventoryOpenEvent e) {
        if (e.getPlayer() instanceof Player) {
            UUID uuid = e.getPlayer().getUniqueId();
            StateManager stateManager = core.getStateManager();
            // Once an inventory opens while a menu is marked open, a pending command flag is
            // dropped, so the next close gets the full cleanup.
            if (stateManager.playerHasMenuOpen(uuid) && stateManager.playerMenuIsOpenFromCmd(uuid)) {
                stateManager.setPlayerMenuOpenFromCmd(uuid, false);
            }
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        if (e.getWhoClicked() instanceof Player) {

            Player p = (Player) e.getWhoClicked();
            UUID uuid = p.getUniqueId();

            StateManager state = core.getStateManager();

            Inventory inventory;
            if (state.playerHasMenuOpen(uuid)) {

                inventory = e.getInventory();

                if (inventory != null) {

                    int page = state.getPlayerOpenPage(uuid);
                    // The menu is looked up by the page number stored in state, not from the
                    // clicked inventory.
                    BaseMenu currentMenu = core.getMenuManager().getPlayerMenu(uuid, page);

                    if (currentMenu != null) {
                        // Only the menu's owner has clicks cancelled and actions run; other
                        // viewers' clicks pass through untouched.
                        if (currentMenu.getOwner().equals(p)) {

                            e.setCancelled(true);

                            // Raw slots number the top inventory from 0, and the player's own
                            // inventory follows after it. A click below the menu therefore gets a
                            // number past the menu's size.
                            int slot = e.getRawSlot();
                            Hat hat = currentMenu.getHat(slot);

                            if (hat != null) {
                                // Action id 5 runs without the click sound; every other action
                                // plays it when sound is enabled.
                                if (playSound && hat.getAction() != 5) p.playSound(p.getLocation(), this.clickSound, (float) this.volume, (float) this.pitch);
                                MenuAction.fromId(hat.getAction()).process(core, p, hat, page);
                            }
                        }
                    }
                }
            } else {
                // The particle list only blocks item movement; no action runs here.
                if (state.hasParticleListOpen(uuid)) {
                    e.setCancelled(true);
                }

                if (state.playerIsBuildingParticle(uuid)) {
                    // Clicks on an empty slot, or outside the window, give a null item and are
                    // ignored, so they are not cancelled.
                    ItemStack item = e.getCurrentItem();
                    if (item != null) {
                        BuilderState builderState = state.getBuilderState(uuid);
                        if (builderState != null) {

                            e.setCancelled(true);

                            if (playSound) p.playSound(p.getLocation(), this.clickSound, (float) this.volume, (float) this.pitch);

                            MenuBuilder mBuilder = core.getMenuManager().getPlayerMenuBuilder(uuid);
                            // The stored step is mapped back through fromId and processed against
                            // the player's MenuBuilder.
                            BuilderState.fromId(builderState.getValue()).process(mBuilder, p, e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Repeats the constructor's config reading exactly, so both must change together; call it
     * after the config is reloaded.
     */
    public void reloadFlags() {
        FileConfiguration config = core.getConfig();

        this.playSound = config.getBoolean("defaults.menu_sound.enabled");
        try {
            this.clickSound = Sound.valueOf(config.getString("defaults.menu_sound.sound"));
        } catch (Exception e) {
            if (core.isLegacy()) {
                this.playSound = false;
            } else {
                this.clickSound = Sound.UI_BUTTON_CLICK;
            }
        }

        this.volume = config.getDouble("defaults.menu_sound.volume");
        this.pitch = config.getDouble("defaults.menu_sound.pitch");
    }
}
