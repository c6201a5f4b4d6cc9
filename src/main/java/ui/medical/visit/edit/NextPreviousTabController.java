/*
 * Loads NextPreviousTab.fxml as a pane with itself as root and controller, exposing the previous
 * and next buttons; its setup methods and action handler do nothing, and the tab controller passed
 * in is not kept.
 */
package ui.medical.visit.edit;

import java.io.IOException;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;

public class NextPreviousTabController <FXMLController> extends BorderPane{

	@FXML public Button btnPrevoios,btnNext;
	static int tabIndex=0; 
	   
	public NextPreviousTabController(TabpaneVisitController<FXMLController> tab) {

		FXMLLoader fXMLLoader = new FXMLLoader(getClass().getResource("NextPreviousTab.fxml"));
        fXMLLoader.setRoot(this);
        fXMLLoader.setController(this); 
        try {
            fXMLLoader.load(); 
        } catch (IOException  exception) { 
            // A failed layout load is rethrown unchecked, so construction fails.
            throw new RuntimeException(exception);
        }
		 
        addcomponent();
        setUiData();
		}

	private void setUiData() { 
		   
	   
	}
	 

	private void addcomponent() { 
	    
		
	}
	
	@FXML public void actionListner( ActionEvent e) {
	}
 
}
