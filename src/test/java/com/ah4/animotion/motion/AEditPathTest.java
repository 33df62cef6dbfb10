/*
 * Unit checks of AEditPath's current-step bookkeeping on delete and insert, and of subPath bounds,
 * on steps that differ only by x and have no world.
 */
package com.ah4.animotion.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.bukkit.Location;
import org.junit.Test;

public class AEditPathTest {

	private final AEditPath path = new AEditPath("P");

	private AStep step(double x) {
		return new AStep(new Location(null, x, 0, 0, 0, 0), 10, 0);
	}

	@Test
	public void deletingTheLastStepMakesThePreviousCurrent() {
		path.addNewStep(step(0));
		path.addNewStep(step(1));
		path.setCurrentStepId(1);
		path.deleteCurrentStep();
		assertEquals(0, path.getCurrentStepId());
		// Deleting the only step leaves id 0 with no step behind it.
		path.deleteCurrentStep();
		assertEquals(0, path.getCurrentStepId());
		assertNull(path.getCurrentStep());
	}

	@Test
	public void insertGoesBeforeTheCurrentStep() {
		path.addNewStep(step(0));
		path.addNewStep(step(2));
		path.setCurrentStepId(1);
		path.insertStep(step(1));
		assertEquals(1, path.getCurrentStep().getLocation().getX(), 0);
		assertEquals(2, path.getStepAt(2).getLocation().getX(), 0);
	}

	@Test
	public void subPathTakesTheStepsBetween() {
		for(int i = 0; i < 4; i++)
			path.addNewStep(step(i));
		// From four steps at x 0 to 3, subPath(1, 3) keeps steps 1 and 2, so its second is x 2; a
		// start below 0 or an end past the size gives null.
		APath sub = path.subPath(1, 3);
		assertEquals(2, sub.getPath().size());
		assertEquals(2, sub.getPath().get(1).getLocation().getX(), 0);
		assertNull(path.subPath(-1, 2));
		assertNull(path.subPath(2, 5));
	}
}
