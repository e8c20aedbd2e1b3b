// Stand-in for the Bukkit API's PluginCommand: a command that a plug-in's plugin.yml declares,
// run by the executor that the plug-in set.
package org.bukkit.command;

public class PluginCommand extends Command {

	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		// No permission is checked and no usage text is sent; with no executor this gives false,
		// while Bukkit's runs the plug-in's own onCommand.
		return executor != null && executor.onCommand(sender, this, label, args);
	}
}
