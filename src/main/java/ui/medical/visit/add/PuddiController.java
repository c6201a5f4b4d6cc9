/*
 * Builds a form pane, loaded from Puddi.fxml with itself as root and controller, for entering a
 * pudi: a name, ingredient buttons that add to a description, quantity, duration, timing
 * checkboxes and an inventory flag. Drop-down contents come from the lists in LocalStorage.
 * FXMLLoader calls initialize() during load(), so the lists are built and the listeners attached
 * before the constructor goes on with its own setup. A caller checks the form with pudiValidation
 * and collects it as a map with getUiData. Choosing a medicine type other than id 6 hands off to
 * the PrescriptionController given through init.
 */
package ui.medical.visit.add;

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
import javafx.scene.control.Accordion;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;

import util.collection.LocalStorage;
import util.utility.ComboboxObject;
import util.utility1.DropDownModel;
import util.utility1.DropDownPudiListModel;
import util.utility1.FileUtil;
import util.utility1.StringUtil;

import validation.AlertUtil;

public class PuddiController <FXMLController> extends BorderPane {

    //<editor-fold defaultstate="collapsed" desc="Variables">
    //Work Tab -Pudi
    @FXML
    private ImageView imageMorIcon1, imageAftIcon1, imageEveIcon1, imageNightIcon1;
    ObservableList<ComboboxObject> listCompany;
    /**
     * Pudi drop-down items: a "--Select--" placeholder first, then one entry per stored pudi, each
     * carrying its description and in-addition text.
     */
    ObservableList<DropDownPudiListModel> listPudies;
    /**
     * Medicine types are kept in LocalStorage order, so a selected index also indexes
     * LocalStorage.alistMedTypes. The quantity list is replaced whenever the medicine type
     * changes.
     */
    ObservableList<DropDownModel> listMedType, listQuantityType;
    @FXML
    private Label lblMedicine;

    @FXML
    private FlowPane txtFlow;

    @FXML
    private TextArea txtDescription;

    @FXML
    private TextField txtQuantty, txtDuration;
    @FXML
    private ComboBox<DropDownModel> MedQType;
    @FXML
    private CheckBox chbxInventry, chbxMorning, chbxAfternoon, chbxEvening, chbxNight;
    @FXML
    private TextArea txtInAddtion;
    @FXML
    private ComboBox<DropDownModel> cmbxMedType;
    @FXML
    private ComboBox<DropDownPudiListModel> cmbxPudi;
    @FXML
    private TextField txtNewPudi;
    /**
     * Nothing in this class assigns these ints, so idCompany stays at its default of 0, which
     * getUiData writes as "0".
     */
    int idCompany, idQuantity, idPudi;
    String idMedType;
    /**
     * These are static, so every instance shares them. medicineUi writes the chosen medicine
     * type's id, name and index here before it calls the prescription controller.
     */
    public static int tempMedTypeId;
    public static String tempMedTypeName;
    public static int tempMedSelectionIndex;
    public Med1Controller<FXMLController> med1Controller;
    private PrescriptionController<FXMLController> prescriptionController;
    
    //</editor-fold>

    @SuppressWarnings({"empty-statement", "CallToThreadDumpStack", "OverridableMethodCallInConstructor"})
    public PuddiController() {
        // load() also calls initialize(), so the lists and listeners exist before the calls below.
        // An IOException is only logged, and the constructor carries on.
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("Puddi.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        try {
            fxmlLoader.load();
        } catch (IOException e) {
            e.printStackTrace();
            FileUtil.printErrorLog(e);
        }
        // This runs again after initialize(): it binds the same lists and reselects the first
        // entries, and then the pudi defaults are applied on top.
        addcomponent();
        setUiData();
        setControl();
        setIcon();
    }

    @SuppressWarnings("CallToThreadDumpStack")
    public void initialize() {
        localData();
        setControl();
        addcomponent();
        actionListner();
    }

    private void setIcon() {
        // Each icon is scaled to fit 20x20, keeping its aspect ratio, with smooth filtering.
        imageMorIcon1.setImage(new Image("/IconImage/morning.png", 20, 20, true, true));
        imageAftIcon1.setImage(new Image("/IconImage/afternoon.jpg", 20, 20, true, true));
        imageEveIcon1.setImage(new Image("/IconImage/evening.jpg", 20, 20, true, true));
        imageNightIcon1.setImage(new Image("/IconImage/night.png", 20, 20, true, true));

    }

    private void localData() {
        listQuantityType = FXCollections.observableArrayList();
        listMedType = FXCollections.observableArrayList();
        listPudies = FXCollections.observableArrayList();

        // Only the first stored quantity type is loaded here, so that list must not be empty. The
        // quantity list is rebuilt by the medicine-type listener when the type changes.
        for (int i = 0; i < 1; i++) {
            String id = LocalStorage.alistMedQuantityTypes.get(i).get("quantity_id");
            String name = LocalStorage.alistMedQuantityTypes.get(i).get("quantity_name");
            this.listQuantityType.add(new DropDownModel(name, id));
        }

        for (int i = 0; i < LocalStorage.alistMedTypes.size(); i++) {
            String id = LocalStorage.alistMedTypes.get(i).get("medicine_id");
            String name = LocalStorage.alistMedTypes.get(i).get("medicine_type");
            this.listMedType.add(new DropDownModel(name, id));
        }

        // This is the placeholder at index 0. Its empty description lets the pudi listener clear
        // the description field when it is chosen.
        listPudies.add(new DropDownPudiListModel("--Select--", "1", "", ""));

        for (int i = 0; i < LocalStorage.alistMedPudies.size(); i++) {
            // The pudi's med_type_id becomes the item id.
            String id = LocalStorage.alistMedPudies.get(i).get("med_type_id");
            String name = LocalStorage.alistMedPudies.get(i).get("med_name");
            String description = LocalStorage.alistMedPudies.get(i).get("med_description");
            String inAddition = LocalStorage.alistMedPudies.get(i).get("med_in_addition");
            this.listPudies.add(new DropDownPudiListModel(name, id, description, inAddition));
        }

        //   Ingredients loading
        Button[] btnIngredient = new Button[LocalStorage.alistMedIngredients.size()];
        // Each ingredient gets one button, and the button id holds its default quantity so the
        // handler can read it back. A click appends " name(qty)" to the description; for example,
        // name A with default 2 adds " A(2)", and each further click appends it again.
        for (int i = 0; i < btnIngredient.length; i++) {
            String name = LocalStorage.alistMedIngredients.get(i).get("med_name");
            String default_qty = LocalStorage.alistMedIngredients.get(i).get("default_qty");
            btnIngredient[i] = new Button(name);
            btnIngredient[i].setId(default_qty);
            txtFlow.getChildren().add(btnIngredient[i]);
            btnIngredient[i].setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    Button src = (Button) event.getSource();
                    String txtName = src.getText() + "(" + src.getId() + ")";
                    txtDescription.setText(txtDescription.getText() + " " + txtName);
                }
            });
        }
    }

    /**
     * Returns true only when Integer.parseInt succeeds. "12" and "-3" pass, while null, "", " 5",
     * "1.5" and values beyond the int range fail.
     */
    public boolean isInteger(String input) {
        try {
            Integer.parseInt(input);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The checks run only when the medicine type is not "--Select--" and a name is entered;
     * otherwise the form counts as valid. At the first failing check it selects tab tabIndex,
     * expands titlePane1, shows a warning, focuses the field and returns false.
     */
    public boolean pudiValidation(Accordion accordion, TitledPane titlePane1, TabPane tabpane, int tabIndex) {

        // This relies on the selected item's toString giving the placeholder text.
        boolean isValidMedType = !cmbxMedType.getSelectionModel().getSelectedItem().toString().equals("--Select--");
        boolean isvalidMedTextName = !txtNewPudi.getText().isEmpty();

        if (isValidMedType && isvalidMedTextName) {

            String quantityName;
            String timing = "";

            // medicine Quantity
            if (txtQuantty.getText().isEmpty()) {
                tabpane.getSelectionModel().select(tabIndex);
                accordion.setExpandedPane(titlePane1);
                new AlertUtil().warningAlert("This field can not left black.");
                txtQuantty.requestFocus();
                return false;
            }
            if (!(isInteger(txtQuantty.getText()))) {
                tabpane.getSelectionModel().select(tabIndex);
                accordion.setExpandedPane(titlePane1);
                new AlertUtil().warningAlert("Please enter a valid number.");
                txtQuantty.requestFocus();
                return false;
            }

            // Quantity type validation
            quantityName = MedQType.getSelectionModel().getSelectedItem().toString();
            if (quantityName.equals("--Select--")) {
                tabpane.getSelectionModel().select(tabIndex);
                accordion.setExpandedPane(titlePane1);
                new AlertUtil().warningAlert("Please select an option from the dropdown menu.");
                MedQType.requestFocus();
                return false;
            }
            // Medicine duration
            if (txtDuration.getText().isEmpty()) {
                tabpane.getSelectionModel().select(tabIndex);
                accordion.setExpandedPane(titlePane1);
                new AlertUtil().warningAlert("This field can not left black.");
                txtDuration.requestFocus();
                return false;
            }
            if (!(isInteger(txtDuration.getText()))) {
                tabpane.getSelectionModel().select(tabIndex);
                accordion.setExpandedPane(titlePane1);
                new AlertUtil().warningAlert("Please enter a valid number.");
                txtDuration.requestFocus();
                return false;
            }

            // Medicine timeing

            if (chbxMorning.isSelected()) {
                // The timing string is built only to test that at least one box is ticked; for
                // example, morning and night give "1,4,".
                timing = timing + 1 + ",";
            }
            if (chbxAfternoon.isSelected()) {
                timing = timing + 2 + ",";
            }
            if (chbxEvening.isSelected()) {
                timing = timing + 3 + ",";
            }
            if (chbxNight.isSelected()) {
                timing = timing + 4 + ",";
            }
            if (timing.isEmpty()) {
                tabpane.getSelectionModel().select(tabIndex);
                accordion.setExpandedPane(titlePane1);
                new AlertUtil().warningAlert("Please select the time for taking the medicine.");
                chbxMorning.requestFocus();
                return false;
            }

        }
        return true;
    }

    private void setControl() {
    }

    private void setUiData() {
        // Adds a Pudi entry with id 6 to the current quantity list and makes Pudi the shown value
        // of both drop-downs.
        listQuantityType.add(new DropDownModel("Pudi", "6"));
        MedQType.setValue(new DropDownModel("Pudi", "6"));
        MedQType.setItems(listQuantityType);
        MedQType.setValue(new DropDownModel("Pudi", "6"));
        this.cmbxMedType.setValue(new DropDownModel("Pudi", "6"));

    }

    private void actionListner() {
        // Choosing a pudi fills the name field (left empty for the placeholder). It also replaces
        // the description with the pudi's stored text, which discards any ingredient text added
        // before.
        cmbxPudi.getSelectionModel().selectedItemProperty().addListener(new ChangeListener() {
            @Override
            public void changed(ObservableValue ov, Object oldValue, Object newValue) {
                DropDownPudiListModel selectedPudi = cmbxPudi.getSelectionModel().getSelectedItem();
                selectedPudi.getID();
                txtNewPudi.setText("");
                txtDescription.setText("");
                if (!(selectedPudi.getName()).equals("--Select--")) {
                    txtNewPudi.setText(selectedPudi.getName());
                }
                txtDescription.setText(selectedPudi.getDescription());
            }
        });
        cmbxMedType.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<DropDownModel>() {
            @Override
            public void changed(ObservableValue<? extends DropDownModel> observable, DropDownModel oldValue, DropDownModel newValue) {
                // Runs for each non-null medicine-type choice. It narrows the quantity-type
                // drop-down to the ids listed in that type's quan_id_string.
                if (newValue != null) {
                    idMedType = newValue.getID();
                    int index = cmbxMedType.getSelectionModel().getSelectedIndex();
                    // The selected index doubles as the row in LocalStorage.alistMedTypes. This
                    // holds because listMedType was built from that list in order, with no
                    // placeholder.
                    ArrayList<String> quantityIds = StringUtil.commSeparateArraList(LocalStorage.alistMedTypes.get(index).get("quan_id_string"));
                    
                    // A new list is assigned here rather than the old one being cleared. The Pudi
                    // entry that setUiData added therefore disappears from the drop-down.
                    listQuantityType=FXCollections.observableArrayList();

                    // Keeps each quantity type whose id appears among the parsed ids, in
                    // LocalStorage order. An id that is listed twice is added twice.
                    for (int i = 0; i < LocalStorage.alistMedQuantityTypes.size(); i++) {
                        String quantityId = LocalStorage.alistMedQuantityTypes.get(i).get("quantity_id");
                        for (int j = 0; j < quantityIds.size(); j++) {
                            String id = quantityIds.get(j);
                            if (id.equals(quantityId)) {
                                String name = LocalStorage.alistMedQuantityTypes.get(i).get("quantity_name");
                                listQuantityType.add(new DropDownModel(name, id));
                            }
                        }
                    }
                    MedQType.setItems(listQuantityType);

                    // Any type other than id 6 switches the prescription view over to the medicine
                    // form.
                    if (!idMedType.equals("6")) {
                        medicineUi();
                    }
                }
            }
        });
    }
private void medicineUi(){

        // getId() is this pane's own node id.
        String medId = getId();
        DropDownModel selectedMedType = cmbxMedType.getSelectionModel().getSelectedItem();
        // Throws NumberFormatException if the type id is not an integer. init must have supplied
        // prescriptionController before this runs.
        tempMedTypeId = Integer.parseInt(selectedMedType.getID());
        tempMedTypeName = selectedMedType.getFirstName();
        tempMedSelectionIndex = cmbxMedType.getSelectionModel().getSelectedIndex();

        prescriptionController.updateUi(medId,"medicine");

    
}
    private void addcomponent() {
        // Binds the lists built by localData, so localData must run first. selectFirst leaves the
        // pudi drop-down on its placeholder.
        MedQType.setItems(listQuantityType);
        cmbxMedType.setItems(listMedType);
        cmbxPudi.setItems(listPudies);
        txtDuration.setPromptText("Days");

        cmbxMedType.getSelectionModel().selectFirst();
        MedQType.getSelectionModel().selectFirst();
        cmbxPudi.getSelectionModel().selectFirst();

        
    }

    /**
     * Keeps only the Med1Controller; the controller that medicineUi calls is set through init.
     */
    public void initN(Med1Controller<FXMLController> med1Controller, PrescriptionController<FXMLController> prescriptionController) {
        this.med1Controller = med1Controller;
    }

    /**
     * @param prescriptionController the prescriptionController to set
     */
    public void init(PrescriptionController<FXMLController> prescriptionController) {
        this.prescriptionController = prescriptionController;
    }

    /**
     * Appends one map for the entered pudi to maps, or nothing if the name field is empty. Field
     * values are copied as typed, with no checks.
     */
    public void getUiData(ArrayList<LinkedHashMap<String, String>> maps) {
        String time="";
        String inventry="0";
      //**************************Other medicine work*********************************** 
        boolean isvalidMedTextName = !txtNewPudi.getText().isEmpty();
        
        if (isvalidMedTextName) {
            
             if (chbxMorning.isSelected()) {
                time = time+1+",";
        }
        if (chbxAfternoon.isSelected()) {
            time = time+ 2+",";
        }
        if(chbxEvening.isSelected()){
            time = time + 3+",";
                }
        if(chbxNight.isSelected()){
            time = time + 4+",";
        
                } 
        // inventory_entry is "1" when the inventory box is ticked, otherwise "0".
        if(chbxInventry.isSelected()){
           
            inventry="1";
        }else{inventry="0";}
        
        // Before this call, morning and evening give "1,3,"; with no box ticked, time is still
        // empty.
        time=StringUtil.stringLastCommaReomve(time);
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("med_name", txtNewPudi.getText());
            // The medicine type and quantity type are always written as 6, whatever the drop-downs
            // show.
            map.put("med_type_id", "6");
            map.put("med_company_id", idCompany + "");
            map.put("med_quantity_digit", txtQuantty.getText());
            map.put("med_quantity_type", "6");
            map.put("med_duration", txtDuration.getText());
            map.put("med_in_addition", txtInAddtion.getText());
            map.put("med_description", txtDescription.getText());
            map.put("med_timing",time);
            map.put("inventory_entry",inventry);
            maps.add(map);
        }
    
    }

}
