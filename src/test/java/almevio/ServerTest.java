package almevio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;

import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Base of the tests: one stand-in server with the plug-in enabled, shared by every test of the
 * run, since the plug-in keeps static state. Each test uses players of its own.
 */
public abstract class ServerTest {

	protected static StandInServer server;
	protected static File folder;
	protected static final ByteArrayOutputStream console = new ByteArrayOutputStream();

	@BeforeAll
	static void startServer() throws IOException {
		// Only the first test class to run starts the server; the static fields keep it for all
		// the others.
		if (server == null) {
			folder = Files.createTempDirectory("almevio").toFile();
			// Console output collects in the byte stream, flushed on every line, as UTF-8.
			server = StandInServer.start(folder, new PrintStream(console, true, "UTF-8"));
		}
	}

	/** Runs console lines, as typed at the stand-in server. */
	protected static void run(String... lines) {
		for (String line : lines) {
			// Lines run in order; the tests put the player name first for a command typed by that
			// player.
			server.handle(line);
		}
	}

	protected static StandInPlayer join(String name) {
		run("join " + name);
		return server.player(name);
	}

	protected static void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tick();
		}
	}

	/** The messages the player has received so far, taken out of its list. */
	protected static List<String> messages(StandInPlayer player) {
		List<String> messages = new ArrayList<String>(player.getMessages());
		// Cleared, so the next call sees only newer messages.
		player.getMessages().clear();
		return messages;
	}

	protected static File dataFolder() {
		return new File(folder, "plugins/AlmeVio");
	}

	/** The title of the player's open inventory without colour codes, or null. */
	protected static String openTitle(StandInPlayer player) {
		// Null when no inventory is open.
		return player.getOpenInventory() == null ? null : ChatColor.stripColor(player.getOpenInventory().getTitle());
	}

	protected static ItemStack openItem(StandInPlayer player, int slot) {
		// The top inventory holds the menu slots.
		return player.getOpenInventory().getTopInventory().getItem(slot);
	}

	/** Sets a value in the server's config.yml, then runs /h reload. */
	protected static void setConfig(String path, Object value) throws IOException {
		File file = new File(dataFolder(), "config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		config.set(path, value);
		config.save(file);
		// The reload applies the value. The value stays in the file for later tests, so callers
		// restore it.
		run("/h reload");
	}
}
