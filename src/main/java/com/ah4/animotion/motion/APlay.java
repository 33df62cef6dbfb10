/*
 * Plays a path as a camera flight. The player is hidden and, outside edit mode, set to spectator,
 * then teleported every tick along straight segments between consecutive steps. `playPath`
 * schedules one delayed task per segment at the running total of travel and delay ticks, plus a
 * final task that ends playback. Each pending task id is kept per player. `stopPlayerAnimations`
 * uses these ids to cancel the tasks, restore the saved game mode and location, and remove the
 * player's entry, which also ends any frame loop still running.
 */
package com.ah4.animotion.motion;

import com.ah4.animotion.util.AInformations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class APlay {

	private static Plugin main;
	/**
	 * Task ids still pending for each playing player; having a key at all marks the player as
	 * playing.
	 */
	private static HashMap<Player, HashSet<Integer>> playersPlayingAnimation = new HashMap<Player, HashSet<Integer>>();
	/**
	 * Game mode and location captured when playback starts, used once when it ends.
	 */
	private static HashMap<Player, APlayInfoSaver> playersInfo = new HashMap<Player, APlayInfoSaver>();
	
	public static void init(Plugin plugin){
		main = plugin;
	}
	
	/**
	 * Returns n points after a, ending exactly at b. Example: a=0, b=10, n=5 gives 2, 4, 6, 8, 10,
	 * so the start position is not repeated.
	 */
	private static double[] linspace(double a, double b, int n) { 
		double[] points = new double[n]; 
		double diff = (b - a) / (n);
		for(int i = 1; i<=n; i++) {
			points[i - 1] = a + diff*i;
		}
		return points;
	}
	
	private static void playSteps(Player player, Location locA, Location locB, int travelTime, int stepDelay){

		double[] x = linspace(locA.getX(), locB.getX(), travelTime), y = linspace(locA.getY(), locB.getY(), travelTime), z = linspace(locA.getZ(), locB.getZ(), travelTime);
		
		// Both yaws are shifted by 180, and the end yaw is replaced by whichever of `bYaw`,
		// `bYaw`-360 or `bYaw`+360 lies closest to `aYaw`, so the turn takes the short way.
		// Example: yaws 170 and -170 become 350 and 10; `bYaw`+360 = 370 is only 20 away, so the
		// end yaw becomes 190 and the camera turns 20 degrees instead of 340.
		double aYaw = locA.getYaw() + 180;
		double bYaw = locB.getYaw() + 180;

		double reversedBYaw = bYaw - 360;
		double advancedBYaw = bYaw + 360;

		double distanceAB = Math.abs(bYaw - aYaw);
		double distanceArB = Math.abs(reversedBYaw - aYaw); // Reversed
		double distanceAaB = Math.abs(advancedBYaw - aYaw); // Advanced

		char smaller = 'n';

		if(distanceArB < distanceAB) smaller = 'r';
		if(distanceAaB < distanceAB) smaller = 'a';

		double fixedBYaw = aYaw;
		switch (smaller) {
		case 'a':
			fixedBYaw += (advancedBYaw-aYaw);
			break;
		case 'r':
			fixedBYaw += (reversedBYaw-aYaw);
			break;
		default:
			fixedBYaw += (bYaw-aYaw);
		}

		aYaw -= 180;
		bYaw = fixedBYaw - 180;

		double[] yaw = linspace(aYaw, bYaw, travelTime), pitch = linspace(locA.getPitch(), locB.getPitch(), travelTime); 
		World world = locA.getWorld();

		int taskId = new BukkitRunnable(){

			int frame=0;

			@Override
			public void run() {
				// Stops when playback has ended, or after `stepDelay` waiting frames plus
				// `travelTime` moving frames.
				if(!playersPlayingAnimation.containsKey(player) || !(frame < travelTime + stepDelay)){
					this.cancel();
					return;
				}
				if(frame >= stepDelay){
					int fixedFrame = frame-stepDelay;
					player.teleport(new Location(world, x[fixedFrame], y[fixedFrame], z[fixedFrame], (float)yaw[fixedFrame], (float)pitch[fixedFrame]));
				} else {
					player.teleport(locA); // When delay runs
				}
				frame++;
			}	
		}.runTaskTimer(main, 0, 1).getTaskId();
		// Registers the frame loop's id only if playback was not stopped in the meantime.
		if(isPlayerPlayingAnimation(player))
			playersPlayingAnimation.get(player).add(taskId);
	}

	private static void applyCameraEffects(Player player){
		playersInfo.put(player, new APlayInfoSaver(player.getGameMode(), player.getLocation()));
		
		if(!AEditMode.isInEditMode(player)) // Avoid gamemode reset
			player.setGameMode(GameMode.SPECTATOR);
		// Invisibility at amplifier 2 for `Integer.MAX_VALUE` ticks; `removeCameraEffects` removes
		// it.
		player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 2));
		// Hiding works in both directions for every online player.
		for(Player p : Bukkit.getOnlinePlayers()){
			player.hidePlayer(p);
			p.hidePlayer(player);
		}
	}
	
	private static void removeCameraEffects(Player player){
		// Saved state is restored only once, because the entry is removed right after.
		if(playersInfo.keySet().contains(player)){
			APlayInfoSaver info = playersInfo.get(player);
			player.setGameMode(info.getGameMode());
			player.teleport(info.getLocation());
			
			playersInfo.remove(player);
		}
		player.removePotionEffect(PotionEffectType.INVISIBILITY);
		for(Player p : Bukkit.getOnlinePlayers()){
			player.showPlayer(p);
			p.showPlayer(player);
		}	
	}
	
	public static void playPath(final Player player, final APath path){
		if(isPlayerPlayingAnimation(player)){
			AInformations.message(player, "&cAnimotion can't be played because "
					+ "you're already on another!");
			return;
		}
		final double ticksPerBlock = 3.0;
			
		final ArrayList<AStep> steps = path.getPath();
		// At least two steps are needed to form one segment.
		if(steps.size() <= 1){
			AInformations.message(player, "&cThis path is not long enough to "
					+ "be played. &7Please add more steps!");
			return;
		}
		
		applyCameraEffects(player);
		
		int delay = 0;
		playersPlayingAnimation.put(player, new HashSet<Integer>());
		
		// Segment i runs from step i-1 to step i, using the end step's speed and the start step's
		// delay.
		for(int i=1; i<steps.size(); i++){
			AStep a = steps.get(i - 1);
			AStep b = steps.get(i);
			final int speed = b.getSpeed();
			final int stepDelay = a.getDelay();
			final Location locA = a.getLocation();
			final Location locB = b.getLocation();
			// Example: 10 blocks at speed 10 gives 10*3*(10/10) = 30 ticks, and speed 20 halves it
			// to 15; the cast truncates toward zero.
			double distance = locA.distance(locB);
			// Travel time in ticks, scaled by the step speed
			final int fixedTravelTime = (int)(distance * ticksPerBlock * (10.0/speed));
			
			playersPlayingAnimation.get(player).add(new BukkitRunnable(){
				@Override
				public void run() {
					// The scheduling task drops its own id now that it has run; `playSteps` adds
					// the id of the frame loop instead.
					playersPlayingAnimation.get(player).remove(getTaskId());
					playSteps(player, locA, locB, fixedTravelTime, stepDelay);
				}	
			}.runTaskLater(main, delay).getTaskId());
			
			// The next segment starts after this segment's travel time and its start step's delay.
			delay += fixedTravelTime + stepDelay;
		}
		
		// Fires when the last segment ends, ending playback and restoring the player.
		final int task = new BukkitRunnable(){
			@Override
			public void run() {
				stopPlayerAnimations(player);
			}	
		}.runTaskLater(main, delay).getTaskId();
		
		playersPlayingAnimation.get(player).add(task);
	}
	
	public static void stopPlayerAnimations(Player player){
		if(!playersPlayingAnimation.containsKey(player)){ return; }
		for(int task : playersPlayingAnimation.get(player)){
			Bukkit.getScheduler().cancelTask(task);
		}
		removeCameraEffects(player);
		playersPlayingAnimation.remove(player);
	}
	
	public static boolean isPlayerPlayingAnimation(Player player){
		return playersPlayingAnimation.containsKey(player);
	}
}
