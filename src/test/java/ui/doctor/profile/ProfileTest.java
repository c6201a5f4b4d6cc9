/*
 * Covers the doctor's own pages: forgot password, profile view and update, and change password.
 * The profile page opens by pressing the doctor's name in the navigation, and profilePage waits
 * until the fetched profile has filled the form. After a save, each check reads the stored doctor
 * record back from store.json, either directly or through a login request. profilePage takes the
 * page that was shown before, so a reloaded page is told apart from the old one.
 */
package ui.doctor.profile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.TestSupport.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;

import javafx.scene.Node;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextInputControl;
import javafx.scene.image.ImageView;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import ui.doctor.login.LoginController;
import ui.home.NevigationController;
import ui.main.MainUtil;
import ui.medical.clinic.profile.MainClinicController;
import util.constants.AlertConstants;
import util.constants.URLConstants;
import web.services.LoginWebservice;

class ProfileTest {

	/**
	 * Sets a text field or text area found by its fx:id. The change runs through onFx, like the
	 * other UI changes here.
	 */
	static void set(Node root, String id, String text) {
		onFx(() -> {
			((TextInputControl) root.lookup("#" + id)).setText(text);
			return null;
		});
	}

	/** The doctor profile opened from the doctor's name in the navigation. */
	static DrProfileController<?> openProfile(MainUtil mainUtil) {
		// The navigation label's text is read at call time, because the doctor's displayed name
		// changes after a profile update.
		push(mainUtil.primaryStage.getScene().getRoot(), onFx(() -> NevigationController.lblDoctorName.getText()));
		return profilePage(mainUtil, null);
	}

	/** The profile page shown next (another than the one given), once the fetched profile fills it. */
	static DrProfileController<?> profilePage(MainUtil mainUtil, Node previous) {
		waitFor(() -> onFx(() -> middle(mainUtil) instanceof DrProfileController && middle(mainUtil) != previous
				&& !((TextInputControl) middle(mainUtil).lookup("#txtFirstName")).getText().isEmpty()), 20000);
		return onFx(() -> (DrProfileController<?>) middle(mainUtil));
	}

	static JSONObject doctor(String user) throws Exception {
		// Records in store.json are keyed by id under "doctors", so they are searched by
		// user_name. If no record matches, an AssertionError naming the user is thrown.
		JSONObject doctors = new JSONObject(Files.readString(DATA.resolve("store.json"), StandardCharsets.UTF_8)).getJSONObject("doctors");
		for (String id : doctors.keySet()) {
			if (doctors.getJSONObject(id).getString("user_name").equals(user)) {
				return doctors.getJSONObject(id);
			}
		}
		throw new AssertionError(user);
	}

	@Test
	void forgotPasswordSendsTheUsernameAndShowsTheAnswer() {
		signUp("accforgot", "secret12", 1);
		MainUtil mainUtil = startProgram();
		push(middle(mainUtil), "Forgot password?");
		waitFor(() -> middle(mainUtil) instanceof ForgotPasswordController, 10000);
		Node page = middle(mainUtil);
		push(page, "Submit");
		// Warnings come in order: an empty name first, then an unknown user, then success, which
		// returns to the login page.
		assertEquals("Please enter the username.", closeAlert());
		set(page, "txtUserName", "nobody99");
		push(page, "Submit");
		assertEquals(AlertConstants.unSuccessfulForgot, closeAlert());
		set(page, "txtUserName", "accforgot");
		push(page, "Submit");
		assertEquals(AlertConstants.successfulForgot, closeAlert());
		waitFor(() -> middle(mainUtil) instanceof LoginController, 10000);
	}

	@Test
	void profileShowsAndSavesTheDoctorWithAPictureAndLeadsToPasswordAndClinicPages() throws Exception {
		MainUtil mainUtil = loggedIn("accprofile", 1);
		DrProfileController<?> profile = openProfile(mainUtil);
		// The date of birth is shown as 01/01/1980 on the form and stored as 1980-01-01, as the
		// check after the update shows.
		assertEquals("Asha Rao 01/01/1980 accprofile@mail.test 5-10 Years", onFx(() -> ((TextInputControl) profile.lookup("#txtFirstName")).getText()
				+ " " + ((TextInputControl) profile.lookup("#txtLastName")).getText() + " " + profile.datepicker.getdate() + " "
				+ ((TextInputControl) profile.lookup("#txtEmail")).getText() + " " + ((ChoiceBox<?>) profile.lookup("#cmbxExperience")).getValue()));
		set(profile, "txtFirstName", "Ashwini");
		File picture = File.createTempFile("portrait", ".png");
		onFx(() -> {
			// The field is set directly, with the label set to match, so no file dialog has to be
			// opened.
			profile.drProfileImage = picture; // what the file chooser hands back
			((Label) profile.lookup("#lblProfilePictureName")).setText(picture.getName());
			return null;
		});
		push(profile, "Update");
		assertEquals(AlertConstants.profileSuccessful, closeAlert());
		JSONObject stored = doctor("accprofile");
		assertEquals("Ashwini 1980-01-01", stored.getString("firstname") + " " + stored.getString("dateofbirth"));
		// The uploaded picture is stored under the name kept in the record's profile_picture.
		assertTrue(Files.exists(DATA.resolve("software_images/ProfileImage/" + stored.getString("profile_picture"))));
		// The navigation shows "Dr." followed by the new first name and the unchanged last name.
		assertEquals("Dr. Ashwini Rao", onFx(() -> NevigationController.lblDoctorName.getText()));
		// After the update the program shows a new profile page. Its image loads from the profile
		// image URL plus the stored file name.
		DrProfileController<?> reloaded = profilePage(mainUtil, profile);
		assertEquals(URLConstants.URL_PROFILEIMAGE + stored.getString("profile_picture"),
				onFx(() -> ((ImageView) reloaded.lookup("#imageviewProfile")).getImage().getUrl()));
		push(reloaded, "Change password");
		waitFor(() -> middle(mainUtil) instanceof EditPasswordController, 10000);
		push(middle(mainUtil), "Back");
		// Coming back from the password page builds yet another profile page, so the wait is for
		// one that differs from reloaded.
		DrProfileController<?> back = profilePage(mainUtil, reloaded);
		push(back, "Clinic profile");
		waitFor(() -> middle(mainUtil) instanceof MainClinicController, 10000);
	}

	@Test
	void changePasswordChecksTheFieldsThenChangesItOnTheServer() {
		MainUtil mainUtil = loggedIn("accpass", 1);
		push(openProfile(mainUtil), "Change password");
		waitFor(() -> middle(mainUtil) instanceof EditPasswordController, 10000);
		Node page = middle(mainUtil);
		push(page, "Update");
		// Each press of Update reports the first rule broken, so the fields are corrected one at a
		// time in the order the page checks them.
		assertEquals(AlertConstants.validPassword1, closeAlert());
		set(page, "txtCurrentPassword", "secret12");
		set(page, "txtNewPassword", "abc");
		push(page, "Update");
		assertEquals(AlertConstants.validPassword2, closeAlert());
		set(page, "txtNewPassword", "secret12");
		push(page, "Update");
		// A new password equal to the current one is refused before the retyped password is
		// compared.
		assertEquals("New password must be different from the current password.", closeAlert());
		set(page, "txtNewPassword", "newpass1");
		set(page, "txtRePassword", "newpass2");
		push(page, "Update");
		assertEquals(AlertConstants.PASSWORD_NOT_MATCH_ALERT, closeAlert());
		set(page, "txtRePassword", "newpass1");
		set(page, "txtCurrentPassword", "wrong123");
		push(page, "Update");
		assertEquals("The current password is incorrect.", closeAlert());
		set(page, "txtCurrentPassword", "secret12");
		push(page, "Update");
		assertEquals(AlertConstants.passwordSuccessful, closeAlert());
		waitFor(() -> middle(mainUtil) instanceof DrProfileController, 10000);
		LinkedHashMap<String, String> login = new LinkedHashMap<>();
		// The login request is assembled by hand so the new password is checked on the server
		// itself, not through the form. LinkedHashMap keeps the fields in the order listed.
		String[][] fields = { { "tag", "login" }, { "user_name", "accpass" }, { "password", "newpass1" }, { "device_mode", "3" },
				{ "role_id", "1" }, { "application_version_id", "" }, { "URL", URLConstants.URL_FUNCTION } };
		for (String[] field : fields) {
			login.put(field[0], field[1]);
		}
		// A status of "1" shows the server accepted the new password.
		assertEquals("1", new LoginWebservice().getLoginDataDB(login).getString("status"));
	}
}
