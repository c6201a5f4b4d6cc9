/*
 * Exercises the sign-up page reached from the login screen: the order of its field checks, the
 * mobile field's key filter, the terms link, and sign-ups that succeed, are refused or hit a
 * failing server. Helpers fill fields by fx:id, and fillValid fills every field correctly.
 * signUpSays presses Sign up and returns the warning that appears. The successful case then reads
 * the stored doctor and clinic back from store.json and checks the uploaded images on disk. The
 * refusal and failure cases also call showAlertTemp directly with a reply, so the sign-up answer
 * is checked apart from the earlier check.
 */
package ui.doctor.signup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.TestSupport.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import ui.home.NevigationController;
import ui.main.MainUtil;
import util.constants.URLConstants;

class SignUpTest {

	/** The sign-up page opened from the login screen's Sign up button. */
	static SignUpUiController<?> openSignUp(MainUtil mainUtil) {
		push(middle(mainUtil), "btnSignUp");
		// The page is a ScrollPane around the form. The gender choices being filled shows the form
		// has finished loading.
		waitFor(() -> onFx(() -> middle(mainUtil) instanceof ScrollPane
				&& !((ChoiceBox<?>) ((ScrollPane) middle(mainUtil)).getContent().lookup("#cmbxGender")).getItems().isEmpty()), 20000);
		return onFx(() -> (SignUpUiController<?>) ((ScrollPane) middle(mainUtil)).getContent());
	}

	static void set(Node root, String id, String text) {
		onFx(() -> {
			((TextInputControl) root.lookup("#" + id)).setText(text);
			return null;
		});
	}

	/**
	 * The cast is unchecked because lookup returns a plain Node.
	 */
	@SuppressWarnings("unchecked")
	static void choose(Node root, String id, String item) {
		onFx(() -> {
			((ChoiceBox<String>) root.lookup("#" + id)).getSelectionModel().select(item);
			return null;
		});
	}

	/** Presses Sign up and returns the warning it shows. */
	static String signUpSays(SignUpUiController<?> form) {
		push(form, "btnSignUp");
		return closeAlert();
	}

	/** Every field filled rightly, terms accepted: one clinic in Goa. */
	static void fillValid(SignUpUiController<?> form, String user, String mobile) {
		set(form, "txtFirstName", "Asha");
		set(form, "txtLastName", "Rao");
		choose(form, "cmbxGender", "Female");
		onFx(() -> {
			// Dates are entered day first: 05/04/1980 is stored as 1980-04-05 in the test below.
			form.datepicker.setDate("05/04/1980");
			form.clinic1Controller.cmbxState.getSelectionModel().select("Goa");
			((CheckBox) form.lookup("#chbxAgree")).setSelected(true);
			return null;
		});
		set(form, "txtMobile", mobile);
		set(form, "txtRegistationNumber", "R-" + user);
		choose(form, "cmbxExperience", "5-10 Years");
		// Clinic fields sit inside the first clinic tab, so they are looked up from that tab's
		// content, not from the form.
		Node clinic = form.Clinic1Tab.getContent();
		set(clinic, "txtClinicName", "Sea View Clinic");
		set(clinic, "txtAddress", "2 Beach Road");
		set(clinic, "txtCity", "Panaji");
		set(clinic, "txtPincode", "403001");
		set(clinic, "txtPhoneNumber", "0832220000");
		set(form, "txtEmail", user + "@mail.test");
		set(form, "txtUserName", user);
		set(form, "txtPassword", "secret12");
		set(form, "txtRePassword", "secret12");
	}

	/**
	 * Finds the first record of the given kind whose string field equals the value. A miss fails
	 * with a message naming the kind, key and value.
	 */
	static JSONObject stored(String kind, String key, String value) throws Exception {
		JSONObject all = new JSONObject(Files.readString(DATA.resolve("store.json"), StandardCharsets.UTF_8)).getJSONObject(kind);
		for (String id : all.keySet()) {
			if (all.getJSONObject(id).getString(key).equals(value)) {
				return all.getJSONObject(id);
			}
		}
		throw new AssertionError("no " + kind + " with " + key + " " + value);
	}

	@Test
	void signUpWithPictureAndLogoUploadsThemAndOpensTheHomePage() throws Exception {
		MainUtil mainUtil = startProgram();
		SignUpUiController<?> form = openSignUp(mainUtil);
		fillValid(form, "accsignup", "9811100001");
		File picture = File.createTempFile("doctor", ".png");
		File logo = File.createTempFile("logo", ".png");
		// what the file chooser hands back when the doctor picks the two images
		onFx(() -> {
			// These fields stand in place of the file dialog. Each label is set too, so the form
			// sees a picked file.
			form.drProfileImage = picture;
			((Label) form.lookup("#lblDrProfilePictureName")).setText(picture.getName());
			form.clinic1Controller.fileClinicLogo = logo;
			((Label) form.Clinic1Tab.getContent().lookup("#lblClinicLogoFileName")).setText(logo.getName());
			return null;
		});
		push(form, "btnSignUp");
		waitFor(() -> onFx(() -> ((BorderPane) mainUtil.primaryStage.getScene().getRoot()).getLeft() instanceof NevigationController), 30000);
		assertEquals("Dr. Asha Rao", onFx(() -> NevigationController.lblDoctorName.getText()));
		JSONObject doctor = stored("doctors", "user_name", "accsignup");
		// The clinic is found through the doctor's id, which also checks that the two records are
		// linked.
		JSONObject clinic = stored("clinics", "doctor_id", doctor.getString("id"));
		assertEquals("1980-04-05 Sea View Clinic Goa", doctor.getString("dateofbirth") + " " + clinic.getString("clinic_name") + " " + clinic.getString("state"));
		assertTrue(Files.exists(DATA.resolve("software_images/ProfileImage/" + doctor.getString("profile_picture"))));
		assertTrue(Files.exists(DATA.resolve("software_images/ClinicLogo/" + clinic.getString("clinic_logo"))));
	}

	@Test
	void signUpChecksEachFieldInTurn() {
		SignUpUiController<?> form = openSignUp(startProgram());
		// Each step fixes only the field the previous warning named. The next warning therefore
		// proves the order of checks, from names and gender down to the terms box.
		assertEquals("This field can not left black.", signUpSays(form));
		set(form, "txtFirstName", "Asha");
		set(form, "txtLastName", "Rao");
		assertEquals("Please select gender.", signUpSays(form));
		choose(form, "cmbxGender", "Female");
		assertEquals("Please select a correct birth date.", signUpSays(form));
		onFx(() -> {
			form.datepicker.setDate("05/04/2015");
			return null;
		});
		// A 2015 birth date is rejected just as a missing one is.
		assertEquals("Please select a correct birth date.", signUpSays(form));
		onFx(() -> {
			form.datepicker.setDate("05/04/1980");
			return null;
		});
		set(form, "txtMobile", "98111");
		assertEquals("Please enter a valid mobile number.", signUpSays(form));
		set(form, "txtMobile", "9811100002");
		// With a valid mobile number the next empty field is the registration number, which shares
		// the blank-field warning.
		assertEquals("This field can not left black.", signUpSays(form));
		set(form, "txtRegistationNumber", "R-77");
		assertEquals("Please select an option from the dropdown menu.", signUpSays(form));
		choose(form, "cmbxExperience", "5-10 Years");
		assertEquals("This field can not left black.", signUpSays(form));
		Node clinic = form.Clinic1Tab.getContent();
		set(clinic, "txtClinicName", "Sea View Clinic");
		set(clinic, "txtAddress", "2 Beach Road");
		set(clinic, "txtCity", "Panaji");
		assertEquals("Please enter valid state name.", signUpSays(form));
		onFx(() -> {
			form.clinic1Controller.cmbxState.getSelectionModel().select("Goa");
			return null;
		});
		set(clinic, "txtPincode", "403");
		assertEquals("Please enter a valid pincode.", signUpSays(form));
		set(clinic, "txtPincode", "403001");
		set(clinic, "txtPhoneNumber", "0832");
		assertEquals("Please enter a valid phone number.", signUpSays(form));
		set(clinic, "txtPhoneNumber", "0832220000");
		set(form, "txtEmail", "asha@mail");
		assertEquals("Please enter a valid email address.", signUpSays(form));
		set(form, "txtEmail", "asha@mail.test");
		set(form, "txtUserName", "asha rao");
		assertEquals("Username cannot have any spaces.", signUpSays(form));
		set(form, "txtUserName", "ashä1234");
		// The "ä" is the only non-English letter here. The name has no space and at least 6
		// characters, so this rule is the one that fails.
		assertEquals("Please enter English alphabets only.", signUpSays(form));
		set(form, "txtUserName", "asha");
		assertEquals("Username should be minimun 6 characters.", signUpSays(form));
		set(form, "txtUserName", "accchecks");
		set(form, "txtPassword", "secrets");
		// "secrets" is long enough but has no digit.
		assertEquals("Password should be minimun 6 characters and one digit.", signUpSays(form));
		set(form, "txtPassword", "sec ret12");
		assertEquals("Password cannot have any spaces.", signUpSays(form));
		set(form, "txtPassword", "secret12");
		set(form, "txtRePassword", "secret13");
		assertEquals("Current and new password do not match.", signUpSays(form));
		set(form, "txtRePassword", "secret12");
		assertEquals("Please accept the Terms and Conditions.", signUpSays(form));
	}

	@Test
	void mobileTakesTenDigitsOnlyAndADigitTypedOverTheSelectionReplacesIt() {
		SignUpUiController<?> form = openSignUp(startProgram());
		TextField mobile = (TextField) form.lookup("#txtMobile");
		assertEquals("9811100002 5", onFx(() -> {
			// Typing "98a111000027" one key at a time drops the letter. The first ten digits,
			// 9811100002, are kept and the final 7 is refused, so the text stays at ten digits.
			for (String key : "98a111000027".split("")) {
				mobile.fireEvent(new KeyEvent(KeyEvent.KEY_TYPED, key, "", KeyCode.UNDEFINED, false, false, false, false));
			}
			String full = mobile.getText();
			mobile.selectAll();
			// With all text selected, typing 5 replaces it, so the field then holds just "5".
			mobile.fireEvent(new KeyEvent(KeyEvent.KEY_TYPED, "5", "", KeyCode.UNDEFINED, false, false, false, false));
			return full + " " + mobile.getText();
		}));
	}

	@Test
	void aTakenUsernameIsToldBeforeAndWhenSigningUp() {
		signUp("acctaken", "secret12", 1);
		SignUpUiController<?> form = openSignUp(startProgram());
		fillValid(form, "acctaken", "9811100003");
		// The warning starts with a newline. It appears when the filled username is already
		// stored.
		assertEquals("\nThis username is already taken.", signUpSays(form));
		// the sign_up refusal itself, as when the name is taken between the check and the sign-up
		JSONObject refused = signUp("AccTaken", "secret12", 1);
		later(() -> form.showAlertTemp(refused, null));
		assertEquals("\nThis username is already taken.", closeAlert());
	}

	@Test
	void aServerFailingTheSignUpIsTold() throws Exception {
		SignUpUiController<?> form = openSignUp(startProgram());
		fillValid(form, "accfails", "9811100004");
		serverFails(true);
		try {
			assertEquals("Technical error. Please contact Example Labs Customer Care.", signUpSays(form));
			// the sign_up request itself failing the same way (the empty reply the program makes of it)
			later(() -> form.showAlertTemp(new JSONObject(), null));
			assertEquals("Technical error. Please contact Example Labs Customer Care.", closeAlert());
		} finally {
			serverFails(false);
		}
	}

	@Test
	void termsLinkOpensTheTermsPageOnTheFirstClick() {
		SignUpUiController<?> form = openSignUp(startProgram());
		// BROWSER is cleared so that the list holds only what this one click opens.
		BROWSER.clear();
		onFx(() -> {
			((Hyperlink) form.lookup("#linkTerms")).fire();
			return null;
		});
		assertEquals(List.of(URLConstants.URL_DOMAIN_SERVER + "termsofuse.php"), BROWSER);
	}
}
