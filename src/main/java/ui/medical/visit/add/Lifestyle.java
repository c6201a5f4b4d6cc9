/*
 * Builds a JavaFX diet and lifestyle form from FXML, filling FlowPanes with "do" and "don't" check
 * boxes for each category (Grain, Legume, Oil and so on) from the option lists in
 * LocalStorage.alistLifeStyle. The constructor loads the layout for the report version, creates
 * the check boxes, removes grids whose tab ids are not enabled, and sets localized label text.
 * Boxes are kept per category in the static maps chboxDos and chboxDont. The static methods that
 * tick boxes from saved ids, or read ticked ids back, therefore act on the most recently built
 * instance. Read-back goes either into LocalStorage.mapDataNadi or, on the JSON path, into
 * StoreListUtil.prakrutiDietSave.
 */
package ui.medical.visit.add;

import dev.ReadJsonFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;

import org.json.JSONException;
import org.json.JSONObject;

import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.utility1.FileUtil;
import util.utility1.StringUtil;

public class Lifestyle extends BorderPane {
	@FXML
	Label grain;
	@FXML
	Label legume;
	@FXML
	Label veg;
	@FXML
	Label spices;
	@FXML
	Label leafy_veg;
	@FXML
	Label oil;
	@FXML
	Label fruits;
	@FXML
	Label nuts_and_dry_fruits;
	@FXML
	Label milk_product;
	@FXML
	Label yoga;
	@FXML
	Label fitness;
	
	@FXML
	Label recipe;
	@FXML
	Label non_veg;
	
	@FXML
	Label others;
	
	/**
	 * FXMLLoader injects these by fx:id. switchCases pairs each category with its do and don't
	 * pane; for example Oil uses fpOil/fpOilDont and Non-veg uses fpNvegDo/fpNvegDont.
	 */
	@FXML
	private FlowPane fpGrainDos,fpGrainDonts,fpLegumeDos,fpLegumeDonts,fpVegDos,fpVegDonts,fpSpicesDos,fpSpicesDont,
	fpLeafyVegDos,fpLeafyVegDont,fpFruitsDos,fpNutsDont,fpMilkProductDos,fpMilkProductDont, fpOtherDos,fpYogaDos,
	fpOtherDont,fpYogaDont,fpFitnessDont,fpOil,fpOilDont,fpRecipeDos,fpRecipeDont,fpFitnessDos,fpFruitsDont;
	@FXML
	private FlowPane fpNvegDont,fpNvegDo,fpNutsDos;
	
	/**
	 * Maps a category key to its do check boxes in creation order. Because the map is static and
	 * init replaces it on every construction, only the newest form's boxes are reachable.
	 */
	static LinkedHashMap<String, CheckBox[]> chboxDos;
	/**
	 * Same as chboxDos for the don't boxes; keys are added together with chboxDos in
	 * addCheckBoxDOs.
	 */
	static LinkedHashMap<String, CheckBox[]> chboxDont;
	
	@FXML
	GridPane gridpaneDiat;
	@FXML
	GridPane gridpaneYoga;
	@FXML
	GridPane gridpaneExersise;
	@FXML
	VBox mainVBox;
	
	public void selectDietByV2Version() {
		// Each key of prakrutiDietNadi maps to an object whose "dos" and "donts" are comma-joined
		// id lists. Each list is split and handed to selectChechboxes. A JSONException on one key
		// is caught so the remaining keys are still processed.
		Iterator<?> keys = StoreListUtil.prakrutiDietNadi.keys();
		while( keys.hasNext() ) {
		    String key = (String)keys.next();
		    key=key.trim();
		    try {
				selectChechboxes(key, StoreListUtil.prakrutiDietNadi.getJSONObject(key).getString("dos").split(","), StoreListUtil.prakrutiDietNadi.getJSONObject(key).getString("donts").split(","));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	public void getDataForV2() {
		// A fresh object replaces any earlier save, so categories no longer in prakrutiDietNadi do
		// not carry over between calls.
		StoreListUtil.prakrutiDietSave=new JSONObject();
		Iterator<?> keys = StoreListUtil.prakrutiDietNadi.keys();
		while( keys.hasNext() ) {
		    String key = (String)keys.next();
		    try {
		    	StoreListUtil.prakrutiDietSave.put(key, getSelectedChechboxes1(key));
		    	
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
	/**
	 * Returns {id, lbl, dos, donts} for one category. For example, ticked do boxes with ids 4 and
	 * 7 build "4,7," before the result goes through stringLastCommaReomve.
	 */
	JSONObject getSelectedChechboxes1(String key) {
		JSONObject selection=new JSONObject();
		String dosSelected="";
		String dontSelected="";
	// Collecting and building are in separate try blocks. If the key has no boxes, the null map
	// lookup is caught here, and the object is still built below with empty selections.
	try {
			
			for(int i=0;i<chboxDos.get(key).length;i++) {
				if(chboxDos.get(key)[i].isSelected()) {
					dosSelected+=chboxDos.get(key)[i].getId()+",";
				}
			}
			for(int i=0;i<chboxDont.get(key).length;i++) {
				if(chboxDont.get(key)[i].isSelected()) {
					dontSelected+=chboxDont.get(key)[i].getId()+",";
				}
			}
	}
	catch (Exception e) {
		e.printStackTrace();
	}
	try {
	dosSelected=StringUtil.stringLastCommaReomve(dosSelected);
	dontSelected=StringUtil.stringLastCommaReomve(dontSelected);
	
	// The category id is taken from the same alistLifeStyle entry that the boxes were built from.
	selection.put("id",LocalStorage.alistLifeStyle.get(key).get("id"));
	selection.put("lbl", key);
	selection.put("dos", dosSelected);
	selection.put("donts", dontSelected);
	}catch (Exception e) {
		e.printStackTrace();
	}
	return selection;
	}
	
	public Lifestyle() {
		FXMLLoader fxmlLoader;
		// Versions "v2" and "v1.1" use the V2 layout; any other value uses the base layout.
		// addcomponent makes the same choice to decide between Recipe/Non-veg and Others.
		if(GetAndSet.getNt_report_version_doc().equals("v2") || GetAndSet.getNt_report_version_doc().equals("v1.1")) {
			fxmlLoader=new FXMLLoader(getClass().getResource("lifestyleV2.fxml"));
		}else {
			fxmlLoader = new FXMLLoader(getClass().getResource("lifestyle.fxml"));
		}
		// Makes this BorderPane the loaded root and the target of the @FXML injections, so the
		// pane fields are set before the steps below.
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		// The order matters. init must create the maps before addcomponent stores boxes in them,
		// and both need the panes injected by load. If load fails, the later steps hit null panes.
		init();
		addcomponent();
		setControl();
		tabOptional();
		setLableTextByLan();
	}
	private void setLableTextByLan() {
		// Label texts come from the "diet_and_lifestyle_page" section of the language file. One
		// try covers all setText calls, so a missing key stops every label after it.
		JSONObject lan=new ReadJsonFile().ntReportLangauge(GetAndSet.getLanguage_code_2());
		try {
			lan=lan.getJSONObject("diet_and_lifestyle_page");
			grain.setText(lan.getString("grain"));
			legume.setText(lan.getString("legume"));
			veg.setText(lan.getString("veg")); 
			spices.setText(lan.getString("spices"));
			leafy_veg.setText(lan.getString("leafy_veg"));
			oil.setText(lan.getString("oil"));
			fruits.setText(lan.getString("fruits"));
			nuts_and_dry_fruits.setText(lan.getString("nuts_and_dry_fruits"));
			milk_product.setText(lan.getString("milk_product"));
			yoga.setText(lan.getString("yoga"));
			fitness.setText(lan.getString("fitness"));
			// Recipe and non-veg labels are set only for "v2", and the others label only for "v1".
			if(GetAndSet.getNt_report_version_doc().equals("v2")) {
				recipe.setText(lan.getString("recipe"));
				non_veg.setText(lan.getString("non_veg"));
			}
		if(GetAndSet.getNt_report_version_doc().equals("v1")) {
				others.setText(lan.getString("others"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
	}
	private void tabOptional() {
		// A grid is removed when its tab id is not in customize_tabAlist: "21" for diet, "22" for
		// yoga, "23" for exercise.
		if(!StoreListUtil.customize_tabAlist.contains("21")) {
			mainVBox.getChildren().remove(gridpaneDiat);
		}
		if(!StoreListUtil.customize_tabAlist.contains("22")) {
			mainVBox.getChildren().remove(gridpaneYoga);
		}
		if(!StoreListUtil.customize_tabAlist.contains("23")) {
			mainVBox.getChildren().remove(gridpaneExersise);
		}
		
	}
	private void init() {
		chboxDos=new LinkedHashMap<>();
		chboxDont=new LinkedHashMap<>();
	}
	private void setControl() {
		
	}
	private void addcomponent() {
		// Fixes the build order. Because the maps are LinkedHashMaps, this is also their iteration
		// order.
		ArrayList<String> lifeStyleOrder=new ArrayList<>();
		lifeStyleOrder.add("Grain");
		lifeStyleOrder.add("Legume");
		lifeStyleOrder.add("Veg");
		lifeStyleOrder.add("Spices");
		lifeStyleOrder.add("Leafy veg");
		lifeStyleOrder.add("Oil");
		lifeStyleOrder.add("Fruits");
		lifeStyleOrder.add("Nuts and Dry fruits");
		lifeStyleOrder.add("Milk product");
		lifeStyleOrder.add("Yoga");
		lifeStyleOrder.add("Fitness");
		if(GetAndSet.getNt_report_version_doc().equals("v2") || GetAndSet.getNt_report_version_doc().equals("v1.1")) {
			lifeStyleOrder.add("Recipe");
			lifeStyleOrder.add("Non-veg");
		}else {
			lifeStyleOrder.add("Others");
		}
		
		for(int i=0;i<lifeStyleOrder.size();i++) {
			String key=lifeStyleOrder.get(i);
			// The unchecked cast expects a list of maps carrying "default_val", "checked", "id"
			// and the name key.
			Object optionDetails = LocalStorage.alistLifeStyle.get(key).get("option_details");
			ArrayList<HashMap<String,String>> optionList = (ArrayList<HashMap<String, String>>)optionDetails;
			
			//0 do names, 1 dont names, 2 do ids, 3 dont ids, 4 checked flags
			String[] arry=spitArray(optionList,"option_name");
			String[] names=splitString(arry[0]),Ids=splitString(arry[2]),namesDont=splitString(arry[1]),
					 IdsDont=splitString(arry[3]),checked=splitString(arry[4]);
			switchCases(key, names, Ids, namesDont, IdsDont, checked);
		}
	
	}
	/**
	 * Writes the ticked ids of every category active for this version into
	 * LocalStorage.mapDataNadi.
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
		getSelectedChechboxes("Yoga");
		getSelectedChechboxes("Fitness");
		if(GetAndSet.getNt_report_version_doc().equals("v2") || GetAndSet.getNt_report_version_doc().equals("v1.1")) {
			getSelectedChechboxes("Recipe");
			getSelectedChechboxes("Non-veg");
		}
		if(GetAndSet.getNt_report_version_doc().equals("v1")) getSelectedChechboxes("Others");
	}
	//selects the check boxes of the given category whose ids are listed
	public static void selectChechboxes(String key,String[] doSelect,String[] dontSelect) {
		 // There is no default case, so unknown keys are ignored. Recipe, Non-veg and Others are
		 // forwarded only for the versions that built their boxes; otherwise chboxDos has no entry
		 // for them.
		 switch (key) {
			case "Grain": 
			setSelectedChbx(key, doSelect, dontSelect);
				break;
			case "Legume":setSelectedChbx(key, doSelect, dontSelect);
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
		
		case "Yoga": 
			setSelectedChbx(key, doSelect, dontSelect);
				break;
				
		case "Fitness": 
			setSelectedChbx(key, doSelect, dontSelect);
				break; 
		case "Recipe": 
			if(GetAndSet.getNt_report_version_doc().equals("v2") || GetAndSet.getNt_report_version_doc().equals("v1.1")) {
				setSelectedChbx(key, doSelect, dontSelect);
			}
				break;
		case "Non-veg": 
			if(GetAndSet.getNt_report_version_doc().equals("v2") || GetAndSet.getNt_report_version_doc().equals("v1.1")) {
				setSelectedChbx(key, doSelect, dontSelect);
			}
				break;
		case "Others":
			if(GetAndSet.getNt_report_version_doc().equals("v1")) {
				setSelectedChbx(key, doSelect, dontSelect);
			}
				break;
		}
		
	}
	//set the data in map
	static void getSelectedChechboxes(String key) {
		// For example, ticked do ids 2 and 9 with no ticked don'ts give "2,9," and "" before
		// stringLastCommaReomve. Any exception, such as a missing map entry, is printed and
		// nothing is stored.
		try {
			
			String dosSelected="";
			String dontSelected="";
			for(int i=0;i<chboxDos.get(key).length;i++) {
				if(chboxDos.get(key)[i].isSelected())
				dosSelected+=chboxDos.get(key)[i].getId()+",";
			}
			for(int i=0;i<chboxDont.get(key).length;i++) {
				if(chboxDont.get(key)[i].isSelected())
				dontSelected+=chboxDont.get(key)[i].getId()+",";
			}
			dosSelected=StringUtil.stringLastCommaReomve(dosSelected);
			dontSelected=StringUtil.stringLastCommaReomve(dontSelected);
			// Slot 2 of the category's array holds the do ids and slot 3 the don't ids.
			LocalStorage.mapDataNadi.get(key)[2]=dosSelected;
			LocalStorage.mapDataNadi.get(key)[3]=dontSelected;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	public static void setSelectedChbx(String key,String[] doSelect,String[] dontSelect) {
		// Each box is compared with every requested id, costing boxes × ids comparisons. Boxes are
		// only ever set to selected, never cleared, so earlier ticks remain.
		for(int i=0;i<chboxDos.get(key).length;i++) {
			for(int j=0;j<doSelect.length;j++) {
				if(chboxDos.get(key)[i].getId().equals(doSelect[j])) {
					chboxDos.get(key)[i].setSelected(true);
				}
			}
		}
		for(int i=0;i<chboxDont.get(key).length;i++) {
			for(int j=0;j<dontSelect.length;j++) {
				if(chboxDont.get(key)[i].getId().equals(dontSelect[j])) {
					chboxDont.get(key)[i].setSelected(true);
				}
			}
		}
	}
	//it is genrate cbox and tage name and ids where time of page load time.
	void switchCases(String key,String[] doNames,String[] doIds,String[] dontName,String[] dontIds,String[] selected) {
		// Each active category gets its own pane pair and the current role id. Recipe, Non-veg and
		// Others build boxes only for their versions, matching selectChechboxes.
		switch (key) {
	case "Grain":addCheckBoxDOs(key, fpGrainDos, fpGrainDonts, doNames, doIds, dontName, dontIds,selected ,GetAndSet.getRoleID());
		
			break;
		case "Legume":addCheckBoxDOs(key, fpLegumeDos, fpLegumeDonts, doNames, doIds, dontName, dontIds,selected ,GetAndSet.getRoleID());
		
			break;
			
	 	case "Veg": addCheckBoxDOs(key, fpVegDos, fpVegDonts, doNames, doIds, dontName, dontIds,selected ,GetAndSet.getRoleID());
	
			break;
	case "Spices": addCheckBoxDOs(key, fpSpicesDos, fpSpicesDont, doNames, doIds, dontName, dontIds,selected ,GetAndSet.getRoleID());
	
			break;
	case "Leafy veg": addCheckBoxDOs(key, fpLeafyVegDos, fpLeafyVegDont, doNames, doIds, dontName, dontIds,selected ,GetAndSet.getRoleID());
	
			break;
	case "Oil": addCheckBoxDOs(key, fpOil, fpOilDont, doNames, doIds, dontName, dontIds,selected ,GetAndSet.getRoleID());
	
			break;
	case "Fruits":addCheckBoxDOs(key, fpFruitsDos, fpFruitsDont, doNames, doIds, dontName, dontIds,selected ,GetAndSet.getRoleID());
	
			break;
	case "Nuts and Dry fruits": addCheckBoxDOs(key, fpNutsDos, fpNutsDont, doNames, doIds, dontName, dontIds,selected,GetAndSet.getRoleID());
	
			break; 
			
	case "Milk product": addCheckBoxDOs(key, fpMilkProductDos, fpMilkProductDont, doNames, doIds, dontName, dontIds,selected ,GetAndSet.getRoleID());
	
			break;
	
	case "Yoga": addCheckBoxDOs(key, fpYogaDos, fpYogaDont, doNames, doIds, dontName, dontIds,selected ,GetAndSet.getRoleID());
	
			break;
			
	case "Fitness": addCheckBoxDOs(key, fpFitnessDos, fpFitnessDont, doNames, doIds, dontName, dontIds,selected ,GetAndSet.getRoleID());
	
			break;
	case "Recipe": 
		if(GetAndSet.getNt_report_version_doc().equals("v2") || GetAndSet.getNt_report_version_doc().equals("v1.1")) {
			addCheckBoxDOs(key, fpRecipeDos, fpRecipeDont, doNames, doIds, dontName, dontIds,selected ,GetAndSet.getRoleID());
		}	
		break;
	case "Non-veg": 
		if(GetAndSet.getNt_report_version_doc().equals("v2") || GetAndSet.getNt_report_version_doc().equals("v1.1")) {
			addCheckBoxDOs(key, fpNvegDo, fpNvegDont, doNames, doIds, dontName, dontIds,selected ,GetAndSet.getRoleID());
		}	
		break;
	case "Others": 
		if(GetAndSet.getNt_report_version_doc().equals("v1")) {
			addCheckBoxDOs(key, fpOtherDos, fpOtherDont, doNames, doIds, dontName, dontIds,selected ,GetAndSet.getRoleID());
		}	
		break;
	
		}
	}
	void addCheckBoxDOs(String key,FlowPane flowPaneDo,FlowPane flowPaneDont,String[] doNames,String[] doIds,String[] dontName,String[] dontIds,String[] doSelected,int roleID) {
		// Array sizes follow the id lists; index i pairs the name at i with the id at i, so both
		// lists must have the same length.
		CheckBox[] chboxDo=new CheckBox[doIds.length];
		CheckBox[] chboxDnt=new CheckBox[dontIds.length];
		for(int i=0;i<doIds.length;i++) {
			chboxDo[i]=new CheckBox(doNames[i]);
			chboxDo[i].setId(doIds[i]);
			flowPaneDo.getChildren().add(chboxDo[i]);
		}
		for(int i=0;i<dontIds.length;i++) {
			chboxDnt[i]=new CheckBox(dontName[i]);
			chboxDnt[i].setId(dontIds[i]);
			flowPaneDont.getChildren().add(chboxDnt[i]);
			// "".split(",") yields one empty string, so a category with no don't options still
			// gets one box. A box with an empty name is kept but hidden.
			if(dontName[i].isEmpty()) {
				chboxDnt[i].setVisible(false);
			}
		}
		chboxDos.put(key, chboxDo);
		chboxDont.put(key, chboxDnt);
		// For role id 3 both panes are disabled, so the boxes are shown but cannot be changed.
		if (roleID==3) {
			flowPaneDo.setDisable(true);flowPaneDont.setDisable(true);
		}
	}
	String[] splitString(String input) {
		// split drops trailing empty strings, but an empty input returns a one-element array
		// holding "".
		return input.split(",");
	}
	String[] spitArray(ArrayList<HashMap<String,String>> options,String key) {
		// Options with default_val "1" go to the do group; any other value goes to the don't
		// group. A missing default_val or checked throws a NullPointerException. Names, ids and
		// checked flags are collected in option order.
		String doNames="",doIds="",doChecked="",dontNames="",dontIds="";
		String dontChecked="";
		String[] arry=new String[6];
		for(int j=0;j<options.size();j++) {

			if(options.get(j).get("default_val").equals("1")) {
				doNames+=options.get(j).get(key)+",";
				doIds+=options.get(j).get("id")+",";
				if(options.get(j).get("checked").equals("1") ) doChecked+=options.get(j).get("checked")+",";
				else doChecked+=options.get(j).get("checked")+",";
			}else {
			dontNames+=options.get(j).get(key)+",";
			dontIds+=options.get(j).get("id")+",";
			if(options.get(j).get("checked").equals("1") ) doChecked+=options.get(j).get("checked")+",";
			else doChecked+=options.get(j).get("checked")+",";
			
		}
	}
		// Slot layout: 0 do names, 1 don't names, 2 do ids, 3 don't ids, 4 and 5 checked flags.
		arry[0]=StringUtil.stringLastCommaReomve(doNames);
		arry[1]=StringUtil.stringLastCommaReomve(dontNames);
		arry[2]=StringUtil.stringLastCommaReomve(doIds);
		arry[3]=StringUtil.stringLastCommaReomve(dontIds);
		arry[4]=StringUtil.stringLastCommaReomve(doChecked);
		arry[5]=StringUtil.stringLastCommaReomve(dontChecked);
		return arry;
		
	}
	public void intTab(TabpaneVisitController tabpaneVisitController) {
		
	}
}
