/*
 * Doctor profile page built from DrProfile.fxml, with this object as both root and controller.
 * Construction loads the layout, fills the choice boxes and the date picker, and starts a fetch
 * task; when that task ends, the form is filled from StoreListUtil.linkMapDoctorInfo rather than
 * from the fetch call's return value. Saving validates the form, copies it into
 * StoreListUtil.linkMapUI and listFileUI, and runs an update task whose JSON status decides
 * between refreshing the stored doctor details and showing a warning.
 */
package ui.doctor.profile;

import hardware.usb.AsyncTask;
import hardware.usb.ReportDialogTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;

import org.json.JSONObject;

import ui.home.NevigationController;
import ui.main.MainUtil;
import ui.model.ProfileUpdtModel;

import util.constants.AlertConstants;
import util.constants.ArrayConstUtil;
import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.constants.URLConstants;
import util.utility.DatePickerDpdwn;
import util.utility1.ControlMethodUtil;
import util.utility1.ConversionUtil;
import util.utility1.DateTimeFormatter;
import util.utility1.FileChooserUtil;
import util.utility1.FileUtil;

import validation.AlertUtil;
import validation.InputValidation;

/**
 * Profile page of the logged-in doctor: fetches the profile (profile_information_fetch),
 * shows it for editing and saves it with an optional new picture; leads on to the
 * change-password and clinic profile pages.
 */
public class DrProfileController<FXMLController> extends BorderPane {

	@FXML
	private GridPane gridDrInfoLayout;
	@FXML
	private TextField txtFirstName, txtMiddleName, txtLastName, txtMobile, txtEmail;
	@FXML
	private ChoiceBox<String> cmbxGender, cmbxExperience, cmbxMaritalStatus;
	@FXML
	private ImageView imageviewProfile;
	@FXML
	private Label lblProfilePictureName;

	/**
	 * Built in initUI; its date string is read for validation, for saving and for the stored date
	 * of birth.
	 */
	DatePickerDpdwn datepicker;
	/**
	 * Stays null until a picture is chosen, and getUiData adds it to the file list either way.
	 */
	File drProfileImage;
	private MainUtil mainUtil;

	public DrProfileController() {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("DrProfile.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			FileUtil.printErrorLog(exception);
		}
		initUI();
		// execute only queues its first step on the FX thread, so a caller on that thread can
		// still call initMainUtil right after construction, before onPreExecute reads mainUtil.
		new TaskHandler("fetch").execute();
	}

	private void initUI() {
		ConversionUtil converter = new ConversionUtil();
		cmbxGender.setItems(converter.convertObservableList(ArrayConstUtil.GENDER_ARRY));
		cmbxExperience.setItems(converter.convertObservableList(ArrayConstUtil.DOCTOR_EXP_ARRY));
		cmbxMaritalStatus.getItems().addAll("--Select--", "Single", "Married");
		// Each box starts on its first item, "--Select--".
		cmbxGender.getSelectionModel().selectFirst();
		cmbxExperience.getSelectionModel().selectFirst();
		cmbxMaritalStatus.getSelectionModel().selectFirst();

		datepicker = new DatePickerDpdwn();
		gridDrInfoLayout.add(datepicker.getDatePicker(), 1, 2);
		GridPane.setColumnSpan(datepicker.hBox, 2);
		txtMobile.addEventFilter(KeyEvent.KEY_TYPED, new InputValidation().onlyNumberInput(10));
	}

	// fill the form from StoreListUtil.linkMapDoctorInfo
	private void setUiData() {
		txtFirstName.setText(info("firstname"));
		txtMiddleName.setText(info("middlename"));
		txtLastName.setText(info("lastname"));
		txtMobile.setText(info("mobile_no"));
		txtEmail.setText(info("email"));
		// Gender goes through the "forUI" conversion before matching, the counterpart of the
		// "forDB" conversion used in getUiData.
		select(cmbxGender, ControlMethodUtil.getGenderInfo(info("gender"), "forUI"));
		// select keeps the current choice when the stored value is not an item, so after the first
		// fetch an unknown experience leaves "--Select--" selected.
		select(cmbxExperience, info("experience"));
		select(cmbxMaritalStatus, info("maritalstatus"));
		datepicker.setDate(DateTimeFormatter.getDateProfile("forUI", info("dateofbirth")));
		// The picture loads only when a file name is stored; the Image is scaled to fit 100x100
		// with its ratio kept, smoothed, and loaded in the background.
		if (!info("profile_picture").isEmpty()) {
			imageviewProfile.setImage(new Image(URLConstants.URL_PROFILEIMAGE + info("profile_picture"), 100, 100, true, true, true));
		}
	}

	private String info(String key) {
		// A missing map and a missing key both give "", so each field gets empty text instead of
		// null.
		String value = StoreListUtil.linkMapDoctorInfo == null ? null : StoreListUtil.linkMapDoctorInfo.get(key);
		return value == null ? "" : value;
	}

	private void select(ChoiceBox<String> choiceBox, String value) {
		if (choiceBox.getItems().contains(value)) {
			choiceBox.getSelectionModel().select(value);
		}
	}

	private boolean checkValidation() {
		AlertUtil alertUtil = new AlertUtil();
		// The || chain stops at the first check that returns true, so later checks do not run
		// after a failure; the method returns true only when all seven checks return false.
		return !(alertUtil.isAlphabetAlert(txtFirstName, AlertConstants.validBlank)
				|| alertUtil.isAlphabetAlert(txtLastName, AlertConstants.validBlank)
				|| alertUtil.isvalidSelectDropdownAlert(cmbxGender, AlertConstants.GENDER_ALERT)
				|| alertUtil.isValidDoctorDob1(datepicker.getdate(), AlertConstants.alertBirthDate)
				|| alertUtil.isvalidMobileAlert(txtMobile, AlertConstants.validMobileNo2)
				|| alertUtil.isvalidEmailAlert(txtEmail, AlertConstants.EMAIL_ALERT)
				|| alertUtil.isvalidSelectDropdownAlert(cmbxExperience, AlertConstants.SELECT_DROPDOWN));
	}

	// the request map and file list that ProfileUpdtModel "update dr profile" reads
	private void getUiData() {
		StoreListUtil.linkMapUI = new LinkedHashMap<>();
		StoreListUtil.linkMapUI.put("firstname", txtFirstName.getText());
		StoreListUtil.linkMapUI.put("middlename", txtMiddleName.getText());
		StoreListUtil.linkMapUI.put("lastname", txtLastName.getText());
		StoreListUtil.linkMapUI.put("gender", ControlMethodUtil.getGenderInfo(cmbxGender.getValue(), "forDB"));
		StoreListUtil.linkMapUI.put("dateofbirth", datepicker.getdate());
		StoreListUtil.linkMapUI.put("mobile_no", txtMobile.getText());
		StoreListUtil.linkMapUI.put("email", txtEmail.getText());
		StoreListUtil.linkMapUI.put("experience", cmbxExperience.getValue());
		// Index 0 is the "--Select--" placeholder, so that choice is sent as an empty string.
		StoreListUtil.linkMapUI.put("maritalstatus",
				cmbxMaritalStatus.getSelectionModel().getSelectedIndex() > 0 ? cmbxMaritalStatus.getValue() : "");
		StoreListUtil.linkMapUI.put("profile_picture", lblProfilePictureName.getText());
		StoreListUtil.listFileUI = new ArrayList<>();
		StoreListUtil.listFileUI.add(drProfileImage);
	}

	@FXML
	public void selectProfilePicture(ActionEvent event) {
		File file = new FileChooserUtil().imageChooser("image");
		// A cancelled dialog or an oversized file gives null here, and the earlier choice then
		// stays.
		if (file != null) {
			drProfileImage = file;
			lblProfilePictureName.setText(file.getName());
		}
	}

	@FXML
	public void updateProfile(ActionEvent event) {
		// getUiData must run before execute, because doInBackground reads StoreListUtil.linkMapUI
		// on the worker thread.
		if (checkValidation()) {
			getUiData();
			new TaskHandler("update").execute();
		}
	}

	@FXML
	public void changePassword(ActionEvent event) {
		GetAndSet.setWindowStatus(0);
		mainUtil.showDoctorPasswordPage();
	}

	@FXML
	public void clinicProfile(ActionEvent event) {
		try {
			GetAndSet.setWindowStatus(0);
			mainUtil.showClinicrProfilePage();
		} catch (IOException exception) {
			exception.printStackTrace();
			FileUtil.printErrorLog(exception);
		}
	}

	@FXML
	public void backToHome(ActionEvent event) {
		GetAndSet.setWindowStatus(0);
		mainUtil.showHomePageDoctor("add_patient");
	}

	/**
	 * Mode "fetch" loads the profile; any other mode is handled as an update.
	 */
	class TaskHandler extends AsyncTask {
		ReportDialogTask dialogTask;
		JSONObject jsonObject;
		String mode;

		TaskHandler(String mode) {
			this.mode = mode;
		}

		@Override
		public void onPreExecute() {
			// Created on the FX thread; onPostExecute closes it and stops its timeline.
			dialogTask = new ReportDialogTask(mainUtil.primaryStage);
		}

		@Override
		public void doInBackground() {
			if (mode.equals("fetch")) {
				// The return value is not kept; setUiData reads StoreListUtil.linkMapDoctorInfo
				// afterwards.
				new ProfileUpdtModel().profileModel(new LinkedHashMap<String, String>(), "profile_information_fetch");
			} else {
				jsonObject = new ProfileUpdtModel().profileModel(StoreListUtil.linkMapUI, "update dr profile");
			}
		}

		@Override
		public void onPostExecute() {
			dialogTask.close();
			dialogTask.timeline.stop();
			try {
				if (mode.equals("fetch")) {
					setUiData();
				} else if (jsonObject.getInt("status") == 1) {
					GetAndSet.setDoctorFirstNM(txtFirstName.getText());
					GetAndSet.setDoctorLastNM(txtLastName.getText());
					GetAndSet.setDoctorDOB(datepicker.getdate());
					GetAndSet.setDoctorEmail(txtEmail.getText());
					GetAndSet.setDoctorMobileNmbr(txtMobile.getText());
					// First and middle names are joined and trimmed before the last name is added,
					// so "First", "" and "Last" give "First Last" with a single space.
					GetAndSet.setDoctorFullNM((txtFirstName.getText() + " " + txtMiddleName.getText()).trim() + " " + txtLastName.getText());
					// The navigation label is updated only when it exists.
					if (NevigationController.lblDoctorName != null) {
						NevigationController.lblDoctorName.setText("Dr. " + GetAndSet.getDoctorFullNM());
					}
					new AlertUtil().informationAlert(AlertConstants.profileSuccessful);
					mainUtil.showDoctorProfilePage();
				} else {
					new AlertUtil().warningAlert(AlertConstants.profileUnSuccessful);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
				FileUtil.printErrorLog(exception);
				new AlertUtil().warningAlert(AlertConstants.profileUnSuccessful);
			}
		}

		@Override
		public void progressCallback(Object... params) {
		}
	}

	/**
	 * Must be called before any task step or navigation handler runs, since all of them
	 * dereference mainUtil.
	 */
	public void initMainUtil(MainUtil mainUtil) {
		this.mainUtil = mainUtil;
	}
}
