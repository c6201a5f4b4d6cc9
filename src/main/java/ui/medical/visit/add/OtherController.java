/*
 * Builds the last visit tab: pre-file text, file upload and fee panels plus SAVE and BACK buttons,
 * placed in mainVbox loaded from Other.fxml. SAVE calls getAllTabData on the owning
 * TabpaneVisitController. BACK, once confirmed, returns to the doctor home page and sets the
 * window status to 0. getUiData and getUiReportFile let the parent read each panel, and validation
 * checks the fee panel alone. intTab must be called before any button press, since both handlers
 * go through that parent.
 */
package ui.medical.visit.add;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TabPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import util.constants.GetAndSet;

import validation.AlertUtil;

public class OtherController<FXMLController> extends BorderPane {

	private Button btnNewVisit;
	private Button btnbACK;
	private HBox hboxSave;

	FeePanelController<FXMLController> feePanelController;
	FileUploadController<FXMLController> fileUploadControoler;
	textPreFileController<FXMLController> preFileController;
	@FXML
	VBox mainVbox;

	private TabpaneVisitController<FXMLController> tabpaneVisitController;

	public OtherController() {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("Other.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);

		try {
			fxmlLoader.load();
		} catch (IOException exception) {
			// A layout load failure here aborts construction, whereas the sibling tab classes only
			// log it.
			throw new RuntimeException(exception);
		}
		initComponent();
		addcomponent();
		setControl();
		setActionListner();
	}

	private void setActionListner() {

		btnNewVisit.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				saveVisit();
			}
		});

		btnbACK.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {

				// Only a return of 1 from logoutAlert counts as confirmation; System.gc runs
				// whether or not the user confirmed.
				if (new AlertUtil(null).logoutAlert("Changes have not been saved. Are you sure you want to go back?") == 1) {
					tabpaneVisitController.newVisitMainComtroller.mainUtil.showHomePageDoctor("add_patient");
					GetAndSet.setWindowStatus(0);
				}
				System.gc();
			}
		});
	}

	private void setControl() {
		btnNewVisit.setStyle("-fx-background-color :#606062;-fx-text-fill: white;-fx-font-weight: bold;");
		btnbACK.setStyle("-fx-background-color :#606062;-fx-text-fill: white;-fx-font-weight: bold;");
		hboxSave.setPadding(new Insets(0, 20, 20, 20));
	}

	private void initComponent() {

		btnNewVisit = new Button("SAVE");
		btnbACK = new Button("BACK");

		hboxSave = new HBox(btnNewVisit, btnbACK);
		hboxSave.setSpacing(50);

		fileUploadControoler = new FileUploadController<>();
		feePanelController = new FeePanelController<>();
		preFileController = new textPreFileController<>();

	}

	/**
	 * The order of the adds sets the top-to-bottom layout: pre-files, uploads, fees, then the
	 * button row.
	 */
	private void addcomponent() {

		mainVbox.getChildren().add(preFileController);
		mainVbox.getChildren().add(fileUploadControoler);
		mainVbox.getChildren().add(feePanelController);
		mainVbox.getChildren().add(hboxSave);

	}

	public LinkedHashMap<String, File> getUiReportFile() {
		return fileUploadControoler.getUiReportFile();

	}

	/**
	 * Keys other than "Fee", "Description" and "PreFiles" return an empty map rather than null, so
	 * callers can iterate without checking.
	 */
	public LinkedHashMap<String, String> getUiData(String uiType) {

		switch (uiType) {
		case "Fee":
			return feePanelController.getUiData();

		case "Description":
			return fileUploadControoler.getUiReportDescription();

		case "PreFiles":
			return preFileController.getUiData();
		}
		return new LinkedHashMap<>();

	}

	public void intTab(TabpaneVisitController<FXMLController> tabpaneVisitController) {
		this.tabpaneVisitController = tabpaneVisitController;

	}

	@FXML
	public void saveVisit() {

		tabpaneVisitController.getAllTabData();
	}

	/**
	 * Validates the fee panel only, passing the tab pane and index through unchanged.
	 */
	public boolean checkValidation(TabPane tabpane, int tabIndex) {
		// Validation
		return feePanelController.checkValidation(tabpane, tabIndex);
	}

	/**
	 * Hides the upload and pre-file panels and moves the fee panel and buttons into this
	 * BorderPane's top and center. In JavaFX a node has a single parent, so this takes them out of
	 * mainVbox.
	 */
	public void tabFileOptional() {
		fileUploadControoler.setVisible(false);
		preFileController.setVisible(false);
		setTop(feePanelController);
		setCenter(hboxSave);

	}

}
