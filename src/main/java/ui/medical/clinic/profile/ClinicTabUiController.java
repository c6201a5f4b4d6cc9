/*
 * Drives the clinic add and edit form. It loads ClinicTabUi.fxml into itself, builds four time
 * pickers and an image chooser, fills the fields from one entry of
 * LocalStorage.alistlistClinicInfo, and sends the edited values to ClinicModel through a
 * TaskHandler. initComponent must come before addComponent and setUiData, because both use the
 * pickers it creates; initMainUtil must come before either button is pressed. Pressing Add runs
 * checkValidaton, which calls getUiData only on success. getUiData fills templinkMapUI and
 * StoreListUtil.linkmapFileUI, and the task then reads them. After the reply the task returns to
 * the clinic profile page through the main controller.
 */
package ui.medical.clinic.profile;

import com.custom.timepicker.TimePicker;

import dev.ComboBoxAutoComplete;

import hardware.usb.AsyncTask;
import hardware.usb.ReportDialogTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;

import org.json.JSONObject;

import ui.model.ClinicModel;

import util.collection.LocalStorage;
import util.constants.ArraayConstatnts;
import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.constants.URLConstants;
import util.utility1.DateTimeFormatter;
import util.utility1.FileUtil;
import util.utility1.JavafxControls;
import util.utility1.StringUtil;

import validation.AlertUtil;
import validation.InputValidation;

public class ClinicTabUiController extends BorderPane {

	public ClinicTabUiController() {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("ClinicTabUi.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);

		try {
			fxmlLoader.load();
		} catch (IOException e) {
			FileUtil.printErrorLog(e);
		}
	}

	/**
	 * Set by initMainUtil. It is used for navigation on Cancel and after a save, and its
	 * primaryStage owns the progress dialog.
	 */
	private MainClinicController mainClinicController;
	
	/**
	 * Created in addComponent. setUiData shows the stored logo through it, and getUiData reads its
	 * imageFile on save.
	 */
	ImageChooserController chooserController;
	
	/**
	 * Position of the edited entry in LocalStorage.alistlistClinicInfo. setUiData records it and
	 * getUiData sends it back as the "index" value.
	 */
	private int index;
	
	@FXML
	private Label lblClinicName;
	@FXML
	private TextField txtClinicName;
	@FXML
	private Label lblAddress;
	@FXML
	private TextField txtAddress;
	@FXML
	private TextField txtStreet;
	@FXML
	private TextField txtCity;

	@FXML
	private TextField txtCountry;
	@FXML
	private TextField txtLandmark;
	@FXML
	private TextField txtPincode;
	@FXML
	private GridPane gridLayoutClinic;
	@FXML
	private Label lblPhoneNumber;
	@FXML
	private TextField txtPhoneNumber;
	@FXML
	private Label lblPhoneEG;
	@FXML
	private Label lblClinicLogo;
	@FXML
	private Label lblClinicLogoFileName;
	@FXML
	private Label lblClinicLogoEG;
	@FXML
	private Label lblWorkingDays;
	@FXML
	private CheckBox chbxMon;
	@FXML
	private CheckBox chbxTue;
	@FXML
	private CheckBox chbxWed;
	@FXML
	private CheckBox chbxThu;
	@FXML
	private CheckBox chbxFri;
	@FXML
	private CheckBox chbxSat;
	@FXML
	private CheckBox chbxSun;
	@FXML
	private Label lblTiming;
	@FXML
	private Button btnClinicLogo;
	@FXML
	private GridPane gridPaneClinicMor, gridPaneClinicEve;
	@FXML Button btnAdd, btnCancel;

	/**
	 * Created and reset to 12:00 AM in initComponent. Slot 1 is the morning pair and slot 2 the
	 * evening pair, in both the stored keys and the grids.
	 */
	TimePicker timeMorStartClinic, timeMorEndClinic, timeEveEndClinic, timeEveStartClinic; 
	JavafxControls fxcontrol;
	@FXML ComboBox<String> cmbxState;
	
	
	/**
	 * Only imageName has an initializer; the others stay null until setUiData fills them.
	 * imageName keeps the stored logo name, which is sent as hidden_clinic_logo when no new file
	 * exists.
	 */
	String clinicName, clinicAddress, street, landmark, city, state, country, pincode,
	phoneNumber, visitDays, timeMorStart, timeMorEnd, timeEveStart, timeEveEnd, imageName = "";
	/**
	 * Request fields built by getUiData and read by TaskHandler.doInBackground, so it must be
	 * filled before the task starts.
	 */
	LinkedHashMap<String, String> templinkMapUI;
	
	AlertUtil alertUtil;
	@FXML
	public void selectClinicLogo(ActionEvent event) {
	}
	public void initComponent() {
		fxcontrol = new JavafxControls();
		
		timeMorStartClinic = new TimePicker();
		timeMorEndClinic = new TimePicker();
		timeEveStartClinic = new TimePicker();
		timeEveEndClinic = new TimePicker();
		
		timeMorStartClinic.setTimeValue("12", "00", "AM");
		timeMorEndClinic.setTimeValue("12", "00", "AM");
		timeEveStartClinic.setTimeValue("12", "00", "AM");
		timeEveEndClinic.setTimeValue("12", "00", "AM");
		
		// Key filters on KEY_TYPED keep non-numeric characters out of the phone and pincode fields
		// as they are typed.
		txtPhoneNumber.addEventFilter(KeyEvent.KEY_TYPED, new InputValidation().onlyNumberInput(12));
		txtPincode.addEventFilter(KeyEvent.KEY_TYPED, new InputValidation().onlyNumberInput(10));
		cmbxState.getItems().addAll(new ArraayConstatnts().StateList);
		// Preselects the first entry of StateList so a state is chosen even before setUiData runs.
		cmbxState.getSelectionModel().select(new ArraayConstatnts().StateList[0]);
		
		// The instance is not stored; it is created only for its effect on cmbxState.
		new ComboBoxAutoComplete<String>(cmbxState);
		
		
	} private String clinicUpdateType = "";
	/**
	 * Must follow initComponent, because it places the four pickers that method creates into
	 * column 1, rows 0 and 1, of the morning and evening grids.
	 */
	public void addComponent() {
		
		gridPaneClinicMor.add(timeMorStartClinic, 1, 0);
		gridPaneClinicMor.add(timeMorEndClinic, 1, 1);
		
		gridPaneClinicEve.add(timeEveStartClinic, 1, 0);
		gridPaneClinicEve.add(timeEveEndClinic, 1, 1);
		
		chooserController = new ImageChooserController();
		// The chooser sits at column 1, row 2 of the main grid and spans every column to its
		// right.
		gridLayoutClinic.add(chooserController, 1,2);
		GridPane.setColumnSpan(chooserController, Integer.MAX_VALUE);
		
		
	}
	
	/**
	 * Copies entry index of LocalStorage.alistlistClinicInfo into the form, so index must be a
	 * valid position in that list. clinicUpdateType is kept for TaskHandler, where only "UPDATE"
	 * selects an update request.
	 */
	public void setUiData(int index, String clinicUpdateType) {
		this.clinicUpdateType = clinicUpdateType; 
				
		this.index = index;
		
		// All day boxes are cleared first, so days from a clinic shown earlier do not stay
		// checked.
		chbxMon.setSelected(false);
		chbxTue.setSelected(false);
		chbxWed.setSelected(false);
		chbxThu.setSelected(false);
		chbxFri.setSelected(false); 
		chbxSat.setSelected(false);
		chbxSun.setSelected(false);
		
		clinicName       = LocalStorage.alistlistClinicInfo.get(index).get("clinic_name");
		clinicAddress    = LocalStorage.alistlistClinicInfo.get(index).get("address_line_1");
		street           = LocalStorage.alistlistClinicInfo.get(index).get("street");
		landmark         = LocalStorage.alistlistClinicInfo.get(index).get("landmark");
		city             = LocalStorage.alistlistClinicInfo.get(index).get("city");
		state            = LocalStorage.alistlistClinicInfo.get(index).get("state");
		country          = LocalStorage.alistlistClinicInfo.get(index).get("country");
		pincode          = LocalStorage.alistlistClinicInfo.get(index).get("pincode");
		phoneNumber      = LocalStorage.alistlistClinicInfo.get(index).get("clinic_phone_no");
		visitDays        = LocalStorage.alistlistClinicInfo.get(index).get("visit_days");  
		timeMorStart     = LocalStorage.alistlistClinicInfo.get(index).get("slot_1_from");
		timeMorEnd       = LocalStorage.alistlistClinicInfo.get(index).get("slot_1_to");
		timeEveStart     = LocalStorage.alistlistClinicInfo.get(index).get("slot_2_from");
		timeEveEnd       = LocalStorage.alistlistClinicInfo.get(index).get("slot_2_to");		
		imageName        = LocalStorage.alistlistClinicInfo.get(index).get("clinic_logo");
		
		txtClinicName.setText(clinicName);
		txtAddress.setText(clinicAddress);
		txtStreet.setText(street);
		txtLandmark.setText(landmark);
		txtCity.setText(city);
		cmbxState.getSelectionModel().select(state);
		txtCountry.setText(country);
		txtPincode.setText(pincode); 
		txtPhoneNumber.setText(phoneNumber);
		
		
		// Stored slot times are turned into 12-hour text. timeSplitter then gives the parts in the
		// hour, minute, AM/PM order that setTimeValue takes, as in the "12", "00", "AM" defaults.
		timeMorStart = DateTimeFormatter.getTime12HrsFormat(timeMorStart);
		timeMorEnd = DateTimeFormatter.getTime12HrsFormat(timeMorEnd);
		timeEveStart = DateTimeFormatter.getTime12HrsFormat(timeEveStart);
		timeEveEnd = DateTimeFormatter.getTime12HrsFormat(timeEveEnd);
		
		ArrayList<String> alist =  DateTimeFormatter.timeSplitter(timeMorStart);
		timeMorStartClinic.setTimeValue(alist.get(0),alist.get(1),alist.get(2));
		alist =  DateTimeFormatter.timeSplitter(timeMorEnd);
		timeMorEndClinic.setTimeValue(alist.get(0),alist.get(1),alist.get(2));
		
		alist =  DateTimeFormatter.timeSplitter(timeEveStart);
		timeEveStartClinic.setTimeValue(alist.get(0),alist.get(1),alist.get(2));
		alist =  DateTimeFormatter.timeSplitter(timeEveEnd);
		timeEveEndClinic.setTimeValue(alist.get(0),alist.get(1),alist.get(2));
		
		// Visit days are stored as comma separated day numbers, 1 = Monday ... 7 = Sunday
		alist = StringUtil.commSeparateArraList(visitDays);
		// Each token from the comma list checks its box, and unknown tokens fall to the default
		// branch. For example, "1,3,7" checks Monday, Wednesday and Sunday.
		for(int i=0; i <alist.size(); i++) {
			switch (alist.get(i)) {
			case "1":
				chbxMon.setSelected(true);
				break;
			case "2":
				chbxTue.setSelected(true);
				break;
			case "3":
				chbxWed.setSelected(true);
				break;
			case "4":
				chbxThu.setSelected(true);
				break;
			case "5":
				chbxFri.setSelected(true);
				break;
			case "6":
				chbxSat.setSelected(true);
				break;
			case "7":
				chbxSun.setSelected(true);
				break;

			default:
				break;
			}
		}
		// The chooser gets the logo URL formed by appending the stored file name to
		// URL_CLINIC_LOGO.
		chooserController.setImage(URLConstants.URL_CLINIC_LOGO+imageName);
		
	}

	@FXML
	public void actionListner(ActionEvent actionEvent) {
		// One handler serves both Cancel and Add. The source is cast to Button, so only buttons
		// may be wired to it.
		Button src = (Button) actionEvent.getSource();
		if(src == btnCancel) {
			try {
				// Cancel returns to the clinic profile page without saving anything.
				mainClinicController.mainUtil.showClinicrProfilePage();
			} catch (IOException e) {
				e.printStackTrace();
				FileUtil.printErrorLog(e);
			}
		}if(src == btnAdd) {
			// Add does not save directly; checkValidaton reaches getUiData only when every check
			// passes.
			checkValidaton();
		} 
		
	}
	
	/**
	 * Builds the request map with the same key names that setUiData reads, then starts a
	 * TaskHandler. Nothing is sent when the clinic name is empty. linkmapFileUI is replaced on
	 * each call, so a file from an earlier save is not sent again.
	 */
	public void getUiData() {
		templinkMapUI = new LinkedHashMap<>();
		StoreListUtil.linkmapFileUI = new LinkedHashMap<>();
		
		if(!txtClinicName.getText().isEmpty()) {
			String visitDays = "";
			templinkMapUI = new LinkedHashMap<>();
			// The list position is sent as text; for example, 2 becomes "2".
			templinkMapUI.put("index",index+"");
			templinkMapUI.put("clinic_name",txtClinicName.getText());
			templinkMapUI.put("address_line_1",txtAddress.getText());
			templinkMapUI.put("street",txtStreet.getText());
			templinkMapUI.put("landmark",txtLandmark.getText());
			templinkMapUI.put("city",txtCity.getText());
			templinkMapUI.put("state",cmbxState.getSelectionModel().getSelectedItem());
			templinkMapUI.put("country",txtCountry.getText());
			templinkMapUI.put("pincode",txtPincode.getText());
			// clinic_logo carries the chooser file's name whether or not that file exists.
			templinkMapUI.put("clinic_logo",chooserController.imageFile.getName());
			templinkMapUI.put("clinic_phone_no",txtPhoneNumber.getText());
			
			templinkMapUI.put("slot_1_from",timeMorStartClinic.getTimeValue());
			templinkMapUI.put("slot_1_to",timeMorEndClinic.getTimeValue());
			templinkMapUI.put("slot_2_from",timeEveStartClinic.getTimeValue());
			templinkMapUI.put("slot_2_to",timeEveEndClinic.getTimeValue());
			// Days are collected in Monday to Sunday order, matching the numbers that setUiData
			// decodes. Each call gets the string built so far and replaces it, and a trailing
			// comma is stripped afterwards.
			visitDays = new JavafxControls().isSelected(chbxMon, visitDays, "1");
			visitDays = new JavafxControls().isSelected(chbxTue, visitDays, "2");
			visitDays = new JavafxControls().isSelected(chbxWed, visitDays, "3");
			visitDays = new JavafxControls().isSelected(chbxThu, visitDays, "4");
			visitDays = new JavafxControls().isSelected(chbxFri, visitDays, "5");
			visitDays = new JavafxControls().isSelected(chbxSat, visitDays, "6");
			visitDays = new JavafxControls().isSelected(chbxSun, visitDays, "7");
			
			StringUtil stringUtil = new StringUtil();
			visitDays =  stringUtil.stringLastCommaReomve(visitDays);
			templinkMapUI.put("visit_days",visitDays);
			// A newly chosen logo is uploaded as a file, otherwise the existing logo name is kept
			if(chooserController.imageFile.exists()) {
				StoreListUtil.linkmapFileUI.put("clinic_logo", chooserController.imageFile);
			}else {
				templinkMapUI.put("hidden_clinic_logo", imageName);
			}
			
			// The request runs in the mode stored by setUiData, so "UPDATE" edits and any other
			// value adds.
			new TaskHandler(clinicUpdateType).execute();
		
		}
	}
	
	/**
	 * The checks run in field order, and the else-if chain stops at the first failure. It returns
	 * true only after getUiData has been called; otherwise it returns false.
	 */
	public boolean checkValidaton() {
		alertUtil = new AlertUtil();
		boolean isValid = true;
		// 1.......Clinic Name Validation........//
		if (alertUtil.isEmptyAlert(txtClinicName, "This field can not left black.")) {
			isValid = false;
		} // 2......Clinic Address Validation.....//
		else if (alertUtil.isEmptyAlert(txtAddress, "This field can not left black.")) {
			isValid = false;
		} // 3......Clinic City Name Validation.....//
		else if (alertUtil.isEmptyAlert(txtCity, "This field can not left black.")) {
			isValid = false;
		} // 4......Clinic State Name Validation.....//
		else if (alertUtil.isValidStateCm(cmbxState.getSelectionModel().getSelectedItem(), "Please enter valid state name.")) {
			cmbxState.requestFocus();
			cmbxState.show();
			isValid = false;
		} // 5......Clinic Pincode Validation.....//
		else if (alertUtil.isvalidPincodeAlert(txtPincode, "Please enter a valid pincode.")) {
			isValid = false;
		} // 6......Clinic phone Number Validation.....//
		else if (alertUtil.isvalidPincodeAlert(txtPhoneNumber, "Please enter a valid phone number.")) {
			isValid = false;
		} else {
			getUiData();
			
			return true;
		}
		return isValid;
	}
	
	
	/**
	 * Request task in AsyncTask hooks. onPreExecute opens a progress dialog, doInBackground calls
	 * ClinicModel with templinkMapUI, and onPostExecute reports the reply and closes the dialog.
	 */
	class TaskHandler extends AsyncTask {
		ReportDialogTask dialogTask;
		JSONObject jsonObject;
		int status;
		private String taskMode;

		TaskHandler(String taskMode) {
			this.taskMode = taskMode;
		}

		@Override
		public void onPreExecute() {
			// The dialog is owned by the main stage and is closed at the end of onPostExecute.
			dialogTask = new ReportDialogTask(mainClinicController.mainUtil.primaryStage);
		}

		@Override
		public void doInBackground() {
			// Only the exact string "UPDATE" sends an update; "ADD", an empty string or any other
			// value sends an add.
			if(taskMode.equals("UPDATE")) {
				jsonObject = new ClinicModel().clinicModel("update", templinkMapUI);
			}
			else {
				jsonObject = new ClinicModel().clinicModel("add", templinkMapUI);
			}
			
		}
		

		@Override
		public void onPostExecute() {
		
			if(taskMode.equals("UPDATE")) {
				try {
					// A status of 1 reloads the profile page and shows a confirmation, and any
					// other number shows a warning. A missing or non-integer status, or a null
					// reply, goes to the catch, which logs the error and shows a general error
					// alert.
					int status = jsonObject.getInt("status");
					
					if (""+status != null && (""+status).equals("1")) {
						
						mainClinicController.mainUtil.showClinicrProfilePage();
						new AlertUtil().informationAlert("Clinic updated successfully.");
						
					}else {
						new AlertUtil().warningAlert("Profile updation unsuccessful.");
					}
				}catch (Exception e) {
					FileUtil.printErrorLog(e);
					new AlertUtil().warningAlert("Technical error. Please contact Brightpath Systems Customer Care.");
				}
			}else {
				try {
					int status = jsonObject.getInt("status");
					
					if (""+status != null && (""+status).equals("1")) {
						
						mainClinicController.mainUtil.showClinicrProfilePage();
						new AlertUtil().informationAlert("Clinic added successfully.");
						
					}else {
						new AlertUtil().warningAlert("Clinic addition unsuccessful.");
					}
				}catch (Exception e) {
					FileUtil.printErrorLog(e);
					new AlertUtil().warningAlert("Technical error. Please contact Brightpath Systems Customer Care.");
				}
			}
			
			
			// Runs after both branches, including after a caught exception, so the progress dialog
			// and its timeline are stopped in every outcome.
			dialogTask.close();
			dialogTask.timeline.stop();	
		}

		@Override
		public void progressCallback(Object... params) {

		}

	}
	/**
	 * Sets the main clinic controller.
	 * @param mainClinicController is a reference.
	 */
	public void initMainUtil(MainClinicController mainClinicController) {
		this.mainClinicController = mainClinicController;
	}
}
