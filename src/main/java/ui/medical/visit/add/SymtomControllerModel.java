/*
 * Builds a JavaFX form for entering symptoms. The constructor loads an FXML layout with this pane
 * as both root and controller, then adds one grid row for each symptom map in the list it was
 * given. The symptom_type of each row picks its input: a text field for number and textarea, a
 * radio-button FlowPane whose ToggleGroup is kept by symptom id for dropdown, and a
 * MultichoiseSymtom helper kept by row index for mcoption. getUiData reads those controls back
 * into a map from symptom id to value, and checkValidation checks a few fixed fields. Both loop
 * over alistSymtom by index, so the list must keep the entries it had when the rows were built.
 */
package ui.medical.visit.add;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;
import javafx.scene.text.TextFlow;

import ui.medical.visit.edit.TabpaneVisitController;
import util.utility1.DropDownModel;
import util.utility1.FileUtil;

import validation.AlertUtil;
import validation.InputValidation;

/**
 * The type parameter is only used in the argument type of intTab.
 */
public class SymtomControllerModel<FXMLController> extends BorderPane {

	@FXML
	private BorderPane borderpaneAddClinic;

	@FXML
	private BorderPane innerBorderPane;

	@FXML
	private HBox hboxAddClinic;

	@FXML
	private Button btnAddNewClinci;

	/**
	 * Holds one ToggleGroup per symptom id, in insertion order; it is filled by the dropdown radio
	 * builder and also passed to each mcoption helper.
	 */
	LinkedHashMap<String, ToggleGroup> listToggleGroup;
	public ArrayList<HashMap<String, String>> alistSymtom;
	/**
	 * Keyed by grid row index, and only filled for mcoption rows, so getUiData looks it up with
	 * the same index.
	 */
	HashMap<Integer, MultichoiseSymtom> multichoiseMap;
	@FXML
	private BorderPane borderPaneSymtom;

	@FXML
	private GridPane gridpaneSymtom;
	@FXML
	private HBox topPaneSymtom;
	@FXML
	private Label lblSymtom;

	/**
	 * Has one slot per row and gets a field for every row, but only number and textarea rows put
	 * it on the grid or read it back.
	 */
	TextField[] textNumber;
	ComboBox<DropDownModel>[] tempbox;
	ObservableList<DropDownModel> tempObserList;
	TextFlow textFlow;
	String imagename;
	Image image;
	Object objectArray;

	public SymtomControllerModel(ArrayList<HashMap<String, String>> alistSymtom)
	{

		this.alistSymtom = alistSymtom;

		// The load must come before addcomponent, because it injects gridpaneSymtom, which every
		// row is added to.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("Symtom555.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);

		try {
			fxmlLoader.load();
		}

		catch (IOException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}

		addcomponent();

		setControl();

	}

	private void setControl() {

	}

	// Builds one grid row per symptom, laid out according to its symptom_type
	void addcomponent() {
		// The arrays are sized from the list, so row i of the grid, textNumber[i] and
		// multichoiseMap key i all refer to alistSymtom.get(i).
		listToggleGroup = new LinkedHashMap<String, ToggleGroup>();
		textNumber = new TextField[alistSymtom.size()];
		tempbox = new ComboBox[alistSymtom.size()];
		multichoiseMap = new HashMap<Integer, MultichoiseSymtom>();

		for (int i = 0; i < alistSymtom.size(); i++) {
			// Any exception is logged and only that row is skipped, so one bad symptom map does
			// not stop the rest of the form. A symptom_type that matches no case leaves its row
			// empty.
			try {

				Label tempLabel = new Label("   " + alistSymtom.get(i).get("symptom_name"));
				Label lblColon = new Label("  :  ");
				String symptomValue = alistSymtom.get(i).get("symptom_value");
				if (symptomValue == null || symptomValue.equals(null)) {
					symptomValue = "";
				}
				textNumber[i] = new TextField(symptomValue);
				imagename = "/IconImage/" + alistSymtom.get(i).get("icon_name");

				// When the icon resource is missing, the image is null and the ImageView shows
				// nothing. Otherwise it is scaled to fit 30 by 30, keeping its ratio, with
				// smoothing.
				image = getClass().getResource(imagename) == null ? null : new Image(getClass().getResourceAsStream(imagename), 30.0, 30.0, true, true);
				tempLabel.setGraphic(new ImageView(image));

				String id = alistSymtom.get(i).get("symptom_id");
				String idCompalsary = alistSymtom.get(i).get("is_compulsory");

				switch (alistSymtom.get(i).get("symptom_type")) {
				case "number":

					// Only compulsory number fields get the red asterisk and the key filter from
					// InputValidation. A missing is_compulsory value throws here, and the row is
					// skipped by the catch below.
					if (idCompalsary.equals("1")) {

						Label lblAsterisk = new Label("*");
						lblAsterisk.setTextFill(Color.web("#FF0000"));
						textFlow = new TextFlow(tempLabel, lblAsterisk, lblColon);
						textNumber[i].addEventFilter(KeyEvent.KEY_TYPED, new InputValidation().onlyNumberInput(5));
					} else {
						textFlow = new TextFlow(tempLabel, lblColon);
					}
					textNumber[i].setPrefWidth(50.0);
					textNumber[i].setMaxWidth(400);
					gridpaneSymtom.add(textFlow, 0, i);
					gridpaneSymtom.add(textNumber[i], 1, i);

					break;
				case "dropdown":
					String selectID = alistSymtom.get(i).get("symptom_value");
					textFlow = new TextFlow(tempLabel, lblColon);
					// drop_val is passed on as an Object and cast back to a map holding an
					// option_information list by the radio builder.
					objectArray = alistSymtom.get(i).get("drop_val");
					HBox box = new HBox(textFlow);
					box.setAlignment(Pos.CENTER_LEFT);
					gridpaneSymtom.add(box, 0, i);

					gridpaneSymtom.add(addSymtomRadioBtn(listToggleGroup, objectArray, selectID, id), 1, i);
					break;
				case "mcoption":
					// For mcoption rows, selectID carries the symptom id and the stored value goes
					// separately as selectVal.
					selectID = alistSymtom.get(i).get("symptom_id");
					String selectVal = alistSymtom.get(i).get("symptom_value");
					textFlow = new TextFlow(tempLabel, lblColon);
					objectArray = alistSymtom.get(i).get("drop_val");
					HBox mcoptionBox = new HBox(textFlow);
					mcoptionBox.setAlignment(Pos.CENTER_LEFT);
					gridpaneSymtom.add(mcoptionBox, 0, i);
					multichoiseMap.put(i, new MultichoiseSymtom());
					gridpaneSymtom.add(multichoiseMap.get(i).addSymtomRadioBtn(listToggleGroup, objectArray, selectID,
							id, selectVal), 1, i);
					break;
				case "textarea":

					textFlow = new TextFlow(tempLabel, lblColon);
					textNumber[i].setPrefWidth(50.0);
					textNumber[i].setMaxWidth(400);
					gridpaneSymtom.add(textFlow, 0, i);
					gridpaneSymtom.add(textNumber[i], 1, i);
					break;

				}

			} catch (Exception e) {
				e.printStackTrace();
				FileUtil.printErrorLog(e);
			}

		}

	}

	/**
	 * Falls back to the first item when no value is given.
	 */
	public void setOnCombobox(ComboBox<String> cmbx, String value) {

		if (value != null) {
			cmbx.getSelectionModel().select(value);
		} else {
			cmbx.getSelectionModel().selectFirst();
		}
	}

	public void setDrowpdown(Object dropVal, String selectedId, ComboBox<DropDownModel> cmbx,
			ObservableList<DropDownModel> obsrblList) {
		// This replaces the parameter with a new list, so the caller's list is never filled; only
		// the combo box gets the items.
		obsrblList = FXCollections.observableArrayList();

		HashMap<String, String> dropMap = (HashMap<String, String>) dropVal;
		Object optionObject = dropMap.get("option_information");
		ArrayList<HashMap<String, String>> optionList = (ArrayList<HashMap<String, String>>) optionObject;
		int sizeList = optionList.size();

		if (sizeList > 0) {

			for (int j = 0; j < sizeList; j++) {
				String name = optionList.get(j).get("item_name").trim();
				String id = optionList.get(j).get("id");
				obsrblList.add(new DropDownModel(name, id));

				// If selectedId is null, the first option becomes the value and selectedId becomes
				// "", so later passes neither match nor reset it. For example, options with ids 3
				// and 7 and a null selectedId leave option 3 chosen.
				if (selectedId != null && !selectedId.equals(null)) {
					if (selectedId.equals(id)) {
						cmbx.setValue(new DropDownModel(name, id));
					}
				} else {
					selectedId = "";
					cmbx.setValue(new DropDownModel(optionList.get(0).get("item_name"), optionList.get(0).get("id")));
				}

				cmbx.setItems(obsrblList);

			}
		} else {
			// With no options, this only selects the first of any items the box already had.
			cmbx.getSelectionModel().selectFirst();
		}
	}

	FlowPane addSymtomRadioBtn(LinkedHashMap<String, ToggleGroup> listToggleGroup, Object dropVal, String selectedID,
			String symtomId) {

		FlowPane flowpane = new FlowPane();
		ToggleGroup group = new ToggleGroup();
		flowpane.setPadding(new Insets(20, 10, 10, 20));
		flowpane.setVgap(8);
		flowpane.setHgap(8);

		HashMap<String, String> dropMap = (HashMap<String, String>) dropVal;
		Object optionObject = dropMap.get("option_information");
		ArrayList<HashMap<String, String>> optionList = (ArrayList<HashMap<String, String>>) optionObject;
		int sizeList = optionList.size();

		RadioButton[] rb1 = new RadioButton[sizeList];
		if (sizeList > 0) {
			for (int j = 0; j < sizeList; j++) {
				String name = optionList.get(j).get("item_name").trim();
				String id = optionList.get(j).get("id");

				rb1[j] = new RadioButton(name);
				rb1[j].setToggleGroup(group);
				rb1[j].setUserData(id);
				flowpane.getChildren().add(rb1[j]);

				// An option named --Select-- causes the first button to be relabelled None and
				// selected. For example, with options [--Select-- id 0, Mild id 4] and selectedID
				// "4", None is selected first, then Mild, and the ToggleGroup clears None.
				if (name.equals("--Select--")) {
					name = "None";
					rb1[0].setText(name);
					rb1[0].setSelected(true);

				}
				if (selectedID != null && !selectedID.equals(null)) {
					if (id.equals(selectedID)) {
						rb1[j].setSelected(true);

					}
				} else {
					selectedID = "";
				}

			}
		}

		// The group is registered even when there are no options, so getSelectedID always finds a
		// group for a dropdown row.
		listToggleGroup.put(symtomId, group);

		flowpane.setStyle("-fx-border-color: #e2e2e2;");
		return flowpane;
	}

	public String getSelectedID(LinkedHashMap<String, ToggleGroup> listToggleGroup, String symtomID) {

		ToggleGroup group = listToggleGroup.get(symtomID);
		// If no button in the group is selected, getSelectedToggle returns null and this call
		// throws.
		return group.getSelectedToggle().getUserData().toString();
	}

	public LinkedHashMap<String, String> getUiData() {
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		String txtName = "";
		for (int i = 0; i < alistSymtom.size(); i++) {
			String id = alistSymtom.get(i).get("symptom_id");

			switch (alistSymtom.get(i).get("symptom_type")) {
			case "number":
				txtName = textNumber[i].getText();
				if (txtName != null && !txtName.isEmpty()) {
					map.put(id, txtName);
				}
				break;
			case "dropdown":

				String setId = getSelectedID(listToggleGroup, id);

				// A selected id of "0" is left out of the result, as are empty text and empty
				// mcoption values below.
				if (!setId.equals("0")) {

					map.put(id, getSelectedID(listToggleGroup, id));
				}

				break;
			case "mcoption":
				setId = multichoiseMap.get(i).getDataID();

				if (setId != null && !setId.isEmpty()) {
					map.put(id, setId);
				}

				break;
			case "textarea":
				txtName = textNumber[i].getText();
				if (txtName != null && !txtName.isEmpty()) {
					map.put(id, txtName);
				}

				break;

			}

		}

		return map;

	}

	/**
	 * Returns "0" when nothing is selected, because calling getID on the null item throws and the
	 * catch handles it.
	 */
	public String getIDClic(ComboBox<DropDownModel> cmbx) {

		try {
			DropDownModel selectedItem = cmbx.getSelectionModel().getSelectedItem();

			return selectedItem.getID();
		} catch (Exception e) {
			return "0";
		}
	}

	/**
	 * Does a reverse lookup and returns the first key whose value equals name. HashMap order is
	 * unspecified, so if two entries share a value, which key is returned is not fixed. It returns
	 * "0" when nothing matches.
	 */
	public String getIDDropdown(Object object, String name) {

		HashMap<String, String> optionMap = (HashMap<String, String>) object;
		String idKey = "0";

		for (Map.Entry<String, String> entry : optionMap.entrySet()) {
			if (entry.getValue().equals(name)) {
				return entry.getKey();
			}
		}

		return idKey;
	}

	/**
	 * Double.parseDouble accepts forms such as "12.5", "1e3" and " 7 " with surrounding spaces.
	 * Null or unparsable input is caught and gives false.
	 */
	public boolean isNumber(String input) {
		boolean ret = false;
		try {
			Double.parseDouble(input);
			ret = true;
		} catch (Exception ff) {
			return ret;
		}
		return true;
	}

	/**
	 * Only number rows with symptom_id 1 or 2 and the textarea row with id 22 are checked. On the
	 * first failure, the tab pane switches to its first tab, a warning is shown, the field gets
	 * focus and false is returned.
	 */
	public boolean checkValidation(TabPane tabpane) {

		for (int i = 0; i < alistSymtom.size(); i++) {
			String id = alistSymtom.get(i).get("symptom_id");

			switch (alistSymtom.get(i).get("symptom_type")) {
			case "number":
				if (id.equals("1") || id.equals("2")) {
					// Appending "" makes sure isEmpty is called on a non-null string.
					String txtName = textNumber[i].getText() + "";

					if (txtName.isEmpty()) {
						new AlertUtil().warningAlert("This field can not left black.");
						tabpane.getSelectionModel().select(0);
						textNumber[i].requestFocus();
						return false;
					} else if (!isNumber(txtName)) {
						tabpane.getSelectionModel().select(0);
						new AlertUtil().warningAlert("Please enter a valid number.");
						textNumber[i].requestFocus();
						return false;
					}
				}
				break;
			case "textarea":

				if (id.equals("22")) {
					String txtName = textNumber[i].getText();

					if (txtName.isEmpty()) {
						tabpane.getSelectionModel().select(0);
						new AlertUtil().warningAlert("This field can not left black.");
						textNumber[i].requestFocus();
						return false;
					}
				}
				break;

			}

		}

		return true;
	}

	public void intTab(TabpaneVisitController<FXMLController> tabpaneController) {

	}

}
