package com.ah4.animotion.api;

import com.ah4.animotion.gui.AGuiBuilder;
import com.ah4.animotion.motion.AEditMode;
import com.ah4.animotion.motion.APath;
import com.ah4.animotion.motion.APlay;
import com.ah4.animotion.util.AInformations;
import com.ah4.animotion.util.ASerializer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;

import org.apache.commons.io.FileUtils;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Static registry of loaded animotions, keyed by upper-cased name so lookups ignore case.
 */
public class AnimotionApi {

	private static HashMap<String, APath> allPaths = new HashMap<String, APath>();
	

	private static Plugin main; 
	
	/**
	 * 
	 * Load all the existing animotions in the animotions folder
	 * 
	**/
	
	@SuppressWarnings("deprecation")
	private static void loadAllAnimotions() {
		
		// This relies on createResourceFolder having run first, because File.list returns null for
		// a folder that does not exist.
		final String filePath = main.getDataFolder() + "/animotions/";
		
		File f = new File(filePath);
		
		for(String pathName : f.list()) {
			if(pathName.toLowerCase().endsWith("." + AInformations.ANIMOTION_FILE_EXTENSION)) {
				
				try {
					String content = FileUtils.readFileToString(new File(filePath, pathName));
					// Drops the dot and the extension from the file name. With a 3-letter
					// extension, the 8-character "Walk.xyz" loses 4 characters and becomes "Walk".
					String name = pathName.substring(0, pathName.length() - (1 + AInformations.ANIMOTION_FILE_EXTENSION.length()));
					
					// A null result is skipped, and an IOException is printed, so one bad file
					// does not stop the rest from loading.
					APath path = ASerializer.loadAnimation(name, content); 
					if(path != null)
						updateAnimotion(path);

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		AInformations.log("&eAll animotions have been loaded.");
	}

	/**
	 * 
	 * Called onEnable of the plugin, create the resources folder and load the animotions.
	 * 
	 * @param plugin Reference of the main plugin.
	 * 
	**/
	
	public static void init(Plugin plugin) {
		// main must be set first, because both calls below build their paths from its data folder.
		main = plugin;
		createResourceFolder();
		
		loadAllAnimotions();
	}
	
	private static void createResourceFolder() {
		final String filePath = main.getDataFolder() + "/animotions/";
		
		Path path = Paths.get(filePath);
		
		if(!Files.exists(path)) {
			try {
				Files.createDirectories(path);
				AInformations.log("&aThe animotions folder has been created.");
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Get all loaded animotion names
	 * @return HashSet which contains all the animotion names
	**/
	
	public static HashSet<String> getAnimotionNames() {
		// Returns a copy, so callers cannot change the registry through it. The names come back
		// upper-cased.
		return new HashSet<String>(allPaths.keySet());
	}
	
	/**
	 * Update one animotion (creates one if it doesn't exist)
	 * @param path Path you want to save
	**/
	
	public static void updateAnimotion(APath path) {
		// An animotion whose name differs only in case replaces the earlier one.
		allPaths.put(path.getName().toUpperCase(), path);
	}
	
	/**
	 * Get one animotion according the name
	 * @param name Animotion name
	**/
	
	public static APath getAnimotion(String name) {
		return allPaths.get(name.toUpperCase());
	}
	
	/**
	 * Remove an animotion from the enabled animotions (does not remove the files)
	 * @param name Name of the path you want to remove
	**/
	
	public static void removeAnimotion(String name) {
		if(getAnimotion(name.toUpperCase()) == null)
			return;
		allPaths.remove(name.toUpperCase());
	}
	
	/**
	 * Each step checks its own state first, so this can be called for a player who has none of
	 * them active.
	 */
	public static void cleanPlayerAnimotions(Player player) {
		if(AGuiBuilder.hasGUIOpenned(player)) {
			AGuiBuilder.closeOpennedGUI(player);
		}
		if(AEditMode.isInEditMode(player)) {
			AEditMode.leaveEditMode(player);
		}
		if(APlay.isPlayerPlayingAnimation(player)) {
			APlay.stopPlayerAnimations(player);
		}
	}
	
}
