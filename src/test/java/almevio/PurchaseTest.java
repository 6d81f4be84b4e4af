/*
 * Each test drives the shared server with console lines such as perm, level, money and click, then
 * checks the player's messages, open menu, levels, balance and the hat state held by the particle
 * manager. A purchase flag is turned on through setConfig, which reloads the plug-in, and a
 * finally block turns it off again, so that later tests on the same server find hats free. Players
 * get names of their own in each test, so their hats and flags don't mix. Which hats a player has
 * bought is read back from that player's file on disk.
 */
package almevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import almevio.appearance.Hat;
import almevio.manager.ParticleManager;
import standin.StandInPlayer;

/**
 * Equipping and buying hats from the menus, a hat kept over quit and join, and the combat and AFK
 * flags that hits and moves set.
 */
public class PurchaseTest extends ServerTest {

	private static ParticleManager particles() {
		// Read from Core.instance on each call, so it returns whatever manager the plug-in holds
		// at that moment, including after a reload.
		return Core.instance.getParticleManager();
	}

	/** The hat paths kept in the player's file. */
	private static List<String> purchased(StandInPlayer player) {
		// The file is players/<uuid> under the plug-in folder, read fresh on each call so it shows
		// only what has been saved. A missing file or key gives an empty list, not null.
		return YamlConfiguration.loadConfiguration(new File(dataFolder(), "players/" + player.getUniqueId())).getStringList("purchased");
	}

	@Test
	public void clickingAHatEquipsItWhenHatsAreFree() {
		StandInPlayer player = join("Buy1");
		UUID id = player.getUniqueId();
		run("perm Buy1 almevio.command.main", "Buy1 /h");
		assertEquals("Particles | Page 1", openTitle(player));
		// With no purchase flag set, a click on slot 20 of page 1 (Flame Halo) equips at once and
		// closes the menu.
		run("click Buy1 20");
		assertEquals(Arrays.asList("Flame Halo equipped"), messages(player));
		assertNull(openTitle(player));
		assertEquals("flame:0:0:0", particles().getPlayerHat(id).getPath());
		assertTrue(particles().playerHatEnabled(id));
		assertFalse(particles().getPlayerHat(id).getVanished());

		// A vanished player's hat is equipped but marked vanished.
		run("vanish Buy1", "Buy1 /h", "click Buy1 24");
		assertEquals(Arrays.asList("Red Trail equipped while vanished"), messages(player));
		// Slot 24 is the Red Trail; equipping it replaces the Flame Halo.
		assertEquals("reddust:1:1:0", particles().getPlayerHat(id).getPath());
		assertTrue(particles().getPlayerHat(id).getVanished());
		// Vanish toggles, so a second call brings the player back before quitting.
		run("vanish Buy1", "quit Buy1");
	}

	@Test
	public void permissionFlagEquipsWithTheHatsNodeAndRefusesWithout() throws IOException {
		StandInPlayer allowed = join("Buy2a");
		StandInPlayer refused = join("Buy2b");
		// Only Buy2a gets the hat's own node almevio.particle.flame_halo; both players get the
		// menu node.
		run("perm Buy2a almevio.command.main", "perm Buy2a almevio.particle.flame_halo", "perm Buy2b almevio.command.main");
		setConfig("defaults.purchase.permission", true);
		try {
			run("Buy2a /h", "click Buy2a 20", "Buy2b /h", "click Buy2b 20");
			assertEquals(Arrays.asList("Flame Halo equipped"), messages(allowed));
			assertEquals("flame:0:0:0", particles().getPlayerHat(allowed.getUniqueId()).getPath());
			// A refusal leaves the player with no hat and closes the menu.
			assertEquals(Arrays.asList("You don't have permission for this hat"), messages(refused));
			assertNull(particles().getPlayerHat(refused.getUniqueId()));
			assertNull(openTitle(refused));
		} finally {
			setConfig("defaults.purchase.permission", false);
		}
		run("quit Buy2a", "quit Buy2b");
	}

	@Test
	public void expPurchaseTakesLevelsOnceAndRefusesTooFew() throws IOException {
		StandInPlayer buyer = join("Buy3a");
		StandInPlayer poor = join("Buy3b");
		// The Flame Halo costs 5 levels here: Buy3a goes from 7 to 2, and Buy3b with 4 is refused.
		run("perm Buy3a almevio.command.main", "perm Buy3b almevio.command.main", "level Buy3a 7", "level Buy3b 4");
		setConfig("defaults.purchase.exp", true);
		try {
			run("Buy3a /h", "click Buy3a 20");
			// With exp purchase on, the first click only opens the Purchase menu, with the hat's
			// item in slot 13. No levels are taken and no message is sent until slot 11 is
			// clicked.
			assertEquals("Purchase", openTitle(buyer));
			assertEquals(Material.EMERALD, openItem(buyer, 11).getType());
			assertEquals(Material.BLAZE_POWDER, openItem(buyer, 13).getType());
			assertEquals(7, buyer.getLevel());
			assertEquals(Collections.emptyList(), messages(buyer));

			run("click Buy3a 11");
			// Equipping and the purchase message come in this order.
			assertEquals(Arrays.asList("Flame Halo equipped", "You purchased the Flame Halo hat!"), messages(buyer));
			assertNull(openTitle(buyer));
			assertEquals(2, buyer.getLevel());
			// The purchase is stored in the file as the hat's path.
			assertEquals(Arrays.asList("flame:0:0:0"), purchased(buyer));
			assertEquals("flame:0:0:0", particles().getPlayerHat(buyer.getUniqueId()).getPath());

			// Owned now: equipped again at once, without paying.
			run("Buy3a /h", "click Buy3a 20");
			assertEquals(Arrays.asList("Flame Halo equipped"), messages(buyer));
			assertNull(openTitle(buyer));
			assertEquals(2, buyer.getLevel());

			run("Buy3b /h", "click Buy3b 20");
			// The refusal text names the configured currency, Coins, even when levels are the
			// price.
			assertEquals(Arrays.asList("You don't have enough Coins to purchase this hat"), messages(poor));
			assertNull(openTitle(poor));
			assertEquals(4, poor.getLevel());
			assertNull(particles().getPlayerHat(poor.getUniqueId()));
		} finally {
			setConfig("defaults.purchase.exp", false);
		}
		run("quit Buy3a", "quit Buy3b");
	}

	@Test
	public void vaultPurchaseWithdrawsThePriceOnceAndRefusesTooLittle() throws IOException {
		StandInPlayer buyer = join("Buy4a");
		StandInPlayer poor = join("Buy4b");
		// The Red Trail costs 10 (the lore below shows "Price: 10 $"). So 12 becomes 2, and 9 is
		// refused.
		run("perm Buy4a almevio.command.main", "perm Buy4b almevio.command.main", "money Buy4a 12", "money Buy4b 9");
		setConfig("defaults.purchase.vault", true);
		try {
			run("Buy4a /h", "click Buy4a 24");
			assertEquals("Purchase", openTitle(buyer));
			assertEquals(Material.REDSTONE, openItem(buyer, 13).getType());
			assertEquals(12, server.getEconomy().getBalance(buyer), 0);

			run("click Buy4a 11");
			assertEquals(Arrays.asList("Red Trail equipped", "You purchased the Red Trail hat!"), messages(buyer));
			assertNull(openTitle(buyer));
			assertEquals(2, server.getEconomy().getBalance(buyer), 0);
			assertEquals(Arrays.asList("reddust:1:1:0"), purchased(buyer));

			run("Buy4a /h", "click Buy4a 24");
			assertEquals(Arrays.asList("Red Trail equipped"), messages(buyer));
			assertNull(openTitle(buyer));
			assertEquals(2, server.getEconomy().getBalance(buyer), 0);

			run("Buy4b /h", "click Buy4b 24");
			assertEquals(Arrays.asList("You don't have enough Coins to purchase this hat"), messages(poor));
			assertNull(openTitle(poor));
			assertEquals(9, server.getEconomy().getBalance(poor), 0);
			assertNull(particles().getPlayerHat(poor.getUniqueId()));

			// A currency of "$" is shown as it is in the hats' lore
			setConfig("defaults.currency_type", "$");
			run("Buy4b /h");
			assertEquals("Price: 10 $", MenuTest.lore(poor, 24).get(2));
			run("close Buy4b");
		} finally {
			// Both values go back to their defaults, so later tests see the usual lore and free
			// hats.
			setConfig("defaults.currency_type", "&6Coins");
			setConfig("defaults.purchase.vault", false);
		}
		run("quit Buy4a", "quit Buy4b");
	}

	@Test
	public void hatSurvivesQuitAndJoin() {
		StandInPlayer player = join("Buy5");
		UUID id = player.getUniqueId();
		// Slot 29 on page 2 is the Happy Trail. Quit and join make the manager load the hat again
		// from the player's file.
		run("op Buy5", "Buy5 /h open 2", "click Buy5 29", "quit Buy5", "join Buy5");
		Hat hat = particles().getPlayerHat(id);
		assertEquals("happyVillager:1:1:0", hat.getPath());
		assertEquals("Happy Trail", ChatColor.stripColor(hat.getName()));
		assertEquals(1, hat.getMode());
		assertEquals(1, hat.getCount());
		assertTrue(particles().playerHatEnabled(id));

		// A cleared hat stays off after quit and join.
		run("Buy5 /h", "click Buy5 48", "quit Buy5", "join Buy5");
		assertNull(particles().getPlayerHat(id));
		assertFalse(particles().playerHatEnabled(id));
		run("quit Buy5");
	}

	@Test
	public void hitsAndMovesSetTheCombatAndAfkFlags() {
		StandInPlayer peaceful = join("Buy6a");
		StandInPlayer other = join("Buy6b");
		StandInPlayer mover = join("Buy6c");
		UUID id = peaceful.getUniqueId();
		// Buy6a wears the Peaceful Sparkle (page 2, slot 33), Buy6b the Flame Halo, and Buy6c the
		// Happy Trail, a when_moving hat.
		run("op Buy6a", "op Buy6b", "op Buy6c", "Buy6a /h open 2", "click Buy6a 33", "Buy6b /h", "click Buy6b 20",
				"Buy6c /h open 2", "click Buy6c 29");

		// Only a mode 3 (when_peaceful) hat takes combat: hit by a player, hitting, or shooting.
		long before = System.currentTimeMillis();
		// The first name is the attacker: Buy6b hits Buy6a. Buy6b, with an always-on hat, gets no
		// combat time at all.
		run("hit Buy6b Buy6a");
		assertTrue(particles().playerInCombat(id));
		assertTrue(particles().getPlayerLastCombat(id) >= before);
		assertFalse(particles().playerInCombat(other.getUniqueId()));
		assertEquals(0, particles().getPlayerLastCombat(other.getUniqueId()));
		// The flag is reset between cases so that each kind of hit has to set it again on its own.
		particles().setPlayerInCombat(id, false);
		run("hit Buy6a cow");
		assertTrue(particles().playerInCombat(id));
		particles().setPlayerInCombat(id, false);
		// An arrow shot by Buy6a hitting a zombie counts as combat for the shooter.
		run("hit arrow:Buy6a zombie");
		assertTrue(particles().playerInCombat(id));

		// A when_moving hat never moved goes AFK on the next lap, and a move over 2.45 blocks
		// from where that began ends it.
		UUID moverId = mover.getUniqueId();
		tick(2);
		assertTrue(particles().playerIsAfk(moverId));
		before = System.currentTimeMillis();
		// This move is recorded as a movement but is too short to end AFK.
		run("move Buy6c 1 64 1");
		assertTrue(particles().playerIsAfk(moverId));
		assertTrue(particles().getPlayerLastMovement(moverId) >= before);
		// From 1,64,1 to 3,64,0 is only about 2.24 blocks. AFK still ends, so the distance is
		// measured from where AFK began, not from the last move.
		run("move Buy6c 3 64 0");
		assertFalse(particles().playerIsAfk(moverId));
		tick(2);
		// The next lap doesn't put the player back into AFK right after the move.
		assertFalse(particles().playerIsAfk(moverId));

		// Moves with an always-on hat are not recorded.
		run("move Buy6b 3 64 0");
		assertEquals(0, particles().getPlayerLastMovement(other.getUniqueId()));
		run("quit Buy6a", "quit Buy6b", "quit Buy6c");
	}
}
