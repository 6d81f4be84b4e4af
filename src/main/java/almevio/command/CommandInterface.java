/*
 * Common entry point every command class here implements, receiving sender and arguments.
 */
package almevio.command;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public interface CommandInterface {

	public boolean onCommand(CommandSender sender, Command cmd, String string, String[] args);

}
