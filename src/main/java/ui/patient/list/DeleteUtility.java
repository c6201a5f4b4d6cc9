/*
 * Confirms and then deletes the current patient or visit, and moves the UI to the matching page.
 * deleteEntity shows a yes/no alert and, only when the answer is 1, starts a background task. The
 * task shows a progress dialog on the main stage, calls the model layer with "delete", then
 * navigates and shows a success message. initTab must be called before deleteEntity, because both
 * the dialog and the navigation go through the controller's mainUtil.
 */
package ui.patient.list;

import hardware.usb.AsyncTask;
import hardware.usb.ReportDialogTask;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import ui.model.PatientModelUtil;
import ui.model.VisitModel;

import util.constants.StoreListUtil;

import validation.AlertUtil;

public class DeleteUtility {

    private PatientPreVisitController patientPreVisitController;

    private String mode;

    /**
     * Modes other than "Patient" and "Visit" fall to default and do nothing. The mode is stored
     * before the task starts because every task callback branches on it.
     */
    public void deleteEntity(String mode) {


        this.mode=mode;

        switch (mode) {
            case "Patient":

                if(mode.equals("Patient")){
                    int answer=new AlertUtil(null).logoutAlert("Are you sure you want to delete?");
                    if(answer==1) {
                        new TaskHandler().execute();
                    }
                }
                break;
            case "Visit":

                if(mode.equals("Visit")){
                    int answer=new AlertUtil(null).logoutAlert("Are you sure you want to delete?");
                    if(answer==1){
                        new TaskHandler().execute();
                    }

                }
                break;
            default:
                break;
        }

    }

    class TaskHandler extends AsyncTask {
        ReportDialogTask dialogTask;
        JSONObject jsonObject;
        int status;


        @Override
        public void onPreExecute() {
            dialogTask = new ReportDialogTask(patientPreVisitController.mainUtil.primaryStage);
        }

        @Override
        public void doInBackground() {
            if(mode.equals("Patient")) {
                // After a patient is deleted, the list is reloaded through the model's
                // "patient_list" action into the shared StoreListUtil.linkMapUI before the list
                // page is shown.
                new PatientModelUtil().patientModel("delete", new LinkedHashMap<>());
                new PatientModelUtil().patientModel("patient_list", StoreListUtil.linkMapUI);

            }
            else if(mode.equals("Visit")){

                new VisitModel().model("delete", "");
            }
        }

        @Override
        public void onPostExecute() {

            // Only the branch matching the stored mode runs, so each deletion gets exactly one
            // page change and one message.
            if (mode.equals("Visit")){
                patientPreVisitController.mainUtil.showPatientPreVisitPage();
                new AlertUtil().informationAlert("Visit deleted successfully.");
            }
            if(mode.equals("Patient")) {
                // A patient deletion shows the patient list from "server" and then the doctor home
                // page in "add_patient" mode, because the deleted patient's pages no longer apply.
                patientPreVisitController.mainUtil.showPatientList("server");
                patientPreVisitController.mainUtil.showHomePageDoctor("add_patient");
                new AlertUtil().informationAlert("Patient deleted successfully.");
            }
            dialogTask.close();
            dialogTask.timeline.stop();

        }

        @Override
        public void progressCallback(Object... params) {

        }
    }


    public void initTab(PatientPreVisitController patientPreVisitController) {
        this.patientPreVisitController=patientPreVisitController;
    }
}
