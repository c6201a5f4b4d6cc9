/*
 * Shows the files listed in LocalStorage.alistPreUplodedFiles as a numbered table loaded from
 * textPreFile.fxml, with a checkbox column for marking rows to include. A single click on a cell
 * in column index 1 opens that cell's value under URLConstants.URL_FILE_PATH in the default
 * browser. The constructor loads the layout with this object as both root and controller, and
 * initialize then builds the rows, binds the columns, installs the click handler and gives the
 * list to the table. getUiData later reads back the checked rows as a name-to-description map.
 * When storage holds no files, the label and the table are removed from the layout.
 */
package ui.medical.visit.edit;

import java.io.IOException;
import java.util.LinkedHashMap;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Cursor;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.util.Callback;

import ui.main.OpenDefaultBrowser;

import util.collection.LocalStorage;
import util.constants.URLConstants;
import util.utility.PreviousFileUtil;

public class PreviousFileController<FXMLController> extends BorderPane{

	/**
	 * Row models built by addRows; the same list becomes the table's items, so getUiData walks
	 * exactly the rows the table shows.
	 */
	private ObservableList<PreviousFileUtil> obserListpreFile;

	@FXML
	private BorderPane bordrpanePreFile;

	@FXML
	private Label lblReportUpload;

	@FXML
	private VBox vboxpreFile;


	@FXML
	private Label lblPreFile;


	@FXML
	private TableView<PreviousFileUtil> tableviewPreFile;
    
	@FXML
    private TableColumn<PreviousFileUtil, String> columnNo;

    @FXML
    private TableColumn<PreviousFileUtil, String> columnName;
	
	@FXML
    private TableColumn<PreviousFileUtil, String> columnDescription;
	
	@FXML
    private TableColumn<PreviousFileUtil, Boolean> columnIncludeFile;
	
	
	
	 public PreviousFileController() {
		 
		 // getResource resolves textPreFile.fxml relative to this class's package; setRoot and
		 // setController bind the FXML root and fx:id fields to this object, so the @FXML fields
		 // can only be used after load returns.
		 FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("textPreFile.fxml"));
	        fxmlLoader.setRoot(this);
	        fxmlLoader.setController(this);

	        try {
	            fxmlLoader.load();
	        } catch (IOException exception) {
	            // A missing or unreadable layout becomes an unchecked exception, so construction
	            // fails instead of leaving the controls null.
	            throw new RuntimeException(exception);
	        }
	        
	       
	        initialize();
	 }
	 
	 
	 
	 
	public void initialize(){
		
       addRows();
		
		
		// PropertyValueFactory looks up the named property on PreviousFileUtil by reflection; a
		// name that matches nothing leaves that column's cells empty.
		columnNo.setCellValueFactory(new PropertyValueFactory<PreviousFileUtil ,String>("No"));
		columnName.setCellValueFactory(new PropertyValueFactory<PreviousFileUtil, String>("Name"));
		columnDescription.setCellValueFactory(new PropertyValueFactory<PreviousFileUtil, String>("Description"));
		columnIncludeFile.setCellValueFactory(new PropertyValueFactory<PreviousFileUtil,Boolean>("includeIntisReport"));
		// CheckBoxTableCell draws the Boolean as a checkbox, and it can only be toggled when both
		// the column and the table are editable, which the next two lines set.
		columnIncludeFile.setCellFactory(CheckBoxTableCell.forTableColumn(columnIncludeFile));
		columnIncludeFile.setEditable(true);
		tableviewPreFile.setEditable(true);
		
		wrap(columnName, Cursor.HAND);
		wrap(columnDescription, Cursor.DEFAULT);
		
		// Several cells can be selected, but the click handler only looks at the first selected
		// cell.
		tableviewPreFile.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		
		mauseListner();
		
		addToTable();
		
		 // With zero stored files the heading and the empty table are taken out of the VBox rather
		 // than shown.
		 if (LocalStorage.alistPreUplodedFiles.size() == 0) {
				vboxpreFile.getChildren().remove(lblPreFile);
				vboxpreFile.getChildren().remove(tableviewPreFile);
			}
	}

	/**
	 * Starting include flag for every row; instance field initializers run before the constructor
	 * body, so it is already false when addRows reads it.
	 */
	Boolean includeIntisReport = false;	
	
	
	private void addRows() {
		
		
		obserListpreFile = FXCollections.observableArrayList();
		
		// Numbering starts at 1, so the third stored file gets No "3"; each stored entry is a map
		// read by its file_name and file_desc keys.
		for (int i = 0; i < LocalStorage.alistPreUplodedFiles.size(); i++) {

			obserListpreFile.add(new PreviousFileUtil(String.valueOf(i + 1),LocalStorage.alistPreUplodedFiles.get(i).get("file_name")
					,LocalStorage.alistPreUplodedFiles.get(i).get("file_desc"),includeIntisReport ));
		}		      
	}

	
private void mauseListner() {
		
		tableviewPreFile.setOnMouseClicked(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent click) {
				// Only events with a click count of 1 act, so the second event of a double click,
				// which reports 2, is skipped.
				if (click.getClickCount() == 1) {

					try {

						// get(0) throws when no cell is selected; the catch below swallows any
						// such exception, so the click simply does nothing.
						@SuppressWarnings("rawtypes")
						TablePosition pos = tableviewPreFile
								.getSelectionModel().getSelectedCells().get(0);
						                               // Selected from Table
						int row = pos.getRow();         //Get row
						int col = pos.getColumn();
						TableColumn column = pos.getTableColumn();
	                    
						if (col == 1) {
                        // The clicked cell's text is appended to the base path; a value of
                        // report.pdf opens URL_FILE_PATH followed by "report.pdf".
                        String val = column.getCellData(row).toString();
							    new OpenDefaultBrowser().openFile(URLConstants.URL_FILE_PATH+val);  //To open default browser
						}

					} catch (Exception e) {                                              // to remove Null pointer exception
						;
					}

				}
			}

		});
	}




private void addToTable() {
	
	tableviewPreFile.setItems(obserListpreFile);
	
}


public  LinkedHashMap<String, String> getUiData() {
	
	LinkedHashMap<String, String> linkmaPreFile = new LinkedHashMap<String, String>();
	
// Only rows whose include flag is true are added, keyed by file name in table order; two checked
// rows with the same name leave one key holding the later description.
for( PreviousFileUtil p :  tableviewPreFile.getItems()){
		
		if (p.isIncludeIntisReport() == true){
			
			linkmaPreFile.put(p.getName(), p.getDescription());
		}
	    	
	}
			
	return linkmaPreFile;
	
	
}


/**
 * Replaces the column's default cells with cells that show non-empty items as a Text node wrapped
 * at 80 pixels and that set the given cursor, so long names and descriptions break across lines.
 */
private void wrap(TableColumn<PreviousFileUtil, String> column, final Cursor cursor) {
	
	column.setCellFactory(new Callback<TableColumn<PreviousFileUtil, String>, TableCell<PreviousFileUtil, String>>() {
			@Override
		 public TableCell<PreviousFileUtil, String> call(TableColumn<PreviousFileUtil, String> param) {
			 
			 TableCell<PreviousFileUtil, String> cell = new TableCell<PreviousFileUtil, String>() {
				 private Text text;

				 @Override
				 public void updateItem(String item, boolean empty) {
					 super.updateItem(item, empty);
					 if (!isEmpty()) {
						 text = new Text(item.toString());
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
