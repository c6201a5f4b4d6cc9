/*
 * Shows the text stored in the last entry under "field_id_1" in LocalStorage.alistDescription,
 * with HTML entities converted by StringUtil and whitespace trimmed. When the result is empty, the
 * control clears its children instead. setUiData runs after the FXML load because it needs
 * lblManualNadi to be injected.
 */
package ui.medical.visit.view;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;

import util.collection.LocalStorage;
import util.utility1.FileUtil;
import util.utility1.StringUtil;

public class ManualNadiViewController <FXMLController>extends BorderPane{

	@FXML private Label lblManualNadi;
	
	//*********Constructor**************//
	public ManualNadiViewController() {
		super();
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("ManualNadiView.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		addcomponent();
		setControl();
		setUiData();
	}
	
	//*************ui data*************//
	public void setUiData() {
		// The last element is picked with size()-1, so the list under "field_id_1" must be
		// non-empty.
		String description=LocalStorage.alistDescription.get("field_id_1").get(LocalStorage.alistDescription.get("field_id_1").size()-1).get("check");
		description= StringUtil.htmlEntityParcer(description);
		description = description.trim();
	
		// A text made only of spaces trims to empty and takes the else branch.
		if(description!=null && !description.equals(null) && !description.isEmpty()){
				lblManualNadi.setText(description);
		}
		else {
			this.getChildren().clear();
		}

	}
		
	
	//**********SetControl************//
	private void setControl() {
		
	}

	//********AddComponent************//
	private void addcomponent() {
		
	}
}
