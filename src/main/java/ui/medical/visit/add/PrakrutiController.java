/*
 * Builds a questionnaire screen where each entry of LocalStorage.alistPrakruti becomes a grid row
 * with an icon label and a group of radio buttons, then saves the answers and opens the new-visit
 * screen. The constructor starts a TaskHandler in "fetch" mode, whose onPostExecute fills the grid
 * through addcomponent and addSymtomRadioBtn. Those two methods record each row's ToggleGroup and
 * FlowPane under its symptom_id. getUiData, skipPrakruti and checkValidation read both maps back
 * by the same ids and copy the chosen option ids into LocalStorage.prakrutiUiDataAlist. A "save"
 * TaskHandler then sets the patient's prakruti and opens the new visit.
 */
package ui.medical.visit.add;

import hardware.usb.AsyncTask;
import hardware.usb.ReportDialogTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.TextFlow;

import org.json.JSONObject;

import ui.main.MainUtil;
import ui.model.PatientModelUtil;

import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.utility1.DropDownModel;
import util.utility1.FileUtil;

import validation.AlertUtil;

public class PrakrutiController<FXMLController> extends BorderPane {

	/**
	 * Maps symptom_id to the ToggleGroup of its radio row, in row order; addSymtomRadioBtn fills
	 * it and getSelectedID reads it.
	 */
	LinkedHashMap<String, ToggleGroup> listToggleGroup;
	/**
	 * Maps symptom_id to the FlowPane holding its radio row, so that checkValidation can restyle
	 * the border of one particular row.
	 */
	LinkedHashMap<String, FlowPane> flowpaneGroup;
	@FXML
	private BorderPane borderpaneAddClinic;
	@FXML
	private BorderPane innerBorderPane;
	@FXML
	private HBox hboxAddClinic;
	@FXML
	private Button btnAddNewClinci;
	@FXML
	Label lblPatientName;
	@FXML
	Label lblDob;
	@FXML
	private BorderPane borderPaneSymtom;
	@FXML
	private GridPane gridpaneSymtom;
	@FXML
	private HBox topPaneSymtom;
	@FXML
	private Label lblSymtom;
	@FXML
	private Button btnSkip;
	/**
	 * Scratch fields that addcomponent overwrites for every row, so after the loop they hold only
	 * the last row's values.
	 */
	TextFlow textFlow;
	String imagename;
	Image image;
	Object objectArray;
	private MainUtil mainUtil;

	/**
	 * The fetch task's onPostExecute reads gridpaneSymtom, the labels and both maps, which exist
	 * only after init and fxmlLoader.load below.
	 */
	public PrakrutiController() {
		new TaskHandler("fetch").execute();
		init();
		// This object is both root and controller, so the @FXML fields are injected into this
		// instance; if loading fails, the error is logged and the pane stays empty.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("Prakruti.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			FileUtil.printErrorLog(exception);
		}
	}

	private void init() {
		flowpaneGroup = new LinkedHashMap<String, FlowPane>();
		listToggleGroup = new LinkedHashMap<>();
		GetAndSet.setWindowStatus(1);
	}

	private void setControl() {

		

	}

	/**
	 * Row i of alistPrakruti becomes grid row i: column 0 holds the name with a 30x30 icon from
	 * /IconImage/ plus icon_name (none when that resource is missing), and column 1 holds the radio
	 * FlowPane. If one row throws, the error is logged, the rest of that row is skipped and the loop
	 * goes on.
	 */
	void addcomponent() {
		for (int i = 0; i < LocalStorage.alistPrakruti.size(); i++) {

			try {
				Label tempLabel = new Label("   " + LocalStorage.alistPrakruti.get(i).get("symptom_name"));
				imagename = "/IconImage/" + LocalStorage.alistPrakruti.get(i).get("icon_name");
				image = getClass().getResource(imagename) == null ? null : new Image(getClass().getResourceAsStream(imagename), 30, 30, true, true);
				tempLabel.setGraphic(new ImageView(image));
				String id = LocalStorage.alistPrakruti.get(i).get("symptom_id");
				String selectID = LocalStorage.alistPrakruti.get(i).get("symptom_value");
				Label colonLabel = new Label(" : ");
				textFlow = new TextFlow(tempLabel, colonLabel);
				// drop_val is passed on untyped; addSymtomRadioBtn casts it to a map that holds
				// option_information.
				objectArray = LocalStorage.alistPrakruti.get(i).get("drop_val");
				HBox box = new HBox(textFlow);
				box.setAlignment(Pos.CENTER_LEFT);
				gridpaneSymtom.add(box, 0, i);

				gridpaneSymtom.add(addSymtomRadioBtn(listToggleGroup, objectArray, selectID, id), 1, i);

			} catch (Exception e) {
				e.printStackTrace();
				FileUtil.printErrorLog(e);
			}

		}

	}

	/**
	 * Returns the user data of the selected radio in that symptom's group, which is the option id
	 * that addSymtomRadioBtn set, or "0" (unanswered) when none is selected.
	 */
	public String getSelectedID(LinkedHashMap<String, ToggleGroup> listToggleGroup, String symtomID) {
		ToggleGroup group = listToggleGroup.get(symtomID);
		return group.getSelectedToggle() == null ? "0" : group.getSelectedToggle().getUserData().toString();
	}

	/**
	 * Makes one RadioButton per option, with the trimmed item_name as its text and the id as its
	 * user data, all in one ToggleGroup. It registers the group and the pane under symtomId and
	 * paints the pane's border grey.
	 */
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
				// A "--Select--" option relabels and selects rb1[0], not rb1[j], so the
				// placeholder is expected to be the first option.
				if (name.equals("--Select--")) {
					name = "None";
					rb1[0].setText(name);
					rb1[0].setSelected(true);
				}

				// A later match on selectedID replaces the placeholder, because the group allows
				// one selection; for options [--Select-- id "0", A id "3"] and selectedID "3",
				// None is selected first and then A.
				if (selectedID != null && !selectedID.equals(null)) {
					if (id.equals(selectedID)) {
						rb1[j].setSelected(true);
					}
				} else {
					selectedID = "";
				}

			}

		}
		listToggleGroup.put(symtomId, group);
		flowpane.setStyle("-fx-border-color: #e2e2e2;");
		flowpaneGroup.put(symtomId, flowpane);
		return flowpane;
	}

	/**
	 * Fills cmbx with a DropDownModel for each option and selects a new model with the matching
	 * name and id, or the first option when selectedId is null. The obsrblList parameter is
	 * replaced by a fresh list, so the caller's list is not filled.
	 */
	public void setDrowpdown(Object dropVal, String selectedId, ComboBox<DropDownModel> cmbx,
			ObservableList<DropDownModel> obsrblList) {
		obsrblList = FXCollections.observableArrayList();
		HashMap<String, String> dropMap = (HashMap<String, String>) dropVal;
		Object optionObject = dropMap.get("option_information");
		ArrayList<HashMap<String, String>> optionList = (ArrayList<HashMap<String, String>>) optionObject;
		int sizeList = optionList.size();
		if (sizeList > 0) {
			for (int j = 0; j < sizeList; j++) {
				String name = optionList.get(j).get("item_name");
				String id = optionList.get(j).get("id");
				obsrblList.add(new DropDownModel(name, id));
				if (selectedId != null && !selectedId.equals(null)) {
					if (selectedId.equals(id)) {
						cmbx.setValue(new DropDownModel(name, id));
					}
				} else {
					selectedId = "";
					cmbx.setValue(
							new DropDownModel(optionList.get(0).get("item_name"), optionList.get(0).get("id")));
				}

				cmbx.setItems(obsrblList);
			}
		} else {
			// With no options, only selectFirst is tried on whatever items cmbx already has.
			cmbx.getSelectionModel().selectFirst();
		}
	}

	/**
	 * When every row has an answer, it saves straight away; otherwise it saves the same way only
	 * if the confirmation returns 1. Both paths rebuild prakrutiUiDataAlist from scratch, keyed by
	 * symptom_id in list order.
	 */
	@FXML
	public void getUiData() {
		if (checkValidation()) {
			LocalStorage.prakrutiUiDataAlist = new LinkedHashMap<String, String>();
			for (int i = 0; i < LocalStorage.alistPrakruti.size(); i++) {
				String id = LocalStorage.alistPrakruti.get(i).get("symptom_id");
				LocalStorage.prakrutiUiDataAlist.put(id, getSelectedID(listToggleGroup, id));

			}
			new TaskHandler("save").execute();
			GetAndSet.setVisitModeType("new");
		} else {
			if (new AlertUtil(null).logoutAlert(
					"Please fill the complete questionnaire to get the prakruti. Are you sure you want to proceed ?") == 1) {
				LocalStorage.prakrutiUiDataAlist = new LinkedHashMap<String, String>();
				for (int i = 0; i < LocalStorage.alistPrakruti.size(); i++) {
					String id = LocalStorage.alistPrakruti.get(i).get("symptom_id");
					LocalStorage.prakrutiUiDataAlist.put(id, getSelectedID(listToggleGroup, id));

				}
				new TaskHandler("save").execute();
				GetAndSet.setVisitModeType("new");

			}

		}

	}

	/**
	 * Returns "0" when nothing is selected: getSelectedItem then gives null, and the exception
	 * from getID is caught here.
	 */
	public String getIDCombobox(ComboBox<DropDownModel> cmbx) {
		try {

			DropDownModel selectedItem = cmbx.getSelectionModel().getSelectedItem();
			return selectedItem.getID();
		} catch (Exception e) {
			return "0";

		}

	}

	/**
	 * The option id "0" marks an unanswered row. The check stops at the first such row: it paints
	 * that row red, focuses its selected radio if it has one and returns false. Rows before it go back to grey,
	 * and rows after it keep their old style.
	 */
	public boolean checkValidation() {

		for (int i = 0; i < LocalStorage.alistPrakruti.size(); i++) {
			String id = LocalStorage.alistPrakruti.get(i).get("symptom_id");
			String selectId = getSelectedID(listToggleGroup, id);
			if (selectId.equals("0")) {
				RadioButton selectedRadioButton = (RadioButton) listToggleGroup.get(id).getSelectedToggle();
				flowpaneGroup.get(id).setStyle("-fx-border-color: red;");
				if (selectedRadioButton != null) selectedRadioButton.requestFocus();
				return false;
			}
			flowpaneGroup.get(id).setStyle("-fx-border-color: #e2e2e2;");
		}
		return true;
	}

	/**
	 * Goes back to the "add_patient" home page only when the confirmation returns 1; mainUtil must
	 * already be set through initMainUtil.
	 */
	@FXML
	private void backAction() {
		if (new AlertUtil(null).logoutAlert("Changes have not been saved. Are you sure you want to go back?") == 1) {
			mainUtil.showHomePageDoctor("add_patient");
		}

	}

	/**
	 * Saves the current selections without validating them or asking for confirmation.
	 */
	@FXML
	private void skipPrakruti() {

		LocalStorage.prakrutiUiDataAlist = new LinkedHashMap<String, String>();
		for (int i = 0; i < LocalStorage.alistPrakruti.size(); i++) {
			String id = LocalStorage.alistPrakruti.get(i).get("symptom_id");
			LocalStorage.prakrutiUiDataAlist.put(id, getSelectedID(listToggleGroup, id));

		}
		new TaskHandler("save").execute();
		GetAndSet.setVisitModeType("new");

	}

	/**
	 * The mode decides the work: "fetch" loads the questions and builds the UI in onPostExecute, while "save" calls
	 * patientModel with prakruti_determination_questions_save in the background. onPreExecute
	 * opens a ReportDialogTask on mainUtil.primaryStage, and the finally block closes it.
	 */
	class TaskHandler extends AsyncTask {

		ReportDialogTask dialogTask;
		JSONObject jsonObject;
		int status;
		String mode;

		TaskHandler(String mode) {
			this.mode = mode;
		}

		@Override
		public void onPreExecute() {
			dialogTask = new ReportDialogTask(mainUtil.primaryStage);
		}

		@Override
		public void doInBackground() {
			if (mode.equals("fetch")) {
				// this patient's questions and answers, not those left by another patient's questionnaire
				new PatientModelUtil().patientModel("prakruti_determination_questions", new LinkedHashMap<String, String>());
			}
			if (mode.equals("save")) {
				try {
					// If this call throws, jsonObject stays null; the later getInt then throws
					// inside onPostExecute's try, whose catch tells the user, and the finally block
					// still closes the dialog.
					jsonObject = new PatientModelUtil().patientModel("prakruti_determination_questions_save",
							new LinkedHashMap<String, String>());
				} catch (Exception e) {

				}

			}

		}

		@Override
		public void onPostExecute() {
			try {
				if (mode.equals("fetch")) {
					addcomponent();
					setControl();

					lblPatientName.setText("Patient Name  :  " + GetAndSet.getPatientFullNM());
					lblDob.setText("Date of birth  :  " + GetAndSet.getPatientDOB());
				}
				if (mode.equals("save")) {
				
					// Both status branches store patient_prakruti and open the new visit; status 1
					// also prints the stored value.
					int status = jsonObject.getInt("status");
					if (status == 1) {
						GetAndSet.setPatinetPrakruti(jsonObject.getString("patient_prakruti"));
						
						System.out.println(GetAndSet.getPatinetPrakruti());
						mainUtil.showNewVisit("");
					}else {
						GetAndSet.setPatinetPrakruti(jsonObject.getString("patient_prakruti"));
						mainUtil.showNewVisit("");
					}
				}
			} catch (Exception e) {
				new AlertUtil().warningAlert(GetAndSet.getServerErrorStatus() == 1 ? "No internet connection is available."
						: "Technical error. Please contact Example Health Customer Care.");
			} finally {
				// Runs whatever happened above, so the progress dialog and its timeline are always
				// stopped.
				dialogTask.close();
				dialogTask.timeline.stop();
			}

		}

		@Override
		public void progressCallback(Object... params) {

		}
	}

	/**
	 * Must be called before backAction, and before any TaskHandler reaches onPreExecute, since
	 * both dereference mainUtil.
	 */
	public void initMainUtil(MainUtil mainUtil) {
		this.mainUtil = mainUtil;
	}

}
