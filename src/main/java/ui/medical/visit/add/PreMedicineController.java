/*
 * Loads PreMedicine.fxml with itself as root and controller and shows one table row for each map
 * in LocalStorage.alistPremedicine, with a check box column for choosing rows. addRows turns the
 * stored maps into rows, initialize binds the columns and installs wrapping cells and headers, and
 * addToTable hands the rows to the table. getUiData later reads the ticked rows back by
 * prescription id.
 */
package ui.medical.visit.add;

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
 * 
 * @detail This controller handle prescribed medicine
 */
public class PreMedicineController<FXMLController> extends BorderPane{  
	/**
	 * Starting value for every row's include flag, so all rows begin unticked.
	 */
	Boolean includeIntisReport=false;
	@FXML private TableView<PreMedicineUtil> 			tbaleviewPreMedicine;
	@FXML private TableColumn<PreMedicineUtil, String> 	columnNo;
	@FXML private TableColumn<PreMedicineUtil, String> 	columnName;
	@FXML private TableColumn<PreMedicineUtil, String> 	columnType;
	@FXML private TableColumn<PreMedicineUtil, String> 	columnCompany;
	@FXML private TableColumn<PreMedicineUtil, String> 	columnQty;
	@FXML private TableColumn<PreMedicineUtil, String> 	columnDuration;
	@FXML private TableColumn<PreMedicineUtil, String> 	columnTiming;
	@FXML private TableColumn<PreMedicineUtil, String> 	columnInAddition;
	@FXML private TableColumn<PreMedicineUtil, String> 	columnInvertry;
	@FXML private TableColumn<PreMedicineUtil, Boolean> columnIncludeReport;
	private ObservableList<PreMedicineUtil> 			oberableListPreMedicine;
	
	public PreMedicineController() {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("PreMedicine.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException e){
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		// When load succeeds, FXMLLoader has already called this public no-argument initialize
		// once, so it runs twice; addRows starts a new list each time, so the rows come out the
		// same.
		initialize();
	}
	
	/**
	 * 
	 * @detail This method set component of tableview with value 
	 */ 
	@SuppressWarnings({"unchecked"})
	public void initialize() {
		// Rows are built first but only reach the table through addToTable at the end.
		addRows();
		// Each name must match an accessor on PreMedicineUtil, e.g. "Qty" resolves through
		// getQty(), or the column shows nothing.
		columnNo.setCellValueFactory(new PropertyValueFactory<PreMedicineUtil, String>("No"));
		columnName.setCellValueFactory(new PropertyValueFactory<PreMedicineUtil, String>("Name"));
		columnType.setCellValueFactory(new PropertyValueFactory<PreMedicineUtil, String>("Type"));
		columnCompany.setCellValueFactory(new PropertyValueFactory<PreMedicineUtil, String>("Company"));
		columnQty.setCellValueFactory(new PropertyValueFactory<PreMedicineUtil, String>("Qty"));
		columnDuration.setCellValueFactory(new PropertyValueFactory<PreMedicineUtil, String>("Duration"));
		columnTiming.setCellValueFactory(new PropertyValueFactory<PreMedicineUtil, String>("Timing"));		
		columnInAddition.setCellValueFactory(new PropertyValueFactory<PreMedicineUtil, String>("InAddition"));
		columnInvertry.setCellValueFactory(new PropertyValueFactory<PreMedicineUtil, String>("consumeInventry"));
		// A tick is written back to the row only if PreMedicineUtil exposes an includeIntisReport
		// property; otherwise the cell gets a read-only copy and getUiData never sees the tick.
		columnIncludeReport.setCellValueFactory(new PropertyValueFactory<PreMedicineUtil, Boolean>("includeIntisReport"));
		columnIncludeReport.setCellFactory(CheckBoxTableCell.forTableColumn(columnIncludeReport));
		// Both the column and the table must be editable for the check boxes to accept clicks.
		columnIncludeReport.setEditable(true);
		tbaleviewPreMedicine.setEditable(true); 
		
		// Only the text columns get wrapping cells; the inventory and include columns keep their
		// own cells.
		wrap(columnNo,Cursor.DEFAULT);		
		wrap(columnName,Cursor.DEFAULT);		
		wrap(columnType,Cursor.DEFAULT);
		wrap(columnCompany,Cursor.DEFAULT);
		wrap(columnQty,Cursor.DEFAULT);
		wrap(columnDuration,Cursor.DEFAULT);
		wrap(columnTiming,Cursor.DEFAULT);
		wrap(columnInAddition,Cursor.DEFAULT);
		
		wrapHeder(columnDuration,"Duration(Days)");
		wrapHeder1(columnIncludeReport,"Include in this report");		
		wrapHeder(columnInAddition,"In Addition");		
		wrapHeder(columnInvertry,"Consume from Inventory");
		addToTable();
		// With no stored pre-medicine the pane is still built but hidden, and getUiData then
		// returns an empty map.
		if(LocalStorage.alistPremedicine.size()==0)setVisible(false);
	}
	 
	/**
	 * @param column  : column to apply style
	 * @param name	: name to show to usser as colume name
	 */
	private void wrapHeder(TableColumn < PreMedicineUtil,String>  column, String name) {
		// The label becomes the header graphic, at a preferred 100 by 50 pixels with centred
		// wrapping text, so a long title such as "Consume from Inventory" breaks over lines.
		Label columnTitle = new Label(name);
		columnTitle.setPrefWidth(100);
		columnTitle.setPrefHeight(50.0);
		columnTitle.setWrapText(true);
		columnTitle.setTextAlignment(TextAlignment.CENTER);
		column.setGraphic(columnTitle);
	}
	
	/**
	 * @param column : column to apply style
	 * @param name  : name to show to user as column name
	 */
	private void wrapHeder1(TableColumn < PreMedicineUtil,Boolean>  column, String name) {
		// Same layout as wrapHeder, separate only because this column holds Boolean values.
		Label columnTitle = new Label(name);
		columnTitle.setPrefWidth(100);
		columnTitle.setPrefHeight(50.0);
		columnTitle.setWrapText(true);
		columnTitle.setTextAlignment(TextAlignment.CENTER);
		column.setGraphic(columnTitle);
	}
	 	 
	/**
	 * @detail This method add row to tableview 
	 */
	private void  addRows() {
		// A new list replaces any earlier one; rows follow the stored order with 1-based numbers,
		// so the third map shows as "3".
		oberableListPreMedicine=FXCollections.observableArrayList();		
		for(int i=0;i<LocalStorage.alistPremedicine.size();i++) { 
			String medname=LocalStorage.alistPremedicine.get(i).get("med_name");			
			String med_duration=LocalStorage.alistPremedicine.get(i).get("med_duration");
			String medicine_type=LocalStorage.alistPremedicine.get(i).get("medicine_type");
			String inventory_entry=LocalStorage.alistPremedicine.get(i).get("inventory_entry");
			inventory_entry=StringUtil.getInventry(inventory_entry);
			String med_timing=LocalStorage.alistPremedicine.get(i).get("med_timing");
			med_timing=StringUtil.medTimeParser(med_timing); 			
			String prescription_id=LocalStorage.alistPremedicine.get(i).get("prescription_id");		 
			String med_quantity_digit=LocalStorage.alistPremedicine.get(i).get("med_quantity_digit");
			String company_name=LocalStorage.alistPremedicine.get(i).get("company_name");
			String med_in_addition=LocalStorage.alistPremedicine.get(i).get("med_in_addition");
			String quantity_name=LocalStorage.alistPremedicine.get(i).get("quantity_name"); 
			// Digit and unit are joined by one space, e.g. "2" and "tablet" give "2 tablet".
			quantity_name=med_quantity_digit+" "+quantity_name;
			
			// prescription_id becomes the row id, which getUiData uses as the key for ticked rows.
			oberableListPreMedicine.add(new PreMedicineUtil(prescription_id,(i+1)+"",medname,medicine_type,company_name,quantity_name,med_duration,med_timing,med_in_addition,inventory_entry,includeIntisReport));
		}
	}
    
    /**
     * @detail This method set button to show value
     */
    private void addToTable(){
		tbaleviewPreMedicine.setItems(oberableListPreMedicine);  
		Button infoButton=new Button("Show details");
    	 infoButton.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				getUiData();
			}
		});
    } 
	/**
     * @detail Get all data from ui and set to linked hash map
     */
    public LinkedHashMap<String,String>  getUiData(){
        // Walks rows in table order and keeps only ticked ones as id to name; a repeated id keeps
        // its first position but takes the later name.
        LinkedHashMap<String,String> includedMedicines=new  LinkedHashMap<String,String>();
        for(PreMedicineUtil p:tbaleviewPreMedicine.getItems()){ 
            if(p.isIncludeIntisReport())includedMedicines.put(p.getId(), p.getName());
        }
        return includedMedicines;
    }
    
	/**
	 * @detail Apply cell property to tableview column
	 *
	 */
	private void wrap(TableColumn <PreMedicineUtil, String > column, Cursor cursor)  {
		// Each non-empty cell shows its value as a Text node wrapped at 80 pixels, so long names
		// break over lines, and uses the given cursor.
		column.setCellFactory(new Callback<TableColumn<PreMedicineUtil, String>,TableCell<PreMedicineUtil, String>>(){
			public TableCell<PreMedicineUtil, String> call(TableColumn<PreMedicineUtil, String> param){
				final TableCell<PreMedicineUtil, String> cell=new TableCell<PreMedicineUtil, String>(){
					private Text text;	
					@Override
					public void updateItem(String item, boolean empty){
						super.updateItem(item, empty);
						if(!isEmpty()){
							text = new Text(item.toString());
							text.setWrappingWidth(80);
							setGraphic(text);
							setCursor(cursor);
						}else {
							setGraphic(null);
						}
					}
				};
				return cell;
			}
		});
	}

}
