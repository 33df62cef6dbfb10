/*
 * Converts an APath to and from the .anm text format. That format is a version line, then the
 * world name, then one line per step holding X;Y;Z;yaw;pitch;speed;delay. getSerializedPath writes
 * only paths with at least two steps and a set world. loadAnimation parses the lines back into
 * steps bound to the named world. Either method logs the problem and returns null on bad input.
 */
package com.ah4.animotion.util;

import com.ah4.animotion.motion.APath;
import com.ah4.animotion.motion.AStep;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class ASerializer {

	private static final String FILE_VERSION_SYSTEM = "1a";

	private static String serializedStep(AStep step){
		if (step == null) return null;
		final Location loc = step.getLocation();
		return String.format("%.4f", loc.getX())+";"+String.format("%.4f", loc.getY())+";"+String.format("%.4f", loc.getZ())+";"+String.format("%.4f", loc.getYaw())+";"+String.format("%.4f", loc.getPitch())+";"+step.getSpeed()+";"+step.getDelay();
	}

	public static String getSerializedPath(APath path){
		if (path == null || path.getPath() == null || path.getPath().size() <= 1) {
			AInformations.log("&4You must have at least 2 steps to save animotions!");
			return null;
		}

		if (path.getWorld() == null) {
			AInformations.log("&4The world is not set! &7Try to add a new location.");
			return null;
		}


		String serial = FILE_VERSION_SYSTEM+"\n"+path.getWorld().getName();
		for(AStep step: path.getPath()){
			serial += "\n" + serializedStep(step);
		}

		return serial;
	}

	private static double toDouble(String d){
		return Double.parseDouble(d.replace(",", "."));
	}

	public static APath loadAnimation(String name, String content){

		if (name == null || content == null) return null;

		String[] lines = content.split("\n");
		// Four lines mean the header, the world and at least two steps; the version line itself is
		// not checked.
		if (lines.length < 4) {
			AInformations.log("&4Error reading file: &eBad file format &7There must be at least 4 lines in .ANM file.");
			return null;
		}

		ArrayList<AStep> steps = new ArrayList<>();
		// Bukkit.getWorld returns null for an unknown or unloaded world, and the steps are still
		// built with that null world.
		World world = Bukkit.getWorld(lines[1]);

		for(int i = 2; i < lines.length;i++){
			String[] args = lines[i].split(";");
			// Seven fields are required, and any extra fields after the delay are ignored.
			if(args.length < 7){
				AInformations.log("&4Error reading file: &eBad step format &7There must be at least 5 arguments X, Y, Z, yaw and Pitch. (Line "+(i+1)+")");
				return null;
			}

			try {
				double x = toDouble(args[0]);
				double y = toDouble(args[1]);
				double z = toDouble(args[2]);
				float yaw = (float)toDouble(args[3]);
				float pitch = (float)toDouble(args[4]);
				int speed = Integer.parseInt(args[5]);
				int delay = Integer.parseInt(args[6]);



				steps.add(new AStep(new Location(world, x, y, z, yaw, pitch), speed, delay));
			} catch (NumberFormatException e) {
				AInformations.log("&4Error reading file: &eBad number format &7(Line "+(i+1)+")");
				return null;
			}
		}

		return new APath(name, steps);
	}

}
