// Stand-in for the Bukkit 1.12.2 API (org.bukkit.command.CommandExecutor).
package org.bukkit.command;

public interface CommandExecutor {

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
