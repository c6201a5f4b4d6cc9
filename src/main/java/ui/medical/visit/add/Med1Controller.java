/*
 * Custom control that loads Med1.fxml with itself as both root and controller, then fills the
 * medicine type, company and quantity drop-downs from the lists in LocalStorage. Choosing a
 * medicine type rebuilds the quantity choices from that type's allowed quantity ids. For type id 6
 * it hands over to the PrescriptionController supplied through init. checkValidation and getUiData
 * read the same fields under the same guard: a row with a chosen type and a name is checked and
 * then written out as one map, while any other row passes validation and is not written.
 */
package ui.medical.visit.add;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Accordion;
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
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

import util.collection.LocalStorage;
import util.utility1.DropDownModel;
import util.utility1.FileUtil;
import util.utility1.StringUtil;

import validation.AlertUtil;

public class Med1Controller<FXMLController> extends BorderPane{

	@FXML
	private ImageView imageMorIcon;
	@FXML
	private ImageView imageAftIcon;
	@FXML
	private ImageView imageEveIcon;
	@FXML
	private ImageView imageNightIcon;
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
	private ComboBox<DropDownModel> cmbxMedType;
	@FXML
	private ComboBox<DropDownModel> cmbxCompany;
	@FXML
	private TextArea txtInAddition;
	@FXML
	private Label lblDuration;
	@FXML
	private TextField txtQuantity;
	@FXML
	private TextField txtDuration;
	@FXML
	private ComboBox<DropDownModel> cmbxQuantity;
	@FXML
	private TextField txtMedName;
	@FXML
	private HBox hboxTiming;
	@FXML
	private CheckBox chbxMorning;
	@FXML
	private CheckBox chbxAfternoon;
	@FXML
	private CheckBox chbxEvening;
	@FXML
	private CheckBox chbxNight;
	
	/*------------Model Data--------------------*/
	ObservableList<DropDownModel> listCompany;
	ObservableList<DropDownModel> listQuantityType;
	ObservableList<DropDownModel> listMedType;
	ObservableList<DropDownModel> listPudies;
	/**
	 * Only idMedType is assigned in this class, by the medicine type listener and by
	 * medicineUiUpdate.
	 */
	int idCompany,idMedType,idQuantity,idPudi;
	private PrescriptionController<FXMLController> prescriptionController;
	PuddiController<FXMLController> puddiController;
	/**
	 * isPudiUi becomes true once pudiUi has run, and this class never resets it.
	 */
	public boolean isPudiUi,isMed;
	/**
	 * The steps run in this order for two reasons. The fxml fields must be injected by load before
	 * any of them is touched. addcomponent also selects the first entries before actionListner
	 * registers, so that initial selection does not fire the medicine type listener. If loading
	 * fails, the error is printed and logged and construction continues.
	 */
	public Med1Controller() {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("Med1.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        try {
            fxmlLoader.load();
        } catch (IOException e) {e.printStackTrace();FileUtil.printErrorLog(e);}
        
		addcomponent();
		setControl() ;
		actionListner();
		setIcon();
	}

	private void setIcon() {
		// Each icon is scaled to fit 20 by 20, keeping its aspect ratio and using smoothing; the
		// path is resolved against the classpath.
		imageMorIcon.setImage(new Image("/IconImage/morning.png",20,20,true,true));
		imageAftIcon.setImage(new Image("/IconImage/afternoon.jpg",20,20,true,true));
		imageEveIcon.setImage(new Image("/IconImage/evening.jpg",20,20,true,true));
		imageNightIcon.setImage(new Image("/IconImage/night.png",20,20,true,true));
	}
	
	/**
	 * Returns the selected item's ID, or "0" when the selection is empty or reading it throws.
	 * Callers that parse the result therefore get 0 rather than an exception.
	 */
	public String getIDClic(ComboBox<DropDownModel> cmbx) {
		try {
			DropDownModel selectedItem = cmbx.getSelectionModel().getSelectedItem();
			return selectedItem.getID();
		}catch (Exception e) {
		  return "0";
		}
	}

	private void localData() {
		listCompany = FXCollections.observableArrayList();
		listQuantityType = FXCollections.observableArrayList();
		listMedType = FXCollections.observableArrayList();
		listPudies = FXCollections.observableArrayList();
		
		for (int i = 0; i < LocalStorage.alistMedCompanys.size(); i++) {
				String id= LocalStorage.alistMedCompanys.get(i).get("company_id");
				String name= LocalStorage.alistMedCompanys.get(i).get("company_name");
				listCompany.add(new DropDownModel(name, id)) ;
		}
		// Only the first stored quantity type is loaded, so at least one must exist. The medicine
		// type listener later replaces this list with the type's allowed quantities.
		for (int i = 0; i < 1; i++) {
			String id= LocalStorage.alistMedQuantityTypes.get(i).get("quantity_id");
			String name= LocalStorage.alistMedQuantityTypes.get(i).get("quantity_name");
			listQuantityType.add(new DropDownModel(name, id)) ;
		}
		for (int i = 0; i < LocalStorage.alistMedTypes.size(); i++) {
			String id= LocalStorage.alistMedTypes.get(i).get("medicine_id");
			String name= LocalStorage.alistMedTypes.get(i).get("medicine_type");
			listMedType.add(new DropDownModel(name, id)) ;
		}
		// The pudi list always begins with a "--Select--" entry whose id is "1", placed ahead of
		// the stored entries.
		listPudies.add(new DropDownModel("--Select--", "1"));
		for (int i = 0; i <LocalStorage.alistMedPudies.size(); i++) {
			String id= LocalStorage.alistMedPudies.get(i).get("med_type_id");
			String name= LocalStorage.alistMedPudies.get(i).get("med_name");
			listPudies.add(new DropDownModel(name, id) );
		}
	}

	private void setControl() {
		
	}

	private void actionListner() {

		cmbxMedType.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<DropDownModel>(){
		@Override
		public void changed(ObservableValue<? extends DropDownModel> observable, DropDownModel oldValue, DropDownModel newValue){
				// The null check skips the change event raised when the selection is cleared.
				if(newValue != null) {
					idMedType= Integer.parseInt(getIDClic(cmbxMedType));
					// The selected index is reused to read alistMedTypes. This works only because
					// listMedType was filled from that list one-to-one and in the same order.
					int index =cmbxMedType.getSelectionModel().getSelectedIndex();
					ArrayList<String> quantityIds=StringUtil.commSeparateArraList(LocalStorage.alistMedTypes.get(index).get("quan_id_string"));
					listQuantityType = FXCollections.observableArrayList();
					// Keeps each stored quantity type whose id appears in the comma-separated
					// quan_id_string, in LocalStorage order. With stored ids 5, 2, 7 and the
					// string "2,5", the list becomes 5 then 2. An id repeated in the string adds
					// that entry twice, and a non-numeric id throws NumberFormatException.
					for (int i= 0; i < LocalStorage.alistMedQuantityTypes.size(); i++) {
							String quantityId= LocalStorage.alistMedQuantityTypes.get(i).get("quantity_id");
							for (int j = 0; j < quantityIds.size(); j++) {
								int id=Integer.parseInt(quantityIds.get(j));
								if(id==Integer.parseInt(quantityId)) {
									String name= LocalStorage.alistMedQuantityTypes.get(i).get("quantity_name");
									listQuantityType.add(new DropDownModel(name, id+"")) ;
								}
						}
					}
				cmbxQuantity.setItems(listQuantityType);
				// The first allowed quantity is preselected, so the quantity drop-down has a value
				// whenever any choices exist.
				cmbxQuantity.getSelectionModel().selectFirst();
				// Medicine type id 6 switches the prescription to the pudi view; every other id
				// calls medicineUi.
				if(idMedType==6) {
					pudiUi();
				}else{
					medicineUi();
				}
			}
		}
		});
	}

	private void medicineUi() {
		
	}
	
	/**
	 * Restores the medicine type from the static values kept in PuddiController. It then rebuilds
	 * the quantity choices the same way the listener does, using the stored selection index to
	 * find the type's allowed quantity ids.
	 */
	public void medicineUiUpdate() {
		cmbxMedType.setValue(new DropDownModel(PuddiController.tempMedTypeName, PuddiController.tempMedTypeId+""));
		idMedType=PuddiController.tempMedTypeId;
		int index =PuddiController.tempMedSelectionIndex;
		ArrayList<String> quantityIds=StringUtil.commSeparateArraList(LocalStorage.alistMedTypes.get(index).get("quan_id_string"));
		listQuantityType = FXCollections.observableArrayList();
		for (int i= 0; i < LocalStorage.alistMedQuantityTypes.size(); i++) {
				String quantityId= LocalStorage.alistMedQuantityTypes.get(i).get("quantity_id");
				for (int j = 0; j < quantityIds.size(); j++) {
					int id=Integer.parseInt(quantityIds.get(j));
					if(id==Integer.parseInt(quantityId)) {
						String name= LocalStorage.alistMedQuantityTypes.get(i).get("quantity_name");
						listQuantityType.add(new DropDownModel(name, id+"")) ;
					}
			}
		}
		cmbxQuantity.setItems(listQuantityType);
		cmbxQuantity.getSelectionModel().selectFirst();
	}
	
	private void pudiUi() {
		// getId returns this control's node id, which is passed to the prescription controller
		// together with the "pudi" mode. init must have supplied that controller beforehand.
		String medId= getId();
		isPudiUi= true;
		prescriptionController.updateUi(medId,"pudi");
	}

	private void addcomponent() {
		localData();
		cmbxCompany.setItems(listCompany);
		cmbxQuantity.setItems(listQuantityType);
		cmbxMedType.setItems(listMedType);
		txtDuration.setPromptText("Days");
		
		cmbxCompany.getSelectionModel().selectFirst();
		cmbxMedType.getSelectionModel().selectFirst();
		cmbxQuantity.getSelectionModel().selectFirst();
	}
	
	public void init(PrescriptionController<FXMLController> prescriptionController) {
		this.prescriptionController=prescriptionController;
	}
	
	/**
	 * Returns true only when Integer.parseInt accepts the text. "12" and "-3" pass, while "",
	 * "1.5", " 7" and values beyond the int range fail.
	 */
	public boolean isInteger( String input ) {
	    try {
	        Integer.parseInt( input );
	        return true;
	    }
	    catch( Exception e ) {
	        return false;
	    }
	}
	
	/**
	 * A medicine type must be selected, because its text form is compared with "--Select--". The
	 * checks run in this order: quantity, quantity type, duration, timing. The first failure
	 * switches to tabIndex, expands titlePane1, shows a warning, focuses the field and returns
	 * false.
	 */
	public boolean checkValidation(Accordion accordion , TitledPane titlePane1, TabPane tabpane , int tabIndex) {
		String timing ="";
		boolean isValidMedType=!cmbxMedType.getSelectionModel().getSelectedItem().toString().equals("--Select--");
		boolean isvalidMedTextName=!txtMedName.getText().isEmpty();
		if(isValidMedType && isvalidMedTextName) {
			if(txtQuantity.getText().isEmpty()) {
     			 tabpane.getSelectionModel().select(tabIndex);
				 accordion.setExpandedPane(titlePane1);
				 new AlertUtil().warningAlert("This field can not left black.");
				 txtQuantity.requestFocus();
				 return false;
			}else {
				boolean isNumber = isInteger(txtQuantity.getText());
				if(isNumber==false) {
					tabpane.getSelectionModel().select(tabIndex);
					accordion.setExpandedPane(titlePane1);
					new AlertUtil().warningAlert("Please enter a valid number.");
					txtQuantity.requestFocus();
					return false;
				}
			}
			String quantityName = cmbxQuantity.getSelectionModel().getSelectedItem().toString();
			if(quantityName.equals("--Select--")) {
				 tabpane.getSelectionModel().select(tabIndex);
				 accordion.setExpandedPane(titlePane1);
				 new AlertUtil().warningAlert("Please select an option from the dropdown menu.");
				 cmbxQuantity.requestFocus();
				 return false;
			}
			if(txtDuration.getText().isEmpty()) {
				 tabpane.getSelectionModel().select(tabIndex);
				 accordion.setExpandedPane(titlePane1);
				 new AlertUtil().warningAlert("This field can not left black.");
				 txtDuration.requestFocus();
				 return false;
			}else {
				boolean isNumber = isInteger(txtDuration.getText());
				if(isNumber==false) {
					 tabpane.getSelectionModel().select(tabIndex);
					 accordion.setExpandedPane(titlePane1);
					 new AlertUtil().warningAlert("Please enter a valid number.");
					 txtDuration.requestFocus();
					 return false;
				}
			}
			// The timing string is built here only to require that at least one time-of-day box is
			// ticked.
			if(chbxMorning.isSelected()) {
				timing=timing+1+",";
			}
			if(chbxAfternoon.isSelected()) {
				timing=timing+2+",";
			}
			if(chbxEvening.isSelected()) {
				timing=timing+3+",";
			}
			if(chbxNight.isSelected()) {
				timing=timing+4+",";
			}
			if (timing.isEmpty()) {
				 tabpane.getSelectionModel().select(tabIndex);
				 accordion.setExpandedPane(titlePane1);
				 new AlertUtil().warningAlert("Please select the time for taking the medicine.");
				 chbxMorning.requestFocus();
				 return false;
			}
		}return true;
    }
	
	public void getUiData(ArrayList<LinkedHashMap<String, String>>dataList) {
		String time="",inventry="0" ;
		// Uses the same guard as checkValidation, so rows skipped there add nothing to dataList.
		boolean isValidMedType=!cmbxMedType.getSelectionModel().getSelectedItem().toString().equals("--Select--");
		boolean isvalidMedTextName=!txtMedName.getText().isEmpty();
		if(isValidMedType && isvalidMedTextName) {
			// Times are coded 1 to 4 for morning, afternoon, evening and night. Morning plus night
			// gives "1,4," before StringUtil.stringLastCommaReomve handles the trailing comma.
			if(chbxMorning.isSelected()) {
				time=time+1+",";
			}
			if(chbxAfternoon.isSelected()) {
				time=time+2+",";
			}
			if(chbxEvening.isSelected()) {
				time=time+3+",";
			}
			if(chbxNight.isSelected()) {
				time=time+4+",";
			}
			if(chbxInventory.isSelected()) {
				inventry="1";
			}else {inventry="0";}
			time=StringUtil.stringLastCommaReomve(time);
			LinkedHashMap<String, String> map= new LinkedHashMap<String, String>();
			map.put("med_name", txtMedName.getText());		
			map.put("med_type_id", getIDClic(cmbxMedType));
			// A company left at "--Select--" is stored as id "1".
			if(cmbxCompany.getSelectionModel().getSelectedItem().toString().equals("--Select--")) {
				map.put("med_company_id", "1");
			}else {
				map.put("med_company_id", getIDClic(cmbxCompany));
			}
			map.put("med_quantity_digit", txtQuantity.getText());	
			// Stored as "0" through getIDClic when no quantity is selected.
			map.put("med_quantity_type",getIDClic(cmbxQuantity));		
			map.put("med_duration", txtDuration.getText());	        
			map.put("med_in_addition", txtInAddition.getText());
			map.put("med_description", "");
			map.put("med_timing", time);
			// inventory_entry is "1" when the inventory box is ticked, otherwise "0".
			map.put("inventory_entry", inventry);
			dataList.add(map);
		}
	}
}
