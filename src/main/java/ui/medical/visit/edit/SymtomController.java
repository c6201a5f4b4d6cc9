/*
 * Builds a symptom-entry form from the symptom records in LocalStorage.alistSymtom, with one grid
 * row per record, and later reads the entered values back out. The constructor loads the FXML
 * layout with this object as both root and controller. addcomponent then puts a label in column 0
 * and an input in column 1, choosing radio buttons, a MultichoiseSymtom control or a text field
 * from the record's symptom_type. getDataForDll, getUiData and checkValidation walk the same list
 * by index, reaching inputs through shared state: textNumber and multichoiseMap by row, and
 * listToggleGroup by symptom_id.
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
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.control.Toggle;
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

import util.collection.LocalStorage;
import util.utility1.DropDownModel;
import util.utility1.FileUtil;

import validation.AlertUtil;
import validation.InputValidation;

/**
 * The type parameter FXMLController is used only to type the argument of intTab.
 */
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
    private BorderPane borderPaneSymtom;
    @FXML
    private GridPane gridpaneSymtom;
    @FXML
    private HBox topPaneSymtom;
    @FXML
    private Label lblSymtom;
    /**
     * One slot per symptom row, indexed like alistSymtom; a field is created for every row, but
     * only number and textarea rows add theirs to the grid.
     */
    TextField[] textNumber;

    /**
     * Keyed by row index and filled only for mcoption rows; both readers look entries up with the
     * same index.
     */
    HashMap<Integer, MultichoiseSymtom> multichoiseMap;

    ComboBox< DropDownModel>[] tempbox;
    ObservableList<DropDownModel> tempObserList;
    TextFlow textFlow;
    String imagename;
    Image image;
    /**
     * Maps symptom_id to the ToggleGroup of that row's radio buttons; addSymtomRadioBtn fills it,
     * it is also handed to MultichoiseSymtom, and getSelectedID reads it.
     */
    LinkedHashMap<String, ToggleGroup> listToggleGroup;
    /**
     * Maps option id to option label across all dropdown rows; because the key is the id alone,
     * two symptoms sharing an option id keep whichever label was stored last.
     */
    LinkedHashMap<String, String> optionNames = new LinkedHashMap<>();
    /**
     * Holds the current row's drop_val entry, which is later cast to a HashMap expected to carry
     * an "option_information" list.
     */
    Object objectArray;

    public SymtomController() {
        // Symtom.fxml is resolved relative to this class's package; if loading fails the error is
        // logged and construction continues with the injected fields left null.
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("Symtom.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        try {
            fxmlLoader.load();
        } catch (IOException e) {
            e.printStackTrace();
            FileUtil.printErrorLog(e);
        }
        // Must follow the load, because addcomponent adds nodes to gridpaneSymtom, which the load
        // injects.
        this.addcomponent();
         setControl();

    }

    private void setControl() {

    }

    /**
     * Recreates the lookup structures on every call, so grid row i always corresponds to index i
     * of alistSymtom as it was at that moment.
     */
    void addcomponent() {
        listToggleGroup = new LinkedHashMap<>();
        textNumber = new TextField[LocalStorage.alistSymtom.size()];
        tempbox = new ComboBox[LocalStorage.alistSymtom.size()];
        multichoiseMap = new HashMap();

        // Each row has its own try, so a bad record is logged and skipped while later rows are
        // still placed; for example, a missing symptom_type makes the switch throw, leaving that
        // row empty.
        for (int i = 0; i < LocalStorage.alistSymtom.size(); i++) {
            try {
                Label tempLabel = new Label("   " + LocalStorage.alistSymtom.get(i).get("symptom_name"));
                Label lblColon = new Label("  :  ");
                String symptomValue = LocalStorage.alistSymtom.get(i).get("symptom_value");
                // A missing symptom_value becomes empty text so the field starts blank.
                if (symptomValue == null || symptomValue.equals(null)) {
                    symptomValue = "";
                }
                textNumber[i] = new TextField(symptomValue);

                this.imagename = "/IconImage/" + LocalStorage.alistSymtom.get(i).get("icon_name");
                // The icon is scaled to 30 by 30 keeping its aspect ratio; if the resource is
                // absent the ImageView gets a null image and the label shows text only.
                this.image = getClass().getResource(this.imagename) == null ? null : new Image(getClass().getResourceAsStream(this.imagename), 30.0d, 30.0d, true, true);
                tempLabel.setGraphic(new ImageView(this.image));
                String id = LocalStorage.alistSymtom.get(i).get("symptom_id");
                String idCompalsary = LocalStorage.alistSymtom.get(i).get("is_compulsory");
                // Types other than these four match no case, so the row gets no grid content.
                switch (LocalStorage.alistSymtom.get(i).get("symptom_type")) {
                    case "dropdown":
                        // For dropdown rows symptom_value is the id of the option to preselect,
                        // compared with each option's "id".
                        String selectID = LocalStorage.alistSymtom.get(i).get("symptom_value");
                        this.textFlow = new TextFlow(tempLabel, lblColon);
                        objectArray = LocalStorage.alistSymtom.get(i).get("drop_val");
                        HBox box = new HBox(textFlow);
                        box.setAlignment(Pos.CENTER_LEFT);
                        this.gridpaneSymtom.add(box, 0, i);
                        // Dropdown options appear as radio buttons in a FlowPane rather than as a
                        // combo box.
                        this.gridpaneSymtom.add(addSymtomRadioBtn(listToggleGroup, objectArray, selectID, id), 1, i);
                        break;
                    case "mcoption":   
                        String selectIDC = LocalStorage.alistSymtom.get(i).get("symptom_id");
                        String selectVal = LocalStorage.alistSymtom.get(i).get("symptom_value");
                        this.textFlow = new TextFlow(tempLabel, lblColon);
                        objectArray = LocalStorage.alistSymtom.get(i).get("drop_val");
                        HBox box1 = new HBox(textFlow);
                        box1.setAlignment(Pos.CENTER_LEFT);
                        this.gridpaneSymtom.add(box1, 0, i);
                        // The control is stored under the row index before it is asked for its
                        // node, so the readers can query it later.
                        multichoiseMap.put(i, new MultichoiseSymtom());
                        this.gridpaneSymtom.add(multichoiseMap.get(i).addSymtomRadioBtn(listToggleGroup, objectArray, selectIDC, id, selectVal), 1, i);
                        break;

                    case "number":
                        // Only compulsory number rows get the red asterisk and the key filter;
                        // optional number rows accept any typed text.
                        if (idCompalsary.equals("1")) {
                            Label asterisk = new Label("*");
                            asterisk.setTextFill(Color.web("#FF0000"));
                            this.textFlow = new TextFlow(tempLabel, asterisk, lblColon);
                            textNumber[i].addEventFilter(KeyEvent.KEY_TYPED, new InputValidation().onlyNumberInput(5));

                        } else {
                            this.textFlow = new TextFlow(tempLabel, lblColon);

                        }
                        // Starts at a preferred width of 50 but may grow to 400 in the grid cell.
                        textNumber[i].setPrefWidth(50.0d);
                        textNumber[i].setMaxWidth(400.0d);
                        this.gridpaneSymtom.add(this.textFlow, 0, i);
                        this.gridpaneSymtom.add(this.textNumber[i], 1, i);
                        break;

                    case "textarea":
                        if (idCompalsary.equals("1")) {
                            Label asterisk = new Label("*");
                            asterisk.setTextFill(Color.web("#FF0000"));
                            this.textFlow = new TextFlow(tempLabel, asterisk, lblColon);
                        } else {
                            this.textFlow = new TextFlow(tempLabel, lblColon);
                        }
                        this.textNumber[i].setPrefWidth(50.0d);
                        this.textNumber[i].setMaxWidth(400.0d);
                        this.gridpaneSymtom.add(this.textFlow, 0, i);
                        this.gridpaneSymtom.add(this.textNumber[i], 1, i);
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                FileUtil.printErrorLog(ex);
            }
        }
    }

    /**
     * Selects the given value, or the first item when value is null; with no items selectFirst
     * selects nothing.
     */
    public void setOnCombobox(ComboBox<String> cmbx, String value) {
        if (value != null) {
            cmbx.getSelectionModel().select(value);
        } else {
            cmbx.getSelectionModel().selectFirst();
        }
    }

    /**
     * The obsrblList argument is replaced by a fresh list, so the caller's list is never filled.
     * With a selectedId the matching option becomes the value; without one every pass sets the
     * first option. An empty option list falls back to selectFirst on the box's current items.
     */
    public void setDrowpdown(Object optionObject, String selectedId, ComboBox< DropDownModel> cmbx, ObservableList< DropDownModel> obsrblList) {
        obsrblList = FXCollections.observableArrayList();
        HashMap<String, String> optionMap = (HashMap) optionObject;
        Object optionValue = optionMap.get("option_information");
        ArrayList<HashMap<String, String>> optionList = (ArrayList) optionValue;
        int sizeList = optionList.size();

        if (sizeList > 0) {
            for (int j = 0; j < sizeList; j++) {
                String name = optionList.get(j).get("item_name").trim();
                String id = optionList.get(j).get("id");
                obsrblList.add(new DropDownModel(name, id));
                if ((selectedId != null) && (!selectedId.equals(null))) {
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
            cmbx.getSelectionModel().selectFirst();
        }
    }

    /**
     * Builds one radio button per entry in option_information, all in one ToggleGroup so at most
     * one stays selected; each button's user data is its option id, which getSelectedID returns.
     * For options [{id 0, --Select--}, {id 5, Mild}] and selectedID "5", the first button is
     * relabelled None and selected, then Mild is selected and the group deselects None.
     */
    FlowPane addSymtomRadioBtn(LinkedHashMap<String, ToggleGroup> listToggleGroup, Object optionObject, String selectedID, String symtomId) {
        FlowPane flowpane = new FlowPane();
        final ToggleGroup group = new ToggleGroup();
        flowpane.setPadding(new Insets(20.0d, 10.0d, 10.0d, 20.0d));
        flowpane.setVgap(8.0d);
        flowpane.setHgap(8.0d);
        HashMap<String, String> optionMap = (HashMap) optionObject;
        Object optionValue = optionMap.get("option_information");
        ArrayList<HashMap<String, String>> optionList = (ArrayList) optionValue;
        int sizeList = optionList.size();
        // An empty option list gives an empty pane whose group has no selection, so getSelectedID
        // reports "0" for it.
        RadioButton[] rb1 = new RadioButton[sizeList];
        if (sizeList > 0) {
            for (int j = 0; j < sizeList; j++) {
                String name = optionList.get(j).get("item_name").trim();
                String id = optionList.get(j).get("id");
                rb1[j] = new RadioButton(name);
                // Stored before the relabel below, so a "--Select--" option keeps that text in
                // optionNames rather than "None".
                optionNames.put(id, name);
                rb1[j].setToggleGroup(group);
                rb1[j].setUserData(id);
                flowpane.getChildren().add(rb1[j]);
                if (name.equals("--Select--")) {
                    name = "None";
                    rb1[j].setText(name);
                    rb1[j].setSelected(true);
                }
                if ((selectedID != null) && (!selectedID.equals(null))) {
                    if (id.equals(selectedID)) {
                        rb1[j].setSelected(true);
                    }
                } else {
                    selectedID = "";
                }
            }
        }
        // The group is registered even when empty so getSelectedID always finds it; a repeated
        // symtomId replaces the earlier group.
        listToggleGroup.put(symtomId, group);
        flowpane.setStyle("-fx-border-color: #e2e2e2;");
        return flowpane;
    }

    /**
     * Collects answers keyed by symptom_id, leaving out unanswered rows: the selected option id
     * for dropdowns, MultichoiseSymtom's getDataName for mcoption, and the raw text for number and
     * textarea. Unlike getUiData it uses getDataName and returns an unordered HashMap.
     */
    public HashMap<String, String> getDataForDll() {
        String selectedId;
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < LocalStorage.alistSymtom.size(); i++) {
            String txtName = "";
            String id = LocalStorage.alistSymtom.get(i).get("symptom_id");
            switch (LocalStorage.alistSymtom.get(i).get("symptom_type")) {
                case "dropdown":
                    selectedId = getSelectedID(listToggleGroup, id);
                    // "0" stands for no selection, so an option whose own id is "0" is also left
                    // out.
                    if (!selectedId.equals("0")) {
                        map.put(id, getSelectedID(listToggleGroup, id));
                        txtName = optionNames.get(selectedId);
                    }
                    break;
                    
                case "mcoption":  
                    selectedId = multichoiseMap.get(i).getDataName();
                    if (selectedId != null && !selectedId.isEmpty()) {
                        map.put(id, selectedId);
                        txtName = optionNames.get(selectedId);
                    }
                    break;

                case "number":
                    txtName = textNumber[i].getText();
                    if (txtName != null && !txtName.isEmpty()) {
                        map.put(id, txtName);
                        txtName = textNumber[i].getText();
                    }
                    break;

                case "textarea":
                    txtName = textNumber[i].getText();
                    if (txtName != null && !txtName.isEmpty()) {
                        map.put(id, txtName);
                        txtName = textNumber[i].getText();
                    }
                    break;
            }
        }
        return map;
    }

    /**
     * The symptom must have a registered group, since an unknown id yields a null group and the
     * next line throws a NullPointerException.
     */
    public String getSelectedID(LinkedHashMap<String, ToggleGroup> listToggleGroup, String symtomID) {
        ToggleGroup group = listToggleGroup.get(symtomID);
        Toggle selected = group.getSelectedToggle();
        // nothing chosen is reported as "0"
        if (selected == null) {
            return "0";
        }
        return selected.getUserData().toString();
    }

    /**
     * Returns the same kind of answers as getDataForDll but in alistSymtom order, using getDataID
     * for mcoption rows.
     */
    public LinkedHashMap<String, String> getUiData() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String txtName = "";
        String selectedId;
        for (int i = 0; i < LocalStorage.alistSymtom.size(); i++) {
            String id = LocalStorage.alistSymtom.get(i).get("symptom_id");
            switch (LocalStorage.alistSymtom.get(i).get("symptom_type")) {
                case "dropdown":
                    selectedId = getSelectedID(listToggleGroup, id);
                    if (!selectedId.equals("0")) {
                        map.put(id, getSelectedID(listToggleGroup, id));
                    }
                    break;

                case "mcoption":
                    selectedId = multichoiseMap.get(i).getDataID();
                    if (selectedId != null && !selectedId.isEmpty()) {
                        map.put(id, selectedId);
                        txtName = optionNames.get(selectedId);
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
            }
        }
        return map;
    }

    /**
     * Returns the selected item's id; no selection gives a null item, and that or any other
     * exception yields "0".
     */
    public String getIDClic(ComboBox< DropDownModel> cmbx) {
        try {
            DropDownModel selectedItem = cmbx.getSelectionModel().getSelectedItem();
            return selectedItem.getID();
        } catch (Exception e) {
            return "0";
        }
    }
    
        /**
         * Reverse lookup returning the first key whose value equals name, in HashMap iteration
         * order; for {"3": "Fever"}, "Fever" gives "3" and "Cough" gives "0". A null value in the
         * map throws.
         */
        public String getIDDropdown(Object object, String name) {
        HashMap<String, String> optionMap =(HashMap) object;
        for (Map.Entry<String, String> entry : optionMap.entrySet()) {
            if (entry.getValue().equals(name)) {
                return entry.getKey();
            }
        }
        return "0";
    }

    /**
     * Accepts anything Double.parseDouble parses, such as "12.5", "1e3", " 7 " or "NaN"; null or
     * unparseable text returns false.
     */
    public boolean isNumber(String input) {
        try {
            Double.parseDouble(input);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks only compulsory number and textarea rows, in list order, stopping at the first
     * failure: it switches tabpane to tabIndex, shows a warning, focuses the field and returns
     * false. Optional rows and dropdown or mcoption rows are not checked.
     */
    public boolean checkValidation(TabPane tabpane, int tabIndex) {

        for (int i = 0; i < LocalStorage.alistSymtom.size(); i++) {

            String idCompalsary = LocalStorage.alistSymtom.get(i).get("is_compulsory");
            switch (LocalStorage.alistSymtom.get(i).get("symptom_type")) {
                case "number":
                    if (idCompalsary.equals("1")) {
                        String txtName = textNumber[i].getText() + "";
                        if (txtName.isEmpty()) {
                            new AlertUtil().warningAlert("This field can not left black.");
                            tabpane.getSelectionModel().select(tabIndex);
                            textNumber[i].requestFocus();
                            return false;
                        } 
                            // Reached with non-empty text, which must still parse as a double;
                            // "12a" fails here.
                            if (!this.isNumber(txtName)) {
                                tabpane.getSelectionModel().select(tabIndex);
                                new AlertUtil().warningAlert("Please enter a valid number.");
                                textNumber[i].requestFocus();
                                return false;
                            }
                        
                    }
                    break;

                case "textarea":
                    if (idCompalsary.equals("1")) {
                        String txtName = textNumber[i].getText();
                        if (txtName.isEmpty()) {
                            tabpane.getSelectionModel().select(tabIndex);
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

    public void intTab(ui.medical.visit.add.TabpaneVisitController<FXMLController> tabpaneVisitController) {
    }
}
