/*
 * Checks the update page for three server answers: the same version, a newer version file and a
 * missing file. check clicks check_Update in the navigation, waits for a fresh AppUpdateController
 * in the centre, and reads its message and the visibility of Update and Back in one FX call. The
 * test points the static URLConstants.APP_VERSION_CHECK_FILE at other files and restores it in
 * finally, because that static lives on after this test.
 */
package app.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static support.TestSupport.*;

import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;

import org.junit.jupiter.api.Test;

import ui.main.MainUtil;
import util.constants.URLConstants;

class AppUpdateTest {

	/** Check for update in the navigation: the page's message and which of Update / Back show. */
	static String check(MainUtil mainUtil) {
		Node before = middle(mainUtil);
		push(((BorderPane) mainUtil.primaryStage.getScene().getRoot()).getLeft(), "check_Update");
		// The comparison with before is needed because the second and third calls start from a
		// page that is already an AppUpdateController.
		waitFor(() -> middle(mainUtil) instanceof AppUpdateController && middle(mainUtil) != before, 10000);
		return onFx(() -> {
			Node page = middle(mainUtil);
			return ((Label) page.lookup("#lblUpdateAvailable")).getText() + " | update " + page.lookup("#btnUpdate").isVisible()
					+ ", back " + page.lookup("#btnBack").isVisible();
		});
	}

	@Test
	void checkForUpdateComparesTheServersVersionFileWithThisVersion() throws Exception {
		MainUtil mainUtil = loggedIn("accupdate", 1);
		assertEquals("There is no new update available | update false, back true", check(mainUtil));
		String versionFile = URLConstants.APP_VERSION_CHECK_FILE;
		try {
			// test code only: a newer release's version file, served from the stand-in's file folder
			Path dir = Files.createDirectories(DATA.resolve("software_images/ProfileImage"));
			// The file is written under DATA at the relative path that the next line appends to
			// URL_DOMAIN_SERVER.
			Files.writeString(dir.resolve("release.txt"), "{\"current_version\":\"D-3.1.0.0\"}");
			URLConstants.APP_VERSION_CHECK_FILE = URLConstants.URL_DOMAIN_SERVER + "software_images/ProfileImage/release.txt";
			assertEquals("There is a new update available  :  D-3.1.0.0 | update true, back false", check(mainUtil));
			// a server without the version file
			URLConstants.APP_VERSION_CHECK_FILE = URLConstants.URL_DOMAIN_SERVER + "software_images/ProfileImage/none.txt";
			assertEquals("Unable to check for updates. Please try again later. | update false, back true", check(mainUtil));
		} finally {
			URLConstants.APP_VERSION_CHECK_FILE = versionFile;
		}
		push(middle(mainUtil), "btnBack");
		// Back leads to the patient list, and the wait fails after 20 s if that list never shows.
		waitFor(() -> onFx(() -> mainUtil.primaryStage.getScene().lookup("#patientList") != null), 20000);
	}
}
