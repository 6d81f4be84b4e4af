// Stand-in for the Bukkit 1.12.2 API (org.bukkit.command.CommandSender): only the members AlmeVio calls.
package org.bukkit.command;

public interface CommandSender {

	public void sendMessage(String message);

	public String getName();

	/**
	 * Declared by Permissible in Bukkit, which CommandSender extends.
	 */
	public boolean hasPermission(String name);
}
