/*
 * Builds the new or edit visit screen from Main.fxml and, during construction, runs a TaskHandler
 * that loads visit form data while a progress dialog is shown. onPreExecute opens the dialog using
 * mainUtil.primaryStage. doInBackground fills the visit models and, for report version "v2",
 * resets StoreListUtil.mainJson and calls the report service. onPostExecute closes the dialog.
 * Only when neither the server nor the technical error flag is set does it add the
 * TabpaneVisitController and the patient labels.
 */
package ui.medical.visit.add;

import hardware.usb.AsyncTask;
import hardware.usb.ReportDialogTask;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

import org.json.JSONObject;

import ui.main.MainUtil;
import ui.model.VisitModel;

import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.utility1.FileUtil;

import validation.AlertUtil;

import web.services.NadiReportWebService;

public class NewVisitMainComtroller<FXMLController> extends BorderPane {

	@FXML
	private VBox centerVBox;
	@FXML
	private BorderPane heederBox;

	TabpaneVisitController tabVisit;

	@FXML
	Label lblPatinetName;
	@FXML
	Label lblDateOfBirth;

	MainUtil mainUtil;

	public NewVisitMainComtroller() {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("Main.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);

		try {
			fxmlLoader.load();
		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}

		TaskHandler taskHandler = new TaskHandler();
		taskHandler.execute();

	}

	public void updateUi() {
		// Replaces the second child of centerVBox (index 1) with a new tab pane. Unlike
		// addComponent, it does not call initTab on it.
		centerVBox.getChildren().remove(1);
		tabVisit = new TabpaneVisitController();
		centerVBox.getChildren().add(tabVisit);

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
			new VisitModel().model("new_visit_information_all_form", "");

			// In update mode the second model call gets "edit_visit_information"; otherwise it
			// gets an empty string.
			new VisitModel().model("new_visit_data", GetAndSet.getVisitModeType().equals("update") ? "edit_visit_information" : "");

			/**
			 * @Instruction If the new version of reports, then the NT-Services are
			 *              executed. Check and get all the information.
			 */
			if (GetAndSet.getNt_report_version_doc().equals("v2")) {
				// create null new json object
				StoreListUtil.mainJson = null;
				// A fresh mainJson before the service call keeps data from an earlier visit out of
				// the v2 report that NadiTabController builds later.
				StoreListUtil.mainJson = new JSONObject();

				new NadiReportWebService().getNTReport();

			}

		}

		@Override
		public void onPostExecute() {

			// Checks the server flag first, then the technical flag; a value of 1 means failure.
			// Every branch closes the dialog and stops its timeline.
			if (GetAndSet.getServerErrorStatus() != 1) {
				if (GetAndSet.getTechnicalErrorStatus() != 1) {

					addComponent();
					dialogTask.close();
					dialogTask.timeline.stop();

				} else {

					dialogTask.close();
					dialogTask.timeline.stop();
					new AlertUtil().warningAlert("Technical error. Please contact Example Health Customer Care.");
				}

			} else {
				dialogTask.close();
				dialogTask.timeline.stop();
				new AlertUtil().warningAlert("No internet connection is available.");
			}

		}

		@Override
		public void progressCallback(Object... params) {

		}

	}

	private void addComponent() {

		tabVisit = new TabpaneVisitController();
		tabVisit.initTab(this);
		centerVBox.getChildren().addAll(tabVisit);

		lblDateOfBirth.setText(GetAndSet.getPatientDOB());
		lblPatinetName.setText(GetAndSet.getPatientFullNM());

	}

	public void initMainUtil(MainUtil mainUtil) {
		this.mainUtil = mainUtil;
	}
}
