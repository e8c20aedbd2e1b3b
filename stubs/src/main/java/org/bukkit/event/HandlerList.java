// Stand-in for the Bukkit API's HandlerList: the stand-in plug-in manager keeps the handlers
// itself, so an event's list holds nothing.
package org.bukkit.event;

public class HandlerList {
}
