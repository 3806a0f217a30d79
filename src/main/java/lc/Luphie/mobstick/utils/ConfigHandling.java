/*
 * Loads the plugin configuration from config.yml in the data folder, using the config.yml bundled
 * in the jar as defaults. The constructor seeds the live config with the bundled values. It then
 * either writes them out as a new file or calls reloadConfig to read the existing one.
 * reloadConfig ends by saving, so keys missing from the file get written back.
 */
package lc.Luphie.mobstick.utils;

import java.io.File;
import java.io.IOException;

import lc.Luphie.mobstick.Plugin;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigHandling {
	public File confFile;

	public ConfigHandling(){
		confFile = new File(Plugin.instance.getDataFolder(), "config.yml");
		try {
			Plugin.instance.getConfig().loadFromString(loadDefaults().saveToString());
		} catch (InvalidConfigurationException e) {
			Plugin.log.severe(Plugin.logName + "Could not load default config!");
			Bukkit.getServer().getPluginManager().disablePlugin(Plugin.instance);
		}
		if(!confFile.exists()){
			Plugin.log.info(Plugin.logName + "No configuration file found, attempting to create...");
			if(!saveToFile()) Plugin.log.severe(Plugin.logName + "Could not save configuration file!");
			else Plugin.log.info(Plugin.logName + "Configuration file \"config.yml\" saved successfully.");
		} else {
			reloadConfig();
		}
	}

	public YamlConfiguration loadDefaults() {
		return YamlConfiguration.loadConfiguration(Plugin.instance.getResource("config.yml"));
	}

	public void reloadConfig() {
		Plugin.instance.getConfig().setDefaults(loadDefaults());
		if(!confFile.exists()) Plugin.log.warning(Plugin.logName + "Could not find configuration file, using defaults");
		else {
			// The reload replaces the live config from disk, so the defaults are attached again,
			// and copyDefaults makes the save below fill in any absent keys.
			Plugin.instance.reloadConfig();
			Plugin.instance.getConfig().setDefaults(loadDefaults());
			Plugin.instance.getConfig().options().copyDefaults(true);
			Plugin.log.info(Plugin.logName + "Configuration loaded...");
		}
		saveToFile();
	}

	public boolean saveToFile(){
		return saveToFile(Plugin.instance.getConfig());
	}

	public boolean saveToFile(FileConfiguration conf){
		try{
			conf.save(confFile);
			return true;
		} catch (IOException e) {
			// Failures are reported as false so that callers can log them.
			e.printStackTrace();
			return false;
		}
	}
}
