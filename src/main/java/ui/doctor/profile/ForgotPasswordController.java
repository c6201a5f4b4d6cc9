/*
 * Forgot-password page built from ForgotPassword.fxml, with this object as root and controller.
 * submit checks that the user name is not empty, then passes the trimmed name to a task that sends
 * it as user_name with the forgotpassword request. The answer is read from
 * LocalStorage.listForgotPassword, which onPreExecute clears first so an older answer is not taken
 * for this one. On status "1", an information alert is shown and the page returns to login.
 */
package ui.doctor.profile;

import hardware.usb.AsyncTask;
import hardware.usb.ReportDialogTask;

import java.io.IOException;
import java.util.LinkedHashMap;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;

import ui.main.MainUtil;
import ui.model.ProfileUpdtModel;

import util.collection.LocalStorage;
import util.constants.AlertConstants;
import util.constants.GetAndSet;
import util.utility1.FileUtil;

import validation.AlertUtil;

/**
 * Forgot password page, shown in the login window: sends the username with the
 * forgotpassword request and tells whether the password is being sent.
 */
public class ForgotPasswordController<FXMLController> extends BorderPane {

	@FXML
	private TextField txtUserName;

	private MainUtil mainUtil;

	public ForgotPasswordController() {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("ForgotPassword.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			FileUtil.printErrorLog(exception);
		}
	}

	@FXML
	public void submit(ActionEvent event) {
		if (!new AlertUtil().isEmptyAlert(txtUserName, AlertConstants.validUserName1)) {
			// The name is trimmed on the FX thread and handed to the task, so the worker does not
			// read the text field.
			new TaskHandler(txtUserName.getText().trim()).execute();
		}
	}

	@FXML
	public void backToLogin(ActionEvent event) {
		mainUtil.showLoginPage();
	}

	class TaskHandler extends AsyncTask {
		ReportDialogTask dialogTask;
		String userName;

		TaskHandler(String userName) {
			this.userName = userName;
		}

		@Override
		public void onPreExecute() {
			dialogTask = new ReportDialogTask(mainUtil.primaryStage);
			LocalStorage.listForgotPassword = null;
		}

		@Override
		public void doInBackground() {
			LinkedHashMap<String, String> map = new LinkedHashMap<>();
			map.put("user_name", userName);
			new ProfileUpdtModel().profileModel(map, "forgotpassword");
		}

		@Override
		public void onPostExecute() {
			dialogTask.close();
			dialogTask.timeline.stop();
			try {
				// The GetAndSet server error flag is checked before the stored answer; any other
				// outcome, including a missing answer, gives the unsuccessful alert.
				if (GetAndSet.getServerErrorStatus() == 1) {
					new AlertUtil().warningAlert(AlertConstants.INTERNET_CONN_ALERT);
				} else if (LocalStorage.listForgotPassword != null
						&& "1".equals(LocalStorage.listForgotPassword.get("status"))) {
					new AlertUtil().informationAlert(AlertConstants.successfulForgot);
					mainUtil.showLoginPage();
				} else {
					new AlertUtil().warningAlert(AlertConstants.unSuccessfulForgot);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
				FileUtil.printErrorLog(exception);
			}
		}

		@Override
		public void progressCallback(Object... params) {
		}
	}

	public void initMainUtil(MainUtil mainUtil) {
		this.mainUtil = mainUtil;
	}
}
