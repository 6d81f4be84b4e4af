package almevio.command.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.command.CommandInterface;
import almevio.manager.ConfigManager;
import almevio.manager.MenuManager;
import almevio.manager.MessageManager;

/**
 * "/h open <menu|page>" opens a menu for the sender, and "/h open <player> <menu|page>" opens one
 * for another player. Other argument counts do nothing.
 */
public class OpenCommand implements CommandInterface {

	private Core core;
	private MenuManager menuManager;
	private MessageManager messageManager;
	private ConfigManager configManager;

	public OpenCommand(Core core) {
		this.core = core;
		this.menuManager = core.getMenuManager();
		this.messageManager = core.getMessageManager();
		this.configManager = core.getConfigManager();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String string, String[] args) {

		if (args.length == 2) {

			/* Ensure we're not using this from the console */
			if (!(sender instanceof Player)) {
				sender.sendMessage("§cYou can't open a menu from the console, try /h open <player> <menu>");
				return false;
			}

			Player player = (Player) sender;

			String menuName = args[1];

			/* If the provided menu contains an extension, ensure we remove it, even id someone provides ex.template.yml */
			if (menuName.contains(".")) {
				menuName = menuName.split("\\.")[0];
			}

			// The name lookup comes first, so a menu named "2" opens by name before page 2 is
			// tried.
			int page = configManager.getMenuConfigPage(menuName + ".yml");

			/* If the menu returns -1, there wasn't a menu with that name, so check if an integer was provided */
			if (page == -1) {
				// parseInteger returns -1 for non-numbers, the same value as not found.
				page = parseInteger(args[1]);
			}

			/* Open the menu page */
			if (page != -1) {

				// When this name is empty, the per-menu permission check below is skipped.
				String fullName = configManager.getMenuName(page);

				/* Account for menu specific permissions */
				if (!player.hasPermission("almevio.command.all") && !player.hasPermission("almevio.command.open") && !fullName.equals("")) {
					if (!player.hasPermission("almevio.command.open." + fullName)) {
						messageManager.sendMessage(player, "no_permission");
						return false;
					}
				}

				menuManager.openPage(player, page, true);
			} else {
				messageManager.sendMessage(player, "page_error");
			}

		} else if (args.length == 3) {

			/* Check for permissions */
			if (sender instanceof Player) {
				Player player = (Player) sender;
				// Opening for another player needs all or open_other; per-menu permissions are not
				// checked here.
				if (!player.hasPermission("almevio.command.all") && !player.hasPermission("almevio.command.open_other")) {
					messageManager.sendMessage(player, "no_permission");
					return false;
				}
			}

			Player target = Bukkit.getPlayer(args[1]);
			String menuName = args[2];

			/* If they don't exist */
			if (target == null) {
				sender.sendMessage("§cUnable to find " + args[1]);
				return false;
			}

			/* If they're not online */
			if (!target.isOnline()) {
				sender.sendMessage("§cUnable to find " + args[1]);
				return false;
			}

			/* If the provided menu contains an extension, ensure we remove it, even id someone provides ex.template.yml */
			if (menuName.contains(".")) {
				menuName = menuName.split("\\.")[0];
			}

			// Same lookup as above: the name first, then a page number.
			int page = core.getConfigManager().getMenuConfigPage(menuName + ".yml");

			/* If the menu returns -1, there wasn't a menu with that name, so check if an integer was provided */
			if (page == -1) {
				page = parseInteger(args[2]);
			}

			/* Open the menu page */
			if (page != -1) {
				menuManager.openPage(target, page, true);
			} else {
				messageManager.sendMessage(sender, "page_error");
			}

		}

		return false;

	}

	/* Return the parsed number, or -1 if the string isn't an integer */
	private Integer parseInteger(String string) {

		// A failed parse gives -1, so a literal "-1" argument is also treated as not found.
		try {
			return Integer.parseInt(string);
		} catch (NumberFormatException nfe) {
			return -1;
		}

	}

}
