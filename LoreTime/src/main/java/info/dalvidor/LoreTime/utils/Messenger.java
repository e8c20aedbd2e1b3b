package info.dalvidor.LoreTime.utils;

import info.dalvidor.LoreTime.LoreTime;
import info.dalvidor.LoreTime.LoreTimeAPI;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Messenger {

    private static LoreTime _plugin;
    private static Logger log;
    private static String pluginName;
    private static String logName;
    private static String displayName;

    /**
     * The constructor fills in static state shared by the static methods. Calling any of them
     * before an instance is made fails on null fields, and making a second instance replaces the
     * plugin for every caller.
     */
    public Messenger(LoreTime plugin) {
	_plugin = plugin;
	log = Logger.getLogger("Minecraft");
	pluginName = _plugin.getDescription().getName();
	logName = "[" + pluginName + "] ";
	// The prefix ends in gray, so message text is gray unless the message sets its own color.
	displayName = ChatColor.GREEN + logName + ChatColor.GRAY;
	logInfo("Messaging enabled.");
    }

    /**
     * Log information to console using the Java logger.
     * 
     * @param message message to log
     */
    public static void logInfo(String message) {
	log.info(logName + message);
    }

    /**
     * Log warnings to console using the Java logger.
     * 
     * @param message message to log
     */
    public static void logWarning(String message) {
	log.warning(logName + message);
    }

    /**
     * Log severe information to console using the Java logger.
     * 
     * @param message message to log
     */
    public static void logSevere(String message) {
	log.severe(logName + message);
    }

    /**
     * Display an in-game chat message to a the specified {@code CommandSender}.
     * 
     * @param sender CommandSender sending the message
     * @param message message that the sender is sending
     */
    public static void sendMessage(CommandSender sender, String message) {
	sender.sendMessage(displayName + message);
    }

    public static void debugMessage(String message) {
	// Reads the plugin API on every call, so this needs the plugin set and its API ready.
	if (_plugin.getAPI().getDebug()) {
	    logInfo(message);
	    for (Player p : _plugin.getServer().getOnlinePlayers()) {
		// Ops receive debug output even without the permission.
		if (p.isOp() || p.hasPermission("loretime.admin.debug")) {
		    sendMessage(p, message);
		}
	    }
	}
    }

    public static LoreTimeAPI getAPI() {
	return _plugin.getAPI();
    }
}
