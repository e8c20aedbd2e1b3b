/*
 * Runs each command and timed job of the plug-in end to end in a fresh StandInServer: start-up and
 * stop, the date and clock, nextday, setdate, setcolor, togglehourformat, debug, reload, the
 * new-day notice, the join and world-change notices, settings for a new world, the public API with
 * its date events, and the statistics start. Each check reads only what run printed for its own
 * console lines, so output from earlier lines never reaches later asserts.
 */
package info.dalvidor.LoreTime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import info.dalvidor.LoreTime.events.DateChangeEvent;
import info.dalvidor.LoreTime.events.HolidayEvent;
import info.dalvidor.LoreTime.events.MonthChangeEvent;
import info.dalvidor.LoreTime.events.YearChangeEvent;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

/**
 * One test a job, each run the way an admin and players run it: console lines, a player's
 * commands, ticks and worlds in the stand-in host.
 */
class JobsTest {

	/**
	 * Green plug-in tag followed by grey text, going by the ChatColor codes; command replies begin
	 * with it, while join and world-change notices do not.
	 */
	private static final String PREFIX = "\u00a7a[LoreTime] \u00a77";
	/**
	 * The colour every world's date is shown in until setcolor or the settings change it.
	 */
	private static final String AQUA = "\u00a7b";

	@Test
	void startWritesSettingsAndStopDisables() throws Exception {
		StandInServer server = new StandInServer();
		assertTrue(server.started.contains("LOG [LoreTime] v1.0 enabled."), server.started);
		assertTrue(server.started.contains("LOG [LoreTime] Started."), server.started);
		String settings = server.settings();
		// Each comment is indented like the key it sits above; the four spaces place worlds two
		// sections deep.
		assertTrue(settings.contains("    # The worlds the plugin runs on\n    worlds:\n    - world\n    - world_nether\n"
				+ "    - world_the_end\n"), settings);
		// Only the default block carries the colour comment; the blocks of the three start-up
		// worlds hold the same value without it.
		assertTrue(settings.contains("\ndefault:\n  options:\n    # Text color for world\n    color: AQUA\n"), settings);
		for (String world : new String[] { "world", "world_nether", "world_the_end" }) {
			assertTrue(settings.contains("\n" + world + ":\n  options:\n    color: AQUA\n"), world);
		}
		assertTrue(server.run("stop").contains("LOG [LoreTime] Disabled."));
	}

	@Test
	void loretimeShowsTheDateOrRefuses() throws Exception {
		StandInServer server = new StandInServer();
		assertEquals("[to alice] " + PREFIX + AQUA + "Sunday, January 1st, 0\n",
				server.run("join alice world_nether", "as alice loretime").replaceFirst("^.*\n", ""));
		assertTrue(server.run("world mining", "join bob mining", "as bob loretime")
				.contains("[to bob] " + PREFIX + AQUA + "This world is ageless."));
		// The console has no world to read a date from, and its refusal carries the tag but no
		// colour.
		assertEquals("[to console] " + PREFIX + "You cannot do that.\n", server.run("loretime"));
	}

	@Test
	void timeShowsTheClock() throws Exception {
		StandInServer server = new StandInServer();
		server.run("join alice world", "time world 6000");
		// 6000 ticks are six hours after 6:00, shown in 24-hour form because no format was set.
		assertTrue(server.run("as alice loretime time").contains(PREFIX + AQUA + "12:00\n"));
	}

	@Test
	void nextdayMovesThePlayersWorldOrTheDefaultDate() throws Exception {
		StandInServer server = new StandInServer();
		server.run("join alice world op", "join bob world");
		assertTrue(server.run("as alice loretime nextday").contains("Date moved forward."));
		assertTrue(server.run("as alice loretime").contains("Monday, January 2nd, 0"));
		assertTrue(server.run("as bob loretime nextday").contains("You don't have permission for that!"));
		server.run("loretime nextday", "loretime nextday");
		// The two console nextdays move only the default date; world moved once, when alice ran
		// nextday.
		assertEquals(2, server.api().getCurrentDay("default"));
		assertEquals(1, server.api().getCurrentDay(server.world(0)));
	}

	@Test
	void setdateSetsMonthByNumberOrName() throws Exception {
		StandInServer server = new StandInServer();
		server.run("join alice world op");
		// March 15th falls on Sunday and May 2nd on Monday, because the weekday follows the day of
		// the month.
		assertTrue(server.run("as alice loretime setdate 3 15 1200").contains("Date set to: Sunday, March 15th, 1200"));
		assertTrue(server.run("as alice loretime setdate May 2 7").contains("Date set to: Monday, May 2nd, 7"));
		// With the day and year left out, the command is refused with the greater-than-zero
		// message.
		assertTrue(server.run("as alice loretime setdate 3").contains("Day/Month must be greater than zero!"));
		assertTrue(server.run("loretime setdate June 4 9").contains("Default date changed to: "));
		// The getters count from zero, so June 4th reads back as month 5, day 3.
		assertEquals(5, server.api().getCurrentMonth("default"));
		assertEquals(3, server.api().getCurrentDay("default"));
		assertEquals(9, server.api().getCurrentYear("default"));
	}

	@Test
	void setcolorChangesTheDisplayColour() throws Exception {
		StandInServer server = new StandInServer();
		server.run("join alice world op", "as alice loretime setcolor red");
		assertTrue(server.run("as alice loretime").contains(PREFIX + "\u00a7cSunday"));
		assertTrue(server.run("loretime setcolor gold").contains("Default display color set to GOLD by console."));
		// Setcolor without a colour prints nothing at all, whether a player or the console runs
		// it.
		assertEquals("", server.run("as alice loretime setcolor", "loretime setcolor"));
	}

	@Test
	void togglehourformatFlipsBetween24And12() throws Exception {
		StandInServer server = new StandInServer();
		server.run("join alice world op", "time world 6000");
		// The toggle reports the new form and keeps it for world, so the next time reply at tick
		// 6000 is 12:00 pm.
		assertTrue(server.run("as alice loretime togglehourformat").contains("Hour format set to 12-hour in world."));
		assertTrue(server.run("as alice loretime time").contains("12:00 pm"));
		assertTrue(server.run("as alice loretime togglehourformat").contains("Hour format set to 24-hour in world."));
	}

	@Test
	void debugSendsDebugLinesToTheLogAndOps() throws Exception {
		StandInServer server = new StandInServer();
		server.run("join alice world op", "join bob world");
		assertTrue(server.run("loretime debug").contains("Debug Mode: true"));
		String out = server.run("as alice loretime nextday");
		// While debug is on, alice's nextday goes to the log and to alice, who is an op, but not
		// to bob, who is not.
		assertTrue(out.contains("LOG [LoreTime] Date moved forward in world by alice"), out);
		assertTrue(out.contains("[to alice] " + PREFIX + "Date moved forward in world by alice"), out);
		assertFalse(out.contains("[to bob]"), out);
		assertTrue(server.run("loretime debug").contains("Debug Mode: false"));
		// A second debug line turns the mode off, after which nextday writes nothing to the log.
		assertFalse(server.run("as alice loretime nextday").contains("LOG"));
	}

	@Test
	void reloadTakesAHandEdit() throws Exception {
		StandInServer server = new StandInServer();
		server.run("join alice world");
		server.editSettings("\nworld:\n  options:\n    color: AQUA", "\nworld:\n  options:\n    color: GOLD");
		// The hand edit is not read until reload, so the date still shows in aqua.
		assertTrue(server.run("as alice loretime").contains(AQUA + "Sunday"));
		assertTrue(server.run("loretime reload").contains("Configs reloaded."));
		// After reload, world's colour is GOLD, whose code is 6.
		assertTrue(server.run("as alice loretime").contains("\u00a76Sunday"));
	}

	@Test
	void newDayMovesTheDateAndTellsPlayers() throws Exception {
		StandInServer server = new StandInServer();
		server.run("join alice world", "join bob world_nether", "time world 17500");
		// From 17500, the 700 ticks carry world's clock into the new-day window, while
		// world_nether's clock, never set, does not get there, so only alice is told the new date.
		String out = server.run("tick 700");
		assertEquals("[to alice] " + PREFIX + AQUA + "Monday, January 2nd, 0\n", out);
		// The rolled date is written to the settings file at once, as day index 1 under the
		// world's day section.
		assertTrue(server.settings().contains("\n  day:\n    currentDay: 1\n"));
	}

	@Test
	void joinTellsTheDate() throws Exception {
		StandInServer server = new StandInServer();
		// The join notice is the date in the world's colour, without the tag.
		assertEquals("[to alice] " + AQUA + "Sunday, January 1st, 0\n", server.run("join alice world"));
	}

	@Test
	void worldChangeTellsTheDate() throws Exception {
		StandInServer server = new StandInServer();
		server.run("join alice world", "world mining");
		server.api().setCurrentYear("world_nether", 4);
		// The year set on world_nether shows when alice arrives there; moving into mining, which
		// keeps no date, prints nothing.
		assertEquals("[to alice] " + AQUA + "Sunday, January 1st, 4\n", server.run("move alice world_nether"));
		assertEquals("", server.run("move alice mining"));
	}

	@Test
	void newWorldGetsItsOwnSettings() throws Exception {
		StandInServer server = new StandInServer();
		server.run("world mining");
		assertTrue(server.settings().contains("\nmining:\n  options:\n    color: AQUA\n"));
		// Splitting on the block heading finds one mining block, so the new world's settings are
		// written once.
		assertEquals(1, server.settings().split("\nmining:").length - 1);
	}

	@Test
	void otherPluginsUseTheApiAndHearDateEvents() throws Exception {
		StandInServer server = new StandInServer();
		List<String> heard = new ArrayList<String>();
		Listener listener = new Listener() {
			@EventHandler
			public void onDate(DateChangeEvent event) {
				heard.add("date " + event.getWorld().getName());
			}

			@EventHandler
			public void onMonth(MonthChangeEvent event) {
				heard.add("month " + event.getDate());
			}

			@EventHandler
			public void onYear(YearChangeEvent event) {
				heard.add("year " + event.getDate());
			}

			@EventHandler
			public void onHoliday(HolidayEvent event) {
				heard.add("holiday " + event.getDate());
			}
		};
		// Registering under the plug-in lets the listener hear the events the plug-in fires on a
		// new day.
		Bukkit.getServer().getPluginManager().registerEvents(listener, LoreTimeAPI.getPlugin());
		LoreTimeAPI api = server.api();
		World world = server.world(0);
		api.setDayInWorld(world, 34);
		// getMonthNumberFromName counts from 1 and setCurrentMonthInWorld from 0, hence the minus
		// one.
		api.setCurrentMonthInWorld(world, api.getMonthNumberFromName(world, "December") - 1);
		// Day index 34, the last of the month, falls on Saturday.
		assertEquals("Saturday, December 35th, 0", api.displayString(world));
		server.run("time world 17500", "tick 700");
		// Rolling over from December 35th of year 0 fires the year event first, then the month
		// event, then the date event for world; replace strips the weekday from each entry.
		assertEquals(List.of("year January 1st, 1", "month January 1st, 1", "date world"),
				heard.stream().map(s -> s.replace("Sunday, ", "")).toList());
		// The 700 ticks moved the clock to 18200, which is 18.2 hours after 6:00, so 0:12 the next
		// morning.
		assertEquals("0:12", api.getTime(world));
		// Month numbers here count from zero, so 2 names March.
		assertEquals("March", api.getMonthNameFromNumber(world, 2));
		api.setCurrentYear("default", 9);
		// A null world reads the default date, now set to year 9.
		assertEquals(9, api.getCurrentYearInWorld(null));
		heard.clear();
		// The handler has already run when callEvent returns, as the assertion right after it
		// expects.
		Bukkit.getServer().getPluginManager().callEvent(new HolidayEvent(world));
		assertEquals(List.of("holiday Sunday, January 1st, 2"), heard);
	}

	@Test
	void statisticsStartAfterStartUp() throws Exception {
		String log = new StandInServer().started;
		// The metrics line must be logged after the plug-in reports Started.
		assertTrue(log.indexOf("[Metrics] Would report LoreTime v1.0") > log.indexOf("Started."), log);
	}
}
