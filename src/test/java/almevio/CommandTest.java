/*
 * Drives the /h subcommands through lines passed to run, either as a player ("Name /h ...") or as
 * the console (a bare "/h ..."), along with perm, click, close and quit lines, then checks chat,
 * the open inventory title and plugin state. Each test joins its own players and grants
 * permissions step by step, so a check made before a grant sees the refusal.
 */
package almevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

public class CommandTest extends ServerTest {

	/**
	 * Compared without colour codes, the way messages returns them, as the Unknown command check
	 * below shows against the §c text CommandManager sends.
	 */
	private static final String NO_PERMISSION = "You don't have permission to use this command";

	@Test
	public void mainCommandOpensFirstPage() {
		StandInPlayer player = join("Cmd1");
		// Without a permission MainCommand refuses and opens nothing, so no inventory title
		// exists.
		run("Cmd1 /h");
		assertEquals(Arrays.asList(NO_PERMISSION), messages(player));
		assertNull(openTitle(player));

		run("perm Cmd1 almevio.command.main", "Cmd1 /h");
		assertEquals("Particles | Page 1", openTitle(player));
		// The bare "/h" runs as the console, which MainCommand rejects before any permission
		// check.
		run("close Cmd1", "/h");
		assertTrue(console.toString().contains("[CONSOLE] You must be a player to use this"));
	}

	@Test
	public void reloadReadsEditedConfig() throws IOException {
		StandInPlayer player = join("Cmd2");
		File file = new File(dataFolder(), "config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		config.set("defaults.currency_type", "&aGems");
		config.save(file);
		try {
			run("Cmd2 /h reload");
			assertEquals(Arrays.asList(NO_PERMISSION), messages(player));
			// The edit is on disk but not yet read, so the refused reload leaves the old currency;
			// the returned string has & turned into §, as "&aGems" becoming "§aGems" shows.
			assertEquals("§6Coins", Core.instance.getCurrency());

			run("perm Cmd2 almevio.command.reload", "Cmd2 /h reload");
			assertEquals(Arrays.asList("AlmeVio reloaded"), messages(player));
			assertEquals("§aGems", Core.instance.getCurrency());

			// With generate_configs on, a reload writes a deleted example menu anew
			File example = new File(dataFolder(), "menus/example.yml");
			assertTrue(example.delete());
			run("/h reload");
			assertTrue(example.isFile());
		} finally {
			// Puts the currency setting back even when an assertion above fails.
			setConfig("defaults.currency_type", "&6Coins");
		}
	}

	@Test
	public void toggleOwnAndOtherPlayersHat() {
		StandInPlayer owner = join("Cmd3");
		StandInPlayer other = join("Cmd3b");
		run("perm Cmd3 almevio.command.toggle", "Cmd3 /h toggle");
		assertEquals(Arrays.asList("You aren't wearing a hat"), messages(owner));

		// Opens page 1 and clicks slot 20, which holds the Flame Halo there, so the player has a
		// hat to toggle.
		run("perm Cmd3 almevio.command.main", "Cmd3 /h", "click Cmd3 20");
		assertEquals(Arrays.asList("Flame Halo equipped"), messages(owner));
		run("Cmd3 /h toggle");
		assertEquals(Arrays.asList("Flame Halo is now Disabled"), messages(owner));
		assertFalse(Core.instance.getParticleManager().playerHatEnabled(owner.getUniqueId()));

		// Cmd3b has no permission yet, so ToggleCommand refuses before it looks up the target.
		run("Cmd3b /h toggle Cmd3");
		assertEquals(Arrays.asList(NO_PERMISSION), messages(other));
		run("perm Cmd3b almevio.command.toggle_other", "Cmd3b /h toggle Cmd3");
		assertEquals(Arrays.asList("Hat Enabled for Cmd3"), messages(other));
		assertEquals(Arrays.asList("Flame Halo is now Enabled"), messages(owner));
		assertTrue(Core.instance.getParticleManager().playerHatEnabled(owner.getUniqueId()));

		// Cmd3nobody matches no online player, and the console's "/h toggle" has only one
		// argument, which ToggleCommand turns away.
		run("Cmd3b /h toggle Cmd3nobody", "/h toggle", "quit Cmd3");
		assertEquals(Arrays.asList("Unable to find Cmd3nobody"), messages(other));
		assertTrue(console.toString().contains("[CONSOLE] You must be a player to use this, try /h toggle <player>"));
	}

	@Test
	public void editOpensMenuInEditor() {
		StandInPlayer player = join("Cmd4");
		run("perm Cmd4 almevio.command.edit", "Cmd4 /h edit");
		assertEquals(Arrays.asList("Missing menu name", "Usage: /h edit <name>"), messages(player));
		run("Cmd4 /h edit nosuch");
		assertEquals(Arrays.asList("Unable to find nosuch.yml"), messages(player));

		run("Cmd4 /h edit particles");
		assertEquals("Particles | Page 1", openTitle(player));
		assertEquals(Arrays.asList("§eLeft click - Customize", "§eRight click - Change Slot"), openItem(player, 20).getItemMeta().getLore());
		run("close Cmd4");
	}

	@Test
	public void subcommandWordInAnyCaseAndUnknownWord() {
		StandInPlayer player = join("Cmd5");
		run("Cmd5 /h nosuch");
		assertEquals(Arrays.asList("Unknown command, try /h help"), messages(player));
		// CommandManager lowercases the word before the lookup, so HeLp finds the help command.
		run("Cmd5 /h HeLp");
		assertEquals(">--- AlmeVio v1.0.0 1/3", messages(player).get(0));
	}
}
