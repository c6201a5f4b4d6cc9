/*
 * Shows one saved clinic as a read-only card. setUiData builds the name, a comma-joined address
 * and a logo scaled to 100 by 100 from an entry of LocalStorage.alistlistClinicInfo, and stores
 * the clinic id in the delete button's id. Edit forwards to the MainClinicController given through
 * init. Delete first asks for confirmation, then posts the id to ClinicModel in a TaskHandler and
 * reloads the profile page. init must run before either button is used.
 */
package ui.medical.clinic.profile;

import hardware.usb.AsyncTask;
import hardware.usb.ReportDialogTask;

import java.io.IOException;
import java.util.LinkedHashMap;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.TextFlow;

import org.json.JSONObject;

import ui.model.ClinicModel;

import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.constants.URLConstants;
import util.utility1.FileUtil;
import util.utility1.StringUtil;

import validation.AlertUtil;

public class EditClinicUiController<FXMLController> extends BorderPane {
	
	public EditClinicUiController() {
		
				FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("EditClinicUi.fxml"));
				fxmlLoader.setRoot(this);
				fxmlLoader.setController(this);

				try {
					fxmlLoader.load();
				} catch (IOException e) {
					FileUtil.printErrorLog(e);
				}
		
	}
	
	@FXML private VBox vBoxRight;
	@FXML public Button btnEdit, btnDelete;
	@FXML private VBox vboxCenter;
	@FXML private TextFlow txtFlowImage;
	@FXML private Label lblImageview;
	@FXML private TextFlow txtFlowClinicName;
	@FXML private Label lblClinicName;
	@FXML private TextFlow txtFlowAddress;
	@FXML private Label lblAddress;
	@FXML Label lblAddressView, lblClinicNameView;
	/**
	 * Static, so every card shares one value. clinicEdit passes it to editClinic as the update
	 * type.
	 */
	public static String clinicUpdateType = "";
	private MainClinicController<FXMLController> mainClincController;
	
	/**
	 * Holds only clinic_id. It is filled by clinicDelete and read by TaskHandler.
	 */
	LinkedHashMap<String, String> mapDeleteInfo;
	
	public void setUiData(int index) {
		String clinicID      = LocalStorage.alistlistClinicInfo.get(index).get("id");
		String clinicName    = LocalStorage.alistlistClinicInfo.get(index).get("clinic_name");
		 // Each address part goes through concatComma before they are joined;
		 // stringLastCommaReomve then strips a trailing comma from the joined text.
		 String clinicAddress = StringUtil.concatComma(LocalStorage.alistlistClinicInfo.get(index).get("address_line_1"));
		 String street        = StringUtil.concatComma(LocalStorage.alistlistClinicInfo.get(index).get("street"));
		 String landmark      = StringUtil.concatComma(LocalStorage.alistlistClinicInfo.get(index).get("landmark"));
		 String city          = StringUtil.concatComma(LocalStorage.alistlistClinicInfo.get(index).get("city"));
		 String state         = StringUtil.concatComma(LocalStorage.alistlistClinicInfo.get(index).get("state"));
		 String country       = StringUtil.concatComma(LocalStorage.alistlistClinicInfo.get(index).get("country"));
		 String pincode       = StringUtil.concatComma(LocalStorage.alistlistClinicInfo.get(index).get("pincode"));
		 String imagename     = LocalStorage.alistlistClinicInfo.get(index).get("clinic_logo");
		 String address = clinicAddress+street+landmark+city+state+country+pincode;
		 address = StringUtil.stringLastCommaReomve(address);
		 
		lblClinicNameView.setText(clinicName);
		lblAddressView.setText(address);
		imagename = URLConstants.URL_CLINIC_LOGO + imagename;
		// Per the JavaFX Image constructor, the logo is loaded from its URL, scaled to fit 100 by
		// 100 with its aspect ratio kept, and smoothed.
		Image image = new Image(imagename, 100, 100, true, true);
		ImageView imageView = new ImageView(image);
		lblImageview.setGraphic(imageView);
		
		// The clinic id is carried in the button id so that clinicDelete can read it back.
		btnDelete.setId(clinicID);
	}

	@FXML
	protected void clinicEdit(ActionEvent event) { 
		// The edit button's id must hold an integer string, for example "7" gives 7; otherwise
		// Integer.parseInt throws NumberFormatException.
		int btnID = Integer.parseInt(btnEdit.getId());
		// Passes 1 and the parsed id with the shared update type, where AddClinicController passes
		// 0, 0 and "ADD".
		mainClincController.editClinic(1, btnID, clinicUpdateType);
	}
	@FXML
	protected void clinicDelete() {
		mapDeleteInfo = new LinkedHashMap<>();
		String clinicID = btnDelete.getId();
		mapDeleteInfo.put("clinic_id", clinicID);
		int butnVal = new AlertUtil(null).logoutAlert("Are you sure you want to delete?");
		// The delete request starts only when the confirmation dialog returns 1.
		if(butnVal == 1) {
			new TaskHandler("delete").execute();
		}
	}
	
	class TaskHandler extends AsyncTask {
		ReportDialogTask dialogTask;
		JSONObject jsonObject;
		int status;
		private String taskMode;

		TaskHandler(String taskMode) {
			this.taskMode = taskMode;
		}

		@Override
		public void onPreExecute() {
			dialogTask = new ReportDialogTask(mainClincController.mainUtil.primaryStage);
		}

		@Override
		public void doInBackground() {
			if(taskMode.equals("save")) {
			}else if(taskMode.equals("fetch")) {
			}else if(taskMode.equals("delete")) {
				// Only the "delete" mode sends a request, and it uses mapDeleteInfo filled just
				// before execute.
				jsonObject = new ClinicModel().clinicModel("delete", mapDeleteInfo);
			}
			
		}
		

		@Override
		public void onPostExecute() {
			
			if(taskMode.equals("save")) {
				
			}else if(taskMode.equals("fetch")) {
								
			}else if(taskMode.equals("delete")) {
				try {
					// A status of 1 shows a confirmation and then reloads the profile page, and
					// other statuses warn. A missing status or a null reply goes to the catch,
					// which logs it and shows a general error alert.
					int status = jsonObject.getInt("status");
					
					if (""+status != null && (""+status).equals("1")) {
						new AlertUtil().informationAlert("Profile updated successfully.");
						mainClincController.mainUtil.showClinicrProfilePage();
						
					}else {
						new AlertUtil().warningAlert("Profile updation unsuccessful.");
					}
				}catch (Exception e) {
					FileUtil.printErrorLog(e);
					new AlertUtil().warningAlert("Technical error. Please contact Brightpath Systems Customer Care.");
				}
			}
			
			
			// This cleanup runs for every mode, and the window status is set to 0 only after the
			// dialog has closed.
			dialogTask.close();
			dialogTask.timeline.stop();
			GetAndSet.setWindowStatus(0);
		}

		@Override
		public void progressCallback(Object... params) {

		}

	}
	
	public void init(MainClinicController<FXMLController> mainClincController) {
		this.mainClincController = mainClincController;
	}
	
}
