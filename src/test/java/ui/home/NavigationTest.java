/*
 * Checks the home navigation and the main window: opening each page, the unsaved-changes question
 * that guards the profile form, logging out, the footer links, and the exit question when the
 * window is closed. Tests press navigation labels through left and answer each dialog with
 * answerDialog, which returns the dialog's text. After logout they check the stored user and
 * window state, and after a close request they check whether the window stays open.
 */
package ui.home;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.TestSupport.*;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.layout.BorderPane;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.Test;

import app.upgrade.AppUpdateController;
import ui.customizetab.CustomTabController;
import ui.doctor.login.LoginController;
import ui.doctor.profile.DrProfileController;
import ui.main.MainUtil;
import util.constants.GetAndSet;
import util.constants.URLConstants;
import util.utility1.PreferencesJava;

class NavigationTest {

	/**
	 * This text appears whenever the profile page is about to be left: by navigation, logout,
	 * reopening it, or closing the window.
	 */
	static final String UNSAVED = "Changes have not been saved. Are you sure you want to go back?";

	static Node left(MainUtil mainUtil) {
		return ((BorderPane) mainUtil.primaryStage.getScene().getRoot()).getLeft();
	}

	static void openProfile(MainUtil mainUtil) {
		push(left(mainUtil), onFx(() -> NevigationController.lblDoctorName.getText()));
		waitFor(() -> middle(mainUtil) instanceof DrProfileController, 10000);
	}

	@Test
	void navigationOpensEachPageAsksAboutUnsavedChangesAndLogsOut() {
		MainUtil mainUtil = loggedIn("accnav", 1);
		push(left(mainUtil), "lblCustomTab");
		waitFor(() -> middle(mainUtil) instanceof CustomTabController, 10000);
		push(left(mainUtil), "check_Update");
		waitFor(() -> middle(mainUtil) instanceof AppUpdateController, 10000);
		push(left(mainUtil), "lblPatient");
		waitFor(() -> onFx(() -> mainUtil.primaryStage.getScene().lookup("#patientList") != null), 20000);
		// the profile is an edit form: leaving it asks first, and Cancel stays
		openProfile(mainUtil);
		push(left(mainUtil), "lblPatient");
		// Cancel keeps the profile page on screen.
		assertEquals(UNSAVED, answerDialog(ButtonData.CANCEL_CLOSE));
		assertTrue(middle(mainUtil) instanceof DrProfileController);
		// opened again over its unsaved changes, the profile still asks before it is left
		Node profile = middle(mainUtil);
		push(left(mainUtil), onFx(() -> NevigationController.lblDoctorName.getText()));
		assertEquals(UNSAVED, answerDialog(ButtonData.OK_DONE));
		// Reopening the profile over itself asks first, and confirming gives a new profile page
		// that still guards its changes.
		waitFor(() -> middle(mainUtil) instanceof DrProfileController && middle(mainUtil) != profile, 10000);
		push(left(mainUtil), "lblPatient");
		assertEquals(UNSAVED, answerDialog(ButtonData.CANCEL_CLOSE));
		push(left(mainUtil), "lblLogout");
		assertEquals(UNSAVED, answerDialog(ButtonData.OK_DONE));
		// Logout asks two questions: unsaved changes first, then the logout itself.
		assertEquals("Are you sure you want to logout?", answerDialog(ButtonData.OK_DONE));
		waitFor(() -> middle(mainUtil) instanceof LoginController, 10000);
		// The "root" default appears only if user_id is absent, so the expected "/0/0" needs
		// user_id stored blank and both the doctor ID and window status reset to 0.
		assertEquals("/0/0", new PreferencesJava().getPreFerances().get("user_id", "root") + "/" + GetAndSet.getDoctorID() + "/"
				+ GetAndSet.getWindowStatus());
	}

	@Test
	void footerLinksOpenTheServersTermsAndPrivacyPages() throws Exception {
		MainUtil mainUtil = startProgram();
		BROWSER.clear();
		Node footer = ((BorderPane) mainUtil.primaryStage.getScene().getRoot()).getBottom();
		push(footer, "linkTermsAndCond");
		push(footer, "linkpolicy");
		// The links open pages asynchronously, so the test waits for both URLs before checking
		// their order.
		waitFor(() -> BROWSER.size() == 2, 10000);
		assertEquals(List.of(URLConstants.URL_DOMAIN_SERVER + "termsofuse.php", URLConstants.URL_DOMAIN_SERVER + "privacypolicy.php"), BROWSER);
		for (String page : BROWSER) {
			try (InputStream in = new URL(page).openStream()) {
				String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				// Each fetched page must have the heading that matches its URL, which shows the
				// server actually serves both pages.
				assertTrue(html.contains(page.contains("terms") ? "<h1>Terms of use</h1>" : "<h1>Privacy policy</h1>"), html);
			}
		}
	}

	@Test
	void closingTheWindowAsksFirstAndWarnsOfUnsavedChanges() {
		MainUtil mainUtil = loggedIn("accexit", 1);
		// A close request from the window system is simulated. It first asks only whether to exit,
		// and Cancel keeps the program running.
		later(() -> mainUtil.primaryStage.fireEvent(new WindowEvent(mainUtil.primaryStage, WindowEvent.WINDOW_CLOSE_REQUEST)));
		assertEquals("Are you sure you want to exit?", answerDialog(ButtonData.CANCEL_CLOSE));
		openProfile(mainUtil);
		later(() -> mainUtil.primaryStage.fireEvent(new WindowEvent(mainUtil.primaryStage, WindowEvent.WINDOW_CLOSE_REQUEST)));
		assertEquals(UNSAVED, answerDialog(ButtonData.OK_DONE));
		// With the profile open, the unsaved-changes question comes first and the exit question
		// follows, this time starting with a tab character.
		assertEquals("\tAre you sure you want to exit?", answerDialog(ButtonData.CANCEL_CLOSE));
		assertTrue(onFx(() -> mainUtil.primaryStage.isShowing()) && middle(mainUtil) instanceof DrProfileController);
		push(middle(mainUtil), "Back");
		// Leaving the profile with Back sets the window status to 0, so later close requests skip
		// the unsaved-changes question.
		waitFor(() -> GetAndSet.getWindowStatus() == 0, 10000);
	}
}
