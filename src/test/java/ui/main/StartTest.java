/*
 * Starts the program through TestSupport and checks, on the FX thread, that the shown window has
 * the login form with its username, password and login controls in the centre, something at the
 * bottom, and at least one window icon.
 */
package ui.main;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.Node;
import javafx.scene.layout.BorderPane;

import org.junit.jupiter.api.Test;

import support.TestSupport;
import ui.doctor.login.LoginController;

class StartTest {

	@Test
	void programStartsAtTheLoginWindow() {
		MainUtil mainUtil = TestSupport.startProgram();
		// Scene graph lookups run through onFx so that they happen on the JavaFX application
		// thread.
		boolean shown = TestSupport.onFx(() -> {
			BorderPane root = (BorderPane) mainUtil.primaryStage.getScene().getRoot();
			Node center = root.getCenter();
			return mainUtil.primaryStage.isShowing() && center instanceof LoginController
					&& center.lookup("#txtUsername") != null && center.lookup("#txtPassword") != null
					&& center.lookup("#btnLogin") != null && root.getBottom() != null;
		});
		assertTrue(shown);
		// get(0) throws if the stage has no icons, so this also proves that an icon was set.
		assertNotNull(mainUtil.primaryStage.getIcons().get(0));
	}
}
