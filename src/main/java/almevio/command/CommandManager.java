package almevio.command;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Executor of the single "h" command. "/h" alone runs the command registered as "h", and
 * "/h <word> ..." runs the command registered under that word.
 */
public class CommandManager implements CommandExecutor {

	/**
	 * Keys are matched exactly as given, while lookups lowercase the typed word, so names must be
	 * registered in lower case.
	 */
	private Map<String, CommandInterface> commands = new HashMap<String, CommandInterface>();

	public void register(String name, CommandInterface command) {
		// A second register under the same name replaces the first.
		commands.put(name, command);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		/* No subcommand opens the main menu */
		if (args.length == 0) {
			// Requires an entry registered as "h"; without one the lookup gives null.
			commands.get("h").onCommand(sender, cmd, label, args);
			return true;
		}

		// Lowercased before lookup, so "/h HeLp" finds the command registered as "help".
		CommandInterface command = commands.get(args[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("§cUnknown command, try §7/h help");
			return true;
		}

		// The subcommands report their own usage, so true keeps Bukkit from adding the usage line.
		command.onCommand(sender, cmd, label, args);
		return true;
	}

}
