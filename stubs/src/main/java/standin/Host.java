// Stand-in host: does a Bukkit server's part for one plug-in, so that it can be started and driven
// from the console. It creates the worlds, loads the plug-in from its plugin.yml, enables it, runs
// the first tick, then takes console lines (see the README) until "stop" or the end of input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.world.WorldInitEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Host {

	private final PrintStream out;
	private final Server server = new Server();
	private final CommandSender console;
	private JavaPlugin plugin;

	/**
	 * Creates the worlds, each clock at 0, and makes this host's server the one Bukkit gives.
	 */
	public Host(PrintStream out) {
		this.out = out;
		console = new CommandSender() {
			@Override
			public void sendMessage(String message) {
				out.println("[to console] " + message);
			}

			@Override
			public boolean hasPermission(String permission) {
				return true;
			}
		};
		for (String name : new String[] { "world", "world_nether", "world_the_end" }) {
			server.getWorlds().add(new World(name));
		}
		Bukkit.setServer(server);
	}

	/**
	 * Reads plugin.yml through the loader, creates the class its main names, enables it and runs
	 * the first tick.
	 */
	public void load(ClassLoader loader) throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(server, description);
		// Bukkit would call the plugin's onLoad between creating the instance and enabling it, but
		// nothing here does.
		plugin.setEnabled(true);
		tick(1);
	}

	/**
	 * Takes one console line; gives false once the line was "stop".
	 */
	public boolean line(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
			case "":
				break;
			case "stop":
				plugin.setEnabled(false);
				return false;
			case "join":
				Player player = new Player(words[1], world(words[2]), words.length > 3 && words[3].equals("op"),
						plugin.getDescription().getDefaultPermissions(), out);
				server.getOnlinePlayers().add(player);
				server.getPluginManager().callEvent(new PlayerJoinEvent(player));
				break;
			case "move":
				Player mover = player(words[1]);
				mover.setWorld(world(words[2]));
				server.getPluginManager().callEvent(new PlayerChangedWorldEvent(mover));
				break;
			case "as":
				run(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
				break;
			case "tick":
				tick(Long.parseLong(words[1]));
				break;
			case "time":
				world(words[1]).setTime(Long.parseLong(words[2]));
				break;
			case "world":
				World world = new World(words[1]);
				server.getWorlds().add(world);
				server.getPluginManager().callEvent(new WorldInitEvent(world));
				server.getPluginManager().callEvent(new WorldLoadEvent(world));
				break;
			default:
				run(console, words);
			}
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			out.println("Cannot do that: " + line + " (" + e.getMessage() + ")");
		}
		return true;
	}

	private void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			for (World world : server.getWorlds()) {
				world.setTime(world.getTime() + 1);
			}
			server.getScheduler().tick();
		}
	}

	private void run(CommandSender sender, String[] words) {
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			// An unknown command ends up as the "Cannot do that" line printed by line(), whereas a
			// Bukkit server answers the sender with an unknown-command message.
			throw new IllegalArgumentException("unknown command");
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Error in command '" + String.join(" ", words) + "'", e);
		}
	}

	private World world(String name) {
		for (World world : server.getWorlds()) {
			if (world.getName().equals(name)) {
				return world;
			}
		}
		throw new IllegalArgumentException("no world " + name);
	}

	private Player player(String name) {
		for (Player player : server.getOnlinePlayers()) {
			if (player.getName().equals(name)) {
				return player;
			}
		}
		throw new IllegalArgumentException("no player " + name);
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("Usage: java -jar bukkit-standin.jar PLUGIN.jar");
			System.exit(2);
		}
		System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%6$s%n");
		Host host = new Host(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		host.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Host.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && host.line(line)) {
		}
		if (line == null) {
			host.line("stop");
		}
	}
}
