/*
 * Holds the game mode and location a player had before playback, so `APlay` can restore both
 * afterward.
 */
package com.ah4.animotion.motion;

import org.bukkit.GameMode;
import org.bukkit.Location;

public class APlayInfoSaver {
	private GameMode gamemode;
	private Location location;
	
	APlayInfoSaver(GameMode gamemode, Location location){
		this.gamemode = gamemode;
		this.location = location;
	}
	
	GameMode getGameMode(){
		return gamemode;
	}
	
	Location getLocation(){
		return location;
	}
	
}
