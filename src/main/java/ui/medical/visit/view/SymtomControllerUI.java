/*
 * Builds a read-only summary of recorded symptoms. The constructor loads Symtom.fxml with this
 * object as both root and controller, places one label per filled-in symptom into a two-column
 * grid, then sets the heading. Number and textarea values are shown as they are, dropdown and
 * mcoption values as the names of the matching options, and other types add nothing.
 */
package ui.medical.visit.view;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.TextFlow;

import util.utility1.DropDownModel;
import util.utility1.FileUtil;

public class SymtomControllerUI<FXMLController> extends BorderPane {

	@FXML
	private BorderPane borderpaneAddClinic;
	@FXML
	private BorderPane innerBorderPane;
	@FXML
	private HBox hboxAddClinic;
	@FXML
	private Button btnAddNewClinci;

	LinkedHashMap<String, ToggleGroup> listToggleGroup;
	/**
	 * Each map is read for "symptom_name", "symptom_value", "icon_name" and "symptom_type", and
	 * dropdown or mcoption entries also for "drop_val".
	 */
	public ArrayList<HashMap<String, String>> alistSymtom;

	@FXML
	public Label lblHeading;

	// VARIABLE DECLARATION RELATED TO SYMTOM ...................

	public int symtomCount = 0;
	@FXML
	private BorderPane borderPaneSymtom;
	@FXML
	private GridPane gridpaneSymtom;
	@FXML
	private HBox topPaneSymtom;
	@FXML
	private Label lblSymtom;

	TextField textNumber[];

	ComboBox<DropDownModel> tempbox[];

	ObservableList<DropDownModel> tempObserList;

	TextFlow textFlow;
	String imagename;
	Image image;

	Object objectArray;

	// ...................................................................

	/**
	 * 
	 * <H2>Description :</H2> This constructor loads the symptom view and fills it
	 * with the given symptoms under the given heading
	 * 
	 * @param alistSymtom
	 * @param formName
	 */
	public SymtomControllerUI(ArrayList<HashMap<String, String>> alistSymtom, String formName) {

		// Set before loading because addcomponent reads it right after; a failed load is only
		// logged, leaving the injected fields null.
		this.alistSymtom = alistSymtom;
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("Symtom.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException exception) { 
			exception.printStackTrace();  
			FileUtil.printErrorLog(exception);
		}

		// Runs after load so the grid and other @FXML fields are already injected.
		addcomponent();
		setControl(formName);

	}

	private void setControl(String name) {

		lblHeading.setText(name);

	}

	/*
	 * Adds the symtom component design in main pane...
	 */

	void addcomponent() {

		int columnIndex = 0;
		int rowIndex = 0;

		for (int i = 0; i < alistSymtom.size(); i++) {

			try {

				String lblName = alistSymtom.get(i).get("symptom_name");
				String lblValue = alistSymtom.get(i).get("symptom_value");

				imagename = "/IconImage/" + alistSymtom.get(i).get("icon_name");
				
				
				// Wraps before placing, so labels land at (0,0), (1,0), then (0,1); a skipped
				// entry does not advance the column.
				if (columnIndex == 2) {
					columnIndex = 0;
					rowIndex++;
				}

				// A missing type makes this switch throw, and the catch below logs it and moves on
				// to the next symptom only.
				switch (alistSymtom.get(i).get("symptom_type")) {

				case "number":

					
					if (lblValue == null || lblValue.trim().equals(""))
						break;

						gridpaneSymtom.add(getLabel("   " + lblName, lblValue,imagename), columnIndex,rowIndex);
					
					
					columnIndex++;
					symtomCount = symtomCount + 1;

					break;

				case "textarea":

					if (lblValue == null || lblValue.trim().equals(""))
						break;

						gridpaneSymtom.add(getLabel("   " + lblName, lblValue,imagename), columnIndex,rowIndex);

					

					columnIndex++;
					symtomCount = symtomCount + 1;

					break;

				case "dropdown":

					if (lblValue == null || lblValue.trim().equals(""))
						break;

					String selectedId = alistSymtom.get(i).get("symptom_value");

					// The options are a list under "option_information" in the "drop_val" map; a
					// failed cast is caught below.
					Object objectArray = alistSymtom.get(i).get("drop_val");
					@SuppressWarnings("unchecked")
					HashMap<String, String> dropValMap = (HashMap<String, String>) objectArray;

					objectArray = dropValMap.get("option_information");
					@SuppressWarnings("unchecked")
					ArrayList<HashMap<String, String>> options = (ArrayList<HashMap<String, String>>) objectArray;

					int sizeList = options.size();

					if (sizeList > 0) {

						// Every option whose id equals the stored value gets its own label and
						// moves one column.
						for (int j = 0; j < sizeList; j++) {

							String name = options.get(j).get("item_name");
							String id = options.get(j).get("id");

							if (selectedId != null && !selectedId.equals(null)) {

								if (selectedId.equals(id)) {

										gridpaneSymtom.add(getLabel("   " + lblName, name,imagename),
												columnIndex,
												rowIndex);

										
										columnIndex++;

								}

							} else {

								selectedId = "";

							}

						}

					}

					symtomCount = symtomCount + 1;

					break;

				case "mcoption":
					if (lblValue == null || lblValue.trim().equals(""))
						break;

					// The value is a comma-separated list of option ids: with "3,5", option 3
					// Fever and option 5 Cough, the label reads "Fever,Cough".
					String[] dropSelectedValue = lblValue.split(",");

					ArrayList<String> dropSelectedValueList = new ArrayList<>();
					for (int k = 0; k < dropSelectedValue.length; k++) {

						dropSelectedValueList.add(dropSelectedValue[k]);

					}

					objectArray = alistSymtom.get(i).get("drop_val");

					dropValMap = (HashMap<String, String>) objectArray;

					objectArray = dropValMap.get("option_information");

					options = (ArrayList<HashMap<String, String>>) objectArray;

					sizeList = options.size();

					String selectedNames = "";

					// The scan starts at index 1, so the first option is never listed.
					for (int j = 1; j < sizeList; j++) {
						String name = options.get(j).get("item_name").trim();
						String id = options.get(j).get("id");

						if (dropSelectedValueList.contains(id)) {
							selectedNames = selectedNames + name + ","; 

						}

					}

					if (!selectedNames.isEmpty()) {
						selectedNames = selectedNames.substring(0, selectedNames.length() - 1);

						gridpaneSymtom.add(getLabel("   " + lblName, selectedNames,imagename), columnIndex,
								rowIndex);

						columnIndex++;
						symtomCount = symtomCount + 1;
					}

					break;

				default:
					break;

				
				
				}

			} catch (Exception e) {
				e.printStackTrace(); 
				FileUtil.printErrorLog(e);
			}

		}

	}

	/**
	 * Builds one label reading "name :  value" with the icon as its graphic; if the icon resource
	 * is missing the ImageView gets a null image and shows nothing.
	 */
	Label getLabel(String lblName, String lblValue,String inconName) { 

		
		Label tempLabel=new Label(lblName+" :  "+lblValue);
		
		// Scaled to fit 30 by 30 keeping its aspect ratio; the image field is overwritten on each
		// call.
		image = getClass().getResource(inconName) == null ? null : new Image(getClass().getResourceAsStream(inconName), 30, 30, true,
				true);

		tempLabel.setGraphic(new ImageView(image)); 
		
		
		
		tempLabel.setPrefHeight(25);
		tempLabel.setPadding(new Insets(10, 10, 10, 10));
		
		return tempLabel;
		
	}
	
	
	

}
