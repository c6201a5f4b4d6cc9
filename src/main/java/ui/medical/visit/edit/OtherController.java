/*
 * Builds the last visit tab: the pre-uploaded files list, the fee panel and a row with SAVE and
 * BACK buttons, stacked in mainVbox from Other.fxml. SAVE asks the owning TabpaneVisitController
 * to gather all tab data, and BACK returns to the doctor home page after confirmation. intTab must
 * be called before either button is pressed, because both handlers use the controller it stores.
 */
package ui.medical.visit.edit;

import java.io.IOException;
import java.util.LinkedHashMap;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.TabPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import util.constants.GetAndSet;

import validation.AlertUtil;

public class OtherController<FXMLController> extends BorderPane {

	private Button btnSave,btnBack;
	private HBox hboxSave;
	FeePanelController<FXMLController> feePanelController;
	PreFileController<FXMLController> preFileController;
	  @FXML VBox mainVbox;
	private TabpaneVisitController<FXMLController> tabpaneVisitController;
	   
	public OtherController() {

		FXMLLoader fXMLLoader = new FXMLLoader(getClass().getResource("Other.fxml"));
        fXMLLoader.setRoot(this);
        fXMLLoader.setController(this); 
        try {
            fXMLLoader.load(); 
        } catch (IOException  exception) { 
            throw new RuntimeException(exception);
        }

        // initComponent must run first: addcomponent and setControl use the buttons and panels it
        // creates, and mainVbox is injected by the FXML load above.
        initComponent();
        addcomponent();
        setControl();
		setActionListner();
	}
	 


	private void setActionListner() {

		btnSave.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {

				saveVisit();
				 
			}
		});

		btnBack.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {

				// Only a result of 1 from the confirmation dialog leaves the page and sets the
				// window status to 0; any other answer keeps the user here. Garbage collection is
				// requested either way.
				if (new AlertUtil(null).logoutAlert("Changes have not been saved. Are you sure you want to go back?") == 1) {
					tabpaneVisitController.editVisitMainController.mainUtil.showHomePageDoctor("add_patient");
					GetAndSet.setWindowStatus(0);
               }
				System.gc();
 
			} 
		}); 

	}

	private void setControl() {
		btnSave.setStyle("-fx-background-color :#606062;"
				+ "-fx-text-fill: white;" + "-fx-font-weight: bold;");  
		
		
		btnBack.setStyle("-fx-background-color :#606062;"
				+ "-fx-text-fill: white;" + "-fx-font-weight: bold;");  
		hboxSave.setPadding(new Insets(0,20,20,20));   


	}
   

	private void initComponent() {
		  btnSave=new Button("SAVE");
		   btnBack=new Button("BACK");
		   hboxSave=new HBox(btnSave,btnBack ); 
		   hboxSave.setSpacing(50);
		   feePanelController=new FeePanelController<FXMLController>();
		   preFileController=new PreFileController<FXMLController>();  
	}

	private void addcomponent() {
		mainVbox.getChildren().add(preFileController);
		mainVbox.getChildren().add(feePanelController); 
		mainVbox.getChildren().add(hboxSave);
		   
	}

	 /**
	  * This function is used to get Data of this Ui.
	  * @param uiType : This is a string type parameter.
	  *  It contains the type of ui we are extracting data.
	  *  It can be either Fee or PreFiles.
	  *  
	  * @return LinkedHashMap<String,String>: This return a 
	  * 		 linked hash map containing data.
	  */

	public LinkedHashMap<String,String> getUiData(String uiType) { 
		// Returns the fee data for "Fee" and the file map for "PreFiles"; any other value,
		// including a different case, gives an empty map, and a null uiType makes the switch throw
		// NullPointerException.
		switch (uiType) {
		case "Fee":
			
			return feePanelController.getUiData();
		case "PreFiles":
			return preFileController.getUiData();
			} 
		
		return new LinkedHashMap<String,String> ();
	   
	}
	 

	public void intTab(TabpaneVisitController<FXMLController> tabpaneVisitController) {
		  this.tabpaneVisitController=tabpaneVisitController;
	  
	}
  
	@FXML public void saveVisit() {

			 tabpaneVisitController.getAllTabData();  
	   }

 
	
	public boolean checkValidation(TabPane tabpane,Integer tabIndex ) { 
		return feePanelController.checkValidation( tabpane,tabIndex );
	
}


	public void tabFileOptional() {
		mainVbox.getChildren().remove(preFileController);
		preFileController.setVisible(false);
		// Placing the fee panel and button row in this pane's top and centre takes them out of
		// mainVbox, since a JavaFX node has only one parent.
		setTop(feePanelController);
		setCenter(hboxSave); 
	}
}
