/*
 * Fills a vertical box with symptom sections: first a SymtomController for form "2", then a
 * SymtomControllerUI for each other key in LocalStorage.alistSymtomAll. Each section's title comes
 * from the first entry of aListMedicalForms, and a section is added only when it reports a nonzero
 * symtomCount. Sections after the first follow the key set's iteration order.
 */
package ui.medical.visit.view;

import java.io.IOException;
import java.util.Set;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

import util.collection.LocalStorage;
import util.utility1.FileUtil;

public class AllSymtomHomeController extends BorderPane {

	//**********InitComponent************//
	@FXML
	private VBox vBoxMain;
	public Label lblHeading;
	
	SymtomController symtomController;
	
	
	//*********Constructor**************//
	public AllSymtomHomeController(){
		super();
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("AllSymtomHome.fxml"));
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

	}

	//**********SetControl************//
	private void setControl() {
		
	}
	//********AddComponent************//
	private void addcomponent() {
		String formName=LocalStorage.aListMedicalForms.get(0).get("2");
		symtomController= new SymtomController(formName);
		
		vBoxMain.getChildren().add(symtomController);
		
		Set<String> keys = LocalStorage.alistSymtomAll.keySet();
		// Each key also names a form in aListMedicalForms.get(0); keys must parse as integers, and
		// a key such as "02" is also skipped as form 2.
		for (String k : keys) {
			formName=LocalStorage.aListMedicalForms.get(0).get(k);
			// form "2" is already shown above
			if(Integer.parseInt(k)==2) {
				continue;
			}
			SymtomControllerUI controllerUI= new SymtomControllerUI(LocalStorage.alistSymtomAll.get(k),formName);
			
			// Sections with no symptoms are left out of the box entirely.
			if(controllerUI.symtomCount!=0) {
				vBoxMain.getChildren().add(controllerUI);
			}
		}
	}

	
}
