/*
 * Loads AddClinicUi.fxml with this BorderPane as both root and controller, and hands a press of
 * its add button to the MainClinicController given through init. init must run before the button
 * is used, because clinicAdd calls through that reference.
 */
package ui.medical.clinic.profile;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;

import util.utility1.FileUtil;

public class AddClinicController<FXMLController> extends BorderPane {
	public AddClinicController() {
		
				FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("AddClinicUi.fxml"));
				fxmlLoader.setRoot(this);
				fxmlLoader.setController(this);

				try {
					fxmlLoader.load();
				} catch (IOException e) {
					FileUtil.printErrorLog(e);
				} 
	}
	
	@FXML
	private BorderPane borderpaneAddClinic;
	@FXML
	private HBox hboxAddClinic;
	@FXML
	private Button btnAddNewClinci; 
	private MainClinicController<FXMLController> mainClincController;
	
	@FXML
	protected void clinicAdd() {
		// Sends 0 for both numeric arguments with the mode "ADD". EditClinicUiController sends 1,
		// a parsed id and its own update type instead.
		mainClincController.editClinic(0, 0, "ADD");
	} 
	
	public void init(MainClinicController<FXMLController> mainClincController) {
		this.mainClincController = mainClincController;
	} 
	

}
