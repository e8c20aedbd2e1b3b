// Stand-in for the plug-in-statistics client MetricsLite: the service it reports to can't be
// reached, so start() logs what it would report and sends nothing.
package info.dalvidor.LoreTime;

import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

public class MetricsLite {

	private final Plugin plugin;

	public MetricsLite(Plugin plugin) throws IOException {
		this.plugin = plugin;
	}

	public boolean start() {
		Logger.getLogger("Minecraft").info("[Metrics] Would report " + plugin.getDescription().getName()
				+ " v" + plugin.getDescription().getVersion() + "; nothing is sent.");
		return true;
	}
}
