package com.ah4.animotion.gui;

import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

/**
 * One clickable item in an AGuiBuilder menu. Subclasses supply the action in onClick.
 */
public abstract class AGuiSlot {

	private int slot;
	private ItemStack item;
	private boolean unstealable;
	private boolean closeOnClick;

	/**
	 * 
	 * Constructor for a gui slot
	 * @param slot Slot where the item will be.
	 * @param item Item that the slot takes.
	 * @param unstealable Whether the player can move or not the item.
	 * @param closeOnClick Whether the gui has to be closed on click.
	 * 
	**/
	
	public AGuiSlot(int slot, ItemStack item, boolean unstealable, boolean closeOnClick) {
		this.slot = slot;
		this.item = item;
		this.unstealable = unstealable;
		this.closeOnClick = closeOnClick;
	}
	
	/**
	 * 
	 * Constructor for a gui slot
	 * @param slot Slot where the item will be.
	 * @param item Item that the slot takes.
	 * @param closeOnClick Whether the gui has to be closed on click.
	 * 
	**/
	
	public AGuiSlot(int slot, ItemStack item, boolean closeOnClick) {
		this.slot = slot;
		this.item = item;
		// This constructor always makes the item unstealable.
		this.unstealable = true;
		this.closeOnClick = closeOnClick;
	}
	
	/**
	 * These getters are package-private, so the slot settings are read within the gui package, as
	 * AGuiBuilder does.
	 */
	int getSlot() {
		return slot;
	}
	
	ItemStack getItem() {
		return item;
	}
	
	boolean isUnstealable() {
		return unstealable;
	}
	
	boolean shouldCloseOnClick() {
		return closeOnClick;
	}
	
	/**
	 * 
	 * Action performed when click on the slot 
	 * @param clickType Click type of the click.
	 * 
	**/
	
	public abstract void onClick(ClickType clickType);
}
