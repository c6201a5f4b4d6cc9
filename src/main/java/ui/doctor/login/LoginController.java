/*
 * Backs the doctor login screen built from Login.fxml and does its work through the inner
 * TaskHandler in two modes. The constructor starts a "LatLong" run that prepares resource folders
 * and looks up the MAC and IP address, then prefills any saved user id. On enter, loginCntrol
 * checks both fields and getUiData puts the credentials into StoreListUtil. A "login" run then
 * sends them through SignUpModel and LoginValidotor, resetting that class's static errorMsg and
 * isValid first, and either opens the clinic selection window or shows an alert. initMainUtil must
 * be called before login, sign-up or forgot-password, since each of them uses mainUtil.
 */
package ui.doctor.login;

import hardware.usb.AsyncTask;
import hardware.usb.ReportDialogTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;

import org.json.JSONObject;

import ui.main.MainUtil;
import ui.model.SignUpModel;

import util.constants.AlertConstants;
import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.utility1.FileUtil;
import util.utility1.GetDeviceLocation;
import util.utility1.MAC_Address;
import util.utility1.PreferencesJava;

import validation.AlertUtil;

public class LoginController <FXMLController> extends BorderPane 
{
	@FXML
	Button btnSignUp,btnLogin;
	@FXML
	TextField txtUsername;
	
	@FXML
	PasswordField txtPassword;
	
	@FXML
	GridPane gridpaneLogin;
	
	private MainUtil mainUtil;
	
	/**
	 * Created in the constructor and reused by onPostExecute to save the credentials after a
	 * successful login.
	 */
	PreferencesJava preferencesJava;
		
	public LoginController() 
	{
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("Login.fxml"));
    	fxmlLoader.setRoot(this);
    	fxmlLoader.setController(this);
    	try
    	{
    		fxmlLoader.load();    
		}
    	catch (IOException exception) 
    	{
			exception.printStackTrace();
			FileUtil.printErrorLog(exception);
		}             
    	// Serves as the default for the "user_id" preference, so getting "root" back means no user
    	// id has been saved.
    	final String root="root";
    	// Any mode other than "login" takes the setup path in doInBackground and shows nothing
    	// afterwards.
    	new TaskHandler("LatLong").execute();
    	
    	preferencesJava=new PreferencesJava();
    	String savedUserId=preferencesJava.getPreFerances().get("user_id",root);
		
		// Prefill the user name only when one is saved (no password is kept)
		if(!(savedUserId.equals(root)))
		{
			txtUsername.setText(savedUserId);
		}
	}

	@FXML
	public void onEnter(ActionEvent ae)
	{
		try 
		{
			loginCntrol();
		} 
		catch (Exception exception)
		{
			exception.printStackTrace();
			FileUtil.printErrorLog(exception);
		}
	}
	
	public void loginCntrol() throws IOException, Exception
	{
		 try
         {
			 // Username is checked before password, so the warning and focus go to the first empty
			 // field; text made only of spaces counts as filled.
			 if(!txtUsername.getText().isEmpty())
			 {
				 if(!txtPassword.getText().isEmpty())
				 {
					 getUiData();
					 new TaskHandler("login").execute();
				 }
				 else
				 {
					 new AlertUtil().warningAlert("Please enter the password.");
					 txtPassword.requestFocus();
				 }
			 }
			 else
			 {
				 new AlertUtil().warningAlert("Please enter the username.");	
				 txtUsername.requestFocus();
			 }
         }
         catch(Exception exception)
         { 
        	 exception.printStackTrace();
        	 FileUtil.printErrorLog(exception);
         }
	}
	
	private void getUiData()
	{
		// A fresh map and list are made on each attempt so an earlier attempt's values are not
		// sent; role_id is fixed at "1", the same role validateDetails requires.
		StoreListUtil.linkMapUI=new LinkedHashMap<String, String>();
		StoreListUtil.alLinkmapUI=new ArrayList<LinkedHashMap<String,String>>();
		
		StoreListUtil.linkMapUI.put("user_name",txtUsername.getText());
		StoreListUtil.linkMapUI.put("password",txtPassword.getText());	
		StoreListUtil.linkMapUI.put("role_id", "1");
		StoreListUtil.alLinkmapUI.add(StoreListUtil.linkMapUI);
	}

    @FXML
	public void signUpCntrol(ActionEvent e)
	{
    	try 
    	{
			mainUtil.showDoctorSignUpPage();
		}
    	catch (IOException exception) 
    	{
    		FileUtil.printErrorLog(exception);
			exception.printStackTrace();
		}
	}
	
	@FXML
	public void forgotPassword(ActionEvent e)
	{
		try
		{
			mainUtil.showForgotPasswordPage();
		}
		catch (IOException exception) 
		{
			FileUtil.printErrorLog(exception);
			exception.printStackTrace();
		}
	}
	
	class TaskHandler extends AsyncTask
	{
		/**
		 * Created only in login mode, so only the login branches close it.
		 */
		ReportDialogTask dialogTask;
		JSONObject jsonObject;
		int appVersion=0;
		int isactive=0,status ; 
		/**
		 * Written in doInBackground and read in onPostExecute to choose the outcome.
		 */
		boolean validate;
		String mode="";
		
		TaskHandler(String mode)
		{
			this.mode=mode;
		}
		
		@Override
		public void onPreExecute()
		{
			if(mode.equals("login"))
			{
				dialogTask=new ReportDialogTask(mainUtil.primaryStage);
				// Reset before each login because validateDetails only ever sets isValid to false,
				// so a failure from an earlier attempt would otherwise persist.
				LoginValidotor.errorMsg="";
				LoginValidotor.isValid=true;
			}	
		}
		
		@Override
		public void doInBackground() 
		{
			try 
			{
				if(mode.equals("login"))
				{
					try
					{
						jsonObject=new SignUpModel().signUpDB("login",StoreListUtil.alLinkmapUI,null);
						validate=LoginValidotor.validateDetails(jsonObject);
						// Profile fields are copied into shared state only when every check
						// passed.
						if(validate)
							LoginValidotor.getData(jsonObject);
					}
					catch (Exception exception) 
					{
						FileUtil.printErrorLog(exception);
						exception.printStackTrace();
					}
				}
				else
				{
					new BackgraoundTask().directoryChecker();
					new MAC_Address().findMacId();
					new GetDeviceLocation().getIpAddress();
				}
			} 
			catch (Exception exception)
			{   
				FileUtil.printErrorLog(exception);
				exception.printStackTrace();
			}
		}

		@Override
		public void onPostExecute() 
		{
		  try
		  {
			  // The shared error flags are checked first; when either is 1, only login mode
			  // reacts, showing the internet alert if the server flag is 1 and the
			  // developer-contact alert otherwise.
			  if( GetAndSet.getServerErrorStatus()!=1 && GetAndSet.getTechnicalErrorStatus()!=1)
			  {
				  if(mode.equals("login"))
				  {
					  if(validate)
					  {
						  if(mode.equals("login"))
						  {
							  // An outdated version only triggers a warning; login still goes on
							  // to the clinic window.
							  if(jsonObject.getInt("valid_version")!=1)
								  new AlertUtil().warningAlert("A new version of the Nadi Tarangini application is available. Please update the applicaton."); 
						  }
						 
						  // The typed username and password are stored only after validation
						  // succeeds.
						  preferencesJava.setPreFerances(txtUsername.getText(),txtPassword.getText());
						  
						  mainUtil.showClinicSelectWindow();
						  // Every login outcome closes the progress dialog and stops its timeline.
						  dialogTask.close();
						  dialogTask.timeline.stop();
					  }
					  else
					  {
						  new AlertUtil().warningAlert(LoginValidotor.errorMsg);
						  dialogTask.close();
						  dialogTask.timeline.stop();
					  }
				  }
			  }
			  else if(mode.equals("login"))
			  {
				  new AlertUtil().warningAlert(GetAndSet.getServerErrorStatus()==1 ? AlertConstants.INTERNET_CONN_ALERT : AlertConstants.contactToDeveloper);
				  dialogTask.close();
				  dialogTask.timeline.stop();
			  }
		  }
		  catch(Exception exception)
		  {
			  exception.printStackTrace();
			  FileUtil.printErrorLog(exception);
		  }
		}

		@Override
		public void progressCallback(Object... params)
		{
			
		}
	}
	
	public void initMainUtil(MainUtil mainUtil) 
	{
		this.mainUtil = mainUtil;		
	}
}
