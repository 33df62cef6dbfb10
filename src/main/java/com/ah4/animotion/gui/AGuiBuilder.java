package com.ah4.animotion.gui;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

/**
 * One custom inventory menu for one player. The static map remembers the menu each player last
 * opened.
 */
public class AGuiBuilder {

	private static HashMap<Player, AGuiBuilder> opennedGUIs = new HashMap<Player, AGuiBuilder>();
	
	private Inventory inventory;
	
	private Player player;
	
	private String title;
	
	private HashMap<Integer, AGuiSlot> inventorySlots = new HashMap<Integer, AGuiSlot>();
	
	/**
	 * 
	 * Constructor of the custom inventory menu. 
	 * @param player Players who will open the gui
	 * @param rowNumbers Number of lines in the custom inventory
	 * @param title Title of the gui
	 * 
	**/
	
	public AGuiBuilder(Player player, int rowNumbers, String title) {
		// Bukkit inventories have 9 slots per row, so 3 rows give 27 slots.
		this.inventory = Bukkit.createInventory(null, rowNumbers * 9, title);
		this.title = title;
		this.player = player;
	}
	
	/**
	 * 
	 * Set one custom gui slot according the AGuiSlot
	 * @param s Slot where the item will be in the gui.
	 * @see AGuiSlot#AGuiSlot(int slot, ItemStack item, boolean unstealable, boolean closeOnClick)
	 * 
	**/
	
	public void setSlot(AGuiSlot s) {
		this.inventory.setItem(s.getSlot(), s.getItem());
		this.inventorySlots.put(s.getSlot(), s);
	}
	
	public final void clickEventForSlot(InventoryClickEvent e) {
		int slot = e.getSlot();
		// Clicks on slots that have no AGuiSlot are left untouched.
		if(! inventorySlots.containsKey(slot))
			return;
		
		AGuiSlot guiSlot = inventorySlots.get(slot);
		
		if(guiSlot.isUnstealable()) {
			// Cancelling keeps the item in place. The slot's onClick still runs afterwards.
			e.setCancelled(true);
		}
		
		if(guiSlot.shouldCloseOnClick()) {
			player.closeInventory();
		}
		
		guiSlot.onClick(e.getClick());
	}
	
	protected Player getPlayer() {
		return player;
	}
	
	public void open() {
		player.openInventory(inventory);
		player.updateInventory();
		opennedGUIs.put(player, this);
	}
	
	public String getTitle() {
		return title;
	}
	
	public static boolean hasGUIOpenned(Player player) {
		return opennedGUIs.containsKey(player);
	}
	
	public static AGuiBuilder getOpennedGUI(Player player) {
		if(! hasGUIOpenned(player))
			return null;
		return opennedGUIs.get(player);
	}
	
	public static void closeOpennedGUI(Player player) {
		if(hasGUIOpenned(player)) {
			// This only drops the tracking entry and does not close the player's inventory view.
			opennedGUIs.remove(player);
		}
	}

}
