/*
 * Opens page 1 of the menu for a player who holds the all or main command permission, and turns
 * away other senders with a message; CommandManager runs it for a bare "/h", ignores the value
 * returned here and reports true itself.
 */
package almevio.command.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.command.CommandInterface;

/**
 * "/h" opens the first menu page for the sender.
 */
public class MainCommand implements CommandInterface {

	final Core core;

	public MainCommand(Core core) {
		this.core = core;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String string, String[] args) {

		/* The console has no inventory to open */
		if (!(sender instanceof Player)) {
			sender.sendMessage("§cYou must be a player to use this");
			return false;
		}

		Player player = (Player) sender;
		// Either permission is enough; the refusal text comes from the no_permission message key.
		if (!player.hasPermission("almevio.command.all") && !player.hasPermission("almevio.command.main")) {
			core.getMessageManager().sendMessage(player, "no_permission");
			return false;
		}

		core.getMenuManager().openPage(player, 1, true);
		return false;

	}

}
