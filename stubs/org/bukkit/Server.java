// Stand-in for the Minecraft server (and the Bukkit API's Server), which can't run here: it starts the plug-in that
// plugin.yml names, with the players online given as NAME=PERMISSION,PERMISSION, and runs the commands typed on
// standard input as `NAME /COMMAND ARGUMENTS` or `console /COMMAND ARGUMENTS`.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Player> players = new HashMap<>();

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public static void main(String[] args) throws Exception {
		run(new File("."), args, System.in);
	}

	public static void run(File folder, String[] online, InputStream input) throws Exception {
		Server server = new Server();
		for (String player : online) {
			String[] parts = player.split("=", 2);
			server.players.put(parts[0].toLowerCase(), new Player(parts[0], parts.length > 1 ? parts[1].split(",") : new String[0]));
		}
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Map<?, ?> commands = (Map<?, ?>) description.get("commands");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(server, new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
		CommandSender console = message -> System.out.println("[to console] " + message);
		Scanner lines = new Scanner(input);
		while (lines.hasNextLine()) {
			String[] words = lines.nextLine().trim().split("\\s+");
			if (words.length < 2) {
				continue;
			}
			CommandSender sender = words[0].equalsIgnoreCase("console") ? console : server.getPlayer(words[0]);
			String label = words[1].replaceFirst("^/", "");
			String name = label.toLowerCase();
			if (sender == null) {
				System.out.println("Unknown player: " + words[0]);
			} else if (!commands.containsKey(name)) {
				System.out.println("Unknown command: " + words[1]);
			} else {
				try {
					// The boolean from onCommand is ignored here; Bukkit sends the command's usage
					// from plugin.yml when it is false.
					plugin.onCommand(sender, new Command(name), label, Arrays.copyOfRange(words, 2, words.length));
				} catch (RuntimeException e) {
					System.out.println("An internal error occurred while performing " + words[1] + ": " + e);
				}
			}
		}
		plugin.onDisable();
	}
}
