/*
 * Shows modal JavaFX dialogs for form validation and wraps Validator and DoctorDobValidation
 * checks so that a failed check raises a warning dialog. Most check methods follow one shape: run
 * a check, store its flag in isCorrect, and if the flag is true (the input failed) show
 * warningAlert with the caller's text, move focus back to the control and return true.
 * isValidState, isPasswordSameAlert and the patient date-of-birth checks reverse that sense. The
 * warning and information dialogs close themselves after 8 seconds through a one-shot Timeline.
 * The validator and isCorrect fields are shared by all calls, and each call overwrites them.
 */
package validation;

import java.util.LinkedHashMap;
import java.util.Optional;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.css.PseudoClass;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.util.Duration;

import main.java.eu.schudt.javafx.controls.calendar.DatePicker;

public class AlertUtil {

	/**
	 * Shared checker for most methods; isAlphabetAlert and isEmptyAlert replace it with a new
	 * instance, which also brings a new tooltip object for later checks.
	 */
	Validator validator;
	/**
	 * Flag from the most recent check; every check method overwrites it, and most return it
	 * directly.
	 */
	Boolean isCorrect;
	/**
	 * Blocks until the user dismisses the dialog or the 8-second timer closes it.
	 */
	public void warningAlert(String massage){
		final Alert alert = new Alert(Alert.AlertType.WARNING);
	    alert.setTitle(" ");
	    alert.setHeaderText("");
	    alert.setContentText(massage);
	    /**
		 * Close dialog automatically
		 */

		Timeline idlestage = new Timeline(new KeyFrame(Duration.seconds(8), new EventHandler<ActionEvent>() 
		{
				@Override
				public void handle(ActionEvent event) 
				{
					 // Setting a result before hiding makes showAndWait return CANCEL when the
					 // timer closes the dialog.
					 alert.setResult(ButtonType.CANCEL);
					 alert.hide();
				}
		}));
				
		idlestage.setCycleCount(1);
		// The timer is started before showAndWait because showAndWait blocks this method in a
		// nested event loop, and the timer still fires inside that loop.
		idlestage.play();
		
	    alert.showAndWait();
	}
	
	/**
	 * Has no timer, and the button pressed is ignored.
	 */
	public void confirmationAlert(String massage){
		Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
	    alert.setTitle(" ");
	    alert.setHeaderText("");
	    alert.setContentText(massage);
	    alert.showAndWait();
	}
	
	public int logoutAlert(String massage){
			Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
		    alert.setTitle(" ");
		    alert.setHeaderText("");
		    alert.setContentText(massage);
		    Optional<ButtonType> result = alert.showAndWait();
	    // Returns 1 only for OK; any other button gives 0.
	    if(result.get() == ButtonType.OK){
	    	return 1;
	    } else {
	        return 0;
	    }
	}
	
	
	/**
	 * Same self-closing behaviour as warningAlert, with an information icon.
	 */
	public void informationAlert(String massage){
		final Alert alert = new Alert(Alert.AlertType.INFORMATION);
		alert.setTitle(" ");
		alert.setHeaderText("");
		alert.setContentText(massage);
	    
	    /**
		 * Close dialog automatically
		 */

		Timeline idlestage = new Timeline(new KeyFrame(Duration.seconds(8), new EventHandler<ActionEvent>() 
		{
			@Override
			public void handle(ActionEvent event) 
			{
				 alert.setResult(ButtonType.CANCEL);
				 alert.hide();
			}
		}));
		idlestage.setCycleCount(1);
		idlestage.play();
	    
		alert.showAndWait();
	}
	
	
	
	public AlertUtil(PseudoClass errorClass) {
		validator = new Validator();
	}
	
	public AlertUtil() {
		validator = new Validator();
	}

	/**
	 * True when the text is empty or Validator.isAlphabet rejects it; only then the warning and
	 * refocus happen.
	 */
	public boolean isAlphabetAlert(TextField textField,String strError){
		
		validator = new Validator();
		isCorrect = validator.isAlphabet(textField,strError);
		if (isCorrect) {
			warningAlert(strError);
			textField.requestFocus();
			return isCorrect;
		}
		return isCorrect;
	} 
	
	/**
	 * Reversed sense: returns true when the text is valid. The lookahead needs at least one
	 * non-space character, and the rest may hold only letters and whitespace, so "New York" passes
	 * while "   " and "NY1" fail and warn.
	 */
	public boolean isValidState(TextField textField,String strError){
		boolean matches = textField.getText().matches("(?=.*\\S)[a-zA-Z\\s]*");
		if(matches)
		{
			return matches;
		}
		else
		{
			warningAlert(strError);
			textField.requestFocus();
			return matches;
		}
	}
	/**
	 * True, with a warning, when the string is empty, the literal text "null", or the placeholder
	 * "--Select--"; no focus change, because there is no control.
	 */
	public boolean isValidStateCm(String textField,String strError){
		
		boolean isEmpty = textField.isEmpty() || textField.equals(null) || textField.equals("null") || textField.equals("--Select--");
		
		if(isEmpty)
		{
			warningAlert(strError);
			
			return isEmpty;
		}
		else
		{
			return isEmpty;
		}
		
		
		
	}

	/**
	 * True when the field is empty; Validator also sets the tooltip to strError in that case.
	 */
	public boolean isEmptyAlert(TextField textField,String strError) {
		validator = new Validator();
		isCorrect = validator.isTextEmpty(textField,strError);
		if (isCorrect) {
			warningAlert(strError);
			textField.requestFocus();
			return isCorrect;
		}
		return isCorrect;
	}

	/**
	 * Fails unless the text is exactly 10 digits.
	 */
	public boolean isvalidMobileAlert(TextField textField,String strError) {
		isCorrect = validator.isValidMobileNum(textField,10,strError);
		if (isCorrect) {
			warningAlert(strError);
			textField.requestFocus();
			return isCorrect;
		}
		return isCorrect;
	}
	/**
	 * Passes for exactly 10 digits or a well-formed email address; anything else, empty included,
	 * warns with strError.
	 */
	public boolean isvalidMobileOrEmailAlert(TextField textField,String strError) {
		isCorrect = validator.isValidEmailOrMobile(textField,10,"");
		if (isCorrect) {
			warningAlert(strError);
			textField.requestFocus();
			return isCorrect;
		}
		return isCorrect;
	}
	/**
	 * Needs at least six characters, all digits: "12345" fails and "0123456" passes. The pincode
	 * check below applies the same rule.
	 */
	public boolean isvalidPhoneAlert(TextField textField,String strError) {
		isCorrect = validator.ismMinimumDigit(textField,6);
		if (isCorrect) {
			warningAlert(strError);
			textField.requestFocus();
			return isCorrect;
		}
		return isCorrect;
	}
	public boolean isvalidPincodeAlert(TextField textField,String strError) {
		isCorrect = validator.ismMinimumDigit(textField,6);
		if (isCorrect) {
			warningAlert(strError);
			textField.requestFocus();
			return isCorrect;
		}
		return isCorrect;
	}

	public boolean isvalidEmailAlert(TextField textField,String strError) {
		isCorrect = validator.isValidEmail(textField);
		if (isCorrect) {
			warningAlert(strError);
			textField.requestFocus();
			return isCorrect;
		}
		return isCorrect;
	}
	/**
	 * Ignores strError and chooses its own message: one for empty text, another for text shorter
	 * than six characters.
	 */
	public boolean isvalidUserNameAlert(TextField textField,String strError) {
		isCorrect = validator.isValidUserName(textField);
		if (isCorrect) {
			if(textField.getText().isEmpty()){
			warningAlert("Please enter the username.");
			}else{
				warningAlert("Username should be minimun 6 characters.");
			}
			textField.requestFocus();
			return isCorrect;
		}
		return isCorrect;
	}

	public boolean isvalidPasswordAlert(PasswordField textField,String strError) {
		isCorrect = validator.isValidPassword(textField);
		if (isCorrect) {
			warningAlert(strError);
			textField.requestFocus();
			return isCorrect;
		}
		return isCorrect;
	}
	
	/**
	 * Warns when the two entries differ, and focuses the second (repeat) field.
	 */
	public boolean isPasswordMatchAlert(PasswordField textField1,PasswordField textField2,String strError){
		isCorrect = validator.isPasswordMismatch(textField1,textField2);
		if(isCorrect){
			warningAlert(strError);
			textField2.requestFocus();
			return isCorrect;
		}
		return isCorrect;
	}
	
	/**
	 * Reversed sense: warns and returns false when the two entries are equal, and returns true
	 * when they differ.
	 */
	public boolean isPasswordSameAlert(PasswordField textField1,PasswordField textField2,String strError){
		isCorrect = validator.isPasswordMismatch(textField1,textField2);
		if(!isCorrect){
			warningAlert(strError);
			textField2.requestFocus();
			return isCorrect;
		}
		return isCorrect;
	}
	
	/**
	 * Besides the dialog, gives the box a new tooltip with strError, replacing the one Validator
	 * just set.
	 */
	public boolean isvalidSelectDropdownAlert(ChoiceBox<String>cb,String strError) {
		isCorrect = validator.isValidSelection(cb);
		if (isCorrect) {
			warningAlert(strError);
			cb.requestFocus();
			cb.setTooltip(new Tooltip(strError));
			return isCorrect;
		}
		return isCorrect;
	}
	
	/**
	 * Always warns, refocuses and returns true; the caller decides when this applies.
	 */
	public boolean minimumOneClinicAlert(TextField field,String strError) {
		 warningAlert(strError);
	     field.requestFocus();
		
		 return true;
	 }
	
	/**
	 * True only when the picker's text is empty.
	 */
	public boolean isValidDate(DatePicker datepicker,String strError) {
		isCorrect =validator.isvalidDate(datepicker,strError);
		if (isCorrect) {
			warningAlert(strError);
			datepicker.getTextBoxDatePicker().requestFocus();
			return isCorrect;
		}
		return isCorrect;
	}
	
	/**
	 * compareDates is true when the date is on or before today, so a past date returns false with
	 * no warning. A future date, or text that does not parse, makes compareDates false, which
	 * warns and returns true.
	 */
	public boolean isValidPatinetDob(DatePicker datepicker,String strError)
	{
		DoctorDobValidation dobValidation = new DoctorDobValidation();
		isCorrect = dobValidation.compareDates(datepicker.getDate(), dobValidation.getCurrentTimeStamp1());
		if (!isCorrect)
		{
			warningAlert(strError);
			datepicker.getTextBoxDatePicker().requestFocus();
			return !isCorrect;
		}
		return !isCorrect;
	}
	/**
	 * String form of isValidPatinetDob without focus handling: a date after today, or one that
	 * does not parse, warns and returns true.
	 */
	public boolean isValidPatinetDob1(String date,String strError)
	{
		DoctorDobValidation dobValidation = new DoctorDobValidation();
		isCorrect = dobValidation.compareDates(date, dobValidation.getCurrentTimeStamp1());
		if (isCorrect)
		{
			return !isCorrect;
		}
		warningAlert(strError);
		return !isCorrect;
	}
	
	/**
	 * Compares against yesterday: if today is 15/06/2024, then 14/06/2024 or earlier makes
	 * compareDates true and warns, while 15/06/2024 or later passes with false.
	 */
	public boolean isValidNextApmnt(DatePicker datepicker,String strError)
	{
		DoctorDobValidation dobValidation = new DoctorDobValidation();
		isCorrect = dobValidation.compareDates(datepicker.getDate(), dobValidation.getYesterdayDate());
		if (isCorrect)
		{
			warningAlert(strError);
			datepicker.getTextBoxDatePicker().requestFocus();
			return isCorrect;
		}
		return isCorrect;
	}
	
	/**
	 * String form of isValidNextApmnt, without focus handling.
	 */
	public boolean isValidNextApmnt1(String date,String strError)
	{
		DoctorDobValidation dobValidation = new DoctorDobValidation();
		isCorrect = dobValidation.compareDates(date, dobValidation.getYesterdayDate());
		if (isCorrect)
		{
			warningAlert(strError);
			return isCorrect;
		}
		return isCorrect;
	}
	
	/**
	 * Fails when the date is empty, unparseable, or later than the same day twenty years ago. If
	 * today is 15/06/2024, then 16/06/2004 fails and 15/06/2004 passes.
	 */
	public boolean isValidDoctorDob(DatePicker datepicker,String strError) {
		isCorrect =validator.isValidDoctorDob(datepicker);
		if (isCorrect) {
			warningAlert(strError);
			datepicker.getTextBoxDatePicker().requestFocus();
			return isCorrect;
		}
		return isCorrect;
	}
	
	/**
	 * Empty text gets its own fixed message. Otherwise the text must be one to three digits, since
	 * the empty case is handled first: "42" passes, while "1234" and "4a" warn with strError.
	 */
	public boolean isValidNumber(TextField textField,String strError)
	{
		String number= textField.getText();
		isCorrect = false;
		if(number.isEmpty())
		{
			warningAlert("This field can not left black.");
			isCorrect =true;
			textField.requestFocus();
			return isCorrect;
		}
		else if(!number.matches("[0-9]{0,3}+"))
		{
			warningAlert(strError);
			textField.requestFocus();
			isCorrect =true;
			return isCorrect;
		}
		else
		{
			return isCorrect;
		}
	}
	
	/**
	 * String form of isValidDoctorDob, with the same twenty-year cutoff.
	 */
	public boolean isValidDoctorDob1(String date,String strError) 
	{
		isCorrect =validator.isValidDoctorDob1(date);
		if (isCorrect) 
		{
			warningAlert(strError);
			return isCorrect;
		}
		return isCorrect;
	}

	 /**
	  * Message parts for alreadyExist; they are reset at the start of each call so text from one
	  * call never carries into the next.
	  */
	 String alertUsername="";
	 String alertMobile="";

	/**
	 * Reads numeric flags under "return_array" and texts under "message". A flag of 0 for
	 * mobile_no or user_name selects the matching message, and both parts are joined by a newline.
	 * If only the mobile flag is 0, the dialog shows the mobile message and then an empty line. A
	 * flag that is not numeric makes parseInt throw NumberFormatException.
	 */
	public void alreadyExist(LinkedHashMap<String, LinkedHashMap<String, String>> userExitAlrtMap) {
		
		alertUsername="";
		alertMobile="";
		if(Integer.parseInt(userExitAlrtMap.get("return_array").get("mobile_no"))==0){

			alertMobile=userExitAlrtMap.get("message").get("mobile_no_msg");
		}
		if(Integer.parseInt(userExitAlrtMap.get("return_array").get("user_name"))==0){
			
			alertUsername=userExitAlrtMap.get("message").get("user_name_msg");
		}
				
		new AlertUtil().informationAlert(alertMobile+"\n"+alertUsername);
		
	}

}
