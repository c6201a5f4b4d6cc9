/*
 * Hosts five prescription slots, one per accordion pane, each showing either a Med1Controller or a
 * PuddiController editor. initialize creates one Med1Controller per slot, passes it this
 * controller and the slot number, and opens the first pane. updateUi swaps a slot's content:
 * "pudi" builds a fresh PuddiController, and any other value restores the slot's kept
 * Med1Controller and clears its isPudi flag. getUiData walks slots 1 to 5 and, for each slot, uses
 * that slot's Med1Controller isPudi flag to pick which editor fills a shared list. That flag is
 * therefore the per-slot switch, and a PuddiController must exist for any slot whose flag is true.
 */
package ui.medical.visit.edit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Accordion;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.BorderPane;

import ui.medical.visit.view.MedController;

import util.utility1.FileUtil;

public class PrescriptionController<FXMLController> extends BorderPane {

	@FXML
	Label lblPrescription;

	@FXML
	BorderPane borderpane;

	@FXML
	ScrollPane scrollpane;

	@FXML
	Accordion accordion;
	@FXML
	TitledPane titlePane1;
	@FXML
	TitledPane titlePane2;
	@FXML
	TitledPane titlePane3;
	@FXML
	TitledPane titlePane4;
	@FXML
	TitledPane titlePane5;

	public MedController medicine1Controller;
	public MedController medicine2Controller;
	public MedController medicine3Controller;
	public MedController medicine4Controller;
	public MedController medicine5Controller;

	/**
	 * Created once in initialize and kept, so switching a slot back to this editor shows the same
	 * instance with its earlier input.
	 */
	Med1Controller<FXMLController> med1Controller1;
	Med1Controller<FXMLController> med1Controller2;
	Med1Controller<FXMLController> med1Controller3;
	Med1Controller<FXMLController> med1Controller4;
	Med1Controller<FXMLController> med1Controller5;

	/**
	 * Null until updateUi picks "pudi" for the slot, then replaced by a new instance on each such
	 * call, so earlier input in this editor is dropped.
	 */
	PuddiController<FXMLController> puddiController1;
	PuddiController<FXMLController> puddiController2;
	PuddiController<FXMLController> puddiController3;
	PuddiController<FXMLController> puddiController4;
	PuddiController<FXMLController> puddiController5;

	public PrescriptionController() {
		// Unlike the sibling controllers, this loads its FXML by an absolute classpath path.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("/ui/medical/visit/edit/Prescription.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		initialize();
	}

	/**
	 * tabNumber must be "1" to "5"; any other value matches no case and changes nothing. medType
	 * is compared with equals, so a null value throws NullPointerException.
	 */
	public void updateUi(String tabNumber, String medType) {
		switch (tabNumber) {
		case "1":
			// This branch does not touch isPudi; getUiData reads this slot's new PuddiController
			// only while med1Controller1.isPudi is true.
			if (medType.equals("pudi")) {
				puddiController1 = new PuddiController<>();
				puddiController1.init(this);
				puddiController1.setId("1");
				titlePane1.setContent(puddiController1);
			} else {
				// Clearing the flag makes getUiData read this slot from its Med1Controller again.
				med1Controller1.isPudi=false;
				titlePane1.setContent(med1Controller1);
			}
			break;
		case "2":
			if (medType.equals("pudi")) {
				puddiController2 = new PuddiController<>();
				puddiController2.init(this);
				puddiController2.setId("2");
				titlePane2.setContent(puddiController2);
			} else {
				med1Controller2.isPudi=false;
				titlePane2.setContent(med1Controller2);
			}
			break;
		case "3":
			if (medType.equals("pudi")) {
				puddiController3 = new PuddiController<>();
				puddiController3.init(this);
				puddiController3.setId("3");
				titlePane3.setContent(puddiController3);
			} else {
				med1Controller3.isPudi=false;
				titlePane3.setContent(med1Controller3);
			}
			break;
		case "4":
			if (medType.equals("pudi")) {
				puddiController4 = new PuddiController<>();
				puddiController4.init(this);
				puddiController4.setId("4");
				titlePane4.setContent(puddiController4);
			} else {
				med1Controller4.isPudi=false;
				titlePane4.setContent(med1Controller4);
			}
			break;
		case "5":
			if (medType.equals("pudi")) {
				puddiController5 = new PuddiController<>();
				puddiController5.init(this);
				puddiController5.setId("5");
				titlePane5.setContent(puddiController5);
			} else {
				med1Controller5.isPudi=false;
				titlePane5.setContent(med1Controller5);
			}
			break;
		}
	}

	public void initialize() {
		med1Controller1 = new Med1Controller<>();
		med1Controller2 = new Med1Controller<>();
		med1Controller3 = new Med1Controller<>();
		med1Controller4 = new Med1Controller<>();
		med1Controller5 = new Med1Controller<>();

		med1Controller1.init(this);
		med1Controller2.init(this);
		med1Controller3.init(this);
		med1Controller4.init(this);
		med1Controller5.init(this);

		// The slot ids match the tabNumber values that updateUi switches on.
		med1Controller1.setId("1");
		med1Controller2.setId("2");
		med1Controller3.setId("3");
		med1Controller4.setId("4");
		med1Controller5.setId("5");

		titlePane1.setContent(med1Controller1);
		titlePane2.setContent(med1Controller2);
		titlePane3.setContent(med1Controller3);
		titlePane4.setContent(med1Controller4);
		titlePane5.setContent(med1Controller5);

		// Opens slot 1 by default; the other panes start collapsed.
		accordion.setExpandedPane(titlePane1);
	}

	/**
	 * Each slot's editor receives the same list, in slot order 1 to 5, and the filled list is
	 * returned.
	 */
	public ArrayList<LinkedHashMap<String, String>> getUiData() {
		ArrayList<LinkedHashMap<String, String>> dataList = new ArrayList<LinkedHashMap<String, String>>();

		// Picks the editor by the Med1Controller flag; when it is true, puddiController1 must
		// already have been created through updateUi.
		if (med1Controller1.isPudi) {
			puddiController1.getUiData(dataList);
		}
		else
			med1Controller1.getUiData(dataList);

		if (med1Controller2.isPudi)
			puddiController2.getUiData(dataList);
		
		else
			med1Controller2.getUiData(dataList);

		if (med1Controller3.isPudi)
			puddiController3.getUiData(dataList);
		
		else
			med1Controller3.getUiData(dataList);

		if (med1Controller4.isPudi)
			puddiController4.getUiData(dataList);
		
		else
			med1Controller4.getUiData(dataList);

		if (med1Controller5.isPudi)
			puddiController5.getUiData(dataList);
		
		else
			med1Controller5.getUiData(dataList);

		return dataList;
	}
}
