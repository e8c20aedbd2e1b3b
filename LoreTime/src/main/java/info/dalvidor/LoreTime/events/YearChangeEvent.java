/*
 * Moves a listed world into its next year inside the constructor, before the event is fired: the
 * year goes up by one and the month index returns to 0. Unlisted worlds are only marked cancelled.
 * Nothing is saved here; MonthChangeEvent's saveConfig after firing it writes the result.
 */
package info.dalvidor.LoreTime.events;

import info.dalvidor.LoreTime.LoreTimeAPI;
import info.dalvidor.LoreTime.utils.Messenger;

import org.bukkit.World;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class YearChangeEvent extends Event {
    private World world;
    private boolean cancelled = false;
    
    public static final HandlerList handlers = new HandlerList();
    
    public YearChangeEvent(World eventWorld) {
	world = eventWorld;
	if (!LoreTimeAPI.getPlugin().getAPI().isWorldInWorldList(world)) {
	    setCancelled(true);
	}
	if (!isCancelled()) {
	    changeYear(world);
	}
    }
    
    private void changeYear(World w) {
	// The logged year is read before the increment, so it shows the old year.
	Messenger.debugMessage("New year in " + w.getName() + "! New year "
		+ "is: " + LoreTimeAPI.getPlugin().getAPI().getCurrentYearInWorld(w));
	LoreTimeAPI.getPlugin().getAPI().setCurrentYearInWorld(w,
		LoreTimeAPI.getPlugin().getAPI().getCurrentYearInWorld(w) + 1);
	LoreTimeAPI.getPlugin().getAPI().setCurrentMonthInWorld(w, 0);
    }
    
    public boolean isCancelled() {
	return cancelled;
    }

    @Override
    public HandlerList getHandlers() {
	return handlers;
    }
 
    public static HandlerList getHandlerList() {
        return handlers;
    }

    public void setCancelled(boolean cancel) {
	cancelled = cancel;
    }
    
    public World getWorld() {
	return world;
    }
    
    public String getDate() {
	return LoreTimeAPI.getPlugin().getAPI().displayString(getWorld());
    }

}
