/*
 * Offers five fixed upload slots, each with a select button, a file-name label and a description
 * area. selectFile is the FXML handler shared by all five buttons; it finds the slot from the
 * event source and stores the chosen file under that slot's key, "0" to "4". getUiReportFile
 * returns only the slots that have a file, while getUiReportDescription always fills all five keys
 * with the current texts.
 */
package ui.medical.visit.add;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;

import util.utility1.FileChooserUtil;

// Display " FILE UPLOAD "
public class FileUploadController<FXMLController> extends BorderPane {

	@FXML private GridPane gridpaneFileUpload;
	@FXML private Label lblFileName1;
	@FXML private Label lblFileName2;
	@FXML private Label lblFileName3;
	@FXML private Label lblFileName4;
	@FXML private Label lblFileName5;
	@FXML private Button btnSelectFile1;
	@FXML private Button btnSelectFile2;
	@FXML private Button btnSelectFile3;
	@FXML private Button btnSelectFile4;
	@FXML private Button btnSelectFile5;
	@FXML private TextArea txtDescription1;
	@FXML private TextArea txtDescription2;
	@FXML private TextArea txtDescription3;
	@FXML private TextArea txtDescription4;
	@FXML private TextArea txtDescription5;
	
	/**
	 * Keys are slot numbers "0" to "4", present only once a file is chosen; choosing again
	 * replaces the file but keeps the key's first insertion position.
	 */
	LinkedHashMap<String,File> reportFileList; 
	/**
	 * Rebuilt in full by getUiReportDescription on every call.
	 */
	LinkedHashMap<String,String> reportFileDesc; 
	
	public FileUploadController() {
		
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("FileUpload.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException exception) {
			throw new RuntimeException(exception);
		}
		
		reportFileList = new LinkedHashMap<>();
		reportFileDesc = new LinkedHashMap<>();
	}
    
	@FXML
	public void selectFile(ActionEvent  event) {
		
		// The source is cast to Button, so this handler works only for button events.
		Button src = (Button)event.getSource();
		
		if(btnSelectFile1 == src) {
			File file= new FileChooserUtil().imageChooser("file");
			// A null result, as when the chooser is cancelled, leaves the slot and its label
			// unchanged.
			if(file!=null) {
				reportFileList.put("0", file);
				lblFileName1.setText(file.getName());
			}
		}
		if(btnSelectFile2 == src) {
			File file= new FileChooserUtil().imageChooser("file");
			if(file!=null) {
				reportFileList.put("1", file);
				lblFileName2.setText(file.getName());
			}
		}
		if(btnSelectFile3 == src) {
			File file = new FileChooserUtil().imageChooser("file");
			if(file!=null) {
				reportFileList.put("2", file);
				lblFileName3.setText(file.getName());
			}
		}
		if(btnSelectFile4 == src) {
			File file = new FileChooserUtil().imageChooser("file");
			if(file!=null) {
				reportFileList.put("3", file);
				lblFileName4.setText(file.getName());
			}
		}
		if(btnSelectFile5 == src) {
			File file = new FileChooserUtil().imageChooser("file");
			if(file!=null) {
				reportFileList.put("4", file);
				lblFileName5.setText(file.getName());
			}
		}
		
	}

	
	/**
	 * Returns the internal map itself, so later selections show up in a map the caller already
	 * holds.
	 */
	public LinkedHashMap<String,File> getUiReportFile() {
		return reportFileList;
	}
	
	public LinkedHashMap<String,String> getUiReportDescription() {
		// Putting existing keys again keeps the order "0" to "4"; appending "" turns a null text
		// into "null".
		reportFileDesc.put("0", txtDescription1.getText()+"");
		reportFileDesc.put("1", txtDescription2.getText()+"");
		reportFileDesc.put("2", txtDescription3.getText()+"");
		reportFileDesc.put("3", txtDescription4.getText()+"");
		reportFileDesc.put("4", txtDescription5.getText()+"");
		return reportFileDesc;
	}
	
}
