/*
 * Runs the /animotion command by switching on the first argument, ignoring case, to the edit,
 * list, play or delete subcommand, and shows help for anything else. Animotions are found through
 * AnimotionApi's name-keyed registry, editing goes through AEditMode and playback through APlay.
 * Delete removes the file in the data folder's animotions directory before it drops the registry
 * entry. Errors go out through displayUsageMessage, and every branch except the no-argument case
 * returns true.
 */
package com.ah4.animotion.command;

import com.ah4.animotion.Animotion;
import com.ah4.animotion.api.AnimotionApi;
import com.ah4.animotion.motion.AEditMode;
import com.ah4.animotion.motion.APath;
import com.ah4.animotion.motion.APlay;
import com.ah4.animotion.util.AInformations;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AAnimotionCommand implements CommandExecutor {

	Animotion main;
	
	public AAnimotionCommand(Animotion main) {
		this.main = main;
	}
	
	private void displayHelp(CommandSender sender) {
		sender.sendMessage(AInformations.getPrefix() + " §eHelp display:");
		sender.sendMessage("§2/animotion §fedit <Animotion Name>");
		sender.sendMessage("§7Edit (or automatically create) a new animotion.");
		sender.sendMessage("§2/animotion §flist");
		sender.sendMessage("§7Show all animotions.");
		sender.sendMessage("§2/animotion §fplay <Animotion Name> [Player]");
		sender.sendMessage("§7Play the animotion to the player (or sender).");
		sender.sendMessage("§2/animotion §fdelete <Animotion Name>");
		sender.sendMessage("§7Delete the animotion.");
		sender.sendMessage("§2/animotion §fhelp");
		sender.sendMessage("§7Display animotion help.");
	}
	
	private void displayUsageMessage(CommandSender sender, String msg) {
		sender.sendMessage("§8§oAn error occured while performing this command !");
		sender.sendMessage("§2/animotion §c" + AInformations.getCorrectString(msg));
	}
	
	private void performList(CommandSender sender) {
		// The names come from the registry keys, which are stored upper-cased, so they are listed
		// in capitals and in no fixed order.
		HashSet<String> nameList = AnimotionApi.getAnimotionNames();
		sender.sendMessage("§eList of all animotions: §7[" + nameList.size() + "]");
		
		for(String name : nameList) {
			sender.sendMessage("§e- " + name);
		}
	}
	
	private void performPlay(CommandSender sender, Player player, String name) {
		// The lookup ignores case because the registry upper-cases names on both storing and
		// lookup.
		APath playPath = AnimotionApi.getAnimotion(name);
		
		if(playPath == null) {
			displayUsageMessage(sender, "&cYou must be insert a valid animotion name. &7Create one with /animotion edit <Animotion Name>");
			return;
		}
		
		APlay.playPath(player, playPath);
	}
	
	private boolean isAValidName(String name) {
		if(name == null)
			return false;
		for(char c : name.toCharArray()) {
			// Only ASCII letters and digits pass, so "Walk2" is accepted and "walk_2" is rejected
			// at the '_'.
			if((c < 'a' || c > 'z') && (c < 'A' || c > 'Z') && (c < '0' || c > '9'))
				return false;
		}
		return true;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// With no arguments the help is shown and false is returned, so Bukkit also prints the
		// command's declared usage.
		if(args.length == 0) {
			displayHelp(sender);
			return false;
		}
		
		// Console and other non-player senders get null here, which blocks edit and skips the
		// permission checks in play and delete.
		Player player = sender instanceof Player ? (Player) sender : null;
		
		switch(args[0].toLowerCase()) {
		case "edit":
			if(player == null) {
				displayUsageMessage(sender, "You must be a player to perform this command.");
				return true;
			}
			
			if(args.length < 2) {
				displayUsageMessage(sender, "§7edit §c<Animotion Name>");
				return true;
			}
			
			if(!player.hasPermission("animotion.edit")) {
				displayUsageMessage(sender, "§7You don't have the permission to perform this command.");
				return true;
			}
			
			String editName = args[1];
			
			// Checks run in this order: the name must not already be edited by someone, it must be
			// valid, and the sender must not already be editing; goEditMode runs only after all
			// three pass.
			if(AEditMode.isAPlayerEditing(editName)) {
				displayUsageMessage(sender, "&cA player is already editing this animotion.");
				return true;
			}
			
			if(!isAValidName(editName)) {
				displayUsageMessage(sender, "&cThis name is not valid. &7Name must only contains letters and numbers.");
				return true;
			}
			
			if(AEditMode.isInEditMode(player)) {
				displayUsageMessage(sender, "&cYou're already editing another animotion. &7Exit edit mode first.");
				return true;
			}
			
			
			AEditMode.goEditMode(player, editName);
			
			return true;
		case "list":
			performList(sender);
			return true;
		case "play":
			if(player != null && !player.hasPermission("animotion.play")) {
				displayUsageMessage(sender, "§7You don't have the permission to perform this command.");
				return true;
			}
			
			String playName = null;
			Player playTo = null;
			
			// Two arguments play the animotion to the sender and three play it to the named online
			// player; any other count returns without a message.
			if(args.length == 2) {
				if(player == null) {
					displayUsageMessage(sender, "&cYou must be a player to play an animotion.");
					return true;
				}
				playTo = player;
				playName = args[1];
			} else if(args.length == 3) {
				playTo = Bukkit.getPlayer(args[2]);
				if(playTo == null) {
					displayUsageMessage(sender, "&cplay <Animotion Name> <Player>");
					return true;
				}
				playName = args[1];
			} else {
				return true;
			}
			
			performPlay(sender, playTo, playName);
			
			return true;
		case "delete":
			if(args.length != 2) {
				displayUsageMessage(sender, "&cdelete <Animotion Name>");
				return true;
			}
			
			if(player != null && !player.hasPermission("animotion.delete")) {
				displayUsageMessage(sender, "§7You don't have the permission to perform this command.");
				return true;
			}
			
			String deleteName = args[1];
			
			// The existence check comes first so that the getAnimotion call used to build the file
			// name cannot return null.
			if(AnimotionApi.getAnimotion(deleteName) == null) {
				displayUsageMessage(sender, "&cThis animotion does not exist.");
				return true;
			}
			
			if(AEditMode.isAPlayerEditing(deleteName)) {
				displayUsageMessage(sender, "&cYou can't delete this anomtion at the moment because a player is editing it.");
				return true;
			}
			
			try {
				// The file name uses the stored animotion's own name rather than the typed one,
				// because the lookup ignores case but the file keeps its stored case.
				FileUtils.forceDelete(new File(main.getDataFolder() + "/animotions/", AnimotionApi.getAnimotion(deleteName).getName() + "." + AInformations.ANIMOTION_FILE_EXTENSION));
				sender.sendMessage("§eThe animotion §f" + deleteName + " §ehas been deleted.");
				// The entry leaves the registry only after the file is deleted; if the delete
				// throws an IOException, the animotion stays loaded.
				AnimotionApi.removeAnimotion(deleteName);
			} catch (IOException e) {
				e.printStackTrace();
				displayUsageMessage(sender, "&cThis animotion could not be deleted. &7More details into console logs...");
			}
			return true;
		default:
			displayHelp(sender);
			return true;
		}
	}

}
