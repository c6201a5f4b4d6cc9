/*
 * Builds a wrapping pane of radio buttons for one symptom's options and reads back the ids or
 * names of the selected ones. The buttons from the latest build are kept in rb1, so both getters
 * report on that build only.
 */
package ui.medical.visit.add;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javafx.geometry.Insets;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.FlowPane;

public class MultichoiseSymtom {
	
	RadioButton[] rb1;
	String id;
	
	/**
	 * dropVal must be a HashMap whose option_information entry is a list of maps holding item_name
	 * and id. selectVal is a comma-separated list of ids to preselect, so "4,9" checks the options
	 * with ids 4 and 9. The ToggleGroup is stored under symtomId, but no button joins it, so
	 * several buttons can be selected at once.
	 */
	public FlowPane addSymtomRadioBtn(LinkedHashMap<String, ToggleGroup> listToggleGroup, Object dropVal, String selectedID,String symtomId,String selectVal) {
		
		String[] dropSelectedValue = selectVal.split(",");
		ArrayList<String> dropSelectedValueList = new ArrayList<>();
		
		for(int i = 0; i< dropSelectedValue.length; i++)
		{
			dropSelectedValueList.add(dropSelectedValue[i]);
		}

		FlowPane flowpane = new FlowPane();
		ToggleGroup group = new ToggleGroup();
		flowpane.setPadding(new Insets(20,10,10,20));
		flowpane.setVgap(8);
		flowpane.setHgap(8);
		
		HashMap<String, String> dropMap = (HashMap<String, String>) dropVal;
		Object optionObject = dropMap.get("option_information");
		ArrayList<HashMap<String, String>> optionList = (ArrayList<HashMap<String, String>>) optionObject;

		
		int sizeList=optionList.size();
		rb1 = new RadioButton[sizeList];
		if(sizeList>0) {
			// Option 0 is skipped, which leaves rb1[0] null; both getters also start at 1 to
			// match.
			for (int j = 1; j < sizeList; j++) {
				String name=optionList.get(j).get("item_name").trim();
				String id= optionList.get(j).get("id");
				rb1[j] = new RadioButton(name) ;
				flowpane.getChildren().add(rb1[j]);
				// id and name are stored together as "id@name"
				rb1[j].setId(id+"@"+name);
				if(dropSelectedValueList.contains(id)) {
					rb1[j].setSelected(true);
				}
				
			}
		}
		listToggleGroup.put(symtomId, group);
		flowpane.setStyle("-fx-border-color: #e2e2e2;");
		return flowpane ;
	}
	/**
	 * Joins the selected ids with commas, so ids 3 and 7 give "3,7"; with nothing selected the
	 * result is empty.
	 */
	public String getDataID() {
		String op="";
		boolean isAppend=false;
		for (int i = 1; i <  rb1.length; i++) {
			if(rb1[i].isSelected()) {
				op=op+rb1[i].getId().split("@")[0]+",";
				isAppend=true;
			}
		}
		if(isAppend) {
			op=op.substring(0, op.length()-1);
		}
		return op;
	}
	public String getDataName() {
		String op="";
		boolean isAppend=false;
		for (int i = 1; i <  rb1.length; i++) {
			if(rb1[i].isSelected()) {
				op=op+rb1[i].getId().split("@")[1]+",";
				isAppend=true;
			}
		}
		if(isAppend) {
			op=op.substring(0, op.length()-1);
		}
		return op;
	}
}
