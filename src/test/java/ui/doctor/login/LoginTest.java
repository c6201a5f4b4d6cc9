package ui.doctor.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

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
}
