package almevio.command.commands;

import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.command.CommandInterface;
import almevio.config.CustomConfig;
import almevio.editor.MenuBuilder;
import almevio.manager.ConfigManager;

/**
 * Opens an existing menu in the player's MenuBuilder; console senders are refused.
 */
public class EditMenuCommand implements CommandInterface {

	final Core core;

	public EditMenuCommand(Core core) {
		this.core = core;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String string, String[] args) {
		Player player = null;

		/* Must be a player to edit a menu */
		if (sender instanceof Player) {
			player = (Player) sender;

			/* Ensure the player has the required permissions to edit menus */
			if (!player.hasPermission("almevio.command.all") && !player.hasPermission("almevio.command.edit")) {
				core.getMessageManager().sendMessage(player, "no_permission");
				return false;
			}

			/* Ensure a menu name was provided */
			if (args.length < 2) {
				player.sendMessage("§cMissing menu name");
				player.sendMessage("§7Usage: /h edit <name>");
				return false;
			}

			// Up to three arguments are accepted, though only args[1] is read.
			if (args.length > 3) {
				player.sendMessage("§cToo many arguments");
				player.sendMessage("§7Usage: /h edit <name>");
				return false;
			}

		} else {
			sender.sendMessage("§cYou must be a player to edit menus");
			return false;
		}

		String name = args[1];
		String menuName = name;

		/* If the provided menu contains an extension, ensure we remove it, even id someone provides ex.template.yml */
		if (name.contains(".")) {
			// Same stripping as create, so "ex.template.yml" resolves to "ex.yml".
			menuName = name.split("\\.")[0];
		}

		ConfigManager configManager = core.getConfigManager();
		CustomConfig config = configManager.getMenuIndexConfig();
		String targetName = menuName + ".yml";

		// With no index config the command does nothing and says nothing.
		if (config != null) {

			/* Ensure it's a real menu */
			if (!configManager.contains(targetName)) {
				player.sendMessage("§cUnable to find " + targetName);
				return false;
			}

			UUID id = player.getUniqueId();
			MenuBuilder builder = core.getMenuManager().getPlayerMenuBuilder(id);

			// One MenuBuilder per player is reused across edits; a new one is created and stored
			// only the first time.
			if (builder == null) {
				builder = new MenuBuilder(core, player);
				core.getMenuManager().setPlayerMenuBuilder(id, builder);
			}

			/* Open the menu for editing */
			builder.openExistingMenu(targetName);

		}

		return false;

	}

}
