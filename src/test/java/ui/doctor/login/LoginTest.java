package ui.doctor.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.Node;
import javafx.scene.control.TextField;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

import hardware.usb.ReportDialogTask;
import ui.medical.clinic.select.ChooseClinicController;
import util.constants.AlertConstants;

import support.TestSupport;
import ui.main.MainUtil;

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
		assertTrue(TestSupport.closeAlert().contains("subscription"));
		TestSupport.setPaid("loginuser", false);
		MainUtil paid = TestSupport.loggedIn("loginuser2", 1);
		assertTrue(TestSupport.onFx(() -> paid.primaryStage.isMaximized() || paid.primaryStage.isShowing()));
	}

	@Test
	void savedCredentialsPrefillTheFormAndSeveralClinicsOpenTheClinicChoice() {
		MainUtil mainUtil = TestSupport.loggedIn("accmulti", 2);
		TestSupport.waitFor(() -> TestSupport.middle(mainUtil) instanceof ChooseClinicController, 30000);
		MainUtil again = TestSupport.startProgram();
		assertEquals("accmulti/secret12", TestSupport.onFx(() -> {
			Node login = TestSupport.middle(again);
			return ((TextField) login.lookup("#txtUsername")).getText() + "/" + ((TextField) login.lookup("#txtPassword")).getText();
		}));
	}

	@Test
	void aReplyThatIsNotJsonEndsTheWaitWithAMessage() throws Exception {
		TestSupport.signUp("accbroken", "secret12", 1);
		MainUtil mainUtil = TestSupport.startProgram();
		// test code only: a folder where the stand-in keeps its lock file makes it fail with an empty reply
		Path lock = TestSupport.DATA.resolve("store.lock");
		Files.deleteIfExists(lock);
		Files.createDirectory(lock);
		try {
			TestSupport.typeLogin(mainUtil, "accbroken", "secret12");
			assertEquals(AlertConstants.contactToDeveloper, TestSupport.closeAlert());
		} finally {
			Files.delete(lock);
		}
		assertFalse(TestSupport.onFx(() -> Window.getWindows().stream().anyMatch(w -> w instanceof ReportDialogTask && w.isShowing())));
		assertTrue(TestSupport.middle(mainUtil) instanceof LoginController);
	}
}
