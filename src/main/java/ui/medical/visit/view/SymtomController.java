/*
 * Shows a patient's recorded symptoms as a read-only grid of icon labels under a heading, inside a
 * BorderPane laid out by Symtom.fxml. After loading the FXML, the constructor runs addcomponent
 * and then sets the heading text. addcomponent walks LocalStorage.alistSymtom and adds a label for
 * each symptom whose stored value is non-blank. For mcoption and dropdown types it turns the
 * stored option ids into option names. Labels fill two columns, left to right and then down.
 */
package ui.medical.visit.view;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

import util.collection.LocalStorage;
import util.utility1.FileUtil;

public class SymtomController<FXMLController> extends BorderPane {

	@FXML
	private BorderPane borderpaneAddClinic;

	@FXML
	private BorderPane innerBorderPane;

	@FXML
	private HBox hboxAddClinic;

	@FXML
	private Button btnAddNewClinci;

	@FXML
	public Label lblHeading;

	@FXML
	private BorderPane borderPaneSymtom;

	@FXML
	private GridPane gridpaneSymtom;

	@FXML
	private HBox topPaneSymtom;

	@FXML
	private Label lblSymtom;

	/**
	 * Scratch fields overwritten for every symptom; they hold only the last icon path and image.
	 */
	String imagename;
	Image image;

	public SymtomController(String lblName) {

		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("Symtom.fxml"));

		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);

		// An IOException is printed and logged but not rethrown, so construction goes on into
		// addcomponent with whatever fields were injected.
		try {

			fxmlLoader.load();
		}

		catch (IOException e) {

			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		addcomponent();

		setControl(lblName);
	}

	private void setControl(String lblName) {
		lblHeading.setText(lblName);

	}

	/**
	 * The label reads "name :  value"; the icon is scaled to fit 30 by 30 keeping its ratio, and
	 * when the resource is absent the ImageView gets a null image and shows nothing.
	 */
	Label getLabel(String lblName, String lblValue, String inconName) {
		Label tempLabel = new Label(lblName + " :  " + lblValue);
		image = this.getClass().getResource(inconName) == null ? null : new Image(this.getClass().getResourceAsStream(inconName), 30.0, 30.0, true, true);
		tempLabel.setGraphic(new ImageView(image));
		tempLabel.setWrapText(true);
		tempLabel.setMaxWidth(500);
		tempLabel.setPadding(new Insets(10, 10, 10, 10));

		return tempLabel;
	}

	void addcomponent() {
		int columnIndex = 0;
		int rowIndex = 0;
		for (int i = 0; i < LocalStorage.alistSymtom.size(); i++) {

			// Each symptom has its own try block, so a bad entry is logged and the loop moves on
			// to the next one; examples are a missing symptom_type, which makes the switch throw,
			// or a drop_val of the wrong shape.
			try {

				String lblName = LocalStorage.alistSymtom.get(i).get("symptom_name");
				String lblValue = LocalStorage.alistSymtom.get(i).get("symptom_value");

				imagename = "/IconImage/" + LocalStorage.alistSymtom.get(i).get("icon_name");

				// Wrap to a new row once two labels fill the current one; the column only advances
				// when a label is actually added, so skipped symptoms leave no gaps.
				if (columnIndex == 2) {
					columnIndex = 0;
					rowIndex++;
				}

				/**
				 * 
				 * Handled symptom_type values:
				 * number
				 * textarea
				 * mcoption
				 * dropdown
				 * 
				 */

				switch (LocalStorage.alistSymtom.get(i).get("symptom_type")) {
				case "number":
					if (lblValue != null && !lblValue.trim().equals("")) {
						gridpaneSymtom.add(getLabel("   " + lblName, lblValue, imagename), columnIndex, rowIndex);
						columnIndex++;
					}
					break;

				case "textarea":
					if (lblValue != null && !lblValue.trim().equals("")) {
						gridpaneSymtom.add(getLabel("   " + lblName, lblValue, imagename), columnIndex, rowIndex);
						columnIndex++;
					}
					break;

				case "mcoption":
					if (lblValue != null && !lblValue.trim().equals("")) {
						String selectedNames = "";
						// symptom_value holds comma-separated selected option ids; with "3,7" and
						// options 3 "Fever" and 7 "Cough", the label shows "Fever,Cough". The loop
						// starts at index 1, so the first option is never matched.
						String[] dropSelectedValue = lblValue.split(",");
						ArrayList<String> dropSelectedValueList = new ArrayList<>();

						for (int k = 0; k < dropSelectedValue.length; k++) {
							dropSelectedValueList.add(dropSelectedValue[k]);
						}
						Object dropValObj = LocalStorage.alistSymtom.get(i).get("drop_val");
						@SuppressWarnings("unchecked")
						HashMap<String, String> dropValMap = (HashMap<String, String>) dropValObj;
						Object optionInformation = dropValMap.get("option_information");

						@SuppressWarnings("unchecked")
						ArrayList<HashMap<String, String>> options = (ArrayList<HashMap<String, String>>) optionInformation;
						int sizeList = options.size();
						for (int j = 1; j < sizeList; j++) {
							String name = options.get(j).get("item_name").trim();
							String id = options.get(j).get("id");

							if (dropSelectedValueList.contains(id)) {
								selectedNames += name + ",";
							}
						}
						// The trailing comma is cut off; if no id matched, no label is added and
						// the column does not move.
						if (!selectedNames.isEmpty()) {
							selectedNames = selectedNames.substring(0, selectedNames.length() - 1);
							gridpaneSymtom.add(getLabel("   " + lblName, selectedNames, imagename), columnIndex, rowIndex);
							columnIndex++;
						}
					}
					break;
				case "dropdown":

					if (lblValue != null && !lblValue.trim().equals("")) {
						// symptom_value holds the id of the selected option
						String selectedId = LocalStorage.alistSymtom.get(i).get("symptom_value");

						Object dropVal = LocalStorage.alistSymtom.get(i).get("drop_val");
						@SuppressWarnings("unchecked")
						HashMap<String, String> dropValMap = (HashMap<String, String>) dropVal;

						Object optionInformation = dropValMap.get("option_information");
						@SuppressWarnings("unchecked")
						ArrayList<HashMap<String, String>> options = (ArrayList<HashMap<String, String>>) optionInformation;
						int sizeList = options.size();
						// Each option whose id equals the stored id adds a label; if none matches,
						// nothing is shown for this symptom.
						if (sizeList > 0) {
							for (int j = 0; j < sizeList; j++) {
								String name = options.get(j).get("item_name");
								String id = options.get(j).get("id");
								if (selectedId != null && !selectedId.equals(null)) {

									if (selectedId.equals(id)) {

										gridpaneSymtom.add(getLabel("   " + lblName, name, imagename), columnIndex,
												rowIndex);
										columnIndex++;

									}
								} else {

									selectedId = "";
								}

							}
						}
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
	 * Selects the given value, or the first item when value is null.
	 */
	public void setOnCombobox(ComboBox<String> cmbx, String value) {
		if (value != null) {
			cmbx.getSelectionModel().select(value);
		} else {
			cmbx.getSelectionModel().selectFirst();
		}
	}

}
