/*
 * Keeps the user-facing message texts for validation errors, confirmations, results and
 * environment checks as static strings. The final ones set from literals are compile-time
 * constants that Java inlines into each class that uses them, so editing one needs the callers
 * recompiled. The non-final ones are read at run time and can be reassigned by any code, which
 * changes the text for every later reader.
 */
package util.constants;

public class AlertConstants {
	
	/**
	 * Validation messages for address fields.
	 */
	public static final String validState = "Please enter valid state name.";
	public static final String validCity = "Please enter valid city name.";
	/**
	 * Shown for a required field left empty.
	 */
	public static final String validBlank = "This field can not left black.";
	/**
	 * Shown when a gender choice is missing.
	 */
	public static final String GENDER_ALERT = "Please select gender.";
	public static final String alertBirthDate = "Please select a correct birth date.";
	public static final String alerDate = "Please select a correct date.";
	/**
	 * Phone and mobile messages; the limits they state, such as 6 digits, are only text, and
	 * nothing here enforces them.
	 */
	public static final String validMobileNo2 = "Please enter a valid mobile number.";
	/**
	 * For dropdowns and radio groups with nothing selected.
	 */
	public static final String SELECT_DROPDOWN = "Please select an option from the dropdown menu.";
	public static final String SELECT_DROPDOWN_RADIO_BTN = "Please select an option from the group menu.";
	public static final String validSamePassword = "Current and new password do not match.";
	public static final String TERMS_AND_CONDITION_ALERT = "Please accept the Terms and Conditions.";
	public static final String EMAIL_ALERT = "Please enter a valid email address.";
	public static final String validPincode = "Please enter a valid pincode.";
	public static final String validPhoneNo1 = "Please enter a valid phone number.";
	public static final String PHONE_NUMBER_MIN_CHAR = "Phone number cannot be less than 6 digits.";
	public static final String LETER_ONLY_ALERT = "Please enter alphabets only.";
	/**
	 * Not final: any code can reassign these three, and readers then see the new text.
	 */
	public static String alertSpace = "Username cannot have any spaces.";
	public static String alertSpacePassword = "Password cannot have any spaces.";
	public static String alertLanguage = "Please enter English alphabets only.";
	public static final String validPassword1 = "Please enter the password.";
	/**
	 * Describes a rule of at least 6 characters and one digit; the rule itself is checked
	 * elsewhere.
	 */
	public static final String validPassword2 = "Password should be minimun 6 characters and one digit.";
	public static final String validUserName1 = "Please enter the username.";
	/**
	 * Shown when an account is deactivated or the application version is out of date.
	 */
	public static final String doctorBlock = "Your account has been deactivated. Please contact Customer Care.";
	public static final String alertVersion = "A new version of the Nadi Tarangini application is available. Please update the applicaton.";
	public static final String subscriptionExpierd = "Your subscription has expired. Please renew to continue using the services.";

	/**
	 * A login-failure message that does not say whether the username or the password was wrong.
	 */
	public static final String USER_OR_PASS_NOT_MATCH_ALERT = "Username or password is incorrect.";
	public static final String validUserName2 = "Username should be minimun 6 characters.";
	/**
	 * States a 10-digit length for mobile numbers.
	 */
	public static final String validMobileNo3 = "Please enter a 10 digit number.";
	public static final String validEmail2 = "Please enter a valid email id.";

	/**
	 * Result messages for profile and password updates, paired as success and failure.
	 */
	public static final String profileSuccessful ="Profile updated successfully.";
    public static final String profileUnSuccessful ="Profile updation unsuccessful.";
    public static final String contactToDeveloper ="Technical error. Please contact Example Labs Customer Care.";
    public static final String PASSWORD_NOT_MATCH_ALERT ="Passwords do not match. Please re-enter.";
    public static final String passwordSuccessful ="Password updated successfully.";
	/**
	 * Outcome messages for a password recovery request.
	 */
	public static final String unSuccessfulForgot ="No contact information found. Please contact Customer Care.";
	public static final String successfulForgot ="Your password will be sent to your registered email id and mobile number.";
	/**
	 * Confirmation texts phrased as questions, so they suit yes/no dialogs.
	 */
	public static final String alertVisitBack ="Changes have not been saved. Are you sure you want to go back?";
	public static final String LOGOUT_ALERT ="Are you sure you want to logout?";
	/**
	 * Begins with a tab character, which indents the text wherever it is shown.
	 */
	public static final String existApp ="\tAre you sure you want to exit?";
	public static final String clinicUpdateSuccessful ="Clinic updated successfully.";
	public static final String clinicAddSuccessful ="Clinic added successfully.";
	/**
	 * Same wording as alertDelete below, but the two are separate constants, so editing one leaves
	 * the other unchanged.
	 */
	public static final String DELETE_ALERT ="Are you sure you want to delete?";
	public static final String ValidFee ="Please enter a valid number for fees.";
	public static final String MARK_ON_IMAGE_ALERT ="You have exceeded the limit.";
	public static final String ValidNumber ="Please enter a valid number.";
	public static final String validMedTimeing ="Please select the time for taking the medicine.";
	/**
	 * Messages about the capture device and its connection.
	 */
	public static final String USB_PORT_NOT_FOUND ="USB port not found. Please make sure the device is connected.";
	public static final String alertTakeNadi ="Visit information will not be saved unless you take Nadi. Please connect the device to take Nadi.";
	public static final String alertDelete ="Are you sure you want to delete?";
	/**
	 * Post-delete result messages for patients and visits.
	 */
	public static final String Patient_successfull_alert ="Patient deleted successfully.";
	public static final String visit_successfull_alert ="Visit deleted successfully.";
	public static final String customise_tab_save_alert ="Data save successfully.";

    public static final String noPatinetAlert ="No matching records found.";
	public static final String EMAIL_OR_MOB_ALERT ="Please enter a valid mobile number or email id.";
	public static final String registrationSuccessful ="Registration successful.";
	public static final String registrationUnSuccessful ="Registration unsuccessful.";
	
	/**
	 * Upload checks: the allowed extensions and the 1 MB limit appear only in this text.
	 */
	public static final String PROFILE_EXTENSION_ALERT ="Please upload only .jpg/.png/.jpeg files.";
	public static final String FILE_EXTENSION_ALERT ="Please upload only images/text/pdf files.";
	public static final String FILE_SIZE_ALERT ="File size should not be more than 1 MB.";
	/**
	 * Shown when a nadi capture fails and must be repeated.
	 */
	public static final String RETAKE_NADI = "Nadi pattern did not get captured correctly. Please take the Nadi again.";
	public static final String NADI_ALERDY_TAKEN ="Nadi pattern captured correctly";
	/**
	 * Shown when a nadi capture is tried with no linked device.
	 */
	public static final String NOT_REGISTER_USER ="To take nadi, please link your device. Once linked logout and lgoin again.";
	
	/**
	 * Shown when no internet connection is available.
	 */
	public static final String INTERNET_CONN_ALERT ="No internet connection is available.";


	/**
	 * Text for a wait or progress indicator.
	 */
	public static final String progressAlert ="Please Wait..";
	
	/**
	 * Non-final environment-check messages: a missing printer, 2GB of RAM, the Java runtime update
	 * and 64-bit runtime needs, and a 64-bit OS.
	 */
	public static String printNotFoundAlert ="A compatible printer is not found. Please contact Example Labs Customer Care.";
	public static String alertRam = "To open 'Nadi Tarangini' application, you need minimum 2GB RAM size of your computer .";
	public static String alertUpadteJre = "To open 'Nadi Tarangini' application, you need to update the 'Java Runtime Environment'.";
	public static String alertMinJreVersion = "To open 'Nadi Tarangini' Application, you need to insatll 64 bit the 'Java Runtime Environment'.";
	public static String alertOS = "To open 'Nadi Tarangini' Application, you need 64 bit 'OS'.";
	
	/**
	 * Non-final; shown when the loaded details are not a doctor's.
	 */
	public static String notDoctorLogin ="This is not doctor details";

	public static final String alertPrakrutiSave = "\u00e2\u20ac\u0153Please fill the complete questionnaire to get the prakruti. Are you sure you want to proceed ?";
	/**
	 * Non-final warning about spaces in a renamed download folder name.
	 */
	public static String alertSpaceUpdate ="Incase you are renaming the downloaded folder, please ensure there is no space in the new Folder name";
}
