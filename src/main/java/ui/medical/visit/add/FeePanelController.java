/*
 * Edits a visit's fee charged, fee paid, share-with-patient flag and next appointment date and
 * time. The constructor loads the FXML, adds a date picker and a time picker to grid row 3, puts
 * both radio buttons in one toggle group and pre-fills the fields from
 * LocalStorage.linkmapDoctorFee. checkValidation checks the fields in order and, on the first
 * failure, selects the given tab and focuses that field. getUiData returns every value as a string
 * in an ordered map, leaving the date and time empty when no date is picked.
 */
package ui.medical.visit.add;

import com.custom.timepicker.TimePicker;

import java.io.IOException;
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
import util.utility.DatePickerDpdwn;
import util.utility1.DateTimeFormatter;

import validation.AlertUtil;
import validation.InputValidation;

// "Fee Panel"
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
	
	// Use For Fees Panel
	DatePickerDpdwn datePickerdpdn;
	TimePicker timeNewAppointment;
	/**
	 * Puts Yes and No in one group so that only one of them can be selected.
	 */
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
		
		// Create Object
		group = new ToggleGroup();
		timeNewAppointment = new TimePicker();
		// The time picker starts at 12:00 AM until the user changes it.
		timeNewAppointment.setTimeValue("12","00","AM");
		
		datePickerdpdn=new DatePickerDpdwn();
		
		// GridPane.add takes the column before the row, so the date goes to column 1 and the time
		// to column 3, both in row 3.
		gridpaneFeePanel.add(datePickerdpdn.getDatePicker(), 1, 3);
		gridpaneFeePanel.add(timeNewAppointment, 3, 3);
		
		// Set Toggle Group name
		rbtnYes.setToggleGroup(group);
		rbtnNo.setToggleGroup(group);
		// Set value to control
		setUiValues();
		
		datePickerdpdn.hBox.setPrefWidth(180);
		setIcon();
		
	}
	
	private void setIcon() {
		imageRsIcon.setImage(new Image("/IconImage/Indian_Rupee_symbol.png",12,12,true,true));
		imageRsIcon1.setImage(new Image("/IconImage/Indian_Rupee_symbol.png",12,12,true,true));
	}
	//----------------- set UI Values ---------------------------
	private void setUiValues() {
		
		// If any step here throws, both fee fields are set to "0"; the key filters below are
		// attached only when both values were set without an exception.
		try {
			// Fees Panel
			txtFeeCharge.setText(LocalStorage.linkmapDoctorFee.get("fee_charged"));
			txtFeePaid.setText(LocalStorage.linkmapDoctorFee.get("fee_paid"));
			// Textfield Validation
			txtFeeCharge.addEventFilter(KeyEvent.KEY_TYPED, new InputValidation().onlyNumberInput(10));
			txtFeePaid.addEventFilter(KeyEvent.KEY_TYPED, new InputValidation().onlyNumberInput(10));
			
		} catch (Exception e) {
			txtFeeCharge.setText("0");
			txtFeePaid.setText("0");
		}
		
		// Only "1" selects Yes and every other value selects No; this lookup is outside the try,
		// so a missing key throws here.
		if(LocalStorage.linkmapDoctorFee.get("share_with_patient").equals("1")) {
			rbtnYes.setSelected(true);
			
		}else {
			rbtnNo.setSelected(true);
		}
	}
	//----------------- get UI Values ---------------------------
	public LinkedHashMap<String, String> getUiData() {
		
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		
			map.put("fee_charged", txtFeeCharge.getText());
			map.put("fee_paid", txtFeePaid.getText());
			// share with patient value
			if(rbtnYes.isSelected()) {
				map.put("share_with_patient", "1");
			}
			else {
				map.put("share_with_patient", "0");
			}
			// A non-empty date string stores the date through getDateProfile("forDB", ...) and the
			// time converted by time24Format; otherwise both keys hold empty strings.
			if(!datePickerdpdn.getdate().toString().isEmpty()) {
				
				map.put("next_appointent_date", DateTimeFormatter.getDateProfile("forDB",datePickerdpdn.getdate()));
				map.put("next_appointent_time", DateTimeFormatter.time24Format(timeNewAppointment.getTimeValue()));
			}else {
				map.put("next_appointent_date", "");
				map.put("next_appointent_time", "");
			}
		
		return map;
	}
	

	/**
	 * Integer.parseInt accepts an optional sign but no spaces, decimals or values beyond the int
	 * range, so "250" passes while "25.5" and "3000000000" fail.
	 */
	public boolean isInteger(String  txtName) {
		try {
			Integer.parseInt(txtName);
			return true;
		} catch (Exception e) {
		}
		return false;
	}
	public boolean checkValidation(TabPane tabpane, int tabIndex) {
		
		//---  Fee charge field
		String txtName = txtFeeCharge.getText()+"";
		if(txtName.isEmpty()) {
			tabpane.getSelectionModel().select(tabIndex);
			new AlertUtil().warningAlert("This field can not left black.");
			txtFeeCharge.requestFocus();
			return false;
		}else if(!isInteger(txtName)) {
			tabpane.getSelectionModel().select(tabIndex);
			new AlertUtil().warningAlert("Please enter a valid number for fees.");
			txtFeeCharge.requestFocus();
			return false;
		}
		
		//---  Fee paid field
		 txtName = txtFeePaid.getText()+"";
		if(txtName.isEmpty()) {
			tabpane.getSelectionModel().select(tabIndex);
			new AlertUtil().warningAlert("This field can not left black.");
			txtFeePaid.requestFocus();
			return false;
		}else if(!isInteger(txtName)) {
			tabpane.getSelectionModel().select(tabIndex);
			new AlertUtil().warningAlert("Please enter a valid number for fees.");
			txtFeePaid.requestFocus();
			return false;
		}
		
		
		//---  Next appointment field
		PseudoClass errorClass = PseudoClass.getPseudoClass("error");
		AlertUtil alertUtil= new AlertUtil(errorClass);
		// A true result from isValidNextApmnt1 is treated as an invalid date here; this method
		// shows no alert of its own for the date and only moves focus.
		if(alertUtil.isValidNextApmnt1(datePickerdpdn.getdate(),"Please select a correct date.")) {
			tabpane.getSelectionModel().select(tabIndex);
			datePickerdpdn.hBox.requestFocus();
			return false;
		}
	
		return true;
	}
	
}
