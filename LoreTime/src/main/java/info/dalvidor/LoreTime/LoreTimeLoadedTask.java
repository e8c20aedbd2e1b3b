/*
 * Startup work that runs once the plugin is up. It installs a fresh Configs on the API, creates
 * the listener, schedules the repeating date check, adds settings for worlds already loaded and
 * starts the statistics client. Configs must be set first, since the listener and the world loop
 * both read it through getAPI().getConfigs().
 */
package info.dalvidor.LoreTime;

import info.dalvidor.LoreTime.utils.ConfFile;
import info.dalvidor.LoreTime.utils.Configs;
import info.dalvidor.LoreTime.utils.Messenger;

import java.io.IOException;

import org.bukkit.World;

public class LoreTimeLoadedTask implements Runnable {

	private LoreTime _plugin;
	private LoreTimeRunnable ltRun;
	
	public LoreTimeLoadedTask(LoreTime plugin){
		_plugin = plugin;
	}
	
	@Override
	public void run() {
		// If the plugin was disabled before the task ran, nothing at all is set up.
		if(_plugin.isEnabled()){
			_plugin.getAPI().setConfigs(new Configs(_plugin));
			new LoreTimeListener(_plugin);
			
			ltRun = new LoreTimeRunnable(_plugin);
			// First run after 100 ticks, then every 600 ticks, on the main thread.
			_plugin.getServer().getScheduler().scheduleSyncRepeatingTask(_plugin, ltRun, 100L, 600L);

			// Create settings for any world that has none yet
			for (World w : _plugin.getServer().getWorlds()) {
				if (!_plugin.getAPI().getConfigs()
						.keyMatches(ConfFile.SETTINGS, w.getName())) {
					Messenger.debugMessage("Creating configs for " + w.getName());
					_plugin.getAPI().getConfigs()
							.createWorldProperties(w.getName());
				}
			}

			Messenger.logInfo("Started.");
			
			startStatistics();
		}
	}

	private void startStatistics() {
		try {
			MetricsLite metrics = new MetricsLite(_plugin);
			metrics.start();
		} catch (IOException e) {
			// Failed to submit the stats
			Messenger.logSevere("There was an error while submitting statistics.");
		}
	}
	
}
