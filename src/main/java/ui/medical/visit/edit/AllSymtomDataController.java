/*
 * Builds an accordion with one titled pane per symptom form and later collects each pane's entered
 * data into shared storage. The constructor loads the FXML layout, then setControl walks the
 * symptom-form keys. It pairs each key with a display name from the first medical-forms map and
 * with a SymtomControllerModel. getUiData must run after construction, and it relies on the key
 * set being iterated in the same order setControl used, since panes are matched to keys by
 * position alone.
 */
package ui.medical.visit.edit;

import java.io.IOException;
import java.util.Set;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Accordion;
import javafx.scene.control.Button;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

import util.collection.LocalStorage;
import util.utility1.FileUtil;

public class AllSymtomDataController extends BorderPane {

	@FXML
	private VBox vboxMain;

	@FXML
	private Accordion accordon;

	@FXML
	Button btnSave;

	/**
	 * One model per accordion pane, indexed in key-iteration order.
	 */
	SymtomControllerModel symtomModel[];

	private TabpaneVisitController tabpaneVisitController;

	public AllSymtomDataController() {

		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("AllSymtomData.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);

		try {
			fxmlLoader.load();
		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}

		init();
		addComponent();
		setControl();

	}

	public void getUiData() {
		int index = 0;
		Set<String> keys = LocalStorage.alistSymtomAll.keySet();
		for (String key : keys) {
			LocalStorage.addNewVisitUiData.put(key, symtomModel[index].getUiData());
			index++;
		}
	}

	private void setControl() {
		// The array length comes from the form-name map, so that map must have at least as many
		// entries as alistSymtomAll has keys.
		symtomModel = new SymtomControllerModel[LocalStorage.aListMedicalForms.get(0).size()];
		int index = 0;
		Set<String> keys = LocalStorage.alistSymtomAll.keySet();
		TitledPane[] titledPane = new TitledPane[LocalStorage.aListMedicalForms.get(0).size()];
		for (String key : keys) {
			String formName = LocalStorage.aListMedicalForms.get(0).get(key);
			symtomModel[index] = new SymtomControllerModel<>(LocalStorage.alistSymtomAll.get(key));
			titledPane[index] = new TitledPane(formName, symtomModel[index]);
			accordon.getPanes().addAll(titledPane[index]);
			index++;
		}
	}

	private void addComponent() {
	}

	private void init() {
	}

	public void intTab(TabpaneVisitController tabpaneVisitController) {
		this.tabpaneVisitController = tabpaneVisitController;
	}
}
