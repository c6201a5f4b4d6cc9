/*
 * Stacks the medicine entry form in a vertical box, with a pre-medicine view above it when
 * LocalStorage holds earlier prescribed medicine, and passes data reading and validation on to
 * them.
 */
package ui.medical.visit.add;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.TabPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

import util.collection.LocalStorage;
import util.utility1.FileUtil;

/**
 * @detail handle prescribed medicine ui
 */
public class PrescriptionMainController<FXMLController> extends BorderPane{
	@FXML private VBox vBoxMain;
	PrescriptionController<FXMLController> prescriptionController;
	PreMedController<FXMLController> preMedController;
	private TabpaneVisitController<FXMLController> tabpaneVisitController;
	
	public PrescriptionMainController(){
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("PrescriptionMain.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException e){
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		// initComponent must run first, because addcomponent places the two controllers it
		// creates.
		initComponent();
		addcomponent();
	}
	
	/**
	 * @detail This method initialize all component
	 */
	private void initComponent() {
		prescriptionController=new PrescriptionController<FXMLController>();
		preMedController=new PreMedController<FXMLController>();	
	}
	
	/**
	 * @return LinkedHashMap<String, String>
	 * @detail Createt key value and return them
	 */
    public LinkedHashMap<String,String>  getUiData() {
		// Reads the pre-medicine view even when addcomponent left it out of the layout.
		return preMedController.getUiData(); 
	}
    
	/**
	 * @return ArrayList<LinkedHashMap<String, String>>
	 * @detail Createt key value and return them
	 */
    public ArrayList<LinkedHashMap<String, String>>  getUiDataCurrtnt() {
		return prescriptionController.getUiData();
	} 
   
    /**
     * @detail This method add all layout
     */
	private void addcomponent() {
		// With no stored pre-medicine only the entry form is shown; otherwise the pre-medicine
		// view is added first so it sits above the form.
		if(LocalStorage.alistPremedicine.size()==0) vBoxMain.getChildren().add(prescriptionController);
		else{
			vBoxMain.getChildren().add(preMedController);
			vBoxMain.getChildren().add(prescriptionController);
		}
	}
	 
	/**
	 * @param tabpaneVisitController : controller of the visit tab pane
	 */
	public void intTab(TabpaneVisitController<FXMLController> tabpaneVisitController) {
		this.tabpaneVisitController=tabpaneVisitController;
	}
	
	public  boolean checkValidation(TabPane tabpane,int tabIndex) {
		// Validates only the five medicine slots, not the pre-medicine view.
		return prescriptionController.checkValidation(tabpane,tabIndex);
	}
	 
}
