/*
 * Checks ASerializer both ways on a running host, which provides Bukkit.getWorld and prints the
 * plugin's messages. A two-step path written and read back keeps coordinates, yaw, speed, delay
 * and world. A single step, a path with no world and malformed text each give null and a printed
 * message.
 */
package com.ah4.animotion.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ah4.animotion.HostTest;
import com.ah4.animotion.motion.APath;
import com.ah4.animotion.motion.AStep;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.junit.Before;
import org.junit.Test;

public class ASerializerTest extends HostTest {

	@Before
	public void startServer() throws Exception {
		start();
	}

	private APath path(AStep... steps) {
		return new APath("P", new ArrayList<AStep>(Arrays.asList(steps)));
	}

	private AStep step(double x, int speed, int delay) {
		// Values with few decimals, such as 1.25, 64.5 and 45.5, come back exactly through the
		// four-decimal text.
		return new AStep(new Location(Bukkit.getWorld("world"), x, 64.5, -2, 45.5f, -10f), speed, delay);
	}

	@Test
	public void roundTrip() {
		APath path = path(step(1.25, 10, 0), step(-3, 4, 20));
		path.setWorld(Bukkit.getWorld("world"));
		APath back = ASerializer.loadAnimation("P", ASerializer.getSerializedPath(path));
		assertEquals(2, back.getPath().size());
		AStep second = back.getPath().get(1);
		assertEquals(-3, second.getLocation().getX(), 0);
		assertEquals(45.5f, second.getLocation().getYaw(), 0);
		assertEquals(4, second.getSpeed());
		assertEquals(20, second.getDelay());
		assertEquals(Bukkit.getWorld("world"), second.getLocation().getWorld());
	}

	@Test
	public void badPathsAndFilesAreRefused() {
		assertNull(ASerializer.getSerializedPath(path(step(0, 10, 0))));
		// run() with no actions only returns what the previous call printed.
		assertTrue(run().contains("You must have at least 2 steps to save animotions!"));
		assertNull(ASerializer.getSerializedPath(path(step(0, 10, 0), step(1, 10, 0))));
		assertTrue(run().contains("The world is not set!"));
		// One step line alone is a bad file, while a second step of five fields is a bad step.
		assertNull(ASerializer.loadAnimation("P", "1a\nworld\n0;0;0;0;0;10;0"));
		assertTrue(run().contains("Bad file format"));
		assertNull(ASerializer.loadAnimation("P", "1a\nworld\n0;0;0;0;0;10;0\n0;0;0;0;0"));
		assertTrue(run().contains("Bad step format"));
	}
}
