/*
 * Shows the visit's prescribed medicines as a read-only grid, one row of wrapped labels per entry
 * in LocalStorage.alistPremedicine. The constructor loads the FXML first so mainGridpane exists,
 * then initComponent records the list size, addcomponent fills the rows and setControl empties the
 * pane when there are no entries. getUiData works apart from the grid: it maps every stored
 * entry's prescription_id to its med_name and also publishes that map in
 * LocalStorage.preMedicineUiDataAlist.
 */
package ui.medical.visit.edit;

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

/**
 * Controller showing Prescribed Medicines of visit as rows of labels in a grid.
 */
public class PreMedController<FXMLController> extends BorderPane {

	/**
	 * Injected by FXMLLoader during load, so it stays null until the constructor's load call has
	 * returned.
	 */
	@FXML
	private GridPane mainGridpane;

	/**
	 * Sized to the stored list length in initComponent; a slot is filled only when getCheckbox is
	 * called for that index.
	 */
	public CheckBox ckbxPreMedicine[];
	/**
	 * Snapshot of the list size taken at construction; addcomponent loops to this value, so later
	 * changes to the stored list do not add rows.
	 */
	int arraySize;
	/**
	 * These fields are reused as scratch for each row in addcomponent, so after construction they
	 * hold the last entry's values.
	 */
	String id;
	String medname;
	String med_duration;
	String medicine_type;
	String inventory_entry;
	String prescription_id;
	String med_quantity_digit;
	String company_name;
	String med_in_addition;
	String med_timing;
	String quantity_name;

	public PreMedController() {

		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("testPreMed.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException exception) {
			throw new RuntimeException(exception);
		}
		// Order matters: initComponent must set arraySize before addcomponent loops over it.
		initComponent();
		addcomponent();
		setControl();
	}

	private void initComponent() {
		arraySize = LocalStorage.alistPremedicine.size();
		ckbxPreMedicine = new CheckBox[arraySize];
	}

	/**
	 * With an empty stored list, every child is removed, including the grid loaded from FXML,
	 * leaving a blank pane.
	 */
	private void setControl() {
		if (LocalStorage.alistPremedicine.size() == 0) {
			this.getChildren().clear();
		}
	}

	/**
	 * LinkedHashMap keeps the stored list order; if two entries share a prescription_id, the later
	 * med_name replaces the earlier one but keeps the first one's position. Each call replaces the
	 * shared map in LocalStorage.
	 */
	public LinkedHashMap<String, String> getUiData() {
		LocalStorage.preMedicineUiDataAlist = new LinkedHashMap<String, String>();
		for (int i = 0; i < LocalStorage.alistPremedicine.size(); i++) {
			medname = LocalStorage.alistPremedicine.get(i).get("med_name");
			id = LocalStorage.alistPremedicine.get(i).get("prescription_id");
			LocalStorage.preMedicineUiDataAlist.put(id, medname);
		}
		return LocalStorage.preMedicineUiDataAlist;

	}

	private void addcomponent() {

		for (int i = 0; i < arraySize; i++) {
			medname = LocalStorage.alistPremedicine.get(i).get("med_name");
			med_duration = LocalStorage.alistPremedicine.get(i).get("med_duration");
			medicine_type = LocalStorage.alistPremedicine.get(i).get("medicine_type");
			inventory_entry = LocalStorage.alistPremedicine.get(i).get("inventory_entry");
			inventory_entry = StringUtil.getInventry(inventory_entry);
			med_timing = LocalStorage.alistPremedicine.get(i).get("med_timing");

			med_timing = StringUtil.medTimeParser(med_timing);
			prescription_id = LocalStorage.alistPremedicine.get(i).get("prescription_id");
			med_quantity_digit = LocalStorage.alistPremedicine.get(i).get("med_quantity_digit");
			company_name = LocalStorage.alistPremedicine.get(i).get("company_name");
			
			//replace --Select-- with empty text
			if(company_name.equals("--Select--"))
				company_name="";
			
			med_in_addition = LocalStorage.alistPremedicine.get(i).get("med_in_addition");
			quantity_name = LocalStorage.alistPremedicine.get(i).get("quantity_name");
			// Joins count and unit with a space, e.g. "2" and "Tablets" give "2 Tablets"; a
			// missing part is concatenated as the text "null".
			quantity_name = med_quantity_digit + " " + quantity_name;

			// Rows start at grid row i + 1, so the first medicine (i = 0) goes on row 1 with
			// serial "1" in column 0; columns 1 to 8 follow the order of the fields read above.
			mainGridpane.add(getLable(String.valueOf(i + 1), 10), 0, i + 1);
			mainGridpane.add(getLable(medname, 150), 1, i + 1);
			mainGridpane.add(getLable(medicine_type, 150), 2, i + 1);
			mainGridpane.add(getLable(company_name, 150), 3, i + 1);
			mainGridpane.add(getLable(quantity_name, 150), 4, i + 1);
			mainGridpane.add(getLable(med_duration, 150), 5, i + 1);
			mainGridpane.add(getLable(med_timing, 150), 6, i + 1);
			mainGridpane.add(getLable(med_in_addition, 150), 7, i + 1);
			mainGridpane.add(getLable(inventory_entry, 150), 8, i + 1);
		}

	}
	
	/**
	 * Caps the width so long text wraps onto more lines; the serial column uses 10 and every other
	 * column 150.
	 */
	Label getLable(String name, int size) {
		Label lable = new Label(name);
		lable.setWrapText(true);
		lable.setMaxWidth(size);
		lable.setPadding(new Insets(5, 5, 5, 5));
		return lable;
	}

	/**
	 * Stores the new box at index i as well as returning it, so i must be below arraySize.
	 */
	CheckBox getCheckbox(int i) {
		ckbxPreMedicine[i] = new CheckBox();
		ckbxPreMedicine[i].setPadding(new Insets(5, 5, 5, 5));
		return ckbxPreMedicine[i];
	}

}
