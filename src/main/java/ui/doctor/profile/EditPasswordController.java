/*
 * Change-password page built from EditPassword.fxml, with this object as root and controller.
 * updatePassword runs the field checks and starts a task only when all of them pass; the task
 * sends the current and new passwords with update_password. The outcome is read from
 * LocalStorage.listEditPasswordDB rather than from the call's return value, and a server error
 * flag in GetAndSet takes priority over it.
 */
package ui.doctor.profile;

import hardware.usb.AsyncTask;
import hardware.usb.ReportDialogTask;

import java.io.IOException;
import java.util.LinkedHashMap;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.PasswordField;
import javafx.scene.layout.BorderPane;

import ui.main.MainUtil;
import ui.model.ProfileUpdtModel;

import util.collection.LocalStorage;
import util.constants.AlertConstants;
import util.constants.GetAndSet;
import util.utility1.FileUtil;

import validation.AlertUtil;

/**
 * Change-password page of the doctor: checks the current, new and re-entered password
 * and sends the update_password request.
 */
public class EditPasswordController<FXMLController> extends BorderPane {

	@FXML
	private PasswordField txtCurrentPassword, txtNewPassword, txtRePassword;

	private MainUtil mainUtil;

	public EditPasswordController() {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("EditPassword.fxml"));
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
	public void updatePassword(ActionEvent event) {
		AlertUtil alertUtil = new AlertUtil();
		// The chain stops at the first true result; isPasswordSameAlert is negated, so that check
		// stops the save when it returns false.
		if (alertUtil.isEmptyAlert(txtCurrentPassword, AlertConstants.validPassword1)
				|| alertUtil.isvalidPasswordAlert(txtNewPassword, AlertConstants.validPassword2)
				|| !alertUtil.isPasswordSameAlert(txtCurrentPassword, txtNewPassword,
						"New password must be different from the current password.")
				|| alertUtil.isPasswordMatchAlert(txtNewPassword, txtRePassword, AlertConstants.PASSWORD_NOT_MATCH_ALERT)) {
			return;
		}
		new TaskHandler().execute();
	}

	@FXML
	public void backToProfile(ActionEvent event) {
		mainUtil.showDoctorProfilePage();
	}

	class TaskHandler extends AsyncTask {
		ReportDialogTask dialogTask;
		LinkedHashMap<String, String> map = new LinkedHashMap<>();

		@Override
		public void onPreExecute() {
			dialogTask = new ReportDialogTask(mainUtil.primaryStage);
			// Cleared before the request, so a result left from an earlier attempt is not taken as
			// this one's.
			LocalStorage.listEditPasswordDB = null;
			// The fields are read here on the FX thread, so the worker only uses the filled map.
			map.put("current_password", txtCurrentPassword.getText());
			map.put("new_password", txtNewPassword.getText());
		}

		@Override
		public void doInBackground() {
			new ProfileUpdtModel().profileModel(map, "update_password");
		}

		@Override
		public void onPostExecute() {
			dialogTask.close();
			dialogTask.timeline.stop();
			try {
				if (GetAndSet.getServerErrorStatus() == 1) {
					new AlertUtil().warningAlert(AlertConstants.INTERNET_CONN_ALERT);
				} else if (LocalStorage.listEditPasswordDB != null
						&& "1".equals(LocalStorage.listEditPasswordDB.get("status"))) {
					// Reached only when the stored status is the string "1"; a null result or any
					// other status goes to the warning below.
					new AlertUtil().informationAlert(AlertConstants.passwordSuccessful);
					mainUtil.showDoctorProfilePage();
				} else {
					String message = LocalStorage.listEditPasswordDB == null ? null : LocalStorage.listEditPasswordDB.get("message");
					// Shows the server's message when there is one, else a default text.
					new AlertUtil().warningAlert(message != null ? message : "Current password is incorrect.");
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
