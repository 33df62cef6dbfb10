/*
 * Builds and renames Bukkit item stacks, passing names and lore through
 * AInformations.getCorrectString so '&' colour codes work. A leading '§r' resets formatting on
 * most paths. Each method edits the item meta and writes it back with setItemMeta, because changes
 * to the fetched meta do not reach the stack until it is set again.
 */
package com.ah4.animotion.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AItemBuilder {
	
	private static ArrayList<String> getCorrectLines(List<String> lines){
		ArrayList<String> fLines = new ArrayList<>();
		for(String line: lines){
			fLines.add(AInformations.getCorrectString("§r" + line));
		}
		return fLines;
	}
	
	public static ItemStack getItemNamed(Material type, String name){
		ItemStack item = new ItemStack(type);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§r"+ AInformations.getCorrectString(name));
		item.setItemMeta(meta);
		return item;
	}
	
	public static ItemStack getItemNamed(Material type, String name, List<String> lines){
		ItemStack item = new ItemStack(type);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§r" + AInformations.getCorrectString(name));
		meta.setLore(getCorrectLines(lines));
		item.setItemMeta(meta);
		return item;
	}
	
	public static ItemStack getItemFromMaterialName(Player player, String materialName){
		ItemStack item = null;
		// Input like 'wool!14' gives material WOOL with data 14, cast to a byte; without '!' only
		// the name is used. An unknown name or a non-numeric data part returns null, and three or
		// more parts fall to the plain branch.
		String[] materialData = materialName.split("!");
		String name = materialData[0].toUpperCase();

		Material material = Material.getMaterial(name);
		if (material == null) return null;
		
		if (materialData.length == 2) {
			try {
				item = new ItemStack(material, 1, (byte)Integer.parseInt(materialData[1]));
			} catch (NumberFormatException e) {
				return null;
			}
		}else{
			item = new ItemStack(material);
		}
		return item;
	}

	
	public static void renameItem(ItemStack item, String name) {
		ItemMeta itemMeta = item.getItemMeta();
		itemMeta.setDisplayName("§r" + AInformations.getCorrectString(name));
		item.setItemMeta(itemMeta);
	}

	public static void multilineRenameItem(ItemStack item, String name) {
		// Colour codes are converted before splitting, and unlike renameItem no '§r' is added.
		// Lore is replaced only when a second line exists, so a one-line name keeps any existing
		// lore.
		String[] nameAndLores = AInformations.getCorrectString(name).split("\n");
		String itemName = nameAndLores[0];
		ArrayList<String> lores = new ArrayList<>();

		ItemMeta itemMeta = item.getItemMeta();
		itemMeta.setDisplayName(itemName);

		if (nameAndLores.length > 1) {
			for(int i = 1; i<nameAndLores.length;i++){
				lores.add(nameAndLores[i]);
			}
			itemMeta.setLore(lores);
		}

		item.setItemMeta(itemMeta);
	}
}
