/*
 * Shows the custom tab choices as checkbox rows and saves the user's selection. The constructor
 * starts a mode "1" task that fetches the tab list into dbModel, parses it into CustomTabUiModel
 * rows, sets up the buttons and adds everything to the VBox. Submit copies the checked ids into a
 * fresh mode "2" dbModel and runs a second task that sends them, stores the returned list and
 * reopens the custom tabs page. dbModel is shared by both tasks and replaced by getdata; mainUtil,
 * used by the task callbacks and buttons, is set only through initMainUtil.
 */
package ui.customizetab;

import hardware.usb.AsyncTask;
import hardware.usb.ReportDialogTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.main.MainUtil;

import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.utility1.FileUtil;

import validation.AlertUtil;

import web.services.CustomTabWebService;

public class CustomTabController<FXMLController> extends BorderPane {
	
	@FXML
	private VBox hboxMain;
	
 ArrayList<CustomTabUiModel> alistModel = new ArrayList<CustomTabUiModel>();
 ArrayList<String> alistResult = new ArrayList<String>();
 
	Button btnSubmit = new Button();
	Button btnBack = new Button();

	CustomTabDbModel dbModel = new CustomTabDbModel();
	CustomTabWebService webService = new CustomTabWebService();

	CustomTabUiModel model;

	public CustomTabController() {

		// The first request carries empty data, mode "1" and parent "0".
		dbModel.setData(new ArrayList<String>());
		dbModel.setMode("1");
		dbModel.setParentId("0");
		new TaskHandler("1").execute();

		// load the xml layout
		final FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("CustomTab.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);

		try {
			fxmlLoader.load();

		} catch (final IOException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}

	}

	// GET DATA FROM EXTERNAL SERVER
	private void getIntDataServer() {

		// This and sendDataToServer make the same call; what differs is the mode and data held in
		// dbModel at that moment.
		dbModel.setJsonObject(webService.fetchCustomTabsInfo(dbModel));

	}

	// SEND DATA TO EXTERNAL SERVER
	private void sendDataToServer() {

		dbModel.setJsonObject(webService.fetchCustomTabsInfo(dbModel));

	}

	private void addComponent() {
		// Rows go in alistModel order, so each child follows its parent; the buttons sit below in
		// one box with 50 spacing.
		for(int i=0;i<alistModel.size();i++) {
			hboxMain.getChildren().add(alistModel.get(i).getRow());
		}
		HBox buttonBox = new HBox(50.0);
		buttonBox.getChildren().addAll(btnSubmit,btnBack);
		hboxMain.getChildren().addAll(buttonBox);
	}

	private void getdata() {

        // Builds the id list from checkBoxStatus, which follows the user's clicks; e.g. rows 3, 7
        // and 9 with 3 and 9 checked give ["3", "9"].
        alistResult = new ArrayList<String>();
		for(int i=0;i<alistModel.size();i++) {
			
			if(alistModel.get(i).getCheckBoxStatus() == 1) {
				alistResult.add(alistModel.get(i).getCheckobxId()+"");
			}
		}


			dbModel = new CustomTabDbModel();
			dbModel.setData(alistResult);
			dbModel.setMode("2");
			dbModel.setParentId("0");

	}
	
	
	
	private void jsonParsing(){
		JSONObject tab;
		
		try {
			// Reads the array under the key dbModel.getTag() gives. A parent ("is_parent" "1") is
			// added, followed by its children from child_info marked isChild 1. A JSONException
			// ends the loop but keeps the rows already added.
			JSONArray jsonArray = dbModel.getJsonObject().getJSONArray(dbModel.getTag());
			for (int i = 0; i < jsonArray.length(); i++) {
				
				tab =jsonArray.getJSONObject(i);
				if(tab.getString("is_parent").equals("1")) {
					model = new CustomTabUiModel(tab.getString("tab_name"), Integer.parseInt(tab.getString("id")), Integer.parseInt(tab.getString("is_editable")),tab.getInt("check"), 0,tab.getString("color"));
					alistModel.add(model);
					
					JSONObject childInfo =  tab.getJSONObject("child_info");
					JSONArray childTabs = childInfo.getJSONArray("fetch_customize_tab_info");
					for (int j = 0; j < childTabs.length(); j++) {
						JSONObject childTab = childTabs.getJSONObject(j);
					   model = new CustomTabUiModel(childTab.getString("tab_name"), Integer.parseInt(childTab.getString("id")), Integer.parseInt(childTab.getString("is_editable")),childTab.getInt("check"), 1,childTab.getString("color"));
					   alistModel.add(model);
					}
				}else {
					model = new CustomTabUiModel(tab.getString("tab_name"), Integer.parseInt(tab.getString("id")), Integer.parseInt(tab.getString("is_editable")),tab.getInt("check"), 0,tab.getString("color"));
					alistModel.add(model);
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	class TaskHandler extends AsyncTask {

		String mode;
		JSONObject jsonObject;
		ReportDialogTask dialogTask;

		TaskHandler(String mode) {
			this.mode = mode;
		}

		@Override
		public void onPreExecute() {
			dialogTask = new ReportDialogTask(mainUtil.primaryStage);
			// initController also runs in onPostExecute; setOnAction replaces the earlier handler,
			// so each button keeps one.
			if (mode.equals("1")) {
				initController();
			}

		}

		@Override
		public void doInBackground() {
			if (mode.equals("1")) {
				getIntDataServer();
			} else {
				sendDataToServer();
			}

		}

		@Override
		public void onPostExecute() {

			if (mode.equals("1")) {
				jsonParsing();
				initController();
				addComponent();

			} else {
					
				try {
					// The reply's customize_tab is a comma list, e.g. "3,9" becomes ["3", "9"],
					// kept in StoreListUtil and GetAndSet.
					String customize_tab = dbModel.getJsonObject().getString("customize_tab");
					StoreListUtil.customize_tabAlist = new ArrayList<String>(Arrays.asList(customize_tab.split(",")));
					GetAndSet.setCustumTab(customize_tab);
					new AlertUtil().informationAlert("Data save successfully.");
				} catch (JSONException e) {
					e.printStackTrace();
					new AlertUtil().warningAlert("Data save unsuccessful.");
				}
				// Reopens the page whether the save succeeded or not.
				mainUtil.showCustomTabsPage();
			}
			
			// The progress dialog closes after either mode.
			dialogTask.close();
			dialogTask.timeline.stop();

		}

		@Override
		public void progressCallback(Object... params) {
			
			
		}
	}

	private MainUtil mainUtil;

	public void initMainUtil(MainUtil mainUtil) {
		this.mainUtil = mainUtil;
	}

	private void initController() {

		btnSubmit.setText(" Submit ");
		btnBack.setText(" BACK ");

		btnSubmit.setStyle("-fx-background-color:#5BC6D0; -fx-text-fill: black; -fx-background-size:20pt; -fx-font-weight: bold; -fx-cursor: hand;");

		btnSubmit.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(final ActionEvent event) {

				// getdata runs first so the task sends a mode "2" model holding the current
				// selection.
				getdata();
				new TaskHandler("2").execute();

			}
		});

		btnBack.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(final ActionEvent event) {
				getdata();
				mainUtil.showHomePageDoctor("add_patient");
			}
		});

		btnBack.setStyle("-fx-font-weight: bold; -fx-background-color: #535353; -fx-cursor: hand; -fx-text-fill: white");
	}
}
