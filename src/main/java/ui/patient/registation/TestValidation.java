package ui.patient.registation;

import javafx.scene.control.TextField;
import validation.Validator;

/*
 * the rules of Validator for plain text (the Validator methods return true when the input is wrong)
 */
public class TestValidation extends Validator {

	public boolean isValidMobileNumber(String mobile) {
		return !isValidMobileNum(new TextField(mobile), 10, "");
	}

	public boolean validateEmail(String email) {
		return !isValidEmail(new TextField(email));
	}
}
