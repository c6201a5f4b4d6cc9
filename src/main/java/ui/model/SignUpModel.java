package ui.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.constants.URLConstants;
import util.utility1.FileUtil;

import web.services.LoginWebservice;
import web.services.SignUpUtil;

/**
 * This class is used to handle sign up model
 *
 */
public class SignUpModel {

	//to get temp response
	static JSONObject jsonObject;
	
	int status = 0;

	/**
	 * This method is used to call doctor sign up
	 * 
	 * @param mode
	 * @param alLinkdMap
	 * @param alLinkmapUIFile
	 *            return JSONObject
	 */
	public JSONObject signUpDB(String mode, ArrayList<LinkedHashMap<String, String>> alLinkdMap,
			ArrayList<File> alLinkmapUIFile) {

		try {

			//Here based on mode, it handles parameters and calls web service 
			switch (mode) {

			case "check_user_exist":
				StoreListUtil.alLinkmapUI.get(0).put("tag", "check_user_exist");
				StoreListUtil.alLinkmapUI.get(0).put("URL", URLConstants.URL_SIGN_UP_FUNCTION);
				return new SignUpUtil().userExist1(StoreListUtil.alLinkmapUI.get(0));

			case "add_patient":
				break;

				//it will call login for doctor and deskop doctor
			case "login":
				StoreListUtil.alLinkmapUI.get(0).put("tag", "login");
				StoreListUtil.alLinkmapUI.get(0).put("application_version_id", "Naditarangini D-3.0.0.0");
				StoreListUtil.alLinkmapUI.get(0).put("device_mode", "3");
				StoreListUtil.alLinkmapUI.get(0).put("URL", URLConstants.URL_FUNCTION);
				return new LoginWebservice().getLoginDataDB(StoreListUtil.alLinkmapUI.get(0));

				//it will handle after doctor sign up 
			case "sign_up":
				GetAndSet.setDoctorID(0);
				GetAndSet.setPatientID(0);
				StoreListUtil.alLinkmapUI.get(0).put("tag", "sign_up");
				StoreListUtil.alLinkmapUI.get(0).put("lat_long", GetAndSet.getLatitude() + "," + GetAndSet.getLongitude());
				StoreListUtil.alLinkmapUI.get(0).put("patient_prakruti", "");
				StoreListUtil.alLinkmapUI.get(0).put("application_version_id", "Naditarangini D-3.0.0.0");
				StoreListUtil.alLinkmapUI.get(0).put("URL", URLConstants.URL_SIGN_UP_FUNCTION);
				return new SignUpUtil().doctorSignUpDB(alLinkdMap, alLinkmapUIFile);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			FileUtil.printErrorLog(ex);
		}

		return new JSONObject();
	}

}
