// Stand-in for the Bukkit/Spigot 1.12.2 API, which no registry here serves (see README): only what Animotion calls.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface Player extends HumanEntity, CommandSender {
	PlayerInventory getInventory();

	void updateInventory();

	boolean teleport(Location location);

	Location getLocation();

	GameMode getGameMode();

	void setGameMode(GameMode mode);

	boolean addPotionEffect(PotionEffect effect);

	void removePotionEffect(PotionEffectType type);

	void hidePlayer(Player player);

	void showPlayer(Player player);

	InventoryView openInventory(Inventory inventory);

	void closeInventory();

	boolean isSneaking();

	Spigot spigot();

	abstract class Spigot {
		public abstract void sendMessage(ChatMessageType position, BaseComponent... components);
	}
}
