/*
 * Shows the visit's prescribed medicines in an editable TableView where the user ticks which ones
 * go into the report. addRows turns each map in LocalStorage.alistPremedicine into a
 * PreMedicineUtil row that starts unticked. initialize binds every column to a PreMedicineUtil
 * property by name, makes the checkbox column editable, installs wrapping cells and header labels,
 * then sets the rows as table items. getUiData reads the table's current rows and returns only the
 * ticked ones, so it reflects the user's edits. The view hides itself when there are no stored
 * medicines.
 */
package ui.medical.visit.edit;

import java.io.IOException;
import java.util.LinkedHashMap;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Cursor;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.BorderPane;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;
import javafx.util.Callback;

import util.collection.LocalStorage;
import util.utility.PreMedicineUtil;
import util.utility1.FileUtil;
import util.utility1.StringUtil;

/**
 * Controller showing Prescribed Medicines of visit in a editiable tableview.
 */
public class PreMedicineController<FXMLController> extends BorderPane {

	/**
	 * Injected by FXMLLoader along with the columns below, so none of them exist until load has
	 * run.
	 */
	@FXML
	private TableView<PreMedicineUtil> tbaleviewPreMedicine;
	@FXML
	private TableColumn<PreMedicineUtil, String> columnNo;
	@FXML
	private TableColumn<PreMedicineUtil, String> columnName;
	@FXML
	private TableColumn<PreMedicineUtil, String> columnType;
	@FXML
	private TableColumn<PreMedicineUtil, String> columnCompany;
	@FXML
	private TableColumn<PreMedicineUtil, String> columnQty;
	@FXML
	private TableColumn<PreMedicineUtil, String> columnDuration;
	@FXML
	private TableColumn<PreMedicineUtil, String> columnTiming;
	@FXML
	private TableColumn<PreMedicineUtil, String> columnInAddition;
	@FXML
	private TableColumn<PreMedicineUtil, String> columnInvertry;
	/**
	 * Boolean column drawn as checkboxes; getUiData reads each row's isIncludeIntisReport to
	 * decide inclusion.
	 */
	@FXML
	private TableColumn<PreMedicineUtil, Boolean> columnIncludeReport;

	/**
	 * Built by addRows and handed to the table in addToTable, so rows appear in stored-list order.
	 */
	private ObservableList<PreMedicineUtil> oberableListPreMedicine;

	/**
	 * Starting tick state given to every row; false means getUiData returns nothing until the user
	 * ticks something.
	 */
	Boolean includeIntisReport = false;

	/**
	 * Unlike PreMedController, a failed FXML load is printed and written to the error log, and
	 * construction goes on to initialize.
	 */
	public PreMedicineController() {

		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("PreMedicine.fxml"));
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
	 * addRows must run first because addToTable, called last, sets the list it builds as the table
	 * items.
	 */
	public void initialize() {
		addRows();
		// PropertyValueFactory looks up accessors on PreMedicineUtil by these names; if a name has
		// no match, the cell stays blank instead of failing.
		columnNo.setCellValueFactory(new PropertyValueFactory<PreMedicineUtil, String>("No"));
		columnName.setCellValueFactory(new PropertyValueFactory<PreMedicineUtil, String>("Name"));
		columnType.setCellValueFactory(new PropertyValueFactory<PreMedicineUtil, String>("Type"));
		columnCompany.setCellValueFactory(new PropertyValueFactory<PreMedicineUtil, String>("Company"));
		columnQty.setCellValueFactory(new PropertyValueFactory<PreMedicineUtil, String>("Qty"));
		columnDuration.setCellValueFactory(new PropertyValueFactory<PreMedicineUtil, String>("Duration"));
		columnTiming.setCellValueFactory(new PropertyValueFactory<PreMedicineUtil, String>("Timing"));
		columnInAddition.setCellValueFactory(new PropertyValueFactory<PreMedicineUtil, String>("InAddition"));
		// The property name differs from the column name here and has to match the accessor on
		// PreMedicineUtil.
		columnInvertry.setCellValueFactory(new PropertyValueFactory<PreMedicineUtil, String>("consumeInventry"));
		columnIncludeReport.setCellValueFactory(new PropertyValueFactory<PreMedicineUtil, Boolean>("includeIntisReport"));
		// CheckBoxTableCell only lets the box be toggled when the table, the column and the cell
		// are all editable, which is why both setEditable calls follow.
		columnIncludeReport.setCellFactory(CheckBoxTableCell.forTableColumn(columnIncludeReport));
		columnIncludeReport.setEditable(true);
		tbaleviewPreMedicine.setEditable(true);

		// The wrapping cells go on the eight text columns; the inventory and checkbox columns keep
		// their default cells.
		wrap(columnNo, Cursor.DEFAULT);
		wrap(columnName, Cursor.DEFAULT);
		wrap(columnType, Cursor.DEFAULT);
		wrap(columnCompany, Cursor.DEFAULT);
		wrap(columnQty, Cursor.DEFAULT);
		wrap(columnDuration, Cursor.DEFAULT);
		wrap(columnTiming, Cursor.DEFAULT);
		wrap(columnInAddition, Cursor.DEFAULT);

		// Heder
		wrapHeder(columnDuration, "Duration(Days)");
		// A separate copy of wrapHeder is needed only because this column's value type is Boolean
		// rather than String.
		wrapHeder1(columnIncludeReport, "Include in this report");
		wrapHeder(columnInAddition, "In Addition");
		wrapHeder(columnInvertry, "Consume from Inventory");

		addToTable();
		// setVisible(false) hides the table, but the node stays in the layout and still takes up
		// space.
		if (LocalStorage.alistPremedicine.size() == 0) {
			this.setVisible(false);
		}
	}

	private void wrapHeder(TableColumn<PreMedicineUtil, String> column, String name) {
		Label columnTitle = new Label(name);
		// The fixed 100 by 50 size lets long titles such as "Consume from Inventory" wrap onto
		// several lines inside the header.
		columnTitle.setPrefWidth(100);// set width to header
		columnTitle.setPrefHeight(50);// set height to header
		columnTitle.setWrapText(true); // For wrap text
		columnTitle.setTextAlignment(TextAlignment.CENTER);
		column.setGraphic(columnTitle);
	}

	private void wrapHeder1(TableColumn<PreMedicineUtil, Boolean> column, String name) {
		Label columnTitle = new Label(name);
		columnTitle.setPrefWidth(100);// set width to header
		columnTitle.setPrefHeight(50);// set height to header
		columnTitle.setWrapText(true); // For wrap text
		columnTitle.setTextAlignment(TextAlignment.CENTER);
		column.setGraphic(columnTitle);
	}

	private void addRows() {
		oberableListPreMedicine = FXCollections.observableArrayList();
		for (int i = 0; i < LocalStorage.alistPremedicine.size(); i++) {
			String medname = LocalStorage.alistPremedicine.get(i).get("med_name");
			String med_duration = LocalStorage.alistPremedicine.get(i).get("med_duration");
			String medicine_type = LocalStorage.alistPremedicine.get(i).get("medicine_type");
			String inventory_entry = LocalStorage.alistPremedicine.get(i).get("inventory_entry");
			inventory_entry = StringUtil.getInventry(inventory_entry);
			String med_timing = LocalStorage.alistPremedicine.get(i).get("med_timing");

			med_timing = StringUtil.medTimeParser(med_timing);

			String prescription_id = LocalStorage.alistPremedicine.get(i).get("prescription_id");
			String med_quantity_digit = LocalStorage.alistPremedicine.get(i).get("med_quantity_digit");
			String company_name = LocalStorage.alistPremedicine.get(i).get("company_name");
			String med_in_addition = LocalStorage.alistPremedicine.get(i).get("med_in_addition");
			String quantity_name = LocalStorage.alistPremedicine.get(i).get("quantity_name");
			// Gives a combined quantity such as "2 Tablets" from count "2" and unit "Tablets".
			quantity_name = med_quantity_digit + " " + quantity_name;

			// The serial number is i + 1 as text, so the third stored entry shows "3";
			// prescription_id is passed first and is what getUiData later reads through getId.
			oberableListPreMedicine.add(new PreMedicineUtil(prescription_id, String.valueOf(i + 1), medname, medicine_type, company_name, quantity_name,
					med_duration, med_timing, med_in_addition, inventory_entry, includeIntisReport));
		}
	}

	private void addToTable() {
		tbaleviewPreMedicine.setItems(oberableListPreMedicine);
		final Button infoButton = new Button("Show details");
		infoButton.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent t) {				
				getUiData();
			}
		});
	}

	/**
	 * Walks the table's live items in display order and keeps only ticked rows, mapping getId to
	 * getName. With three rows where the first and third are ticked, the map has those two entries
	 * in that order; with none ticked it is empty.
	 */
	public LinkedHashMap<String, String> getUiData() {
		LinkedHashMap<String, String> includedMedicines = new LinkedHashMap<String, String>();
		for (PreMedicineUtil p : tbaleviewPreMedicine.getItems()) {
			if (p.isIncludeIntisReport()) {
				includedMedicines.put(p.getId(), p.getName());
			}
		}
		return includedMedicines;
	}


	/**
	 * Replaces the column's cells with ones that draw the value as a Text node, so long values
	 * wrap instead of being cut off.
	 */
	private void wrap(TableColumn<PreMedicineUtil, String> column, Cursor cursor) {
		column.setCellFactory(new Callback<TableColumn<PreMedicineUtil, String>, TableCell<PreMedicineUtil, String>>() {
			public TableCell<PreMedicineUtil, String> call(TableColumn<PreMedicineUtil, String> param) {
				TableCell<PreMedicineUtil, String> cell = new TableCell<PreMedicineUtil, String>() {
					private Text text;

					@Override
					public void updateItem(String item, boolean empty) {
						super.updateItem(item, empty);
						// Empty cells are skipped, so rows beyond the data show nothing.
						if (!isEmpty()) {
							text = new Text(item.toString());
							// Wraps at 80 pixels, narrower than the 100-pixel header labels.
							text.setWrappingWidth(80);
							setGraphic(text);
							setCursor(cursor);
						}
					}
				};
				return cell;
			}
		});
	}
}
