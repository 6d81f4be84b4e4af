/*
 * Checks that enabling the plug-in writes its default config and menu files, and that /h help
 * answers with the first page of help, headed with the version and page count.
 */
package almevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

public class StartTest extends ServerTest {

	@Test
	public void startWritesConfigFilesAndAnswersHelp() {
		for (String name : new String[] {"config.yml", "menu_index.yml", "menus/particles.yml", "menus/example.yml"}) {
			assertTrue(new File(dataFolder(), name).isFile(), name);
		}

		StandInPlayer player = join("Starter");
		run("Starter /h help");
		List<String> help = messages(player);
		// Page 1 of 3, and the last line points to page 2.
		assertEquals(">--- AlmeVio v1.0.0 1/3", help.get(0));
		assertEquals(">--- /h help 2 for page 2", help.get(help.size() - 1));
	}
}
