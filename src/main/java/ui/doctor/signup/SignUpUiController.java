/*
 * A JavaFX doctor sign-up form. The constructor loads NewSignUp.fxml with this object as both root
 * and controller, then runs a TaskHandler in "SignUp" mode whose pre-execute step builds the UI
 * behind a progress dialog. The sign-up button runs checkValidaton, which checks the doctor
 * fields, at least one clinic tab, and then the credentials, stopping at the first failure. On
 * success, getUidata copies the form into the shared StoreListUtil lists and starts a second
 * TaskHandler with an empty mode. That task checks whether the user exists, signs up, stores the
 * returned profile in GetAndSet and preloads clinics and patients, then opens clinic selection or
 * shows the server's messages.
 */
package ui.doctor.signup;

import hardware.usb.AsyncTask;
import hardware.usb.ReportDialogTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Screen;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.main.MainUtil;
import ui.model.ClinicModel;
import ui.model.PatientModelUtil;
import ui.model.SignUpModel;
import ui.model.VisitModel;

import util.constants.AlertConstants;
import util.constants.ArrayConstUtil;
import util.constants.GetAndSet;
import util.constants.ObjectUtil;
import util.constants.StoreListUtil;
import util.utility.BaseLineModel;
import util.utility.DatePickerDpdwn;
import util.utility1.ControlMethodUtil;
import util.utility1.ConversionUtil;
import util.utility1.FileChooserUtil;
import util.utility1.FileUtil;
import util.utility1.GetDeviceLocation;
import util.utility1.JavafxControls;
import util.utility1.MAC_Address;

import validation.AlertUtil;
import validation.InputValidation;
import validation.Validator;

/**
 * Root pane and controller of the sign-up view. mainUtil is supplied through initMainUtil and is
 * used for navigation and as the progress dialog's owner stage.
 */
public class SignUpUiController<FXMLController> extends BorderPane {

	// --------------------- private variable------------------------------------
	@FXML
	Hyperlink linkTerms;
	@FXML
	CheckBox chbxAgree;

	/**
	 * Created in initUI and used there to give labels and the first clinic tab their colored text.
	 */
	JavafxControls fxcontrol;
	@FXML
	BorderPane signUpBorderpane;
	@FXML
	private VBox vBoxDrPersonalnfo;

	@FXML
	private GridPane gridDrInfoLayout;
	@FXML
	private TextField txtFirstName;

	@FXML
	private TextField txtMiddleName;

	@FXML
	private TextField txtLastName;

	@FXML
	private Label lblDoctorName;

	@FXML
	private Label lblGender;

	@FXML
	private ChoiceBox<String> cmbxGender;

	@FXML
	private Label lblDateOfBirth;
	@FXML
	private Label lblMobile;

	@FXML
	private TextField txtMobile;

	@FXML
	private Label lblMobileEG;

	@FXML
	private Label lblProfilePicture;

	@FXML
	private Button btnDrProfile;

	@FXML
	private Button btnBack;

	@FXML
	private Label lblDrProfilePictureName;

	@FXML
	private Label lblProfileEG;

	@FXML
	private Label lblRegistationNumber;

	@FXML
	private Label lblExperience;

	@FXML
	private ChoiceBox<String> cmbxExperience;

	@FXML
	private TextField txtRegistationNumber;

	@FXML
	private VBox vboxClinicInfo;

	@FXML
	private TabPane Tabs;

	@FXML
	public Tab Clinic1Tab;

	@FXML
	private Tab Clinic2Tab;

	@FXML
	private Tab Clinic3Tab;

	@FXML
	private VBox vBoxPasswordInfo;

	@FXML
	private Label lblEmail;

	@FXML
	private Label lblUserName;

	@FXML
	private Label lblUserNameEG;

	@FXML
	private Label lblPassword;

	@FXML
	private Label lblPasswordEG;

	@FXML
	private Label lblRePassword;

	@FXML
	private TextField txtEmail;

	@FXML
	private TextField txtUserName;

	@FXML
	private PasswordField txtPassword;

	@FXML
	private PasswordField txtRePassword;

	@FXML
	private Button btnSignUp;

	@FXML
	HBox hboxContatctImage;

	@FXML
	ImageView imageviewHeder;
	// ============== Description Image ========================//
	@FXML
	ImageView UserInfo;
	@FXML
	ImageView clinicInfo;
	@FXML
	ImageView passwordInfo;
	@FXML
	ImageView imageviewDrName, imageviewClinic, imageviewPassword;

	@FXML
	HBox hboxPasswordImage;
	@FXML
	HBox hboxClinicImage;
	// --------------------clinic tab controller from tabpane -----------------//
	@FXML
	clinicTabController clinic1Controller;
	@FXML
	clinicTabController clinic2Controller;
	@FXML
	clinicTabController clinic3Controller;

	// ----------------------------- date picker component---------------------------//
	DatePickerDpdwn datepicker;
	/**
	 * Filled in getLocalData from constant arrays, not from the FXML, and then set as the items of
	 * the experience dropdown.
	 */
	@FXML
	ObservableList<String> listExperience;
	@FXML
	ObservableList<String> listGender;

	/**
	 * Stays null until a picture is chosen, and is stored at index 0 of listFileUI even when still
	 * null.
	 */
	File drProfileImage;
	public MainUtil mainUtil;

	// -------------------------------constructor---------------------------------------//
	public SignUpUiController() {
		// Resolved relative to this class's package.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("NewSignUp.fxml"));

		// The FXML uses this BorderPane as its root and this object as its controller, so both
		// must be set before load injects the @FXML fields.
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);

		try {
			fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			FileUtil.printErrorLog(exception);
		}

		// In "SignUp" mode the task calls initUI in onPreExecute and only sleeps 200 ms in the
		// background, so the progress dialog shows briefly before onPostExecute closes it.
		new TaskHandler("SignUp").execute();
	}

	// --------------initUi ----------------------------------//
	private void initUI() {

		// Relies on the FXML having been loaded, because every control used below is an injected
		// field.
		fxcontrol = new JavafxControls();

		// initialize the clinic tabs
		clinic1Controller.init(this);
		clinic2Controller.init(this);
		clinic3Controller.init(this);

		datepicker = new DatePickerDpdwn();
		// Must run before setItems, since it creates the two lists that are passed in.
		getLocalData();
		cmbxExperience.setItems(listExperience);
		cmbxGender.setItems(listGender);

		// The date picker goes into column 1, row 4 of the doctor grid, and its box spans two
		// columns.
		gridDrInfoLayout.add(datepicker.getDatePicker(), 1, 4);
		datepicker.hBox.prefWidth(2000);
		GridPane.setColumnSpan(datepicker.hBox, 2);

		// A value is selected in both dropdowns from the start, so each one holds the first array
		// entry until it is changed.
		cmbxExperience.getSelectionModel().selectFirst();
		cmbxGender.getSelectionModel().selectFirst();

		// Typed keys on the mobile field pass through InputValidation's number-only filter, which
		// is given an argument of 10.
		txtMobile.addEventFilter(KeyEvent.KEY_TYPED, new InputValidation().onlyNumberInput(10));

		fxcontrol.setColorTextOnLabel(lblDoctorName, "Doctor name");
		fxcontrol.setColorTextOnLabel(lblGender, "Gender");
		fxcontrol.setColorTextOnLabel(lblDateOfBirth, "Date of birth");
		fxcontrol.setColorTextOnLabel(lblMobile, "Mobile");
		fxcontrol.setColorTextOnLabel(lblExperience, "Experience");

		fxcontrol.setColorTextOnLabel(lblEmail, "Doctor Email");
		fxcontrol.setColorTextOnLabel(lblUserName, "Username");
		fxcontrol.setColorTextOnLabel(lblPassword, "Password");
		fxcontrol.setColorTextOnLabel(lblRePassword, "Re-enter Password");
		fxcontrol.setColorTextOnTab(Clinic1Tab, "Clinic 1");
		// Stores the primary screen's visual bounds in shared state for use elsewhere.
		ObjectUtil.windowSize = Screen.getPrimary().getVisualBounds();

		setImageIcon();

	}

	// ---------------terms and conditions link ---------------//
	@FXML
	public void termsAndCondtn() {
		MainUtil mainUtil = new MainUtil();
		// A fresh MainUtil configures the hyperlink, and fire then runs the link's action.
		mainUtil.openCompnyTandCondition(linkTerms, "terms");
		linkTerms.fire();
	}

	private void setImageIcon() {

		UserInfo.setImage(new Image("/IconImage/ic_name_sction.png"));
		clinicInfo.setImage(new Image("/IconImage/ic_clinic_address.png"));
		passwordInfo.setImage(new Image("/IconImage/ic_user_password.png"));

	}

	// ----------------------------------file chooser--------------------------------------
	@FXML
	public void selectProfilePicture(ActionEvent event) {

		// The event source is cast to Button; only the doctor profile button is handled.
		Button src = (Button) event.getSource();

		if (btnDrProfile == src) {
			// A null file (dialog cancelled) leaves the earlier choice and its label unchanged.
			File file = new FileChooserUtil().imageChooser("image");
			if (file != null) {
				drProfileImage = file;
				lblDrProfilePictureName.setText(file.getName());
			}

		}

	}

	// ----------------------button action sign up ,back using fxml-------------//

	@FXML
	public void signUp(ActionEvent event) {

		checkValidaton();

	}

	@FXML
	public void backToMain() throws IOException {

		// Navigation goes through the MainUtil passed to initMainUtil.
		mainUtil.showLoginPage();
	}

	// ----------------------fill the dropdown lists--------------//
	private void getLocalData() {
		ConversionUtil converter = new ConversionUtil();
		// Both dropdown lists are built by converting constant arrays.
		listExperience = converter.convertObservableList(ArrayConstUtil.DOCTOR_EXP_ARRY);
		listGender = converter.convertObservableList(ArrayConstUtil.GENDER_ARRY);

	}

	// --------collect UI data into the lists of hashmaps and files for
	// registration-------------------//

	public void getUidata() {

		// initilize
		StoreListUtil.linkMapUI = new LinkedHashMap<>();
		// The lists are recreated on every call, so repeated sign-up attempts do not pile up
		// entries from earlier attempts.
		StoreListUtil.alLinkmapUI = new ArrayList<>();

		StoreListUtil.linkmapFileUI = new LinkedHashMap<>();
		StoreListUtil.alLinkmapUIFile = new ArrayList<>();

		// ****************************************************** Doctor
		// information
		// ****************************************************//

		StoreListUtil.listFileUI = new ArrayList<>();
		// listFileUI runs parallel to alLinkmapUI. Index 0 holds the doctor's data, followed by
		// one entry per clinic that returns data. Example: with clinics 1 and 3 filled, the maps
		// are [doctor, clinic1, clinic3] and the files are [profile, logo1, logo3].
		StoreListUtil.listFileUI.add(0, drProfileImage);
		// The same linkMapUI object is added here and then filled through get(0).
		StoreListUtil.alLinkmapUI.add(StoreListUtil.linkMapUI);
		StoreListUtil.alLinkmapUI.get(0).put("firstname", txtFirstName.getText());
		StoreListUtil.alLinkmapUI.get(0).put("middlename", txtMiddleName.getText());
		StoreListUtil.alLinkmapUI.get(0).put("lastname", txtLastName.getText());
		// The chosen gender label is converted to its stored form using the "forDB" option.
		StoreListUtil.alLinkmapUI.get(0).put("gender", ControlMethodUtil
				.getGenderInfo(cmbxGender.getSelectionModel().getSelectedItem(), "forDB"));
		StoreListUtil.alLinkmapUI.get(0).put("dateofbirth", datepicker.getdate());
		StoreListUtil.alLinkmapUI.get(0).put("mobile_no", txtMobile.getText());
		StoreListUtil.alLinkmapUI.get(0).put("profile_picture", lblDrProfilePictureName.getText());
		StoreListUtil.alLinkmapUI.get(0).put("registration_number", txtRegistationNumber.getText());
		StoreListUtil.alLinkmapUI.get(0).put("experience",
				cmbxExperience.getSelectionModel().getSelectedItem());
		StoreListUtil.alLinkmapUI.get(0).put("email", txtEmail.getText());
		StoreListUtil.alLinkmapUI.get(0).put("user_name", txtUserName.getText());
		StoreListUtil.alLinkmapUI.get(0).put("password", txtPassword.getText());

		// **********************************************************//

		// get clinic data

		if (clinic1Controller.getUiData() != null) {
			StoreListUtil.alLinkmapUI.add(clinic1Controller.getUiData());
			StoreListUtil.listFileUI.add(clinic1Controller.fileClinicLogo);
		}

		if (clinic2Controller.getUiData() != null) {
			StoreListUtil.alLinkmapUI.add(clinic2Controller.getUiData());
			StoreListUtil.listFileUI.add(clinic2Controller.fileClinicLogo);
		}
		if (clinic3Controller.getUiData() != null) {
			StoreListUtil.alLinkmapUI.add(clinic3Controller.getUiData());
			StoreListUtil.listFileUI.add(clinic3Controller.fileClinicLogo);
		}

		// Any mode other than "SignUp" makes the task run the registration request.
		new TaskHandler("").execute();

	}

	// -------------------------------------------------------------------------//
	public void checkValidaton() {
		// Every branch of the loop body ends in a return, so the body runs once per call.
		boolean keepLooping = false;
		AlertUtil alertUtil = new AlertUtil();
		while (true) {

			// Checks run in this order: first name, last name, gender, date of birth, mobile,
			// registration number, experience. Each AlertUtil check returns true when the field
			// fails, which ends validation.
			if (alertUtil.isAlphabetAlert(txtFirstName, "This field can not left black.")) {
				keepLooping = false;
				return;
			}

			if (alertUtil.isAlphabetAlert(txtLastName, "This field can not left black.")) {
				keepLooping = false;
				return;
			}

			if (alertUtil.isvalidSelectDropdownAlert(cmbxGender, "Please select gender.")) {
				keepLooping = false;
				return;
			}

			if (alertUtil.isValidDoctorDob1(datepicker.getdate(),
					"Please select a correct birth date.")) {
				keepLooping = false;
				return;
			}

			if (alertUtil.isvalidMobileAlert(txtMobile, "Please enter a valid mobile number.")) {
				keepLooping = false;
				return;
			}

			if (alertUtil.isEmptyAlert(txtRegistationNumber, "This field can not left black.")) {
				keepLooping = false;
				return;
			}

			if (alertUtil.isvalidSelectDropdownAlert(cmbxExperience,
					"Please select an option from the dropdown menu.")) {
				keepLooping = false;
				return;
			}

			// At least one clinic must have a name. If all three are empty, the first tab is
			// selected and its name field is focused.
			if (clinic1Controller.txtClinicName.getText().isEmpty() && clinic2Controller.txtClinicName.getText().isEmpty()
					&& clinic3Controller.txtClinicName.getText().isEmpty()) {
				Tabs.getSelectionModel().select(0);
				clinic1Controller.txtClinicName.requestFocus();
				alertUtil.minimumOneClinicAlert(clinic1Controller.txtClinicName,
						"This field can not left black.");

				keepLooping = false;
				return;
			}

			// Only clinic tabs that have a name are validated, and the first one that fails is
			// selected. Example: if clinic 1 is empty and clinic 2 is named but invalid, tab index
			// 1 is selected.
			if (!clinic1Controller.txtClinicName.getText().isEmpty() && !clinic1Controller.checkValidaton()) {
				Tabs.getSelectionModel().select(0);
				keepLooping = false;
			} else if (!clinic2Controller.txtClinicName.getText().isEmpty() && !clinic2Controller.checkValidaton()) {
				Tabs.getSelectionModel().select(1);
				keepLooping = false;
			} else if (!clinic3Controller.txtClinicName.getText().isEmpty() && !clinic3Controller.checkValidaton()) {
				Tabs.getSelectionModel().select(2);
				keepLooping = false;
			} else if (alertUtil.isvalidEmailAlert(txtEmail, "Please enter a valid email address.")) {
				keepLooping = false;
			} else if (txtUserName.getText().contains(" ")) {
				new AlertUtil().warningAlert(AlertConstants.alertSpace);
				txtUserName.requestFocus();
				keepLooping = false;
			} else if (Validator.isEnglish(txtUserName.getText())) {
				if (alertUtil.isvalidUserNameAlert(txtUserName, "This field can not left black.")) {
					keepLooping = false;
				} else if (txtPassword.getText().contains(" ")) {
					new AlertUtil().warningAlert(AlertConstants.alertSpacePassword);
					txtPassword.requestFocus();
					keepLooping = false;
				} else if (Validator.isEnglish(txtPassword.getText())) {
					if (alertUtil.isvalidPasswordAlert(txtPassword,
							"Password should be minimun 6 characters and one digit.")) {
						keepLooping = false;
					} else if (alertUtil.isPasswordMatchAlert(txtPassword, txtRePassword,
							"Current and new password do not match.")) {
						keepLooping = false;
					} else if (!chbxAgree.isSelected()) {
						new AlertUtil().warningAlert("Please accept the Terms and Conditions.");
						chbxAgree.requestFocus();
						keepLooping = false;
					}

					else {
						// Reached only when every check above has passed; this call starts the
						// registration task.
						getUidata();

						if (keepLooping) {
							continue;
						}
					}

				} else {

					new AlertUtil().warningAlert(AlertConstants.alertLanguage);
					txtPassword.requestFocus();
					keepLooping = false;
				}

			} else {

				new AlertUtil().warningAlert(AlertConstants.alertLanguage);
				txtUserName.requestFocus();
				keepLooping = false;
			}

			return;
		}
	}

	/**
	 * In "SignUp" mode the task only builds the form. In any other mode it performs the existence
	 * check and registration, with the results carried from doInBackground to onPostExecute in the
	 * fields below.
	 */
	class TaskHandler extends AsyncTask {
		ReportDialogTask dialogTask;

		JSONObject jsonObjectUserExist;
		JSONObject jsonObjectSignUp;

		int status;
		/**
		 * Stays null. showAlert and showAlertTemp replace only their own parameter, so this field
		 * is not changed.
		 */
		LinkedHashMap<String, String> tempMap = null;
		private String mode;
		boolean isValid = true;

		public TaskHandler(String mode) {
			this.mode = mode;
		}

		@Override
		public void onPreExecute() {

			// A progress dialog is created for each run, and onPostExecute closes it in both
			// modes.
			dialogTask = new ReportDialogTask(mainUtil.primaryStage);

			if (mode.equals("SignUp")) {
				initUI(); // initialise all data
			} else {

				// Reset so that showAlert fills a fresh map for this attempt.
				StoreListUtil.userExitAlrtMap = new LinkedHashMap<>();

			}

		}

		@Override
		public void doInBackground() {
			if (!mode.equals("SignUp")) {
				try {
					// The existence check runs first, with the same maps and files that sign_up
					// later uses. Any status other than 1 fills userExitAlrtMap, and onPostExecute
					// then reports it through alreadyExist.
					jsonObjectUserExist = new SignUpModel().signUpDB("check_user_exist", StoreListUtil.alLinkmapUI,
							StoreListUtil.listFileUI);

					if (jsonObjectUserExist.getInt("status") != 1) {
						showAlert(jsonObjectUserExist, tempMap);
						return;
					} // inner if end
					else {

						jsonObjectSignUp = new SignUpModel().signUpDB("sign_up", StoreListUtil.alLinkmapUI,
								StoreListUtil.listFileUI);

						// Kept in a field because onPostExecute branches on it. It stays 0 if
						// sign_up is never reached.
						status = jsonObjectSignUp.getInt("status");
						if (status != 1) {
							isValid = false; // show error message

							return;
						}

						else {

							// role_id and user_id arrive as strings and are parsed here. A
							// non-numeric value throws and is caught below, leaving the later
							// setters unrun.
							GetAndSet.setRoleID(Integer.parseInt((String) jsonObjectSignUp.get("role_id")));
							GetAndSet.setDoctorID(Integer.parseInt((String) jsonObjectSignUp.get("user_id")));
							GetAndSet.setDoctorFullNM(jsonObjectSignUp.getString("fullname"));
							GetAndSet.setDoctorEmail(jsonObjectSignUp.getString("email"));
							GetAndSet.setDoctorMobileNmbr(jsonObjectSignUp.getString("mobile_no"));
							GetAndSet.setDoctorProfileImageNm(jsonObjectSignUp.getString("profile_picture"));
							GetAndSet.setExpiredDate(jsonObjectSignUp.getInt("valid_for_days"));
							GetAndSet.setNurseId(jsonObjectSignUp.getString("nurse_id"));
							String customize_tab = jsonObjectSignUp.getString("customize_tab");
							// The comma-separated tab string is split into a list. For example,
							// "a,b" becomes [a, b].
							StoreListUtil.customize_tabAlist = new ArrayList<>(Arrays.asList(customize_tab.split(",")));
							GetAndSet.setCustumTab(customize_tab);
							GetAndSet.setAuth_token(jsonObjectSignUp.getString("auth_token"));
							GetAndSet.setNt_report_version_doc(jsonObjectSignUp.getString("nt_report_version_doc"));
							GetAndSet.setBackground_color(jsonObjectSignUp.getString("background_color"));

							GetAndSet.setDefault_language(jsonObjectSignUp.getString("default_language"));
							GetAndSet.setLanguage_code(jsonObjectSignUp.getString("language_code"));
							GetAndSet.setLanguage_code_2(jsonObjectSignUp.getString("language_code_2"));
							GetAndSet.setC_code_input_ids(jsonObjectSignUp.getString("c_code_input_ids"));

							// A link_status of "1" marks the user as registered; any other value
							// clears the flag.
							if (jsonObjectSignUp.getString("link_status").equals("1")) {

								GetAndSet.setRegisterUser(true);
							} else {
								GetAndSet.setRegisterUser(false);
							}

							// Called directly, so the MAC and IP lookups run on this background
							// thread.
							progressCallback();

							// Clinics and the patient list are loaded before onPostExecute opens
							// the clinic selection window.
							new ClinicModel().clinicModel("load_clinic", new LinkedHashMap<>());

							// The doctor's form map is passed as the request data.
							new PatientModelUtil().patientModel("patient_list", StoreListUtil.linkMapUI);

						}

					} // else end status end

				} // try end
				catch (Exception e) {

					e.printStackTrace();
					FileUtil.printErrorLog(e);

				} // catch end
			} else {

				try {
					Thread.sleep(200);
				} catch (Exception e) {
					e.printStackTrace();
					FileUtil.printErrorLog(e);
				}
			}

		}

		@Override
		public void onPostExecute() {
			if (mode.equals("SignUp")) {
				dialogTask.close();
				dialogTask.timeline.stop();

			} else {

				try {

					// If doInBackground threw before jsonObjectUserExist was assigned, this call
					// throws NullPointerException and the catch below shows the warning.
					if (jsonObjectUserExist.getInt("status") == 1) {

						if (status == 1) {

							// After the clinic window opens, reference data is fetched on a
							// separate thread so the UI thread is not held up.
							mainUtil.showClinicSelectWindow();

							// This Thread used for getting data from server
							new Thread(new Runnable() {
								public void run() {

									new VisitModel().model("medical_form_list", "");
									new PatientModelUtil().patientModel("prakruti_determination_questions",
											new LinkedHashMap<>());

									new BaseLineModel();

								} // run end
							}).start();

						}

						else {

							// The returned string is ignored here. The method itself shows an
							// information alert when the mobile or username flag is 0.
							showAlertTemp(jsonObjectSignUp, tempMap);

						}
					} // user exit else

					else {
						new AlertUtil(null).alreadyExist(StoreListUtil.userExitAlrtMap);
					}

				} // try end
				catch (Exception e) {
					e.printStackTrace();
					FileUtil.printErrorLog(e);
					// A server error status of 1 selects the internet connection alert; any other
					// value selects the contact-developer alert.
					new AlertUtil().warningAlert(GetAndSet.getServerErrorStatus() == 1 ? AlertConstants.INTERNET_CONN_ALERT : AlertConstants.contactToDeveloper);
				}

				// Runs after either outcome, including a caught exception, so the dialog always
				// closes in this mode.
				dialogTask.close();
				dialogTask.timeline.stop();
			}

		} // onPostexecute end

		@Override
		public void progressCallback(Object... params) {
			// look up mac address and ip address
			new MAC_Address().findMacId();
			new GetDeviceLocation().getIpAddress();
		}

	}

	// ---------------------------------alert show via Linked hashmap
	// -------------------------------------//
	void showAlert(JSONObject jsonObjectUserExist, LinkedHashMap<String, String> tempMap) {

		// The keys of each array element are copied into a new map with values as strings. Because
		// the map is replaced for every element, only the last element's map is stored. Example: a
		// message array of two objects stores only the second one. If an array is empty, the
		// stored value is the tempMap argument passed in.
		try {
			JSONArray returnJsonArray = jsonObjectUserExist.getJSONArray("return_array");
			JSONArray messageJsonArray = jsonObjectUserExist.getJSONArray("message");
			for (int i = 0; i < messageJsonArray.length(); i++) {
				JSONObject objectValues = messageJsonArray.getJSONObject(i);
				tempMap = new LinkedHashMap<>();
				for (Iterator<?> keys = objectValues.keys(); keys.hasNext();) {
					String key = (String) keys.next();
					tempMap.put(key, objectValues.get(key).toString());

				}
			}
			StoreListUtil.userExitAlrtMap.put("message", tempMap);
			for (int i = 0; i < returnJsonArray.length(); i++) {
				JSONObject objectValues = returnJsonArray.getJSONObject(i);
				tempMap = new LinkedHashMap<>();
				for (Iterator<?> keys = objectValues.keys(); keys.hasNext();) {
					String key = (String) keys.next();
					tempMap.put(key, objectValues.get(key).toString());

				}
			}
			StoreListUtil.userExitAlrtMap.put("return_array", tempMap);
		} catch (Exception e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}

	}

	// ---------------------------------alert show via Linked hashmap
	// : normal sign up -------------------------------------//
	String showAlertTemp(JSONObject jsonObjectSignUp, LinkedHashMap<String, String> tempMap) {

		// Stays empty unless one of the conditions below matches.
		String output = "";
		try {

			tempMap = new LinkedHashMap<>();
			tempMap.put("user_name_msg", jsonObjectSignUp.getString("user_name_msg"));
			tempMap.put("mobile_no_msg", jsonObjectSignUp.getString("mobile_no_msg"));
			tempMap.put("user_name", jsonObjectSignUp.getInt("user_name") + "");
			tempMap.put("mobile_no", jsonObjectSignUp.getInt("mobile_no") + "");
			String alertUsername = "";
			String alertMobile = "";
			String alertTech = "Technical error. Please contact Example Health Customer Care.";
			// A flag value of "0" marks a field the server rejected, and that field's message is
			// picked up for the alert.
			if (tempMap.get("mobile_no").equals("0")) {
				alertMobile = tempMap.get("mobile_no_msg");
			}
			if (tempMap.get("user_name").equals("0")) {
				alertUsername = tempMap.get("user_name_msg");
			}

			if (tempMap.get("mobile_no").equals("0") && tempMap.get("user_name").equals("")) {
				output = alertTech;
			} else if (tempMap.get("mobile_no").equals("0") || tempMap.get("user_name").equals("0")) {
				new AlertUtil().informationAlert(alertMobile + "\n" + alertUsername);
				output = alertMobile + "\n" + alertUsername;
			}

		}

		catch (Exception e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
			// Chooses the alert text the same way onPostExecute does, based on the server error
			// status.
			new AlertUtil().warningAlert(GetAndSet.getServerErrorStatus() == 1 ? AlertConstants.INTERNET_CONN_ALERT : AlertConstants.contactToDeveloper);
		}
		return output;

	}

	/**
	 * Must be called before navigation and before a task uses mainUtil.primaryStage.
	 */
	public void initMainUtil(MainUtil mainUtil) {
		this.mainUtil = mainUtil;
	}

}
