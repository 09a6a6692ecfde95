// Stand-in for a 1.13.2 server, which no registry serves here: it enables the plug-in that
// plugin.yml names, then runs typed lines as the README says. Arguments: the worlds folder,
// the world's name (NETHER for *_nether, THE_END for *_the_end), the player's block X and Z.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.World.Environment;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	final File worldContainer;
	final World world;
	final BukkitScheduler scheduler = new BukkitScheduler();
	public final Player player;
	private final CommandSender console = message -> System.out.println(message);
	private final JavaPlugin plugin;
	
	public Server(File worldContainer, String worldName, int x, int z) throws Exception {
		this.worldContainer = worldContainer;
		world = new World(worldName, worldName.endsWith("_nether") ? Environment.NETHER : worldName.endsWith("_the_end") ? Environment.THE_END : Environment.NORMAL);
		player = new Player("Player", new Location(world, x, world.getHighestBlockYAt(x, z), z));
		Bukkit.server = this;
		plugin = JavaPlugin.load();
		scheduler.runAndWait(plugin::onEnable);
	}
	
	/** Runs one typed line on the main thread and waits for it. */
	public void type(String line) throws Exception {
		CommandSender sender = line.startsWith("/") ? player : console;
		String[] words = line.substring(sender == player ? 1 : 0).replaceAll("\t$", "").split(" ", -1);
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		PluginCommand command = plugin.getCommand(words[0]);
		
		// Each line, op included, runs on the one main-thread executor, and type returns when that
		// line ends. Asynchronous tasks it started may still run.
		scheduler.runAndWait(() -> {
			// Op and deop take no name and act on the one player; the server's op command needs a
			// player name.
			if (sender == console && (line.equals("op") || line.equals("deop"))) {
				player.setOp(line.equals("op"));
			} else if (command == null) {
				sender.sendMessage("Unknown command.");
			} else if (line.endsWith("\t")) {
				System.out.println(command.tabComplete(sender, words[0], args));
			} else {
				command.execute(sender, words[0], args);
			}
		});
	}
	
	public void stop() throws InterruptedException {
		scheduler.stop();
	}
	
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args[0]), args[1], Integer.parseInt(args[2]), Integer.parseInt(args[3]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.type(line);
		}
		
		server.stop();
	}
}
