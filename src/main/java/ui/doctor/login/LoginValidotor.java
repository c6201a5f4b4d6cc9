/*
 * Turns the server's login reply into either a failure message or shared session state.
 * validateDetails checks status, valid_for_days, is_active and role_id in that order and records
 * the first failure in the static errorMsg and isValid, which callers must reset before each
 * attempt. getData then copies the doctor's profile, token, language and tab settings into
 * GetAndSet and StoreListUtil, and loads the clinics and the patient list. fetchBackgroundData
 * loads the form list and question list on a separate thread.
 */
package ui.doctor.login;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import ui.model.ClinicModel;
import ui.model.PatientModelUtil;
import ui.model.VisitModel;

import util.constants.AlertConstants;
import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.utility1.FileUtil;

public class LoginValidotor 
{
	/**
	 * Hold the most recent failure; they are shared across calls and are never cleared here.
	 */
	public static String  errorMsg="";
	public static boolean isValid=true;
	
	public static boolean validateDetails(JSONObject jsonObject)
	{
		try
		{
			if(jsonObject.getInt("status")==1)
			{  
				// Zero or fewer days left counts as expired, e.g. 0 fails and 1 passes.
				if(jsonObject.getInt("valid_for_days")>0 )
				{
					if(jsonObject.getInt("is_active")==1)
					{
						// The value is compared with the string "1", so a numeric role_id in the
						// reply would not match and is treated as not a doctor.
						if((jsonObject.get("role_id")).equals("1"))
						{
							// A link_status of "1" marks a registered user; any other value marks
							// the user as unregistered without failing the login.
							if(jsonObject.getString("link_status").equals("1"))
								 GetAndSet.setRegisterUser(true);
							else
								GetAndSet.setRegisterUser(false);
						}
						else
						{
							errorMsg=AlertConstants.notDoctorLogin;
							isValid=false;
						}
					}
					else
					{
						errorMsg="Your account has been deactivated. Please contact Customer Care.";
						isValid=false;
					}
				}
				else
				{
					errorMsg="Your subscription has expired. Please renew to continue using the services.";
					isValid=false;
				}
		    }
			else
			{
			  errorMsg="Username or password is incorrect.";
			  isValid=false;
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			FileUtil.printErrorLog(exception);
		}
		// If a field is missing, getInt throws, the exception is logged, and isValid is returned
		// unchanged.
		return isValid;
	}
	
	public static void  fetchBackgroundData()
	{
		new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{
				new VisitModel().model("medical_form_list","");
				new PatientModelUtil().patientModel("prakruti_determination_questions", new LinkedHashMap<String, String>());
			}
		}).start();
	}

	public static void getData(JSONObject jsonObject) 
	{
		try
		{
			// role_id and user_id must arrive as strings of digits; otherwise the cast or the
			// parse throws, and every field after this one is left unset.
			GetAndSet.setRoleID(Integer.parseInt((String)jsonObject.get("role_id")));
			GetAndSet.setDoctorID(Integer.parseInt((String)jsonObject.get("user_id")));
			GetAndSet.setDoctorFullNM(jsonObject.getString("fullname"));
			GetAndSet.setDoctorEmail(jsonObject.getString("email"));
			GetAndSet.setDoctorMobileNmbr(jsonObject.getString("mobile_no"));
			GetAndSet.setDoctorProfileImageNm(jsonObject.getString("profile_picture"));
			GetAndSet.setExpiredDate(jsonObject.getInt("valid_for_days"));
			GetAndSet.setNurseId(jsonObject.getString("nurse_id"));
			
			String customize_tab=jsonObject.getString("customize_tab");
			// Splits on commas, e.g. "a,b" gives [a, b]; an empty string gives one empty entry.
			StoreListUtil.customize_tabAlist=new ArrayList<String>(Arrays.asList(customize_tab.split(","))); 
			GetAndSet.setCustumTab(customize_tab);
			GetAndSet.setAuth_token(jsonObject.getString("auth_token"));
			GetAndSet.setNt_report_version_doc(jsonObject.getString("nt_report_version_doc"));
			GetAndSet.setBackground_color(jsonObject.getString("background_color"));
			GetAndSet.setDefault_language(jsonObject.getString("default_language"));
			GetAndSet.setLanguage_code(jsonObject.getString("language_code"));
			GetAndSet.setLanguage_code_2(jsonObject.getString("language_code_2"));
			GetAndSet.setC_code_input_ids(jsonObject.getString("c_code_input_ids"));
			new ClinicModel().clinicModel("load_clinic", new LinkedHashMap<String, String>());
		
			// The patient list request reuses linkMapUI, which still holds the login username,
			// password and role_id.
			new  PatientModelUtil().patientModel("patient_list",StoreListUtil.linkMapUI);
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			FileUtil.printErrorLog(exception);
		}
	}
}
