// Stand-in for the Bukkit 1.12.2 API (org.bukkit.command.Command): only the members AlmeVio and the stand-in server call.
package org.bukkit.command;

public abstract class Command {

	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Runs the command; the label is the name the sender typed, in lower case.
	 */
	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
