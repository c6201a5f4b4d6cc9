/*
 * Sends Nadi report requests through NadiReportWebService: fetching a patient's report, uploading
 * a zip file, inserting a report and computing a baseline. The fetch and baseline cases keep the
 * response in ObjectUtil.jsonObject, unpack it into LocalStorage maps and return an empty
 * JSONObject. Upload and insert return the service response.
 */
package ui.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.constants.ObjectUtil;
import util.constants.StoreListUtil;
import util.constants.URLConstants;
import util.utility1.ConversionUtil;
import util.utility1.DateTimeFormatter;
import util.utility1.FileUtil;

import web.services.NadiReportWebService;

/**
 * The class ModelReport call the webservice and convert the json to java
 * object and sends to respective activity or fragment
 * 
 */
public class ModelReport {

	public JSONObject nadiReportModel(String apicall, LinkedHashMap<String, String> requestMap) {
		// Reset on every call, but only nadi_report fills it; the other cases add their keys to
		// the caller's requestMap.
		StoreListUtil.linkMapDB = new LinkedHashMap<String, String>();
		switch (apicall) {
			case "nadi_report":
				// in this we are getting data from the server using api_call
				StoreListUtil.linkMapDB.put("tag", "fetch_nadi_report_info");
				// Patient and medical ids come from GetAndSet, so requestMap is not read for this
				// case.
				StoreListUtil.linkMapDB.put("patient_id", "" + GetAndSet.getPatientID());
				StoreListUtil.linkMapDB.put("medical_id", "" + GetAndSet.getMedicalID());
				StoreListUtil.linkMapDB.put("URL", URLConstants.URL_NADI_FUNCTIONS);
				ObjectUtil.jsonObject = new NadiReportWebService().getNadiReportInfoDB(StoreListUtil.linkMapDB);
				parceMedicalvisitData(ObjectUtil.jsonObject, "nadi_report");
				break;
			case "zip_file_upload":
				requestMap.put("tag", "zip_file_upload");
				requestMap.put("doctor_id", "" + GetAndSet.getDoctorID());
				requestMap.put("device_mode", "3");
				requestMap.put("URL", URLConstants.URL_FILE_UPLOAD);
				return new NadiReportWebService().file_upload_function(requestMap);
			case "insert_nadi_report":
				requestMap.put("tag", "insert_nadi_report");
				requestMap.put("device_mode", "3");
				requestMap.put("medical_id", "" + GetAndSet.getMedicalID());
				// Stamps the request with the current date and time at the point it is built.
				requestMap.put("create_date", DateTimeFormatter.getCurrentDateTime());
				requestMap.put("URL", URLConstants.URL_SYNC);
				return new NadiReportWebService().insert_nadi_report(requestMap);
			case "baseline_calculation":
				requestMap.put("tag", "baseline_calculation");
				requestMap.put("URL", URLConstants.URL_NADI_FUNCTIONS);
				ObjectUtil.jsonObject = new NadiReportWebService().getBaseLine(requestMap);
				parceBaseLine(ObjectUtil.jsonObject, "baseline_calculation");
				break;
		}
		return new JSONObject();
	}

	/**
	 * All four maps are reset first, then filled in the order current, previous, next, lifestyle.
	 * If a conversion throws, that map and the ones after it stay empty instead of keeping an
	 * earlier patient's data, and the error is only logged.
	 */
	public void parceMedicalvisitData(JSONObject jsonDBValues, String apicall) {
		LocalStorage.nadiPrevoius = new HashMap<>();
		LocalStorage.nadiNext = new HashMap<>();
		LocalStorage.alistLifeStyle = new HashMap<>();
		LocalStorage.nadiCurrent = new HashMap<>();
		try {
			LocalStorage.nadiCurrent = (HashMap) ConversionUtil.getJsonToMap(jsonDBValues, "current_nadi_report");
			LocalStorage.nadiPrevoius = (HashMap) ConversionUtil.getJsonToMap(jsonDBValues, "previous_nadi_report");
			LocalStorage.nadiNext = (HashMap) ConversionUtil.getJsonToMap(jsonDBValues, "next_nadi_report");
			LocalStorage.alistLifeStyle = (HashMap) ConversionUtil.getJsonToMap(jsonDBValues, "lifestyle_options_info");
		} catch (JSONException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
	}

	/**
	 * apicall doubles as the JSON key to read, and the only call here passes baseline_calculation.
	 * On a JSONException the baseline stays an empty map.
	 */
	public void parceBaseLine(JSONObject jsonDBValues,String apicall) {
		LocalStorage.nadiBaseLine = new HashMap<>();
		try {
			LocalStorage.nadiBaseLine = (HashMap) ConversionUtil.getJsonToMap(jsonDBValues, apicall);
		} catch (JSONException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
	}

}
