// Stand-in for the Bukkit API's WorldInitEvent: a world is being created.
package org.bukkit.event.world;

import org.bukkit.World;

public class WorldInitEvent extends WorldEvent {

	public WorldInitEvent(World world) {
		super(world);
	}
}
