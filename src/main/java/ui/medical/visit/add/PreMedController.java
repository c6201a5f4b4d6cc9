/*
 * Lists earlier prescriptions from LocalStorage.alistPremedicine as grid rows, each with a
 * checkbox, and collects the rows the user ticks. The constructor first loads the FXML so that
 * mainGridpane is injected. initComponent then sizes the checkbox array from the list,
 * addcomponent fills the rows, and setControl clears the whole pane when the list is empty.
 * getUiData relies on checkbox i matching list entry i.
 */
package ui.medical.visit.add;

import java.io.IOException;
import java.util.LinkedHashMap;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;

import util.collection.LocalStorage;
import util.utility1.StringUtil;

public class PreMedController<FXMLController> extends BorderPane{
	
		@FXML
		private GridPane mainGridpane;
		/**
		 * Indexed like alistPremedicine; getCheckbox(i) creates entry i while addcomponent builds
		 * row i.
		 */
		public CheckBox[] ckbxPreMedicine;
		
		
		int arraySize;
		/**
		 * Scratch values that addcomponent and getUiData overwrite for every row.
		 */
		String id,medname,med_duration,medicine_type,inventory_entry,prescription_id,med_quantity_digit,company_name,med_in_addition,med_timing,quantity_name;
		
	public PreMedController() {
		
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("testPreMed.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		
		try 
		{
			fxmlLoader.load();
		} 
		catch (IOException exception) 
		{	
			// A load failure is rethrown, so construction fails rather than leaving an empty pane.
			throw new RuntimeException(exception);
		}
	 
		initComponent();
		addcomponent();
		setControl();
	}
	private void initComponent() {
		// The size is taken once here, but getUiData loops over the list's current size, so the
		// list must not grow after construction or the checkbox index runs past the array.
		arraySize=LocalStorage.alistPremedicine.size();
		ckbxPreMedicine = new CheckBox[arraySize];
	}
	
	private void setControl() {
		
			// With no prescriptions, the whole loaded layout is removed and nothing is shown.
			if(LocalStorage.alistPremedicine.size()==0){
				 getChildren().clear();
			 }
}
	
	
	/**
	 * Keeps prescription_id to med_name for each checked row; if rows 0 and 2 are checked, the map
	 * has two entries, and a repeated prescription_id keeps its first position with the later
	 * name.
	 */
	public LinkedHashMap<String, String> getUiData() {
		LocalStorage.preMedicineUiDataAlist = new LinkedHashMap<String, String>();
		
		for(int i=0;i<LocalStorage.alistPremedicine.size();i++)
		{
			if(ckbxPreMedicine[i].isSelected()){
				
				medname = LocalStorage.alistPremedicine.get(i).get("med_name");
				id = LocalStorage.alistPremedicine.get(i).get("prescription_id");

				LocalStorage.preMedicineUiDataAlist.put(id, medname);
			}
			
		}
		return LocalStorage.preMedicineUiDataAlist;
		
	}
	
	/**
	 * Rows are placed from grid row 1, leaving row 0 free; column 0 shows the 1-based row number
	 * and column 9 holds the checkbox.
	 */
	private void addcomponent() {
	for (int i = 0; i < arraySize; i++) 
		{
			
			medname = LocalStorage.alistPremedicine.get(i).get("med_name");
			med_duration = LocalStorage.alistPremedicine.get(i).get("med_duration");
			medicine_type = LocalStorage.alistPremedicine.get(i).get("medicine_type");
			inventory_entry = LocalStorage.alistPremedicine.get(i).get("inventory_entry");
			inventory_entry=StringUtil.getInventry(inventory_entry);
			med_timing = LocalStorage.alistPremedicine.get(i).get("med_timing");
			med_timing = StringUtil.medTimeParser(med_timing);
			prescription_id = LocalStorage.alistPremedicine.get(i).get("prescription_id");
			med_quantity_digit=LocalStorage.alistPremedicine.get(i).get("med_quantity_digit");
			company_name= LocalStorage.alistPremedicine.get(i).get("company_name");
			// The placeholder company "--Select--" is shown blank.
			if(company_name.equals("--Select--")) {
				company_name="";
			}
			
			med_in_addition=LocalStorage.alistPremedicine.get(i).get("med_in_addition");
			quantity_name=LocalStorage.alistPremedicine.get(i).get("quantity_name");
			// Joins the amount and unit with a space, so "2" and "tablets" become "2 tablets".
			quantity_name=med_quantity_digit+" "+quantity_name;
			
		
			mainGridpane.add(getLable(i+1+"",10), 0, i+1);
			mainGridpane.add(getLable(medname,150), 1, i+1);
			mainGridpane.add(getLable(medicine_type,150), 2, i+1);
			mainGridpane.add(getLable(company_name,150), 3, i+1);
			mainGridpane.add(getLable(quantity_name,150), 4, i+1);
			mainGridpane.add(getLable(med_duration,150), 5, i+1);
			mainGridpane.add(getLable(med_timing,150), 6, i+1);
			mainGridpane.add(getLable(med_in_addition,150), 7, i+1);
			mainGridpane.add(getLable(inventory_entry,150), 8, i+1);
			mainGridpane.add(getCheckbox(i), 9, i+1);
			
			
		}
	}
	/**
	 * Makes a wrapping label capped at the given width: 10 for the number column and 150 for all
	 * the others.
	 */
	Label getLable(String name, int size) {
		Label lable = new Label(name);
		lable.setWrapText(true);
		lable.setMaxWidth(size);
		lable.setPadding(new Insets(5, 5, 5, 5));
		return lable;
	}
	
	/**
	 * Stores the checkbox in the array as well as returning it, so that getUiData can later read
	 * its state by the same index.
	 */
	CheckBox getCheckbox(int i) {
		
		ckbxPreMedicine[i] = new CheckBox();
		ckbxPreMedicine[i].setPadding(new Insets(5, 5, 5, 5));
		
		return ckbxPreMedicine[i];
	}

	
}
