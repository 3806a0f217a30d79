// Bukkit API stand-in: the server, whose console loads a plug-in jar and reads lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Unlike Bukkit, where Server is an interface implemented by the server software, this stub is a
 * class that loads and enables a single plug-in in its constructor.
 */
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String text) {
			System.out.println(text);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	// Loads and enables the plug-in in source (jar or folder) with data folder pluginsDir/NAME.
	public Server(File source, File pluginsDir) throws Exception {
		Bukkit.setServer(this);
		URLClassLoader loader = new URLClassLoader(new URL[] { source.toURI().toURL() }, Server.class.getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
		plugin.init(description, new File(pluginsDir, description.getName()));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	// Runs one console line; false at stop.
	public boolean line(String line) {
		String[] w = line.trim().split("\\s+");
		Player player = players.get(w[0]);
		if (w[0].equals("stop")) return false;
		else if (w[0].startsWith("/")) command(console, w, 0);
		else if (w[0].equals("join") && w.length > 1)
			players.put(w[1], new Player(w[1], new HashSet<String>(Arrays.asList(w).subList(2, w.length)), world));
		else if (player == null || w.length < 2) System.out.println("Unknown line");
		else if (w[1].startsWith("/")) command(player, w, 1);
		else if (w[1].equals("hold")) player.setItemInHand(new ItemStack(Integer.parseInt(w[2])));
		else if (w[1].equals("look")) player.lookAt(world.getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4])));
		else if (w[1].equals("click")) pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
		else if (w[1].equals("quit") || w[1].equals("kick")) {
			pluginManager.callEvent(w[1].equals("quit") ? new PlayerQuitEvent(player) : new PlayerKickEvent(player));
			players.remove(w[0]);
		} else System.out.println("Unknown line");
		return true;
	}

	// Only commands listed in plugin.yml reach the plug-in.
	private void command(CommandSender sender, String[] w, int at) {
		String name = w[at].substring(1);
		if (!plugin.getDescription().getCommands().containsKey(name)) sender.sendMessage("Unknown command");
		else plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(w, at + 1, w.length));
	}

	public void stop() {
		pluginManager.disablePlugin(plugin);
	}

	// java -jar server.jar PLUGIN.jar
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%6$s%n");
		Server server = new Server(new File(args[0]), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				if (!server.line(line)) break;
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
		server.stop();
	}
}
