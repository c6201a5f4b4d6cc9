/*
 * Builds one prescription entry form from Puddi.fxml, with combo boxes for medicine type, quantity
 * type and an entry list filled from LocalStorage. FXMLLoader.load injects the @FXML fields and
 * calls initialize, which builds the lists, fills and preselects the combo boxes, and only then
 * attaches the listeners. Picking a medicine type narrows the quantity types to those that type
 * allows and, unless its id is 6, asks the PrescriptionController supplied through init to update.
 * The chosen type and quantity ids are kept in fields that getUiData reads when it turns the typed
 * name, amounts, notes, timing checkboxes and inventory flag into a map appended to the caller's
 * list.
 */
package ui.medical.visit.edit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;

import util.collection.LocalStorage;
import util.utility.ComboboxObject;
import util.utility1.StringUtil;

public class PuddiController <FXMLController> extends BorderPane {
	
	ObservableList<ComboboxObject> listCompany;
	ObservableList<ComboboxObject> listQuantityType;
	ObservableList<ComboboxObject> listMedType;
	ObservableList<ComboboxObject> listPudies;
	
	@FXML
	private Label		lblMedicine;
	
    @FXML
    private FlowPane txtFlow;

    @FXML
    private TextArea txtDescription;

    @FXML
    private TextField txtQuantty;

    @FXML
    private TextField txtDuration;

    @FXML
    private ComboBox<ComboboxObject> MedQType;

    @FXML
    private CheckBox chbxInventry;

    @FXML
    private CheckBox chbxMorning;

    @FXML
    private CheckBox chbxAfternoon;

    @FXML
    private CheckBox chbxEvening;

    @FXML
    private CheckBox chbxNight;

    @FXML
    private TextArea txtInAddtion;

    @FXML
    private ComboBox<ComboboxObject> cmbxMedType;
    
    @FXML
    private  ComboBox<ComboboxObject> cmbxPudi;
    
    @FXML
    private TextField txtNewPudi;
    

    /**
     * By the time load returns, initialize has already run; the later addcomponent call re-applies
     * the same lists and first-item selections.
     */
    public PuddiController(){
    	
    	FXMLLoader fxmlLoader	= new FXMLLoader(getClass().getResource("Puddi.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		
		try {
			fxmlLoader.load();
		} catch (IOException exception) {
			throw new RuntimeException(exception);
		}
		
		addcomponent();
		setControl();
    }
    
    
    public void initialize(){
    	
    	localData();
    	setControl();
    	addcomponent();
    	actionListner();
    }
    
    /**
     * Each LocalStorage entry is a map of strings and ids go through Integer.parseInt, so a
     * non-numeric id throws NumberFormatException during construction; listMedType keeps the same
     * order as alistMedTypes with nothing in front, which the type listener depends on.
     */
    private void localData() {

		listQuantityType = FXCollections.observableArrayList();
		listMedType = FXCollections.observableArrayList();
		listPudies = FXCollections.observableArrayList();
		

		for (int i = 0; i < LocalStorage.alistMedQuantityTypes.size(); i++) {

			String id = LocalStorage.alistMedQuantityTypes.get(i).get("quantity_id");
			String name = LocalStorage.alistMedQuantityTypes.get(i).get("quantity_name");
			
 			listQuantityType.add(new ComboboxObject(name,Integer.parseInt(id)));

		}

		for (int i = 0; i < LocalStorage.alistMedTypes.size(); i++) {

			String id = LocalStorage.alistMedTypes.get(i).get("medicine_id");
			String name = LocalStorage.alistMedTypes.get(i).get("medicine_type");
			
			listMedType.add(new ComboboxObject(name,Integer.parseInt(id)));
		}
		
	
		// A "--Select--" placeholder with id 1 comes first, so positions in listPudies are one
		// higher than in alistMedPudies.
		listPudies.add(new ComboboxObject("--Select--",1));
		for (int i = 0; i < LocalStorage.alistMedPudies.size(); i++) {

			String id = LocalStorage.alistMedPudies.get(i).get("med_type_id");
			String name = LocalStorage.alistMedPudies.get(i).get("med_name");
			
			listPudies.add(new ComboboxObject(name,Integer.parseInt(id)));
		}
		

	}
    
    private void setControl() {
       
	}
    
    private void actionListner() {

		cmbxMedType.getSelectionModel().selectedItemProperty()
				.addListener(new ChangeListener<ComboboxObject>() {
					@Override
					public void changed(ObservableValue<? extends ComboboxObject> observable, ComboboxObject oldValue,
							ComboboxObject newValue) {
						if (newValue != null) {

							idMedType = newValue.getid();

							// The combo index equals the position in alistMedTypes because
							// listMedType was built from that list in the same order with no
							// leading placeholder.
							int index = cmbxMedType.getSelectionModel().getSelectedIndex();
							// quan_id_string holds the allowed quantity ids separated by commas;
							// for "2,5" only the quantity types with ids 2 and 5 are kept, in the
							// order they appear in alistMedQuantityTypes.
							ArrayList<String> quantityIds = StringUtil.commSeparateArraList(
									LocalStorage.alistMedTypes.get(index).get("quan_id_string"));

							// A fresh list is built and set on MedQType, replacing the previous
							// one instead of clearing it.
							listQuantityType = FXCollections.observableArrayList();

							for (int i = 0; i < LocalStorage.alistMedQuantityTypes.size(); i++) {

								String quantityId = LocalStorage.alistMedQuantityTypes.get(i).get("quantity_id");

								for (int k = 0; k < quantityIds.size(); k++) {

									int id = Integer.parseInt(quantityIds.get(k));
									if (id == Integer.parseInt(quantityId)) {
										String name = LocalStorage.alistMedQuantityTypes.get(i).get("quantity_name");

										listQuantityType.add(new ComboboxObject(name, id));
									}
								}

							}
							MedQType.setItems(listQuantityType);
							// selectFirst fires the MedQType listener, so idQuantity follows the
							// first allowed type; if no ids match, the list is empty and
							// idQuantity keeps its earlier value.
							MedQType.getSelectionModel().selectFirst();
							
							// Type id 6 goes to pudiUi, which does nothing; every other id calls
							// medicineUi.
							if(idMedType == 6){
								pudiUi();
							}else{
								medicineUi();
							}
						}
					}
				});

		MedQType.getSelectionModel().selectedItemProperty()
				.addListener(new ChangeListener<ComboboxObject>() {
					@Override
					public void changed(ObservableValue<? extends ComboboxObject> observable, ComboboxObject oldValue,
							ComboboxObject newValue) {
						if (newValue != null) {
							idQuantity = newValue.getid();
						}
					}
				});
	}
    
    private void medicineUi(){
    	
    	
    	// getId is this pane's Node id, and it is passed with "medicine"; prescriptionController
    	// must already have been set through init, or this call throws.
    	String medId = getId();
		prescriptionController.updateUi(medId,"medicine");
    }
    
private void pudiUi(){
    	
    }
   
    private void addcomponent() {

    	
	    MedQType.setItems(listQuantityType);
		cmbxMedType.setItems(listMedType);
		cmbxPudi.setItems(listPudies);
		txtDuration.setPromptText("Days");
		
		// These selections happen before actionListner attaches the listeners, so the initial
		// medicine type does not trigger medicineUi.
		cmbxMedType.getSelectionModel().selectFirst();
		MedQType.getSelectionModel().selectFirst();
		cmbxPudi.getSelectionModel().selectFirst();
	
		
	}
    
    public Med1Controller<FXMLController> 	med1Controller;
	
 public void initN(Med1Controller<FXMLController> med1Controller, PrescriptionController<FXMLController> prescriptionController){
    	
    	this.med1Controller = med1Controller ;
    	pudiUi();
    	
    }
    private PrescriptionController<FXMLController> prescriptionController;

	/**
	 * Must be called before the user picks a medicine type other than 6, because medicineUi calls
	 * this controller.
	 */
	public void init(PrescriptionController<FXMLController> prescriptionController){
	    	
	    this.prescriptionController = prescriptionController ;
	    
	    }

   int idCompany;
   int idMedType;
   int idQuantity;
   int idPudi;
 
  


/**
 * Nothing is added when the name field is empty; the other fields are copied exactly as typed,
 * with no checks.
 */
public void getUiData(ArrayList<LinkedHashMap<String, String>> dataList) {   // Adds this entry's information to dataList
		
	String time = "";
	String inventry = "0";
	boolean isvalidMedTextName = !txtNewPudi.getText().isEmpty();
	
	if(isvalidMedTextName){
		
		// Timing codes are morning 1, afternoon 2, evening 3 and night 4, each followed by a
		// comma; morning plus night gives "1,4,", which becomes "1,4" once the trailing comma is
		// removed.
		if(chbxMorning.isSelected()){
			time = time + 1 + ",";
		}
		
		if(chbxAfternoon.isSelected()){
			time = time + 2 + ",";
		}
		
		if(chbxEvening.isSelected()){
			time = time + 3 + ",";
		}
		
		if(chbxNight.isSelected()){
			time = time + 4 + ",";
		}
		
		if(chbxInventry.isSelected()){
			inventry = "1";
		}else{
			inventry = "0";
		}
		
		// With no timing box checked, time stays an empty string.
		time = StringUtil.stringLastCommaReomve(time);

		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("med_name", txtNewPudi.getText());
		map.put("med_type_id", String.valueOf(idMedType));
		map.put("med_company_id", String.valueOf(idCompany));
		map.put("med_quantity_digit", txtQuantty.getText());
		map.put("med_quantity_type", String.valueOf(idQuantity));
		map.put("med_duration", txtDuration.getText());
		map.put("med_in_addition", txtInAddtion.getText());
		map.put("med_description", txtDescription.getText());
		map.put("med_timing", time);
		map.put("inventory_entry", inventry);
		
	dataList.add(map);
	}
}

}
