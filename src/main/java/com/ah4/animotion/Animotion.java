/*
 * Plugin entry point that, on enable, hands itself to the editing, playback and API helpers, then
 * registers the event listener and the /animotion command; on disable it clears animotion state
 * for every online player.
 */
package com.ah4.animotion;

import com.ah4.animotion.api.AnimotionApi;
import com.ah4.animotion.command.AAnimotionCommand;
import com.ah4.animotion.listener.AEventListener;
import com.ah4.animotion.motion.AEditMode;
import com.ah4.animotion.motion.APlay;
import com.ah4.animotion.util.AInformations;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Animotion extends JavaPlugin {
	@Override
	public void onEnable() {
		loadDepedencies();
		loadListeners();
		loadCommands();
		AInformations.log("§7Animotion is ready to use !");
	}
	
	@Override
	public void onDisable() {
		// Each player's open GUI, edit mode and running playback are ended so none outlives the
		// plugin.
		for(Player p : Bukkit.getOnlinePlayers()) {
			AnimotionApi.cleanPlayerAnimotions(p);
		}
	}
	
	private void loadDepedencies() { 
		AEditMode.init(this);
		APlay.init(this);
		AnimotionApi.init(this);
	}
	
	private void loadCommands() {
		this.getCommand("animotion").setExecutor(new AAnimotionCommand(this));
	}
	
	private void loadListeners() {
		Bukkit.getPluginManager().registerEvents(new AEventListener(), this);
	}

}
