/*
 * Bukkit listener that registers itself in its constructor, so building an instance is all the
 * wiring it needs. The join and world-change handlers send the player the world's colored date
 * line, but only when that world's notify flag is on and the world is managed. The three
 * date-event handlers only write debug messages. The init and load handlers both create world
 * settings when the world's name has no match in the settings file, so a world seen by both events
 * gets them once.
 */
package info.dalvidor.LoreTime;

import info.dalvidor.LoreTime.events.DateChangeEvent;
import info.dalvidor.LoreTime.events.MonthChangeEvent;
import info.dalvidor.LoreTime.events.YearChangeEvent;
import info.dalvidor.LoreTime.utils.ConfFile;
import info.dalvidor.LoreTime.utils.Messenger;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.world.WorldInitEvent;
import org.bukkit.event.world.WorldLoadEvent;

public class LoreTimeListener implements Listener {

	private LoreTime _plugin;
	
	public LoreTimeListener(LoreTime plugin){
		_plugin = plugin;
		// Each new instance registers again, so every handler would run once per instance
		// constructed.
		_plugin.getServer().getPluginManager().registerEvents(this, _plugin);
	}
	
	//When a player joins, if Notify is enabled, tell them the time.
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		World w = p.getWorld();
		// The notify flag alone is not enough: a player in an unmanaged world gets no message,
		// whatever the flag says.
		if(_plugin.getAPI().getNotifyOnJoinInWorld(w) && _plugin.getAPI().isWorldInWorldList(w)){
			p.sendMessage(_plugin.getAPI().getColorInWorld(w) + _plugin.getAPI().displayString(w));
		}
	}
	
	//When a player changes worlds, if Notify is enabled, tell them the time.
	@EventHandler
	public void onWorldChange(PlayerChangedWorldEvent event) {
		Player p = event.getPlayer();
		World w = p.getWorld();
		if(_plugin.getAPI().getNotifyOnWorldChangeInWorld(w) && _plugin.getAPI().isWorldInWorldList(w)){
			p.sendMessage(_plugin.getAPI().getColorInWorld(w) + _plugin.getAPI().displayString(w));
		}
	}
	
	@EventHandler
	public void onDateChange(DateChangeEvent event){
		Messenger.debugMessage("Calling DateChangeEvent (" + event.getWorld() + ")! New date: " + event.getDate());
	}
	
	@EventHandler
	public void onMonthChange(MonthChangeEvent event){
		Messenger.debugMessage("Calling MonthChangeEvent (" + event.getWorld() + ")! New date: " + event.getDate());
	}
	
	@EventHandler
	public void onYearChange(YearChangeEvent event){
		Messenger.debugMessage("Calling YearChangeEvent (" + event.getWorld() + ")! New date: " + event.getDate());
	}
	
	@EventHandler
	public void onWorldInit(WorldInitEvent event){
		World w = event.getWorld();
		// The key test keeps createWorldProperties from running for a world that already has
		// settings. onWorldLoad repeats the test, so whichever event comes first creates them.
		if(!_plugin.getAPI().getConfigs().keyMatches(ConfFile.SETTINGS, w.getName())){
			Messenger.debugMessage("Creating configs for world: " + w.getName());
			_plugin.getAPI().getConfigs().createWorldProperties(w.getName());
		}
	}
	
	@EventHandler
	public void onWorldLoad(WorldLoadEvent event){
		World w = event.getWorld();
		if(!_plugin.getAPI().getConfigs().keyMatches(ConfFile.SETTINGS, w.getName())){
			Messenger.debugMessage("Creating configs for world: " + w.getName());
			_plugin.getAPI().getConfigs().createWorldProperties(w.getName());
		}
	}
	
}
