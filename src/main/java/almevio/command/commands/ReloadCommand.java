/*
 * Re-reads the configuration files and then sends the reload message to whoever ran it; players
 * need the all or reload permission, while the console and any other non-player sender skip the
 * check entirely.
 */
package almevio.command.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.command.CommandInterface;

/**
 * "/h reload" re-reads every configuration file.
 */
public class ReloadCommand implements CommandInterface {

	final Core core;

	public ReloadCommand(Core core) {
		this.core = core;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String string, String[] args) {

		if (sender instanceof Player) {
			Player player = (Player) sender;

			if (!player.hasPermission("almevio.command.all") && !player.hasPermission("almevio.command.reload")) {
				core.getMessageManager().sendMessage(player, "no_permission");
				return false;
			}
		}

		core.reloadConfigurationFiles();
		core.getMessageManager().sendMessage(sender, "reload");
		return false;

	}

}
