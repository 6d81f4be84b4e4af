package almevio;

import static almevio.MenuTest.item;
import static almevio.MenuTest.lore;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** The menu editor that /h edit opens, and its clicks. */
public class EditorTest extends ServerTest {

	/** The first lore lines of a slot of the editor's main menu, as sent (with colour codes). */
	private static List<String> choices(StandInPlayer player, int slot, int lines) {
		// Lore keeps its colour codes here, so the bold §6§l marks the chosen value.
		return openItem(player, slot).getItemMeta().getLore().subList(0, lines);
	}

	@Test
	public void editorClicksChangeTheHatOfASlot() throws IOException {
		StandInPlayer player = join("Editor1");
		run("op Editor1", "Editor1 /h edit particles");
		assertEquals("STAINED_GLASS_PANE:8 Empty Slot", item(player, 0));

		// An empty slot opens the main menu, with a new hat's values chosen
		run("click Editor1 0");
		assertEquals("Main Menu", openTitle(player));
		// A new hat starts on Halo.
		assertEquals(Arrays.asList("§7• §6§lHalo", "§7• Trail", "§7• Directional"), choices(player, 19, 3));
		run("click Editor1 19");
		assertEquals(Arrays.asList("§7• Halo", "§7• §6§lTrail", "§7• Directional"), choices(player, 19, 3));
		// A right click steps back: from Trail, two steps pass Halo and wrap round to Directional.
		run("click Editor1 19 right", "click Editor1 19 right");
		assertEquals(Arrays.asList("§7• Halo", "§7• Trail", "§7• §6§lDirectional"), choices(player, 19, 3));
		run("click Editor1 20", "click Editor1 21", "click Editor1 21", "click Editor1 29", "click Editor1 30 right");
		assertEquals("§7• §6§lFeet", choices(player, 20, 2).get(1));
		assertEquals("§7• §6§lWings", choices(player, 21, 3).get(2));
		assertEquals("§7• §6§lWhen Moving", choices(player, 29, 2).get(1));
		assertEquals("§7• §6§lClear", choices(player, 30, 9).get(8));
		run("click Editor1 24 shift", "click Editor1 24 right");
		// A shift click adds 10 and a right click takes 1: 0 + 10 - 1 = 9.
		assertEquals("• 9", lore(player, 24).get(0));
		// With purchasing off, slot 23 shows this instead of a price.
		assertEquals("Purchasing is not enabled", lore(player, 23).get(0));

		// The particle menu, and back to the main menu with the particle chosen
		run("click Editor1 12");
		assertEquals("Select a particle", openTitle(player));
		int flame = 0;
		// The flame item's slot depends on list order, so it is searched for.
		while (!("FURNACE:0 Particle: flame").equals(item(player, flame))) {
			flame++;
		}
		run("click Editor1 " + flame);
		assertEquals("Main Menu", openTitle(player));
		assertEquals("Current particle: flame", lore(player, 12).get(0));

		// Back to the base menu, where the slot shows its particle; a right click deletes an item
		run("click Editor1 48");
		assertEquals("Particles | Page 1", openTitle(player));
		// Slot 0 now holds the hat just built.
		assertEquals("FURNACE:0 flame", item(player, 0));
		run("click Editor1 20 right");
		assertEquals("STAINED_GLASS_PANE:8 Empty Slot", item(player, 20));
		assertEquals("REDSTONE:0 Red Trail", item(player, 24));

		// The deleted slot opens as an empty one; with a price to pay, the price steps by 1, or 10
		// with shift, and stops at free
		setConfig("defaults.purchase.vault", true);
		try {
			run("click Editor1 20");
			assertEquals("Main Menu", openTitle(player));
			run("click Editor1 23 shift", "click Editor1 23 right");
			assertEquals("• 9 Coins", lore(player, 23).get(0));
			// 9 - 10 would go below 0, so the price stops at Free.
			run("click Editor1 23 right shift");
			assertEquals("• Free", lore(player, 23).get(0));
		} finally {
			// Restored so later tests run with purchasing off.
			setConfig("defaults.purchase.vault", false);
		}
		run("close Editor1");
	}
}
