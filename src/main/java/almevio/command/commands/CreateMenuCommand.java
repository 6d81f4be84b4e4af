package almevio.command.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.command.CommandInterface;
import almevio.config.CustomConfig;
import almevio.manager.ConfigManager;

/**
 * Creates a menu file, registers it in the menu index, reloads, and opens it when the sender is a
 * player.
 */
public class CreateMenuCommand implements CommandInterface {

	final Core core;

	public CreateMenuCommand(Core core) {
		this.core = core;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String string, String[] args) {
		Player player = null;

		/* Players need permission to create a new menu */
		if (sender instanceof Player) {
			player = (Player) sender;

			if (!player.hasPermission("almevio.command.all") && !player.hasPermission("almevio.command.create_menu")) {
				core.getMessageManager().sendMessage(player, "no_permission");
				return false;
			}

		}

		/* Ensure a menu name was provided */
		if (args.length < 2) {
			sender.sendMessage("§cMissing menu name");
			sender.sendMessage("§7Usage: /h create <name>");
			return false;
		}

		/* Reject too many arguments */
		if (args.length > 3) {
			sender.sendMessage("§cToo many arguments provided");
			sender.sendMessage("§7Usage: /h create <name>");
			return false;
		}

		String name = args[1];
		String menuName = name;

		/* If the provided menu contains an extension, ensure we remove it, even id someone provides ex.template.yml */
		if (name.contains(".")) {
			// Everything after the first dot is dropped, so "ex.template.yml" and "ex.yml" both
			// become "ex".
			menuName = name.split("\\.")[0];
		}

		ConfigManager configManager = core.getConfigManager();
		CustomConfig config = configManager.getMenuIndexConfig();

		// With no index config nothing is created and no message is sent.
		if (config != null) {

			/* Ensure the menu name is available */
			if (configManager.contains(menuName + ".yml")) {
				sender.sendMessage("A menu with that name already exists");
				return false;
			}

			/* Only build the menu when just the name is given */
			if (args.length == 2) {
				// With three arguments the name is still checked, but no menu is built.
				List<String> menus = config.getConfig().getStringList("menus");
				menus.add(menuName + ".yml");

				/* Add the new menu to the index */
				config.getConfig().set("menus", menus);
				// The index is saved before the menu file is written, and the reload afterwards
				// reads both.
				config.save();

				/* Generate the new menu */
				generateConfig(menuName + ".yml");

				/* Reload menus, prevents us from having to edit multiple files */
				core.reloadConfigurationFiles();

				sender.sendMessage("§bMenu created");

				/* Open the menu and allow the user to start editing */
				if (sender instanceof Player && player != null) {
					int page = configManager.getPage(menuName + ".yml");
					core.getMenuManager().openPage(player, page, true);
				}

			}
		}

		return false;

	}

	/* Create the menu configure with default items */
	private void generateConfig(String menuName) {
		CustomConfig menu = new CustomConfig(core, "menus", menuName);

		/* Setup blank menu */
		FileConfiguration config = menu.getConfig();
		if (config != null) {
			config.set("settings.title", "&8New Menu | " + menuName);
			// Size counts rows: 6 rows gives 54 slots, numbered 0 to 53.
			config.set("settings.size", 6);

			/* Dummy item */
			config.set("items.22.id", "DOUBLE_PLANT");
			config.set("items.22.damage-value", 0);
			config.set("items.22.name", "&6Here's your new menu");
			List<String> lore = new ArrayList<>();
			lore.add("&7Go into &f" + menuName + " &7to edit this menu");
			config.set("items.22.description", lore);
			config.set("items.22.action", "DUMMY");

			/* Previous Page */
			config.set("items.48.id", "INK_SACK");
			// Slots 48, 49 and 50 are the middle of the bottom row (45 to 53), and slot 22 is the
			// middle of the third row.
			config.set("items.48.damage-value", 8);
			config.set("items.48.name", "&7Previous Page");
			config.set("items.48.action", "PREV_PAGE");

			/* Toggle particle */
			config.set("items.49.id", "SKULL_ITEM");
			config.set("items.49.damage-value", 3);
			config.set("items.49.name", "&6Toggle Your Hat");
			config.set("items.49.action", "TOGGLE");

			/* Next Page */
			config.set("items.50.id", "INK_SACK");
			config.set("items.50.damage-value", 8);
			config.set("items.50.name", "&7Next Page");
			config.set("items.50.action", "NEXT_PAGE");

		}

		// Saved even when getConfig returned null, in which case the file holds none of the
		// defaults above.
		menu.save();
	}

}
