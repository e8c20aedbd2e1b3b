/*
 * Stores per-world calendar and display settings in the SETTINGS config, and turns a world's
 * stored day, month, year and clock into a formatted date string. The constructor keeps the plugin
 * in a static field, creates the /loretime command executor and schedules the load task. Most
 * per-world getters read the world's own key when keyMatches finds it and otherwise the 'default.'
 * key, then substitute a built-in value on null or an empty list. The *InWorld wrappers send
 * worlds missing from plugin.options.worlds straight to the 'default' section. setConfigs must run
 * before any getter or setter, because they all go through the configs field.
 */
package info.dalvidor.LoreTime;

import info.dalvidor.LoreTime.commands.LoreTimeCommand;
import info.dalvidor.LoreTime.utils.ConfFile;
import info.dalvidor.LoreTime.utils.Configs;
import info.dalvidor.LoreTime.utils.Messenger;

import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.World;

public class LoreTimeAPI {
	/**
	 * Static, so getPlugin works without an instance; each construction overwrites it with the
	 * plugin most recently passed in.
	 */
	private static LoreTime _plugin;
	/**
	 * Null until setConfigs is called; every settings getter and setter below dereferences
	 * getConfigs(), so nothing here may be read or written before then.
	 */
	private Configs _configs;
	private LoreTimeCommand ltCmd;
	private LoreTimeLoadedTask ltLoadTask;

	/**
	 * The plugin must declare a 'loretime' command, because Bukkit's getCommand returns null for
	 * undeclared commands and the result is used directly. The Messenger instance is not kept. It
	 * is still created before the static Messenger.logInfo call at the end.
	 */
	public LoreTimeAPI(LoreTime plugin) {
		_plugin = plugin;
		new Messenger(_plugin);
		ltCmd = new LoreTimeCommand(_plugin);
		_plugin.getCommand("loretime").setExecutor(ltCmd);
		ltLoadTask = new LoreTimeLoadedTask(_plugin);
		// Runs the load task once, on the main server thread, one tick after scheduling.
		_plugin.getServer().getScheduler()
				.scheduleSyncDelayedTask(_plugin, ltLoadTask, 1L);
		// Logs "v<version> enabled.", taking the version from the plugin description returned by
		// getPlugin().
		Messenger.logInfo("v" + getPlugin().getDescription().getVersion()
				+ " enabled.");
	}

	public static LoreTime getPlugin() {
		return _plugin;
	}

	/**
	 * Configs for the given plugin
	 * 
	 * @return plugin configs
	 */
	public Configs getConfigs() {
		return _configs;
	}

	/**
	 * Sets configs for the given plugin
	 */
	public void setConfigs(Configs conf) {
		_configs = conf;
	}

	/**
	 * A single global flag under plugin.options, not a per-world setting, so it has no world
	 * fallback.
	 */
	public boolean getDebug() {
		return getConfigs().getBoolean(ConfFile.SETTINGS,
				"plugin.options.debug");
	}

	public void setDebug(boolean value) {
		getConfigs().setProperty(ConfFile.SETTINGS, "plugin.options.debug",
				value);
	}

	/**
	 * Unlike the other getters, the fallback to "default" here is decided by a null read rather
	 * than keyMatches. The name is upper-cased first, so "aqua" resolves; a name that is not a
	 * ChatColor constant, or no name at all, gives AQUA.
	 */
	public ChatColor getColor(World world) {
		return getColor(world.getName());
	}

	public ChatColor getColor(String worldName) {
		String color = getConfigs().getProperty(ConfFile.SETTINGS,
				worldName + ".options.color");
		if (color == null) {
			color = getConfigs().getProperty(ConfFile.SETTINGS,
					"default.options.color");
		}
		ChatColor cc;
		try {
			// When both keys are missing, color is null and toUpperCase throws
			// NullPointerException. The catch sends that case down the same AQUA path as an
			// unknown name.
			cc = ChatColor.valueOf(color.toUpperCase());
		} catch (IllegalArgumentException | NullPointerException e) {
			cc = null;
		}
		if (cc != null) {
			return cc;
		} else {
			return ChatColor.AQUA;
		}
	}

	/**
	 * Writes only the world's own key; to change the shared fallback, call the String overload
	 * with "default" as the name.
	 */
	public void setColor(World world, String value) {
		getConfigs().setProperty(ConfFile.SETTINGS,
				world.getName() + ".options.color", value);
	}

	public void setColor(String worldName, String value) {
		getConfigs().setProperty(ConfFile.SETTINGS,
				worldName + ".options.color", value);
	}

	/**
	 * keyMatches picks the section: the world's own key if present, otherwise the default key. If
	 * the chosen read still yields null, the fixed 18000 is returned. The getters below repeat
	 * this two-step lookup, each with its own built-in value.
	 */
	public int getNewDayTime(World world) {
		Integer ndt;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				world.getName() + ".options.newdaytime")) {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					world.getName() + ".options.newdaytime");
		} else {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					"default.options.newdaytime");
		}
		if (ndt != null) {
			return ndt;
		} else {
			return 18000;
		}
	}

	/**
	 * Looks up by name, so it also works for worlds that are not loaded. Passing "default" checks
	 * and reads the same default key on both branches.
	 */
	public int getNewDayTime(String worldName) {
		Integer ndt;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				worldName + ".options.newdaytime")) {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					worldName + ".options.newdaytime");
		} else {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					"default.options.newdaytime");
		}
		if (ndt != null) {
			return ndt;
		} else {
			return 18000;
		}
	}

	/**
	 * The built-in format uses the &W, &M, &D and &Y tokens, which displayString replaces with the
	 * weekday, month, day and year.
	 */
	public String getDisplayFormat(World world) {
		String format;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				world.getName() + ".options.displayFormat")) {
			format = getConfigs().getProperty(ConfFile.SETTINGS,
					world.getName() + ".options.displayFormat");
		} else {
			format = getConfigs().getProperty(ConfFile.SETTINGS,
					"default.options.displayFormat");
		}
		if (format != null) {
			return format;
		} else {
			return "&W, &M &D, &Y";
		}
	}

	public String getDisplayFormat(String worldName) {
		String format;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				worldName + ".options.displayFormat")) {
			format = getConfigs().getProperty(ConfFile.SETTINGS,
					worldName + ".options.displayFormat");
		} else {
			format = getConfigs().getProperty(ConfFile.SETTINGS,
					"default.options.displayFormat");
		}
		if (format != null) {
			return format;
		} else {
			return "&W, &M &D, &Y";
		}
	}

	public void setDisplayFormat(World world, String value) {
		getConfigs().setProperty(ConfFile.SETTINGS,
				world.getName() + ".options.displayFormat", value);
	}

	public void setDisplayFormat(String worldName, String value) {
		getConfigs().setProperty(ConfFile.SETTINGS,
				worldName + ".options.displayFormat", value);
	}

	/**
	 * getTime treats exactly 24 as 24-hour output and every other value, including 12, as 12-hour
	 * output with am/pm.
	 */
	public int getTimeFormat(World world) {
		Integer ndt;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				world.getName() + ".options.timeFormat")) {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					world.getName() + ".options.timeFormat");
		} else {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					"default.options.timeFormat");
		}
		if (ndt != null) {
			return ndt;
		} else {
			return 24;
		}
	}

	public int getTimeFormat(String worldName) {
		Integer ndt;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				worldName + ".options.timeFormat")) {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					worldName + ".options.timeFormat");
		} else {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					"default.options.timeFormat");
		}
		if (ndt != null) {
			return ndt;
		} else {
			return 24;
		}
	}

	public void setTimeFormat(World world, int value) {
		getConfigs().setProperty(ConfFile.SETTINGS,
				world.getName() + ".options.timeFormat", value);
	}

	public void setTimeFormat(String worldName, int value) {
		getConfigs().setProperty(ConfFile.SETTINGS,
				worldName + ".options.timeFormat", value);
	}

	/**
	 * When true, displayString appends a suffix from getDaySuffixes to the day number; the
	 * built-in value is true.
	 */
	public boolean getUseDaySuffix(World world) {
		Boolean ndt;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				world.getName() + ".options.useDaySuffix")) {
			ndt = getConfigs().getBoolean(ConfFile.SETTINGS,
					world.getName() + ".options.useDaySuffix");
		} else {
			ndt = getConfigs().getBoolean(ConfFile.SETTINGS,
					"default.options.useDaySuffix");
		}
		if (ndt != null) {
			return ndt;
		} else {
			return true;
		}
	}

	public boolean getUseDaySuffix(String worldName) {
		Boolean ndt;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				worldName + ".options.useDaySuffix")) {
			ndt = getConfigs().getBoolean(ConfFile.SETTINGS,
					worldName + ".options.useDaySuffix");
		} else {
			ndt = getConfigs().getBoolean(ConfFile.SETTINGS,
					"default.options.useDaySuffix");
		}
		if (ndt != null) {
			return ndt;
		} else {
			return true;
		}
	}

	public void setUseDaySuffix(World world, boolean value) {
		getConfigs().setProperty(ConfFile.SETTINGS,
				world.getName() + ".options.useDaySuffix", value);
	}

	public void setUseDaySuffix(String worldName, boolean value) {
		getConfigs().setProperty(ConfFile.SETTINGS,
				worldName + ".options.useDaySuffix", value);
	}

	/**
	 * An empty list, not a missing key, triggers the built-in suffixes. displayString reads
	 * indexes 0 to 3 as the general, 1, 2 and 3 endings, so a configured list needs at least four
	 * entries. The built-in list comes from Arrays.asList and is fixed-size.
	 */
	public List<String> getDaySuffixes(World world) {
		List<String> daySuffixes;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				world.getName() + ".options.daySuffixes")) {
			daySuffixes = getConfigs().getPropertyList(ConfFile.SETTINGS,
					world.getName() + ".options.daySuffixes");
		} else {
			daySuffixes = getConfigs().getPropertyList(ConfFile.SETTINGS,
					"default.options.daySuffixes");
		}
		if (!daySuffixes.isEmpty()) {
			return daySuffixes;
		} else {
			String[] suffixes = { "th", "st", "nd", "rd" };
			return Arrays.asList(suffixes);
		}
	}

	public List<String> getDaySuffixes(String worldName) {
		List<String> daySuffixes;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				worldName + ".options.daySuffixes")) {
			daySuffixes = getConfigs().getPropertyList(ConfFile.SETTINGS,
					worldName + ".options.daySuffixes");
		} else {
			daySuffixes = getConfigs().getPropertyList(ConfFile.SETTINGS,
					"default.options.daySuffixes");
		}
		if (!daySuffixes.isEmpty()) {
			return daySuffixes;
		} else {
			String[] suffixes = { "th", "st", "nd", "rd" };
			return Arrays.asList(suffixes);
		}
	}

	/**
	 * Splits on bare commas without trimming, so "th, st" stores "th" and " st". String.split also
	 * drops trailing empty pieces: "th,st," gives two entries.
	 */
	public void setDaySuffixes(World world, String value) {
		getConfigs().setPropertyList(ConfFile.SETTINGS,
				world.getName() + ".options.daySuffixes", value.split(","));
	}

	public void setDaySuffixes(String worldName, String value) {
		getConfigs().setPropertyList(ConfFile.SETTINGS,
				worldName + ".options.daySuffixes", value.split(","));
	}

	/**
	 * Both the world read and the default read can be null; only then does the built-in true
	 * apply.
	 */
	public boolean getNotifyOnJoin(World world) {
		Boolean ndt;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				world.getName() + ".notifications.onJoin")) {
			ndt = getConfigs().getBoolean(ConfFile.SETTINGS,
					world.getName() + ".notifications.onJoin");
		} else {
			ndt = getConfigs().getBoolean(ConfFile.SETTINGS,
					"default.notifications.onJoin");
		}
		if (ndt != null) {
			return ndt;
		} else {
			return true;
		}
	}

	public boolean getNotifyOnJoin(String worldName) {
		Boolean ndt;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				worldName + ".notifications.onJoin")) {
			ndt = getConfigs().getBoolean(ConfFile.SETTINGS,
					worldName + ".notifications.onJoin");
		} else {
			ndt = getConfigs().getBoolean(ConfFile.SETTINGS,
					"default.notifications.onJoin");
		}
		if (ndt != null) {
			return ndt;
		} else {
			return true;
		}
	}

	public void setNotifyOnJoin(World world, boolean value) {
		getConfigs().setProperty(ConfFile.SETTINGS,
				world.getName() + ".notifications.onJoin", value);
	}

	public void setNotifyOnJoin(String worldName, boolean value) {
		getConfigs().setProperty(ConfFile.SETTINGS,
				worldName + ".notifications.onJoin", value);
	}

	public boolean getNotifyOnNewDay(World world) {
		Boolean ndt;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				world.getName() + ".notifications.onNewDay")) {
			ndt = getConfigs().getBoolean(ConfFile.SETTINGS,
					world.getName() + ".notifications.onNewDay");
		} else {
			ndt = getConfigs().getBoolean(ConfFile.SETTINGS,
					"default.notifications.onNewDay");
		}
		if (ndt != null) {
			return ndt;
		} else {
			return true;
		}
	}

	public boolean getNotifyOnNewDay(String worldName) {
		Boolean ndt;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				worldName + ".notifications.onNewDay")) {
			ndt = getConfigs().getBoolean(ConfFile.SETTINGS,
					worldName + ".notifications.onNewDay");
		} else {
			ndt = getConfigs().getBoolean(ConfFile.SETTINGS,
					"default.notifications.onNewDay");
		}
		if (ndt != null) {
			return ndt;
		} else {
			return true;
		}
	}

	public void setNotifyOnNewDay(World world, boolean value) {
		getConfigs().setProperty(ConfFile.SETTINGS,
				world.getName() + ".notifications.onNewDay", value);
	}

	public void setNotifyOnNewDay(String worldName, boolean value) {
		getConfigs().setProperty(ConfFile.SETTINGS,
				worldName + ".notifications.onNewDay", value);
	}

	public boolean getNotifyOnWorldChange(World world) {
		Boolean ndt;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				world.getName() + ".notifications.onWorldChange")) {
			ndt = getConfigs().getBoolean(ConfFile.SETTINGS,
					world.getName() + ".notifications.onWorldChange");
		} else {
			ndt = getConfigs().getBoolean(ConfFile.SETTINGS,
					"default.notifications.onWorldChange");
		}
		if (ndt != null) {
			return ndt;
		} else {
			return true;
		}
	}

	public boolean getNotifyOnWorldChange(String worldName) {
		Boolean ndt;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				worldName + ".notifications.onWorldChange")) {
			ndt = getConfigs().getBoolean(ConfFile.SETTINGS,
					worldName + ".notifications.onWorldChange");
		} else {
			ndt = getConfigs().getBoolean(ConfFile.SETTINGS,
					"default.notifications.onWorldChange");
		}
		if (ndt != null) {
			return ndt;
		} else {
			return true;
		}
	}

	public void setNotifyOnWorldChange(World world, boolean value) {
		getConfigs().setProperty(ConfFile.SETTINGS,
				world.getName() + ".notifications.onWorldChange", value);
	}

	public void setNotifyOnWorldChange(String worldName, boolean value) {
		getConfigs().setProperty(ConfFile.SETTINGS,
				worldName + ".notifications.onWorldChange", value);
	}

	/**
	 * The year is shown as stored by displayString with no offset; 0 is the fallback.
	 */
	public int getCurrentYear(World world) {
		Integer ndt;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				world.getName() + ".year.currentYear")) {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					world.getName() + ".year.currentYear");
		} else {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					"default.year.currentYear");
		}
		if (ndt != null) {
			return ndt;
		} else {
			return 0;
		}
	}

	public int getCurrentYear(String worldName) {
		Integer ndt;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				worldName + ".year.currentYear")) {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					worldName + ".year.currentYear");
		} else {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					"default.year.currentYear");
		}
		if (ndt != null) {
			return ndt;
		} else {
			return 0;
		}
	}

	public void setCurrentYear(World world, int value) {
		getConfigs().setProperty(ConfFile.SETTINGS,
				world.getName() + ".year.currentYear", value);
	}

	public void setCurrentYear(String worldName, int value) {
		getConfigs().setProperty(ConfFile.SETTINGS,
				worldName + ".year.currentYear", value);
	}

	/**
	 * The stored month is used directly as a zero-based index into getMonthNames by
	 * getMonthNameFromNumber, so the fallback 0 selects the first name.
	 */
	public int getCurrentMonth(World world) {
		Integer ndt;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				world.getName() + ".month.currentMonth")) {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					world.getName() + ".month.currentMonth");
		} else {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					"default.month.currentMonth");
		}
		if (ndt != null) {
			return ndt;
		} else {
			return 0;
		}
	}

	public int getCurrentMonth(String worldName) {
		Integer ndt;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				worldName + ".month.currentMonth")) {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					worldName + ".month.currentMonth");
		} else {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					"default.month.currentMonth");
		}
		if (ndt != null) {
			return ndt;
		} else {
			return 0;
		}
	}

	public void setCurrentMonth(World world, int value) {
		getConfigs().setProperty(ConfFile.SETTINGS,
				world.getName() + ".month.currentMonth", value);
	}

	public void setCurrentMonth(String worldName, int value) {
		getConfigs().setProperty(ConfFile.SETTINGS,
				worldName + ".month.currentMonth", value);
	}

	/**
	 * An empty result, from either the world or the default key, falls back to the twelve built-in
	 * English month names.
	 */
	public List<String> getMonthNames(World world) {
		List<String> monthNames;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				world.getName() + ".month.monthNames")) {
			monthNames = getConfigs().getPropertyList(ConfFile.SETTINGS,
					world.getName() + ".month.monthNames");
		} else {
			monthNames = getConfigs().getPropertyList(ConfFile.SETTINGS,
					"default.month.monthNames");
		}
		if (!monthNames.isEmpty()) {
			return monthNames;
		} else {
			String[] months = { "January", "February", "March", "April",
					"May", "June", "July", "August", "September", "October",
					"November", "December" };
			return Arrays.asList(months);
		}
	}

	public List<String> getMonthNames(String worldName) {
		List<String> monthNames;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				worldName + ".month.monthNames")) {
			monthNames = getConfigs().getPropertyList(ConfFile.SETTINGS,
					worldName + ".month.monthNames");
		} else {
			monthNames = getConfigs().getPropertyList(ConfFile.SETTINGS,
					"default.month.monthNames");
		}
		if (!monthNames.isEmpty()) {
			return monthNames;
		} else {
			String[] months = { "January", "February", "March", "April",
					"May", "June", "July", "August", "September", "October",
					"November", "December" };
			return Arrays.asList(months);
		}
	}

	/**
	 * Same comma split as setDaySuffixes: the entry count becomes the number of months, and no
	 * spaces are trimmed.
	 */
	public void setMonthNames(World world, String value) {
		getConfigs().setPropertyList(ConfFile.SETTINGS,
				world.getName() + ".month.monthNames", value.split(","));
	}

	public void setMonthNames(String worldName, String value) {
		getConfigs().setPropertyList(ConfFile.SETTINGS,
				worldName + ".month.monthNames", value.split(","));
	}

	/**
	 * Zero-based. displayString shows it plus one, and getWeekDay counts from it, so a stored 0
	 * appears as day 1 on the first weekday name.
	 */
	public int getCurrentDay(World world) {
		Integer ndt;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				world.getName() + ".day.currentDay")) {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					world.getName() + ".day.currentDay");
		} else {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					"default.day.currentDay");
		}
		if (ndt != null) {
			return ndt;
		} else {
			return 0;
		}
	}

	public int getCurrentDay(String worldName) {
		Integer ndt;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				worldName + ".day.currentDay")) {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					worldName + ".day.currentDay");
		} else {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					"default.day.currentDay");
		}
		if (ndt != null) {
			return ndt;
		} else {
			return 0;
		}
	}

	public void setCurrentDay(World world, int value) {
		getConfigs().setProperty(ConfFile.SETTINGS,
				world.getName() + ".day.currentDay", value);
	}

	public void setCurrentDay(String worldName, int value) {
		getConfigs().setProperty(ConfFile.SETTINGS,
				worldName + ".day.currentDay", value);
	}

	/**
	 * The list's size sets the length of the week in getWeekDay; seven built-in names apply when
	 * the list is empty.
	 */
	public List<String> getDayNames(World world) {
		List<String> dayNames;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				world.getName() + ".day.dayNames")) {
			dayNames = getConfigs().getPropertyList(ConfFile.SETTINGS,
					world.getName() + ".day.dayNames");
		} else {
			dayNames = getConfigs().getPropertyList(ConfFile.SETTINGS,
					"default.day.dayNames");
		}
		if (!dayNames.isEmpty()) {
			return dayNames;
		} else {
			String[] days = { "Sunday", "Monday", "Tuesday", "Wednesday",
					"Thursday", "Friday", "Saturday" };
			return Arrays.asList(days);
		}
	}

	public List<String> getDayNames(String worldName) {
		List<String> dayNames;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				worldName + ".day.dayNames")) {
			dayNames = getConfigs().getPropertyList(ConfFile.SETTINGS,
					worldName + ".day.dayNames");
		} else {
			dayNames = getConfigs().getPropertyList(ConfFile.SETTINGS,
					"default.day.dayNames");
		}
		if (!dayNames.isEmpty()) {
			return dayNames;
		} else {
			String[] days = { "Sunday", "Monday", "Tuesday", "Wednesday",
					"Thursday", "Friday", "Saturday" };
			return Arrays.asList(days);
		}
	}

	public void setDayNames(World world, String value) {
		getConfigs().setPropertyList(ConfFile.SETTINGS,
				world.getName() + ".day.dayNames", value.split(","));
	}

	public void setDayNames(String worldName, String value) {
		getConfigs().setPropertyList(ConfFile.SETTINGS,
				worldName + ".day.dayNames", value.split(","));
	}

	/**
	 * Falls back to 35 when neither key yields a value.
	 */
	public int getDaysPerMonth(World world) {
		Integer ndt;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				world.getName() + ".day.daysPerMonth")) {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					world.getName() + ".day.daysPerMonth");
		} else {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					"default.day.daysPerMonth");
		}
		if (ndt != null) {
			return ndt;
		} else {
			return 35;
		}
	}

	public int getDaysPerMonth(String worldName) {
		Integer ndt;
		if (getConfigs().keyMatches(ConfFile.SETTINGS,
				worldName + ".day.daysPerMonth")) {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					worldName + ".day.daysPerMonth");
		} else {
			ndt = getConfigs().getInt(ConfFile.SETTINGS,
					"default.day.daysPerMonth");
		}
		if (ndt != null) {
			return ndt;
		} else {
			return 35;
		}
	}

	public void setDaysPerMonth(World world, int value) {
		getConfigs().setProperty(ConfFile.SETTINGS,
				world.getName() + ".day.daysPerMonth", value);
	}

	public void setDaysPerMonth(String worldName, int value) {
		getConfigs().setProperty(ConfFile.SETTINGS,
				worldName + ".day.daysPerMonth", value);
	}

	// World Custom Methods used to check worlds list and return proper values
	// Public Convenience Methods for use with LoreTimeAPI in other plugins

	public boolean isWorldInWorldList(World world) {
		if (world != null) {
			List<String> wlist = getConfigs().getPropertyList(
					ConfFile.SETTINGS, "plugin.options.worlds");
			if (wlist.contains(world.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same membership test by name, but without the null guard of the World overload.
	 */
	public boolean isWorldInWorldList(String worldName) {
		List<String> wlist = getConfigs().getPropertyList(ConfFile.SETTINGS,
				"plugin.options.worlds");
		if (wlist.contains(worldName)) {
			return true;
		}
		return false;
	}

	/**
	 * Unlike getCurrentDay(world), a world missing from the list reads the 'default' section even
	 * if it has its own day key. Every *InWorld method below follows this routing.
	 */
	public int getDayInWorld(World world) {
		if (isWorldInWorldList(world)) {
			return getCurrentDay(world);
		} else {
			return getCurrentDay("default");
		}
	}

	/**
	 * For a world missing from the list, this writes the shared default day, so the date changes
	 * for every other unlisted world too.
	 */
	public void setDayInWorld(World world, int value) {
		if (isWorldInWorldList(world)) {
			setCurrentDay(world, value);
		} else {
			setCurrentDay("default", value);
		}
	}

	public int getDaysPerMonthInWorld(World world) {
		if (isWorldInWorldList(world)) {
			return getDaysPerMonth(world);
		} else {
			return getDaysPerMonth("default");
		}
	}

	public void setDaysPerMonthInWorld(World world, int value) {
		if (isWorldInWorldList(world)) {
			setDaysPerMonth(world, value);
		} else {
			setDaysPerMonth("default", value);
		}
	}

	public int getCurrentMonthInWorld(World world) {
		if (isWorldInWorldList(world)) {
			return getCurrentMonth(world);
		} else {
			return getCurrentMonth("default");
		}
	}

	public void setCurrentMonthInWorld(World world, int value) {
		if (isWorldInWorldList(world)) {
			setCurrentMonth(world, value);
		} else {
			setCurrentMonth("default", value);
		}
	}

	public List<String> getMonthNamesInWorld(World world) {
		if (isWorldInWorldList(world)) {
			return getMonthNames(world);
		} else {
			return getMonthNames("default");
		}
	}

	public void setMonthNamesInWorld(World world, String string) {
		if (isWorldInWorldList(world)) {
			setMonthNames(world, string);
		} else {
			setMonthNames("default", string);
		}
	}

	public int getCurrentYearInWorld(World world) {
		if (isWorldInWorldList(world)) {
			return getCurrentYear(world);
		} else {
			return getCurrentYear("default");
		}
	}

	public void setCurrentYearInWorld(World world, int value) {
		if (isWorldInWorldList(world)) {
			setCurrentYear(world, value);
		} else {
			setCurrentYear("default", value);
		}
	}

	public List<String> getDayNamesInWorld(World world) {
		if (isWorldInWorldList(world)) {
			return getDayNames(world);
		} else {
			return getDayNames("default");
		}
	}

	public void setDayNamesInWorld(World world, String string) {
		if (isWorldInWorldList(world)) {
			setDayNames(world, string);
		} else {
			setDayNames("default", string);
		}
	}

	public ChatColor getColorInWorld(World world) {
		if (isWorldInWorldList(world)) {
			return getColor(world);
		} else {
			return getColor("default");
		}
	}

	public void setColorInWorld(World world, String value) {
		if (isWorldInWorldList(world)) {
			setColor(world, value);
		} else {
			setColor("default", value);
		}
	}

	public int getTimeFormatInWorld(World world) {
		if (isWorldInWorldList(world)) {
			return getTimeFormat(world);
		} else {
			return getTimeFormat("default");
		}
	}

	public void setTimeFormatInWorld(World world, int value) {
		if (isWorldInWorldList(world)) {
			setTimeFormat(world, value);
		} else {
			setTimeFormat("default", value);
		}
	}

	public boolean getUseDaySuffixInWorld(World world) {
		if (isWorldInWorldList(world)) {
			return getUseDaySuffix(world);
		} else {
			return getUseDaySuffix("default");
		}
	}

	public void setUseDaySuffixInWorld(World world, boolean value) {
		if (isWorldInWorldList(world)) {
			setUseDaySuffix(world, value);
		} else {
			setUseDaySuffix("default", value);
		}
	}

	public List<String> getDaySuffixesInWorld(World world) {
		if (isWorldInWorldList(world)) {
			return getDaySuffixes(world);
		} else {
			return getDaySuffixes("default");
		}
	}

	public void setDaySuffixesInWorld(World world, String value) {
		if (isWorldInWorldList(world)) {
			setDaySuffixes(world, value);
		} else {
			setDaySuffixes("default", value);
		}
	}

	public String getDisplayFormatInWorld(World world) {
		if (isWorldInWorldList(world)) {
			return getDisplayFormat(world);
		} else {
			return getDisplayFormat("default");
		}
	}

	public void setDisplayFormatInWorld(World world, String value) {
		if (isWorldInWorldList(world)) {
			setDisplayFormat(world, value);
		} else {
			setDisplayFormat("default", value);
		}
	}

	public boolean getNotifyOnJoinInWorld(World world) {
		if (isWorldInWorldList(world)) {
			return getNotifyOnJoin(world);
		} else {
			return getNotifyOnJoin("default");
		}
	}

	public boolean getNotifyOnWorldChangeInWorld(World world) {
		if (isWorldInWorldList(world)) {
			return getNotifyOnWorldChange(world);
		} else {
			return getNotifyOnWorldChange("default");
		}
	}

	public int getNewDayTimeInWorld(World world) {
		if (isWorldInWorldList(world)) {
			return getNewDayTime(world);
		} else {
			return getNewDayTime("default");
		}
	}

	/**
	 * Returns the empty string for a null world. Otherwise it reads each part through the plugin's
	 * getAPI() and the *InWorld routing, then substitutes the parts into the world's display
	 * format.
	 */
	public String displayString(World world) {
		String display = "";
		if (world != null) {
			String day = "";
			// The stored day is zero-based, so the shown day number is one higher: a stored 0
			// displays as 1.
			Integer current = _plugin.getAPI().getDayInWorld(world) + 1;
			if (_plugin.getAPI().getUseDaySuffixInWorld(world)) {
				// Starts with suffix index 0 and lets the later checks override it: endings 1, 2
				// and 3 pick indexes 1, 2 and 3. For example, a stored 20 gives current 21 and
				// "21st".
				day = current
						+ _plugin.getAPI().getDaySuffixesInWorld(world).get(0);
				if (current.toString().endsWith("0")
						&& current.toString().length() == 2) {
					day = current
							+ _plugin.getAPI().getDaySuffixesInWorld(world)
									.get(0);
				}
				if (current.toString().endsWith("1")) {
					day = current
							+ _plugin.getAPI().getDaySuffixesInWorld(world)
									.get(1);
				}
				if (current.toString().endsWith("2")) {
					day = current
							+ _plugin.getAPI().getDaySuffixesInWorld(world)
									.get(2);
				}
				if (current.toString().endsWith("3")) {
					day = current
							+ _plugin.getAPI().getDaySuffixesInWorld(world)
									.get(3);
				}
				// Runs last so it overrides the ending checks for two-digit numbers starting with
				// 1. A stored 11 gives 12, first picks index 2, then is reset here to "12th".
				if (current.toString().startsWith("1")
						&& current.toString().length() == 2) {
					day = current
							+ _plugin.getAPI().getDaySuffixesInWorld(world)
									.get(0);
				}
			} else {
				day = current.toString();
			}

			// Uses the stored zero-based day, not current, as the count for getWeekDay.
			String weekday = _plugin.getAPI()
					.getDayNamesInWorld(world)
					.get(getWeekDay(world,
							_plugin.getAPI().getDayInWorld(world)));
			// The month number is passed through unchanged as a list index, so it must stay below
			// the number of month names or get throws IndexOutOfBoundsException.
			String month = getMonthNameFromNumber(world,
					getCurrentMonthInWorld(world));
			String year = Integer.toString(_plugin.getAPI()
					.getCurrentYearInWorld(world));
			String string = _plugin.getAPI().getDisplayFormatInWorld(world);
			// Only the first occurrence of each token is replaced, in the order W, M, D, Y, T. A
			// name that contains a later token is itself rewritten: a month named "&Y" becomes the
			// year. Because replaceFirst hands the replacement to Matcher, a '$' or '\' inside a
			// configured name is read as a group reference or an escape.
			string = string.replaceFirst("&W", weekday);
			string = string.replaceFirst("&M", month);
			string = string.replaceFirst("&D", day);
			string = string.replaceFirst("&Y", year);
			// getTime runs on every call, even when the format has no &T, and so also emits its
			// debug messages.
			string = string.replaceFirst("&T", getTime(world));
			display = string;
		}
		return display;
	}

	/**
	 * Counts up from 0 and wraps to 0 after the last index, which equals day modulo the number of
	 * names when day is non-negative. For example, with 7 names, day 9 gives 2. A day of 0 or less
	 * returns 0. The name list is re-read on each of the day iterations.
	 */
	public int getWeekDay(World world, int day) {
		int weekday = 0;
		for (int i = 0; i < day; i++) {
			weekday = (weekday < _plugin.getAPI().getDayNamesInWorld(world)
					.size() - 1) ? weekday + 1 : 0;
		}
		return weekday;
	}

	/**
	 * Returns the empty string for a null world; otherwise it formats the world's tick time as
	 * H:MM.
	 */
	public String getTime(World world) {
		String returnString = "";
		if (world != null) {
			Long time = world.getTime();
			Messenger.debugMessage("Raw Time (" + world.getName() + "): "
					+ time.toString());
			// Maps ticks to an HHMM-like number whose last two digits are hundredths of an hour.
			// Integer division drops the last tick digit. Tick 0 gives 600 (6:00), tick 6000 gives
			// 1200, and tick 18000 gives 2400.
			time = ((time + 1000) / 10) + 500;
			// Wraps past midnight: 2400 becomes 0, and tick 23999 (2999) becomes 599.
			time = (time >= 2400) ? time - 2400 : time;
			Messenger.debugMessage("Unformatted Time (" + world.getName()
					+ "): " + time.toString());
			String sTime = time.toString(), minute, hour;
			// Four digits split as HH and MM, three as H and MM. Anything shorter (0 to 99) is
			// hour 0 with the whole string as minutes, so 45 gives hour "0" and minute "45".
			if (sTime.length() == 4) {
				hour = sTime.substring(0, 2);
				minute = sTime.substring(2, 4);
			} else if (sTime.length() == 3) {
				hour = sTime.substring(0, 1);
				minute = sTime.substring(1, 3);
			} else {
				hour = "0";
				minute = sTime;
			}
			Messenger.debugMessage("hour(" + world.getName() + "):" + hour
					+ " minute(" + world.getName() + "):" + minute);
			// Converts hundredths of an hour to minutes: "50" becomes 30 and "99" becomes 59, so
			// 750 reads as 7:30.
			int buffer = (int) scale(Integer.parseInt(minute));
			String minBuffer = Integer.toString(buffer);
			// Pads only the minutes to two digits; hours stay unpadded, giving for example "7:05".
			minBuffer = (minBuffer.length() == 1) ? "0" + minBuffer : minBuffer;
			int hourBuffer = Integer.parseInt(hour);
			if (_plugin.getAPI().getTimeFormatInWorld(world) == 24) {
				returnString = hourBuffer + ":" + minBuffer;
			} else {
				// 12 stays 12 pm, 13 to 23 lose 12 (13 gives 1 pm), 0 becomes 12 am, and 1 to 11
				// stay as they are with am.
				if (hourBuffer >= 12) {
					hourBuffer = (hourBuffer > 12) ? hourBuffer - 12
							: hourBuffer;
					returnString = hourBuffer + ":" + minBuffer + " pm";
				} else {
					returnString = (hourBuffer == 0) ? "12:" + minBuffer
							+ " am" : hourBuffer + ":" + minBuffer + " am";
				}
			}
		}
		return returnString;
	}

	/**
	 * The number is a zero-based index into the month names, so 0 returns the first name. Values
	 * outside the list throw IndexOutOfBoundsException.
	 */
	public String getMonthNameFromNumber(World world, int number) {
		return _plugin.getAPI().getMonthNamesInWorld(world).get(number);
	}

	/**
	 * Returns a one-based position, and a name not in the list gives 0 because indexOf returns -1.
	 * The result is one higher than the index getMonthNameFromNumber takes for the same name: with
	 * the built-in names, "January" gives 1, and 1 there returns "February".
	 */
	public int getMonthNumberFromName(World world, String name) {
		return _plugin.getAPI().getMonthNamesInWorld(world).indexOf(name) + 1;
	}

	/**
	 * Maps hundredths of an hour (0 to 99) to whole minutes (0 to 59) by flooring: 33 gives 19.8,
	 * which becomes 19.
	 */
	private double scale(int value) {
		return Math.floor(60 * (value / 100.0));
	}

}
