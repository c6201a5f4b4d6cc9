/*
 * Builds a grid form of symptom inputs from a list of symptom maps, one row per entry, and later
 * reads the entered values back out and checks the required ones. The constructor loads the FXML
 * layout with this object as both root and controller. addcomponent then walks alistSymtom and,
 * based on "symptom_type", places one of three kinds of input in each row: a text field, a radio
 * group stored in listToggleGroup, or a MultichoiseSymtom stored in multichoiseMap. The row index
 * i is shared by textNumber, multichoiseMap and the grid row, so getUiData and checkValidation
 * rely on alistSymtom keeping the order and size it had at construction.
 */
package ui.medical.visit.edit;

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

import ui.medical.visit.add.MultichoiseSymtom;

import util.utility1.DropDownModel;
import util.utility1.FileUtil;

import validation.AlertUtil;
import validation.InputValidation;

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
     * Maps symptom_id to the ToggleGroup built for a "dropdown" row, in row order. getSelectedID
     * reads the chosen option back from it.
     */
    LinkedHashMap<String, ToggleGroup> listToggleGroup;
    /**
     * Each map describes one row through keys such as symptom_id, symptom_type, symptom_value,
     * icon_name, is_compulsory and, for option rows, drop_val. Its size at construction fixes the
     * length of textNumber and tempbox, so it must not grow afterwards.
     */
    public ArrayList<HashMap<String, String>> alistSymtom;
    /**
     * Keyed by row index, not by symptom id. Only "mcoption" rows get an entry.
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
     * One text field per row, created for every row even when the row shows radio buttons, so
     * textNumber[i] always lines up with alistSymtom.get(i).
     */
    TextField[] textNumber;
    ComboBox<DropDownModel>[] tempbox;
    ObservableList<DropDownModel> tempObserList;
    /**
     * textFlow, imagename, image and objectArray are scratch values reused on every loop pass;
     * they only hold the last row's data afterwards.
     */
    TextFlow textFlow;
    String imagename;
    Image image;
    Object objectArray;

    public SymtomControllerModel(ArrayList<HashMap<String, String>> alistSymtom) {
        this.alistSymtom = alistSymtom;
        // The FXML load must come first so that gridpaneSymtom is injected before addcomponent
        // adds rows to it.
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

        this.addcomponent();
        this.setControl();

    }

    private void setControl() {
    }

    /**
     * Column 0 of grid row i holds the symptom name with its icon, and column 1 holds the input. A
     * failure on one row is logged and the loop continues, so a bad row can be left partly built
     * while later rows still appear.
     */
    void addcomponent() {
        listToggleGroup = new LinkedHashMap<>();
        textNumber = new TextField[alistSymtom.size()];
        tempbox = new ComboBox[alistSymtom.size()];
        multichoiseMap = new HashMap<>();
        for (int i = 0; i < alistSymtom.size(); i++) {
            try {
                Label tempLabel = new Label("   " + alistSymtom.get(i).get("symptom_name"));
                Label lblColon = new Label("  :  ");
                String symptomValue = alistSymtom.get(i).get("symptom_value");
                // A null value becomes an empty string, so the field starts blank.
                if (symptomValue == null || symptomValue.equals(null)) {
                    symptomValue = "";
                }
                // Created before the switch, so getUiData can read textNumber[i] for any text row.
                textNumber[i] = new TextField(symptomValue);
                imagename = "/IconImage/" + alistSymtom.get(i).get("icon_name");
                // The icon comes from the classpath under /IconImage/ and is scaled to fit 30x30,
                // keeping its ratio, with smoothing. A missing icon leaves the label without one.
                image = getClass().getResource(imagename) == null ? null : new Image(getClass().getResourceAsStream(imagename), 30, 30, true, true);
                tempLabel.setGraphic(new ImageView(image));
                String id = alistSymtom.get(i).get("symptom_id");
                String idCompalsary = alistSymtom.get(i).get("is_compulsory");
                // A type outside the four cases adds nothing to the grid, but the row still owns
                // textNumber[i].
                switch (alistSymtom.get(i).get("symptom_type")) {
                    case "dropdown":
                        // For "dropdown" rows the stored value is the id of the chosen option;
                        // addSymtomRadioBtn matches it against each option's "id".
                        String selectID = alistSymtom.get(i).get("symptom_value");
                        textFlow = new TextFlow(tempLabel, lblColon);
                        objectArray = alistSymtom.get(i).get("drop_val");
                        HBox box = new HBox(textFlow);
                        box.setAlignment(Pos.CENTER_LEFT);
                        gridpaneSymtom.add(box, 0, i);
                        // Despite the case name, the row is rendered as radio buttons, and its
                        // group is registered in listToggleGroup under the symptom id.
                        gridpaneSymtom.add(addSymtomRadioBtn(listToggleGroup, objectArray, selectID, id), 1, i);
                        break;
                    case "number":
                        // A compulsory number row gets a red asterisk between the name and the
                        // colon.
                        if (idCompalsary.equals("1")) {
                            Label asterisk = new Label("*");
                            asterisk.setTextFill(Color.web("#FF0000"));
                            textFlow = new TextFlow(tempLabel, asterisk, lblColon);
                            textNumber[i].addEventFilter(KeyEvent.KEY_TYPED, new InputValidation().onlyNumberInput(5));
                        }
                        else {
                            textFlow = new TextFlow(tempLabel, lblColon);
                        }
                        textNumber[i].setPrefWidth(50);
                        textNumber[i].setMaxWidth(400);
                        gridpaneSymtom.add(textFlow, 0, i);
                        gridpaneSymtom.add(textNumber[i], 1, i);
                        break;
                    case "textarea":
                        textFlow = new TextFlow(tempLabel, lblColon);
                        textNumber[i].setPrefWidth(50);
                        textNumber[i].setMaxWidth(400);
                        gridpaneSymtom.add(textFlow, 0, i);
                        gridpaneSymtom.add(textNumber[i], 1, i);
                        break;
                    case "mcoption":
                        // Here selectID is the symptom id, and the current value is passed
                        // separately as selectVal.
                        selectID = alistSymtom.get(i).get("symptom_id");
                        String selectVal = alistSymtom.get(i).get("symptom_value");

                        textFlow = new TextFlow(tempLabel, lblColon);
                        objectArray = alistSymtom.get(i).get("drop_val");
                        HBox box1 = new HBox(textFlow);
                        box1.setAlignment(Pos.CENTER_LEFT);
                        gridpaneSymtom.add(box1, 0, i);
                        // Stored by row index so that getUiData can later call getDataID on the
                        // same instance.
                        multichoiseMap.put(i, new MultichoiseSymtom());
                        gridpaneSymtom.add(multichoiseMap.get(i).addSymtomRadioBtn(listToggleGroup, objectArray, selectID, id, selectVal), 1, i);
                        break;
                }


            }
            catch (Exception e) {
                e.printStackTrace();
                FileUtil.printErrorLog(e);
            }

        }

    }

    /**
     * A null value falls back to the first item.
     */
    public void setOnCombobox(ComboBox<String> cmbx, String value) {

        if (value != null) {
            cmbx.getSelectionModel().select(value);
        }
        else {
            cmbx.getSelectionModel().selectFirst();
        }
    }

    /**
     * optionObject must be a HashMap whose "option_information" entry is an ArrayList of option
     * maps with "item_name" and "id". The obsrblList parameter is replaced with a new list, so the
     * caller's list is never filled.
     */
    public void setDrowpdown(Object optionObject, String selectedId, ComboBox<DropDownModel> cmbx, ObservableList<DropDownModel> obsrblList) {
        //Hashmap     "option_information" ArrayList<HashMap>
        obsrblList = FXCollections.observableArrayList();
        HashMap<String, String> optionMap = (HashMap<String, String>) optionObject;
        Object optionValue = optionMap.get("option_information");
        ArrayList<HashMap<String, String>> optionList = (ArrayList<HashMap<String, String>>) optionValue;
        int sizeList = optionList.size();
        // With no options there is nothing to choose, and selectFirst leaves the box empty.
        if (sizeList > 0) {
            for (int j = 0; j < sizeList; j++) {
                String name = optionList.get(j).get("item_name").trim();
                String id = optionList.get(j).get("id");

                obsrblList.add(new DropDownModel(name, id));
                if (selectedId != null && !selectedId.equals(null)) {
                    // A matching id sets the box to a new model built from that option's name and
                    // id.
                    if (selectedId.equals(id)) {
                        cmbx.setValue(new DropDownModel(name, id));
                    }
                }
                else {
                    // After a null selectedId picks the first option, it becomes "", so later
                    // passes compare "" with each id and change nothing. For example, options A(1)
                    // and B(2) with null end with A chosen.
                    selectedId = "";
                    cmbx.setValue(new DropDownModel(optionList.get(0).get("item_name"), optionList.get(0).get("id")));
                }
                // Runs on every pass with the same growing list, so the box ends with all options.
                cmbx.setItems(obsrblList);
            }
        }
        else {
            cmbx.getSelectionModel().selectFirst();
        }
    }

    /**
     * Builds one radio button per option in a single shared group, with the option id as user
     * data. The group is registered under symtomId even when there are no options, so
     * getSelectedID then finds a group with nothing selected.
     */
    FlowPane addSymtomRadioBtn(LinkedHashMap<String, ToggleGroup> listToggleGroup, Object optionObject, String selectedID, String symtomId) {
        FlowPane flowpane = new FlowPane();
        ToggleGroup group = new ToggleGroup();
        flowpane.setPadding(new Insets(20, 10, 10, 20));
        flowpane.setVgap(8);
        flowpane.setHgap(8);
        HashMap<String, String> optionMap = (HashMap<String, String>) optionObject;
        Object optionValue = optionMap.get("option_information");
        ArrayList<HashMap<String, String>> optionList = (ArrayList<HashMap<String, String>>) optionValue;

        int sizeList = optionList.size();
        RadioButton rb1[] = new RadioButton[sizeList];
        if (sizeList > 0) {
            for (int j = 0; j < sizeList; j++) {
                String name = optionList.get(j).get("item_name").trim();
                String id = optionList.get(j).get("id");

                rb1[j] = new RadioButton(name);
                rb1[j].setToggleGroup(group);
                rb1[j].setUserData(id);

                flowpane.getChildren().add(rb1[j]);
                // The "--Select--" option is shown as None and preselected.
                if (name.equals("--Select--")) {
                    name = "None";
                    rb1[j].setText(name);
                    rb1[j].setSelected(true);
                }
                // Because all buttons share one group, a later id match replaces the preselected
                // None. For example, options "--Select--"(0) and Mild(5) with selectedID "5": None
                // is selected at j=0, then Mild at j=1.
                if (selectedID != null && !selectedID.equals(null)) {
                    if (id.equals(selectedID)) {
                        rb1[j].setSelected(true);
                    }
                }
                else {
                    // A null selectedID becomes "", so on later passes no id matches and only a
                    // "--Select--" entry stays selected.
                    selectedID = "";
                }
            }
        }
        listToggleGroup.put(symtomId, group);
        flowpane.setStyle("-fx-border-color: #e2e2e2;");
        return flowpane;
    }

    /**
     * Returns the option id that addSymtomRadioBtn stored as user data on the selected button.
     */
    public String getSelectedID(LinkedHashMap<String, ToggleGroup> listToggleGroup, String symtomID) {

        ToggleGroup group = listToggleGroup.get(symtomID);
        // no selection is treated like the "none" option
        if (group == null || group.getSelectedToggle() == null) {
            return "0";
        }
        return group.getSelectedToggle().getUserData().toString();

    }

    /**
     * Returns symptom_id → value for answered rows only, in row order. Empty text, an empty
     * multichoice id and a selection of "0" are all left out.
     */
    public LinkedHashMap<String, String> getUiData() {
        String id;
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String txtName = "";
        String selectedId;
        for (int i = 0; i < alistSymtom.size(); i++) {
            id = alistSymtom.get(i).get("symptom_id");
            switch (alistSymtom.get(i).get("symptom_type")) {
                case "dropdown":
                        selectedId = getSelectedID(listToggleGroup, id);
                        // A selected option whose id is "0" is dropped, the same as no selection.
                        if (!selectedId.equals("0")) {
                            map.put(id, getSelectedID(listToggleGroup, id));
                        }
                    break;
                case "number":
                    txtName = textNumber[i].getText();
                    if (txtName != null && !txtName.isEmpty()) {
                        map.put(id, txtName);
                    }
                    break;
                case "textarea":
                    txtName = textNumber[i].getText();
                    if (txtName != null && !txtName.isEmpty()) {
                        map.put(id, txtName);
                    }
                    break;
                case "mcoption":
                    // Relies on addcomponent having stored a MultichoiseSymtom at this same index
                    // for every "mcoption" row.
                    selectedId = multichoiseMap.get(i).getDataID();
                    if (selectedId != null && !selectedId.isEmpty()) {
                        map.put(id, selectedId);
                    }
                    break;
            }
        }
        return map;
    }

    /**
     * Any failure, including an empty selection that gives a null item, returns "0".
     */
    public String getIDClic(ComboBox<DropDownModel> cmbx) {
        try {
            DropDownModel selectedItem = cmbx.getSelectionModel().getSelectedItem();
            return selectedItem.getID();
        }
        catch (Exception e) {
            return "0";
        }
    }

    /**
     * A reverse lookup that returns the first key whose value equals name, or "0" when none does.
     * For example, {"3":"High"} with "High" gives "3". Because HashMap order is unspecified, the
     * key returned for duplicate values is not fixed.
     */
    public String getIDDropdown(Object object, String name) {
        HashMap<String, String> optionMap = (HashMap<String, String>) object;
        for (Map.Entry<String, String> entry : optionMap.entrySet()) {
            if (entry.getValue().equals(name)) {
                return entry.getKey();
            }
        }
        return "0";
    }

    /**
     * Accepts anything Double.parseDouble accepts, so "2.5" and "1e3" return true, while "abc" and
     * null return false.
     */
    public boolean isNumber(String input) {
        try {
            Double.parseDouble(input);
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * Only number rows with symptom id "1" or "2" and the textarea row with id "22" are checked.
     * The first failing row shows a warning, switches to tab 0, focuses its field and returns
     * false, so later rows are not checked.
     */
    public boolean checkValidation(TabPane tabpane) {
        String txtName;
        for (int i = 0; i < alistSymtom.size(); i++) {
            String id = alistSymtom.get(i).get("symptom_id");

            switch (alistSymtom.get(i).get("symptom_type")) {
                case "number":
                    switch (id) {
                        case "1":
                        case "2":
                            // Appending "" turns a null text into "null", which then fails the
                            // number check rather than the empty check.
                            txtName = textNumber[i].getText() + "";

                            if (txtName.isEmpty()) {
                                new AlertUtil().warningAlert("This field can not left black.");
                                tabpane.getSelectionModel().select(0);
                                textNumber[i].requestFocus();
                                return false;
                            }
                            else if (!isNumber(txtName)) {
                                tabpane.getSelectionModel().select(0);
                                new AlertUtil().warningAlert("Please enter a valid number.");
                                textNumber[i].requestFocus();
                                return false;
                            }
                            break;

                    }
                    break;
                case "textarea":
                    switch (id) {
                        case "22":
                            txtName = textNumber[i].getText();
                            if (txtName.isEmpty()) {
                                tabpane.getSelectionModel().select(0);
                                new AlertUtil().warningAlert("This field can not left black.");
                                textNumber[i].requestFocus();
                                return false;
                            }
                            break;
                    }
                    break;
            }
        }
        return true;
    }

    public void intTab(TabpaneVisitController<FXMLController> tabpaneVisitController) {
    }

}
