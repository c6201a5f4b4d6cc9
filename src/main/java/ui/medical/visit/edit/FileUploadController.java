/*
 * Lets the user attach up to five report images, each with a description. All five select buttons
 * share selectFile, which finds the clicked button and opens an image chooser. It stores the
 * picked file under slot key "0" to "4" and shows the file's name. getUiReportFile and
 * getUiReportDescription hand out the controller's own maps, so later changes still reach a map
 * already returned.
 */
package ui.medical.visit.edit;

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

public class FileUploadController<FXMLController> extends BorderPane {

	@FXML
	private GridPane gridpaneFileUpload;
	@FXML
	private Label lblFileName1;

	@FXML
	private Label lblFileName2;

	@FXML
	private Label lblFileName3;

	@FXML
	private Label lblFileName4;

	@FXML
	private Label lblFileName5;

	@FXML
	private Button btnSelectFile1;

	@FXML
	private Button btnSelectFile2;

	@FXML
	private Button btnSelectFile3;

	@FXML
	private Button btnSelectFile4;

	@FXML
	private Button btnSelectFile5;

	@FXML
	private TextArea txtDescription1;

	@FXML
	private TextArea txtDescription2;

	@FXML
	private TextArea txtDescription3;

	@FXML
	private TextArea txtDescription4;

	@FXML
	private TextArea txtDescription5;

	/**
	 * Holds only the slots a file was picked for, in the order first picked; choosing again for a
	 * slot replaces the file but keeps its position.
	 */
	LinkedHashMap<String, File> reportFileList;
	LinkedHashMap<String, String> reportFileDesc;

	public FileUploadController() {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("FileUpload.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException exception) {
			throw new RuntimeException(exception);
		}

		reportFileList = new LinkedHashMap<String, File>();
		reportFileDesc = new LinkedHashMap<String, String>();
	}

	@FXML
	public void selectFile(ActionEvent event) {
		File file;
		Button src = (Button) event.getSource();
		if (btnSelectFile1 == src) {
			file = new FileChooserUtil().imageChooser("image");
			// A null result leaves any earlier file and label in that slot unchanged.
			if (file != null) {
				reportFileList.put("0", file);
				lblFileName1.setText(file.getName());
			}
		}
		if (btnSelectFile2 == src) {
			file = new FileChooserUtil().imageChooser("image");
			if (file != null) {
				reportFileList.put("1", file);
				lblFileName2.setText(file.getName());
			}
		}
		if (btnSelectFile3 == src) {
			file = new FileChooserUtil().imageChooser("image");
			if (file != null) {
				reportFileList.put("2", file);
				lblFileName3.setText(file.getName());
			}
		}
		if (btnSelectFile4 == src) {
			file = new FileChooserUtil().imageChooser("image");
			if (file != null) {
				reportFileList.put("3", file);
				lblFileName4.setText(file.getName());
			}
		}
		if (btnSelectFile5 == src) {
			file = new FileChooserUtil().imageChooser("image");
			if (file != null) {
				reportFileList.put("4", file);
				lblFileName5.setText(file.getName());
			}
		}
	}

	public LinkedHashMap<String, File> getUiReportFile() {
		return reportFileList;
	}

	/**
	 * Unlike the file map, this always holds all five keys, since each call rewrites every slot
	 * from its text area; an empty area gives an empty string.
	 */
	public LinkedHashMap<String, String> getUiReportDescription() {
		reportFileDesc.put("0", "" + txtDescription1.getText());
		reportFileDesc.put("1", "" + txtDescription2.getText());
		reportFileDesc.put("2", "" + txtDescription3.getText());
		reportFileDesc.put("3", "" + txtDescription4.getText());
		reportFileDesc.put("4", "" + txtDescription5.getText());
		return reportFileDesc;
	}

}
