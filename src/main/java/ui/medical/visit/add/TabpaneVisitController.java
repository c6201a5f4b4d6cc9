/*
 * Builds the tabbed form used to add or edit a medical visit. It loads its FXML layout into itself
 * and fills each tab with a child controller. It then hides, locks or indexes tabs according to
 * the role ID, the Nadi status and the tab codes in StoreListUtil.customize_tabAlist. tabIndexList
 * records where each kept tab sits, so getAllTabData can validate the children in order. After
 * validation, getFinalDataFromUI copies the children's data into LocalStorage and runs
 * TaskHandler, which saves or edits the report, sends the Nadi report, opens the visit view and
 * starts a background upload of the recorded sensor data.
 */
package ui.medical.visit.add;

import hardware.usb.AsyncTask;
import hardware.usb.BackgroundFileUpload;
import hardware.usb.ReportDialogTask;
import hardware.usbold.BackgroundFileUploadOld;

import java.io.IOException;
import java.util.LinkedHashMap;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.BorderPane;

import org.json.JSONObject;

import ui.json.parcer.JsonTabular;
import ui.medical.visit.view.ViewVisitController;
import ui.model.ModelReport;
import ui.model.VisitModel;

import util.collection.LocalStorage;
import util.constants.DBConstants;
import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.utility1.DateTimeFormatter;
import util.utility1.FileUtil;

import validation.AlertUtil;

/**
 * The FXMLController type parameter is only passed through to the generic child controllers.
 */
public class TabpaneVisitController<FXMLController>
    extends BorderPane {
  
  /**
   * The FXML loader injects these in the constructor, before addcomponent sets their content.
   */
  @FXML
  private Tab tabSymtom,tabManualNadi,tabPrescription,tabOther,tabNadi,tabLifestyle,tabAllForms;

  @FXML
  public TabPane tabpane;
  public SymtomController<FXMLController> sysmtomController;
  DescriptionController<FXMLController> descriptionController;
  OtherController<FXMLController> otheController;
  PrescriptionMainController<FXMLController> prescriptionController;
  /**
   * This is static, so every instance shares the most recently created Nadi controller;
   * TaskHandler reads its recorded sensor buffers for the upload.
   */
  public static NadiTabController nadiTabController;
  AllSymtomDataController allSymtom;

  public Lifestyle lifestyle;

  /* object to hold tab Index */
  LinkedHashMap<String, Integer> tabIndexList = new LinkedHashMap<>();
  /**
   * The constructor sets this to the new instance, and assignObject calls through it.
   */
  TabpaneVisitController tempVisitController;

  /**
   * initTab sets this; TaskHandler needs its mainUtil for the dialog stage and for showing the
   * visit view.
   */
  NewVisitMainComtroller<FXMLController> newVisitMainComtroller;

  public TabpaneVisitController() {

    FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("TabpaneVisit.fxml"));
    // setRoot makes this BorderPane the root of the loaded layout, and setController lets the
    // loader inject the @FXML fields.
    fxmlLoader.setRoot(this);
    fxmlLoader.setController(this);
    try {
      fxmlLoader.load();
    } catch (IOException e) {
      e.printStackTrace();
      FileUtil.printErrorLog(e);
    }

    // addcomponent uses the injected tabs, so it must run after load.
    addcomponent();
    tempVisitController = this;
  }

  /**
   * Creates the children before tabOptional runs, because tabOptional calls descriptionController
   * and otheController to hide parts of those tabs.
   */
  private void addcomponent() {
    sysmtomController = new SymtomController<>();
    sysmtomController.intTab(this);

    // Description Controller
    descriptionController = new DescriptionController<>();
    descriptionController.intTab(this);

    tabSymtom.setContent(sysmtomController);
    tabManualNadi.setContent(descriptionController);

    // nadi tab
    nadiTabController = new NadiTabController<>();
    tabNadi.setContent(nadiTabController);
    nadiTabController.init(this);

    // other
    otheController = new OtherController<>();
    otheController.intTab(this);
    tabOther.setContent(otheController);

    // prescription
    prescriptionController = new PrescriptionMainController<>();
    prescriptionController.intTab(this);
    tabPrescription.setContent(prescriptionController);

    // lifestyle
    lifestyle = new Lifestyle();
    tabLifestyle.setContent(lifestyle);
    lifestyle.intTab(this);

    // All forms tab
    if (GetAndSet.getRoleID() == 3) {
      allSymtom = new AllSymtomDataController();
      allSymtom.intTab(this);
      tabAllForms.setContent(allSymtom);
    } else if (GetAndSet.getNadiStatus() == 1) {
      allSymtom = new AllSymtomDataController();
      allSymtom.intTab(this);
      tabAllForms.setContent(allSymtom);
    }
    // In update mode the tabs are locked only while Nadi status is 0; a new visit always starts
    // with them locked until Nadi is taken.
    if (GetAndSet.getVisitModeType().equals("update")) {
      tabOptional();// tab optional from settings options
      // listener
      if (GetAndSet.getNadiStatus() == 0)
        tabListner(true);
      else
        tabListner(false);
      // tab remove and primary data addvisit if condition check
      if (GetAndSet.getVisitSaveStatus().equals("1")) {
        // Once the visit is saved (status "1"), the Nadi and Lifestyle tabs are removed.
        tabpane.getTabs().remove(tabNadi);
        tabpane.getTabs().remove(tabLifestyle);
      }
    } else {
      tabOptional();
      tabListner(true);
    }

    // Role 3 overrides the earlier choices: its tabs are unlocked and Lifestyle is removed.
    if (GetAndSet.getRoleID() == 3) {
      tabListner(false);
      tabpane.getTabs().remove(tabLifestyle);
    }

    // remove tab
    if (GetAndSet.getNadiStatus() == 1) {
      tabpane.getTabs().remove(tabNadi);
    }
  }

  // tab Opional condition
  void tabOptional() {
    // index counts only the tabs that are indexed, so each key gets the count of keys put before
    // it. For example, with codes 01, 02 and 07, role 1 and Nadi status 0, the keys get:
    // patient_details 0, MANUAL NADI 1, Nadi 2, PRESCRIPTION 3, and OTHER 4.
    int index = 0;
    // Symtom Feature
    if (!StoreListUtil.customize_tabAlist.contains("01"))// Feature tab
      tabpane.getTabs().remove(tabSymtom);
    else {
      tabIndexList.put("patient_details", index);
      index++;
    }

    // nadi feature
    if (!StoreListUtil.customize_tabAlist.contains("02"))// Feature tab
      descriptionController.tabOptional("manualNadi");// manual option

    // markon image feature
    if (!StoreListUtil.customize_tabAlist.contains("03"))// Feature tab
      descriptionController.tabOptional("markonImage");// manual option

    // Manual Nadi and markon image
    if (!StoreListUtil.customize_tabAlist.contains("03")
        && !StoreListUtil.customize_tabAlist.contains("02")) {
      // The Manual Nadi tab goes only when both 02 and 03 are absent; if just one is absent,
      // descriptionController hides only that part.
      tabpane.getTabs().remove(tabManualNadi);
    } else {
      tabIndexList.put("MANUAL NADI", index);
      index++;
    }

    if (GetAndSet.getNadiStatus() == 1) {
      tabpane.getTabs().remove(tabNadi);
    } else {
      tabIndexList.put("Nadi", index);
      index++;
    }

    // Lifestyle tab
    if (GetAndSet.getRoleID() != 3 && (StoreListUtil.customize_tabAlist.contains("21")
        || StoreListUtil.customize_tabAlist.contains("22") || StoreListUtil.customize_tabAlist.contains("23")))
      tabIndexList.put("LIFYSTYLE", index++);

    // All forms tab
    if (!StoreListUtil.customize_tabAlist.contains("06"))
      tabpane.getTabs().remove(tabAllForms);
    else {
      tabIndexList.put(DBConstants.TAG_PATIENT_DETAILS_2, index);
      index++;
    }

    // Prescription feature
    if (!StoreListUtil.customize_tabAlist.contains("07"))// Feature tab
    {
      tabpane.getTabs().remove(tabPrescription);
    } else {
      // For role 3 the prescription tab stays but gets no index key.
      if (GetAndSet.getRoleID() != 3) {
        tabIndexList.put("PRESCRIPTION", index);
        index++;
      }
    }

    // Other feature
    if (!StoreListUtil.customize_tabAlist.contains("09")) {
      otheController.tabFileOptional();
    }
    // Other always gets an index, even when its file section is hidden, and index is not advanced
    // after it.
    tabIndexList.put(DBConstants.TAG_OTHER, index);

    if (GetAndSet.getNadiStatus() == 1) {
      tabpane.getTabs().remove(tabNadi);
    }

    // For roles other than 3, Lifestyle is kept only when at least one of the codes 21, 22 or 23
    // is present.
    if (GetAndSet.getRoleID() != 3
        && (!StoreListUtil.customize_tabAlist.contains("21")
            && !StoreListUtil.customize_tabAlist.contains("22")
            && !StoreListUtil.customize_tabAlist.contains("23"))) {
      tabpane.getTabs().remove(tabLifestyle);
    }
  }

  /**
   * Unlocks the four lockable tabs through the instance saved in the constructor.
   */
  public void assignObject() {
    tempVisitController.tabListner(false);

  }

  // tab listener
  public void tabListner(boolean isEnable) {
    // isEnable true locks the tabs until nadi is taken

    if (isEnable) {
      // true disables Lifestyle, All forms, Prescription and Other; Symptom, Manual Nadi and Nadi
      // stay usable in both cases.
      tabLifestyle.setDisable(true);
      tabAllForms.setDisable(true);
      tabPrescription.setDisable(true);
      tabOther.setDisable(true);

    } else {

      tabLifestyle.setDisable(false);
      tabAllForms.setDisable(false);
      tabPrescription.setDisable(false);
      tabOther.setDisable(false);
    }
  }

  public static void updateNadiUi() {

  }

  // tab iteration
  public void getAllTabData() {
    // 1st tab patient detail
    boolean result = false;
    // Validates in order: patient details, then prescription (only when Nadi status is 1), then
    // other. It returns at the first failure, which leaves the checking child to handle the failed
    // tab.
    result = sysmtomController.checkValidation(tabpane,
        tabIndexList.get("patient_details"));
    if (result) {
      if (GetAndSet.getNadiStatus() == 1) {
        try {
          // Prescription
          result = prescriptionController.checkValidation(tabpane,
              tabIndexList.get("PRESCRIPTION"));
        } catch (Exception e) {
          // If the PRESCRIPTION key is absent or the first call throws, validation is retried with
          // index 0.
          result = prescriptionController.checkValidation(tabpane, 0);

        }
      }

    } else
      return;

    if (result) {
      result = true;
    } else
      return;

    // other
    if (result) {
      // Other is checked only after the earlier tabs pass, using the index stored by tabOptional.
      result = otheController.checkValidation(tabpane, tabIndexList.get(DBConstants.TAG_OTHER));
    } else
      return;

    if (result) {
      if (GetAndSet.getRoleID() == 3) {
        getFinalDataFromUI();
      } else if (GetAndSet.getNadiStatus() == 1)
        getFinalDataFromUI();
      else {
        // Roles other than 3 cannot save until Nadi status is 1, so the user is warned and sent to
        // the Nadi tab.
        new AlertUtil().warningAlert(
            "Visit information will not be saved unless you take Nadi. Please connect the device to take Nadi.");
        tabpane.getSelectionModel().select(tabIndexList.get("Nadi"));
      }

    } else
      return;
  }

  void getFinalDataFromUI() {
    // set version to new version
    GetAndSet.setNt_report_version(GetAndSet.getNt_report_version_doc());
    // A new map replaces the previous visit's data.
    LocalStorage.addNewVisitUiData = new LinkedHashMap<>();
    LocalStorage.symptomUiDataAlist = sysmtomController.getUiData();
    LocalStorage.descriptionUiDataAlist = descriptionController.getUiData();
    // alistMarkOnImage must hold at least one entry, since its first element is read.
    LocalStorage.markonImageUiDataList = LocalStorage.alistMarkOnImage.get(0);
    // prescription
    LocalStorage.preMedicineUiDataAlist = prescriptionController.getUiData();
    LocalStorage.medicineUidataAlist = prescriptionController.getUiDataCurrtnt();
    // other
    LocalStorage.reportPreFileDataAlist = otheController.getUiData("PreFiles");
    LocalStorage.reportFileDataAlist = otheController.getUiReportFile();
    LocalStorage.reportDescriptionDataAlist = otheController.getUiData("Description");
    LocalStorage.feesVisitDataAlist = otheController.getUiData("Fee");

    allSymtom.getUiData();

    // The symptom data is also stored under key "2" of addNewVisitUiData.
    LocalStorage.addNewVisitUiData.put("2", sysmtomController.getUiData());

    // life style
    if (GetAndSet.getNt_report_version_doc().equals("v2")) {
      lifestyle.getDataForV2();
    } else {
      lifestyle.getSelectedItem();
    }

    // All UI data is gathered before TaskHandler is started.
    new TaskHandler().execute();
  }

  /**
   * status becomes 1 only after the server call and medical ID parsing succeed; onPostExecute
   * reads it to choose between opening the view and just closing the dialog.
   */
  class TaskHandler extends AsyncTask {
    ReportDialogTask dialogTask;
    JSONObject jsonObject;

    int status = 0;

    @Override
    public void onPreExecute() {
      // Needs initTab to have been called, since the dialog is owned by the main controller's
      // primary stage.
      dialogTask = new ReportDialogTask(newVisitMainComtroller.mainUtil.primaryStage);
    }

    @Override
    public void doInBackground() {

      // Update mode sends an edit request; otherwise the visit is saved as new.
      if (GetAndSet.getVisitModeType().equals("update")) {
        jsonObject =
            new VisitModel().model("medical_report_edit", "");
        try {
          // A missing or non-numeric medical_id throws into the catch, which leaves status at 0.
          GetAndSet.setMedicalID(Integer.parseInt(jsonObject.getString("medical_id")));
          {
            // The Nadi report step is skipped only when the role is 3 and Nadi status is 0; a v2
            // document sends tabular JSON, and any other version uses sendNadiReportData.
            status = 1;
            // set visit status to close
            GetAndSet.setWindowStatus(0);
            // send nadi report
            if (GetAndSet.getRoleID() != 3 || GetAndSet.getNadiStatus() != 0)
              if (GetAndSet.getNt_report_version_doc().equals("v2"))
                JsonTabular.saveDataTabularForm(new JsonTabular());
              else
                sendNadiReportData();
          }
        } catch (Exception e) {
          e.printStackTrace();
          FileUtil.printErrorLog(e);
        }

      } else {
        jsonObject = new VisitModel().model("medical_report_save", "");
        try {

          // Nothing after the save is applied unless the server returns status "1".
          if (jsonObject.getString("status").equals("1")) {

            // For role 1 a save marks the visit saved, so the Nadi and Lifestyle tabs are removed
            // if the form is opened again in update mode.
            if (GetAndSet.getRoleID() == 1)
              GetAndSet.setVisitSaveStatus("1");

            // get date and time (createdDateTime)
            String date = jsonObject.getString("create_date");
            // Element 0 of the split creation timestamp is used as the date and element 1 as the
            // time.
            String[] dateArry = DateTimeFormatter.getDATETIME(date);

            GetAndSet.setPreviousVisitTime(dateArry[1]);
            GetAndSet.setPreviousVisitDate(dateArry[0]);

            status = 1;
            // set visit status to close
            GetAndSet.setWindowStatus(0);

            // set medicalId for edit
            GetAndSet.setMedicalID(Integer.parseInt(jsonObject.getString("medical_id")));

            // for new visit v2 // sensor upload
            if (GetAndSet.getRoleID() != 3 || GetAndSet.getNadiStatus() != 0)
              if (GetAndSet.getNt_report_version_doc().equals("v2")) {
                JsonTabular.saveDataTabularForm(new JsonTabular());
              } else {
                sendNadiReportData();
              }

          }
        } catch (Exception e) {
          e.printStackTrace();
          FileUtil.printErrorLog(e);
        }

      }
    }

    @Override
    public void onPostExecute() {
      // Server errors are checked before technical errors, and each shows its own alert; a zero
      // status just closes the dialog.
      if (GetAndSet.getServerErrorStatus() != 1) {
        if (GetAndSet.getTechnicalErrorStatus() != 1) {
          if (status == 1) {
            // show view visit
            newVisitMainComtroller.mainUtil.showViewVisit();

            // Nadi status 1 shows the Nadi report button in the visit view.
            if (GetAndSet.getNadiStatus() == 1) {
              ViewVisitController.btnNadiReport.setVisible(true);
            }

            dialogTask.timeline.stop();
            dialogTask.close();
            // upload the recorded nadi data in the background
            if (GetAndSet.getRoleID() != 3 || GetAndSet.getNadiStatus() != 0) {
              // The same role and Nadi condition as in doInBackground decides the upload. A v2
              // document sends the JSON sensor data, and any other version sends the four byte
              // buffers of the shared Nadi controller.
              if (GetAndSet.getNt_report_version_doc().equals("v2")) {
                // for sensor upload data

                new BackgroundFileUpload(nadiTabController.jsonSensorData).execute();
              } else {
                new BackgroundFileUploadOld(nadiTabController.fileByte,
                    nadiTabController.fileBytePositon, nadiTabController.fileByteAcc,
                    nadiTabController.fileBytePositonAcc).execute();
              }
            }
          } else {
            dialogTask.timeline.stop();
            dialogTask.close();
          }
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

  // sent nadi report
  private int sendNadiReportData() {
    JSONObject jsonObject;
    int status = 0;
    try {
      // Returns 1 when the server reports status "1" and 0 otherwise, including when an exception
      // is thrown. On success it sets Nadi status to 1 and, for roles other than 3, marks the
      // visit saved.
      jsonObject = new ModelReport().nadiReportModel("insert_nadi_report", new LinkedHashMap<>());
      if (jsonObject.getString("status").equals("1")) {
        // local storage
        GetAndSet.setNadiStatus(1);
        status = Integer.parseInt(jsonObject.getString("status"));
        GetAndSet.setNadiStatus(1);
        if (GetAndSet.getRoleID() != 3) {

          GetAndSet.setVisitSaveStatus("1");

        }
      }
    } catch (Exception e) {

    }
    return status;
  }

  /**
   * Replaces the All forms content with a new controller bound to this tab pane.
   */
  public void updateFormsUi() {
    allSymtom = new AllSymtomDataController();
    allSymtom.intTab(this);
    tabAllForms.setContent(allSymtom);
  }

  /**
   * Swaps in a new shared Nadi controller and shows it in the Nadi tab.
   */
  public void updateNadiTab() {
    nadiTabController=null;
    //remove previous model
    nadiTabController = new NadiTabController<>();
    tabNadi.setContent(nadiTabController);
  }

  /**
   * Must be called before a save, because TaskHandler uses the controller it stores.
   */
  public void initTab(NewVisitMainComtroller<FXMLController> newVisitMainComtroller) {
    this.newVisitMainComtroller = newVisitMainComtroller;
  }

}
