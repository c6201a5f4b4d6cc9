/*
 * Builds an accordion with one titled pane per symptom form, each wrapping a
 * SymtomControllerModel, and later copies each form's entered data into
 * LocalStorage.addNewVisitUiData under its form id. The constructor loads the FXML with this
 * object as both root and controller, then setControl fills the accordion. getUiData must walk the
 * forms in exactly the order setControl added them, because position i in symtomModel is matched
 * to a form key only by that order. Role 3 or Nadi status 1 walks every key of
 * LocalStorage.alistSymtomAll; any other case follows the comma-separated formOreder.
 */
package ui.medical.visit.add;

import java.io.IOException;
import java.util.Set;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Accordion;
import javafx.scene.control.Button;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

import ui.medical.visit.edit.SymtomControllerModel;
import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.utility1.FileUtil;

public class AllSymtomDataController extends BorderPane{

	@FXML private VBox vboxMain;
	@FXML private Accordion accordon;
	@FXML Button btnSave;
	
	/**
	 * One model per pane, in the order the panes were added; getUiData pairs position i here with
	 * the i-th form key it visits.
	 */
	SymtomControllerModel[] symtomModel;
	
	private  TabpaneVisitController tabpaneVisitController;
	
	/**
	 * Comma-separated form ids, those the server sent symptoms for, each trimmed; ids missing from the
	 * first form-name map are skipped, so "3, 5,9" with only 3 and 9 known gives panes for 3 and 9 at
	 * positions 0 and 1.
	 */
	String formOreder = String.join(",", LocalStorage.alistSymtomAll.keySet());
	
	public  AllSymtomDataController() {
		
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("AllSymtomData.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			// A load failure is only logged, so construction goes on and the @FXML fields such as
			// accordon may stay unset.
			fxmlLoader.load();
		} catch (IOException ex) {
			ex.printStackTrace();
			FileUtil.printErrorLog(ex);
		}
		
		init();
		addComponent();
		setControl();
		
	}
	
	public void getUiData() {
		if(GetAndSet.getRoleID()==3 || GetAndSet.getNadiStatus()==1) {
			// The index advances only when a form is stored, mirroring setControl so
			// symtomModel[index] belongs to the same form id.
			int index=0;
			Set<String> keys=LocalStorage.alistSymtomAll.keySet();
			for(String k:keys) {
				LocalStorage.addNewVisitUiData.put(k,symtomModel[index].getUiData());
				index++;
			}
		}else {
			// forms are collected in the configured form order
			int index=0;
			String[] array = formOreder.split(",");
			for(int i=0; i<array.length;i++) {
				// Each id has its own try, so an exception for one id is logged and the loop
				// continues with the next id.
				try {
					String formId = array[i].trim();
					boolean isKnownForm = LocalStorage.aListMedicalForms.get(0).containsKey(formId);
					if(isKnownForm) {
						LocalStorage.addNewVisitUiData.put(formId,symtomModel[index].getUiData());
						index++;
					}
				} catch (Exception e) {
					e.printStackTrace();
					FileUtil.printErrorLog(e);
				}
			}
		}
		
	}	
	
	private void setControl() {
		if(GetAndSet.getRoleID()==3 || GetAndSet.getNadiStatus()==1) {
			
			// The array is sized by the number of entries in the first form-name map.
			symtomModel = new SymtomControllerModel[LocalStorage.aListMedicalForms.get(0).size()];
			
			int index=0;
			Set<String>keys=LocalStorage.alistSymtomAll.keySet();
			TitledPane[] titledPane=new TitledPane[LocalStorage.aListMedicalForms.get(0).size()];
			for(String k:keys) {
				String formName=LocalStorage.aListMedicalForms.get(0).get(k);
				symtomModel[index]= new SymtomControllerModel<>(LocalStorage.alistSymtomAll.get(k));
				titledPane[index]=new TitledPane(formName, symtomModel[index]);
				accordon.getPanes().addAll(titledPane[index]);
				index++;
			}
		}else {
			
			symtomModel = new SymtomControllerModel[LocalStorage.aListMedicalForms.get(0).size()];
			
			int index=0;
			TitledPane[] titledPane = new TitledPane[LocalStorage.aListMedicalForms.get(0).size()];
			
			String[] array = formOreder.split(",");
			for(int i=0;i<array.length;i++) {
				try {
					String formId = array[i].trim();
					boolean isKnownForm=LocalStorage.aListMedicalForms.get(0).containsKey(formId);
					if(isKnownForm) {
						// In this mode the title also shows the id after three spaces, for example
						// name "Pulse" and id "7" give "Pulse   7".
						String formName = LocalStorage.aListMedicalForms.get(0).get(formId)+"   "+formId;
						symtomModel[index] = new SymtomControllerModel<>(LocalStorage.alistSymtomAll.get(formId));
						titledPane[index] = new TitledPane(formName, this.symtomModel[index]);
						accordon.getPanes().addAll(titledPane[index]);
						index++;
					}
				} catch (Exception e) {
					e.printStackTrace();
					FileUtil.printErrorLog(e);
				}
				
			}
		}
	}
	

	private void addComponent() {
		
	}

	private void init() {
		
	}
	
	/**
	 * Keeps the parent tab controller passed in by the caller.
	 */
	public  void intTab(TabpaneVisitController tabpaneVisitController) {
		this.tabpaneVisitController=tabpaneVisitController;
		
	}



}
