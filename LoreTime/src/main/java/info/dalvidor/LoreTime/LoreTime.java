/*
 * Plugin entry point: enabling creates the LoreTimeAPI that getAPI hands out, and disabling only
 * logs a message.
 */
package info.dalvidor.LoreTime;

import info.dalvidor.LoreTime.utils.Messenger;

import org.bukkit.plugin.java.JavaPlugin;

public class LoreTime extends JavaPlugin {

	private LoreTimeAPI _loreTimeAPI;
	public void onEnable(){
		_loreTimeAPI = new LoreTimeAPI(this);
	}
	
	public void onDisable(){
		Messenger.logInfo("Disabled.");
	}
	
	 public LoreTimeAPI getAPI() {
			return _loreTimeAPI;
	}	

}
