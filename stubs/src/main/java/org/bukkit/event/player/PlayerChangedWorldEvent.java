// Stand-in for the Bukkit API's PlayerChangedWorldEvent: a player has gone to another world.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerChangedWorldEvent extends PlayerEvent {

	/**
	 * No previous world is kept, so there is no getFrom as in Bukkit.
	 */
	public PlayerChangedWorldEvent(Player player) {
		super(player);
	}
}
