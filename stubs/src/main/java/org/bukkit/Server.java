// Stand-in for the Bukkit API and a Minecraft server: runs a plug-in for players on one world (see README.md).
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager, BukkitScheduler {

	public final Map<String, Player> online = new LinkedHashMap<String, Player>();
	public final Set<String> banned = new HashSet<String>();
	public final CommandSender console = new CommandSender() {
	};
	public String pluginName;
	private final World world = new World();
	private final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<Runnable, long[]>();
	private Map<String, Map<String, Object>> commands;
	private JavaPlugin plugin;
	private long ticks;

	public Server() {
		Bukkit.server = this;
	}
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		pluginName = (String) description.get("name");
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		// Bukkit calls onLoad before onEnable; this stub calls only onEnable.
		plugin.onEnable();
		return plugin;
	}
	public Inventory createInventory(Object owner, int size, String title) {
		// The owner is ignored here, while Bukkit makes it the inventory's holder.
		return new Inventory(size, title);
	}
	public Player join(String name, double x, double y, double z, double health) {
		if (banned.contains(name)) {
			System.out.println(name + " is banned: join refused");
			return null;
		}
		Player player = new Player(name, new Location(world, x, y, z), health);
		online.put(name, player);
		System.out.println(name + " joined at " + player.getLocation());
		return player;
	}
	public boolean dispatch(CommandSender sender, String line) {
		String[] words = line.split(" +");
		if (!commands.containsKey(words[0])) {
			System.out.println("Unknown command: " + words[0]);
			return false;
		}
		if (plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
			return true;
		}
		// Bukkit sends the usage to the sender with <command> replaced by the label; this prints
		// it unchanged to standard output.
		System.out.println(commands.get(words[0]).get("usage"));
		return false;
	}
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Only public methods are found here; Bukkit also registers the listener class's own
		// non-public handlers.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}
	public InventoryClickEvent click(Player player, int slot, boolean shift) {
		Inventory top = player.getOpenInventory();
		Inventory window = slot == -999 ? null : slot < top.getSize() ? top : player.getInventory();
		slot -= window == top ? 0 : top.getSize();
		ItemStack item = window == null ? null : window.getItem(slot) == null ? new ItemStack(Material.AIR) : window.getItem(slot);
		InventoryClickEvent event = new InventoryClickEvent(player, window, item, shift);
		for (EventPriority priority : EventPriority.values()) {
			for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
				Method method = handler.getKey();
				if (method.getAnnotation(EventHandler.class).priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(handler.getValue(), event);
					} catch (Exception e) {
						System.out.println("Could not pass the click to " + method.getName() + ": " + e.getCause());
					}
				}
			}
		}
		if (!event.isCancelled() && item != null && item.getType() != Material.AIR) {
			window.setItem(slot, null);
			if (shift) {
				(window == top ? player.getInventory() : top).addItem(item);
			}
			System.out.println(player.getName() + (shift ? " moved " : " took ") + item.getType());
		}
		return event;
	}
	public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		// Returns no BukkitTask, unlike Bukkit, and a Runnable scheduled twice keeps only its last
		// timing since it is the map key.
		tasks.put(task, new long[] { delay, period });
	}
	public void tick() {
		ticks++;
		for (Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
			long[] timing = task.getValue();
			if (ticks >= timing[0] && (ticks - timing[0]) % timing[1] == 0) {
				task.getKey().run();
			}
		}
	}
	private void console(String line) {
		String[] words = line.split(" +");
		if (words[0].equals("join")) {
			double[] place = { 0, 64, 0, 20 };
			for (int i = 2; i < words.length; i++) {
				place[i - 2] = Double.parseDouble(words[i]);
			}
			join(words[1], place[0], place[1], place[2], place[3]);
		} else if (words[0].equals("click")) {
			click(online.get(words[1]), Integer.parseInt(words[2]), words.length > 3);
		} else if (words[0].equals("give")) {
			online.get(words[1]).getInventory().addItem(new ItemStack(Material.valueOf(words[2])));
		} else if (words.length > 1 && words[1].startsWith("/") && online.containsKey(words[0])) {
			dispatch(online.get(words[0]), line.substring(line.indexOf('/') + 1));
		} else {
			dispatch(console, line);
		}
	}
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }));
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			Scanner in = new Scanner(System.in);
			while (in.hasNextLine()) {
				lines.add(in.nextLine().trim());
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		long next = System.currentTimeMillis();
		for (String line; !"stop".equals(line = lines.poll(Math.max(0, next - System.currentTimeMillis()), TimeUnit.MILLISECONDS));) {
			if (line == null) {
				server.tick();
				next += 50;
			} else if (!line.isEmpty()) {
				server.console(line);
			}
		}
	}
}
