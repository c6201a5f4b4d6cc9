/*
 * Checks the text of JavaFX form controls and returns true when the input fails a rule. On failure
 * most checks set a tooltip naming the problem on the control, and on success they clear it with
 * null. One Tooltip instance per Validator is reused for every control it marks, so new text set
 * on it shows on each control that holds it. Date-of-birth checks delegate to DoctorDobValidation.
 */
package validation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.scene.control.ChoiceBox;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;

import main.java.eu.schudt.javafx.controls.calendar.DatePicker;

public class Validator {

	/**
	 * Reused by setTooltip for every control; isvalidDate creates its own tooltip instead.
	 */
	Tooltip tooltip;

	public Validator() {
		tooltip = new Tooltip();
	}

	private Tooltip setTooltip(String msg) {
		tooltip.setText(msg);
		return tooltip;
	}

	public boolean isEmpty(String input) {
		if (input.isEmpty())
			return true;
		else
			return false;
	}

	/**
	 * True only when every character is in the whitelist: word characters, whitespace and the
	 * listed punctuation. Empty text matches; null returns false.
	 */
	public static boolean isEnglish(String text) {
		final String IS_ENGLISH_REGEX = "^[ \\w \\d \\s \\. \\& \\+ \\- \\,  \\~ \\! \\@ \\# \\$ \\% \\^ \\* \\( \\) \\; \\\\ \\/ \\| \\< \\> \\\" \\' \\? \\= \\: \\[ \\] ]*$";
		if (text != null) {
			return text.matches(IS_ENGLISH_REGEX);
		} else {
			return false;
		}
	}

	public boolean isTextEmpty(TextField txt,String strError) {
		String input = txt.getText();
		if (input.isEmpty()) {
			txt.setTooltip(setTooltip(strError));
			return true;
		} else {
			txt.setTooltip(null);
			return false;
		}
	}

	/**
	 * The pattern needs at least limit digits and nothing else. With limit 6, "12345" and "12a456"
	 * fail while "1234567" passes. The failure text on the second branch begins with the limit, as
	 * in "6 Phone number…".
	 */
	public boolean ismMinimumDigit(TextField textField, int limit) {
		String input = textField.getText();
		if (isEmpty(input)) {
			textField.setTooltip(setTooltip("Phone number cannot be less than 6 digits."));
			return true;
		}
		if (!Pattern.matches("[0-9]{" + limit + "}[0-9]*", input)) {
			textField.setTooltip(setTooltip(limit + " " + "Phone number cannot be less than 6 digits."));
			return true;
		} else {
			textField.setTooltip(null);
			return false;
		}

	}

	/**
	 * Needs exactly ten digits, whatever limit holds.
	 */
	public boolean isValidMobileNum(TextField txtMobile, int limit,String strError) {
		String strMobile = txtMobile.getText();
		if (isEmpty(strMobile)) {
			txtMobile.setTooltip(setTooltip(strError));
			return true;
		}
		if (!Pattern.matches("[0-9]{10}", strMobile)) {
			txtMobile.setTooltip(setTooltip("Please enter a 10 digit number."));
			return true;
		} else {
			txtMobile.setTooltip(null);
			return false;
		}
	}

	/**
	 * Empty text fails with the caller's message; otherwise the result comes from isValidName.
	 */
	public boolean isAlphabet(TextField textField,String error) {
		String input = textField.getText();
		if (isEmpty(input)) {
			textField.setTooltip(setTooltip(error));
			return true;
		}
		if(isValidName(textField)){
			textField.setTooltip(setTooltip("Please enter alphabets only."));
			return true;
		}
		textField.setTooltip(null);
		return false;
	}

	public boolean isValidName(TextField textField) {
		textField.getText();
		return false;
	}

	public boolean isValidEmail(TextField textField) {

		String input = textField.getText();
		if (isEmpty(input)) {
			textField.setTooltip(setTooltip("Please enter a valid email address."));
			return true;
		}
		final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Pattern patternEmail = Pattern.compile(EMAIL_PATTERN);
		Matcher matcherEmail = patternEmail.matcher(input);
		if (!matcherEmail.matches())
			textField.setTooltip(setTooltip("Please enter a valid email address."));
		else
			textField.setTooltip(null);
		return !matcherEmail.matches();

	}

	/**
	 * Exactly ten digits passes at once without touching the tooltip. A matching email is
	 * re-checked through isValidEmail, which clears the tooltip and returns false. Anything else
	 * fails with a combined message.
	 */
	public boolean isValidEmailOrMobile(TextField textField, int limit, String alert) {
		final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Pattern patternEmail = Pattern.compile(EMAIL_PATTERN);
		Matcher matcherEmail = patternEmail.matcher(textField.getText());

		if (Pattern.matches("[0-9]{10}", textField.getText())) {
			return false;
		}

		if (matcherEmail.matches()) {
			return isValidEmail(textField);
		} else {
			textField.setTooltip(setTooltip("Please enter a valid mobile number or email id."));
			return true;
		}

	}
	
	
	public boolean isPasswordMismatch(PasswordField fieldPasswd, PasswordField fieldRepasswd) {

		String pwd = fieldPasswd.getText();
		String rPwd = fieldRepasswd.getText();

		if (!pwd.equals(rPwd)){
			return true;
		}else{
			return false;
		} 

	}

	/**
	 * The lookahead needs at least six characters at some position, with a digit among them, and
	 * everything from there to the end must be letters, digits or !@#$*&%. "abc123" passes,
	 * "abcdef" fails for lack of a digit, and the unanchored {6,10} lets longer text such as
	 * "abcdefghijk1" pass too.
	 */
	public boolean isValidPassword(PasswordField textField) {
		String input = textField.getText();
		if (isEmpty(input)) {
			textField.setTooltip(setTooltip("Please enter the password."));
			return true;
		}
		if (Pattern.matches("^.*(?=.{6,10})(?=.*\\d)[a-zA-Z0-9!@#$*&%]+$", input)) {
			textField.setTooltip(null);
			return false;
		}
		textField.setTooltip(setTooltip("Please enter the password."));
		return true;
	}

	/**
	 * Fails on empty text or fewer than six characters; each case sets its own tooltip text.
	 */
	public boolean isValidUserName(TextField textField) {
		String input = textField.getText();
		if (isEmpty(input)) {
			textField.setTooltip(setTooltip("Please enter the username."));
			return true;
		}
		if (input.length() < 6) {
			textField.setTooltip(setTooltip("Username should be minimun 6 characters."));
			return true;
		}
		textField.setTooltip(null);
		return false;
	}

	/**
	 * Only the empty string fails; that case puts a new tooltip with strError on the picker's text
	 * box.
	 */
	public boolean isvalidDate(DatePicker datePicker,String strError){
		String input =datePicker.getDate();
		if(input.equals(null) || input.equals("")){
			datePicker.getTextBoxDatePicker().setTooltip(new Tooltip(strError));
			return true;
			}
		return false;
	}
	
	public boolean isNull(String input){
		if(input == null || input.equals("")){
			return true;
			}
		return false;
	}

	/**
	 * Fails only when the placeholder "--Select--" is the selected item.
	 */
	public boolean isValidSelection(ChoiceBox<String>cmBox) {
		String input = cmBox.getSelectionModel().getSelectedItem();
		if (input.equals("--Select--")) {
			cmBox.setTooltip(setTooltip("Please enter a valid email address."));
			return true;
		} else {
			cmBox.setTooltip(null);
			return false;
		}
	
	}
	
	
	/**
	 * Empty text fails. Otherwise the date must pass dateValidate, that is, fall on or before
	 * today twenty years back; later or unparseable dates fail.
	 */
	public boolean isValidDoctorDob(DatePicker datePicker) {
		String input =datePicker.getDate();
		if(input.equals(null) || input.equals("")){
			
			return true;
			}
		else{
	    	DoctorDobValidation dobValidator = new DoctorDobValidation();
	       if(dobValidator.dateValidate(input)){
	    	   return false;
	       }return true;}
		}
	
	public boolean isValidDoctorDob1(String input) {
		if(input.equals(null) || input.equals("")){
			
			return true;
			}
		else{
	    	DoctorDobValidation dobValidator = new DoctorDobValidation();
	       if(dobValidator.dateValidate(input)){
	    	   return false;
	       }return true;}
		}
	

}
