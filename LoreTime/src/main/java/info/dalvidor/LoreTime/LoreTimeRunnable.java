package info.dalvidor.LoreTime;

import info.dalvidor.LoreTime.events.DateChangeEvent;
import info.dalvidor.LoreTime.utils.Messenger;

import org.bukkit.Bukkit;
import org.bukkit.World;

/**
 * Each run fires at most one date change per managed world.
 */
public class LoreTimeRunnable implements Runnable {

	private LoreTime _plugin;
	
	public LoreTimeRunnable(LoreTime plugin){
		_plugin = plugin;
	}
	
	//Check if it's a new day in each managed world
	@Override
	public void run(){
		for(World w : Bukkit.getServer().getWorlds()){
			if(!_plugin.getAPI().isWorldInWorldList(w)){
				continue; //Skip worlds that aren't managed
			}else{
				Messenger.debugMessage("Checking time in world: " + w.getName());
				// The window is 300 ticks either side of the new-day time and the task runs every
				// 600 ticks, so normally one run falls inside it per day. Bounds are exclusive; a
				// new-day time near 0 or 24000 gives a window that world time may never reach.
				if(w.getTime() > (_plugin.getAPI().getNewDayTimeInWorld(w) - 300) && w.getTime() < (_plugin.getAPI().getNewDayTimeInWorld(w) + 300)){
					//If the time is within 300 ticks of the new day time, change the date for that world
					DateChangeEvent dce = new DateChangeEvent(w);
					LoreTimeAPI.getPlugin().getServer().getPluginManager().callEvent(dce);
				}
			}
		}
	}
}
