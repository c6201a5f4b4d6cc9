/*
 * Shows a finished visit. The constructor loads MainView.fxml with this object as root and
 * controller, then starts a TaskHandler that opens a progress dialog and runs two VisitModel
 * requests. The handler then adds the symptom, nadi, prescription, file, fee and appointment
 * views, fills the patient labels and sets up the nadi report button. Every button action goes
 * through MainUtil, so initMainUtil must be called before any button is used.
 */
package ui.medical.visit.view;

import hardware.usb.AsyncTask;
import hardware.usb.ReportDialogTask;

import java.io.IOException;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.json.JSONObject;

import ui.main.MainUtil;
import ui.medical.visit.edit.PreFileController;
import ui.medical.visit.edit.PreMedController;
import ui.model.VisitModel;

import util.constants.GetAndSet;
import util.utility1.FileUtil;

public class ViewVisitController<FXMLController> extends BorderPane {

	@FXML
	private Label lblReportDate;
	@FXML
	private Label lblReportTime;
	@FXML
	private Button btnEdit;
	@FXML
	private Button btnPrint;
	@FXML
	public Button btnBack;
	
	/**
	 * Static, so one button is shared by every instance; adding it to a new footer moves it out of
	 * any earlier one, and each build replaces its click handler.
	 */
	public static Button btnNadiReport=new Button("VIEW NADI REPORT");

	@FXML
	private Label lblPatientName;
	@FXML
	private Label lblDateOfBirth;
	@FXML
	private VBox vBoxMain;
	@FXML
	private HBox hboxFooter;

	PreMedController prisciptionController;
	PreFileController preFileController;
	SymtomController symtomController;
	ManualNadiViewController manualNadi;
	FeeViewController feeviewController;
	AppointmentController apmentController;
	AllSymtomHomeController allSymtom;

	private MainUtil mainUtil;

	// *******************

	/**
	 * <H2>Description :</H2> This constructor loads the view and starts loading
	 * the visit data in the background
	 */
	public ViewVisitController() {

		// here fxl and controller set
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("MainView.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			FileUtil.printErrorLog(exception);
		}

		new TaskHandler().execute();

	}

	@FXML
	private void actionListner() {

		try {

			GetAndSet.setWindowStatus(1);

			if (GetAndSet.getRoleID() == 3) {
				
				
				mainUtil.showEDitVisit();
			
			} else if (GetAndSet.getVisitSaveStatus().equals("1")) {
				
				mainUtil.showEDitVisit();
			
			} else {
				
				GetAndSet.setVisitModeType("update");
				
				mainUtil.showNewVisit("nurse");
				
			}

		} catch (IOException exception) {
			exception.printStackTrace();
			FileUtil.printErrorLog(exception);
		}

	}

	@FXML
	private void printPage() {

		mainUtil.showPrescriptionReportWindow();

	}

	@FXML
	private void backAction() {

		mainUtil.showHomePageDoctor("add_patient");

	}
	
	private void printNadiReport() {
		
		// Report version "v2" opens the newer nadi report window; any other version opens the
		// older one.
		if(GetAndSet.getNt_report_version().equals("v2")) {
			
			mainUtil.showNadiReportWindowNew();
		
		}
		
		
	   else {
	    	
	    	mainUtil.showNadiReportWindow();
	    	
	    }
		
	}

	class TaskHandler extends AsyncTask {

		ReportDialogTask dialogTask;
		JSONObject jsonObject;
		int status;

		/**
		 * This method is used to show pogress bar on the screen
		 */

		@Override
		public void onPreExecute() {
			dialogTask = new ReportDialogTask(mainUtil.primaryStage);

		}

		// 1st will Execute and then UI controls will construct

		@Override
		public void doInBackground() {

			// Requests the edit-visit data first, then all form data; neither return value is kept
			// here.
			new VisitModel().model("new_visit_data", "edit_visit_information");
			new VisitModel().model("new_visit_information_all_form", "");

		}

		@Override
		public void progressCallback(Object... params) {

		}

		/**
		 * This method is used to call the finder to set the value to the UI
		 */

		@Override
		public void onPostExecute() {

			try {

				// ..................................................................................................

				prisciptionController = new PreMedController();
				preFileController = new PreFileController();
				manualNadi = new ManualNadiViewController<>();
				feeviewController = new FeeViewController<>();
				apmentController = new AppointmentController<>();
				allSymtom = new AllSymtomHomeController();

				// The order of adding sets the top-to-bottom order of the sections in the VBox.
				vBoxMain.getChildren().add(allSymtom);
				vBoxMain.getChildren().add(manualNadi);
				vBoxMain.getChildren().add(prisciptionController);
				vBoxMain.getChildren().add(preFileController);
				vBoxMain.getChildren().add(feeviewController);
				vBoxMain.getChildren().add(apmentController);

				// ..................................................................................................

				lblDateOfBirth.setText(GetAndSet.getPatientDOB());
				lblPatientName.setText(GetAndSet.getPatientFullNM());
				lblReportDate.setText(" " + GetAndSet.getPreviousVisitDate());
				lblReportTime.setText(" " + GetAndSet.getPreviousVisitTime());
				
				
				hboxFooter.getChildren().add(btnNadiReport);
				btnNadiReport.setStyle(
						"-fx-background-color: #5BC6D0;-fx-font-weight:bold;-fx-text-fill: white;");
				
				btnNadiReport.setOnAction(new EventHandler<ActionEvent>() {
					 
					@Override
					public void handle(ActionEvent event) {
						
						printNadiReport();
						
					} 
				});
				
				
				// A nadi status of 0 hides the button; any other value shows it.
				if(GetAndSet.getNadiStatus()==0) {
					
					btnNadiReport.setVisible(false);
					
				}else {
					
					btnNadiReport.setVisible(true);
					
				}
				

			} catch (Exception e) {
				e.printStackTrace();
				FileUtil.printErrorLog(e);
			} finally {

				// Placed in finally so the progress dialog closes and its timeline stops even when
				// building the views fails.
				dialogTask.close();
				dialogTask.timeline.stop();

			}

		}

	}

	public void initMainUtil(MainUtil mainUtil) {
		this.mainUtil = mainUtil;
	}

}
