// Stand-in for the Bukkit API's PluginDescriptionFile: what a plug-in's plugin.yml says of it,
// read with SnakeYAML.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream in) {
		// Nothing is checked here: a missing name, version or main reads as the text "null",
		// whereas Bukkit rejects such a plugin.yml.
		yaml = new Yaml().load(in);
	}

	public String getName() {
		return String.valueOf(yaml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yaml.get("main"));
	}

	public Set<String> getCommands() {
		return section("commands").keySet();
	}

	/**
	 * The permissions declared with "default: true", which every player holds.
	 */
	public Set<String> getDefaultPermissions() {
		Set<String> granted = new TreeSet<String>();
		for (Map.Entry<String, Object> permission : section("permissions").entrySet()) {
			if (permission.getValue() instanceof Map
					&& Boolean.TRUE.equals(((Map<?, ?>) permission.getValue()).get("default"))) {
				granted.add(permission.getKey());
			}
		}
		return granted;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> section(String key) {
		Object value = yaml.get(key);
		return value instanceof Map ? (Map<String, Object>) value : Collections.<String, Object>emptyMap();
	}
}
