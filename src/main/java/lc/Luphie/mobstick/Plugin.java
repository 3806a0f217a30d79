/*
 * Acts as the plugin entry point and publishes itself as the static instance that other classes
 * use to reach the configuration. On enable it wires up the listener and the config handler, and
 * on disable it saves the config. It routes the two commands either to the shared Branch or to the
 * config handler.
 */
package lc.Luphie.mobstick;

import java.util.logging.Logger;

import lc.Luphie.mobstick.utils.ConfigHandling;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Plugin extends JavaPlugin {
	public static Plugin instance;
	public static final Logger log = Logger.getLogger("Minecraft");
	public static final Branch sticks = new Branch();
	public PlayerListener playerListener;
	private ConfigHandling conf;
	public static String logName;

	public Plugin() {
		// Set in the constructor so that Plugin.instance is ready before onEnable builds the
		// listener and ConfigHandling, both of which read it.
		instance = this;
	}

	public void onEnable() {
		// logName must be set before ConfigHandling is built, because its constructor logs with
		// it.
		logName = "[" + this.getDescription().getName() + "] ";
		playerListener = new PlayerListener();
		log.info(logName + this.getDescription().getName() + " v" + this.getDescription().getVersion() + " is online");
		conf = new ConfigHandling();
	}

	public void onDisable() {
		conf.saveToFile();
		log.info(logName + "is offline");
	}

	public boolean onCommand(CommandSender playa, Command cmd, String cmdLabel, String[] words) {
		if(playa instanceof Player){
			if(cmd.getName().equals("mobstick")){
				if(playa.hasPermission("mobstick.use")){
					if(words.length > 0){
						sticks.becomeAStick((Player) playa, words[0]);
					} else {
						// A bare mobstick command with no mob name removes the player's stick
						// entirely rather than just disabling it.
						sticks.unsetMobStick((Player) playa);
					}
				} else {
					playa.sendMessage("Silly human, you don't have permission to do that!");
				}
			} else if(cmd.getName().equals("mobstickreload")){
				if(playa.hasPermission("mobstick.reload")){
					conf.reloadConfig();
					playa.sendMessage("Reloading configuration.");
				} else{
					playa.sendMessage("Silly human, you don't have permission to do that!");
				}
			}
		} else {
			if(cmd.getName().equals("mobstick")){
				log.info("Servers don't even have hands, how are you going to hold a mob stick?");
			} else if(cmd.getName().equals("mobstickreload")){
				conf.reloadConfig();
				log.info(logName + "Reloading configuration.");
			}
		}
		// Returning true on every path keeps Bukkit from printing the command's usage text.
		return true;
	}
}
