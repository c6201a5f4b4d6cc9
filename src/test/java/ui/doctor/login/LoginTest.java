package ui.doctor.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.Node;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;

import org.junit.jupiter.api.Test;

import ui.medical.clinic.select.ChooseClinicController;
import ui.home.NevigationController;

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
		TestSupport.typeLogin(mainUtil, "loginuser", "secret12");
		TestSupport.waitFor(() -> TestSupport.onFx(() -> ((BorderPane) mainUtil.primaryStage.getScene().getRoot())
				.getLeft() instanceof NevigationController), 30000);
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
}
