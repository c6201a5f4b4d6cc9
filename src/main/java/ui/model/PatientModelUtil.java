/*
 * Builds patient requests and sends them through PatientWebService: listing patients, fetching
 * details, previous visits and remaining fees, deleting, adding a patient, and fetching or saving
 * prakruti determination questions. Every case writes into the caller's map, which also becomes
 * StoreListUtil.linkMapDB. Only add_patient and the prakruti save return the service response. The
 * prakruti question fetch is unpacked into LocalStorage.alistPrakruti, and every other case
 * discards the response and returns an empty JSONObject.
 */
package ui.model;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.constants.ObjectUtil;
import util.constants.StoreListUtil;
import util.constants.URLConstants;
import util.utility1.ConversionUtil;
import util.utility1.DateTimeFormatter;
import util.utility1.FileUtil;

import web.services.PatientWebService;

/*the class PatientModelUtil call the webservice and convert the JSon to java object
and send to respective activity or fragment*/
public class PatientModelUtil {

	public JSONObject patientModel(String apicall, LinkedHashMap<String, String> requestMap) {
		StoreListUtil.linkMapDB = new LinkedHashMap<String, String>();
		// The fresh map is replaced at once by requestMap, so the shared map aliases the caller's
		// map. requestMap must not be null, or the first put throws NullPointerException.
		StoreListUtil.linkMapDB = requestMap;
		switch (apicall) {
			case "patient_list":
				StoreListUtil.linkMapDB.put("tag", "patient_list");
				StoreListUtil.linkMapDB.put("doctor_id", "" + GetAndSet.getDoctorID());
				// No URL is set here, unlike patient_details. The service gets requestMap, which
				// is the same object as the shared map.
				new PatientWebService().getPatientListDb(requestMap);
				break;
			case "patient_details":
				StoreListUtil.linkMapDB.put("tag", "fetch_patient_info");
				StoreListUtil.linkMapDB.put("doctor_id", "" + GetAndSet.getDoctorID());
				StoreListUtil.linkMapDB.put("patient_id", "" + GetAndSet.getPatientID());
				StoreListUtil.linkMapDB.put("URL", URLConstants.URL_FUNCTION);
				new PatientWebService().getPatientDetails(StoreListUtil.linkMapDB);
				break;
			case "patient_previous_visit":
				StoreListUtil.linkMapDB.put("tag", "patient_previous_visit");
				StoreListUtil.linkMapDB.put("patient_id", "" + GetAndSet.getPatientID());
				StoreListUtil.linkMapDB.put("doctor_id", "" + GetAndSet.getDoctorID());
				// Sends a limit of 10; no URL is set for this case either.
				StoreListUtil.linkMapDB.put("limit", "10");
				new PatientWebService().patientVisitDB(StoreListUtil.linkMapDB);
				break;
			case "fee_remaining":
				StoreListUtil.linkMapDB.put("tag", "fee_remaining");
				StoreListUtil.linkMapDB.put("doctor_id", "" + GetAndSet.getDoctorID());
				StoreListUtil.linkMapDB.put("patient_id", "" + GetAndSet.getPatientID());
				StoreListUtil.linkMapDB.put("URL", URLConstants.URL_FUNCTION);
				new PatientWebService().getRemainingFee(StoreListUtil.linkMapDB);
				break;
			case "delete":
				StoreListUtil.linkMapDB.put("tag", "delete_entity");
				StoreListUtil.linkMapDB.put("patient_id", "" + GetAndSet.getPatientID());
				StoreListUtil.linkMapDB.put("medical_id", "" + GetAndSet.getMedicalID());
				StoreListUtil.linkMapDB.put("mode", "p");
				StoreListUtil.linkMapDB.put("URL", URLConstants.URL_FUNCTION);
				new PatientWebService().deleteEntity(StoreListUtil.linkMapDB);
				break;
			case "add_patient":
				StoreListUtil.linkMapDB = requestMap;
				StoreListUtil.linkMapDB.put("tag", "add_patient");
				StoreListUtil.linkMapDB.put("doctor_id", "" + GetAndSet.getDoctorID());
				StoreListUtil.linkMapDB.put("is_active", "1");
				StoreListUtil.linkMapDB.put("patient_prakruti", "");
				StoreListUtil.linkMapDB.put("create_date", DateTimeFormatter.getCurrentDateTime());
				StoreListUtil.linkMapDB.put("lat_long","" + GetAndSet.getLatitude() + "," + GetAndSet.getLongitude());
				StoreListUtil.linkMapDB.put("device_mode", "3");
				// This writes into the first map of StoreListUtil.alLinkmapUI, which must already
				// hold one, or get(0) throws IndexOutOfBoundsException.
				StoreListUtil.alLinkmapUI.get(0).put("application_version_id", "Naditarangini D-3.0.0.0");
				StoreListUtil.linkMapDB.put("URL", URLConstants.URL_FUNCTION);
				return new PatientWebService().addNewPatientDB(StoreListUtil.linkMapDB);
			case "prakruti_determination_questions":
				// Fetch and save share the tag prakruti_determination_questions and differ only in
				// mode, 1 here and 2 in the save case.
				StoreListUtil.linkMapDB.put("tag", "prakruti_determination_questions");
				StoreListUtil.linkMapDB.put("doctor_id", "" + GetAndSet.getDoctorID());
				StoreListUtil.linkMapDB.put("patient_id", "" + GetAndSet.getPatientID());
				StoreListUtil.linkMapDB.put("mode", "1");
				StoreListUtil.linkMapDB.put("URL", URLConstants.URL_MEDICAL_REPORT_FUNCTION_SAVE);
				ObjectUtil.jsonObject = new PatientWebService().getPatientPrakrutiDb(StoreListUtil.linkMapDB);
				// The response, also kept in ObjectUtil.jsonObject, is unpacked into
				// LocalStorage.alistPrakruti.
				parceMedicalvisitData(ObjectUtil.jsonObject, "prakruti_determination_questions");
				break;
			case "prakruti_determination_questions_save":
				StoreListUtil.linkMapDB.put("tag", "prakruti_determination_questions");
				StoreListUtil.linkMapDB.put("doctor_id", "" + GetAndSet.getDoctorID());
				StoreListUtil.linkMapDB.put("patient_id", "" + GetAndSet.getPatientID());
				StoreListUtil.linkMapDB.put("mode", "2");
				StoreListUtil.linkMapDB.put("URL", URLConstants.URL_MEDICAL_REPORT_FUNCTION_SAVE);
				return new PatientWebService().prakruti_determination_questionsSave(StoreListUtil.linkMapDB);
		}
		return new JSONObject();
	}

	/**
	 * Only the prakruti_determination_questions key is handled; any other apicall leaves
	 * LocalStorage untouched. A conversion failure is logged and alistPrakruti keeps its old
	 * value.
	 */
	public void parceMedicalvisitData(JSONObject jsonDBValues, String apicall) {
		try {
			switch (apicall) {
				case "prakruti_determination_questions":
					LocalStorage.alistPrakruti = ConversionUtil.getJsonToAList(jsonDBValues,"prakruti_determination_questions");
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
	}
}
