/*
 * Sends clinic add, update and delete requests through ClinicInfoWebService, and on load_clinic
 * fetches the doctor's clinics into LocalStorage.alistlistClinicInfo via parseData. Each request
 * is a string map holding a tag, the doctor id, an operation_mode and the target URL. Add and
 * update also pass through the shared StoreListUtil.linkMapDB. Update looks up the clinic id by
 * position in the list that parseData fills, so a load_clinic call has to come before any update.
 */
package ui.model;

import java.util.LinkedHashMap;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONObject;

import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.constants.URLConstants;
import util.utility1.ConversionUtil;
import util.utility1.FileUtil;

import web.services.ClinicInfoWebService;

/**
 * ClinicModel calls the webservice and converts the json to java objects
 */
public class ClinicModel {

	/**
	 * Returns the service response for update, add and delete; load_clinic and any other apicall
	 * value return an empty JSONObject.
	 */
	public JSONObject clinicModel(String apicall, LinkedHashMap<String, String> linkedHMap) {
		// Holds one empty string, so information_array is always sent empty from this method.
		String[] informationArray = { "" };
		switch (apicall) {
			case "update":
				// The caller's map itself becomes the shared request map, so every put below also
				// changes the caller's map, which stays in StoreListUtil.linkMapDB after the call.
				StoreListUtil.linkMapDB = linkedHMap;
				StoreListUtil.linkMapDB.put("tag", "clinic_information_fetch");
				StoreListUtil.linkMapDB.put("doctor_id", "" + GetAndSet.getDoctorID());
				// The clinic_id put that follows parses the caller's index entry and reads the id
				// at that position in LocalStorage.alistlistClinicInfo. A missing or non-numeric
				// index throws NumberFormatException, and an index past the end throws
				// IndexOutOfBoundsException; neither is caught here.
				StoreListUtil.linkMapDB.put("operation_mode", "3");
				// the edited clinic, which need not be the one worked in
				StoreListUtil.linkMapDB.put("clinic_id", LocalStorage.alistlistClinicInfo.get(Integer.parseInt(linkedHMap.get("index"))).get("id"));
				StoreListUtil.linkMapDB.put("information_array", "" + informationArray[0]);
				StoreListUtil.linkMapDB.put("lat_long", "" + GetAndSet.getLatitude() + "," + GetAndSet.getLongitude());
				StoreListUtil.linkMapDB.put("URL", "" + URLConstants.URL_EDIT_PROFILE_FUNCTIONS);
				return new ClinicInfoWebService().addClinic(StoreListUtil.linkMapDB);
			case "add":
				StoreListUtil.linkMapDB = linkedHMap;
				StoreListUtil.linkMapDB.put("tag", "clinic_information_fetch");
				StoreListUtil.linkMapDB.put("doctor_id", "" + GetAndSet.getDoctorID());
				StoreListUtil.linkMapDB.put("operation_mode", "4");
				StoreListUtil.linkMapDB.put("information_array", "" + informationArray[0]);
				// Unlike update, add takes the clinic id held in GetAndSet.
				StoreListUtil.linkMapDB.put("clinic_id", "" + GetAndSet.getClinicID());
				StoreListUtil.linkMapDB.put("lat_long", "" + GetAndSet.getLatitude() + "," + GetAndSet.getLongitude());
				StoreListUtil.linkMapDB.put("URL", "" + URLConstants.URL_EDIT_PROFILE_FUNCTIONS);
				return new ClinicInfoWebService().addClinic(StoreListUtil.linkMapDB);
			case "delete":
				// Delete fills the caller's map directly and leaves StoreListUtil.linkMapDB as it
				// was; the request carries only what the caller put in plus these keys.
				linkedHMap.put("tag", "clinic_information_fetch");
				linkedHMap.put("doctor_id", "" + GetAndSet.getDoctorID());
				linkedHMap.put("operation_mode", "1");
				linkedHMap.put("URL", "" + URLConstants.URL_EDIT_PROFILE_FUNCTIONS);
				return new ClinicInfoWebService().deleteClinic(linkedHMap);
			case "load_clinic":// loads the clinic details into LocalStorage
				StoreListUtil.linkMapDB = new LinkedHashMap<String, String>();
				StoreListUtil.linkMapDB.put("tag", "clinic_information_fetch");
				StoreListUtil.linkMapDB.put("doctor_id", "" + GetAndSet.getDoctorID());
				StoreListUtil.linkMapDB.put("information_array", "" + informationArray[0]);
				StoreListUtil.linkMapDB.put("operation_mode", "2");
				StoreListUtil.linkMapDB.put("URL", "" + URLConstants.URL_EDIT_PROFILE_FUNCTIONS);
				try{
					parseData(new ClinicInfoWebService().loadClinic(StoreListUtil.linkMapDB), "locality_information");
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					FileUtil.printErrorLog(e);
				}
		}
		return new JSONObject();
	}
	/**
	 * Reads status and clinic_count before replacing the list, so a response missing either leaves
	 * the old list in place. Both are then copied as strings onto the first clinic map, so a
	 * clinic_count of 3 becomes "3". An empty locality_information list makes get(0) throw after
	 * the list is already replaced. That and any other exception is only logged.
	 */
	private void parseData(JSONObject jsonDBValues, String key) {
		ConversionUtil conversionUtil = new ConversionUtil();
		try {
			switch (key) {
				case "locality_information":
					int status;
					status = jsonDBValues.getInt("status");
					int clinicCount;
					clinicCount = jsonDBValues.getInt("clinic_count");
					LocalStorage.alistlistClinicInfo = conversionUtil.getJsonToAList(jsonDBValues, "locality_information");
					LocalStorage.alistlistClinicInfo.get(0).put("clinic_count", String.valueOf(clinicCount));
					LocalStorage.alistlistClinicInfo.get(0).put("status", String.valueOf(status));
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
	}
}
