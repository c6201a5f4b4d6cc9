/*
 * Hosts the nadi workflow inside the visit tab pane by swapping this BorderPane's regions between
 * the port and hand selector (NadiTab2), a live capture panel and a report view. The classes used
 * depend on GetAndSet.getNt_report_version_doc(). With "v2" it uses NadiTakeLive and an HTML
 * report in a WebviewJava; any other value uses NadiTakeLiveOld and NadiReport. updateUi is the
 * single switch, driven by string commands, and the constructor starts it in "selectHand". init
 * must supply the TabpaneVisitController before "showReport" runs or the selector validates. The
 * getZipFileData overloads store sensor data passed in.
 */
package ui.medical.visit.add;

import hardware.usb.HardwareDataModel;
import hardware.usb.NadiTakeLive;
import hardware.usbold.NadiTakeLiveOld;

import java.io.IOException;
import java.util.ArrayList;

import javafx.fxml.FXMLLoader;
import javafx.scene.layout.BorderPane;

import ui.json.parcer.JsonHtml;
import ui.nt.report.WebviewJava;
import ui.report.old.NadiReport;

import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.constants.URLConstants;
import util.utility1.FileUtil;

public class NadiTabController<FXMLController> extends BorderPane {

  NadiTab2 nadiTabComPort;

  NadiTakeLive takeNadi;
  NadiTakeLiveOld takeNadiOld;

  BorderPane takeNadiPanel;

  public TabpaneVisitController<FXMLController> tabpaneVisitController;

  HardwareDataModel jsonSensorData;
  public ArrayList<Double> fileByte;
  public ArrayList<Integer> fileBytePositon;
  public ArrayList<Double> fileByteAcc;
  public ArrayList<Integer> fileBytePositonAcc;

  public NadiTabController() {
    FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("NadiTab.fxml"));
    fxmlLoader.setRoot(this);
    fxmlLoader.setController(this);

    try {
      fxmlLoader.load();
    } catch (IOException e) {
      e.printStackTrace();
      FileUtil.printErrorLog(e);
    }

    initComponent();
    addcomponent();
    setControl();
    setIcon();

    updateUi("selectHand");
  }

  private void setIcon() {}

  /**
   * Creates the selector and, depending on the version, one capture object. Each capture object
   * gets this controller through init. The other capture field stays null, so the version checks
   * in updateUi rely on the same version value as here.
   */
  private void initComponent() {

    /**
     * @Instruction This function change according to versions
     *
     *     <p>if (HTML) then advance version of report else basic version of report
     */
    if (GetAndSet.getNt_report_version_doc().equals("v2")) {
      nadiTabComPort = new NadiTab2<>();
      takeNadi = new NadiTakeLive();
      takeNadi.init(this);
    } else {
      nadiTabComPort = new NadiTab2<>();
      takeNadiOld = new NadiTakeLiveOld();
      takeNadiOld.init(this);
    }

    nadiTabComPort.init(this);
  }

  private void setControl() {}

  private void addcomponent() {}

  public void updateUi(String type) {

    switch (type) {
      case "selectHand":
        setCenter(nadiTabComPort);
        break;
      case "takeNadi":
        // Removes the selector from the children so that only the capture panel, placed on the
        // left, is shown.
        getChildren().remove(nadiTabComPort);
        if (GetAndSet.getNt_report_version_doc().equals("v2")) {
          takeNadiPanel = takeNadi.start();
        } else {
          takeNadiPanel = takeNadiOld.start();
        }

        setLeft(takeNadiPanel);
        break;
      // Discards the current capture panel and creates a fresh capture object, so a started
      // capture is not reused. start is not called again until the next "takeNadi".
      case "reSelectPort":
        /**
         * @Instruction This function change according to versions
         */
        if (GetAndSet.getNt_report_version_doc().equals("v2")) {
          getChildren().remove(takeNadiPanel);
          takeNadi = new NadiTakeLive();
          takeNadi.init(this);
          setCenter(nadiTabComPort);
        } else {
          getChildren().remove(takeNadiPanel);
          takeNadiOld = new NadiTakeLiveOld();
          takeNadiOld.init(this);
          setCenter(nadiTabComPort);
        }
        break;
      // For "v2" the report HTML is built from StoreListUtil.mainJson, which
      // NewVisitMainComtroller resets before calling the report service. In both branches the
      // visit forms are then refreshed through the parent controller.
      case "showReport":
        getChildren().remove(takeNadiPanel);

        /**
         * @Instruction This function change according to versions
         *
         *     <p>if (HTML) then advance version of report else basic version of report
         */
        if (GetAndSet.getNt_report_version_doc().equals("v2")) {
          JsonHtml jsonHtml = new JsonHtml();
          WebviewJava webvieww =
              new WebviewJava(
                  "local",
                  jsonHtml.sendToHtml(StoreListUtil.mainJson),
                  URLConstants.localNtReportV2);
          setCenter(webvieww);
        } else {
          NadiReport mainReport = new NadiReport("current");
          setCenter(mainReport);
        }

        tabpaneVisitController.updateFormsUi();
        break;
      // Builds a new capture object and starts it at once; setLeft then replaces whatever panel
      // was on the left.
      case "reTakeNadi":

        if (GetAndSet.getNt_report_version_doc().equals("v2")) {
          getChildren().remove(takeNadi);
          takeNadi = new NadiTakeLive();
          takeNadi.init(this);
          takeNadiPanel = takeNadi.start();
        } else {
          getChildren().remove(takeNadiOld);
          takeNadiOld = new NadiTakeLiveOld();
          takeNadiOld.init(this);
          takeNadiPanel = takeNadiOld.start();
        }
        setLeft(takeNadiPanel);
        break;
    }
  }

  public void init(TabpaneVisitController<FXMLController> tabpaneVisitController) {
    this.tabpaneVisitController = tabpaneVisitController;
  }

  /**
   * Stores the four lists by reference and replaces any earlier ones. The main and acc series keep
   * their values and positions in separate lists.
   */
  public void getZipFileData(
      ArrayList<Double> fileByte,
      ArrayList<Integer> fileBytePositon,
      ArrayList<Double> fileByteAcc,
      ArrayList<Integer> fileBytePositonAcc) {
    this.fileByte = fileByte;
    this.fileBytePositon = fileBytePositon;
    this.fileByteAcc = fileByteAcc;
    this.fileBytePositonAcc = fileBytePositonAcc;
  }

  public void assignObject() {
    tabpaneVisitController.assignObject();
  }

	/**
	 * Stores the structured sensor model and leaves the list fields set by the other overload as
	 * they are.
	 */
	public void getZipFileData(HardwareDataModel jsonSensorData) {
		this.jsonSensorData = jsonSensorData;
	}
}
