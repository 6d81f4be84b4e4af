// Stand-in for the Bukkit 1.12.2 API (org.bukkit.command.PluginCommand): only the members AlmeVio and the stand-in server call.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/**
 * A command declared in a plug-in's plugin.yml.
 */
public final class PluginCommand extends Command {

	private final Plugin owningPlugin;
	private CommandExecutor executor;

	protected PluginCommand(String name, Plugin owner) {
		super(name);
		// The executor starts null here; Bukkit starts it as the owner.
		this.owningPlugin = owner;
	}

	/**
	 * An exception thrown by the executor comes out wrapped in a CommandException, as in Bukkit.
	 */
	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		try {
			return executor.onCommand(sender, this, commandLabel, args);
		} catch (Throwable ex) {
			throw new CommandException("Unhandled exception executing command '" + commandLabel + "' in plugin "
					+ owningPlugin.getDescription().getFullName(), ex);
		}
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public Plugin getPlugin() {
		return owningPlugin;
	}
}
