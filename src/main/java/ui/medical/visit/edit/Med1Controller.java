/*
 * Builds one prescription row from Med1.fxml, loading the layout with itself as root and
 * controller. It fills the company, medicine type and quantity combo boxes from LocalStorage and
 * keeps the ids of the chosen items in fields. Picking a medicine type narrows the quantity
 * choices to those listed for that type and, for type id 6, tells the owning
 * PrescriptionController to switch to the "pudi" layout. getUiData turns the row into a map of
 * column names to strings and appends it to the caller's list.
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
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

import util.collection.LocalStorage;
import util.utility.ComboboxObject;
import util.utility1.FileUtil;
import util.utility1.StringUtil;

public class Med1Controller<FXMLController> extends BorderPane  {

	@FXML private  BorderPane borderPanePrescription;
	@FXML  private GridPane gridpaneMain;
	@FXML private Label lblMedType,lblMedName,lblCompany,lblQuantity;
	@FXML private Label lblTiming,lblInAddition;
	@FXML  private CheckBox chbxInventory;
	@FXML  private ComboBox<ComboboxObject> cmbxMedType,cmbxCompany;
	@FXML private TextArea txtInAddition;
	@FXML private Label lblDuration;
	@FXML  private TextField txtQuantity,txtDuration;
	@FXML  private ComboBox<ComboboxObject> cmbxQuantity;
	@FXML private TextField txtMedName;
    @FXML private HBox hboxTiming;
    @FXML private CheckBox chbxMorning,chbxAfternoon,chbxEvening,chbxNight;
    
 	
	//data
    ObservableList<ComboboxObject> listCompany,listQuantityType,listMedType,listPudies;
    
     
	//for sending Data back
    int idCompany,idMedType,idQuantity,idPudi;
    /**
     * Set only by init, which must run before a medicine type with id 6 is picked, since pudiUi
     * calls it.
     */
    private PrescriptionController<FXMLController> prescriptionController;
    PuddiController <FXMLController> puddiController;
    
     
    public boolean isPudi;
    
	public Med1Controller()  {
		FXMLLoader fXMLLoader = new FXMLLoader(getClass().getResource("Med1.fxml"));
		fXMLLoader.setRoot(this);
		fXMLLoader.setController(this);
		try {
			fXMLLoader.load(); 
		} catch (IOException  e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);   
    	}
		
		// actionListner adds the listeners before addcomponent selects the first item of each combo
		// box, so the shown items set the id fields and the quantity list follows the shown
		// medicine type.
		actionListner();
		addcomponent();
		setControl();
	}
	
	
	/**
	 * This function is used to get all local data.
	 */
	private void localData() {

		// Ids in the storage rows are strings passed through Integer.parseInt, so a non-numeric id
		// throws NumberFormatException.
		listCompany=FXCollections.observableArrayList();
		listQuantityType=FXCollections.observableArrayList();
		listMedType=FXCollections.observableArrayList();
		listPudies=FXCollections.observableArrayList();

        String id,name;

       for(int i=0;i<LocalStorage.alistMedCompanys.size();i++)
       {
    	    id=LocalStorage.alistMedCompanys.get(i).get("company_id");
    	    name=LocalStorage.alistMedCompanys.get(i).get("company_name");
    		
    		listCompany.add(new ComboboxObject(name,Integer.parseInt(id))); 
    		   
       } 

       // All stored quantity types are loaded here; the medicine type listener replaces this list.
       for(int i=0;i<LocalStorage.alistMedQuantityTypes.size();i++)
       {
    	    id=LocalStorage.alistMedQuantityTypes.get(i).get("quantity_id");
    	    name=LocalStorage.alistMedQuantityTypes.get(i).get("quantity_name");
    		
    		listQuantityType.add(new ComboboxObject(name,Integer.parseInt(id)));
       }

       for(int i=0;i<LocalStorage.alistMedTypes.size();i++)
       {
    	    id=LocalStorage.alistMedTypes.get(i).get("medicine_id");
    	    name=LocalStorage.alistMedTypes.get(i).get("medicine_type");
    		listMedType.add(new ComboboxObject(name,Integer.parseInt(id)));
       }
       
       
	      // The pudi list always starts with a "--Select--" entry carrying id 1, ahead of the
	      // stored rows.
	      listPudies.add(new ComboboxObject("--Select--",1)); 
       for(int i=0;i<LocalStorage.alistMedPudies.size();i++)
       {
    	    id=LocalStorage.alistMedPudies .get(i).get("med_type_id");
    	    name=LocalStorage.alistMedPudies .get(i).get("med_name");
    		
    		listPudies.add(new ComboboxObject(name,Integer.parseInt(id)));
    		  
       } 
    }
	
	
	/**
	 * This function is used to set properties to ui components
	 */
	private void setControl() {
		

	}
	 
	/**
	 * This function is used to listen to Ui actions.
	 */
	private void actionListner() {
		 
		cmbxCompany.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<ComboboxObject>() {
      @Override
      public void changed(ObservableValue<? extends ComboboxObject> observable, ComboboxObject oldValue,
      ComboboxObject newValue) {
        if(newValue != null) {
        	idCompany=newValue.getid();
           }    
      } 
		});

		cmbxQuantity.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<ComboboxObject>() {
      @Override
      public void changed(ObservableValue<? extends ComboboxObject> observable, ComboboxObject oldValue,
      ComboboxObject newValue) {
        if(newValue != null) {
        	 idQuantity=newValue.getid();
          
           }    
      } 
		});
		
		
		
		cmbxMedType.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<ComboboxObject>() {
			@Override
			public void changed(ObservableValue<? extends ComboboxObject> observable, ComboboxObject oldValue,
					ComboboxObject newValue) {
				if (newValue != null) {

					idMedType = newValue.getid();
					// The index finds the matching row in LocalStorage.alistMedTypes because
					// listMedType was built from that list in the same order.
					int index = cmbxMedType.getSelectionModel().getSelectedIndex();

					// only the quantity types allowed for the selected medicine type are offered
					ArrayList<String> quantityIds = StringUtil.commSeparateArraList(LocalStorage.alistMedTypes.get(index).get("quan_id_string"));
					// Each id in quan_id_string is matched against every stored quantity type and
					// matches are added in storage order; e.g. "5,2" with stored ids 1, 2, 5 gives
					// 2 then 5.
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
					cmbxQuantity.setItems(listQuantityType);
					// Selecting the first new entry fires the quantity listener, so idQuantity
					// follows the new list; an empty list selects nothing and idQuantity keeps its
					// old value.
					cmbxQuantity.getSelectionModel().selectFirst();

					if(idMedType == 6) {
						pudiUi();
					 
					} else {
						medicineUi();
					}
				}
			}
			
		});
		 
	}

	private void medicineUi() {
	}
	private void pudiUi() {

		
		
	 String medId=getId();
	 isPudi=true;
	prescriptionController.updateUi(medId,"pudi");
	}
    
	/**
	 * This function is used to add component to primary stage.
	 */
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

	/**
	 * This function is used to Initialisation for back
	 */
	public void init( PrescriptionController<FXMLController> prescriptionController) {
		this.prescriptionController=prescriptionController;
	}

	public void getUiData(ArrayList<LinkedHashMap<String,String>> dataList) {
		 
		String time="";
		
		// A row is added only when the selected medicine type's text is not "--Select--" and a
		// name has been typed; otherwise dataList is left unchanged.
		boolean isValidMedType=!cmbxMedType.getSelectionModel().getSelectedItem().toString().equals("--Select--");
		boolean isvalidMedTextName=!txtMedName.getText().isEmpty();
		
		if(isValidMedType&&isvalidMedTextName) {
			
			if (chbxMorning.isSelected()) {

				// Timing codes are 1 morning, 2 afternoon, 3 evening, 4 night, each followed by a
				// comma; e.g. morning and night give "1,4," before
				// StringUtil.stringLastCommaReomve runs.
				time = time + 1 + ",";
			}
			if (chbxAfternoon.isSelected()) {

				time = time + 2 + ",";
			}
			if (chbxEvening.isSelected()) {

				time = time + 3 + ",";

			}
			if (chbxNight.isSelected()) {

				time = time + 4 + ",";

			}
		    String inventry="0";
		    
		    if(chbxInventory.isSelected()) {
		    	inventry="1";
		    }else {
		    	inventry="0";
		    }
		    
			time = StringUtil.stringLastCommaReomve(time);
			LinkedHashMap<String,String> map=new LinkedHashMap<>();
             
			map.put("med_name", txtMedName.getText());
			map.put("med_type_id", idMedType+"");
			map.put("med_company_id", idCompany+"");
			map.put("med_quantity_digit", txtQuantity.getText());
			map.put("med_quantity_type", idQuantity+"");
			map.put("med_duration", txtDuration.getText());
			map.put("med_in_addition", txtInAddition.getText());
			// med_description is always empty; quantity, duration and extra notes are copied as
			// typed.
			map.put("med_description", "");
			map.put("med_timing",time);
			map.put("inventory_entry", inventry);
		 	
			dataList.add(map);
 		} 
		
		
		   
	}
	
}
