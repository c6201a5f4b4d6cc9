/*
 * Sends doctor and patient profile requests through ProfileUpdateWbUtil: fetching and updating the
 * doctor profile, changing a password, handling a forgotten password and fetching a patient
 * profile. Each case adds its keys directly to the caller's map lmhp. Only the doctor profile
 * update returns the service response. Password and patient profile results are unpacked by
 * parseProfileData into LocalStorage, and every other path returns an empty JSONObject.
 */
package ui.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.constants.URLConstants;
import util.utility1.ConversionUtil;
import util.utility1.FileUtil;

import web.services.ProfileUpdateWbUtil;

/**
 * The class ProfileUpdtModel call the webservice and convert the json to java object
 * and sends to respective activity or fragment
 */
public class ProfileUpdtModel {

	public JSONObject profileModel(LinkedHashMap<String, String> lmhp, String apicall) {
		// One empty string, so information_array is always sent empty.
		String[] informationArray = { "" };
		switch (apicall) {
			case "profile_information_fetch":// profile updation
				lmhp.put("tag", "profile_information_fetch");
				lmhp.put("URL", URLConstants.URL_EDIT_PROFILE_FUNCTIONS);
				lmhp.put("information_array", "" + informationArray[0]);
				lmhp.put("doctor_id", "" + GetAndSet.getDoctorID());
				lmhp.put("operation_mode", "2");
				// The fetched profile is neither kept nor returned here.
				new ProfileUpdateWbUtil().getDoctorProfileInfoDB(lmhp);
				break;
			// The case label contains spaces, so callers must pass exactly "update dr profile".
			case "update dr profile":
				lmhp.put("tag", "profile_information_fetch");
				lmhp.put("URL", URLConstants.URL_EDIT_PROFILE_FUNCTIONS);
				lmhp.put("information_array", "" + informationArray[0]);
				lmhp.put("doctor_id", "" + GetAndSet.getDoctorID());
				lmhp.put("operation_mode", "4");
				lmhp.put("lat_long", "" + GetAndSet.getLatitude() + "," + GetAndSet.getLongitude());
				lmhp.put("application_version_id", "Naditarangini D-3.0.0.0");
				lmhp.put("default_language", GetAndSet.getDefault_language());
				// Sends the first entry of StoreListUtil.listFileUI with the request, so that list
				// must hold at least one entry or get(0) throws.
				return new ProfileUpdateWbUtil().updateDrProfileInfoDB(lmhp, StoreListUtil.listFileUI.get(0));
			case "update_password":// this is for changeing the password of
				// the user
				lmhp.put("tag", "update_password");
				lmhp.put("URL", URLConstants.URL_EDIT_PROFILE_FUNCTIONS);
				lmhp.put("user_id", "" + GetAndSet.getDoctorID());
				lmhp.put("role_id", "1");
				lmhp.put("role_id", "1");
				// user_id is the doctor id from GetAndSet, and the parsed response ends up in
				// LocalStorage.listEditPasswordDB.
				JSONObject updatePasswordValues = new ProfileUpdateWbUtil().updatePasswordDB(lmhp);
				parseProfileData(updatePasswordValues, "update_password");
				// convert the json to java object using parseProfileData function
				break;
			case "forgotpassword":// this is to fetch the forgot password
				lmhp.put("tag", "forgotpassword");
				lmhp.put("device_mode", "3");
				lmhp.put("URL", URLConstants.URL_FUNCTION);
				JSONObject forgotPasswordValues = new ProfileUpdateWbUtil().getForgotPasswordDB(lmhp);
				parseProfileData(forgotPasswordValues, "forgotpassword");
				// convert the json to java object using parseProfileData function
				break;
			case "patient_profile_information_fetch":
				lmhp.put("tag", "patient_profile_information_fetch");
				lmhp.put("URL", URLConstants.URL_EDIT_PROFILE_FUNCTIONS);
				lmhp.put("information_array", "" + informationArray[0]);
				lmhp.put("doctor_id", "" + GetAndSet.getDoctorID());
				lmhp.put("patient_id", "" + GetAndSet.getPatientID());
				lmhp.put("operation_mode", "2");
				JSONObject patientProfileValues = new ProfileUpdateWbUtil().getPatientProfileInfo(lmhp);
				parseProfileData(patientProfileValues, "patient_profile_information_fetch");
				break;
		}
		return new JSONObject();
	}

	ConversionUtil conversionUtil = new ConversionUtil();

	/**
	 * Scratch holder that parseProfileData reuses for each converted value before casting it.
	 * Because it is an instance field, it keeps the last value between calls.
	 */
	Object parsedValue;

	/**
	 * Each tag reads its JSON key and casts the result, unchecked, to the LocalStorage type. For a
	 * patient profile, profile_information is stored before locality_information is read. If that
	 * second conversion fails, the profile list is already updated while listPatientLocality keeps
	 * its old value. Failures are only logged.
	 */
	public void parseProfileData(JSONObject jsonDBValues, String tag) {
		try {
			switch (tag) {
				case "patient_profile_information_fetch":
					parsedValue = ConversionUtil.getJsonToAList(jsonDBValues,"profile_information");
					LocalStorage.listPatientProfile = (ArrayList<HashMap<String, String>>) parsedValue;
					parsedValue = ConversionUtil.getJsonToAList(jsonDBValues,"locality_information");
					LocalStorage.listPatientLocality = (ArrayList<HashMap<String, String>>) parsedValue;
					break;
				case "forgotpassword":
					parsedValue = ConversionUtil.getJsonToMap(jsonDBValues, "forgotpassword");
					LocalStorage.listForgotPassword = (HashMap<String, String>) parsedValue;
					break;
				case "update_password":
					parsedValue = ConversionUtil.getJsonToMap(jsonDBValues, "update_password");
					LocalStorage.listEditPasswordDB = (HashMap<String, String>) parsedValue;
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
	}

}
