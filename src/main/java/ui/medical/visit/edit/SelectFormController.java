/*
 * Lets the user choose a medical form from a combo box filled from LocalStorage.aListMedicalForms.
 * Pressing the select button records the choice in GetAndSet, loads visit data through VisitModel
 * and asks the EditVisitMainController to refresh. The constructor loads SelectForm.fxml, builds
 * the list, attaches the selection listener and sets form id 2 in GetAndSet until a choice is
 * made. init must supply the main controller before the button is used.
 */
package ui.medical.visit.edit;

import java.io.IOException;
import java.util.Set;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;

import ui.model.VisitModel;

import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.utility.ComboboxObject;

public class SelectFormController <FXMLController>  extends BorderPane {
	
	
	
	@FXML
    private Label lblFormName;

  
    @FXML
    private Button btnSelectForm;
    
     @FXML
    private  ComboBox<ComboboxObject> cmbxForm;
    
    
    ObservableList<ComboboxObject> listForms;

    /**
     * Id of the current combo choice; it stays at the int default 0 if nothing was ever selected,
     * and choosing "--Select--" gives 1.
     */
    int formId ;
    
    private EditVisitMainController mainController;
    
    
    String fromName ;
    
    public SelectFormController(){
	      
   	 FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("/ui/medical/visit/edit/SelectForm.fxml"));
           fxmlLoader.setRoot(this);
           fxmlLoader.setController(this);
           
           try {
               fxmlLoader.load();
           } catch (IOException exception) {
               throw new RuntimeException(exception);
           }
           
         
           
           getLocalData();
           cmbxForm.setItems(listForms);
           actionListner();
           setUiData();
   }
    
    
    private void setUiData(){
 	   
 	    GetAndSet.setFormID(2);
  
    }
   
   private void getLocalData() {
		
		listForms = FXCollections.observableArrayList();
		listForms.add(new ComboboxObject("--Select--",1));
		
		// A stored map may hold several entries: each key is a form id parsed as an int and each
		// value is the displayed name, so a non-numeric key throws NumberFormatException.
		for(int i=0; i<LocalStorage.aListMedicalForms.size(); i++){
			
			Set<String> keys = LocalStorage.aListMedicalForms.get(i).keySet();				

			
			for (String k : keys) {
				 
				listForms.add(new ComboboxObject(LocalStorage.aListMedicalForms.get(i).get(k),Integer.parseInt(k)));
			 }
			
		}
		
		
    
   }
   
  private void actionListner() {
		

   cmbxForm.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<ComboboxObject>() {
		@Override
		public void changed(ObservableValue<? extends ComboboxObject> observable, ComboboxObject oldValue, ComboboxObject newValue) {
			
			if(newValue != null){
				
				formId = newValue.getid();
			
			 }
		  }
		});	
	
   }

     @FXML
	    public void selectForm(ActionEvent event){
      
	        // The form id is stored before VisitModel.model runs, and updateUi is called only
	        // after the model call has returned.
	        GetAndSet.setFormID(formId);
    	    new VisitModel().model("new_visit_data","edit_visit_information");
    	
    	    mainController.updateUi();
	   
       }
      
    
    public void init(EditVisitMainController mainController){
    	
    	this.mainController = mainController;
    	
    	
    }

}
