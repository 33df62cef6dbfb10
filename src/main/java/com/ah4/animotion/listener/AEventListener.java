/*
 * Routes Bukkit events into the plugin. A main-hand right-click by a player in edit mode runs the
 * tool of the held hotbar slot, with sneaking picking its alternative, then cancels the event and
 * refreshes the action bar. Clicks inside the player's open plugin menu go to that menu, while
 * inventory close and quit are passed per player to AGuiBuilder and AnimotionApi.
 */
package com.ah4.animotion.listener;

import com.ah4.animotion.api.AnimotionApi;
import com.ah4.animotion.gui.AGuiBuilder;
import com.ah4.animotion.motion.AEditMode;
import com.ah4.animotion.motion.APlay;
import com.ah4.animotion.motion.APlayerEditMode;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;

public class AEventListener implements Listener {

	/**
	 * Edit tools: the held hotbar slot picks the tool, sneaking its Shift action.
	**/
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		APlayerEditMode pem = AEditMode.getPlayerEditMode(player);
		// Physical actions and off-hand events return early, so one right-click, which is fired
		// once per hand, runs one tool.
		if(pem == null || e.getAction() == Action.PHYSICAL || e.getHand() != EquipmentSlot.HAND)
			return;
		
		boolean shift = player.isSneaking();
		
		switch(player.getInventory().getHeldItemSlot()) {
		case 0:
			if(shift) pem.performInsertStep(player.getLocation());
			else pem.performNewStep(player.getLocation());
			break;
		case 1:
			if(shift) pem.performTeleport();
			else pem.performSetLocation(player.getLocation());
			break;
		case 2:
			pem.performDeleteStep();
			break;
		case 3:
			if(shift) pem.performGoFirstStep();
			else pem.performGoPreviousStep();
			break;
		case 4:
			// A running playback is stopped first, so this tool toggles between play and stop.
			if(APlay.isPlayerPlayingAnimation(player)) APlay.stopPlayerAnimations(player);
			else if(shift) pem.performPlayAll();
			else pem.performPlay();
			break;
		case 5:
			if(shift) pem.performGoLastStep();
			else pem.performGoNextStep();
			break;
		case 7:
			pem.performOpenGUI();
			break;
		case 8:
			if(shift) AEditMode.leaveEditMode(player);
			else pem.performSave();
			break;
		// Slot 6 has no tool and returns before cancelling, so the click goes through.
		default:
			return;
		}
		
		e.setCancelled(true);
		// Re-checked because sneaking on slot 8 leaves edit mode.
		if(AEditMode.isInEditMode(player))
			pem.updateActionBar();
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		if(!(e.getWhoClicked() instanceof Player))
			return;
		AGuiBuilder gui = AGuiBuilder.getOpennedGUI((Player) e.getWhoClicked());
		// The title match passes only clicks in the menu itself, not clicks in the player's
		// inventory below it.
		if(gui != null && e.getClickedInventory() != null && gui.getTitle().equals(e.getClickedInventory().getTitle()))
			gui.clickEventForSlot(e);
	}
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e) {
		if(e.getPlayer() instanceof Player)
			AGuiBuilder.closeOpennedGUI((Player) e.getPlayer());
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		AnimotionApi.cleanPlayerAnimotions(e.getPlayer());
	}
}
