/*
 * Stand-in for the Bukkit API's Server and for the Minecraft server that loads a plug-in: not Bukkit, not Minecraft.
 * It reads plugin.yml from the class path, creates its main class with the commands it declares and the data
 * folder plugins/NAME, calls onEnable, then takes console lines from standard input, one at a time:
 *   NAME /command args   player NAME runs the command
 *   NAME click SLOT      NAME clicks that slot of the inventory NAME has open
 *   NAME any other text  NAME chats; the chat event comes on a thread of its own, and when no listener
 *                        cancels it, it prints as <NAME> text
 *   wait TICKS           that many ticks pass, and the tasks due run
 * After each line, the tasks handed to it with no delay run on its main thread.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final File dataFolder;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private final Thread primaryThread = Thread.currentThread();
	private long tick;

	private Server(File dataFolder) {
		this.dataFolder = dataFolder;
	}

	public static void main(String[] args) throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Server server = new Server(new File("plugins", (String) description.get("name")));
		Bukkit.server = server;
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			server.commands.put((String) name, new PluginCommand((String) name, plugin));
		}
		plugin.onEnable();

		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = console.readLine()) != null;) {
			System.out.println("> " + line);
			try {
				server.handle(line.trim().split(" ", 2));
				server.runTasks();
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
		}
	}

	private void handle(String[] words) throws InterruptedException {
		if (words.length < 2) {
			return;
		}
		if (words[0].equals("wait")) {
			// Every tick runs the due tasks, so a task due at tick 400 runs during the wait that
			// reaches tick 400.
			for (long end = tick + Long.parseLong(words[1]); tick < end;) {
				tick++;
				runTasks();
			}
			return;
		}
		Player player = players.computeIfAbsent(words[0], Player::new);
		if (words[1].startsWith("/")) {
			dispatchCommand(player, words[1].substring(1));
		} else if (words[1].matches("click \\d+")) {
			if (player.getOpenInventory() == null) {
				System.out.println(player.getName() + " has no inventory open");
				return;
			}
			pluginManager.callEvent(new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(words[1].substring(6))));
		} else {
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, words[1]);
			Thread chatThread = new Thread(() -> pluginManager.callEvent(chat), "Async Chat Thread");
			chatThread.start();
			// The chat thread is joined at once, unlike on a server, so each chat is handled
			// before the next console line.
			chatThread.join();
			if (!chat.isCancelled()) {
				System.out.println("<" + player.getName() + "> " + words[1]);
			}
		}
	}

	private void runTasks() {
		// A copy is walked, so a task scheduled while tasks run waits for the next call.
		for (Runnable task : new ArrayList<>(tasks.keySet())) {
			if (tasks.get(task) <= tick) {
				tasks.remove(task);
				task.run();
			}
		}
	}

	public boolean isPrimaryThread() {
		return Thread.currentThread() == primaryThread;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public void runTaskLater(Runnable task, long delay) {
		tasks.put(task, tick + delay);
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ", -1);
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}
}
