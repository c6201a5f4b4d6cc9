/*
 * Builds the hand-selection pane of the nadi tab from NadiTab2.fxml. It fills a choice box with
 * serial port names from ListOfPort and stores the chosen port in GetAndSet. The constructor loads
 * the layout first, because the port box and image views used by every later step are injected by
 * that load. addcomponent fills the port list before setControl reads its size. A left or right
 * hand button press first validates the patient-details tab, then records the hand and port and
 * asks the owning NadiTabController to switch to capture, so init must be called before any press.
 */
package ui.medical.visit.add;

import hardware.usb.ListOfPort;

import java.io.IOException;
import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;

import util.constants.GetAndSet;
import util.utility1.FileUtil;

import validation.AlertUtil;

public class NadiTab2<FXMLController> extends BorderPane {

	@FXML
	private Button btnNadi;
	@FXML
	ChoiceBox<String> cmbxComPort;
	ObservableList<String> observableList;
	ArrayList<String> alistPorts;

	@FXML
	private Button btnRightHand;
	@FXML
	private ImageView imgViewHandR;
	@FXML
	private ImageView imgViewHandL;
	@FXML
	private Button btnLeftHand;
	@FXML
	ScrollPane scrollpane;

	private NadiTabController<FXMLController> nadiTabController;

	public NadiTab2() {

		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("NadiTab2.fxml"));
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
	}

	private void setIcon() {
		imgViewHandR.setImage(new Image("/IconImage/ic_right.png"));
		imgViewHandL.setImage(new Image("/IconImage/ic_left.png"));
	}

	private void initComponent() {

		alistPorts = new ArrayList<>();
	}

	/**
	 * Picks a default port by list size: one entry selects it, two entries select the second
	 * (index 1), and more than two select the first. Each of these cases also stores the selection
	 * as the shared com port. An empty list stores nothing.
	 */
	private void setControl() {

		cmbxComPort.getSelectionModel().selectFirst();

		if (alistPorts.size() == 1) {

			cmbxComPort.getSelectionModel().selectFirst();
			GetAndSet.setComPort(cmbxComPort.getSelectionModel().getSelectedItem());

		}
		if (alistPorts.size() == 2) {

			cmbxComPort.getSelectionModel().select(1);
			GetAndSet.setComPort(cmbxComPort.getSelectionModel().getSelectedItem());

		}
		if (alistPorts.size() > 2) {

			cmbxComPort.getSelectionModel().selectFirst();
			GetAndSet.setComPort(cmbxComPort.getSelectionModel().getSelectedItem());

		}

	}

	/**
	 * Replaces the port list on each call, so refreshComPort rebuilds the box from a fresh scan.
	 * If the scan throws, alistPorts keeps its previous value (an empty list on first use) and a
	 * warning is shown.
	 */
	private void addcomponent() {

		try {
			alistPorts = new ListOfPort().comPortList();
			observableList = FXCollections.observableArrayList(alistPorts);
			cmbxComPort.setItems(observableList);

		} catch (Exception e) {
			new AlertUtil().warningAlert("USB port not found. Please make sure the device is connected.");
		}
	}

	@FXML
	public void actionListner(ActionEvent event) {

		Button src = ((Button) event.getSource());

		// Continues only when the patient-details tab passes validation, which is reached through
		// the parent visit controller held by nadiTabController.
		boolean result = nadiTabController.tabpaneVisitController.sysmtomController.checkValidation(
				nadiTabController.tabpaneVisitController.tabpane,
				nadiTabController.tabpaneVisitController.tabIndexList.get("patient_details"));

		if (result) {

			if (GetAndSet.isRegisterUser()) {

				if (src == btnLeftHand) {
					GetAndSet.setHandStatus(0);
				}
				if (src == btnRightHand) {
					GetAndSet.setHandStatus(1);
				}

				// A visit save status of "0" lets capture start; any other value shows a message
				// instead.
				if (GetAndSet.getVisitSaveStatus().equals("0")) {

					// The "--Select--" entry counts as no port chosen.
					if ((cmbxComPort.getSelectionModel().getSelectedItem()).equals("--Select--")) {
						new AlertUtil().warningAlert("USB port not found. Please make sure the device is connected.");

					} else {
						GetAndSet.setComPort(cmbxComPort.getSelectionModel().getSelectedItem());
						nadiTabController.updateUi("takeNadi");

					}

				} else {
					new AlertUtil().warningAlert("Nadi pattern captured correctly");

				}
			} else {
				new AlertUtil()
						.warningAlert("To take nadi, please link your device. Once linked logout and lgoin again.");

			}
		}
	}

	public void updateUi() {
	}

	@FXML
	public void refreshComPort() {
		addcomponent();
		setControl();
	}

	public void init(NadiTabController<FXMLController> nadiTabController) {
		this.nadiTabController = nadiTabController;

	}
}
