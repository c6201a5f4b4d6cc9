/*
 * Lists the patient's earlier uploaded files from LocalStorage.alistPreUplodedFiles in a table
 * with number, name, description and an include check box. A single click on a cell in column 1
 * opens that file through LoadImage, and getUiData collects the ticked files as name to
 * description pairs. With no stored files, the label and table leave their box.
 */
package ui.medical.visit.add;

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

import util.collection.LocalStorage;
import util.utility.PreviousFileUtil;

/**
 * 
 * @detail This controller handles the previously uploaded files of a patient
 */

public class PreviousFileController<FXMLController> extends BorderPane{
	private ObservableList< PreviousFileUtil> obserListpreFile;
	 	
	@FXML private BorderPane 							bordrpanePreFile;
	@FXML private Label 								lblReportUpload;
	@FXML private VBox 								    vboxpreFile;	
	@FXML private Label							 		lblPreFile;	
	@FXML private TableView<PreviousFileUtil> 		    tableviewPreFile;
	@FXML private TableColumn< PreviousFileUtil, String>  columnNo;
	@FXML private TableColumn< PreviousFileUtil, String>  columnName;
	@FXML private TableColumn< PreviousFileUtil, String>  columnDescription;
	@FXML private TableColumn<PreviousFileUtil, Boolean> columnIncludeFile; 
  
    /**
     * @detail This constructor load fxml and initialize ui
     */
	public PreviousFileController(){
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("PreviousFile.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);	
		try {
			fxmlLoader.load();
		} catch (IOException exception) {
		// A load failure is rethrown unchecked, so construction stops before initialize.
		throw new RuntimeException(exception);
		}
		initialize();		
	}
		
	/**
	 * @detail This method set table view components
	 */
	@SuppressWarnings({"unchecked"})
	public void initialize(){		
		addRows();
		columnNo.setCellValueFactory(new PropertyValueFactory<PreviousFileUtil, String>("No"));
		columnName.setCellValueFactory(new PropertyValueFactory<PreviousFileUtil, String>("Name"));		
		columnDescription.setCellValueFactory(new PropertyValueFactory<PreviousFileUtil, String>("Description"));
		// Ticks reach the row only if PreviousFileUtil exposes an includeIntisReport property;
		// getUiData reads them through isIncludeIntisReport.
		columnIncludeFile.setCellValueFactory(new PropertyValueFactory<PreviousFileUtil, Boolean>("includeIntisReport"));
		columnIncludeFile.setCellFactory(CheckBoxTableCell.forTableColumn(columnIncludeFile));
		columnIncludeFile.setEditable(true);
		tableviewPreFile.setEditable(true);	
		// The hand cursor marks names as the cells the click handler opens.
		wrap(columnName,Cursor.HAND);
		wrap(columnDescription,Cursor.DEFAULT);
		tableviewPreFile.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		mauseListner();			
		addToTable();
		
		if(LocalStorage.alistPreUplodedFiles.size()==0){
			vboxpreFile.getChildren().remove(lblPreFile);
			vboxpreFile.getChildren().remove(tableviewPreFile);
		}		
	}
	
	/**
	 * Starting value for every row's include flag, so all files begin unticked.
	 */
	Boolean includeIntisReport=false;
	/**
	 * @detail This method add files to rows
	 */
	private void  addRows(){
		obserListpreFile=FXCollections.observableArrayList();
		for(int i=0;i<LocalStorage.alistPreUplodedFiles.size();i++){
			// Rows are numbered from 1 and keep file_name and file_desc as stored.
			obserListpreFile.add(new  PreviousFileUtil((i+1)+"",LocalStorage.alistPreUplodedFiles.get(i).get("file_name"),LocalStorage.alistPreUplodedFiles.get(i).get("file_desc"),includeIntisReport));	
		}
	}
	
	/**
	 * @detail This method set event to mouse click
	 */	
	
	private void mauseListner(){		
		tableviewPreFile.setOnMouseClicked(new EventHandler<MouseEvent>(){
			public void handle(MouseEvent click){
               // Only events with a click count of 1 are handled, so the second click of a double
               // click does nothing more.
               if(click.getClickCount()==1){
					TablePosition pos;		
					try {						
						// Takes the first selected cell; with nothing selected, get(0) throws and
						// the catch ends the handler without action.
						pos = tableviewPreFile.getSelectionModel().getSelectedCells().get(0);
						int row = pos.getRow();
																	
						int col= pos.getColumn();
						TableColumn column = pos.getTableColumn();	
						// Only column index 1 opens a file, passing the cell's text and "Report"
						// to LoadImage.
						if(col==1){   
							String fileName= column.getCellData(row).toString();
							new LoadImage().loadImage(fileName,"Report");
						}
					}catch (Exception e) {
						
					}
               }
			}
		});
	}
	
	/**
	 *  @detail This method add row to tableview
	 */
	private void addToTable(){
		tableviewPreFile.setItems(obserListpreFile);  
    } 
	
	/**
	 * @detail This method return the uploaded files included in the report
	 */
    public LinkedHashMap<String,String>  getUiData(){
        LinkedHashMap<String,String> linkmaPreFile=new  LinkedHashMap<String,String>();
        for(final PreviousFileUtil p:tableviewPreFile.getItems()){ 
            // Ticked rows only, in table order, keyed by file name, so two files with one name
            // give a single entry with the later description.
            if(p.isIncludeIntisReport())linkmaPreFile.put(p.getName(), p.getDescription());
        }
        return linkmaPreFile;
    }
    
	/**
	 * @detail This method apply style to file names
	 */
	private void wrap(TableColumn <PreviousFileUtil, String > column,final Cursor cursor)  {
		// Each non-empty cell shows its text as a Text node wrapped at 80 pixels with the given
		// cursor.
		column.setCellFactory(new Callback<TableColumn<PreviousFileUtil, String>,TableCell<PreviousFileUtil, String>>(){
			public TableCell<PreviousFileUtil, String> call(TableColumn<PreviousFileUtil, String> param){
				final TableCell<PreviousFileUtil, String> cell=new TableCell<PreviousFileUtil, String>(){
					private Text text;	
					@Override
					public void updateItem(String item, boolean empty){
						super.updateItem(item, empty);
						if(!isEmpty()){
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
