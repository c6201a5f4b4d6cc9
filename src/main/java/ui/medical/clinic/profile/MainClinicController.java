/*
 * Builds the clinic profile screen. After the fxml loads, an AsyncTask calls the clinic model with
 * load_clinic and reads clinic_count from the first entry of LocalStorage.alistlistClinicInfo. It
 * then fills three fixed slots, giving each existing clinic an edit panel and each slot left over
 * an add panel, before closing a progress dialog and showing the pane. editClinic instead swaps a
 * single ClinicTabUiController into vboxClinic for one add or edit. GetAndSet's window status
 * becomes 0 once the slots are filled and 1 when the tab is shown.
 */
package ui.medical.clinic.profile;

import hardware.usb.AsyncTask;
import hardware.usb.ReportDialogTask;

import java.io.IOException;
import java.util.LinkedHashMap;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import ui.main.MainUtil;
import ui.model.ClinicModel;

import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.utility1.FileUtil;

public class MainClinicController<FXMLController> extends BorderPane {
	
	/********************************<<<< VBOX >>>>*****************************************/
	
	@FXML private VBox VboxMain,vboxClinic1,vboxClinic,vboxClinic2,vboxClinic3;
	
	/******************************<<<< HBOX >>>>*****************************************/
	
	@FXML private HBox HboxClinic;
	
	/*******************************<<< LABELS >>>*****************************************/
	
	@FXML private Label lblEditClinic;
	
	/*********************************<<< Controller >>>*****************************************/
	
		int totalClinic;
		public static int clinicSrId;
	
		/**
		 * For any one clinic count, slot k is filled from either editClinicContlk or
		 * addClinicContlk, never both.
		 */
		EditClinicUiController<FXMLController> editClinicContl1,editClinicContl2,editClinicContl3;
		AddClinicController<FXMLController> addClinicContl1,addClinicContl2,addClinicContl3;
		ClinicTabUiController clinicTabController;
		
	/*********************************<<< MAIN UTILITY >>>*****************************************/		
	MainUtil mainUtil;
		
	/*******************************<<<< MAIN CONSTRUCTOR >>>>>**************************************************/
		
	public MainClinicController() {
	
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("MainClincEditUi.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);

		try {
			fxmlLoader.load();

		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		
		// The task starts here, so the slots stay empty until onPostExecute runs addComponent and
		// showWindow.
		new TaskHandler().execute();
	}
		
		
	/*********************************<<< ADD COMPONENT >>>*****************************************/ 
	
	private void addComponent(){
		
		//check total number of clinic
		
		if(totalClinic == 1){
		
			// With one clinic, slot 1 edits list entry 0 and slots 2 and 3 offer adding; the edit
			// panel's delete button is hidden in this case only.
			editClinicContl1 = new EditClinicUiController<FXMLController>();
			// The edit button's id carries the list index as text, here "0", matching the index
			// passed to setUiData.
			editClinicContl1.btnEdit.setId(String.valueOf(0));
			addClinicContl2 = new AddClinicController<FXMLController>();
			addClinicContl3 = new AddClinicController<FXMLController>();
			
			editClinicContl1.setUiData(0);
			// clinicUpdateType is static, so this value is shared by every EditClinicUiController.
			EditClinicUiController.clinicUpdateType = "UPDATE";
			editClinicContl1.init(MainClinicController.this);

			addClinicContl2.init(MainClinicController.this);

			addClinicContl3.init(MainClinicController.this);
			
			editClinicContl1.btnDelete.setVisible(false);
			
			vboxClinic1.getChildren().add(editClinicContl1);
			vboxClinic2.getChildren().add(addClinicContl2);
			vboxClinic3.getChildren().add(addClinicContl3);
			
			GetAndSet.setWindowStatus(0);
			
			
		}
	
		// Two clinics: slots 1 and 2 edit entries 0 and 1, and slot 3 offers adding.
		if(totalClinic == 2){
			
			editClinicContl1 = new EditClinicUiController<FXMLController>();
			editClinicContl1.btnEdit.setId(String.valueOf(0));
			EditClinicUiController.clinicUpdateType = "UPDATE";
			
			editClinicContl2 = new EditClinicUiController<FXMLController>();
			editClinicContl2.btnEdit.setId(String.valueOf(1));
			EditClinicUiController.clinicUpdateType = "UPDATE";
			
			addClinicContl3 = new AddClinicController<FXMLController>();
			
			editClinicContl1.init(MainClinicController.this);

			editClinicContl2.init(MainClinicController.this);

			addClinicContl3.init(MainClinicController.this);
			
			editClinicContl1.setUiData(0);
			editClinicContl2.setUiData(1);
			
			vboxClinic1.getChildren().add(editClinicContl1);
			vboxClinic2.getChildren().add(editClinicContl2);
			vboxClinic3.getChildren().add(addClinicContl3);
			
			GetAndSet.setWindowStatus(0);
		
		}
		
		// Three clinics fill every slot with an edit panel; any other count, such as 0, adds no
		// panel and leaves the window status unchanged.
		if(totalClinic == 3){
			
			editClinicContl1 = new EditClinicUiController<FXMLController>();
			editClinicContl1.btnEdit.setId(String.valueOf(0));
			EditClinicUiController.clinicUpdateType = "UPDATE";
			
			editClinicContl2 = new EditClinicUiController<FXMLController>();
			editClinicContl2.btnEdit.setId(String.valueOf(1));
			EditClinicUiController.clinicUpdateType = "UPDATE";
			
			editClinicContl3 = new EditClinicUiController<FXMLController>();
			editClinicContl3.btnEdit.setId(String.valueOf(2));
			EditClinicUiController.clinicUpdateType = "UPDATE";
			
			editClinicContl1.init(MainClinicController.this);

			editClinicContl2.init(MainClinicController.this);

			editClinicContl3.init(MainClinicController.this);

			editClinicContl1.setUiData(0);
			editClinicContl2.setUiData(1);
			editClinicContl3.setUiData(2);

			vboxClinic1.getChildren().add(editClinicContl1);
			vboxClinic2.getChildren().add(editClinicContl2);
			vboxClinic3.getChildren().add(editClinicContl3);
			
			GetAndSet.setWindowStatus(0);
			
		}	
		
	}
	
	/*********************************<<< EDIT CLINIC >>>*****************************************/
	
	public void editClinic(int setValueFlag,int btnID,String clinicUpdateType){
		
		// A new tab controller is built per call; removing child 0 first keeps vboxClinic holding
		// at most the one panel this method adds.
		clinicTabController = new ClinicTabUiController();
		
		if(vboxClinic.getChildren().size()>0) vboxClinic.getChildren().remove(0);
		
		clinicTabController.initComponent();
		clinicTabController.addComponent();
		
		clinicTabController.initMainUtil(MainClinicController.this);
		
		// A flag of 1 loads entry btnID with the given update type into the form; any other value
		// skips setUiData and labels the button ADD.
		if(setValueFlag ==1){
		clinicTabController.setUiData(btnID,clinicUpdateType);
		}else{
		clinicTabController.btnAdd.setText("ADD");
		}
		
		vboxClinic.getChildren().add(clinicTabController);
		
		GetAndSet.setWindowStatus(1);
		
	}
	
	/**************************************** TASK BACKGROUND THREAD ****************************************************************/
		
	
	class TaskHandler extends AsyncTask{
		
		ReportDialogTask dialogTask;
		int status;
				
		@Override
		public void onPreExecute() {	
			// The dialog's owner stage comes from mainUtil, which only initMainUtil assigns.
			dialogTask = new ReportDialogTask(mainUtil.primaryStage);
		}

		@Override
		public void doInBackground() {
		
			new ClinicModel().clinicModel("load_clinic",new LinkedHashMap<String, String>());
		}

		@Override
		public void onPostExecute() {
			
			// clinic_count is read from the first list entry after the load call; a non-numeric
			// value throws NumberFormatException, and the panels, dialog close and showWindow
			// below never run.
			totalClinic = Integer.parseInt(LocalStorage.alistlistClinicInfo.get(0).get("clinic_count"));
			addComponent();
			
			// The dialog is closed and its timeline stopped only after the panels are in place.
			dialogTask.close();
			dialogTask.timeline.stop();
			showWindow();
		}

		@Override
		public void progressCallback(Object... params) {
		}
	}
	
	private void showWindow(){
		setVisible(true);
	}
	
	/*********************************<<< INIT MAIN UTTIL >>>*****************************************/
	
	public  void initMainUtil(MainUtil mainUtil){
		this.mainUtil = mainUtil;
	}

}
