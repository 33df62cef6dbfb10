package com.ah4.animotion.motion;

import org.bukkit.Location;

/**
 * One step of an animotion: where the camera goes, the speed it
 * reaches this step with, and the delay (ticks) it waits there.
 */
public class AStep {

	private Location location;
	private int speed;
	private int delay;
	
	public AStep(Location location, int speed, int delay){
		this.location = location;
		this.speed = speed;
		this.delay = delay;
	}
	
	public Location getLocation(){
		return location;
	}
	
	public void setLocation(Location location){
		this.location = location;
	}
	
	public int getSpeed(){
		return speed;
	}
	
	public void setSpeed(int speed){
		this.speed = speed;
	}
	
	public int getDelay(){
		return delay;
	}
	
	public void setDelay(int delay){
		this.delay = delay;
	}
}
