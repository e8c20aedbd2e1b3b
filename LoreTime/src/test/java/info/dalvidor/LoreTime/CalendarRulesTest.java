/*
 * Checks the calendar rules through the API and console lines of a fresh StandInServer in each
 * test: day suffixes and weekdays in the shown date, the clock read from world ticks in 24- and
 * 12-hour form, nextday's roll-over into a new month or year, the timed new-day run, and setdate's
 * refusals. The API's day and month getters count from zero, so January 1st reads as day 0, month
 * 0.
 */
package info.dalvidor.LoreTime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.World;
import org.junit.jupiter.api.Test;

/**
 * The rules of the calendar that the jobs rest on: day suffixes, weekdays, the clock, roll-overs
 * and setdate's refusals.
 */
class CalendarRulesTest {

	@Test
	void daySuffixesAndWeekdayWrap() throws Exception {
		StandInServer server = new StandInServer();
		LoreTimeAPI api = server.api();
		World world = server.world(0);
		for (String day : new String[] { "1st", "2nd", "3rd", "4th", "10th", "11th", "12th", "13th", "21st", "22nd",
				"23rd", "30th" }) {
			// The digits of the suffixed day, less one, give the zero-based index, so "11th" sets
			// index 10; 11, 12 and 13 are expected to take "th" even though they end in 1, 2 and
			// 3.
			api.setDayInWorld(world, Integer.parseInt(day.replaceAll("\\D", "")) - 1);
			assertTrue(api.displayString(world).contains(" " + day + ","), day);
		}
		api.setDayInWorld(world, 9);
		// Index 9 shows as Tuesday, and index 14 as Sunday like index 0, so the weekday steps
		// through seven names from Sunday.
		assertEquals("Tuesday, January 10th, 0", api.displayString(world));
		api.setDayInWorld(world, 14);
		api.setUseDaySuffixInWorld(world, false);
		assertEquals("Sunday, January 15, 0", api.displayString(world));
	}

	@Test
	void clockFromTicksIn24And12HourForm() throws Exception {
		StandInServer server = new StandInServer();
		LoreTimeAPI api = server.api();
		World world = server.world(0);
		long[] ticks = { 0, 6000, 12500, 18000, 23999 };
		// An hour is 1000 ticks, counted from 6:00 at tick 0: 12500 is 12.5 hours on, giving
		// 18:30, and 23999 falls just short of 24 hours on, giving 5:59 rather than 6:00.
		String[] hours24 = { "6:00", "12:00", "18:30", "0:00", "5:59" };
		// The 12-hour form writes hours 0 and 12 as 12, with am before noon and pm from noon on.
		String[] hours12 = { "6:00 am", "12:00 pm", "6:30 pm", "12:00 am", "5:59 am" };
		for (int i = 0; i < ticks.length; i++) {
			world.setTime(ticks[i]);
			api.setTimeFormatInWorld(world, 24);
			assertEquals(hours24[i], api.getTime(world));
			api.setTimeFormatInWorld(world, 12);
			assertEquals(hours12[i], api.getTime(world));
		}
	}

	@Test
	void nextdayRollsOverMonthAndYear() throws Exception {
		StandInServer server = new StandInServer();
		server.run("join alice world op", "as alice loretime setdate 1 35 0", "as alice loretime nextday");
		// A month takes 35 days, since setdate refuses 36 below, so nextday from January 35th
		// gives February 1st, and from December 35th gives January 1st of the next year.
		assertTrue(server.run("as alice loretime").contains("Sunday, February 1st, 0"));
		server.run("as alice loretime setdate 12 35 0", "as alice loretime nextday");
		assertTrue(server.run("as alice loretime").contains("Sunday, January 1st, 1"));
		// Console lines act on the default date, read back by name below, where December 35th of
		// year 3 becomes day 0, month 0, year 4.
		server.run("loretime setdate 12 35 3", "loretime nextday");
		LoreTimeAPI api = server.api();
		assertEquals(0, api.getCurrentDay("default"));
		assertEquals(0, api.getCurrentMonth("default"));
		assertEquals(4, api.getCurrentYear("default"));
	}

	@Test
	void newDayTaskFiresOnlyInsideItsWindowInListedWorlds() throws Exception {
		StandInServer server = new StandInServer();
		server.run("join alice world op", "as alice loretime setdate 1 35 0", "world mining");
		// The task runs at ticks 101, 701, 1301, 1901; the window is 17700 to 18300, both left out.
		server.run("time world 17000", "time mining 17600", "tick 700");
		server.run("tick 600");
		LoreTimeAPI api = server.api();
		// After 1300 ticks, world is still on January 35th, day index 34.
		assertEquals(34, api.getDayInWorld(server.world(0)));
		server.run("time world 17400", "tick 600");
		// With the clock set back to 17400, the next run falls inside the window and world rolls
		// over to February 1st: day 0, month index 1.
		assertEquals(0, api.getDayInWorld(server.world(0)));
		assertEquals(1, api.getCurrentMonthInWorld(server.world(0)));
		assertEquals(0, api.getCurrentDay("default"));
		// The default date was never set, and mining is not among the listed worlds, so both stay
		// on day 0.
		assertEquals(0, api.getCurrentDay("mining"));
	}

	@Test
	void setdateRefusesBadDates() throws Exception {
		StandInServer server = new StandInServer();
		server.run("join alice world op", "join bob world", "world mining", "join carol mining op");
		// The console takes month 0 for an unknown month name.
		String[][] refusals = { { "0 3 1", "Day/Month must be greater than zero!", "Not a real month." },
				{ "2 0 1", "Day/Month must be greater than zero!", "Day/Month must be greater than zero!" },
				{ "1 36 1", "Day/Month must be less than the max!", "Day/Month must be less than the max!" },
				{ "Smarch 3 1", "Not a real month.", "Not a real month." },
				{ "March 0 1", "Day/Month must be greater than zero!", "Day/Month must be greater than zero!" } };
		for (String[] refusal : refusals) {
			// Each row holds the arguments, then what alice, an op in world, is told, then what
			// the console is told.
			assertTrue(server.run("as alice loretime setdate " + refusal[0]).contains(refusal[1]), refusal[0]);
			assertTrue(server.run("loretime setdate " + refusal[0]).contains(refusal[2]), refusal[0]);
		}
		assertTrue(server.run("as bob loretime setdate 2 2 2").contains("You don't have permission for that!"));
		// Bob holds no permission; carol is an op, but mining keeps no date, so she is told it is
		// ageless.
		assertTrue(server.run("as carol loretime setdate 2 2 2").contains("This world is ageless."));
		// None of the refused commands changed the date of world or of the default.
		assertEquals("Sunday, January 1st, 0", server.api().displayString(server.world(0)));
		assertEquals(0, server.api().getCurrentMonth("default"));
		assertEquals(0, server.api().getCurrentDay("default"));
		// A day that is not a number still sets the date, and the shown day is the 1st.
		assertTrue(server.run("as alice loretime setdate April x 5").contains("Date set to: Sunday, April 1st, 5"));
	}
}
