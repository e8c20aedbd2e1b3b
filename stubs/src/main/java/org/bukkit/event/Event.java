// Stand-in for the Bukkit API's Event: the base of every event a plug-in manager passes on.
package org.bukkit.event;

public abstract class Event {

	public abstract HandlerList getHandlers();
}
