/*
 * Rolls a listed world's month forward, all inside the constructor before the event is fired, so
 * listeners see the new state and cancelling afterwards undoes nothing. Unlisted worlds are marked
 * cancelled and left as they are; otherwise the day resets to 0 and the month steps or wraps
 * through YearChangeEvent.
 */
package info.dalvidor.LoreTime.events;

import info.dalvidor.LoreTime.LoreTimeAPI;
import info.dalvidor.LoreTime.utils.Messenger;

import org.bukkit.World;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class MonthChangeEvent extends Event {
    private World world;
    private boolean cancelled = false;
    
    public static final HandlerList handlers = new HandlerList();
    
    public MonthChangeEvent(World eventWorld) {
	world = eventWorld;
	if (!LoreTimeAPI.getPlugin().getAPI().isWorldInWorldList(world)) {
	    setCancelled(true);
	}
	if (!isCancelled()) {
	    changeMonth(world);
	}
    }
    
    private void changeMonth(World w) {
	Messenger.debugMessage("New month in " + w.getName() + "! New month "
		+ "is: " + LoreTimeAPI.getPlugin().getAPI().getCurrentMonthInWorld(w));
	LoreTimeAPI.getPlugin().getAPI().setDayInWorld(w, 0);
	// if month in given world is less than list, minus 2, because of 0 > 1, increment month - 1 makes increment go from < max to > min
	if (LoreTimeAPI.getPlugin().getAPI().getCurrentMonthInWorld(w) <=
		LoreTimeAPI.getPlugin().getAPI().getMonthNamesInWorld(w).size() - 2) {
	    // set month plus one
	    LoreTimeAPI.getPlugin().getAPI().setCurrentMonthInWorld(w,
		    LoreTimeAPI.getPlugin().getAPI().getCurrentMonthInWorld(w) + 1);
	} else {
	    // change year
	    YearChangeEvent yce = new YearChangeEvent(w);
	    LoreTimeAPI.getPlugin().getServer().getPluginManager().callEvent(yce);
	}
	// This save also writes the year and month set by YearChangeEvent, which saves nothing itself.
	LoreTimeAPI.getPlugin().getAPI().getConfigs().saveConfig();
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
