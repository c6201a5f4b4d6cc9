/*
 * Shows the installed version, asks the server for the latest version, and switches the screen
 * between three states: no update, check failed and update available. The constructor loads the
 * FXML layout with this object as both root and controller. It then fills the version label, hides
 * the update controls and runs a first check. The update button hands off to CMD_TEST. The back
 * button needs a MainUtil set through initMainUtil beforehand, or it throws.
 */
package app.upgrade;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.layout.BorderPane;

import org.json.JSONException;

import ui.main.MainUtil;

import util.utility1.FileUtil;

/**
 * This is the main UI for application update purpose
 */
public class AppUpdateController<FXMLController> extends BorderPane{
	
	@FXML private Label btnCurrentVersion;
	@FXML private Button btnCheckUpdate;
	
	@FXML private Button btnBack;
	@FXML private Button btnBack1;
	
	@FXML private Label lblInfo;	
	@FXML private Label lblUpdateAvailable;
	@FXML private Label lblWhatsNew;
	@FXML private Button btnUpdate;
	@FXML private TextArea txtWhatsNew;
	
    private MainUtil mainUtil;
   
	public AppUpdateController() {
		
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("AppUpdate.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			// Injects the @FXML fields. If loading fails they stay null and the calls below throw.
			fxmlLoader.load();
		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		addcomponent();
		setControl();
		hideComponents("mode1", false);
		addComponentForUpdate();
	}
	
	private void setControl() {
	}

	private void hideComponents(String mode,boolean isVissible){
		if(mode.equals("mode1")){
			btnUpdate.setVisible(isVissible);
			btnBack1.setVisible(isVissible);
		}
		else {
			btnUpdate.setVisible(isVissible);
			btnBack1.setVisible(isVissible);
		}
	}

	private String checkUpdates(){
		String newVersion="";
		ServerFile serverFile=new ServerFile();
		try {
			// Returns the server's current_version value. When the JSON lacks that key it returns
			// an empty string, which addComponentForUpdate reads as a failed check.
			newVersion=serverFile.getApplicationVersion().getString("current_version");
		} catch (JSONException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		return newVersion;
	}
	
	private void addComponentForUpdate(){
		
		String newVersion=checkUpdates();
		// A version equal to the hard-coded installed string means the application is up to date.
		// Any other non-empty value is offered as an update.
		if(newVersion.equals("Naditarangini D-3.0.0.0")){
			lblUpdateAvailable.setText("There is no new update available");
			lblUpdateAvailable.setVisible(true);
			btnCheckUpdate.setVisible(false);
		}
		else if(newVersion.isEmpty()){
			lblUpdateAvailable.setText("Unable to check for updates. Please try again later.");
			lblUpdateAvailable.setVisible(true);
		}
		else {
			lblUpdateAvailable.setText("There is a new update available  :  "+newVersion);
			// Any mode other than mode1 takes the else branch, which here reveals the update
			// button and the second back button.
			hideComponents("",true);
			lblUpdateAvailable.setVisible(true);
			btnCheckUpdate.setVisible(false);
			btnBack.setVisible(false);
		}
	}
	
	@FXML private void actionBack() {		
		mainUtil.showHomePageDoctor("add_patient");
	}
	
	@FXML private void actionCheckForUpdate() {		
		addComponentForUpdate();
	}
	
	private void addcomponent(){
		btnCurrentVersion.setText("Current Version :  "+"Naditarangini D-3.0.0.0");
	}
	
	@FXML private void updateApplication() {				
		new CMD_TEST().openCmd();
	}
	
	public void initMainUtil(MainUtil mainUtil) {
		this.mainUtil=mainUtil;
	}
}
