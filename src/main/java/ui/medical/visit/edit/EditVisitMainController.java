/*
 * Hosts the visit-editing screen. After loading its FXML layout, it starts a TaskHandler whose
 * pre-execute step opens a ReportDialogTask on the main stage. The post-execute step builds the
 * TabpaneVisitController, fills the patient name, birth date and previous visit date from
 * GetAndSet, and closes the dialog. mainUtil supplies that stage through initMainUtil, and
 * updateUi later replaces the tab pane with a fresh one.
 */
package ui.medical.visit.edit;

import hardware.usb.AsyncTask;
import hardware.usb.ReportDialogTask;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

import org.json.JSONObject;

import ui.main.MainUtil;

import util.constants.GetAndSet;
import util.utility1.FileUtil;

public class EditVisitMainController<FXMLController> extends BorderPane {

	@FXML
	private VBox centerVBox;

	@FXML
	private BorderPane heederBox;

	TabpaneVisitController tabVisit;
	@FXML
	Label lblPatinetName;

	@FXML
	Label lblDateOfBirth;

	@FXML
	Label lblPatientVisitOn;

	MainUtil mainUtil;

	public EditVisitMainController() {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("Main.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);

		try {
			fxmlLoader.load();
		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		new TaskHandler().execute();
	}

	class TaskHandler extends AsyncTask {
		ReportDialogTask dialogTask;
		JSONObject jsonObject;
		int status;

		@Override
		public void onPreExecute() {
			dialogTask = new ReportDialogTask(mainUtil.primaryStage);
		}

		@Override
		public void doInBackground() {
		}

		@Override
		public void onPostExecute() {
			// The tab pane is added before the dialog is closed, so the dialog stays up until the
			// screen content is in place.
			addComponent();
			dialogTask.close();
			dialogTask.timeline.stop();
		}

		@Override
		public void progressCallback(Object... params) {
		}
	}

	public void updateUi() {
		// Assumes the tab pane sits at child index 1, and remove throws when there are fewer than
		// two children. The new pane is appended at the end and gets this controller for its save.
		centerVBox.getChildren().remove(1);
		tabVisit = new TabpaneVisitController();
		tabVisit.initTab(this);
		centerVBox.getChildren().add(tabVisit);

	}

	public void initMainUtil(MainUtil mainUtil) {
		this.mainUtil = mainUtil;
	}

	private void addComponent() {
		tabVisit = new TabpaneVisitController();
		tabVisit.initTab(this);
		centerVBox.getChildren().addAll(tabVisit);
		lblDateOfBirth.setText(GetAndSet.getPatientDOB());
		lblPatinetName.setText(GetAndSet.getPatientFullNM());
		lblPatientVisitOn.setText(" " + GetAndSet.getPreviousVisitDate());
	}

}
