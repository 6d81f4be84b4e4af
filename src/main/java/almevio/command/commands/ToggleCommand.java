package almevio.command.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.command.CommandInterface;
import almevio.events.events.ParticleStatusEvent;

/**
 * Switches the sender's own hat with "/h toggle", or another player's with "/h toggle <player>".
 * EventParticleStatus applies the change.
 */
public class ToggleCommand implements CommandInterface {

	final Core core;

	public ToggleCommand(Core core) {
		this.core = core;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String string, String[] args) {

		if (sender instanceof Player) {
			Player player = (Player) sender;

			/* Toggle the sender's own hat */
			if (args.length == 1) {
				if (!player.hasPermission("almevio.command.all") && !player.hasPermission("almevio.command.toggle")) {
					core.getMessageManager().sendMessage(player, "no_permission");
					return false;
				}

				boolean enabled = core.getParticleManager().playerHatEnabled(player.getUniqueId());
				// The hat is not changed here; the event's listener applies the flipped state.
				Bukkit.getPluginManager().callEvent(new ParticleStatusEvent(player, !enabled));
				return false;
			}

			/* Don't allow players to toggle other players */
			if (!player.hasPermission("almevio.command.all") && !player.hasPermission("almevio.command.toggle_other")) {
				core.getMessageManager().sendMessage(player, "no_permission");
				return false;
			}

		} else if (args.length == 1) {

			/* Console can't toggle itself */
			sender.sendMessage("§cYou must be a player to use this, try §7/h toggle <player>");
			return false;

		}

		/* Toggle another player's hat */
		Player target = Bukkit.getPlayer(args[1]);
		if (target == null || !target.isOnline()) {
			sender.sendMessage("§cUnable to find " + args[1]);
			return false;
		}

		boolean enabled = core.getParticleManager().playerHatEnabled(target.getUniqueId());
		Bukkit.getPluginManager().callEvent(new ParticleStatusEvent(target, sender, !enabled, true));
		return false;

	}

}
