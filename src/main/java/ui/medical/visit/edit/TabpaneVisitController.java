/*
 * Hosts the visit-editing tabs and fills each one with its own controller. It removes tabs whose
 * codes are missing from StoreListUtil.customize_tabAlist. On save it validates, copies every
 * tab's data into LocalStorage's static fields, and sends the edit in the background. tabIndexList
 * records the position each kept tab ends up at, because removing tabs shifts the indices, and the
 * validators use it to switch to the failing tab. initTab must be called before getAllTabData,
 * because TaskHandler uses editVisitMainController to get the stage and to show the visit view.
 */
package ui.medical.visit.edit;

import hardware.usb.AsyncTask;
import hardware.usb.ReportDialogTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.BorderPane;

import org.json.JSONObject;

import ui.model.VisitModel;

import util.collection.LocalStorage;
import util.constants.DBConstants;
import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.utility1.FileUtil;

import validation.AlertUtil;

public class TabpaneVisitController<FXMLController>  extends BorderPane {

    @FXML
    private Tab tabSymtom;
    @FXML
    private Tab tabManualNadi;
    @FXML
    private Tab tabPrescription;
    @FXML
    private Tab tabOther;
    @FXML
    private Tab tabAllForms;
    @FXML
    public TabPane tabpane;
    SymtomController<FXMLController> sysmtomController;
    DescriptionController<FXMLController> descriptionController;
    OtherController<FXMLController> otheController;
    PrescriptionMainController<FXMLController> prescriptionController;
    AllSymtomDataController allSymtom;
    /**
     * Tab key → index among the tabs that remain, built in the order the tabs appear.
     */
    LinkedHashMap<String, Integer> tabIndexList = new LinkedHashMap<>();
    EditVisitMainController<FXMLController> editVisitMainController;

    public TabpaneVisitController() {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("TabpaneVisit.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        try {
            fxmlLoader.load();
        }
        catch (IOException e) {
            e.printStackTrace();
            FileUtil.printErrorLog(e);
        }
        this.addcomponent();
    }

    /**
     * Each child controller gets this pane through intTab before use. tabOptional runs last
     * because it calls into descriptionController and otheController, which must already exist.
     */
    private void addcomponent() {
        sysmtomController = new SymtomController<>();
        descriptionController = new DescriptionController<>();
        descriptionController.intTab(this);
        tabSymtom.setContent(sysmtomController);
        tabManualNadi.setContent(descriptionController);
        otheController = new OtherController<>();
        otheController.intTab(this);
        tabOther.setContent(otheController);
        prescriptionController = new PrescriptionMainController<>();
        prescriptionController.intTab(this);
        tabPrescription.setContent(prescriptionController);
        allSymtom = new AllSymtomDataController();
        allSymtom.intTab(this);
        tabAllForms.setContent(allSymtom);
        this.tabOptional();
    }

    /**
     * Each kept tab takes the next index. For example, with only "01" and "07" present: the
     * symptom tab is 0, manual nadi and all forms are removed, prescription is 1, and TAG_OTHER is
     * 2.
     */
    void tabOptional() {
        int index = 0;
        if (!StoreListUtil.customize_tabAlist.contains("01")) {
            tabpane.getTabs().remove(tabSymtom);
        }
        else {
            tabIndexList.put("patient_details", index);
            index++;
        }
        if (!StoreListUtil.customize_tabAlist.contains("02")) {
            // Missing only one of "02" and "03" hides that section inside the description tab; the
            // whole tab is removed only when both are missing.
            descriptionController.tabOptional("manualNadi");
        }
        if (!StoreListUtil.customize_tabAlist.contains("03")) {
            descriptionController.tabOptional("markonImage");

        }
        if (!StoreListUtil.customize_tabAlist.contains("03") && !StoreListUtil.customize_tabAlist.contains("02")) {
            tabpane.getTabs().remove(tabManualNadi);
        }
        else {
            tabIndexList.put("MANUAL NADI", index);
            index++;
        }
        if (!StoreListUtil.customize_tabAlist.contains("06")) {
            tabpane.getTabs().remove(tabAllForms);
        }
        else {
            tabIndexList.put(DBConstants.TAG_PATIENT_DETAILS_2, index);
            index++;
        }
        if (!StoreListUtil.customize_tabAlist.contains("07")) {
            tabpane.getTabs().remove(tabPrescription);
        }
        else {
            tabIndexList.put("PRESCRIPTION", index);
            index++;
        }

        // The Other tab is never removed and always takes the last index; "08" only controls its
        // file section through tabFileOptional.
        tabIndexList.put(DBConstants.TAG_OTHER, index);
        if (!StoreListUtil.customize_tabAlist.contains("08")) {
            otheController.tabFileOptional();
        }
    }

    /**
     * The symptom check runs before the other-tab check. The first false stops here, with nothing
     * stored or sent.
     */
    public void getAllTabData() {
        boolean result = false;
        result = !tabIndexList.containsKey("patient_details") || sysmtomController.checkValidation(tabpane, tabIndexList.get("patient_details"));
        if (result) {
            result = otheController.checkValidation(tabpane, tabIndexList.get(DBConstants.TAG_OTHER));
            if (result) {
                LocalStorage.addNewVisitUiData = new LinkedHashMap<>();
                LocalStorage.symptomUiDataAlist = sysmtomController.getUiData();
                LocalStorage.descriptionUiDataAlist = descriptionController.getUiData();
                // Requires alistMarkOnImage to hold at least one entry.
                LocalStorage.markonImageUiDataList = LocalStorage.alistMarkOnImage.get(0);
                LocalStorage.preMedicineUiDataAlist = prescriptionController.getUiData();
                LocalStorage.medicineUidataAlist = new ArrayList<>();
                LocalStorage.reportPreFileDataAlist = otheController.getUiData("PreFiles");
                LocalStorage.reportFileDataAlist = new LinkedHashMap<>();
                LocalStorage.feesVisitDataAlist = otheController.getUiData("Fee");
                LocalStorage.addNewVisitUiData = new LinkedHashMap<>();
                allSymtom.getUiData();
                // Symptom answers go under key "2" of the map that was just recreated.
                LocalStorage.addNewVisitUiData.put("2", sysmtomController.getUiData());
                // Sending starts only after every LocalStorage field above has been set.
                new TaskHandler().execute();

            }
        }
    }
    /**
     * onPreExecute opens a progress dialog, doInBackground sends the edit and reads back
     * medical_id, and onPostExecute closes the dialog and reports the outcome. status stays 0
     * unless medical_id parses.
     */
    class TaskHandler extends AsyncTask {

        ReportDialogTask dialogTask;
        JSONObject jsonObject;
        int status = 0;

        @Override
        public void onPreExecute() {
            dialogTask = new ReportDialogTask(editVisitMainController.mainUtil.primaryStage);
        }
        @Override
        public void doInBackground() {
            jsonObject = new VisitModel().model("medical_report_edit", "");
            try {
                // A missing or non-numeric medical_id throws here, which leaves status at 0, so
                // onPostExecute closes the dialog and shows the technical error.
                GetAndSet.setMedicalID(Integer.parseInt(jsonObject.getString("medical_id")));
                status = 1;
                GetAndSet.setWindowStatus(0);
            }
            catch (Exception e) {
                e.printStackTrace();
                FileUtil.printErrorLog(e);
            }

        }

        @Override
        public void progressCallback(Object... params) {

        }

        @Override
        public void onPostExecute() {
            // The server-error flag is checked before the technical-error flag, so it wins when
            // both are 1.
            if (GetAndSet.getServerErrorStatus() == 1) {
                dialogTask.close();
                dialogTask.timeline.stop();
                new AlertUtil().warningAlert("No internet connection is available.");
            }
            else if (GetAndSet.getTechnicalErrorStatus() == 1) {
                dialogTask.close();
                dialogTask.timeline.stop();
                new AlertUtil().warningAlert("Technical error. Please contact Example Health Customer Care.");
            }
            else {
                if (status == 1) {
                    // Only a successful save opens the view screen; the dialog and its timeline
                    // are stopped in every branch.
                    editVisitMainController.mainUtil.showViewVisit();
                    dialogTask.close();
                    dialogTask.timeline.stop();
                }
                else {
                    dialogTask.close();
                    dialogTask.timeline.stop();
                    new AlertUtil().warningAlert("Technical error. Please contact Example Health Customer Care.");
                }
            }
        }
    }

    /**
     * Must run before any save, because TaskHandler reads this field.
     */
    public void initTab(EditVisitMainController<FXMLController> editVisitMainController) {
        this.editVisitMainController = editVisitMainController;
    }
}
