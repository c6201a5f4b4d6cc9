/*
 * Builds a patient screen with a header of patient details and a grid with one row per previous
 * visit. The constructor starts a TaskHandler that runs three PatientModelUtil requests, then
 * loads the FXML layout. When the task ends without an error flag, onPostExecute sizes the button
 * arrays, fills the grid, sets the prakruti button or an empty-state message, and fills the header
 * labels. The UI reads the static GetAndSet values and the parallel StoreListUtil visit lists,
 * where index i is visit i. Row buttons share NumberButtonHandler, which copies the clicked
 * visit's data into GetAndSet before MainUtil opens a view.
 */
package ui.patient.list;

import hardware.usb.AsyncTask;
import hardware.usb.ReportDialogTask;

import java.io.IOException;
import java.util.LinkedHashMap;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

import org.json.JSONObject;

import ui.main.MainUtil;
import ui.model.PatientModelUtil;

import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.utility1.FileUtil;
import util.utility1.StringUtil;

import validation.AlertUtil;

public class PatientPreVisitController<FXMLController> extends BorderPane{
@FXML
ImageView imageRsIcon;
@FXML
ScrollPane scrollpane;

@FXML
private GridPane mainGridpane;
@FXML
private Label lblIPatientName;
@FXML
private Label lblDateOfBirth;
@FXML
private Label lblIPatientMobile;
@FXML
private Label lblIPatientEmail;
@FXML
private Button btnNewVisit;
@FXML
private Label lblRemmingFee;
@FXML
Button btnDeletePatient, btnUpdatePrakruti;
	
	int arraySize, id, formID;
	String no, date, time,medicines, medReport, ntReport;
	/**
	 * Parallel arrays: slot i holds the buttons for grid row i+1, the same index as the
	 * StoreListUtil visit lists. NumberButtonHandler depends on this alignment.
	 */
	Button btnReport[],btnNtReport[],btnDelete[];
	
	/**
	 * Set only through initMainUtil and used for every navigation call, and for the stage the
	 * loading dialog opens on.
	 */
	MainUtil mainUtil;
	/**
	 * Created during field initialization, so it already exists when the constructor body passes
	 * this view to initTab.
	 */
	DeleteUtility deleteUtility=new DeleteUtility();
	
	public PatientPreVisitController() {
		
		deleteUtility.initTab(this);
		
		// Starts the data load; the screen is built later in TaskHandler.onPostExecute, which uses
		// the @FXML fields.
		new TaskHandler().execute();
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("PatientPreVisit.fxml"));
	    // Making this object the root and the controller lets the FXML use this BorderPane as its
	    // top node and inject the annotated fields here.
	    fxmlLoader.setRoot(this);
	    fxmlLoader.setController(this);
	    try {
	        fxmlLoader.load();
	    } catch (IOException e) {
	    	// A load failure is only logged, so the @FXML fields stay null.
	    	FileUtil.printErrorLog(e);
	    }
	}
	/**
	 * Must run before addcomponent, because the getButton methods write into these arrays by row
	 * index. For example, three stored visit dates give three arrays of length 3.
	 */
	private void initComponent() {	
		arraySize=StoreListUtil.medVisitDateList.size();
		btnReport=new Button[arraySize];
		btnNtReport=new Button[arraySize];
		btnDelete=new Button[arraySize];
	}
	@FXML private void deletePatient() {
		// Role ID 3 cannot delete a patient; any other role passes "Patient" to deleteUtility.
		if(GetAndSet.getRoleID()!=3) {

			deleteUtility.deleteEntity("Patient");
		}
	}
	@FXML private void UpdatePrakruti() {
		mainUtil.updatePrakrutiTab();
		mainUtil.updatePrakrutiTab();
	}
	
	/**
	 * Fills the header from GetAndSet. Each icon is loaded at 20x20 with its aspect ratio kept and
	 * smooth scaling.
	 */
	void setUiValues() {
	
	String imagename= "/IconImage/deleteIcon.png";
	Image image = new Image(getClass().getResourceAsStream(imagename), 20, 20, true, true);
	btnDeletePatient.setGraphic(new ImageView(image));
	
	
	{
		// The email text is always set, but its icon is added only when the email is non-empty.
		lblIPatientEmail.setText(GetAndSet.PatientEmail);
		if(!GetAndSet.getPatientEmail().isEmpty()){
			imagename= "/IconImage/email.png";
			image = new Image(getClass().getResourceAsStream(imagename), 20, 20, true, true);
			lblIPatientEmail.setGraphic(new ImageView(image));
		}
		
	}
	{
		// The mobile label is written only when the number is non-empty and not "0"; otherwise it
		// keeps the text it got from the FXML.
		if(!GetAndSet.getPatientMobileNmbr().isEmpty() && !GetAndSet.getPatientMobileNmbr().equals("0")) {
			lblIPatientMobile.setText(GetAndSet.patientMobileNmbr);
			imagename= "/IconImage/mobile.png";
			image = new Image(getClass().getResourceAsStream(imagename), 20, 20, true, true);
			lblIPatientMobile.setGraphic(new ImageView(image));
		}
		
	}
	{
		lblIPatientName.setText(GetAndSet.patientFullNM);
		imagename= "/IconImage/profile.png";
		image = new Image(getClass().getResourceAsStream(imagename), 20, 20, true, true);
		lblIPatientName.setGraphic(new ImageView(image));
	}
	{
		// The DOB icon goes on lblDateOfBirth, next to the fee label update.
		lblRemmingFee.setText( GetAndSet.feeRemmaning);
		imagename= "/IconImage/dobIcon.png";
		image = new Image(getClass().getResourceAsStream(imagename), 20, 20, true, true);
		lblDateOfBirth.setGraphic(new ImageView(image));
		lblDateOfBirth.setText( GetAndSet.patientDOB);
		
	}
	
	
}
	
	/**
	 * Handles the new-visit button. It marks window status 1 and visit save status "0". A patient
	 * with a prakruti value goes straight to a new visit in "new" mode; otherwise the prakruti tab
	 * opens first.
	 */
	@FXML public void actionListner() {
		GetAndSet.setWindowStatus(1);
		GetAndSet.setVisitSaveStatus("0");
		
		if(GetAndSet.getPatinetPrakruti()!=null && !GetAndSet.getPatinetPrakruti().isEmpty()) {
			GetAndSet.setVisitModeType("new");
			mainUtil.showNewVisit("");	
		}else {
			mainUtil.showPrakrutiTab();
		}
		
	}
	
	private void setControl() {
		
		// The prakruti value is semicolon-separated and the button shows its fourth field, padded
		// with spaces: "a;b;c;X" gives " X ". Empty and "pbl;pbl;pbl;NA" both show "Fill
		// Prakruti".
		if(!GetAndSet.getPatinetPrakruti().equals("") && !GetAndSet.getPatinetPrakruti().equals("pbl;pbl;pbl;NA")){
			btnUpdatePrakruti.setText(" "+GetAndSet.getPatinetPrakruti().split(";")[3]+" ");
		}else{
			btnUpdatePrakruti.setText("Fill Prakruti");
		}

		String imagename= "/IconImage/edit.png";
		Image image = new Image(getClass().getResourceAsStream(imagename), 20, 20, true, true);
		btnUpdatePrakruti.setGraphic(new ImageView(image));
		btnUpdatePrakruti.setStyle("-fx-cursor:hand;");
		// With no visits, the grid is cleared and the center is replaced by a message box.
		// Otherwise the grid and scroll pane that onPostExecute hid are shown again.
		if(arraySize==0) {	
			Label label =new Label("No medical reports");
			HBox hBox1 =new HBox(label); 
			HBox hBox2 =new HBox(); 
			HBox hBox =new HBox(hBox1,hBox2); 
			
			hBox1.setStyle("-fx-background-color:#FBB36C");	
			hBox.setPadding(new Insets(20, 20, 20, 20));  
			hBox1.setPadding(new Insets(10, 10, 10, 10));
			label.setPrefWidth(740);
			hBox1.setMaxHeight(60);
			hBox1.setMaxWidth(740);
			hBox2.setMaxWidth(740);
			
			mainGridpane.getChildren().clear();
			this.setCenter(hBox);	
		}else {
			mainGridpane.setVisible(true);
			scrollpane.setVisible(true);	
		}		
	}
	/**
	 * Adds one row per visit starting at grid row 1, which leaves row 0 untouched. Columns 0 to 6
	 * hold date, time, medicines, complaints, report button, nadi report button and delete button.
	 */
	private void addcomponent() {
		for (int i =0; i <StoreListUtil.medVisitDateList.size(); i++) {
		    int id = StoreListUtil.medVisitIDList.get(i);
			String no = String.valueOf(i+1);
			String time = StoreListUtil.medVisitTimeList.get(i);
			String date = StoreListUtil.medVisitDateList.get(i);
			String medicines = StoreListUtil.medVisitMedicineList.get(i);
			medicines=StringUtil.htmlEntityParcer(medicines);
			String medReport = "View";
			String ntReport = StoreListUtil.medVisitNadiStatus.get(i);
			String chief_complaints = StoreListUtil.medVisitChiefComplaintss.get(i);
			mainGridpane.add(getLable(date,100), 0, i+1);
			mainGridpane.add(getLable(time,100), 1, i+1);
			mainGridpane.add(getLable(medicines,150), 2, i+1);
			mainGridpane.add(getLable(chief_complaints,200), 3, i+1);
			mainGridpane.add(getButtonReport(medReport,100,id,i), 4, i+1);
			// The nadi report button is placed only when the visit's nadi status is "1".
			if(ntReport.equals("1")) {
				mainGridpane.add(getButtonNtReport(medReport,100,id,i), 5, i+1);
			}else {
				// created but not shown, so the button array has no empty slots
				getButtonNtReport(medReport,100,id,i);
			}
			mainGridpane.add(getButtonIcon("",100,id,i), 6, i+1);
		}	
	}	
	/**
	 * Labels wrap and are capped at the given width, so long text such as medicine lists grows
	 * downward.
	 */
	Label getLable(String name,int size) {
		Label lable = new Label(name);
		lable.setAlignment(Pos.CENTER);
		lable.setWrapText(true);
		lable.setMaxWidth(size);
		lable.setPadding(new Insets(10, 10, 10, 10));
		return lable;	    
	}
	Button getButtonNtReport(String name,int size, int id, int index) {
		btnNtReport[index] = new Button(name);
		// The visit ID is stored as the button's ID string so the handler can parse it back to an
		// int.
		btnNtReport[index].setId(String.valueOf(id));
		btnNtReport[index].setWrapText(true);
		btnNtReport[index].setPadding(new Insets(5, 5, 5, 5));
		btnNtReport[index].setOnAction(new NumberButtonHandler());
		btnNtReport[index].setStyle("-fx-cursor:hand;-fx-background-color:#7190C9;-fx-text-fill: white;-fx-font-weight:bold");		
		return btnNtReport[index];
	}
	Button getButtonReport(String name,int size, int id, int index) {
		btnReport[index] = new Button(name);
		btnReport[index].setId(String.valueOf(id));
		btnReport[index].setWrapText(true);
		btnReport[index].setPadding(new Insets(5, 5, 5, 5));	
		btnReport[index].setStyle("-fx-cursor:hand;-fx-background-color:#7190C9;-fx-text-fill: white");
		btnReport[index].setOnAction(new NumberButtonHandler());
		return btnReport[index];
	}
	Button getButtonIcon(String name,int size, int id, int index) {
		
		btnDelete[index] = new Button(name);
		btnDelete[index].setId(String.valueOf(id));
		btnDelete[index].setWrapText(true);
		btnDelete[index].setPadding(new Insets(5, 5, 5, 5));
		btnDelete[index].setStyle("-fx-cursor:hand;");
		btnDelete[index].setOnAction(new NumberButtonHandler());
		String imagename= "/IconImage/deleteIcon.png";
		Image image = new Image(getClass().getResourceAsStream(imagename), 20, 20, true, true);
		btnDelete[index].setGraphic(new ImageView(image));
		btnDelete[index].setStyle("-fx-cursor:hand;");
		return btnDelete[index];
	}
	/**
	 * Finds the clicked button by reference in each array. The matching index i selects the same
	 * entry in every StoreListUtil list.
	 */
	class NumberButtonHandler implements EventHandler<ActionEvent>{
		@Override
		public void handle(ActionEvent event) {
			Button src = (Button)event.getSource(); 
			for (int i = 0; i < btnDelete.length; i++) {									
				// Role ID 3 cannot delete visits, so for that role no delete button has an effect.
				if(GetAndSet.getRoleID()!=3){
					if (src == btnDelete[i]) {
						
						GetAndSet.setMedicalID(Integer.parseInt(btnDelete[i].getId()));
						GetAndSet.setPreviousVisitDate(StoreListUtil.medVisitDateList.get(i));
						GetAndSet.setPreviousVisitTime(StoreListUtil.medVisitTimeList.get(i));
						deleteUtility.deleteEntity("Visit");
					} 
				}
				
			}
			for (int i = 0; i < btnReport.length; i++) {									
				if (src == btnReport[i]) {	
					
					GetAndSet.setMedicalID(Integer.parseInt(btnReport[i].getId()));
					GetAndSet.setPreviousVisitDate(StoreListUtil.medVisitDateList.get(i));
					GetAndSet.setPreviousVisitTime(StoreListUtil.medVisitTimeList.get(i));
					// Viewing a report also carries the visit's nadi status, save status and
					// report version into GetAndSet.
					GetAndSet.setNadiStatus(Integer.parseInt(StoreListUtil.medVisitNadiStatus.get(i)));
					GetAndSet.setVisitSaveStatus(StoreListUtil.medVisitSaveByStatus.get(i));
					GetAndSet.setNt_report_version(StoreListUtil.medVisitReportVersion.get(i));
					mainUtil.showViewVisit();
		 
				} 
			}
			for (int i = 0; i < btnNtReport.length; i++) {									
				if (src == btnNtReport[i]) {
					// btnReport[i] carries the same visit ID as btnNtReport[i], because
					// addcomponent builds both from the same id.
					GetAndSet.setMedicalID(Integer.parseInt(btnReport[i].getId()));
					GetAndSet.setPreviousVisitDate(StoreListUtil.medVisitDateList.get(i));
					GetAndSet.setPreviousVisitTime(StoreListUtil.medVisitTimeList.get(i));
					GetAndSet.setNt_report_version(StoreListUtil.medVisitReportVersion.get(i));
					// Version "v2" opens the newer nadi report window; every other version opens
					// the older one.
					if(GetAndSet.getNt_report_version().equals("v2")) {
						mainUtil.showNadiReportWindowNew();
					}else {
						mainUtil.showNadiReportWindow();
					}
				} 
			}
		}
	}
	/**
	 * onPreExecute opens a progress dialog, doInBackground runs the requests, and onPostExecute
	 * builds the screen or shows an alert.
	 */
	class TaskHandler extends AsyncTask{
		ReportDialogTask dialogTask;
		JSONObject jsonObject;
		int status,errorStatus=0;
		@Override
		public void onPreExecute() {
			dialogTask=new ReportDialogTask(mainUtil.primaryStage);
		}
		@Override
		public void doInBackground() {
			// The three requests run one after another; onPostExecute then reads the patient
			// fields and visit lists from GetAndSet and StoreListUtil.
			new PatientModelUtil().patientModel("patient_details",new LinkedHashMap<String, String>());
			new PatientModelUtil().patientModel("fee_remaining",new LinkedHashMap<String, String>());
			new PatientModelUtil().patientModel("patient_previous_visit",new LinkedHashMap<String, String>());
			}
		@Override
		public void progressCallback(Object... params) {
		}
		@Override
		public void onPostExecute() {
			// A server error flag of 1 shows the no-connection alert, and a technical flag of 1
			// shows the technical alert. Every branch closes the dialog and stops its timeline.
			if(GetAndSet.getServerErrorStatus()!=1){
				if(GetAndSet.getTechnicalErrorStatus()!=1){
					// The grid stays hidden until setControl, which runs after initComponent and
					// addcomponent, decides between rows and the empty message based on arraySize.
					mainGridpane.setVisible(false);
					scrollpane.setVisible(false);
					initComponent();
					addcomponent();
					setControl();
					setUiValues();
					dialogTask.close();
					dialogTask.timeline.stop();
					setIcon();
				}else{
					dialogTask.close();
					dialogTask.timeline.stop();
					new AlertUtil().warningAlert("Technical error. Please contact Example Health Customer Care.");
				}
			}else{
				dialogTask.close();
				dialogTask.timeline.stop();
				new AlertUtil().warningAlert("No internet connection is available.");
			}
		}
		
		private void setIcon() {
			// A string path with no scheme is resolved against the classpath; the icon is scaled
			// to 12x12.
			imageRsIcon.setImage(new Image("/IconImage/Indian_Rupee_symbol.png",12,12,true,true));

		}
	}
	
	/**
	 * Must be called before any button is used, since every handler navigates through mainUtil.
	 */
	public void initMainUtil(MainUtil mainUtil) {
		this.mainUtil = mainUtil;		
	}

}
