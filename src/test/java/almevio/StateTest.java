/*
 * Checks two things. A vanished player's hat can't be toggled or replaced, either by the player or
 * by an op. A purchase flag changed in the config takes effect only through the reload that
 * setConfig runs.
 */
package almevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import almevio.appearance.Hat;
import standin.StandInPlayer;

public class StateTest extends ServerTest {

	@Test
	public void vanishedPlayerCannotToggleOrBeSet() {
		StandInPlayer player = join("State1");
		StandInPlayer admin = join("State1b");
		// A reload hooks VanishNoPacket again, in place of the first hook.
		run("/h reload", "op State1", "op State1b", "State1 /h", "click State1 20");
		Hat hat = Core.instance.getParticleManager().getPlayerHat(player.getUniqueId());
		run("vanish State1");
		try {
			// Toggling your own hat, toggling someone else's and setting someone else's are each
			// refused, and the message goes to whoever sent the command.
			assertTrue(hat.getVanished());
			messages(player);
			run("State1 /h toggle", "State1b /h toggle State1", "State1b /h set State1 flame trail feet");
			assertEquals(Arrays.asList("Can't toggle your hat while vanished"), messages(player));
			assertEquals(Arrays.asList("Can't toggle State1's hat while they're vanished",
					"Can't set State1's hat while they're vanished"), messages(admin));
			assertTrue(Core.instance.getParticleManager().playerHatEnabled(player.getUniqueId()));
			// The refusals leave the hat enabled, and the very same Hat object stays in place.
			assertSame(hat, Core.instance.getParticleManager().getPlayerHat(player.getUniqueId()));
		} finally {
			run("vanish State1");
		}
		assertFalse(hat.getVanished());
		// Once the player is visible again, the toggle works and turns the hat off.
		run("State1 /h toggle", "quit State1");
		assertEquals(Arrays.asList("Flame Halo is now Disabled"), messages(player));
	}

	@Test
	public void purchaseFlagTakesEffectAfterReload() throws IOException {
		StandInPlayer player = join("State2");
		run("perm State2 almevio.command.main");
		try {
			setConfig("defaults.purchase.vault", true);
			run("State2 /h", "click State2 20");
			// With no money, the click is refused at once, without opening the Purchase menu.
			assertEquals(Arrays.asList("You don't have enough Coins to purchase this hat"), messages(player));
			assertNull(openTitle(player));

			// Five is enough to open the Purchase menu, which shows the hat's coloured name.
			run("money State2 5", "State2 /h", "click State2 20");
			assertEquals("Purchase", openTitle(player));
			assertEquals("§6Flame Halo", openItem(player, 13).getItemMeta().getDisplayName());
			run("close State2");
		} finally {
			setConfig("defaults.purchase.vault", false);
		}
		// After the flag is turned off and the plugin reloaded, the same click equips the hat for
		// free.
		run("State2 /h", "click State2 20", "quit State2");
		assertEquals(Arrays.asList("Flame Halo equipped"), messages(player));
	}
}
