/*
 * Checks what players see through the shipped particles.yml and example.yml menus: slot items as
 * type, durability and plain name, and lore with colour stripped. The static item and lore helpers
 * are also imported by EditorTest. Tests that write files undo the change in a finally block and
 * reload, so later tests meet the shipped state.
 */
package almevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Particle;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

import almevio.appearance.Hat;
import almevio.particles.ParticleEffect;
import standin.StandInPlayer;

/** The shipped menus and the commands that open, list, create, set, clear and explain them. */
public class MenuTest extends ServerTest {

	/** "TYPE:durability name" of the item in the open inventory's slot, or null for an empty slot. */
	static String item(StandInPlayer player, int slot) {
		ItemStack item = openItem(player, slot);
		// An empty slot gives null; otherwise the colour codes are stripped from the name, so a
		// blaze powder with durability 0 gives "BLAZE_POWDER:0 Flame Halo".
		return item == null ? null : item.getType() + ":" + item.getDurability() + " " + ChatColor.stripColor(item.getItemMeta().getDisplayName());
	}

	/**
	 * The slot must hold an item with lore; an empty slot or lore-less item throws instead of
	 * giving an empty list.
	 */
	static List<String> lore(StandInPlayer player, int slot) {
		List<String> lore = new ArrayList<String>();
		for (String line : openItem(player, slot).getItemMeta().getLore()) {
			lore.add(ChatColor.stripColor(line));
		}
		return lore;
	}

	/** Runs a console line and returns what the console was told. */
	static List<String> consoleSays(String line) {
		// Notes the console buffer's size first so only output written by this line is read back.
		int start = console.size();
		run(line);
		List<String> said = new ArrayList<String>();
		// Decodes only the new bytes as UTF-8 and splits on any line break; lines starting with
		// the 10-character "[CONSOLE] " prefix are kept with it cut off, so "[CONSOLE] Unable to
		// find Zed" gives "Unable to find Zed".
		for (String text : new String(console.toByteArray(), start, console.size() - start, StandardCharsets.UTF_8).split("\\R")) {
			if (text.startsWith("[CONSOLE] ")) {
				said.add(text.substring(10));
			}
		}
		return said;
	}

	static Hat hat(StandInPlayer player) {
		return Core.instance.getParticleManager().getPlayerHat(player.getUniqueId());
	}

	@Test
	public void openOwnMenuByNameAndPage() {
		StandInPlayer player = join("Menu1");
		StandInPlayer limited = join("Menu2");
		// Menu2 holds only the particles.yml permission, which below opens that menu and no other.
		run("op Menu1", "perm Menu2 almevio.command.open.particles.yml");

		run("Menu1 /h open 2");
		assertEquals("Particles | Page 2", openTitle(player));
		assertEquals(Arrays.asList("PAPER:0 Witch Cape", "FEATHER:0 Cloud Wings", "EMERALD:0 Happy Trail", "GOLD_INGOT:0 Note Halo",
				"DIAMOND:0 Peaceful Sparkle", "ARROW:0 Previous Page", "LEVER:0 Clear Your Hat", "SKULL_ITEM:3 Toggle Your Hat", "BARRIER:0 Close"),
				Arrays.asList(item(player, 20), item(player, 24), item(player, 29), item(player, 31), item(player, 33),
						item(player, 45), item(player, 48), item(player, 49), item(player, 50)));
		assertEquals(Arrays.asList("Shown while you move", "Type: Trail", "Location: Feet", "Price:  "), lore(player, 29));
		// The first lore line of slot 33 is skipped; only type, location and price are compared.
		assertEquals(Arrays.asList("Type: Halo", "Location: Waist", "Price:  "), lore(player, 33).subList(1, 4));
		run("close Menu1", "Menu1 /h open particles");
		assertEquals("Particles | Page 1", openTitle(player));
		assertEquals(Arrays.asList("BLAZE_POWDER:0 Flame Halo", "REDSTONE:0 Red Trail", "LEVER:0 Clear Your Hat", "SKULL_ITEM:3 Toggle Your Hat",
				"BARRIER:0 Close", "ARROW:0 Next Page"),
				Arrays.asList(item(player, 20), item(player, 24), item(player, 48), item(player, 49), item(player, 50), item(player, 53)));
		assertEquals(Arrays.asList("Type: Halo", "Location: Head", "Price:  "), lore(player, 20));
		// The toggle button is a player head owned by the viewing player.
		assertEquals("Menu1", ((SkullMeta) openItem(player, 49).getItemMeta()).getOwner());
		// A menu opens by file name with or without .yml, as particles, example.yml and example
		// all show.
		run("close Menu1", "Menu1 /h open example.yml");
		assertEquals("Particles | Page 2", openTitle(player));

		// page_error for neither a menu nor a page
		run("close Menu1", "Menu1 /h open nope", "Menu1 /h open 9");
		assertEquals(Arrays.asList("That menu doesn't exists", "That menu doesn't exists"), messages(player));
		assertNull(openTitle(player));

		// A menu's own permission opens that menu only
		run("Menu2 /h open 1");
		assertEquals("Particles | Page 1", openTitle(limited));
		run("close Menu2", "Menu2 /h open example");
		assertEquals(Arrays.asList("You don't have permission to use this command"), messages(limited));
		assertNull(openTitle(limited));

		// The console has no inventory, so a page-only open is refused with a hint to name a
		// player.
		assertEquals(Arrays.asList("You can't open a menu from the console, try /h open <player> <menu>"), consoleSays("/h open 1"));
		run("close Menu1", "close Menu2");
	}

	@Test
	public void openMenuForAnotherPlayer() {
		StandInPlayer admin = join("Menu3");
		StandInPlayer player = join("Menu4");
		run("op Menu3");

		// With a player name first, the menu opens for Menu4 rather than for the admin who ran it.
		run("Menu3 /h open Menu4 example");
		assertEquals("Particles | Page 2", openTitle(player));
		// Slots 45 and 53 are the Previous and Next Page buttons, so the target can move between
		// both pages.
		run("click Menu4 45");
		assertEquals("Particles | Page 1", openTitle(player));
		run("click Menu4 53");
		assertEquals("Particles | Page 2", openTitle(player));

		// Sent back to a page already seen, the menu still works
		run("/h open Menu4 1");
		assertEquals("Particles | Page 1", openTitle(player));
		run("click Menu4 53");
		assertEquals("Particles | Page 2", openTitle(player));

		// Zed is not online and nope is not a menu; the admin gets one error line for each.
		run("Menu3 /h open Zed 1", "Menu3 /h open Menu4 nope");
		assertEquals(Arrays.asList("Unable to find Zed", "That menu doesn't exists"), messages(admin));
		// Menu4 has no permissions, so opening a menu for Menu3 is refused and Menu3 gets no
		// inventory.
		run("close Menu4", "Menu4 /h open Menu3 1");
		assertEquals(Arrays.asList("You don't have permission to use this command"), messages(player));
		assertNull(openTitle(admin));
	}

	@Test
	public void nextAndPreviousPageAndClose() {
		StandInPlayer player = join("Menu5");
		run("op Menu5", "Menu5 /h");
		assertEquals("Particles | Page 1", openTitle(player));
		run("click Menu5 53");
		assertEquals("Particles | Page 2", openTitle(player));
		run("click Menu5 45");
		assertEquals("Particles | Page 1", openTitle(player));
		// Close in slot 50 of page 2 shuts the inventory without a chat message.
		run("click Menu5 53", "click Menu5 50");
		assertNull(openTitle(player));
		assertEquals(Collections.emptyList(), messages(player));
	}

	@Test
	public void listShowsSupportedParticles() {
		StandInPlayer player = join("Menu6");
		StandInPlayer other = join("Menu7");
		run("op Menu6", "Menu6 /h list");
		assertEquals("Supported Particles", openTitle(player));
		List<String> names = new ArrayList<String>();
		// Slots 0 to 52 hold particles; slot 53 is the help item checked below.
		for (int slot = 0; slot < 53; slot++) {
			if (openItem(player, slot) != null) {
				names.add(item(player, slot).split(" ", 2)[1]);
			}
		}
		for (ParticleEffect effect : ParticleEffect.values()) {
			// Particles needing extra data, in the enum only ITEM_CRACK, are left off; every other
			// constant must be listed, since names.remove returns false for a missing name, and
			// with the empty check below exactly once.
			boolean listed = !effect.hasProperty(ParticleEffect.ParticleProperty.REQUIRES_DATA);
			assertEquals(listed, names.remove("Particle: " + effect.getName()), effect.getName());
		}
		// Anything left over is a listed name with no matching enum constant.
		assertEquals(Collections.emptyList(), names);
		assertEquals("REDSTONE_TORCH_ON:0 What is this?", item(player, 53));
		run("click Menu6 53");
		assertEquals("Supported Particles", openTitle(player));
		run("close Menu6");

		run("Menu7 /h list");
		assertEquals(Arrays.asList("You don't have permission to use this command"), messages(other));
		assertNull(openTitle(other));
	}

	@Test
	public void createWritesIndexesAndOpensMenu() throws IOException {
		StandInPlayer player = join("Menu8");
		StandInPlayer other = join("Menu9");
		File index = new File(dataFolder(), "menu_index.yml");
		File menu = new File(dataFolder(), "menus/menutest.yml");
		run("op Menu8");
		try {
			// Creating menutest.yml writes the file, appends it after the shipped two in
			// menu_index.yml's menus list, and opens it.
			run("Menu8 /h create menutest.yml");
			assertEquals(Arrays.asList("Menu created"), messages(player));
			assertEquals("New Menu | menutest.yml", openTitle(player));
			assertEquals("DOUBLE_PLANT:0 Here's your new menu", item(player, 22));
			assertTrue(menu.isFile());
			assertEquals(Arrays.asList("particles.yml", "example.yml", "menutest.yml"),
					YamlConfiguration.loadConfiguration(index).getStringList("menus"));
			// Its Previous Page button leads to the page before it
			run("click Menu8 48");
			assertEquals("Particles | Page 2", openTitle(player));

			// Five refused attempts: a duplicate name given without .yml, no name, three names,
			// and Menu9 without permission; each argument error is followed by the usage line.
			run("close Menu8", "Menu8 /h create menutest", "Menu8 /h create", "Menu8 /h create a b c", "Menu9 /h create other");
			assertEquals(Arrays.asList("A menu with that name already exists", "Missing menu name", "Usage: /h create <name>",
					"Too many arguments provided", "Usage: /h create <name>"), messages(player));
			assertEquals(Arrays.asList("You don't have permission to use this command"), messages(other));
			assertFalse(new File(dataFolder(), "menus/other.yml").exists());

			// An item without an id is shown as stone
			YamlConfiguration written = YamlConfiguration.loadConfiguration(menu);
			written.set("items.0.name", "&bNo Id");
			written.save(menu);
			// The reload reads the edited file before it is opened again.
			run("/h reload", "Menu8 /h open menutest");
			assertEquals("STONE:0 No Id", item(player, 0));
		} finally {
			run("close Menu8");
			// Removes menutest.yml from the index and deletes the file, then reloads, so other
			// tests see only the shipped menus.
			YamlConfiguration config = YamlConfiguration.loadConfiguration(index);
			List<String> menus = config.getStringList("menus");
			menus.remove("menutest.yml");
			config.set("menus", menus);
			config.save(index);
			menu.delete();
			run("/h reload");
		}
	}

	@Test
	public void setEffectOrTypeAndLocation() {
		StandInPlayer admin = join("Menu10");
		StandInPlayer player = join("Menu11");
		run("op Menu10");

		run("Menu10 /h set Menu11 flame halo feet");
		Hat hat = hat(player);
		// Halo and Feet are stored as type 0 and location 1, with effect 0.
		assertEquals(Arrays.asList("flame", 0, 1, 0), Arrays.asList(hat.getParticle(), hat.getType(), hat.getLocation(), hat.getEffect()));
		assertTrue(Core.instance.getParticleManager().playerHatEnabled(player.getUniqueId()));
		// Far from other players' hats
		run("move Menu11 1000 64 0");
		// Drops what the player was sent earlier, so after two ticks the first particle received
		// comes from the new hat.
		player.getParticles().clear();
		tick(2);
		assertEquals(Particle.FLAME, player.getParticles().get(0).particle);

		run("Menu10 /h set Menu11 cloud wings");
		hat = hat(player);
		// An effect name such as wings sets effect 2 and type 3 instead of a chosen type and
		// location.
		assertEquals(Arrays.asList("cloud", 3, 0, 2), Arrays.asList(hat.getParticle(), hat.getType(), hat.getLocation(), hat.getEffect()));

		// Each bad line fails on its own check, in order: too few words, unknown player, unknown
		// particle, bad effect, bad type, bad location; the first sends three lines and the last
		// is Menu11 lacking permission.
		run("Menu10 /h set Menu11 flame", "Menu10 /h set Zed flame cape", "Menu10 /h set Menu11 nope cape",
				"Menu10 /h set Menu11 flame spiral", "Menu10 /h set Menu11 flame square head", "Menu10 /h set Menu11 flame halo hand",
				"Menu11 /h set Menu11 flame cape");
		assertEquals(Arrays.asList("Missing arguments, the following commands work",
				"Usage: /h set <player> <particle> <type> <location>", "Usage: /h set <player> <particle> <wings | cape>",
				"Unable to find Zed", "Unable to find particle: nope", "Inavlid effect: Use Wings, or Cape",
				"Invalid type: Use Halo, or Trail", "Invalid location: Use Head, Feet, or Waist"), messages(admin));
		assertEquals(Arrays.asList("You don't have permission to use this command"), messages(player));
		// None of the refused lines changed the hat that cloud wings set.
		assertEquals(hat, hat(player));
		run("quit Menu11");
	}

	@Test
	public void clearOwnAndOtherPlayersHat() {
		StandInPlayer admin = join("Menu12");
		StandInPlayer player = join("Menu13");
		run("op Menu12");

		// The console line gives Menu13 a hat so the second clear has something to remove.
		run("Menu13 /h clear", "/h set Menu13 flame halo head", "Menu13 /h clear");
		assertEquals(Arrays.asList("All particles cleared"), messages(player));
		assertNull(hat(player));

		run("/h set Menu13 flame halo head", "Menu12 /h clear Menu13");
		assertEquals(Arrays.asList("Particles cleared for Menu13"), messages(admin));
		assertEquals(Arrays.asList("All particles cleared"), messages(player));
		assertNull(hat(player));
		// A trailing false clears the hat without telling its owner, as Menu13's empty message
		// list shows.
		run("/h set Menu13 flame halo head", "Menu12 /h clear Menu13 false", "Menu12 /h clear Zed");
		assertEquals(Arrays.asList("Particles cleared for Menu13", "Unable to find Zed"), messages(admin));
		assertEquals(Collections.emptyList(), messages(player));
		assertNull(hat(player));

		run("/h set Menu12 flame halo head", "Menu13 /h clear Menu12");
		assertEquals(Arrays.asList("You don't have permission to use this command"), messages(player));
		// The refused clear left the admin's flame hat in place.
		assertEquals("flame", hat(admin).getParticle());
		assertEquals(Arrays.asList("You must be a player to use this, try /h clear <player>"), consoleSays("/h clear"));
		run("Menu12 /h clear");
	}

	@Test
	public void helpPages() {
		// plugin.yml gives every player the help pages
		StandInPlayer player = join("Menu14");
		// Page 4 adds no lines; the expected list holds only pages 2 and 3.
		run("Menu14 /h help 2", "Menu14 /h help 3", "Menu14 /h help 4");
		assertEquals(Arrays.asList(">--- AlmeVio v1.0.0 2/3", "/h set <player> <particle> <type> <location>",
				" set a players particle including type and location", "/h set <player> <particle> <effect>",
				" set a players particle including effect", "/h clear Clears your active particle",
				"/h clear <player> Clear a players active particle", ">--- /h help 3 for page 3",
				">--- AlmeVio v1.0.0 3/3", "/h open <menu name or page number>", " opens a menu, can either give it the name, or the page",
				"/h open <player> <menu name or  page number>", " Opens a menu for another player", ">----"), messages(player));
	}
}
