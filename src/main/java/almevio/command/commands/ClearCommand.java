/*
 * Clears a player's particle hat, either the sender's own or that of an online player named in
 * args[1], with an optional third argument controlling whether the target is told. Player senders
 * need a permission to name a target, and clear their own hat only when no target is given. The
 * console must always name a target.
 */
package almevio.command.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.command.CommandInterface;
import almevio.manager.ParticleManager;

public class ClearCommand implements CommandInterface {

	final Core core;

	public ClearCommand(Core core) {
		this.core = core;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String string, String[] args) {
		ParticleManager particleManager = core.getParticleManager();

		// Player senders have their rights checked here; console senders skip the permission check
		// entirely.
		if (sender instanceof Player) {
			Player player = (Player) sender;

			/* Don't allow players to clear other players */
			if (args.length >= 2 && !player.hasPermission("almevio.command.all") && !player.hasPermission("almevio.command.clear_other")) {
				core.getMessageManager().sendMessage(player, "no_permission");
				return false;
			}

			/* Grab the instance of the player's hat */
			if (args.length == 1 && particleManager.getPlayerHat(player.getUniqueId()) != null) {
				// Runs only for a bare "/h clear" with an existing hat; without a hat nothing is
				// sent at all.
				particleManager.clearPlayerHat(player.getUniqueId());
				core.getMessageManager().sendMessage(player, "hat_clear");
			}

		} else {

			/* Console can't clear itself */
			if (args.length == 1) {
				// args[0] is the subcommand itself, so length 1 means no target was named.
				sender.sendMessage("§cYou must be a player to use this, try §7/h clear <player>");
				return false;
			}

		}

		/* Clear another players particle */
		if (args.length >= 2) {
			// Bukkit.getPlayer returns null when no online player matches the name.
			Player target = Bukkit.getPlayer(args[1]);
			Boolean alertTarget = true;

			if (args.length >= 3) {
				// Boolean.valueOf is true only for "true" in any case, so "no" or "0" silences the
				// target.
				alertTarget = Boolean.valueOf(args[2]);
			}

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

			// Reached by both players and console once the target is found.
			particleManager.clearPlayerHat(target.getUniqueId());

			/* Alert the sender */
			core.getMessageManager().sendMessage(sender, "hat_clear_other", target);

			/* Alert the target? */
			if (alertTarget) {
				core.getMessageManager().sendMessage(target, "hat_clear");
			}

		}

		// Every path returns false, successful or not.
		return false;

	}

}
