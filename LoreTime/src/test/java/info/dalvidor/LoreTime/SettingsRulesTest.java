/*
 * Checks how settings are looked up and kept: a world's own value comes first, then the default
 * block, then the built-in value. Also checks the comments in the written settings file, the
 * file's reload after a restart, and the switches that turn each player notice off.
 */
package info.dalvidor.LoreTime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import info.dalvidor.LoreTime.utils.ConfFile;
import info.dalvidor.LoreTime.utils.Configs;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

/**
 * The settings that the jobs rest on: the per-world lookup, the written file and the notices'
 * switches.
 */
class SettingsRulesTest {

	@Test
	void lookupTakesTheWorldThenDefaultThenBuiltIn() throws Exception {
		StandInServer server = new StandInServer();
		server.run("world mining");
		LoreTimeAPI api = server.api();
		Configs configs = api.getConfigs();
		World world = server.world(0);
		api.setDisplayFormat("default", "&D of &M");
		// World still holds its own displayFormat, so the default's new format is not used.
		assertEquals("Sunday, January 1st, 0", api.displayString(world));
		configs.removeProperty(ConfFile.SETTINGS, "world.options.displayFormat");
		// Once world's own value is removed, the default's "&D of &M" is used.
		assertEquals("1st of January", api.displayString(world));
		api.setDisplayFormat("default", "NULL");
		assertEquals("Sunday, January 1st, 0", api.displayString(world));
		// Setting NULL removes the default's key, so the built-in format shows again.
		assertFalse(configs.propertyExists(ConfFile.SETTINGS, "default.options.displayFormat"));

		api.setColor("mining", "RED");
		api.setColor("default", "GOLD");
		// The fourth world answers with the default's GOLD.
		assertEquals(ChatColor.GOLD, api.getColorInWorld(server.world(3)));

		configs.setPropertyList(ConfFile.SETTINGS, "world.day.dayNames", new String[0]);
		configs.setPropertyList(ConfFile.SETTINGS, "default.day.dayNames", new String[] { "Ember" });
		// An empty list in world gives the built-in Sunday rather than the default's Ember, while
		// the fourth world takes Ember.
		assertEquals("Sunday", api.getDayNamesInWorld(world).get(0));
		assertEquals("Ember", api.getDayNamesInWorld(server.world(3)).get(0));
	}

	@Test
	void settingsFileCarriesCommentsAndLoadsBackAfterRestart() throws Exception {
		StandInServer server = new StandInServer();
		String settings = server.settings();
		assertTrue(settings.contains("    # &W - Weekday name; &M - Month name; &D - Number of day\n"
				+ "    # &Y - Year number; &T - Time of day\n    displayFormat: '&W, &M &D, &Y'\n"), settings);
		assertTrue(settings.contains("  # Notify player on these events\n  notifications:\n"), settings);
		assertTrue(settings.contains("    # The current day for this world\n    currentDay: 0\n"), settings);
		server.run("loretime setdate 3 15 1200", "stop");
		settings = server.settings();

		// Passing false keeps the plugins folder, so the restart loads the file that the stop
		// wrote.
		server = new StandInServer(false);
		assertEquals(1200, server.api().getCurrentYear("default"));
		// March 15th is stored as day index 14.
		assertEquals(14, server.api().getCurrentDay("default"));
		// Loading the file and writing it again leaves it unchanged, comments included.
		assertEquals(settings, server.settings());
	}

	@Test
	void noticesFollowTheirSwitches() throws Exception {
		StandInServer server = new StandInServer();
		LoreTimeAPI api = server.api();
		api.setNotifyOnJoin("world", false);
		api.setNotifyOnWorldChange("world_nether", false);
		api.setNotifyOnNewDay("world", false);
		// Each switch silences only its own notice: joining world here, and changing into
		// world_nether next.
		assertEquals("", server.run("join alice world"));
		assertEquals("", server.run("move alice world_nether"));
		server.run("move alice world", "time world 17500");
		// With notify-on-new-day off, the date still moves, but no one is told.
		assertEquals("", server.run("tick 700"));
		assertEquals(1, api.getDayInWorld(server.world(0)));
	}
}
