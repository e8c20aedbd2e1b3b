// Stand-in for the Bukkit API's BukkitScheduler: delayed and repeating tasks run on the stand-in
// host's console thread, its main thread, on the tick they come due.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, -1);
	}

	/**
	 * A period below 1 runs the task once.
	 */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		// A period of 0 runs the task once here, while Bukkit repeats it every tick.
		tasks.add(new Task(plugin, task, currentTick + Math.max(delay, 1), period));
		return tasks.size();
	}

	/**
	 * One tick passes: each task that comes due runs, a repeating one is due again a period later.
	 */
	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.due != currentTick) {
				continue;
			}
			if (task.period > 0) {
				task.due += task.period;
			} else {
				tasks.remove(task);
			}
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				Logger.getLogger("Minecraft").log(Level.WARNING, "Plugin "
						+ task.plugin.getDescription().getName()
						+ " generated an exception while executing task", e);
			}
		}
	}

	private static final class Task {
		private final Plugin plugin;
		private final Runnable runnable;
		private final long period;
		private long due;

		Task(Plugin plugin, Runnable runnable, long due, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}
}
