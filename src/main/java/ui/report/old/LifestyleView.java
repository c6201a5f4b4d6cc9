/*
 * Builds a disabled panel of do and don't checkboxes for twelve lifestyle categories, using
 * lifestyle.fxml and the option lists in LocalStorage.alistLifeStyle. Each category's options are
 * split by their default_val flag into a do group and a don't group. They become id-tagged
 * checkboxes, preselected from their checked flags, and are kept in two static maps keyed by
 * category. The static methods later check boxes by id or collect the checked ids back into
 * LocalStorage.mapDataNadi, while tabOptional drops the diet, yoga and exercise sections the
 * customize tab list leaves out.
 */
package ui.report.old;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;

import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.utility1.FileUtil;
import util.utility1.StringUtil;

public class LifestyleView extends BorderPane {

	@FXML
	private Label lbLlifeStyleType;

	@FXML
	private FlowPane fpGrainDos;

	@FXML
	private FlowPane fpGrainDonts;

	@FXML
	private Label lbLlifeStyleType1;

	@FXML
	private FlowPane fpLegumeDos;

	@FXML
	private FlowPane fpLegumeDonts;

	@FXML
	private FlowPane fpVegDos;

	@FXML
	private FlowPane fpVegDonts;

	@FXML
	private FlowPane fpSpicesDos;

	@FXML
	private FlowPane fpSpicesDont;

	@FXML
	private FlowPane fpLeafyVegDos;

	@FXML
	private FlowPane fpLeafyVegDont;

	@FXML
	private FlowPane fpFruitsDos;

	@FXML
	private FlowPane fpNutsDont;

	@FXML
	private FlowPane fpMilkProductDos;

	@FXML
	private FlowPane fpMilkProductDont;

	@FXML
	private FlowPane fpOtherDos;

	@FXML
	private FlowPane fpYogaDos;

	@FXML
	private FlowPane fpOtherDont;

	@FXML
	private FlowPane fpYogaDont;

	@FXML
	private FlowPane fpFitnessDont;

	@FXML
	private FlowPane fpOil;

	@FXML
	private FlowPane fpOilDont;

	@FXML
	private FlowPane fpFitnessDos;

	@FXML
	private Label lbLlifeStyleType11;

	@FXML
	private Label lbLlifeStyleType12;

	@FXML
	private Label lbLlifeStyleType121;

	@FXML
	private Label lbLlifeStyleType122;

	@FXML
	private Label lbLlifeStyleType123;

	@FXML
	private Label lbLlifeStyleType124;

	@FXML
	private Label lbLlifeStyleType127;

	@FXML
	private Label lbLlifeStyleType128;

	@FXML
	private Label lbLlifeStyleType2;

	@FXML
	private FlowPane fpFruitsDont;

	@FXML
	private FlowPane fpNutsDos;

	/**
	 * Static, so every instance shares them, and each constructor call replaces them. The static
	 * select and read methods therefore act on the checkboxes of the most recently built view.
	 * Values hold the checkboxes in option order.
	 */
	static LinkedHashMap<String, CheckBox[]> chboxDos;
	static LinkedHashMap<String, CheckBox[]> chboxDont;
	@FXML
	GridPane gridpaneDiat, gridpaneYoga, gridpaneExersise;
	@FXML
	VBox mainVBox;

	public LifestyleView() {

		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("lifestyle.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);

		try {
			fxmlLoader.load();
		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		// init must run before addcomponent, which stores each category's checkboxes into the maps
		// init creates; tabOptional runs last so it removes fully built grids.
		init();
		addcomponent();
		setControl();
		tabOptional();
	}

	/**
	 * Codes 21, 22 and 23 in customize_tabAlist keep the diet, yoga and exercise grids. Each
	 * absent code removes its grid, and with none of the three present the whole view is hidden.
	 */
	private void tabOptional() {

		if (!StoreListUtil.customize_tabAlist.contains("21")) {
			mainVBox.getChildren().remove(gridpaneDiat);
		}

		if (!StoreListUtil.customize_tabAlist.contains("22")) {
			mainVBox.getChildren().remove(gridpaneYoga);
		}

		if (!StoreListUtil.customize_tabAlist.contains("23")) {
			mainVBox.getChildren().remove(gridpaneExersise);
		}

		if (!StoreListUtil.customize_tabAlist.contains("21") && !StoreListUtil.customize_tabAlist.contains("22")
				&& !StoreListUtil.customize_tabAlist.contains("23")) {

			setVisible(false);
		}

		// Disabled in every case, so the user cannot change the checkboxes here; the static
		// methods can still check them.
		mainVBox.setDisable(true);
	}

	private void init() {

		chboxDos = new LinkedHashMap<>();
		chboxDont = new LinkedHashMap<>();

	}

	private void setControl() {
	}

	private void addcomponent() {

		// Fixed category order. Each name must be a key of LocalStorage.alistLifeStyle, since its
		// entry is dereferenced directly, and a case in switchCases, or that category gets no
		// checkboxes.
		ArrayList<String> lifeStyleOrder = new ArrayList<>();

		lifeStyleOrder.add("Grain");
		lifeStyleOrder.add("Legume");
		lifeStyleOrder.add("Veg");
		lifeStyleOrder.add("Spices");
		lifeStyleOrder.add("Leafy veg");
		lifeStyleOrder.add("Oil");
		lifeStyleOrder.add("Fruits");
		lifeStyleOrder.add("Nuts and Dry fruits");
		lifeStyleOrder.add("Milk product");
		lifeStyleOrder.add("Others");
		lifeStyleOrder.add("Yoga");
		lifeStyleOrder.add("Fitness");

		for (int i = 0; i < lifeStyleOrder.size(); i++) {

			String key = lifeStyleOrder.get(i);
			Object temp = LocalStorage.alistLifeStyle.get(key).get("option_details");
			@SuppressWarnings("unchecked")
			ArrayList<HashMap<String, String>> options = (ArrayList<HashMap<String, String>>) temp;
			// spitArray returns do and don't names, ids and checked flags at slots 0/1, 2/3 and
			// 4/5; they are reordered here to match the switchCases parameters.
			String[] arry = spitArray(options, "option_name");
			String[] names = splitString(arry[0]);
			String[] Ids = splitString(arry[2]);
			String[] namesDont = splitString(arry[1]);
			String[] IdsDont = splitString(arry[3]);
			String[] checked = splitString(arry[4]);
			String[] checkedDont = splitString(arry[5]);
			switchCases(key, names, Ids, namesDont, IdsDont, checked, checkedDont);
		}

	}

	/**
	 * Covers the same twelve categories as addcomponent; one that failed to store is skipped
	 * silently.
	 */
	public void getSelectedItem() {
		getSelectedChechboxes("Grain");
		getSelectedChechboxes("Legume");
		getSelectedChechboxes("Veg");
		getSelectedChechboxes("Spices");
		getSelectedChechboxes("Leafy veg");
		getSelectedChechboxes("Oil");
		getSelectedChechboxes("Fruits");
		getSelectedChechboxes("Nuts and Dry fruits");
		getSelectedChechboxes("Milk product");
		getSelectedChechboxes("Others");
		getSelectedChechboxes("Yoga");
		getSelectedChechboxes("Fitness");

	}

	/**
	 * Any key outside the twelve categories falls through the switch and selects nothing.
	 */
	public static void selectChechboxes(String key, String[] doSelect, String[] dontSelect) {

		switch (key) {

		case "Grain":
			setSelectedChbx(key, doSelect, dontSelect);
			break;

		case "Legume":
			setSelectedChbx(key, doSelect, dontSelect);
			break;

		case "Veg":
			setSelectedChbx(key, doSelect, dontSelect);
			break;

		case "Spices":
			setSelectedChbx(key, doSelect, dontSelect);
			break;

		case "Leafy veg":
			setSelectedChbx(key, doSelect, dontSelect);
			break;

		case "Oil":
			setSelectedChbx(key, doSelect, dontSelect);
			break;
		case "Fruits":
			setSelectedChbx(key, doSelect, dontSelect);
			break;
		case "Nuts and Dry fruits":
			setSelectedChbx(key, doSelect, dontSelect);
			break;
		case "Milk product":
			setSelectedChbx(key, doSelect, dontSelect);
			break;
		case "Others":
			setSelectedChbx(key, doSelect, dontSelect);
			break;
		case "Yoga":
			setSelectedChbx(key, doSelect, dontSelect);
			break;
		case "Fitness":
			setSelectedChbx(key, doSelect, dontSelect);
			break;

		}

	}

	/**
	 * Joins the ids of checked boxes with commas, e.g. boxes 4 and 9 checked give "4,9," before
	 * StringUtil.stringLastCommaReomve. It stores the do ids at slot 2 and the don't ids at slot 3
	 * of the category's mapDataNadi array.
	 */
	static void getSelectedChechboxes(String key) {
		// Any exception inside, such as a category with no checkboxes or no mapDataNadi entry, is
		// caught and ignored, so the caller is not told the category was not stored.
		try {
			String dosSelected = "";
			String dontSelected = "";

			for (int i = 0; i < chboxDos.get(key).length; i++) {
				if (chboxDos.get(key)[i].isSelected()) {
					dosSelected = dosSelected + chboxDos.get(key)[i].getId() + ",";

				}
			}
			for (int i = 0; i < chboxDont.get(key).length; i++) {
				if (chboxDont.get(key)[i].isSelected()) {
					dontSelected = dontSelected + chboxDont.get(key)[i].getId() + ",";

				}
			}

			dosSelected = StringUtil.stringLastCommaReomve(dosSelected);
			dontSelected = StringUtil.stringLastCommaReomve(dontSelected);

			LocalStorage.mapDataNadi.get(key)[2] = dosSelected;
			LocalStorage.mapDataNadi.get(key)[3] = dontSelected;
		} catch (Exception e) {
		}
	}

	/**
	 * Only ever checks boxes whose id appears in the given arrays. Boxes already checked stay
	 * checked, so this adds to a selection rather than replacing it. Each id is compared with
	 * every box, so duplicate ids in the input do no harm.
	 */
	public static void setSelectedChbx(String key, String[] doSelect, String[] dontSelect) {

		for (int i = 0; i < chboxDos.get(key).length; i++) {
			for (int j = 0; j < doSelect.length; j++) {
				if (chboxDos.get(key)[i].getId().equals(doSelect[j])) {
					chboxDos.get(key)[i].setSelected(true);
				}

			}

		}

		for (int i = 0; i < chboxDont.get(key).length; i++) {
			for (int j = 0; j < dontSelect.length; j++) {

				if (chboxDont.get(key)[i].getId().equals(dontSelect[j])) {
					chboxDont.get(key)[i].setSelected(true);
				}

			}

		}

	}

	/**
	 * Maps a category to its do and don't FlowPanes (Oil uses fpOil and fpOilDont) and passes the
	 * current role id so addCheckBoxDOs can lock the panes.
	 */
	void switchCases(String key, String[] doNames, String[] doIds, String[] dontName, String[] dontIds, String[] selected,
			String[] selectedDont) {

		switch (key) {

		case "Grain":
			addCheckBoxDOs(key, fpGrainDos, fpGrainDonts, doNames, doIds, dontName, dontIds, selected,
					GetAndSet.getRoleID(), selectedDont);
			break;

		case "Legume":
			addCheckBoxDOs(key, fpLegumeDos, fpLegumeDonts, doNames, doIds, dontName, dontIds, selected,
					GetAndSet.getRoleID(), selectedDont);
			break;

		case "Veg":
			addCheckBoxDOs(key, fpVegDos, fpVegDonts, doNames, doIds, dontName, dontIds, selected,
					GetAndSet.getRoleID(), selectedDont);
			break;

		case "Spices":
			addCheckBoxDOs(key, fpSpicesDos, fpSpicesDont, doNames, doIds, dontName, dontIds, selected,
					GetAndSet.getRoleID(), selectedDont);
			break;

		case "Leafy veg":
			addCheckBoxDOs(key, fpLeafyVegDos, fpLeafyVegDont, doNames, doIds, dontName, dontIds, selected,
					GetAndSet.getRoleID(), selectedDont);
			break;

		case "Oil":
			addCheckBoxDOs(key, fpOil, fpOilDont, doNames, doIds, dontName, dontIds, selected, GetAndSet.getRoleID(),
					selectedDont);
			break;

		case "Fruits":
			addCheckBoxDOs(key, fpFruitsDos, fpFruitsDont, doNames, doIds, dontName, dontIds, selected,
					GetAndSet.getRoleID(), selectedDont);
			break;

		case "Nuts and Dry fruits":
			addCheckBoxDOs(key, fpNutsDos, fpNutsDont, doNames, doIds, dontName, dontIds, selected,
					GetAndSet.getRoleID(), selectedDont);
			break;

		case "Milk product":
			addCheckBoxDOs(key, fpMilkProductDos, fpMilkProductDont, doNames, doIds, dontName, dontIds, selected,
					GetAndSet.getRoleID(), selectedDont);
			break;

		case "Others":
			addCheckBoxDOs(key, fpOtherDos, fpOtherDont, doNames, doIds, dontName, dontIds, selected,
					GetAndSet.getRoleID(), selectedDont);
			break;

		case "Yoga":
			addCheckBoxDOs(key, fpYogaDos, fpYogaDont, doNames, doIds, dontName, dontIds, selected,
					GetAndSet.getRoleID(), selectedDont);
			break;

		case "Fitness":
			addCheckBoxDOs(key, fpFitnessDos, fpFitnessDont, doNames, doIds, dontName, dontIds, selected,
					GetAndSet.getRoleID(), selectedDont);
			break;

		}

	}

	void addCheckBoxDOs(String key, FlowPane flowPaneDo, FlowPane flowPaneDont, String[] doNames, String[] doIds,
			String[] dontName, String[] dontIds, String[] doSelected, int roleID, String[] selectedDont) {
		// Names, ids and checked flags of each group are read by the same index, so their arrays
		// must have equal lengths; spitArray builds them by appending one entry per option to
		// each.
		CheckBox[] chboxDo = new CheckBox[doNames.length];
		CheckBox[] chboxDnt = new CheckBox[dontIds.length];

		for (int i = 0; i < doNames.length; i++) {

			chboxDo[i] = new CheckBox(doNames[i]);
			chboxDo[i].setId(doIds[i]);

			// A flag of "1" checks the box; any other value leaves it unchecked.
			if (doSelected[i].equals("1")) {
				chboxDo[i].setSelected(true); // set checkbox checked based on records
			}

			flowPaneDo.getChildren().add(chboxDo[i]);
		}

		for (int i = 0; i < dontIds.length; i++) {

			chboxDnt[i] = new CheckBox(dontName[i]);
			chboxDnt[i].setId(dontIds[i]);
			flowPaneDont.getChildren().add(chboxDnt[i]);

			if (selectedDont[i].equals("1")) {
				chboxDnt[i].setSelected(true); // set checkbox checked based on records
			}
		}

		chboxDos.put(key, chboxDo);
		chboxDont.put(key, chboxDnt);

		// For role 3 both panes are disabled, so those checkboxes cannot be changed.
		if (roleID == 3) {
			flowPaneDo.setDisable(true);
			flowPaneDont.setDisable(true);
		}

	}

	String[] splitString(String input) {

		// String.split on an empty string returns one empty element, so the empty case is handled
		// separately to give zero items instead of one blank checkbox.
		return input.isEmpty() ? new String[0] : input.split(",");
	}

	/**
	 * Sorts options into a do group (default_val "1") and a don't group, joining each group's
	 * names under the given key, its ids and its checked flags with commas in option order.
	 * Example: A (id 3, default 1, checked 1) and B (id 5, default 0, checked 0) yield "A,", "B,",
	 * "3,", "5,", "1,", "0," at slots 0 to 5, before the trailing-comma call.
	 */
	String[] spitArray(ArrayList<HashMap<String, String>> options, String key) {

		String doNames = "";
		String doIds = "";
		String doChecked = "";

		String dontNames = "";
		String dontIds = "";
		String dontChecked = "";

		String[] arry = new String[6];

		for (int j = 0; j < options.size(); j++) {

			// Every option needs default_val and checked entries, since both are compared with
			// equals directly.
			if (options.get(j).get("default_val").equals("1")) {

				doNames = doNames + options.get(j).get(key) + ",";
				doIds = doIds + options.get(j).get("id") + ",";

				if (options.get(j).get("checked").equals("1")) {
					doChecked = doChecked + options.get(j).get("checked") + ",";
				} else {
					doChecked = doChecked + options.get(j).get("checked") + ",";
				}

			} else {

				dontNames = dontNames + options.get(j).get(key) + ",";
				dontIds = dontIds + options.get(j).get("id") + ",";

				if (options.get(j).get("checked").equals("1")) {
					dontChecked = dontChecked + options.get(j).get("checked") + ",";
				} else {
					dontChecked = dontChecked + options.get(j).get("checked") + ",";
				}

			}
		}

		arry[0] = StringUtil.stringLastCommaReomve(doNames);
		arry[1] = StringUtil.stringLastCommaReomve(dontNames);
		arry[2] = StringUtil.stringLastCommaReomve(doIds);
		arry[3] = StringUtil.stringLastCommaReomve(dontIds);
		arry[4] = StringUtil.stringLastCommaReomve(doChecked);
		arry[5] = StringUtil.stringLastCommaReomve(dontChecked);

		return arry;

	}

}
