/*
 * Builds a medicine-entry form inside a BorderPane laid out by Med.fxml. It fills its combo boxes
 * from lists held in LocalStorage and turns the user's entries into one key/value map per
 * medicine. The constructor loads the FXML, and initialize then binds the stored lists to the
 * combo boxes and attaches listeners that record each chosen id in the id fields. Choosing a
 * medicine type rebuilds the quantity list and, unless the type id is 6, lays the grid out again
 * with medicineUi. pudiUi is an alternative layout with ingredient buttons, and getUiData reads
 * the controls and recorded ids when called.
 */
package ui.medical.visit.view;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

import util.collection.LocalStorage;
import util.utility.ComboboxObject;
import util.utility1.StringUtil;

public class MedController<FXMLController> extends BorderPane {

	/**
	 * One button per entry of LocalStorage.alistMedIngredients, created by pudiUi; each button's
	 * id is its index both here and in that list, which NumberButtonHandler relies on.
	 */
	Button[] btn;
	@FXML
	private BorderPane borderPanePrescription;
	@FXML
	private GridPane gridpaneMain;
	@FXML
	private Label lblMedType;
	@FXML
	private Label lblMedName;
	@FXML
	private Label lblCompany;
	@FXML
	private Label lblQuantity;
	@FXML
	private Label lblTiming;
	@FXML
	private Label lblInAddition;
	@FXML
	private CheckBox chbxInventory;
	@FXML
	private ComboBox<ComboboxObject> cmbxMedType;
	@FXML
	private ComboBox<ComboboxObject> cmbxCompany;
	@FXML
	private TextArea txtInAddition;
	@FXML
	private Label lblDuration;
	@FXML
	private TextField txtQuantity;
	@FXML
	private TextField txtDuration;
	@FXML
	private ComboBox<ComboboxObject> cmbxQuantity;
	@FXML
	private TextField txtMedName;
	@FXML
	private CheckBox chbxMorning;
	@FXML
	private CheckBox chbxAfternoon;
	@FXML
	private CheckBox chbxEvening;
	@FXML
	HBox hboxTiming;
	@FXML
	private CheckBox chbxNight;
	Label lblListOfPudi;
	Label lblDescription;
	Label lblInGredient;
	ComboBox<ComboboxObject> cmbxListOfpudi;
	TextArea txtDescription;
	FlowPane flowPane;
	/**
	 * Ids of the current selections in the company, medicine type, quantity and pudi combo boxes,
	 * written by the selection listeners; each stays 0 until its listener first sees a non-null
	 * selection.
	 */
	int idCompany;
	int idMedType;
	int idQuantity;
	int idPudi;

	ObservableList<ComboboxObject> listCompany;
	ObservableList<ComboboxObject> listQuantityType;
	ObservableList<ComboboxObject> listMedType;
	ObservableList<ComboboxObject> listPudies;

	public MedController() {
		// This object is both root and controller, so the @FXML fields are injected by load and
		// can only be used after it returns; an IOException is rethrown unchecked, so a missing
		// Med.fxml fails construction.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("Med.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		}

		catch (IOException exception) {
			throw new RuntimeException(exception);
		}
		initialize();
	}

	/**
	 * Order matters: addUiData fills the observable lists before setControl hands them to the
	 * combo boxes and attaches the listeners.
	 */
	public void initialize() {
		txtDescription = new TextArea();
		addUiData();
		setControl();
	}

	private void intComp() {
	}

	/**
	 * Sizing shared by both layouts; cmbxListOfpudi is touched here too, so it must already be set
	 * when either layout method runs.
	 */
	private void setuiControl() {

		txtDescription.setPrefHeight(20);
		txtInAddition.setPrefHeight(20);
		txtQuantity.setPrefHeight(5);
		txtQuantity.setPrefWidth(10);
		cmbxListOfpudi.setPrefWidth(100);
		txtDuration.setPrefWidth(20);
		gridpaneMain.setVgap(5);
		gridpaneMain.setHgap(5);
		gridpaneMain.autosize();
	}

	/**
	 * Lays out the pudi variant: the pudi combo box, ingredient buttons in flowPane and the
	 * description area, then wires the pudi listener. cmbxListOfpudi, lblListOfPudi,
	 * lblInGredient, lblDescription and flowPane must be set beforehand, and the grid is not
	 * cleared first.
	 */
	public void pudiUi() {
		intComp();
		setuiControl();

		// The selection is made before pudiActionListner attaches its listener, so this initial
		// choice does not fire it.
		cmbxListOfpudi.getSelectionModel().selectFirst();

		gridpaneMain.add(lblMedType, 0, 0);
		gridpaneMain.add(lblListOfPudi, 2, 0);
		gridpaneMain.add(lblMedName, 5, 0);

		gridpaneMain.add(cmbxMedType, 0, 1);
		GridPane.setColumnSpan(cmbxMedType, 1);
		gridpaneMain.add(cmbxListOfpudi, 2, 1);
		GridPane.setColumnSpan(cmbxListOfpudi, 2);

		gridpaneMain.add(txtMedName, 5, 1);
		GridPane.setColumnSpan(txtMedName, 3);
		gridpaneMain.add(lblInGredient, 0, 2);
		GridPane.setColumnSpan(lblInGredient, 2);
		gridpaneMain.add(lblDescription, 2, 2);
		GridPane.setColumnSpan(lblDescription, 3);
		gridpaneMain.add(lblInAddition, 5, 2);
		GridPane.setColumnSpan(lblInAddition, 3);

		gridpaneMain.add(flowPane, 0, 3);

		GridPane.setRowSpan(flowPane, 4);
		GridPane.setColumnSpan(flowPane, 2);

		int i = 0;
		btn = new Button[LocalStorage.alistMedIngredients.size()];

		for (i = 0; i < LocalStorage.alistMedIngredients.size(); i++) {
			String name = LocalStorage.alistMedIngredients.get(i).get("med_name");

			btn[i] = new Button(name);
			btn[i].setId(i + "");
			btn[i].setOnAction(new NumberButtonHandler());
			flowPane.getChildren().add(btn[i]);
		}

		gridpaneMain.add(txtDescription, 2, 3);
		GridPane.setColumnSpan(txtDescription, 3);

		gridpaneMain.add(txtInAddition, 5, 3);
		GridPane.setColumnSpan(txtInAddition, 3);

		gridpaneMain.add(lblQuantity, 2, 4);
		gridpaneMain.add(lblDuration, 4, 4);
		gridpaneMain.add(lblTiming, 5, 4);

		gridpaneMain.add(txtQuantity, 2, 6);

		gridpaneMain.add(cmbxQuantity, 3, 6);

		gridpaneMain.add(txtDuration, 4, 6);

		gridpaneMain.add(hboxTiming, 5, 6);
		gridpaneMain.add(chbxInventory, 2, 7);

		// Only the last requestFocus takes effect, so the medicine type box ends up focused.
		txtDuration.requestFocus();
		cmbxMedType.requestFocus();
		gridpaneMain.setPrefSize(300, 300);
		pudiActionListner();

	}

	public void medicineUi() {
		intComp();
		setuiControl();

		// Clearing first removes the previous layout, including the pudi controls; adding a node
		// that is already a child of the grid would throw IllegalArgumentException.
		gridpaneMain.getChildren().clear();
		lblMedName.setText("Name of Medicine *");
		gridpaneMain.add(lblMedType, 0, 0);
		gridpaneMain.add(lblMedName, 2, 0);
		gridpaneMain.add(lblCompany, 5, 0);

		gridpaneMain.add(cmbxMedType, 0, 1);
		GridPane.setColumnSpan(cmbxMedType, 1);
		gridpaneMain.add(txtMedName, 2, 1);
		gridpaneMain.add(cmbxCompany, 5, 1);
		GridPane.setColumnSpan(cmbxCompany, 3);

		gridpaneMain.add(lblQuantity, 0, 2);

		gridpaneMain.add(lblDuration, 2, 2);
		gridpaneMain.add(lblTiming, 3, 2);
		gridpaneMain.add(lblInAddition, 4, 2);

		gridpaneMain.add(txtQuantity, 0, 3);
		gridpaneMain.add(cmbxQuantity, 1, 3);

		gridpaneMain.add(txtDuration, 2, 3);
		gridpaneMain.add(hboxTiming, 3, 3);
		gridpaneMain.add(txtInAddition, 4, 3);
		gridpaneMain.add(chbxInventory, 0, 4);

		txtDuration.requestFocus();
		cmbxMedType.requestFocus();

	}

	/**
	 * Items are selected before actionListner attaches the listeners, so these first selections
	 * leave idCompany, idMedType and idQuantity at 0 until the user changes them.
	 */
	private void setControl() {
		cmbxCompany.setItems(listCompany);

		cmbxQuantity.setItems(listQuantityType);

		cmbxMedType.setItems(listMedType);

		txtDuration.setPromptText("Days");

		cmbxCompany.getSelectionModel().selectFirst();
		cmbxMedType.getSelectionModel().selectFirst();
		cmbxQuantity.getSelectionModel().selectFirst();

		actionListner();

	}

	private void pudiActionListner() {
		// Change listner for Medicine Pudi Selection
		cmbxListOfpudi.getSelectionModel().selectedItemProperty()
				.addListener(new ChangeListener<ComboboxObject>() {
					@Override
					public void changed(ObservableValue<? extends ComboboxObject> observable, ComboboxObject oldValue,
							ComboboxObject newValue) {
						if (newValue != null) {
							idPudi = newValue.getid();

							int index = cmbxListOfpudi.getSelectionModel().getSelectedIndex();

							// Index 0 is the --Select-- entry added in localData, so each real
							// entry sits one higher than its position in alistMedPudies; index 3
							// reads entry 2. Choosing the placeholder clears only the description
							// and leaves the name.
							if (index != 0) {
								index--;
								String strDescription = LocalStorage.alistMedPudies.get(index).get("med_description");
								String strMedName = LocalStorage.alistMedPudies.get(index).get("med_name");

								txtDescription.setText(strDescription);
								txtMedName.setText(strMedName);
							} else {
								txtDescription.setText("");
							}
						}

					}
				});

	}

	private void actionListner() {
		cmbxCompany.getSelectionModel().selectedItemProperty()
				.addListener(new ChangeListener<ComboboxObject>() {
					@Override
					public void changed(ObservableValue<? extends ComboboxObject> observable, ComboboxObject oldValue,
							ComboboxObject newValue) {
						if (newValue != null) {
							idCompany = newValue.getid();
						}

					}
				});

		cmbxQuantity.getSelectionModel().selectedItemProperty()
				.addListener(new ChangeListener<ComboboxObject>() {
					@Override
					public void changed(ObservableValue<? extends ComboboxObject> observable, ComboboxObject oldValue,
							ComboboxObject newValue) {
						if (newValue != null) {
							idQuantity = newValue.getid();
						}

					}
				});

		cmbxMedType.getSelectionModel().selectedItemProperty()
				.addListener(new ChangeListener<ComboboxObject>() {
					@Override
					public void changed(ObservableValue<? extends ComboboxObject> observable, ComboboxObject oldValue,
							ComboboxObject newValue) {
						if (newValue == null) {
							return;
						}
						idMedType = newValue.getid();

						// The index lines up with alistMedTypes because localData built
						// listMedType from that list in the same order.
						int index = cmbxMedType.getSelectionModel().getSelectedIndex();

						// quan_id_string lists the quantity ids allowed for this type,
						// comma-separated; with "2,5" and quantity types 1, 2 and 5, the new list
						// holds 2 and 5 in the order of alistMedQuantityTypes. A non-numeric id
						// throws NumberFormatException.
						ArrayList<String> quantityIds = StringUtil
								.commSeparateArraList(LocalStorage.alistMedTypes.get(index).get("quan_id_string"));
						listQuantityType = FXCollections.observableArrayList();

						for (int i = 0; i < LocalStorage.alistMedQuantityTypes.size(); i++) {
							int id = 0;
							String quantityId = LocalStorage.alistMedQuantityTypes.get(i).get("quantity_id");
							for (int k = 0; k < quantityIds.size(); k++) {
								id = Integer.parseInt(quantityIds.get(k));

								if (id == Integer.parseInt(quantityId)) {
									String name = LocalStorage.alistMedQuantityTypes.get(i).get("quantity_name");
									listQuantityType.add(new ComboboxObject(name, id));
								}
							}
						}

						// Replacing the items and selecting the first fires the quantity listener,
						// which keeps idQuantity in step with the new list.
						cmbxQuantity.setItems(listQuantityType);
						cmbxQuantity.getSelectionModel().selectFirst();

						// For type id 6 the current layout is kept; any other type rebuilds the
						// grid through medicineUi.
						if (idMedType != 6) {
							medicineUi();
						}

					}
				});
	}

	private void addUiData() {
		localData();
	}

	/**
	 * Appends one map to mapList only when the medicine name is non-empty, and otherwise leaves
	 * the list unchanged. Timing codes 1 to 4 stand for morning, afternoon, evening and night, so
	 * morning plus night gives "1,4," before StringUtil.stringLastCommaReomve. Text fields are
	 * stored exactly as typed.
	 */
	public void getUiData(ArrayList<LinkedHashMap<String, String>> mapList) {
		String time = "";
		String inventry = "0";
		if (!txtMedName.getText().isEmpty()) {
			if (chbxMorning.isSelected()) {
				time += 1 + ",";
			}

			if (chbxAfternoon.isSelected()) {
				time += 2 + ",";
			}
			if (chbxEvening.isSelected()) {
				time += 3 + ",";
			}
			if (chbxNight.isSelected()) {
				time += 4 + ",";
			}
			if (chbxInventory.isSelected()) {
				inventry = "1";
			} else {
				inventry = "0";
			}

			time = StringUtil.stringLastCommaReomve(time);
			LinkedHashMap<String, String> map = new LinkedHashMap<>();

			map.put("med_name", txtMedName.getText());
			map.put("med_type_id", idMedType + "");
			map.put("med_company_id", idCompany + "");
			map.put("med_quantity_digit", txtQuantity.getText());
			map.put("med_quantity_type", idQuantity + "");
			map.put("med_duration", txtDuration.getText());
			map.put("med_in_addition", txtInAddition.getText());
			map.put("med_description", txtDescription.getText());
			map.put("med_timing", time);
			map.put("inventory_entry", inventry);
			mapList.add(map);

		}

	}

	/**
	 * Converts each stored list into ComboboxObject entries; ids go through Integer.parseInt, so a
	 * non-numeric id throws NumberFormatException out of the constructor.
	 */
	private void localData() {
		listCompany = FXCollections.observableArrayList();
		listQuantityType = FXCollections.observableArrayList();
		listMedType = FXCollections.observableArrayList();
		listPudies = FXCollections.observableArrayList();
		for (int i = 0; i < LocalStorage.alistMedCompanys.size(); i++) {
			String id = LocalStorage.alistMedCompanys.get(i).get("company_id");
			String name = LocalStorage.alistMedCompanys.get(i).get("company_name");
			listCompany.add(new ComboboxObject(name, Integer.parseInt(id)));
		}

		// Only the first quantity type is loaded at start, and an empty alistMedQuantityTypes
		// throws IndexOutOfBoundsException; the full list for a type is built later by the
		// medicine type listener.
		for (int i = 0; i < 1; i++) {
			String id = LocalStorage.alistMedQuantityTypes.get(i).get("quantity_id");
			String name = LocalStorage.alistMedQuantityTypes.get(i).get("quantity_name");
			listQuantityType.add(new ComboboxObject(name, Integer.parseInt(id)));
		}

		for (int i = 0; i < LocalStorage.alistMedTypes.size(); i++) {
			String id = LocalStorage.alistMedTypes.get(i).get("medicine_id");
			String name = LocalStorage.alistMedTypes.get(i).get("medicine_type");
			listMedType.add(new ComboboxObject(name, Integer.parseInt(id)));
		}

		// The placeholder at index 0 is what the pudi listener offsets for; pudi entries take
		// their id from med_type_id.
		listPudies.add(new ComboboxObject("--Select--", 1));
		for (int i = 0; i < LocalStorage.alistMedPudies.size(); i++) {
			String id = LocalStorage.alistMedPudies.get(i).get("med_type_id");
			String name = LocalStorage.alistMedPudies.get(i).get("med_name");
			listPudies.add(new ComboboxObject(name, Integer.parseInt(id)));
		}

	}

	/**
	 * Appends the clicked ingredient's name and default quantity to the description; with
	 * description "A", name "X" and default_qty "5", the text becomes "A X (5)".
	 */
	class NumberButtonHandler implements EventHandler<ActionEvent> {

		@Override
		public void handle(ActionEvent event) {
			Button src = (Button) event.getSource();

			for (int i = 0; i < btn.length; i++) {

				if (src == btn[i]) {

					// The button id is its index in alistMedIngredients, as set when pudiUi
					// created it.
					int id = Integer.parseInt(btn[i].getId());

					String strQuantity = LocalStorage.alistMedIngredients.get(id).get("default_qty");

					String strMedName = LocalStorage.alistMedIngredients.get(id).get("med_name");
					String description = txtDescription.getText() + " " + strMedName + " " + "(" + strQuantity + ")";

					txtDescription.setText(description);
				}

			}
		}
	}

}
