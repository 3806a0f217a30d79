// Bukkit API stand-in: a YAML configuration loaded from a stream.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import org.bukkit.configuration.InvalidConfigurationException;

public class YamlConfiguration extends FileConfiguration {
	// Bad YAML is logged and gives an empty configuration.
	public static YamlConfiguration loadConfiguration(InputStream in) {
		YamlConfiguration config = new YamlConfiguration();
		try (in) {
			config.loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException | InvalidConfigurationException e) {
			Logger.getLogger("Minecraft").severe("Cannot load configuration: " + e.getMessage());
		}
		return config;
	}
}
