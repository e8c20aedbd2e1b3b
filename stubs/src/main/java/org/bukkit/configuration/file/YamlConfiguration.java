// Stand-in for the Bukkit API's YamlConfiguration: a FileConfiguration read from and written as
// YAML with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

	/**
	 * A file that can't be read or parsed gives an empty configuration, and the error is logged.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration conf = new YamlConfiguration();
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			Object tree = new Yaml().load(reader);
			if (tree instanceof Map) {
				conf.setAll("", (Map<?, ?>) tree);
			}
		} catch (IOException | YAMLException e) {
			// A missing file is logged here too; Bukkit passes over a missing file in silence.
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load " + file, e);
		}
		return conf;
	}

	@Override
	public String saveToString() {
		if (getRoot().isEmpty()) {
			return "";
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setIndent(2);
		return new Yaml(options).dump(getRoot());
	}
}
