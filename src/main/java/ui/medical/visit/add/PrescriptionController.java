/*
 * Holds five fixed medicine slots in an accordion; each slot shows either a Med1Controller form
 * or, after a switch, a PuddiController form. initialize builds and installs the five
 * Med1Controller forms and opens the first pane, and updateUi swaps the content of one slot by its
 * number. checkValidation and getUiData visit slots 1 to 5 in order. For each slot they use the
 * PuddiController when that slot's Med1Controller has isPudiUi set, and the Med1Controller
 * otherwise.
 */
package ui.medical.visit.add;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Accordion;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TabPane;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.BorderPane;

import util.utility1.FileUtil;

/**
 * @detail This controller create medicine ui according to requirment and handle action of ui 
 *
 */
public class PrescriptionController<FXMLController> extends BorderPane{
	@FXML Label 		 lblPrescription;
	@FXML BorderPane 	 borderpane;
	@FXML ScrollPane 	 scrollpane;
	@FXML Accordion 	 accordion;
	/**
	 * Title pane N holds slot N, tied to the same-numbered controllers below.
	 */
	@FXML TitledPane 	 titlePane1;
	@FXML TitledPane 	 titlePane2;
	@FXML TitledPane 	 titlePane3;
	@FXML TitledPane 	 titlePane4;
	@FXML TitledPane 	 titlePane5; 
    /**
     * One form per slot, built in initialize; its isPudiUi flag decides which form of the slot is
     * validated and read.
     */
    Med1Controller<FXMLController> med1Controller1;
    Med1Controller<FXMLController> med1Controller2;
    Med1Controller<FXMLController> med1Controller3;
    Med1Controller<FXMLController> med1Controller4;
    Med1Controller<FXMLController> med1Controller5;
    /**
     * Built only by updateUi with medType "pudi", so a slot's field stays null until then; each
     * such call replaces the earlier one.
     */
    PuddiController<FXMLController> puddiController1;
    PuddiController<FXMLController> puddiController2;
    PuddiController<FXMLController> puddiController3;
    PuddiController<FXMLController> puddiController4;
    PuddiController<FXMLController> puddiController5;
    public PrescriptionController(){
    	FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("Prescription.fxml"));
    	fxmlLoader.setRoot(this);
    	fxmlLoader.setController(this);
    	try {
			fxmlLoader.load();
		} catch (IOException e){
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
    	// Runs even when load failed, since the failure is only printed and logged.
    	initialize();
    }
    
	/**
	 * @detail This method update ui 
	 */ 
	public void updateUi(String tabNumber,String medType){
    	// tabNumber should be "1" to "5"; any other string reaches default and changes nothing,
    	// and a null tabNumber or medType throws NullPointerException.
    	switch (tabNumber) {
			case "1":
			{
				// A fresh PuddiController is built on every "pudi" call, so entries in the slot's
				// earlier one are dropped; isPudiUi is not set here.
				if(medType.equals("pudi")){
			    	 puddiController1=new PuddiController<FXMLController>();
			    	 puddiController1.init(this);
			    	 puddiController1.setId("1");
			         titlePane1.setContent(puddiController1); 
				}else{
					// Any other medType puts the slot's existing Med1Controller back and clears
					// isPudiUi, so validation and data reading return to that form.
					med1Controller1.isPudiUi=false;			    	
					med1Controller1.medicineUiUpdate();			    	
					titlePane1.setContent(med1Controller1);
				}
			}
			break;
			case "2":
			{
				if(medType.equals("pudi")){
			    	 puddiController2=new PuddiController<FXMLController>();
			    	 puddiController2.init(this);
			    	 puddiController2.setId("2");
			         titlePane2.setContent(puddiController2); 
				}else{
					med1Controller2.isPudiUi=false;			    	
					med1Controller2.medicineUiUpdate();			    	
					titlePane2.setContent(med1Controller2); 
				}
			}
			break;
			case "3":
			{
				if(medType.equals("pudi")){
			    	 puddiController3=new PuddiController<FXMLController>();
			    	 puddiController3.init(this);
			    	 puddiController3.setId("3");
			         titlePane3.setContent(puddiController3); 
				}else{
					med1Controller3.isPudiUi=false;			    	
					med1Controller3.medicineUiUpdate();			    	
					titlePane3.setContent(med1Controller3); 
				}
			}
			break;
			case "4":
			{
				if(medType.equals("pudi")){
			    	 puddiController4=new PuddiController<FXMLController>();
			    	 puddiController4.init(this);
			    	 puddiController4.setId("4");
			         titlePane4.setContent(puddiController4); 
				}else{
					med1Controller4.isPudiUi=false;			    	
					med1Controller4.medicineUiUpdate();			    	
					titlePane4.setContent(med1Controller4); 
				}
			}
			break;
			case "5":
			{
				if(medType.equals("pudi")){
			    	 puddiController5=new PuddiController<FXMLController>();
			    	 puddiController5.init(this);
			    	 puddiController5.setId("5");
			         titlePane5.setContent(puddiController5); 
				}else{
					med1Controller5.isPudiUi=false;			    	
					med1Controller5.medicineUiUpdate();			    	
					titlePane5.setContent(med1Controller5); 
				}
			}
			break;
	
			default:
			break;
		}
    }	
	 
    /**
     * @detail This method initialize component of accordian pane
     */
	public void initialize(){		
    	// All five forms are built, then given this controller, then ids matching the case labels
    	// of updateUi, and only then placed in their panes.
    	med1Controller1=new Med1Controller<FXMLController>();
    	med1Controller2=new Med1Controller<FXMLController>();
    	med1Controller3=new Med1Controller<FXMLController>();
    	med1Controller4=new Med1Controller<FXMLController>();
    	med1Controller5=new Med1Controller<FXMLController>();
    	    	    	    	
    	med1Controller1.init(this);
    	med1Controller2.init(this);
    	med1Controller3.init(this);
    	med1Controller4.init(this);
    	med1Controller5.init(this);
    	    	
    	med1Controller1.setId("1");
    	med1Controller2.setId("2");
    	med1Controller3.setId("3");
    	med1Controller4.setId("4");
    	med1Controller5.setId("5"); 
    	    	    	    	
        titlePane1.setContent(med1Controller1);
        titlePane2.setContent(med1Controller2);
        titlePane3.setContent(med1Controller3);
        titlePane4.setContent(med1Controller4);
        titlePane5.setContent(med1Controller5);
    	
        // Opens slot 1 so the first medicine is visible at start.
        accordion.setExpandedPane(titlePane1); 
    }
    
    /**
     * @detail This method is check medicine validation of ui
     */
    public boolean checkMedicineValidation(){    	
    	return false;    	    	
    }
    
    /**
     * @detail This method validates each medicine pane in turn and returns false at the first one that fails
     */
    public boolean checkValidation(TabPane tabpane,int tabIndex) {
        	// Each validator gets the accordion, its own pane and the tab pane and index. A false
        	// result returns false at once, so if slot 3 fails, slots 4 and 5 are not checked;
        	// true comes back only when all five pass.
        	boolean isValid=false;
        	// When isPudiUi is true, puddiController1 must already exist, which only happens after
        	// updateUi("1", "pudi").
        	if(med1Controller1.isPudiUi){
        		isValid=puddiController1.pudiValidation(accordion, titlePane1, tabpane, tabIndex);
        	}else{
        		isValid=med1Controller1.checkValidation(accordion, titlePane1, tabpane, tabIndex);
        	}
        	if(!isValid)return false;
        	
        	if(med1Controller2.isPudiUi){
        		isValid=puddiController2.pudiValidation(accordion, titlePane2, tabpane, tabIndex);
        	}else{
        		isValid=med1Controller2.checkValidation(accordion, titlePane2, tabpane, tabIndex);
        	}
        	if(!isValid)return false;
        	
        	if(med1Controller3.isPudiUi){
        		isValid=puddiController3.pudiValidation(accordion, titlePane3, tabpane, tabIndex);
        	}else{
        		isValid=med1Controller3.checkValidation(accordion, titlePane3, tabpane, tabIndex);
        	}
        	if(!isValid)return false;
        	
        	if(med1Controller4.isPudiUi){
        		isValid=puddiController4.pudiValidation(accordion, titlePane4, tabpane, tabIndex);
        	}else{
        		isValid=med1Controller4.checkValidation(accordion, titlePane4, tabpane, tabIndex);
        	}
        	if(!isValid)return false;
        	
        	if(med1Controller5.isPudiUi){
        		isValid=puddiController5.pudiValidation(accordion, titlePane5, tabpane, tabIndex);
        	}else{
        		isValid=med1Controller5.checkValidation(accordion, titlePane5, tabpane, tabIndex);
        	}
        	if(!isValid)return false;
        	
			return isValid;
    }
   
    /**
     * @return ArrayList<LinkedHashMap<String, String>>
     * @detail This method is create medicine details in key value and add to arraylist and return  
     */
    public ArrayList<LinkedHashMap<String, String>>  getUiData() {
    	// All five forms append to this one list, so slot 1's entries come first and slot 5's
    	// last; how many maps a slot adds is up to its form.
    	ArrayList<LinkedHashMap<String,String>> map=new ArrayList<LinkedHashMap<String,String>>();
		
		if(med1Controller1.isPudiUi){
			puddiController1.getUiData(map);
		}else{
	    	med1Controller1.getUiData(map);
		}
		
		if(med1Controller2.isPudiUi){
			puddiController2.getUiData(map);
		}else{
	    	med1Controller2.getUiData(map);
		}
		
		if(med1Controller3.isPudiUi){
			puddiController3.getUiData(map);
		}else{
	    	med1Controller3.getUiData(map);
		}
		
		if(med1Controller4.isPudiUi){
			puddiController4.getUiData(map);
		}else{
	    	med1Controller4.getUiData(map);
		}
		
		if(med1Controller5.isPudiUi){
			puddiController5.getUiData(map);
		}else{
	    	med1Controller5.getUiData(map);
		}	
		return map;    	
    }    
}
