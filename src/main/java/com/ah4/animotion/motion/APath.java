package com.ah4.animotion.motion;

import java.util.ArrayList;

import org.bukkit.World;

/**
 * An ordered list of steps whose locations must all share the world held in this path.
 */
public class APath {
	
	protected ArrayList<AStep> steps;
	protected String name;
	protected World world = null;
	
	/**
	 * Creates an empty path
	 */
	public APath(String name){
		this.steps = new ArrayList<AStep>();
		this.name = name;
	}
	
	/**
	 * Creates a path with specified steps
	 * @param s ArrayList of steps
	 */
	public APath(String name, ArrayList<AStep> s){
		// The given list is kept as is, not copied.
		this.name = name;
		this.steps = s;
	}
	
	/**
	 * Creates a copy of the given path
	 * @param p Path to copy
	 */
	public APath(APath p){
		// getPath returns a new list, so this path and p don't share one step list.
		this.steps = p.getPath();
		this.name = p.getName();
		this.world = p.getWorld();
	}

	/**
	 * @return the name of this path
	 */
	public String getName(){
		return name;
	}
	
	/**
	 * Gets a copy of this path (changes to it don't affect the path)
	 * @return The path as an ArrayList of AStep
	 */
	final public ArrayList<AStep> getPath(){
		return new ArrayList<AStep>(steps);
	}
	
	/**
	 * Sets the world of this path
	 */
	final public void setWorld(World world){
		this.world = world;
	}
	
	final public World getWorld(){
		return world;
	}
	
	/**
	 * Checks if the given step is valid according to world compatibility then sets APath world 
	 * @param step Step to check agaisnt
	 * @return A boolean for validity
	 */
	final boolean isAValidStepSoSetWorld(AStep step){
		// The world only constrains a path that already has steps. Worlds are compared by
		// reference.
		if(world != null && steps.size() != 0){ // Is a defined world but not if there is no steps
			// Gets step location world (it may be null)
			if(world != step.getLocation().getWorld()){
				return false;
			}
		}
		// Each accepted step writes its own world here, which equals the current one once steps
		// exist.
		setWorld(step.getLocation().getWorld());
		return true;
	}
	
	/**
	 * from is inclusive and to is exclusive. The returned path has no world set.
	 */
	final APath subPath(int from, int to) {
		if(from < 0 || to > steps.size())
			return null;
		APath path = new APath(name);
		path.steps = new ArrayList<AStep>(steps.subList(from, to));
		return path;
	}
}
