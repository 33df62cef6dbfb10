/*
 * Keeps the registry of players who are editing a path and switches them into and out of that
 * mode. `init` must run first: it stores the plugin, which both the repeating action bar task and
 * `AEditPath`'s save rely on, and it starts that task. `goEditMode` refuses a path name that
 * another player already holds, loads or creates the path, and wraps it for editing. It then
 * registers the player and fills the hotbar with tool items. `leaveEditMode` gives the old
 * inventory back and drops the registry entry.
 */
package com.ah4.animotion.motion;

import com.ah4.animotion.api.AnimotionApi;
import com.ah4.animotion.util.AInformations;
import com.ah4.animotion.util.AItemBuilder;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class AEditMode {

	/**
	 * Keyed by the `Player` object, so each player has at most one session, and each session holds
	 * the path it edits.
	 */
	private static HashMap<Player, APlayerEditMode> playersInEditMode = new HashMap<Player, APlayerEditMode>(); // Players' edit mode data
	/**
	 * Package-visible so `AEditPath` can read the data folder; null until `init` is called.
	 */
	static Plugin main = null;

	public static void init(Plugin plugin){
		main = plugin;
		runActionBarTask();
	}

	private static void runActionBarTask(){
		// Runs on the main thread from the first tick, then every 40 ticks, and refreshes the
		// action bar of every registered player.
		new BukkitRunnable(){
			@Override
			public void run() {
				for(Player player : playersInEditMode.keySet()){
					getPlayerEditMode(player).updateActionBar();
				}
			}
		}.runTaskTimer(main, 0, 40);
	}

	/**
	 * Slots 0 to 8 are cleared first so nothing old stays on the hotbar; slot 6 is left empty.
	 */
	private static void setEditInventory(Player player){
		// Create a new step
		for(int i=0; i<9; i++){
			player.getInventory().setItem(i, null);
		}
		player.getInventory().setItem(0, AItemBuilder.getItemNamed(Material.EYE_OF_ENDER, "&aCreate a new step &7[Click]", Arrays.asList("§7[Shift + Click] to insert a new", "&7step before current")));

		// Set current step location
		player.getInventory().setItem(1, AItemBuilder.getItemNamed(Material.HOPPER, "&fSet current step location &7[Click]", Arrays.asList("§7[Shift + Click] to teleport to current")));

		// Delete current step
		player.getInventory().setItem(2, AItemBuilder.getItemNamed(Material.BARRIER, "&cDelete current step &7[Click]"));

		// Go to previous step
		player.getInventory().setItem(3, AItemBuilder.getItemNamed(Material.WOOD_BUTTON, "&6Go to previous step &7[Click]", Arrays.asList("§7[Shift + Click] to go to the first", "&7step")));

		// Play current frame
		player.getInventory().setItem(4, AItemBuilder.getItemNamed(Material.REDSTONE_COMPARATOR, "&6Play current frame &7[Click]", Arrays.asList("§7[Shift + Click] to play all", "&7animation")));

		// Go to next step
		player.getInventory().setItem(5, AItemBuilder.getItemNamed(Material.WOOD_BUTTON, "&6Go to next step &7[Click]", Arrays.asList("§7[Shift + Click] to go to the last", "&7step")));

		// Set current step settings
		player.getInventory().setItem(7, AItemBuilder.getItemNamed(Material.TRIPWIRE_HOOK, "&eStep settings &7[Click]"));

		// Save changes
		player.getInventory().setItem(8, AItemBuilder.getItemNamed(Material.BOOK, "&bSave &7[Click]", Arrays.asList("§7[Shift + Click] to leave edit mode", "&cUnsaved changes will be lost.")));
		// Sends the changed slots to the client at once.
		player.updateInventory();
	}

	/**
	 * Scans every session, and the name match ignores case, so "Intro" and "intro" count as the
	 * same path.
	 */
	public static boolean isAPlayerEditing(String name){
		for(APlayerEditMode p : playersInEditMode.values()){
			if(p.getEditPath().getName().equalsIgnoreCase(name))
				return true;
		}
		return false;
	}

	public static void goEditMode(Player player, String anm){

		if(isAPlayerEditing(anm)){
			AInformations.message(player, "§cYou cannot edit this animotion ! &7A player is already editing it; try again later...");
			return;
		}

		AInformations.message(player, "§eYou're entering in edit mode !");
		player.sendMessage("§c§oWARNING: If your changes are not saved during a server reload/restart, they will be lost forever...");

		APath path = AnimotionApi.getAnimotion(anm);

		// A name with no stored animotion gets a new empty path; a stored one takes its world from
		// the location of its first step.
		if(path == null)
			path = new APath(anm);
		else {
			// Sets the path world from its first step
			path.setWorld(path.getPath().get(0).getLocation().getWorld());
		}

		// The copy constructor takes `getPath()`, which returns a new list, so edits go to that
		// list and the stored animotion keeps its steps until `savePath` runs.
		APlayerEditMode pem = new APlayerEditMode(player, new AEditPath(path));
		playersInEditMode.put(player, pem);
		setEditInventory(player);
		pem.updateActionBar();
	}

	public static void leaveEditMode(Player player){
		if(!isInEditMode(player)){
			return;
		}
		// Restoring has to happen while the entry still exists, because `getPlayerEditMode`
		// returns null once it is removed.
		getPlayerEditMode(player).restoreOldInventory();
		playersInEditMode.remove(player);
		AInformations.message(player, "§eYou left edit mode !");
	}

	/**
	 * Returns null for a player not in edit mode, so callers must check before using the result.
	 */
	public static APlayerEditMode getPlayerEditMode(Player player){
		if(!isInEditMode(player)){
			return null;
		}
		return playersInEditMode.get(player);
	}

	public static boolean isInEditMode(Player player){
		return playersInEditMode.containsKey(player);
	}
}
