// Stand-in for the Bukkit API's WorldEvent: an event about a world.
package org.bukkit.event.world;

import org.bukkit.World;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public abstract class WorldEvent extends Event {

	private static final HandlerList handlers = new HandlerList();
	private final World world;

	protected WorldEvent(World world) {
		this.world = world;
	}

	public World getWorld() {
		return world;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
}
