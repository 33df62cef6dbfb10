/*
 * Runs one player's editing session on an AEditPath. Chat actions and a six-row inventory GUI read
 * and change the path's current step, its steps' speeds and delays, and the default speed and
 * delay given to new steps. Each action reports its outcome to the player through AInformations.
 * Most GUI buttons change state and then call performOpenGUI again, so the menu is rebuilt from
 * the path's new state. The hotbar snapshot taken at construction is written back only when
 * restoreOldInventory is called.
 */
package com.ah4.animotion.motion;

import com.ah4.animotion.gui.AGuiBuilder;
import com.ah4.animotion.gui.AGuiSlot;
import com.ah4.animotion.util.AInformations;
import com.ah4.animotion.util.AItemBuilder;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

/**
 * This class represent a player who is actually editing an
 * animotion. The first nine slots of the player's inventory
 * are saved when the edit mode starts and can be restored
 * afterwards.
 */
public class APlayerEditMode {

	private Player player;
	
	/**
	 * Holds hotbar slots 0 to 8 as they were when the session began; each slot index matches the
	 * inventory slot it came from.
	 */
	private ItemStack[] oldItems = new ItemStack[9];
	private String currentEditingAnm;
	
	private AEditPath path;
	
	/**
	 * Speed and delay given to every step created by performNewStep or performInsertStep. The
	 * GUI's lever buttons can change them.
	 */
	private int defaultSpeed = 10;
	private int defaultDelay = 0;
	
	APlayerEditMode(Player owner, AEditPath path){
		player = owner;
		currentEditingAnm = path.getName();
		this.path = path;
		// The snapshot is taken here, before any edit action can change the hotbar, so
		// restoreOldInventory has something to put back.
		saveOldInventory();
		
	}
	
	private void saveOldInventory(){
		for(int i = 0; i < 9; i++){
			oldItems[i] = player.getInventory().getItem(i);
		}
	}
	
	public void restoreOldInventory(){
		for(int i = 0; i < 9; i++){
			player.getInventory().setItem(i, oldItems[i]);
		}
	}
	
	/**
	 * Returns the 1-based id of the current step, or 0 when the path has no steps.
	 */
	private int getFixedStepId(){
		// Example: current id 2 on a 5-step path gives 3; an empty path gives 0 whatever the
		// stored id is.
		return ((path.getPath().size() == 0) ? 0 : path.getCurrentStepId() + 1);
	}
	
	/**
	 * Sends to the player the editing action bar.
	 */
	public void updateActionBar(){
		// Shows the current step over the total, so current id 2 of 5 steps displays "3/5 step".
		AInformations.sendActionBar(player, "&e&lEDIT MODE &r&7[" + currentEditingAnm + "] | &a" + getFixedStepId() + "/&f" + path.getPath().size() + " step");
	}
	
	public AEditPath getEditPath(){
		return path;
	}
	
	public void performNewStep(Location loc){
		// New steps take the session defaults, not the current step's speed and delay.
		AStep newStep = new AStep(loc, defaultSpeed, defaultDelay);
		// A false result from the path is reported to the player as a location outside the
		// animotion's world, and no success message follows.
		if(!path.addNewStep(newStep)){
			AInformations.message(player, "&cThis location is not in the animotion's world.");
			return;
		}
		AInformations.message(player, "&aThe step has been added at your location.");
	}
	
	public void performInsertStep(Location loc){
		AStep newStep = new AStep(loc, defaultSpeed, defaultDelay);
		if(!path.insertStep(newStep)){
			AInformations.message(player, "&cThis location is not in the animotion's world.");
			return;
		}
		AInformations.message(player, "&aThe step has been inserted at your location.");
	}
	
	public void performTeleport(){
		if(path.getCurrentStep() == null){
			AInformations.message(player, "&cYou do not have any steps. &7Please create first one!");
			return;
		}
		player.teleport(path.getCurrentStep().getLocation());
		AInformations.message(player, "&aYou've been teleported to the current step.");
	}
	
	/**
	 * Unlike new steps, a moved step's world is checked here, by comparing World references with
	 * !=.
	 */
	public void performSetLocation(Location location){
		if(path.getCurrentStep() == null){
			AInformations.message(player, "&cYou do not have any steps. &7Please create first one!");
			return;
		}
		if(path.getWorld() != location.getWorld()){
			AInformations.message(player, "&cThis location is not in the animotion's world.");
			return;
		}
		path.getCurrentStep().setLocation(location);
		AInformations.message(player, "&aThe new location has been set.");
	}
	
	public void performDeleteStep(){
		if(path.getCurrentStep() == null){
			AInformations.message(player, "&cYou do not have any steps. &7Please create first one!");
			return;
		}
		// The step number is read before deletion, so the message names the step being removed,
		// not the one that becomes current afterwards.
		AInformations.message(player, "&eThe step &f[" + getFixedStepId() + "] &ewill be deleted.");
		path.deleteCurrentStep();
	}
	
	private void displayStep(){
		AInformations.message(player, "&eYou're currently to the step " + getFixedStepId() + "!");
	}
	
	/**
	 * The navigation methods only pass a new id to setCurrentStepId. Going previous from 0 passes
	 * -1 and going next from the last step passes size, so bounds handling rests with AEditPath.
	 */
	public void performGoFirstStep(){
		path.setCurrentStepId(0);
		displayStep();
	}
	
	public void performGoPreviousStep(){
		path.setCurrentStepId(path.getCurrentStepId() - 1);
		displayStep();
	}
	
	public void performGoLastStep(){
		path.setCurrentStepId(path.getPath().size() - 1);
		displayStep();
	}
	
	public void performGoNextStep(){
		path.setCurrentStepId(path.getCurrentStepId() + 1);
		displayStep();
	}

	public void performPlay(){
		// A segment needs a step before the current one, so id 0 and paths with fewer than two
		// steps are refused.
		if(path.getPath().size() < 2 || path.getCurrentStepId() == 0){
			AInformations.message(player, "&cTo play the an animotion, you have to be at least on the second step.");
			return;
		}
		int stepOne = path.getCurrentStepId() - 1;
		int stepTwo = path.getCurrentStepId();
		// Plays only the segment that ends at the current step. Example: current id 3 gives
		// stepOne 2 and stepTwo 3, so subPath(2, 4) is played and the message shows "from steps 3
		// to 4".
		APlay.playPath(player, path.subPath(stepOne, stepTwo + 1));
		AInformations.message(player, "&bPlaying animotion: &efrom steps " + (stepOne + 1) + " to " + (stepTwo + 1));
		AInformations.message(player, "&7Click back with this item to stop the animation.");
	}
	
	public void performPlayAll(){
		if(path.getPath().size() < 2){
			AInformations.message(player, "&cTo play the an animotion, you must have at least 2 steps.");
			return;
		}
		APlay.playPath(player, path);
		AInformations.message(player, "&bPlaying the whole animotion! &7Enjoy");
		AInformations.message(player, "&7Click back with this item to stop the animation.");
	}
	
	public void performSave(){
		boolean saved = path.savePath();
		if(!saved){
			AInformations.message(player, "&4Unable to save this animotion. &7More details into console logs...");
		}else{
			AInformations.message(player, "&aAnimotion has been saved. &7You can now use it with /am play " + currentEditingAnm);
		}
	}
	
	/**
	 * The speed comes from the value captured when the GUI was built, not from the step. The GUI
	 * is reopened after each click, so the next click sees the new value.
	 */
	private void increaseSpeed(int currentSpeed){
		path.getCurrentStep().setSpeed(currentSpeed+1);
		AInformations.message(player, "&aSpeed has been increased ! &eStep &f#" + getFixedStepId() + " &espeed is now &f" + (currentSpeed+1) + "&e.");
	}
	
	private void decreaseSpeed(int currentSpeed){
		// Refusing at 1 stops the decrease from reaching 0, so speeds lowered here never fall
		// below 1.
		if(currentSpeed == 1){
			AInformations.message(player, "&cYou cannot set speed to 0.");
			return;
		}
		path.getCurrentStep().setSpeed(currentSpeed-1);
		AInformations.message(player, "&aSpeed has been decreased ! &eStep &f#" + getFixedStepId() + " &espeed is now &f" + (currentSpeed-1) + "&e.");
	}
	
	/**
	 * Sets speed on indices fromI up to toI - 1 and skips any index for which getStepAt returns
	 * null. The message shows fromI + 1 and toI as 1-based step numbers, so (1, 4) changes indices
	 * 1 to 3 and reports "#2 to #4".
	 */
	private void applySpeedTo(int fromI, int toI, int speed){
		// Below 1 nothing is changed, not even part of the range.
		if(speed < 1){
			AInformations.message(player, "&cYou cannot set speed to 0.");
			return;
		}
		for(int i = fromI; i < toI; i++){
			AStep step = path.getStepAt(i);
			if(step != null)
				step.setSpeed(speed);
		}
		AInformations.message(player, "&aSpeeds have been applied from step &f#" + (fromI + 1) + " &ato step &f#" + (toI) + "&a!");
	}
	
	private void setDefaultSpeed(int speed){
		if(speed < 1){
			AInformations.message(player, "&cYou cannot set speed to 0.");
			return;
		}
		defaultSpeed = speed;
		AInformations.message(player, "&aThe default speed has been changed to &f" + speed);
	}
	
	/**
	 * Delay moves in steps of 10. The GUI labels count it in ticks.
	 */
	private void increaseDelay(int currentDelay){
		path.getCurrentStep().setDelay(currentDelay+10);
		AInformations.message(player, "&aDelay has been increased ! &eStep &f#" + getFixedStepId() + " &edelay is now &f" + (currentDelay+10) + "&e.");
	}
	
	private void decreaseDelay(int currentDelay){
		// The change is refused when the result would go below zero. A delay of 5 stays 5 rather
		// than dropping to 0.
		if(currentDelay-10 < 0){
			AInformations.message(player, "&cYou cannot set delay to negative.");
			return;
		}
		path.getCurrentStep().setDelay(currentDelay-10);
		AInformations.message(player, "&aDelay has been decreased ! &eStep &f#" + getFixedStepId() + " &edelay is now &f" + (currentDelay-10) + "&e.");
	}
	
	/**
	 * Unlike setDefaultSpeed, no range check is made here. The value comes from the current step's
	 * delay.
	 */
	private void setDefaultDelay(int delay){
		defaultDelay = delay;
		AInformations.message(player, "&aThe default delay has been changed to &f" + delay);
	}
	
	public void performOpenGUI(){
		// A zero id means the path is empty. Stopping here means every later read of the current
		// step is made on a path with at least one step.
		if(getFixedStepId() == 0){
			AInformations.message(player, "&cThe GUI cannot be open because you don't have any step. &7Create at least one to open it !");
			return;
		}
		
		// Six rows give slots 0 to 53. Row one holds the info and navigation items, row two a
		// glass separator, and the lower rows the speed and delay controls.
		AGuiBuilder gui = new AGuiBuilder(player, 6, "§r§2Animotion §7[Step #" + getFixedStepId() + "]");
		
		// These values are final so the anonymous slot handlers below can capture them. They hold
		// the state from when this menu was built.
		final int currentStepId = path.getCurrentStepId();
		AStep currentStep = path.getCurrentStep();
		Location stepLoc = currentStep.getLocation();
		final int speed = currentStep.getSpeed();
		final int delay = currentStep.getDelay();
		
		List<String> infoLores =  Arrays.asList(
				"&7X: &8" + String.format("%.4f",stepLoc.getX()),
				"&7Y: &8" + String.format("%.4f",stepLoc.getY()),
				"&7Z: &8" + String.format("%.4f",stepLoc.getZ()),
				"&7Yaw: &8" + String.format("%.4f",stepLoc.getYaw()),
				"&7Pitch: &8" + String.format("%.4f",stepLoc.getPitch()),
				"&7Speed: &e" + speed,
				"&7Delay: &e" + delay
		);
		
		ItemStack infoItem = AItemBuilder.getItemNamed(Material.PAPER, "&fStep #" + getFixedStepId(), infoLores);
		gui.setSlot(new AGuiSlot(0, infoItem, false){
			@Override
			public void onClick(ClickType clickType) { }
		});
		
		ItemStack arrowGoBack = AItemBuilder.getItemNamed(Material.ARROW, "&7Go to previous step");
		ItemStack arrowGoNext = AItemBuilder.getItemNamed(Material.ARROW, "&7Go to next step");
		ItemStack stairStep = AItemBuilder.getItemNamed(Material.WOOD_STEP, "&7You're currently at the step &e#" + getFixedStepId());
		
		gui.setSlot(new AGuiSlot(3, arrowGoBack, false) {

			@Override
			public void onClick(ClickType clickType) {
				// The action bar is refreshed and the menu rebuilt so both show the newly selected
				// step.
				performGoPreviousStep();
				updateActionBar();
				performOpenGUI();
			}
			
		});
		gui.setSlot(new AGuiSlot(4, stairStep, false) {

			@Override
			public void onClick(ClickType clickType) {
			}
			
		});
		gui.setSlot(new AGuiSlot(5, arrowGoNext, false) {

			@Override
			public void onClick(ClickType clickType) {
				performGoNextStep();
				updateActionBar();
				performOpenGUI();
			}
			
		});
		
		// The separator item is built from a material-name string instead of a Material constant.
		ItemStack glass = AItemBuilder.getItemFromMaterialName(player, "STAINED_GLASS_PANE!15");
		AItemBuilder.renameItem(glass, "&f  ");
		
		for(int i = 9; i < 18; i++){
			gui.setSlot(new AGuiSlot(i, glass, false){
				public void onClick(ClickType clickType) { }
			});
		}
		
		// Speed controls are replaced on the first step, as its item text explains. The delay
		// controls further down are built for every step.
		if(currentStepId == 0){
			ItemStack glassBlockSpeed = AItemBuilder.getItemFromMaterialName(player, "STAINED_GLASS_PANE!14");
			AItemBuilder.multilineRenameItem(glassBlockSpeed, "&cSpeed cannot be modified on first step.\n&7Speeds are only effective on\n&7reached steps.");
			
			// Block the speed controls (slots 28-30 and 37-39)
			for(int i = 0; i < 2; i++){
				for(int j = 0; j < 3;j++){
					int baseSlot = 27;
					// Example: i = 1, j = 2 gives 27 + 9 + 2 + 1 = 39.
					int slot = baseSlot + (i * 9) + j + 1;
					gui.setSlot(new AGuiSlot(slot, glassBlockSpeed, false){
						public void onClick(ClickType clickType) { }
					});
				}
			}
			
			// Slot 20 is also blocked, because on later steps it holds the set-default-speed
			// lever.
			gui.setSlot(new AGuiSlot(20, glassBlockSpeed, false){
				public void onClick(ClickType clickType) { }
			});
			
		}else{
			
			ItemStack decreaseSpeedItem = AItemBuilder.getItemNamed(Material.ARROW, "&6Decrease step speed by 1");
			ItemStack increaseSpeedItem = AItemBuilder.getItemNamed(Material.ARROW, "&6Increase step speed by 1");
			ItemStack currentSpeedItem = AItemBuilder.getItemNamed(Material.QUARTZ, "&6Current step speed: &f" + speed);
			ItemStack applyPreviousSpeedItem = AItemBuilder.getItemNamed(Material.STONE_BUTTON, "&eApply speed to all previous steps");
			ItemStack applyNextSpeedItem = AItemBuilder.getItemNamed(Material.STONE_BUTTON, "&eApply speed to all next steps");
			ItemStack applyAllSpeedItem = AItemBuilder.getItemNamed(Material.STONE_BUTTON, "&eApply speed to all steps");
			ItemStack setDefaultSpeedItem = AItemBuilder.getItemNamed(Material.LEVER, "&eSet as default speed", Arrays.asList("&7Once set as default speed, every added", "&7step speed will have this speed by", "&7default.", "&eCurrent: &f" + defaultSpeed));
			
			gui.setSlot(new AGuiSlot(28, decreaseSpeedItem, false) {

				@Override
				public void onClick(ClickType clickType) {
					decreaseSpeed(speed);
					performOpenGUI();
				}
				
			});
			
			gui.setSlot(new AGuiSlot(29, currentSpeedItem, false) {

				@Override
				public void onClick(ClickType clickType) {
				}
				
			});
			
			gui.setSlot(new AGuiSlot(30, increaseSpeedItem, false) {

				@Override
				public void onClick(ClickType clickType) {
					increaseSpeed(speed);
					performOpenGUI();
				}
				
			});
			
			gui.setSlot(new AGuiSlot(37, applyPreviousSpeedItem, false) {

				@Override
				public void onClick(ClickType clickType) {
					// At id 1 the range passed to applySpeedTo would be 1 to 1, which is empty, so
					// the player is told instead.
					if(currentStepId == 1){
						AInformations.message(player, "&cThere is no previous steps.");
						return;
					}
					// Covers indices 1 to currentStepId - 1. Index 0 is always left out, in line
					// with the first step's speed being locked.
					applySpeedTo(1, currentStepId, speed);
					performOpenGUI();
				}
				
			});
			
			gui.setSlot(new AGuiSlot(38, applyAllSpeedItem, false) {

				@Override
				public void onClick(ClickType clickType) {
					// Despite the label, index 0 is skipped here too. The loop covers indices 1 to
					// size - 1.
					applySpeedTo(1, path.steps.size(), speed);
					performOpenGUI();
				}
				
			});
			
			gui.setSlot(new AGuiSlot(39, applyNextSpeedItem, false) {

				@Override
				public void onClick(ClickType clickType) {
					// If the current step is the last one, there are no indices after it to
					// change.
					if(currentStepId + 1 >= path.steps.size()){
						AInformations.message(player, "&cThere is no next steps.");
						return;
					}
					applySpeedTo(currentStepId + 1, path.steps.size(), speed);
					performOpenGUI();
				}
				
			});
			
			gui.setSlot(new AGuiSlot(20, setDefaultSpeedItem, false) {

				@Override
				public void onClick(ClickType clickType) {
					// Only the default changes here, so the menu is not rebuilt and the lever's
					// "Current" line keeps its old value until the next reopen.
					setDefaultSpeed(speed);
				}
				
			});
			
		}
		
		ItemStack decreaseDelayItem = AItemBuilder.getItemNamed(Material.ARROW, "&6Decrease step delay by 10 ticks");
		ItemStack increaseDelayItem = AItemBuilder.getItemNamed(Material.ARROW, "&6Increase step delay by 10 ticks");
		ItemStack currentDelayItem = AItemBuilder.getItemNamed(Material.WATCH, "&6Current step delay: &f" + delay + " ticks");
		ItemStack setDefaultDelayItem = AItemBuilder.getItemNamed(Material.LEVER, "&eSet as default delay", Arrays.asList("&7Once set as default delay, every added", "&7step delay will have this speed by", "&7default.", "&eCurrent: &f" + defaultDelay + " ticks"));
		
		gui.setSlot(new AGuiSlot(32, decreaseDelayItem, false) {

			@Override
			public void onClick(ClickType clickType) {
				decreaseDelay(delay);
				performOpenGUI();
			}
			
		});
		
		gui.setSlot(new AGuiSlot(33, currentDelayItem, false) {

			@Override
			public void onClick(ClickType clickType) {
			}
			
		});
		
		gui.setSlot(new AGuiSlot(34, increaseDelayItem, false) {

			@Override
			public void onClick(ClickType clickType) {
				increaseDelay(delay);
				performOpenGUI();
			}
			
		});
		
		gui.setSlot(new AGuiSlot(24, setDefaultDelayItem, false) {

			@Override
			public void onClick(ClickType clickType) {
				// As with the speed lever, the menu is not reopened after this click.
				setDefaultDelay(delay);
			}
			
		});
		
		
		
		ItemStack closeItem = AItemBuilder.getItemNamed(Material.ARROW, "&cClose menu");
		
		
		// The handler does nothing, and only this slot passes true to AGuiSlot.
		gui.setSlot(new AGuiSlot(53, closeItem, true) {

			@Override
			public void onClick(ClickType clickType) {
				
			}
			
		});
		
		// Opening a new menu replaces the one shown before, which is how each rebuild updates what
		// the player sees.
		gui.open();
		
	}
	
	
	
}
