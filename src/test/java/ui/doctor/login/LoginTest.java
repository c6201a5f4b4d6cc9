/*
 * Checks the login form of a freshly started program: the order of its warnings, what it saves
 * about the user, and how it behaves when the server fails. Each test signs up or logs in its own
 * account through TestSupport, then drives the form with typeLogin and reads each message with
 * closeAlert. The subscription message and the navigation pane are what tell a refused login from
 * an accepted one.
 */
package ui.doctor.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.Node;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;

import org.junit.jupiter.api.Test;

import ui.medical.clinic.select.ChooseClinicController;
import ui.home.NevigationController;

import support.TestSupport;
import ui.main.MainUtil;
import util.utility1.PreferencesJava;

class LoginTest {

	@Test
	void loginChecksFieldsPasswordAndSubscriptionThenOpensHome() {
		TestSupport.signUp("loginuser", "secret12", 1);
		MainUtil mainUtil = TestSupport.startProgram();
		TestSupport.typeLogin(mainUtil, "", "secret12");
		assertEquals("Please enter the username.", TestSupport.closeAlert());
		TestSupport.typeLogin(mainUtil, "loginuser", "");
		assertEquals("Please enter the password.", TestSupport.closeAlert());
		TestSupport.typeLogin(mainUtil, "loginuser", "wrong123");
		assertEquals("Username or password is incorrect.", TestSupport.closeAlert());
		TestSupport.typeLogin(mainUtil, "loginuser", "secret12");
		// The right credentials give the subscription message, not the home page. The home page
		// opens only after setPaid changes the account.
		assertTrue(TestSupport.closeAlert().contains("subscription"));
		TestSupport.setPaid("loginuser", false);
		TestSupport.typeLogin(mainUtil, "loginuser", "secret12");
		TestSupport.waitFor(() -> TestSupport.onFx(() -> ((BorderPane) mainUtil.primaryStage.getScene().getRoot())
				.getLeft() instanceof NevigationController), 30000);
	}

	@Test
	void savedUserNamePrefillsTheFormWithoutAPasswordAndSeveralClinicsOpenTheClinicChoice() throws Exception {
		// A stored password is planted first, so the test can show that logging in removes it.
		new PreferencesJava().getPreFerances().put("password", "kept1234"); // as an older version saved it
		MainUtil mainUtil = TestSupport.loggedIn("accmulti", 2);
		// An account created with 2 clinics lands on the clinic choice instead of the home page.
		TestSupport.waitFor(() -> TestSupport.middle(mainUtil) instanceof ChooseClinicController, 30000);
		MainUtil again = TestSupport.startProgram();
		assertEquals("accmulti/", TestSupport.onFx(() -> {
			Node login = TestSupport.middle(again);
			// The result is username and password joined by "/", so "accmulti/" means the username
			// was filled in and the password field was left empty.
			return ((TextField) login.lookup("#txtUsername")).getText() + "/" + ((TextField) login.lookup("#txtPassword")).getText();
		}));
		// no password is kept, neither in the preferences nor in their copy on disk
		assertNull(new PreferencesJava().getPreFerances().get("password", null));
		String copy = Files.readString(Path.of("resource/myfile.xml"));
		// The copy must hold the username but neither the account password nor the planted one.
		// The file's text is passed as the failure message.
		assertTrue(copy.contains("accmulti") && !copy.contains("secret12") && !copy.contains("kept1234"), copy);
	}

	@Test
	void aServerFailingTheLoginIsToldAndTheFormStaysUsable() throws Exception {
		TestSupport.signUp("accdown", "secret12", 1);
		MainUtil mainUtil = TestSupport.startProgram();
		TestSupport.serverFails(true);
		try {
			TestSupport.typeLogin(mainUtil, "accdown", "secret12");
			assertEquals("Technical error. Please contact Example Labs Customer Care.", TestSupport.closeAlert());
		} finally {
			TestSupport.serverFails(false);
		}
		// Repeating the same login once the server works again reaches the subscription message,
		// which shows the form still accepts input.
		TestSupport.typeLogin(mainUtil, "accdown", "secret12");
		assertTrue(TestSupport.closeAlert().contains("subscription"));
	}
}
