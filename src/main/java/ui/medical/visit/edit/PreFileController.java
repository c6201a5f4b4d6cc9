/*
 * Lists the files in LocalStorage.alistPreUplodedFiles as grid rows of serial number, clickable
 * name and description; clicking a name opens it in the default browser. The list is read once
 * when the pane is built and again by getUiData, so the rows shown and the data returned match
 * only if the storage list is unchanged in between.
 */
package ui.medical.visit.edit;

import java.io.IOException;
import java.util.LinkedHashMap;

import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;

import ui.main.OpenDefaultBrowser;

import util.collection.LocalStorage;
import util.constants.URLConstants;

public class PreFileController<FXMLController> extends BorderPane{

	@FXML private  GridPane mainGridPane;
    public  CheckBox ckbxPreMedicine[];
   int  arraySize; 
   @FXML VBox mainVbox;
   
	public PreFileController() {
		
		FXMLLoader fXMLLoader = new FXMLLoader(getClass().getResource("textPreFile.fxml"));
        fXMLLoader.setRoot(this);
        fXMLLoader.setController(this); 
        try {
            fXMLLoader.load(); 
        } catch (IOException  exception) {
            throw new RuntimeException(exception);
        }
	
		initComponent();
		addcomponent();
		setControl();
	}
	
	
	/*______________________________________________________________________________
	 *______________________________________________________________________________
	 *                    Components And their Control
	 *______________________________________________________________________________  
	 *______________________________________________________________________________ 
	 * */
	
	private void initComponent() {

		// The checkbox array gets one slot per stored file but stays empty until getCheckbox fills
		// a slot.
		arraySize=LocalStorage.alistPreUplodedFiles.size();

		ckbxPreMedicine=new CheckBox[arraySize]; 
	}
	
	
	private void setControl() { 
		// With no stored files, everything loaded from the FXML is removed, leaving an empty pane.
		if(0==arraySize) {
			getChildren().clear();
		}
	}
	
	 public LinkedHashMap<String,String> getUiData() {
		 
		 LinkedHashMap<String,String> linkmaPreFile=new LinkedHashMap<>();
			for (int i = 0; i < LocalStorage.alistPreUplodedFiles.size(); i++) {
               
				String fileName=LocalStorage.alistPreUplodedFiles.get(i).get("file_name");
				String description=LocalStorage.alistPreUplodedFiles.get(i).get("file_desc");

				// Keyed by file name: a repeated name keeps its first position but takes the later
				// description.
				linkmaPreFile.put(fileName, description);
			}
		 
		 return linkmaPreFile;
	 }
	

	private void addcomponent() {  
		

		for(int i=0;i<arraySize;i++) {
			 
			String name=LocalStorage.alistPreUplodedFiles.get(i).get("file_name");
			String description=LocalStorage.alistPreUplodedFiles.get(i).get("file_desc");

			// Rows start at grid index 2, and the first cell shows a 1-based number, e.g. the
			// first file appears as "1" in row 2.
			mainGridPane.add(getLable(i+1+"", 10),0,i+2);
			mainGridPane.add(getLableWithListner(name, 150),1,i+2);
			mainGridPane.add(getLable(description, 150),2,i+2); 
		}
		
 	}
	

	Label getLable(String name,int size) {
		
		Label lable=new Label(name);
		lable.setWrapText(true);
		lable.setMaxWidth(size);
		lable.setPadding(new Insets(5,5,5,5));   
		return lable;
	}
	

	Label getLableWithListner(String name,int size) {
		
		Label lable=new Label(name);
		lable.setWrapText(true);
		lable.setMaxWidth(size);
		lable.setPadding(new Insets(5,5,5,5));
		lable.setCursor(Cursor.HAND);
		lable.setStyle("-fx-text-fill:#337AB7;"); 
		lable.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent e) { 

				// opens the uploaded file in the default browser
				String name= lable.getText();
				// The file name shown on the label is appended directly to URL_FILE_PATH to form
				// the address opened.
				new OpenDefaultBrowser().openFile(URLConstants.URL_FILE_PATH + name);
				 
			}
		});
		return lable;
	}
	 
	
	CheckBox getCheckbox(int i) {
		
		// i must be below the number of stored files, or the array store throws
		// ArrayIndexOutOfBoundsException; the new box replaces any already in that slot.
		ckbxPreMedicine[i]=new CheckBox();
		ckbxPreMedicine[i].setPadding(new Insets(5,5,5,5)); 
		return ckbxPreMedicine[i];
	} 
	 
   
}
