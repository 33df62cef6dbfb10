/*
 * End-to-end checks of the plugin as a server runs it: each test writes .anm files if it needs
 * them, then starts the console host and plays joins, commands and ticks. Each test then asserts
 * on the printed text, the player's state or the files. The tests cover first start, loading with
 * a bad file skipped, help, a full play that gives the player back, delete, refusals for non-ops,
 * and a play cut short by stopping the server.
 */
package com.ah4.animotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AnimotionTest extends HostTest {

	@Test
	public void startCreatesTheFolder() throws Exception {
		String out = start();
		assertTrue(anm("").isDirectory());
		assertTrue(out.contains("The animotions folder has been created."));
		assertTrue(out.contains("Animotion is ready to use !"));
	}

	@Test
	public void startLoadsAnimotionsAndSkipsBadOnes() throws Exception {
		writeAnm("Tour.anm", TWO_STEPS);
		// A lone step line of three fields, which start reports as a bad format and leaves out of
		// the list.
		writeAnm("broken.anm", "1a\nworld\n0;64;0\n");
		String out = start();
		assertTrue(out.contains("Bad file format"));
		String list = run("join Steve op", "Steve /am list");
		// Listed names are upper-case, so Tour.anm shows as TOUR.
		assertTrue(list.contains("[Steve] - TOUR"));
		assertFalse(list.contains("BROKEN"));
	}

	@Test
	public void helpForNoUnknownOrHelpSubcommand() throws Exception {
		start();
		String out = run("join Steve", "Steve /am", "Steve /animotion foo", "Steve /am help");
		// With limit -1 the trailing piece is kept, so pieces minus one counts the three help
		// displays: no argument, unknown foo through the animotion alias, and help.
		assertEquals(3, out.split("Help display:", -1).length - 1);
		assertTrue(out.contains("[Steve] /am <edit|list|play|delete|help>"));
	}

	@Test
	public void playRidesTheStepsAndGivesBack() throws Exception {
		writeAnm("Ride.anm", TWO_STEPS);
		start();
		run("join Steve op", "Steve tp 5 70 5");
		assertTrue(run("/am play Ride").contains("You must be a player to play an animotion."));
		// Played from the console, the target player is named; the 11 ticks leave 10 ticks of
		// movement out of 30, a third of the way, so x is 10/3.
		run("/am play Ride Steve", "tick 11");
		// 10 blocks at speed 10: 30 ticks, one tick to start
		assertEquals(10.0 / 3, player("Steve").getLocation().getX(), 0.001);
		// Yaw moves by the same third, 30 of the 90 degrees between the steps.
		assertEquals(30.0, player("Steve").getLocation().getYaw(), 0.001);
		assertTrue(run("Steve where").contains("SPECTATOR | effects [INVISIBILITY] | hides [Steve]"));
		// Twenty more ticks pass the 30-tick end, so Steve is back at 5 70 5, out of spectator,
		// with the effect and the hiding undone.
		run("tick 20");
		assertTrue(run("Steve where").contains("world 5.00 70.00 5.00 yaw 0.0 pitch 0.0 | SURVIVAL | effects [] | hides []"));
	}

	@Test
	public void deleteRemovesFileAndName() throws Exception {
		writeAnm("Gone.anm", TWO_STEPS);
		start();
		// The name matches ignoring case; the second delete then finds nothing.
		assertTrue(run("/am delete gone").contains("The animotion gone has been deleted."));
		assertFalse(anm("Gone.anm").exists());
		assertTrue(run("/am delete Gone").contains("This animotion does not exist."));
	}

	@Test
	public void permissionsRefuseNonOps() throws Exception {
		writeAnm("Locked.anm", TWO_STEPS);
		start();
		String out = run("join Alex", "Alex /am play Locked", "Alex /am edit Locked", "Alex /am delete Locked");
		// Play, edit and delete are each refused once, and the file is untouched.
		assertEquals(3, out.split("You don't have the permission", -1).length - 1);
		assertTrue(anm("Locked.anm").exists());
	}

	@Test
	public void disableStopsARunningAnimation() throws Exception {
		writeAnm("Cut.anm", TWO_STEPS);
		start();
		// Steve joined at 0 64 0 and the stop runs the plugin's disable after 5 ticks of play; he
		// must be restored there, not left partway along the path.
		run("join Steve op", "Steve /am play Cut", "tick 5", "stop");
		assertTrue(run("Steve where").contains("world 0.00 64.00 0.00 yaw 0.0 pitch 0.0 | SURVIVAL | effects [] | hides []"));
	}
}
