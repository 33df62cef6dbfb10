/*
 * Drives edit mode through the console host. It covers entering and refused edits, and the hotbar
 * tools that record, move and play steps and save the .anm file. It also covers the speed and
 * delay menu, and getting the player's own hotbar back when edit mode ends by tool or by quitting.
 * Tools are used by hotbar slot with use or shift-use, menu buttons by slot with click, and path
 * reads the edit state straight from AEditMode.
 */
package com.ah4.animotion.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ah4.animotion.HostTest;
import com.ah4.animotion.gui.AGuiBuilder;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class EditModeTest extends HostTest {

	private AEditPath path(String player) {
		return AEditMode.getPlayerEditMode(player(player)).getEditPath();
	}

	/**
	 * The stub ItemStack has no equals, so later assertEquals checks that this very object comes
	 * back.
	 */
	private ItemStack giveHotbarItem(String player) {
		ItemStack own = new ItemStack(Material.PAPER);
		player(player).getInventory().setItem(0, own);
		return own;
	}

	@Test
	public void editEntersAndRefuses() throws Exception {
		start();
		run("join Steve op", "join Alex op");
		ItemStack own = giveHotbarItem("Steve");
		assertTrue(run("Steve /am edit").contains("edit <Animotion Name>"));
		assertTrue(run("Steve /am edit a-b").contains("This name is not valid."));
		String out = run("Steve /am edit Cam1");
		// A new name starts at 0/0 step, and slot 0 now holds the edit tool in place of the paper.
		assertTrue(out.contains("[Steve action bar] EDIT MODE [Cam1] | 0/0 step"));
		assertEquals(Material.EYE_OF_ENDER, player("Steve").getInventory().getItem(0).getType());
		assertTrue(run("Steve /am edit Other").contains("You're already editing another animotion."));
		// Names clash ignoring case: cam1 is Steve's Cam1.
		assertTrue(run("Alex /am edit cam1").contains("A player is already editing this animotion."));
		assertTrue(run("/am edit Cam2").contains("You must be a player to perform this command."));
		// The action bar is sent again during the ticks, not only on entering.
		assertTrue(run("tick 40").contains("[Steve action bar] EDIT MODE [Cam1] | 0/0 step"));
		// Shift-use of slot 8 leaves edit mode and gives the paper back.
		run("Steve shift-use 8");
		assertEquals(own, player("Steve").getInventory().getItem(0));
	}

	@Test
	public void toolsRecordPlayAndSave() throws Exception {
		start();
		// Each use of slot 0 records a step at the player's place: x 0, 10 and 20.
		run("join Steve op", "Steve /am edit Tools1",
				"Steve use 0", "Steve tp 10 64 0", "Steve use 0", "Steve tp 20 64 0", "Steve use 0");
		assertEquals(3, path("Steve").getPath().size());
		assertTrue(run("Steve shift-use 5").contains("[Steve action bar] EDIT MODE [Tools1] | 3/3 step"));
		String out = run("Steve tp 20 64 5 0 0 world_nether", "Steve use 1", "Steve use 0");
		// In world_nether both slot 1 and slot 0 are refused, two messages, and the current step
		// stays in world.
		assertEquals(2, out.split("This location is not in the animotion's world.", -1).length - 1);
		assertEquals("world", path("Steve").getCurrentStep().getLocation().getWorld().getName());
		// Back in world, slot 1 puts the current step at the player's place, z 5.
		run("Steve tp 20 64 5", "Steve use 1");
		assertEquals(5, path("Steve").getCurrentStep().getLocation().getZ(), 0);
		run("Steve shift-use 3", "Steve tp -5 64 0", "Steve shift-use 0");
		assertEquals(-5, path("Steve").getStepAt(0).getLocation().getX(), 0);
		run("Steve use 2", "Steve use 5", "Steve tp 50 50 50", "Steve shift-use 1");
		// Shift-use of slot 1 takes the player from 50 50 50 onto the recorded step at x 10.
		assertEquals(10, player("Steve").getLocation().getX(), 0);
		assertTrue(run("Steve use 4").contains("Playing animotion: from steps 1 to 2"));
		run("tick 5");
		assertTrue(APlay.isPlayerPlayingAnimation(player("Steve")));
		// Using slot 4 again while playing stops it, and the player is left at x 10, where the
		// play began.
		run("Steve use 4");
		assertFalse(APlay.isPlayerPlayingAnimation(player("Steve")));
		assertEquals(10, player("Steve").getLocation().getX(), 0);
		assertTrue(run("Steve use 8").contains("Animotion has been saved."));
		List<String> lines = Files.readAllLines(anm("Tools1.anm").toPath());
		assertEquals("world", lines.get(1));
		assertEquals("20.0000;64.0000;5.0000;0.0000;0.0000;10;0", lines.get(4));
		assertTrue(run("Steve shift-use 8").contains("You left edit mode !"));
		// Steve had nothing in slot 0 before editing, so it is empty again.
		assertEquals(null, player("Steve").getInventory().getItem(0));
	}

	@Test
	public void menuSetsSpeedAndDelay() throws Exception {
		start();
		run("join Steve op", "Steve /am edit Menu1");
		// With no steps yet, the menu of slot 7 will not open.
		assertTrue(run("Steve use 7").contains("The GUI cannot be open"));
		run("Steve use 0", "Steve tp 10 64 0", "Steve use 0", "Steve tp 20 64 0", "Steve use 0", "Steve use 7", "Steve click 28");
		assertEquals(10, path("Steve").getStepAt(0).getSpeed());
		run("Steve click 5");
		for(int i = 0; i < 9; i++)
			run("Steve click 28");
		assertEquals(1, path("Steve").getCurrentStep().getSpeed());
		// Nine clicks on 28 left speed 1, and a tenth would reach 0, so it is refused.
		assertTrue(run("Steve click 28").contains("You cannot set speed to 0."));
		run("Steve click 30", "Steve click 20", "Steve click 39");
		assertEquals(2, path("Steve").getStepAt(2).getSpeed());
		assertTrue(run("Steve click 30", "Steve click 37").contains("There is no previous steps."));
		run("Steve click 38");
		assertEquals(10, path("Steve").getStepAt(0).getSpeed());
		assertEquals(3, path("Steve").getStepAt(2).getSpeed());
		// The delay is 0 here, so lowering it is refused.
		assertTrue(run("Steve click 32").contains("You cannot set delay to negative."));
		// Slot 34 brings the current step's delay from 0 to 10, as the loaded-file test shows too.
		run("Steve click 34", "Steve click 24");
		assertEquals(10, path("Steve").getCurrentStep().getDelay());
		Player steve = player("Steve");
		// A click on the player's own inventory, not the menu, is left uncancelled and changes
		// nothing: speed stays 3.
		InventoryClickEvent own = new InventoryClickEvent(steve, steve.getInventory(), 30, ClickType.LEFT);
		Bukkit.getPluginManager().callEvent(own);
		assertFalse(own.isCancelled());
		assertEquals(3, path("Steve").getCurrentStep().getSpeed());
		assertTrue(run("Steve look").contains("[Steve look] 53: ARROW Close menu"));
		run("Steve click 53");
		assertFalse(AGuiBuilder.hasGUIOpenned(steve));
		// A step added after the menu closes takes speed 2 and delay 10, not the 10 and 0 of the
		// first steps.
		run("Steve use 0");
		assertEquals(2, path("Steve").getStepAt(3).getSpeed());
		assertEquals(10, path("Steve").getStepAt(3).getDelay());
	}

	@Test
	public void quittingMidEditGivesTheHotbarBack() throws Exception {
		start();
		run("join Steve op");
		Player steve = player("Steve");
		ItemStack own = giveHotbarItem("Steve");
		// Quitting with the menu open must end edit mode, drop the GUI mark and return the paper
		// in slot 0.
		run("Steve /am edit Quit1", "Steve use 0", "Steve use 7", "Steve quit");
		assertFalse(AEditMode.isInEditMode(steve));
		assertFalse(AGuiBuilder.hasGUIOpenned(steve));
		assertEquals(own, steve.getInventory().getItem(0));
	}

	@Test
	public void aLoadedAnimotionSavesWithItsWorld() throws Exception {
		writeAnm("Keep.anm", TWO_STEPS);
		start();
		// A loaded file is edited by name ignoring case; slot 7 opens the menu and slot 34 raises
		// the first step's delay before the save.
		run("join Steve op", "Steve /am edit keep", "Steve use 7", "Steve click 34");
		assertTrue(run("Steve use 8").contains("Animotion has been saved."));
		List<String> lines = Files.readAllLines(anm("Keep.anm").toPath());
		assertEquals("world", lines.get(1));
		assertEquals("0.0000;64.0000;0.0000;0.0000;0.0000;10;10", lines.get(2));
	}
}
