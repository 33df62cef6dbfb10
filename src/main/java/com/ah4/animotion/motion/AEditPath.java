/*
 * Editable path that adds a cursor, `currentStepId`, over the inherited step list. Step edits use
 * or move that cursor, and each added step must pass the inherited world check. `savePath` writes
 * the serialized path into the plugin's animotions folder and then updates the API's copy.
 */
package com.ah4.animotion.motion;

import com.ah4.animotion.api.AnimotionApi;
import com.ah4.animotion.util.AInformations;
import com.ah4.animotion.util.ASerializer;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class AEditPath extends APath {

	AEditPath(String name) {
		super(name);
	}
	
	AEditPath(APath p){
		super(p);
	}

	/**
	 * Index of the step being edited; it stays 0 while the list is empty.
	 */
	private int currentStepId = 0;
	
	int getCurrentStepId(){
		return currentStepId;
	}
	
	AStep getCurrentStep(){
		if(steps.size() == 0)
			return null;
		return steps.get(currentStepId);
	}
	
	AStep getStepAt(int step){
		if(step < 0 || step >= steps.size()){
			return null;
		}
		return steps.get(step);
	}
	
	/**
	 * Out-of-range values are ignored and the cursor stays where it was.
	 */
	void setCurrentStepId(int step){
		if(step < 0 || step >= steps.size()){
			return;
		}
		this.currentStepId = step;
	}
	
	boolean addNewStep(AStep step){
		if(step == null || !isAValidStepSoSetWorld(step)){ return false; }
		steps.add(step);
		return true;
	}
	
	/**
	 * Inserts a new step before current step in editmode
	 */
	public boolean insertStep(AStep step){
		if(step == null || !isAValidStepSoSetWorld(step))
			return false;
		// The new step takes the cursor index, so the cursor now points at it and the old current
		// step moves one place later; on an empty list this inserts at index 0.
		steps.add(currentStepId, step);
		return true;
	}
	
	public void deleteCurrentStep(){
		if(steps.size() == 0){ return; }
		steps.remove(currentStepId);
		// Example: with three steps and the cursor at 2, the size drops to 2 after removal, so the
		// cursor moves back to 1.
		if(currentStepId == steps.size()){
			currentStepId--;
		}
		if(currentStepId < 0)
			currentStepId = 0; // because currentStepId MUST BE >= 0
	}
	
	public boolean savePath(){
		String content = ASerializer.getSerializedPath(this);
		if(content == null)
			return false;
		try {
			File folder = new File(AEditMode.main.getDataFolder()+"/animotions");
			File file = new File(folder, name+"."+AInformations.ANIMOTION_FILE_EXTENSION);
			// Returns false without writing anything when the name resolves to a file outside the
			// animotions folder.
			if(!file.getCanonicalFile().toPath().startsWith(folder.getCanonicalFile().toPath()))
				return false;
			FileUtils.writeStringToFile(file, content);
			// Reached only after the write has succeeded.
			AnimotionApi.updateAnimotion(this);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
