package info.dalvidor.LoreTime.events;

import info.dalvidor.LoreTime.LoreTimeAPI;
import info.dalvidor.LoreTime.utils.Messenger;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * The whole date change happens inside the constructor, so building this event advances the date
 * even if it is never passed to callEvent, and listeners only ever see the result.
 */
public class DateChangeEvent extends Event {
    private World world;
    private boolean cancelled = false;
    
    public static final HandlerList handlers = new HandlerList();
    
    public DateChangeEvent(World eventWorld) {
	world = eventWorld;
	// Worlds missing from the world list are marked cancelled and left untouched; cancelling after
	// construction has no effect.
	if (!LoreTimeAPI.getPlugin().getAPI().isWorldInWorldList(world)) {
	    setCancelled(true);
	}
	if (!isCancelled()) {
	    changeDate(world);
	}
    }
    
    private void changeDate(World w) {
	// This debug line runs before the change, so it shows the old date.
	Messenger.debugMessage("New day in " + w.getName() + "! New date "
		+ "is: " + LoreTimeAPI.getPlugin().getAPI().displayString(w));
	// if day in given world is less than daysPerMonth, minus 2, because of 0 > 1, increment day - 1 makes increment go from < max to > min
	if (LoreTimeAPI.getPlugin().getAPI().getDayInWorld(w) <=
		LoreTimeAPI.getPlugin().getAPI().getDaysPerMonthInWorld(w) - 2) {
	    // set day plus one
	    LoreTimeAPI.getPlugin().getAPI().setDayInWorld(w,
		LoreTimeAPI.getPlugin().getAPI().getDayInWorld(w) + 1);
	} else {
	    // change month
	    MonthChangeEvent mce = new MonthChangeEvent(w);
	    // The month event does its own rollover in its constructor; callEvent here only notifies
	    // listeners.
	    LoreTimeAPI.getPlugin().getServer().getPluginManager().callEvent(mce);
	}
	// Saved after either path so the new day or month is written out.
	LoreTimeAPI.getPlugin().getAPI().getConfigs().saveConfig();
	Messenger.debugMessage(LoreTimeAPI.getPlugin().getAPI().displayString(w));
	for (Player player : LoreTimeAPI.getPlugin().getServer().getOnlinePlayers()) {
	    // The world list check repeats the constructor guard, so only players standing in this
	    // world get the new date, and only while its onNewDay notice is on.
	    if (player != null && player.getWorld().equals(w) && LoreTimeAPI.getPlugin().getAPI().isWorldInWorldList(w)
		    && LoreTimeAPI.getPlugin().getAPI().getNotifyOnNewDay(w)) {
		Messenger.sendMessage(player, LoreTimeAPI.getPlugin().getAPI().getColorInWorld(w)
			+ LoreTimeAPI.getPlugin().getAPI().displayString(w));
	    }
	}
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
