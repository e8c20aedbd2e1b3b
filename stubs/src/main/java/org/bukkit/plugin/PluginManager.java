// Stand-in for the Bukkit API's PluginManager: keeps the listeners' @EventHandler methods and
// passes each event to those whose parameter accepts it, in the order they were registered.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private final List<Listener> listeners = new ArrayList<Listener>();
	private final List<Method> methods = new ArrayList<Method>();

	/**
	 * Ignores the plugin and each handler's priority, calling handlers in registration order,
	 * whereas Bukkit sorts them by priority and rejects a disabled plugin.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				method.setAccessible(true);
				listeners.add(listener);
				methods.add(method);
			}
		}
	}

	public void callEvent(Event event) {
		for (int i = 0; i < methods.size(); i++) {
			Method method = methods.get(i);
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(listeners.get(i), event);
				} catch (IllegalAccessException | InvocationTargetException e) {
					Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass event "
							+ event.getClass().getSimpleName() + " to " + method, e.getCause());
				}
			}
		}
	}
}
