// Stand-in for the Bukkit/Spigot 1.12.2 API, which no registry here serves (see README): only what Animotion calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerInteractEvent extends Event {
	private final Player player;
	private final Action action;
	private final EquipmentSlot hand;
	/**
	 * Starts false; in Bukkit a click with no clicked block starts cancelled.
	 */
	private boolean cancelled;

	public PlayerInteractEvent(Player player, Action action, EquipmentSlot hand) {
		this.player = player;
		this.action = action;
		this.hand = hand;
	}

	public Player getPlayer() {
		return player;
	}

	public Action getAction() {
		return action;
	}

	public EquipmentSlot getHand() {
		return hand;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
