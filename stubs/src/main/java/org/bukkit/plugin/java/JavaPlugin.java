// Stand-in for the Bukkit API's JavaPlugin: the base of a plug-in's main class. The stand-in host
// hands it the server and its description, then enables and disables it.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private PluginDescriptionFile description;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private boolean enabled;

	public void init(Server server, PluginDescriptionFile description) {
		this.server = server;
		this.description = description;
		for (String name : description.getCommands()) {
			commands.put(name.toLowerCase(), new PluginCommand());
		}
	}

	/**
	 * Gives null for a command that plugin.yml does not declare.
	 */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public Server getServer() {
		return server;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		// onEnable or onDisable runs even when the state is unchanged, which Bukkit skips.
		if (enabled) {
			this.enabled = true;
			onEnable();
		} else {
			onDisable();
			this.enabled = false;
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
