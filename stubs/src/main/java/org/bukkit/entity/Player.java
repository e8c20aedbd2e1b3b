// Stand-in for the Bukkit API's Player: a player of the stand-in host. Operators hold every
// permission, other players those that plug-ins grant by default; messages are printed as
// "[to NAME] text".
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;
	private final boolean op;
	private final Set<String> permissions;
	private final PrintStream out;
	private World world;

	public Player(String name, World world, boolean op, Set<String> permissions, PrintStream out) {
		this.name = name;
		this.world = world;
		this.op = op;
		this.permissions = permissions;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public boolean isOp() {
		return op;
	}

	@Override
	public boolean hasPermission(String permission) {
		// Operators hold even permissions declared "default: false" here, which Bukkit denies
		// them.
		return op || permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		out.println("[to " + name + "] " + message);
	}
}
