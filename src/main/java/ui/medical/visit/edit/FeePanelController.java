/*
 * Shows and edits a visit's fee details: amount charged, amount paid, whether the fee is shared
 * with the patient, and the next appointment date and time. The constructor loads the FXML, places
 * a DatePickerDpdwn and a TimePicker into grid row 3, and groups the two radio buttons. It then
 * fills the fields from LocalStorage.linkmapDoctorFee and GetAndSet. getUiData returns the values
 * under the same keys setUiValues reads, with the share flag as "1" or "0", and checkValidation
 * reports whether those values are acceptable.
 */
package ui.medical.visit.edit;

import com.custom.timepicker.TimePicker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javafx.css.PseudoClass;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;

import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.utility.DatePickerDpdwn;
import util.utility1.DateTimeFormatter;

import validation.AlertUtil;
import validation.InputValidation;

public class FeePanelController<FXMLController> extends BorderPane {

	@FXML
	private ImageView imageRsIcon;

	@FXML
	private ImageView imageRsIcon1;

	@FXML
	private GridPane gridpaneFeePanel;

	@FXML
	private Label lblFeeIInformation;

	@FXML
	private Label lblFeeCharge;

	@FXML
	private Label lblDate;

	@FXML
	private Label lblFeePaid;

	@FXML
	private Label lblShareWithPatient;

	@FXML
	private Label lblTime;

	@FXML
	private TextField txtFeeCharge;

	@FXML
	private TextField txtFeePaid;

	@FXML
	private RadioButton rbtnYes;

	@FXML
	private RadioButton rbtnNo;

	TimePicker timeNewAppointment;
	DatePickerDpdwn datePickerdpdn;

	ToggleGroup group;

	public FeePanelController() {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("FeePanel.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException exception) {
			throw new RuntimeException(exception);
		}
		group = new ToggleGroup();
		timeNewAppointment = new TimePicker();

		// Default time shown when no next appointment is stored; setUiValues overwrites it when
		// one is.
		timeNewAppointment.setTimeValue("12", "00", "AM");

		datePickerdpdn = new DatePickerDpdwn();
		gridpaneFeePanel.add(datePickerdpdn.getDatePicker(), 1, 3);
		gridpaneFeePanel.add(timeNewAppointment, 3, 3);

		// Grouping makes Yes and No mutually exclusive, so exactly one is selected after
		// setUiValues.
		rbtnYes.setToggleGroup(group);
		rbtnNo.setToggleGroup(group);
		setUiValues();

		datePickerdpdn.hBox.setPrefWidth(180);
		setIcon();
	}

	private void setIcon() {
		Image rupeeIcon = new Image("/IconImage/" + "Indian_Rupee_symbol.png", 12, 12, true, true);
		imageRsIcon.setImage(rupeeIcon);
		imageRsIcon1.setImage(rupeeIcon);
	}

	private void setUiValues() {

		try {

			txtFeeCharge.setText(LocalStorage.linkmapDoctorFee.get("fee_charged"));
			txtFeePaid.setText(LocalStorage.linkmapDoctorFee.get("fee_paid"));

			txtFeeCharge.addEventFilter(KeyEvent.KEY_TYPED, new InputValidation().onlyNumberInput(10));
			txtFeePaid.addEventFilter(KeyEvent.KEY_TYPED, new InputValidation().onlyNumberInput(10));

		} catch (Exception e) {
			txtFeeCharge.setText("0");
			txtFeePaid.setText("0");
		}

		// The share flag is Yes only for the exact string "1"; any other value selects No.
		if (LocalStorage.linkmapDoctorFee.get("share_with_patient").equals("1")) {
			rbtnYes.setSelected(true);
		} else {
			rbtnNo.setSelected(true);
		}

		if (GetAndSet.getPatientNextAppoinDate() != null && !GetAndSet.getPatientNextAppoinDate().equals("")) {
			datePickerdpdn.setDate(GetAndSet.getPatientNextAppoinDate());
			// The result of timeSplitter is read as hour, minute and AM/PM parts, the same order
			// as the default "12", "00", "AM".
			ArrayList<String> alistTime = DateTimeFormatter.timeSplitter(GetAndSet.getPatientNextAppoinTime());
			timeNewAppointment.setTimeValue(alistTime.get(0), alistTime.get(1), alistTime.get(2));
		}
	}

	public LinkedHashMap<String, String> getUiData() {
		LinkedHashMap<String, String> uiDataMap = new LinkedHashMap<>();
		uiDataMap.put("fee_charged", txtFeeCharge.getText());
		uiDataMap.put("fee_paid", txtFeePaid.getText());
		if (rbtnYes.isSelected()) {
			uiDataMap.put("share_with_patient", "1");
		} else {
			uiDataMap.put("share_with_patient", "0");
		}

		// An empty date string means no next appointment, and both date and time are then saved as
		// empty strings. Otherwise the date is formatted through the "forDB" profile and the time
		// is converted with time24Format.
		if (!datePickerdpdn.getdate().toString().isEmpty()) {
			uiDataMap.put("next_appointent_date", DateTimeFormatter.getDateProfile("forDB", datePickerdpdn.getdate()));
			String stTime = DateTimeFormatter.time24Format(timeNewAppointment.getTimeValue());
			uiDataMap.put("next_appointent_time", stTime);
		} else {
			uiDataMap.put("next_appointent_date", "");
			uiDataMap.put("next_appointent_time", "");
		}

		return uiDataMap;

	}

	/**
	 * Checks the fee charged, then the fee paid, then the date, and stops at the first failure. On
	 * a failure it switches tabpane to tabIndex, shows a warning, focuses the offending field and
	 * returns false. For example, fee paid "12a" passes the charge check but fails isInteger, so
	 * the paid field gets focus.
	 */
	public boolean checkValidation(TabPane tabpane, Integer tabIndex) {

		String fee = "" + txtFeeCharge.getText();
		if (fee.isEmpty()) {
			tabpane.getSelectionModel().select(tabIndex);
			new AlertUtil().warningAlert("This field can not left black.");
			txtFeeCharge.requestFocus();
			return false;
		} else if (!isInteger(fee)) {
			tabpane.getSelectionModel().select(tabIndex);
			new AlertUtil().warningAlert("Please enter a valid number for fees.");
			txtFeeCharge.requestFocus();
			return false;
		}

		fee = "" + txtFeePaid.getText();
		if (fee.isEmpty()) {
			tabpane.getSelectionModel().select(tabIndex);
			new AlertUtil().warningAlert("This field can not left black.");
			txtFeePaid.requestFocus();
			return false;
		} else if (!isInteger(fee)) {
			tabpane.getSelectionModel().select(tabIndex);
			new AlertUtil().warningAlert("Please enter a valid number for fees.");
			txtFeePaid.requestFocus();
			return false;
		}

		PseudoClass errorClass = PseudoClass.getPseudoClass("error");
		AlertUtil alertUtil = new AlertUtil(errorClass);

		// A true result from isValidNextApmnt1 is treated as a failed date check.
		if (alertUtil.isValidNextApmnt1(datePickerdpdn.getdate(), "Please select a correct date.")) {
			tabpane.getSelectionModel().select(tabIndex);
			datePickerdpdn.hBox.requestFocus();
			return false;
		}

		return true;
	}

	/**
	 * Accepts only text Integer.parseInt can read, so "-5" passes while "12.5" and "3000000000",
	 * which is beyond int range, fail.
	 */
	public boolean isInteger(String input) {
		try {
			Integer.parseInt(input);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

}
