/*
 * Sends a three-page help text for the /h subcommands. The constructor builds every page once into
 * a map keyed 1 to 3. onCommand checks permission and picks the page from args[1]. readPage then
 * translates '&' colour codes and sends each line, and a page number outside 1 to 3 prints
 * nothing.
 */
package almevio.command.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.command.CommandInterface;

public class HelpCommand implements CommandInterface {

	/* Plugin Core */
	final Core core;

	/* Store multiple pages */
	private Map<Integer, List<String>> pages;

	/* List page one */
	private List<String> page_1;

	/* List page two */
	private List<String> page_2;

	/* List page three */
	private List<String> page_3;

	public HelpCommand(Core core) {
		this.core = core;

		/* Populate our list of pages and their content */
		pages = new HashMap<>();
		// The lists must exist before loadPages adds to them.
		page_1 = new ArrayList<String>();
		page_2 = new ArrayList<String>();
		page_3 = new ArrayList<String>();
		// The plugin version is read here once, so header lines keep the version seen at
		// construction.
		loadPages();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String string, String[] args) {

		/* Don't allow players who lack permission */
		if (sender instanceof Player) {
			Player player = (Player) sender;
			// Either permission is enough; console senders skip this check.
			if (!player.hasPermission("almevio.command.all") && !player.hasPermission("almevio.command.help")) {
				core.getMessageManager().sendMessage(player, "no_permission");
				return false;
			}
		}

		/* If only the help command is used, show the first page */
		if (args.length == 1) {
			// args[0] is "help" itself, so length 1 means no page was given.
			readPage(sender, 1);

		} else {
			// A page that is not a number shows the first page.
			int page = 1;
			try {
				// A number such as 5 is kept, and readPage then finds no page and sends nothing.
				page = Integer.valueOf(args[1]);
			} catch (NumberFormatException e) {
			}

			/* Read the specified page */
			readPage(sender, page);
		}

		// Always false, whether or not a page was shown.
		return false;

	}

	/* List the pages */
	private void loadPages() {

		page_1.add(">--- &6AlmeVio v" + core.getDescription().getVersion() + " 1/3");
		page_1.add("&3/h &fOpens the AlmeVio menu");
		page_1.add("&3/h help &fOpens this menu");
		page_1.add("&3/h toggle &fToggles you hat on / off");
		page_1.add("&3/h toggle <player> &fToggle a players hat");
		page_1.add("&3/h create <name> &fCreate a new menu");
		page_1.add("&3/h reload &fReload the configuration files");
		page_1.add("&3/h list &fOpens a menu showing all supported particles");
		page_1.add(">--- &3/h help 2 &ffor page 2");
		// Keys match the page numbers players type, e.g. "/h help 2" reads key 2.
		pages.put(1, page_1);

		page_2.add(">--- &6AlmeVio v" + core.getDescription().getVersion() + " 2/3");
		page_2.add("&3/h set <player> <particle> <type> <location>");
		page_2.add("&f set a players particle including type and location");
		page_2.add("&3/h set <player> <particle> <effect>");
		page_2.add("&f set a players particle including effect");
		// These lines already use '§', which translation leaves unchanged, so they colour like the
		// '&' lines.
		page_2.add("§3/h clear §fClears your active particle");
		page_2.add("§3/h clear <player> §fClear a players active particle");
		page_2.add(">--- &3/h help 3 &ffor page 3");
		pages.put(2, page_2);

		page_3.add(">--- &6AlmeVio v" + core.getDescription().getVersion() + " 3/3");
		page_3.add("&3/h open <menu name &for &3page number>");
		page_3.add("&f opens a menu, can either give it the name, or the page");
		page_3.add("&3/h open <player> <menu name &for &3 page number>");
		page_3.add("&f Opens a menu for another player");
		page_3.add(">----");
		pages.put(3, page_3);

	}

	/* Read and translate the command messages */
	private void readPage(CommandSender sender, int page) {

		// Any page not stored, such as 0, -1 or 4, gives null and the sender sees nothing.
		if (pages.get(page) != null) {

			for (String s : pages.get(page)) {
				// Each '&' followed by a valid colour or format code becomes '§', so "&3" turns
				// into the dark aqua code.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
			}
			return;

		}

	}

}
