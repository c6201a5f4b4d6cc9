/*
 * Shows a prakruti questionnaire as one row per question, each with a label, an optional icon and
 * a group of radio options, and saves the answers in the background. The constructor starts a
 * fetch task, sets up the maps and loads Prakruti.fxml with this object as root and controller.
 * When the fetch finishes, addcomponent builds the rows from LocalStorage.alistPrakruti. Each row
 * registers its ToggleGroup and FlowPane under the symptom id, and getSelectedID, checkValidation
 * and the save paths look them up by that id. Saving, skipping and going back store answers in
 * LocalStorage.prakrutiUiDataAlist or return to the doctor home page through mainUtil, so
 * initMainUtil must be called first.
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
import javafx.scene.Node;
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

public class UpdatePrakruti<FXMLController> extends BorderPane {

    LinkedHashMap<String, ToggleGroup> listToggleGroup;     // symptom id and group
    LinkedHashMap<String, FlowPane> flowpaneGroup;  // symptom id and its flowpane
    @FXML
    private BorderPane borderpaneAddClinic;
    @FXML
    private BorderPane innerBorderPane;
    @FXML
    private HBox hboxAddClinic;
    @FXML
    private Button btnAddNewClinci;
    @FXML
    private Button btnSkip;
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
    /**
     * Scratch fields reused for each row in addcomponent; after the loop they hold only the last
     * row's values.
     */
    TextFlow textFlow;
    String imagename;
    Image image;
    Object objectArray;
    /**
     * Set by initMainUtil; backAction, getUiData and the save task's onPostExecute call methods on
     * it, so it must be set before those run.
     */
    private MainUtil mainUtil;

    public UpdatePrakruti() {
        // The fetch task's onPostExecute fills gridpaneSymtom and listToggleGroup, so it relies on
        // init and the FXML load below having already run.
        new TaskHandler("fetch").execute();

        init();
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("Prakruti.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        try {
            fxmlLoader.load();
        } catch (IOException exception) {
            exception.printStackTrace();
            FileUtil.printErrorLog(exception);
        }
        setControl();

    }

    private void init() {

        flowpaneGroup = new LinkedHashMap();
        listToggleGroup = new LinkedHashMap();
        // Window status 1 is set while this screen is open; the save task's onPostExecute resets
        // it to 0.
        GetAndSet.setWindowStatus(1);
    }

    private void setControl() {
    }

    @FXML
    private void backAction() {
        // Navigates only when the confirmation returns 1; no answers are written to LocalStorage
        // on this path.
        if (new AlertUtil(null).logoutAlert("Changes have not been saved. Are you sure you want to go back?") == 1) {

            mainUtil.showHomePageDoctor("add_patient");

        }
    }

    @FXML
    private void skipPrakruti() {
        // Records every question's current choice without validation, with "0" for unanswered
        // ones, then saves; the save task's onPostExecute does the navigation.
        LocalStorage.prakrutiUiDataAlist = new LinkedHashMap();
        for (int i = 0; i < LocalStorage.alistPrakruti.size(); i++) {
            String id = LocalStorage.alistPrakruti.get(i).get("symptom_id");
            LocalStorage.prakrutiUiDataAlist.put(id, getSelectedID(listToggleGroup, id));
        }
        new TaskHandler("save").execute();
        GetAndSet.setVisitModeType("new");
    }
// End of Skip Actionfn

    void addcomponent() {

        for (int i = 0; i < LocalStorage.alistPrakruti.size(); i++) {
            try {
                     //create lable
                Label tempLabel = new Label("   " + LocalStorage.alistPrakruti.get(i).get("symptom_name"));
                // Image code
                imagename = "/IconImage/" + LocalStorage.alistPrakruti.get(i).get("icon_name");
                // A missing icon resource gives a null image, so the ImageView is empty rather
                // than the row failing.
                image = getClass().getResource(imagename) == null ? null : new Image(getClass().getResourceAsStream(imagename), 30.0, 30.0, true, true);
                tempLabel.setGraphic(new ImageView(image));
                String id = LocalStorage.alistPrakruti.get(i).get("symptom_id");
                String selectID = LocalStorage.alistPrakruti.get(i).get("symptom_value");
                Label colonLabel = new Label(" : ");
                textFlow = new TextFlow(tempLabel, colonLabel);
                objectArray = LocalStorage.alistPrakruti.get(i).get("drop_val");
                HBox box = new HBox(textFlow);
                box.setAlignment(Pos.CENTER_LEFT);
                // Column 0 holds the label and column 1 the options, both on grid row i, so row
                // order follows the list order.
                gridpaneSymtom.add(box, 0, i);
                gridpaneSymtom.add(addSymtomRadioBtn(listToggleGroup, objectArray, selectID, id), 1, i);
            } catch (Exception e) {
                e.printStackTrace();
                FileUtil.printErrorLog(e);
            }
        }
    }

    /**
     * Returns the option id stored as user data on the selected radio button, or "0" when nothing
     * is selected; symtomID must already have a group registered by addSymtomRadioBtn.
     */
    public String getSelectedID(LinkedHashMap<String, ToggleGroup> listToggleGroup, String symtomID) {
        ToggleGroup group = listToggleGroup.get(symtomID);
        return group.getSelectedToggle() == null ? "0" : group.getSelectedToggle().getUserData().toString();
    }

    /**
     * Builds one radio button per entry of dropVal's option_information list, with the trimmed
     * item_name as text and id as user data, all in one ToggleGroup so only one can be on. Because
     * a later selection replaces an earlier one in the group, a saved answer wins over the None
     * default. Example: options --Select-- then one with id 3, selectedID "3": the first button
     * becomes None and selected, then the second is selected and None is cleared.
     */
    FlowPane addSymtomRadioBtn(LinkedHashMap<String, ToggleGroup> listToggleGroup, Object dropVal, String selectedID, String symtomId) {
        FlowPane flowpane = new FlowPane();
        ToggleGroup group = new ToggleGroup();

        flowpane.setPadding(new Insets(20, 10, 10, 20));
        flowpane.setVgap(8);
        flowpane.setHgap(8);

        HashMap<String, String> dropMap = (HashMap) dropVal;
        Object optionObject = dropMap.get("option_information");
        ArrayList<HashMap<String, String>> optionList = (ArrayList) optionObject;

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

                // The placeholder is shown as None and preselected; the text and selection are
                // applied to rb1[0], which is the current button only when the placeholder comes
                // first.
                if (name.equals("--Select--")) {
                    name = "None";
                    rb1[0].setText(name);
                    rb1[0].setSelected(true);

                }
                // A null selectedID becomes an empty string, so later iterations compare ids
                // against "" without a null check.
                if (selectedID == null || selectedID.equals(null)) {
                    selectedID = "";
                } else if (id.equals(selectedID)) {
                    rb1[j].setSelected(true);
                }
            }
        }
        // Putting under the symptom id replaces any earlier group and pane for the same id, so
        // with duplicate ids only the last row is reachable by lookups.
        listToggleGroup.put(symtomId, group);
        flowpane.setStyle("-fx-border-color: #e2e2e2;");
        flowpaneGroup.put(symtomId, flowpane);
        return flowpane;
    }

    /**
     * Fills cmbx from the same option_information structure; the passed obsrblList is replaced by
     * a new list, so the caller's list stays unfilled. A null selectedId sets the first option as
     * value, otherwise the option with the matching id is set. With no options, only selectFirst
     * is called on the combo's current items.
     */
    public void setDrowpdown(Object dropVal, String selectedId, ComboBox<DropDownModel> cmbx, ObservableList<DropDownModel> obsrblList) {
        obsrblList = FXCollections.observableArrayList();
        HashMap<String, String> dropMap = (HashMap) dropVal;
        Object optionObject = dropMap.get("option_information");
        ArrayList<HashMap<String, String>> optionList = (ArrayList) optionObject;
        int sizeList = optionList.size();
        if (sizeList > 0) {
            for (int j = 0; j < sizeList; j++) {
                String name = optionList.get(j).get("item_name");
                String id = optionList.get(j).get("id");
                obsrblList.add(new DropDownModel(name, id));
                if (selectedId == null || selectedId.equals(null)) {
                    selectedId = "";
                    cmbx.setValue(new DropDownModel(optionList.get(0).get("item_name"), optionList.get(0).get("id")));
                } else if (selectedId.equals(id)) {
                    cmbx.setValue(new DropDownModel(name, id));
                }
                cmbx.setItems(obsrblList);

            }
        } else {
            cmbx.getSelectionModel().selectFirst();
        }
    }


    @FXML
    public void getUiData() {
        // When every question is answered, answers are stored and saved at once; otherwise
        // checkValidation has already marked the first unanswered question red, and the user may
        // still save, with "0" for each unanswered question.
        if (checkValidation()) {
            LocalStorage.prakrutiUiDataAlist = new LinkedHashMap();
            for (int i = 0; i < LocalStorage.alistPrakruti.size(); i++) {
                String id = LocalStorage.alistPrakruti.get(i).get("symptom_id");
                LocalStorage.prakrutiUiDataAlist.put(id, getSelectedID(listToggleGroup, id));
            }
            new TaskHandler("save").execute();
            mainUtil.showHomePageDoctor("add_patient");
        } else if (new AlertUtil(null).logoutAlert("Please fill the complete questionnaire to get the prakruti. Are you sure you want to proceed ?") == 1) {
            checkValidation();
            LocalStorage.prakrutiUiDataAlist = new LinkedHashMap();
            for (int i = 0; i < LocalStorage.alistPrakruti.size(); i++) {
                String id = LocalStorage.alistPrakruti.get(i).get("symptom_id");
                LocalStorage.prakrutiUiDataAlist.put(id, getSelectedID(listToggleGroup, id));
            }
            new TaskHandler("save").execute();
            mainUtil.showHomePageDoctor("add_patient");
        }
    }

    /**
     * Returns the selected item's id, or "0" when nothing is selected, because getID on the null
     * item throws and is caught.
     */
    public String getIDCombobox(ComboBox<DropDownModel> cmbx) {
        try {
            DropDownModel selectedItem = cmbx.getSelectionModel().getSelectedItem();
            return selectedItem.getID();
        } catch (Exception e) {
            return "0";
        }
    }
    // check for validation available or not

    public boolean checkValidation() {
        // Stops at the first unanswered question, marking its pane red and returning false; panes
        // checked before it are reset to grey, later ones keep their previous border.
        for (int i = 0; i < LocalStorage.alistPrakruti.size(); i++) {
            String id = LocalStorage.alistPrakruti.get(i).get("symptom_id");
            String selectId = getSelectedID(listToggleGroup, id);
            if (selectId.equals("0")) {
                 // The toggle is non-null here only when the selected option's own id is "0", so
                 // focus is requested only in that case.
                 RadioButton   selectedRadioButton = (RadioButton) listToggleGroup.get(id).getSelectedToggle();
                if (selectedRadioButton != null) selectedRadioButton.requestFocus();
                flowpaneGroup.get(id).setStyle("-fx-border-color: red;");
                           if (selectedRadioButton != null) selectedRadioButton.requestFocus();
                return false;
            } else {
                flowpaneGroup.get(id).setStyle("-fx-border-color: #e2e2e2;");
            }
        }
        return true;
    }


    /*************** Background Task Methods Here *********/
    /**
     * Task Handler runs the fetch and save requests in the background
     **/
    class TaskHandler extends AsyncTask {

        ReportDialogTask dialogTask;
        JSONObject jsonObject;
        int status;
        /**
         * Either "fetch" or "save"; any other value makes doInBackground and onPostExecute do
         * nothing but open and close the dialog.
         */
        String mode;

        TaskHandler(String mode) {
            this.mode = mode;
        }

        @Override
        public void onPreExecute() {
            //Show progress dialog showing initiation of background task
            dialogTask =
                    new ReportDialogTask(mainUtil.primaryStage);
        }

        @Override
        public void doInBackground() {
            if (mode.equals("fetch")) {

                // The fetch result is not kept; addcomponent reads the questions from
                // LocalStorage.alistPrakruti.
                new PatientModelUtil().patientModel("prakruti_determination_questions", new LinkedHashMap<>());
            }
            if (mode.equals("save")) {
                try {
                    // A failing save request is ignored here and leaves jsonObject null;
                    // onPostExecute's getInt then throws and the warning alert is shown.
                    jsonObject = new PatientModelUtil().patientModel("prakruti_determination_questions_save", new LinkedHashMap<>());

                } catch (Exception e) {

                }
            }
        }

        @Override
        public void progressCallback(Object... params) {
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

                    int status = jsonObject.getInt("status");
                    // Both status outcomes do the same: return to the doctor home page and reset
                    // the window status to 0.
                    if (status == 1) {
                        mainUtil.showHomePageDoctor("add_patient");
                        GetAndSet.setWindowStatus(0);
                    } else {
                        mainUtil.showHomePageDoctor("add_patient");
                        GetAndSet.setWindowStatus(0);
                    }
                }
            } catch (Exception e) {
                // Server error status 1 selects the connection message; any other value selects
                // the technical-error message.
                new AlertUtil().warningAlert(GetAndSet.getServerErrorStatus() == 1 ? "No internet connection is available."
                        : "Technical error. Please contact Example Health Customer Care.");
            } finally {
                // Runs on success and failure alike, so the progress dialog and its timeline are
                // stopped either way.
                dialogTask.close();
                dialogTask.timeline.stop();
            }
        }

    }
    /************ End of Background Task Part **********/


    public void initMainUtil(MainUtil mainUtil) {
        // Must be called after construction and before the user can act, since the screen's
        // actions call methods on this field.
        this.mainUtil = mainUtil;

    }
}
