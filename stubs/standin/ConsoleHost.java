// Stand-in for a Minecraft 1.12.2 server (see README): loads the plugin from plugin.yml, runs its ticks,
// events and commands, and plays the actions of ../shared/JOBS.md read one a line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class ConsoleHost implements Server, BukkitScheduler, PluginManager {

	private final PrintStream out;
	private final World world = () -> "world", nether = () -> "world_nether";
	private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();
	private final List<Task> tasks = new ArrayList<Task>();
	private final JavaPlugin plugin;
	private long now;
	private int lastTaskId;

	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String message) {
			print("console", message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	/** Starts the server in serverFolder: the plugin gets plugins/<name>/ as data folder and is enabled. */
	@SuppressWarnings("unchecked")
	public ConsoleHost(File serverFolder, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		Bukkit.setServer(this);
		Map<String, Object> description = (Map<String, Object>) new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for(Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
			PluginCommand command = new PluginCommand((String) entry.getValue().get("usage"));
			commands.put(entry.getKey(), command);
			for(Object alias : (List<Object>) entry.getValue().getOrDefault("aliases", Collections.emptyList()))
				commands.put(alias.toString(), command);
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(new File(serverFolder, "plugins/" + description.get("name")), commands);
		try {
			plugin.onEnable();
		} catch(RuntimeException e) {
			e.printStackTrace(out);
		}
	}

	public static void main(String[] args) throws Exception {
		ConsoleHost host = new ConsoleHost(new File(args.length > 0 ? args[0] : "target/server"), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while((line = in.readLine()) != null) {
			if(!host.perform(line))
				return;
		}
		host.stop();
	}

	/** Plays one action of JOBS.md; false once the server has stopped. */
	public boolean perform(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			if(w[0].isEmpty() || w[0].startsWith("#"))
				return true;
			if(w[0].equals("stop")) {
				stop();
				return false;
			}
			if(w[0].equals("tick")) {
				for(int n = w.length > 1 ? Integer.parseInt(w[1]) : 1; n > 0; n--)
					tick();
			} else if(w[0].equals("join")) {
				// No join event is fired, unlike a Bukkit server.
				players.put(w[1].toLowerCase(), new StandInPlayer(this, w[1], w.length > 2 && w[2].equals("op"), new Location(world, 0, 64, 0, 0, 0)));
			} else if(w[0].startsWith("/")) {
				dispatch(console, line.trim().substring(1));
			} else if(!players.containsKey(w[0].toLowerCase()) || w.length < 2) {
				print("host", "No such player or action: " + line);
			} else {
				perform(players.get(w[0].toLowerCase()), w, line.trim().substring(w[0].length()).trim());
			}
		} catch(Exception e) {
			e.printStackTrace(out);
		}
		return true;
	}

	private void perform(StandInPlayer player, String[] w, String rest) {
		if(rest.startsWith("/")) {
			dispatch(player, rest.substring(1));
			return;
		}
		switch(w[1]) {
		case "tp":
			Location at = player.getLocation();
			player.teleport(new Location(w.length > 7 ? getWorld(w[7]) : world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
					w.length > 6 ? Float.parseFloat(w[5]) : at.getYaw(), w.length > 6 ? Float.parseFloat(w[6]) : at.getPitch()));
			break;
		case "use":
		case "shift-use":
			player.use(Integer.parseInt(w[2]), w[1].equals("shift-use"));
			break;
		case "click":
			player.click(Integer.parseInt(w[2]));
			break;
		case "close":
			player.closeInventory();
			break;
		case "look":
			player.look();
			break;
		case "where":
			player.where();
			break;
		case "quit":
			player.closeInventory();
			players.remove(w[0].toLowerCase());
			player.quit();
			break;
		default:
			print("host", "No such action: " + rest);
		}
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if(command == null)
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		else
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** One server tick: the tasks due now that were scheduled before it began, earliest first. */
	private void tick() {
		now++;
		List<Task> due = new ArrayList<Task>();
		for(Task task : tasks) {
			if(task.due <= now)
				due.add(task);
		}
		due.sort(Comparator.comparingLong(t -> t.due));
		for(Task task : due) {
			if(!tasks.contains(task))
				continue; // cancelled by a task that ran before it
			try {
				task.runnable.run();
			} catch(RuntimeException e) {
				e.printStackTrace(out);
			}
			// A period of 0 runs once here; Bukkit turns 0 into 1 and repeats every tick.
			if(task.period > 0)
				task.due = now + task.period;
			else
				tasks.remove(task);
		}
	}

	public void stop() {
		try {
			// Only onDisable runs and the plugin's tasks stay scheduled, whereas Bukkit cancels a
			// disabled plugin's tasks.
			plugin.onDisable();
		} catch(RuntimeException e) {
			e.printStackTrace(out);
		}
	}

	void print(String who, String text) {
		out.println("[" + who + "] " + text.replaceAll("§.", ""));
	}

	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task(++lastTaskId, runnable, now + Math.max(0, delay), period);
		tasks.add(task);
		return task;
	}

	@Override
	public void cancelTask(int taskId) {
		tasks.removeIf(t -> t.id == taskId);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are found; Bukkit also registers the listener class's own non-public
		// handler methods.
		for(Method method : listener.getClass().getMethods()) {
			if(method.isAnnotationPresent(EventHandler.class))
				handlers.put(method, listener);
		}
	}

	@Override
	public void callEvent(Event event) {
		// Every handler whose parameter accepts the event runs, in registration order; Bukkit
		// orders handlers by priority and can skip cancelled events.
		for(Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			if(!handler.getKey().getParameterTypes()[0].isInstance(event))
				continue;
			try {
				handler.getKey().invoke(handler.getValue(), event);
			} catch(InvocationTargetException e) {
				e.getCause().printStackTrace(out);
			} catch(IllegalAccessException e) {
				e.printStackTrace(out);
			}
		}
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<StandInPlayer>(players.values());
	}

	@Override
	public Player getPlayer(String name) {
		// Exact name only, ignoring case; a Bukkit server also falls back to a player whose name
		// starts with it.
		return players.get(name.toLowerCase());
	}

	@Override
	public World getWorld(String name) {
		// Only the two fixed worlds, matched exactly; a Bukkit server matches world names ignoring
		// case.
		return world.getName().equals(name) ? world : nether.getName().equals(name) ? nether : null;
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// Any size is taken; Bukkit rejects a size that is not a multiple of 9.
		return new StandInInventory(size, title);
	}

	private static class Task implements BukkitTask {
		final int id;
		final Runnable runnable;
		final long period;
		long due;

		Task(int id, Runnable runnable, long due, long period) {
			this.id = id;
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}

		public int getTaskId() {
			return id;
		}
	}

	static class StandInInventory implements PlayerInventory {
		final ItemStack[] items;
		final String title;
		int held;

		StandInInventory(int size, String title) {
			items = new ItemStack[size];
			this.title = title;
		}

		public void setItem(int index, ItemStack item) {
			items[index] = item;
		}

		public ItemStack getItem(int index) {
			return items[index];
		}

		public String getTitle() {
			return title;
		}

		public int getHeldItemSlot() {
			return held;
		}
	}
}
