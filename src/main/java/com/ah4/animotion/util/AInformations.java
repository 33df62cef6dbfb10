/*
 * Formats and delivers plugin text. Console and player messages get a fixed coloured prefix, and
 * every outgoing string first has '&' turned into the section-sign colour marker.
 */
package com.ah4.animotion.util;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class AInformations {
	public static final String ANIMOTION_FILE_EXTENSION = "anm";

	public static String getPrefix(){
		return "§3Animotion";
	}

	/**
	 * Replaces every '&', so a literal ampersand can never be sent.
	 */
	public static String getCorrectString(String string){
		return string.replace("&", "§");
	}

	
	public static void log(String msg){
		Bukkit.getConsoleSender().sendMessage(getPrefix() + "§r " + getCorrectString(msg));
	}
	
	public static void message(Player player, String msg){
		player.sendMessage(getPrefix() + "§r " + getCorrectString(msg));
	}
	
	public static void sendActionBar(Player player, String msg){
	    player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(getCorrectString(msg)));
	}
}
