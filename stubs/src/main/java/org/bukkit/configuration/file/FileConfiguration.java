// Bukkit API stand-in: a configuration held as nested maps, read and written as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public abstract class FileConfiguration {
	private Map<String, Object> root = new LinkedHashMap<String, Object>();
	private FileConfiguration defaults;
	private boolean copyDefaults;

	// A dotted path walks sections; a missing key falls back to the defaults.
	private Object get(String path) {
		Object at = root;
		for (String key : path.split("\\.")) at = at instanceof Map ? ((Map<?, ?>) at).get(key) : null;
		return at == null && defaults != null ? defaults.get(path) : at;
	}

	public List<?> getList(String path) {
		// A value that is not a list throws ClassCastException here, where Bukkit's getList gives
		// null.
		return (List<?>) get(path);
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		copyDefaults = copy;
	}

	@SuppressWarnings("unchecked")
	public void loadFromString(String text) throws InvalidConfigurationException {
		try {
			Map<String, Object> data = (Map<String, Object>) new Yaml().load(text);
			root = data == null ? new LinkedHashMap<String, Object>() : data;
		} catch (YAMLException | ClassCastException e) {
			throw new InvalidConfigurationException(e.getMessage());
		}
	}

	public String saveToString() {
		if (copyDefaults && defaults != null) fill(root, defaults.root);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(root);
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(file.toPath(), saveToString());
	}

	// Adds the keys that to lacks, nested ones too.
	@SuppressWarnings("unchecked")
	private static void fill(Map<String, Object> to, Map<String, Object> from) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object have = to.get(entry.getKey());
			if (have == null) to.put(entry.getKey(), entry.getValue());
			else if (have instanceof Map && entry.getValue() instanceof Map) fill((Map<String, Object>) have, (Map<String, Object>) entry.getValue());
		}
	}
}
