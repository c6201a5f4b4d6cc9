/*
 * Holds one patient's registration data and converts some values as they are set: the birth date
 * and gender setters turn them into database form, and one contact string is sorted into mobile or
 * email. The getters for tag, URL and creation date produce their values on each call instead of
 * returning what was stored. Ws reads these getters to build its request.
 */
package ui.patient.registation;

import java.util.Calendar;

import util.constants.URLConstants;
import util.utility1.ControlMethodUtil;
import util.utility1.DateTimeFormatter;

public class PatientModelTest {
	private String patientCode;
	private String firstname;
	private String middlename;
	private String lastname;
	private String mobile_no;
	private String dateofbirth;
	private String email;
	private String gender;
	private String patient_prakruti;
	private String create_date;
	private String emailAndMobile;
	private String is_active;
	private String url;
	private String tag;
	private String age;

	public String getTag() {
		this.tag = "add_patient";
		return this.tag;
	}

	public String getUrl() {
		this.url = URLConstants.URL_FUNCTION;
		return this.url;
	}

	public String getIs_active() {
		return is_active;
	}

	public void setIs_active(String is_active) {
		this.is_active = is_active;
	}

	public String getEmailAndMobile() {
		return emailAndMobile;
	}

	/**
	 * The mobile test runs first, so a string that passes both tests is stored as a mobile number.
	 * Input that matches neither, or is empty, clears both fields, while the raw text is still
	 * kept in emailAndMobile.
	 */
	public void setEmailAndMobile(String emailAndMobile) {
		TestValidation testValidation = new TestValidation();
		if (!emailAndMobile.isEmpty()) {
			if (testValidation.isValidMobileNumber(emailAndMobile)) {
				setMobile_no(emailAndMobile);
				setEmail("");
			} else if (testValidation.validateEmail(emailAndMobile)) {
				setEmail(emailAndMobile);
				setMobile_no("");
				testValidation.validateEmail(emailAndMobile);
			} else {
				setEmail("");
				setMobile_no("");
			}
		} else {
			setEmail("");
			setMobile_no("");
		}

		this.emailAndMobile = emailAndMobile;
	}

	public String getCreate_date() {
		// Each call stamps the current date and time, replacing any value passed to
		// setCreate_date.
		create_date = DateTimeFormatter.getCurrentDateTime();
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getPatientCode() {
		return patientCode;
	}

	public void setPatientCode(String patientCode) {
		this.patientCode = patientCode;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getMiddlename() {
		return middlename;
	}

	public void setMiddlename(String middlename) {
		this.middlename = middlename;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getMobile_no() {
		return mobile_no;
	}

	public void setMobile_no(String mobile_no) {
		this.mobile_no = mobile_no;
	}

	public String getDateofbirth() {
		return dateofbirth;
	}

	public void setDateofbirth(String dateofbirth) {
		// The value is stored after conversion with getDateProfile "forDB", so getDateofbirth
		// returns that form and not the input.
		this.dateofbirth = DateTimeFormatter.getDateProfile("forDB", dateofbirth);
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		// Gender is stored in the form ControlMethodUtil returns for "forDB", not as the label
		// chosen in the form.
		this.gender = ControlMethodUtil.getGenderInfo(gender, "forDB");
	}

	public String getPatient_prakruti() {
		return patient_prakruti;
	}

	public void setPatient_prakruti(String patient_prakruti) {
		this.patient_prakruti = patient_prakruti;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	/**
	 * Only the calendar year is used: with age "30" and current year Y, the result is "01/01/"
	 * followed by Y minus 30. getAge must hold digits, because Integer.parseInt throws
	 * NumberFormatException otherwise.
	 */
	public String calculateDefaultDOB(){
		int ageValue=Integer.parseInt(getAge());
		 Calendar calendar = Calendar.getInstance();
		 int year=calendar.get(Calendar.YEAR);
		 year=year-ageValue;
		return "01/01/"+year;
	
	}


}
