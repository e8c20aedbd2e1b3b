package info.dalvidor.LoreTime;

import info.dalvidor.LoreTime.utils.ConfFile;
import info.dalvidor.LoreTime.utils.Configs;
import info.dalvidor.LoreTime.utils.Messenger;

import java.io.IOException;

import org.bukkit.World;

/**
 * @file LoreTimeLoadedTask.java
 * @brief LoreTime startup task: loads configs, registers the listener and
 *        schedules the time runnable
 */
public class LoreTimeLoadedTask implements Runnable {
	/**
	 * Pointer to the plugin.
	 */
	private LoreTime _plugin;
	private LoreTimeRunnable ltRun;

	/**
	 * Creates the startup task for the plugin.
	 * 
	 * @param plugin
	 *            - the plugin object.
	 */
	public LoreTimeLoadedTask(LoreTime plugin) {
		_plugin = plugin;
	}

	@Override
	public void run() {
		// Skips all setup when the plugin was disabled before this task ran.
		if (_plugin.isEnabled()) {
			_plugin.getAPI().setConfigs(new Configs(_plugin));
			new LoreTimeListener(_plugin);

			ltRun = new LoreTimeRunnable(_plugin);
			// Bukkit ticks are 50 ms at full speed, so the first run comes after 100 ticks (about
			// 5 s) and then every 600 ticks (about 30 s); the runnable runs off the main thread.
			_plugin.getServer().getScheduler()
					.scheduleAsyncRepeatingTask(_plugin, ltRun, 100L, 600L);

			// Create settings for any world that has none yet
			for (World w : _plugin.getServer().getWorlds()) {
				// Existing worlds keep their settings; only worlds without a SETTINGS key get
				// defaults.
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
		MetricsLite metrics = null;
		try {
			metrics = new MetricsLite(_plugin);
			metrics.start();
		} catch (IOException e) {
			Messenger.logSevere("There was an error while submitting statistics.");
		}
		
	}
}
