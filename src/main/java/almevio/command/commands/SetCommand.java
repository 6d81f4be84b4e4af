package almevio.command.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import almevio.Core;
import almevio.appearance.Hat;
import almevio.command.CommandInterface;
import almevio.particles.ParticleEffect;
import almevio.particles.ParticleType;
import almevio.util.ItemUtil;

/**
 * Replaces a player's hat using either "<particle> <effect>" or "<particle> <type> <location>".
 * The new hat gets count 1 and speed 0 and is switched on.
 */
public class SetCommand implements CommandInterface {

	final Core core;

	public SetCommand(Core core) {
		this.core = core;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String string, String[] args) {

		if (sender instanceof Player) {
			Player player = (Player) sender;

			if (!player.hasPermission("almevio.command.all") && !player.hasPermission("almevio.command.set")) {
				core.getMessageManager().sendMessage(player, "no_permission");
				return false;
			}

		}

		if (args.length < 4) {
			sender.sendMessage("§cMissing arguments§7, the following commands work");
			sender.sendMessage("§7Usage: /h set <player> <particle> <type> <location>");
			sender.sendMessage("§7Usage: /h set <player> <particle> <wings | cape>");
			return false;
		}

		// Zero stays for whichever of effect, type and location the arguments don't set.
		int effect = 0;
		int type = 0;
		int location = 0;

		Player target = Bukkit.getPlayer(args[1]);

		/* Ensure the player exists */
		if (target == null) {
			sender.sendMessage("§cUnable to find " + args[1]);
			return false;
		} else if (!target.isOnline()) {
			sender.sendMessage("§cUnable to find " + args[1]);
			return false;
		}

		/* Don't set the hat of a vanished player */
		if (core.getStateManager().isVanished(target)) {
			// Vanished targets are refused before the particle name is checked.
			core.getMessageManager().sendMessage(sender, "hat_set_vanished", target);
			return false;
		}

		String particleName = args[2];

		/* Ensure the particle exists and is supported on this server version */
		if (ParticleEffect.fromName(particleName) != null) {

			/* Prevent setting unsupported effects */
			if (!ParticleEffect.fromName(particleName).isSupported()) {

				// Known particles the running server can't show stop here, and the message names
				// the Bukkit version.
				sender.sendMessage("§c" + particleName + " is not support on " + Bukkit.getBukkitVersion());
				sender.sendMessage("§cTry §f/h list §cfor a list of particles supported for this version");
				return false;

			}

		} else {
			sender.sendMessage("§cUnable to find particle: " + args[2]);
			return false;
		}

		/* If they haven't specified a location, or a wings / cape effect, assume they meant directional */
		if (args.length == 4) {
			// Four arguments means an effect: the type is forced to directional and the location
			// stays 0.
			type = ItemUtil.getType("Directional");

			/* Don't allow particles which can't be set to an effect */
			if (ParticleType.contains(args[3])) {
				// contains is checked first, so getEffect only sees a known name.
				effect = ItemUtil.getEffect(args[3]);
			} else {
				sender.sendMessage("§cInavlid effect: Use §fWings§c, or §fCape");
				return false;
			}

			/* Allow using additional arguments, if not effect or directional */
		} else if (args.length > 4) {

			/* Ensure a type value exists */
			type = ItemUtil.getType(args[3]);
			// getType runs before containsType, but its result is used only when the name is
			// valid.
			if (!ItemUtil.containsType(args[3])) {
				sender.sendMessage("§cInvalid type: Use §fHalo§c, or §fTrail");
				return false;
			}

			/* Ensure a location value exists */
			location = ItemUtil.getLocation(args[4]);
			if (!ItemUtil.containsLocation(args[4])) {
				sender.sendMessage("§cInvalid location: Use §fHead§c, §fFeet§c, or §fWaist");
				return false;
			}

		}

		/* Create the new hat */
		Hat hat = new Hat();
		// Each call builds a new Hat instead of editing the target's current one.
		hat.setParticleName(particleName);
		hat.setType(type);
		hat.setLocation(location);
		hat.setEffect(effect);
		hat.setCount(1);
		hat.setSpeed(0);

		/* Set the hat */
		core.getParticleManager().setPlayerHat(target.getUniqueId(), hat);

		/* Ensure the hat is enabled, to avoid having to turn it on after setting it */
		core.getParticleManager().setPlayerHatEnabled(target.getUniqueId(), true);

		return false;

	}

}
