/*
 * Top-level prescription view. It builds both prescribed-medicine controllers and the five-slot
 * prescriptionController at construction and
 * shows the read-only PreMedController grid, or a padded "No medicines prescribed" label when
 * nothing is stored. getUiData returns the grid's full prescription_id-to-name map.
 * getUiDataCurrtnt returns the five-slot list from prescriptionController.
 */
package ui.medical.visit.edit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.TabPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

import util.collection.LocalStorage;
import util.utility1.FileUtil;

public class PrescriptionMainController<FXMLController> extends BorderPane {

	@FXML
	private VBox vBoxMain;
	PrescriptionController prescriptionController;
	PreMedicineController preMedicineController;
	PreMedController preMedController;
	
	
	public PrescriptionMainController() {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("PrescriptionMain.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		initComponent();
		addcomponent();
	}
	
	/**
	 * The first two child constructors read LocalStorage.alistPremedicine at once, and the five
	 * slots read the stored medicine lists, so those must be filled before this controller is built.
	 */
	private void initComponent(){
		preMedicineController=new PreMedicineController<>();
		preMedController = new PreMedController<>();
		prescriptionController=new PrescriptionController<>();
	}
		
	public void intTab(TabpaneVisitController<FXMLController> tabpaneVisitController){
	}
	
	public LinkedHashMap<String,String> getUiData(){		
		return preMedController.getUiData();
	}
	
	public ArrayList<LinkedHashMap<String,String>> getUiDataCurrtnt(){		
		return prescriptionController.getUiData();
	}
	
	/**
	 * Checks the same stored list as the children, so the label and the empty, cleared grid appear
	 * together.
	 */
	private void addcomponent(){
		if(LocalStorage.alistPremedicine.size() == 0){
			Label lbl=new Label("No medicines prescribed");
			lbl.setPadding(new Insets(20, 20, 20, 20));
			setTop(lbl);
		}else{
			vBoxMain.getChildren().add(preMedController);
		}
	}
	
	public boolean checkValidation(TabPane tabpane){
		return false;
	}
}
