/*
 * Builds a patient registration form from PatientAdd.fxml, checks what was entered and sends the
 * new patient to a server. The constructor loads the layout, fills the gender choices, inserts a
 * date picker and shows or hides the new-visit bar according to the mode. Pressing add runs
 * validation in one of two modes chosen by the checkbox. When every check passes, getUiDatta
 * copies the fields into the shared PatientModelTest and starts TaskHandler, which posts the model
 * through Ws and parses the reply. On success the reply and form values go into GetAndSet globals
 * and the home page switches to new-visit mode; mainUtil must be set through initMainUtil before
 * any of this runs.
 */
package ui.patient.registation;

import hardware.usb.AsyncTask;
import hardware.usb.ReportDialogTask;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javafx.collections.ObservableList;
import javafx.css.PseudoClass;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.main.MainUtil;
import ui.model.PatientModelUtil;

import util.constants.ArrayConstUtil;
import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.utility.DatePickerDpdwn;
import util.utility1.ConversionUtil;
import util.utility1.DateTimeFormatter;
import util.utility1.FileUtil;
import util.utility1.StringUtil;

import validation.AlertUtil;

public class PatientAddController1<FXMLController> extends BorderPane {
	@FXML
	Label lblPatientCode;
	@FXML
	Label lblFirstName;
	@FXML
	Label lblLastName;
	@FXML
	Label lblMobile;
	@FXML
	private TextField txtPatientCode;
	@FXML
	private TextField txtFirstName;
	@FXML
	private TextField txtMiddleName;
	@FXML
	private TextField txtLastName;
	@FXML
	private ChoiceBox<String> cmbxGender;
	@FXML
	private TextField txtMobile;
	HBox datepicker;
	ObservableList<String> listExperience;
	ObservableList<String> listGender;
	@FXML
	GridPane gridpanePatientaAdd;
	@FXML
	Button btnAddPatient;
	@FXML
	CheckBox ckboxValidation;
	@FXML
	HBox hboxNewVisit;
	@FXML
	Button btnNewVisit;
	@FXML
	Label lblPatientName;
	@FXML
	TextField txtAge;
	/**
	 * One model instance is reused for every submission, and getUiDatta overwrites its fields each
	 * time; age is set only when no valid date is picked, so otherwise it keeps any earlier value.
	 */
	PatientModelTest modelTest=new PatientModelTest();
	
	/**
	 * Stays null until initMainUtil is called, and both actionListner and TaskHandler dereference
	 * it.
	 */
	private MainUtil mainUtil;
	/**
	 * Supplies the date dropdown row that is added to the grid; its isDateValid decides whether
	 * the birth date comes from the picker or from txtAge.
	 */
	DatePickerDpdwn datePickerdpdn=new DatePickerDpdwn();

	public PatientAddController1(String mode) {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("PatientAdd.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		getLocalData();
		cmbxGender.setItems(listGender);
		datepicker=datePickerdpdn.getDatePicker();
		gridpanePatientaAdd.add(datepicker, 1, 5);
		cmbxGender.getSelectionModel().selectFirst();
		setControlUI(mode);
	}

	@FXML
	void actionListner() {
		// The shared GetAndSet state is updated before the tab is shown.
		GetAndSet.setWindowStatus(1);
		GetAndSet.setVisitSaveStatus("0");
		mainUtil.showPrakrutiTab();
	}

	/**
	 * Any other mode string matches no case and leaves hboxNewVisit as it was loaded from FXML.
	 */
	void setControlUI(String mode) {
		switch (mode) {
		case "add_patient":
			hboxNewVisit.setVisible(false);
			break;
		case "new_visit_information":
			hboxNewVisit.setVisible(true);
			lblPatientName.setText(GetAndSet.getPatientFullNM());
			break;
		}
	}

	// Changes validation
	@FXML
	void changeValidation() {
		// The asterisks match what validation checks: when the box is checked (mode1), first name,
		// last name and mobile are required and the code is not; when it is unchecked (mode2),
		// only the patient code is marked.
		if (ckboxValidation.isSelected()) {
			lblPatientCode.setText("");
			lblFirstName.setText("*");
			lblLastName.setText("*");
			lblMobile.setText("*");
		} else {
			lblPatientCode.setText("*");
			lblFirstName.setText("");
			lblLastName.setText("");
			lblMobile.setText("");
		}
	}

	// Register Add Patient and set value to model PatientModelTest and store to
	// data to db
	@FXML
	private void addPatient() {
		// Saving happens only inside validation, and only after all of its checks pass.
		if (ckboxValidation.isSelected()) {
			validation("mode1");
		} else {
			validation("mode2");
		}
	}

	private void getUiDatta() {
		modelTest.setPatientCode(txtPatientCode.getText());
		modelTest.setFirstname(txtFirstName.getText());
		modelTest.setMiddlename(txtMiddleName.getText());
		modelTest.setLastname(txtLastName.getText());
		// A valid picked date wins. Otherwise the age field builds a default birth date, which
		// relies on txtAge having passed isValidNumber in validation.
		if(datePickerdpdn.isDateValid()){
			modelTest.setDateofbirth(datePickerdpdn.getdate());
		}else{
			modelTest.setAge(txtAge.getText());
			modelTest.setDateofbirth(modelTest.calculateDefaultDOB());
		}
		modelTest.setGender(cmbxGender.getSelectionModel().getSelectedItem());
		modelTest.setIs_active("1");
		// email or mobile no condition
		modelTest.setEmailAndMobile(txtMobile.getText());
		modelTest.setPatient_prakruti("");
		// TaskHandler reads modelTest, so every setter above must run before this call.
		new TaskHandler().execute();
	}

	private void validation(String mode) {
		PseudoClass errorClass = PseudoClass.getPseudoClass("error");
		AlertUtil alertUtil = new AlertUtil(errorClass);
		// continueLoop is never set true, so each do-while runs its body once. The first check
		// that returns true breaks out of the loop before getUiDatta, so nothing is sent.
		boolean continueLoop = false;
		switch (mode) {
		case "mode1":
			do {
				// Validation of First name
				if (alertUtil.isAlphabetAlert(txtFirstName, "This field can not left black.")) {
					continueLoop = false;
					break;
				}
				// Validation of Last Name
				if (alertUtil.isAlphabetAlert(txtLastName, "This field can not left black.")) {
					continueLoop = false;
					break;
				}
				 //Validation of birth date
				if(datePickerdpdn.isDateValid()){
					if(alertUtil.isValidPatinetDob1((datePickerdpdn.getdate()), "Please select a correct birth date.")) {
						continueLoop = false;
						datePickerdpdn.hBox.requestFocus();
						break;
					}
				}else{
					if(alertUtil.isValidNumber(txtAge, "Please enter a valid number.")){
						continueLoop = false;
						break;
					}
				}
				// Validation for gender
				if (alertUtil.isvalidSelectDropdownAlert(cmbxGender, "Please select gender.")) {
					continueLoop = false;
					break;
				}
				// Validation of contact details of mobile and email id
				if (alertUtil.isvalidMobileOrEmailAlert(txtMobile, "Please enter a valid mobile number or email id.")) {
					continueLoop = false;
					break;
				}
				getUiDatta();
			} while (continueLoop);
			break;
		// mode2 skips the name and contact checks and requires only the patient code, a birth date
		// or age, and a gender.
		case "mode2":
			do {
				// Validation of patient code
				if (alertUtil.isAlphabetAlert(txtPatientCode, "This field can not left black.")) {
					continueLoop = false;
					break;
				}
				// Validation of birth date
				if(datePickerdpdn.isDateValid()){
					if(alertUtil.isValidPatinetDob1((datePickerdpdn.getdate()), "Please select a correct birth date.")) {
						continueLoop = false;
						datePickerdpdn.hBox.requestFocus();
						break;
					}
				}else{
					if(alertUtil.isValidNumber(txtAge, "Please enter a valid number.")){
						continueLoop = false;
						break;
					}
				}
				if (alertUtil.isvalidSelectDropdownAlert(cmbxGender, "Please select an option from the dropdown menu.")) {
					continueLoop = false;
					break;
				}
				getUiDatta();
			} while (continueLoop);
			break;
		
		}
	}

	// Fill gender values from Const class
	private void getLocalData() {
		ConversionUtil converter=new ConversionUtil();
		listGender=converter.convertObservableList(ArrayConstUtil.GENDER_ARRY);
	}

	/**
	 * Holds the state of one submission: the progress dialog opened in onPreExecute, the server
	 * reply, and the parsed fields in tempMap, which onPostExecute reads.
	 */
	class TaskHandler extends AsyncTask {
		ReportDialogTask dialogTask;
		JSONObject jsonObject;
		int status;
		LinkedHashMap<String, String> tempMap = null;

		@Override
		public void onPreExecute() {
			dialogTask = new ReportDialogTask(mainUtil.primaryStage);
			// Because the map starts empty, a failed parse leaves status missing and the post step
			// reports failure.
			tempMap = new LinkedHashMap<String, String>();

		}

		@Override
		public void doInBackground() {
			jsonObject = new Ws().addNewPatientDB(modelTest);
			new PatientModelUtil().patientModel("patient_list", StoreListUtil.linkMapUI);
			JSONArray jsonArray;
			try {
				// If the add_patient array has several entries, tempMap is replaced for each one,
				// so only the last entry's keys survive. If Ws returned an empty object, this
				// lookup throws JSONException, which is logged.
				jsonArray = jsonObject.getJSONArray("add_patient");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject objectValues = jsonArray.getJSONObject(i);
					tempMap = new LinkedHashMap<String, String>();
					Iterator<?> keys = objectValues.keys();
					while (keys.hasNext()) {
						String key = (String) keys.next();
						tempMap.put(key, objectValues.get(key).toString());
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				FileUtil.printErrorLog(e1);
			}
		}

		@Override
		public void progressCallback(Object... params) {
		}

		@Override
		public void onPostExecute() {
			try {
				String patientMsg = "";
				// Comparing against the literal first means a missing status cannot throw. A
				// missing email_status or sms_status raises an exception that the catch below
				// logs, and then no alert is shown.
				if ("1".equals(tempMap.get("status"))) {
					if (tempMap.get("email_status").equals("1")) {
						patientMsg = patientMsg + "Username and password is sent on registered Email id" + "\n";
					}
					if (tempMap.get("sms_status").equals("1")) {
						patientMsg = patientMsg + "Username and password is sent on registered Mobile number" + "\n";
					}
					// The medical ID is reset to 0 for the new patient. The code, name, birth date
					// and gender published here come from the form and the model, not from the
					// reply.
					GetAndSet.setPatientID(Integer.parseInt(tempMap.get("patient_id")));
					GetAndSet.setMedicalID(0);
					String patientcode = txtPatientCode.getText();
					GetAndSet.setPatientCode(patientcode);
					String fullName = txtFirstName.getText() + " " + txtLastName.getText();
					String patientName=StringUtil.getPatientName(patientcode, fullName);
					GetAndSet.setPatientFullNmWithOutCode(fullName);
					GetAndSet.setPatientFullNM(patientName);
					// The model holds the database form of the date, so it is converted back for
					// display.
					GetAndSet.setPatientDOB(DateTimeFormatter.getDateProfile("forUI", modelTest.getDateofbirth()));
					GetAndSet.setPatientGender(cmbxGender.getSelectionModel().getSelectedItem());
					mainUtil.showHomePageDoctor("new_visit_information");
					new AlertUtil().informationAlert("Registration successful.\n" + patientMsg);
				} else {
					new AlertUtil().informationAlert("Registration unsuccessful.");
				}
			} catch (Exception e) {
				e.printStackTrace();
				FileUtil.printErrorLog(e);
			} finally {
				// The dialog is closed in finally, so it closes on success, on failure and on
				// exceptions alike.
				dialogTask.close();
				dialogTask.timeline.stop();
			}
		}
	}
	/**
	 * Must be called before the form is used, because actionListner and TaskHandler rely on
	 * mainUtil.
	 */
	public void initMainUtil(MainUtil mainUtil) {
		this.mainUtil = mainUtil;
	}
}
