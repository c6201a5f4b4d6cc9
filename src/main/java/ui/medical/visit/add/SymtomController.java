/*
 * Builds a symptom-entry form from the rows in LocalStorage.alistSymtom and reads what the user
 * entered back as maps keyed by symptom id. The constructor loads Symtom.fxml with this object as
 * both root and controller, then fills gridpaneSymtom with one grid row per symptom: a label in
 * column 0 and, by symptom type, a text field, a radio-button group or a MultichoiseSymtom in
 * column 1. The controls sit in row-indexed arrays and maps that getDataForDll, getUiData and
 * checkValidation later walk with the same indices, so the symptom list must keep its size and
 * order between construction and those calls.
 */
package ui.medical.visit.add;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;
import javafx.scene.text.TextFlow;

import util.collection.LocalStorage;
import util.utility1.DropDownModel;
import util.utility1.FileUtil;

import validation.AlertUtil;
import validation.InputValidation;

public class SymtomController<FXMLController> extends BorderPane
{

	@javafx.fxml.FXML
	private BorderPane borderpaneAddClinic;
	@javafx.fxml.FXML
	private BorderPane innerBorderPane;
	@javafx.fxml.FXML
	private HBox hboxAddClinic;
	@javafx.fxml.FXML
	private Button btnAddNewClinci;
	@javafx.fxml.FXML
	private BorderPane borderPaneSymtom;
	@javafx.fxml.FXML
	private GridPane gridpaneSymtom;
	@javafx.fxml.FXML
	private HBox topPaneSymtom;
	@javafx.fxml.FXML
	private Label lblSymtom;

	/**
	 * Indexed by symptom row. A field is created for every row, but only number and textarea rows
	 * place it in the grid.
	 */
	TextField textNumber[];
	/**
	 * Keyed by row index i, not by symptom id, so readers look it up with the same loop index.
	 */
	HashMap<Integer, MultichoiseSymtom> multichoiseMap;
	ComboBox<DropDownModel> tempbox[];
	ObservableList<DropDownModel> tempObserList;
	TextFlow textFlow;
	String imagename;
	Image image;
	/**
	 * Keyed by symptom id. Holds the toggle group of each dropdown row, and is passed to
	 * MultichoiseSymtom for mcoption rows.
	 */
	LinkedHashMap<String, ToggleGroup> listToggleGroup;
	/**
	 * Option id to display name, shared by every radio row, so an id repeated in two symptoms
	 * keeps the name written last.
	 */
	LinkedHashMap<String, String> optionNames = new LinkedHashMap<>();
	/**
	 * Holds the drop_val of the most recently built choice row.
	 */
	Object objectArray;

	public SymtomController()
	{
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("Symtom.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);

		try
		{
			fxmlLoader.load();
		}
		catch (IOException exception)
		{
			exception.printStackTrace();
			FileUtil.printErrorLog(exception);
		}

		// Runs after load so the FXML-injected gridpaneSymtom is in place. An IOException from
		// load is only logged, and construction still continues.
		addcomponent();
		setControl();
	}

	private void setControl()
	{
	}

	void addcomponent()
	{
		// Rebuilt on each call, and sized from the current symptom count, so the arrays line up
		// one-to-one with alistSymtom rows.
		listToggleGroup = new LinkedHashMap<>();
		textNumber = new TextField[LocalStorage.alistSymtom.size()];
		tempbox = new ComboBox[LocalStorage.alistSymtom.size()];
		multichoiseMap = new HashMap<>();
		for (int i = 0; i < LocalStorage.alistSymtom.size(); i++)
		{
			try
			{
				// Three leading spaces pad the symptom name away from its icon graphic.
				Label tempLabel = new Label("   " + LocalStorage.alistSymtom.get(i).get("symptom_name"));
				Label lblColon = new Label("  :  ");
				String symptomValue = LocalStorage.alistSymtom.get(i).get("symptom_value");
				// A row with no stored value starts with an empty field instead of a null text.
				if (symptomValue == null || symptomValue.equals(null))
				{
					symptomValue = "";
				}
				textNumber[i] = new TextField(symptomValue);
				imagename = "/IconImage/" + LocalStorage.alistSymtom.get(i).get("icon_name");
				// Loads the icon scaled into 30x30 with its ratio kept. When the resource is
				// missing the image is null and the ImageView shows nothing.
				image = getClass().getResource(imagename) == null ? null : new Image(getClass().getResourceAsStream(imagename), 30, 30, true, true);
				tempLabel.setGraphic(new ImageView(image));
				Label lblAsterisk;
				String id = LocalStorage.alistSymtom.get(i).get("symptom_id");
				String idCompalsary = LocalStorage.alistSymtom.get(i).get("is_compulsory");
				// A type that matches no case adds no control for that row. A null type throws and
				// is caught at the row's catch, so later rows are still built.
				switch (LocalStorage.alistSymtom.get(i).get("symptom_type"))
				{
					case "number":
						// Only compulsory number rows get the red asterisk and the numeric key
						// filter from InputValidation; optional number fields accept any typed
						// key.
						if (idCompalsary.equals("1"))
						{
							lblAsterisk = new Label("*");
							lblAsterisk.setTextFill(Color.web("#FF0000"));
							textFlow = new TextFlow(tempLabel, lblAsterisk, lblColon);
							textNumber[i].addEventFilter(KeyEvent.KEY_TYPED, new InputValidation().onlyNumberInput(5));
						}
						else
						{
							textFlow = new TextFlow(tempLabel, lblColon);
						}
						textNumber[i].setPrefWidth(50);
						textNumber[i].setMaxWidth(400);
						gridpaneSymtom.add(textFlow, 0, i);
						gridpaneSymtom.add(textNumber[i], 1, i);
						break;
					case "textarea":

						if (idCompalsary.equals("1"))
						{
							lblAsterisk = new Label("*");
							lblAsterisk.setTextFill(Color.web("#FF0000"));
							textFlow = new TextFlow(tempLabel, lblAsterisk, lblColon);
						}
						else
						{
							textFlow = new TextFlow(tempLabel, lblColon);

						}
						textNumber[i].setPrefWidth(50);
						textNumber[i].setMaxWidth(400);
						gridpaneSymtom.add(textFlow, 0, i);
						gridpaneSymtom.add(textNumber[i], 1, i);
						break;
					// Dropdown symptoms are shown as a radio group, with symptom_value used as the
					// id of the option to preselect.
					case "dropdown":
					{
						String selectID = LocalStorage.alistSymtom.get(i).get("symptom_value");
						textFlow = new TextFlow(tempLabel, lblColon);
						objectArray = LocalStorage.alistSymtom.get(i).get("drop_val");
						HBox box = new HBox(textFlow);
						box.setAlignment(Pos.CENTER_LEFT);
						gridpaneSymtom.add(box, 0, i);
						gridpaneSymtom.add(addSymtomRadioBtn(listToggleGroup, objectArray, selectID, id), 1, i);
						break;
					}
					case "mcoption":
					{
						// Unlike the dropdown case, the id passed as the preselection argument is
						// the symptom id, and the stored value is passed separately.
						String selectID = LocalStorage.alistSymtom.get(i).get("symptom_id");
						String selectVal = LocalStorage.alistSymtom.get(i).get("symptom_value");
						textFlow = new TextFlow(tempLabel, lblColon);
						objectArray = LocalStorage.alistSymtom.get(i).get("drop_val");
						HBox box = new HBox(textFlow);
						box.setAlignment(Pos.CENTER_LEFT);
						gridpaneSymtom.add(box, 0, i);
						// Stored under the row index so getDataForDll and getUiData can reach this
						// row's selections.
						multichoiseMap.put(i, new MultichoiseSymtom());
						gridpaneSymtom.add(multichoiseMap.get(i)
								.addSymtomRadioBtn(listToggleGroup, objectArray, selectID, id, selectVal), 1, i);
						break;
					}
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				FileUtil.printErrorLog(ex);
			}
		}
	}

	/**
	 * Selects the given item, or the first item when value is null.
	 */
	public void setOnCombobox(ComboBox<String> cmbx, String value)
	{
		if (value != null)
		{
			cmbx.getSelectionModel().select(value);
		}
		else
		{
			cmbx.getSelectionModel().selectFirst();
		}
	}

	@SuppressWarnings("empty-statement")
	public void setDrowpdown(Object dropVal, String selectedId, ComboBox<DropDownModel> cmbx,
			ObservableList<DropDownModel> obsrblList)
	{
		// The list argument is replaced by a fresh local list, so the caller's list is never
		// filled.
		obsrblList = FXCollections.observableArrayList();
		HashMap<String, String> dropMap = (HashMap<String, String>)dropVal;
		Object optionObject = dropMap.get("option_information");
		ArrayList<HashMap<String, String>> optionList = (ArrayList<HashMap<String, String>>)optionObject;
		int sizeList = optionList.size();
		if (sizeList > 0)
		{
			for (int j = 0; j < sizeList; j++)
			{
				String name = optionList.get(j).get("item_name").trim();
				String id = optionList.get(j).get("id");
				obsrblList.add(new DropDownModel(name, id));
				// With a preselected id, only the option whose id matches is set as the value.
				if (selectedId != null && !selectedId.equals(null))
				{
					if (selectedId.equals(id))
					{
						cmbx.setValue(new DropDownModel(name, id));
					}
				}
				else
				{
					// With no preselected id, the first option becomes the value and selectedId
					// turns empty, so later iterations take the matching branch and set nothing
					// more. Example: options with ids 4 and 7 and a null id leave option 4
					// selected.
					selectedId = "";
					cmbx.setValue(new DropDownModel(optionList.get(0).get("item_name"), optionList.get(0).get("id")));
				}
				// Items are set on each iteration, so the box ends up holding the full list.
				cmbx.setItems(obsrblList);
			}
		}
		else
		{
			// An empty option list leaves the items unchanged and only selects the first existing
			// item.
			cmbx.getSelectionModel().selectFirst();
		}
	}

	/**
	 * Makes one radio button per entry in drop_val's option_information, all in a new ToggleGroup,
	 * with each option id kept as the button's user data for getSelectedID.
	 */
	FlowPane addSymtomRadioBtn(LinkedHashMap<String, ToggleGroup> listToggleGroup, Object dropVal, String selectedID,
			String symtomId)

	{
		FlowPane flowpane = new FlowPane();
		ToggleGroup group = new ToggleGroup();
		flowpane.setPadding(new Insets(20, 10, 10, 20)); // top - right - bottom - left
		flowpane.setVgap(8);
		flowpane.setHgap(8);
		HashMap<String, String> dropMap = (HashMap<String, String>)dropVal;
		Object optionObject = dropMap.get("option_information");
		ArrayList<HashMap<String, String>> optionList = (ArrayList<HashMap<String, String>>)optionObject;
		RadioButton rb1[];
		int sizeList = optionList.size();
		rb1 = new RadioButton[sizeList];
		if (sizeList > 0)
		{
			for (int j = 0; j < sizeList; j++)
			{
				String name = optionList.get(j).get("item_name").trim();
				String id = optionList.get(j).get("id");
				rb1[j] = new RadioButton(name);
				optionNames.put(id, name);
				rb1[j].setToggleGroup(group);
				rb1[j].setUserData(id);
				flowpane.getChildren().add(rb1[j]);
				// A "--Select--" option relabels the first button of the row as None and selects
				// it, giving the group a default choice.
				if (name.equals("--Select--"))
				{
					name = "None";
					rb1[0].setText(name);
					rb1[0].setSelected(true);
				}
				// This runs after the default above, so a matching id replaces None within the
				// same toggle group. Example: options "--Select--" (id 1) and "Mild" (id 2) with
				// selectedID "2" end with Mild selected.
				if (selectedID != null && !selectedID.equals(null))
				{
					if (id.equals(selectedID))
						rb1[j].setSelected(true);
				}
				else
				{
					selectedID = "";
				}
			}
		}
		// Registering the group under the symptom id is what lets getSelectedID find this row
		// later.
		listToggleGroup.put(symtomId, group);
		flowpane.setStyle("-fx-border-color: #e2e2e2;");
		return flowpane;
	}

	/**
	 * Collects the entered symptom values keyed by symptom id; multiple-choice
	 * symptoms contribute their selected names.
	 *
	 * @return
	 */
	public HashMap<String, String> getDataForDll()
	{
		// Empty text fields and unanswered choices are left out, so the map holds only the
		// symptoms the user filled in.
		HashMap<String, String> map = new HashMap<>();
		for (int i = 0; i < LocalStorage.alistSymtom.size(); i++)
		{
			String txtName = "";
			String id = LocalStorage.alistSymtom.get(i).get("symptom_id");
			switch (LocalStorage.alistSymtom.get(i).get("symptom_type"))
			{
				case "number":
					txtName = textNumber[i].getText();
					if (txtName == null || txtName.isEmpty())
					{
					}
					else
					{
						map.put(id, txtName);
						txtName = textNumber[i].getText();
					}
					break;
				case "textarea":
					txtName = textNumber[i].getText();
					if (txtName == null || txtName.isEmpty())
					{
					}
					else
					{
						map.put(id, txtName);
						txtName = textNumber[i].getText();
					}
					break;
				case "dropdown":
					// "0" is the marker getSelectedID returns when nothing in the group is
					// selected.
					String setId = getSelectedID(listToggleGroup, id);
					if (!setId.equals("0"))
					{
						map.put(id, getSelectedID(listToggleGroup, id));
						txtName = optionNames.get(setId);
					}
					break;
				case "mcoption":
					// For multiple-choice rows this map stores MultichoiseSymtom's getDataName
					// result, whereas getUiData stores getDataID.
					setId = multichoiseMap.get(i).getDataName();
					if (setId != null && !setId.isEmpty())
					{
						map.put(id, setId);
						txtName = optionNames.get(setId);
					}
					break;
			}
		}
		return map;
	}

	/**
	 * Get the value of ID After clicking on Radio button.
	 *
	 * @param listToggleGroup
	 * @param symtomID
	 * @return
	 */
	public String getSelectedID(LinkedHashMap<String, ToggleGroup> listToggleGroup, String symtomID)
	{
		// The symptom id must have been registered by addSymtomRadioBtn; an unknown id yields a
		// null group here.
		ToggleGroup group = listToggleGroup.get(symtomID);
		if (group.getSelectedToggle() == null)
		{
			return "0";
		}
		return group.getSelectedToggle().getUserData().toString();
	}

	public LinkedHashMap<String, String> getUiData()
	{
		// Same walk as getDataForDll, but the LinkedHashMap keeps the alistSymtom row order.
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		String txtName = "";
		for (int i = 0; i < LocalStorage.alistSymtom.size(); i++)
		{
			String id = LocalStorage.alistSymtom.get(i).get("symptom_id");
			switch (LocalStorage.alistSymtom.get(i).get("symptom_type"))
			{
				case "number":
					txtName = textNumber[i].getText();
					if (txtName == null || txtName.isEmpty())
					{
					}
					else
					{
						map.put(id, txtName);
					}
					break;
				case "textarea":
					txtName = textNumber[i].getText();
					if (txtName == null || txtName.isEmpty())
					{
					}
					else
					{
						map.put(id, txtName);
					}
					break;
				case "dropdown":
					String setId = getSelectedID(listToggleGroup, id);
					if (!setId.equals("0"))
					{
						map.put(id, getSelectedID(listToggleGroup, id));
					}
					break;
				case "mcoption":
					// Multiple-choice rows contribute MultichoiseSymtom's id result, not the
					// names.
					setId = multichoiseMap.get(i).getDataID();
					if (setId != null && !setId.isEmpty())
					{
						map.put(id, setId);
					}
					break;
			}
		}
		return map;
	}

	public String getIDClic(ComboBox<DropDownModel> cmbx)
	{
		try
		{
			// Any failure, such as no selected item giving a null, falls through to "0".
			DropDownModel selectedItem = cmbx.getSelectionModel().getSelectedItem();
			return selectedItem.getID();
		}
		catch (Exception ex)
		{
			return "0";
		}
	}

	public String getIDDropdown(Object object, String name)
	{
		// Linear search over the option map's values, returning the key of the first entry whose
		// value equals name, or "0" when none does. With duplicate values, which key wins follows
		// HashMap iteration order.
		HashMap<String, String> optionMap = (HashMap<String, String>)object;
		for (Map.Entry<String, String> entry : optionMap.entrySet())
		{
			if (entry.getValue().equals(name))
			{
				return entry.getKey();
			}
		}
		return "0";
	}

	public void intTab(TabpaneVisitController<FXMLController> tabpaneVisitController)
	{
	}

	public boolean isNumber(String input)
	{
		try
		{
			// Accepts any text Double.parseDouble reads, such as "37.5" or "1e3". Empty text and
			// null both throw and give false.
			Double.parseDouble(input);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public boolean checkValidation(TabPane tabpane, int tabIndex)
	{
		// Checks rows in list order and stops at the first failure, switching to tabIndex, showing
		// a warning and focusing that field. Only compulsory number and textarea rows are checked;
		// dropdown and mcoption rows always pass.
		for (int i = 0; i < LocalStorage.alistSymtom.size(); i++)
		{
			String id = LocalStorage.alistSymtom.get(i).get("symptom_id");
			String idCompalsary = LocalStorage.alistSymtom.get(i).get("is_compulsory");
			switch (LocalStorage.alistSymtom.get(i).get("symptom_type"))
			{
				case "number":
					if (idCompalsary.equals("1"))
					{
						String txtName = String.valueOf(textNumber[i].getText());
						if (txtName.isEmpty())
						{
							new AlertUtil().warningAlert("This field can not left black.");
							tabpane.getSelectionModel().select(tabIndex);
							textNumber[i].requestFocus();
							return false;
						}
						else
						{
							// A compulsory number field must be both non-empty and parseable, so
							// "abc" fails here even though it is not empty.
							if (!isNumber(txtName))
							{
								tabpane.getSelectionModel().select(tabIndex);
								new AlertUtil().warningAlert("Please enter a valid number.");
								textNumber[i].requestFocus();
								return false;
							}
						}
					}
					break;
				case "textarea":
					if (idCompalsary.equals("1"))
					{
						String txtName = textNumber[i].getText();
						if (txtName.isEmpty())
						{
							tabpane.getSelectionModel().select(tabIndex);
							new AlertUtil().warningAlert("This field can not left black.");
							textNumber[i].requestFocus();
							return false;
						}
					}
					break;
			}
		}
		return true;
	}
}
