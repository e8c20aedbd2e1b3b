// Stand-in for the Bukkit API's Cancellable: an event that can be marked cancelled.
package org.bukkit.event;

public interface Cancellable {

	boolean isCancelled();

	void setCancelled(boolean cancel);
}
