package info.dalvidor.LoreTime.events;

import info.dalvidor.LoreTime.LoreTimeAPI;

import org.bukkit.World;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Advances a listed world's year and resets its month to 0 when constructed, whether or not the
 * event is later cancelled.
 */
public class HolidayEvent extends Event implements Cancellable {
    
    public static final HandlerList handlers = new HandlerList();
    
    public static HandlerList getHandlerList()
    {
        return handlers;
    }
    
    private boolean cancelled = false;
    private World world;
    
    public HolidayEvent(World eventWorld)
    {
        super();
        
        this.world = eventWorld; // get the world
        
        // determine if this world is in the world list
        if (!LoreTimeAPI.getPlugin().getAPI().isWorldInWorldList(this.world))
        {
            setCancelled(true); // if it's not, mark the event cancelled
        }   
        if (!isCancelled())
        {
            changeYear(this.world); // advance the year
        }
    }
        
    private void changeYear(World w)
    {
        // The day is not touched here; only the year and month change, and nothing is saved by
        // this method.
        LoreTimeAPI.getPlugin().getAPI().setCurrentYearInWorld(w, LoreTimeAPI.getPlugin().getAPI().getCurrentYearInWorld(w) + 1);
        LoreTimeAPI.getPlugin().getAPI().setCurrentMonthInWorld(w, 0);
    }
    
    public String getDate()
    {
        return LoreTimeAPI.getPlugin().getAPI().displayString(getWorld());
    }
    
    public HandlerList getHandlers()
    {
        return handlers;
    }
    
    public World getWorld()
    {
        return this.world;
    }

    public boolean isCancelled()
    {
        return this.cancelled;
    }

    public void setCancelled(boolean cancel)
    {
        this.cancelled = cancel;
    }

}
