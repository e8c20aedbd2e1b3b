package info.dalvidor.LoreTime;

import info.dalvidor.LoreTime.utils.ConfFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.World;

import standin.Host;

/**
 * Starts the plug-in in the stand-in host from its plugin.yml, as a server does, and hands back
 * what each console line printed: messages as "[to NAME] text", log lines as "LOG text".
 */
class StandInServer {

	private static final Logger LOG = Logger.getLogger("Minecraft");
	/**
	 * Static, so each new server can take off the previous handler. Without that, lines would go
	 * on into an old server's stream.
	 */
	private static Handler logHandler;

	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private final Host host;
	/**
	 * How much of printed has already been handed back by run.
	 */
	private int read;
	/** What the start printed. */
	final String started;

	/**
	 * Starts with fresh settings.
	 */
	StandInServer() throws Exception {
		this(true);
	}

	StandInServer(boolean fresh) throws Exception {
		if (fresh) {
			// Removing the plugins folder makes the plug-in write its settings anew.
			delete(new File("plugins"));
		}
		// Auto-flush, so each line is in printed before run reads it.
		PrintStream out = new PrintStream(printed, true, StandardCharsets.UTF_8);
		if (logHandler != null) {
			LOG.removeHandler(logHandler);
		}
		logHandler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println("LOG " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		LOG.addHandler(logHandler);
		// Keeps log records off the usual console, so they only reach printed.
		LOG.setUseParentHandlers(false);
		host = new Host(out);
		host.load(getClass().getClassLoader());
		// The output of loading the plug-in, taken the same way as later lines.
		started = run();
	}

	/**
	 * Takes the console lines and gives what was printed since the last call.
	 */
	String run(String... lines) {
		for (String line : lines) {
			host.line(line);
		}
		// Gives only the text after the last read offset, then moves the offset to the end.
		String text = printed.toString(StandardCharsets.UTF_8);
		String since = text.substring(read);
		read = text.length();
		return since;
	}

	LoreTimeAPI api() {
		return LoreTimeAPI.getPlugin().getAPI();
	}

	World world(int index) {
		return Bukkit.getServer().getWorlds().get(index);
	}

	String settings() throws IOException {
		return Files.readString(Path.of(ConfFile.SETTINGS.getPath()));
	}

	void editSettings(String from, String to) throws IOException {
		Files.writeString(Path.of(ConfFile.SETTINGS.getPath()), settings().replace(from, to));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		// Runs after the children are gone, since a folder must be empty to be deleted.
		file.delete();
	}
}
