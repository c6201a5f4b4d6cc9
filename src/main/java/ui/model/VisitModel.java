/*
 * Builds request maps from session values in GetAndSet, calls the medical visit or patient web
 * service chosen by mode, and for fetch modes unpacks the JSON reply into LocalStorage collections
 * through ConversionUtil. Most parse steps read the instance field jsonObject rather than their
 * argument, so model must store the reply in that field before parsing. Save and edit return their
 * reply directly and leave the field alone. Every other mode returns whatever the field holds,
 * which may come from an earlier call or be null.
 */
package ui.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.constants.ObjectUtil;
import util.constants.URLConstants;
import util.utility1.ConversionUtil;
import util.utility1.DateTimeFormatter;
import util.utility1.FileUtil;
import util.utility1.StringUtil;

import web.services.MedicalVisitWebService;
import web.services.PatientWebService;

/**
 * This class is used to handle visit model
 *
 */
public class VisitModel {

	//medical variable 
	JSONObject jsonObject;
	/**
	 * Holds the untyped converter result just before it is cast to the LocalStorage field's type;
	 * its value only matters inside the case that set it.
	 */
	Object tempObject; 

	/**
	 * This method is used to handle visit model
	 * 
	 * @param mode
	 * @param visitMode
	 * @return JSONObject
	 */
	public JSONObject model(String mode, String visitMode) {

		//request parameters for the web service call
		LinkedHashMap<String, String> linkMapDB = new LinkedHashMap<String, String>();

		// An unmatched mode reaches default and returns the current jsonObject field unchanged.
		switch (mode) {

		// Sends delete_entity for the current patient and medical record; the service reply is
		// dropped, so this mode returns the previous jsonObject.
		case "delete":
			linkMapDB.put("tag", "delete_entity");
			linkMapDB.put("patient_id", GetAndSet.getPatientID() + "");
			linkMapDB.put("medical_id", GetAndSet.getMedicalID() + "");
			linkMapDB.put("mode", "m");
			linkMapDB.put("URL", URLConstants.URL_FUNCTION);
			new PatientWebService().deleteEntity(linkMapDB);
			break;

		case "medical_form_list":
			// A fresh converter instance is published in ObjectUtil before the form list is
			// fetched.
			ObjectUtil.conversionUtil=new ConversionUtil();
			linkMapDB.put("tag", "medical_form_list");
			linkMapDB.put("doctor_id", GetAndSet.getDoctorID()+"");
			linkMapDB.put("URL", URLConstants.URL_MEDICAL_REPORT_FUNCTION_SAVE);
			jsonObject = new MedicalVisitWebService().getMedicalFormListDB(linkMapDB);
			// The reply is first stored in the jsonObject field because parceMedicalFormsData
			// reads that field, not its argument.
			parceMedicalFormsData(jsonObject);
			break;

		case "new_visit_data":

			// Form id is forced to 2 before it is sent as form_id below, and the medicine UI list
			// is emptied so rows from an earlier visit are not carried over.
			GetAndSet.setFormID(2);  
			LocalStorage.medicineUidataAlist = new ArrayList<LinkedHashMap<String, String>>();
			linkMapDB.put("tag", "new_visit_data");
			linkMapDB.put("doctor_id", GetAndSet.getDoctorID()+"");
			linkMapDB.put("patient_id", GetAndSet.getPatientID()+"");
			linkMapDB.put("form_id", GetAndSet.getFormID()+"");
			linkMapDB.put("medical_id", GetAndSet.getMedicalID()+"");
			linkMapDB.put("state", GetAndSet.getState()+"");
			linkMapDB.put("nt_report_version_doc", GetAndSet.getNt_report_version_doc());
			linkMapDB.put("URL", URLConstants.URL_MEDICAL_REPORT_FUNCTION_SAVE);
			linkMapDB.put("language_code", GetAndSet.getLanguage_code());

			jsonObject = new MedicalVisitWebService().getMedicalVisitDataDB(linkMapDB, visitMode);

			// The request is retried while the reply is null, up to five attempts in all; if every
			// attempt returns null, null goes to each parse step, whose catch block logs any
			// exception.
			if(jsonObject==null){
				jsonObject = new MedicalVisitWebService().getMedicalVisitDataDB(linkMapDB, visitMode);
				if(jsonObject==null){
					jsonObject = new MedicalVisitWebService().getMedicalVisitDataDB(linkMapDB, visitMode);
					if(jsonObject==null){
						jsonObject = new MedicalVisitWebService().getMedicalVisitDataDB(linkMapDB, visitMode);
						if(jsonObject==null){
							jsonObject = new MedicalVisitWebService().getMedicalVisitDataDB(linkMapDB, visitMode);
						}
					}
				}
			}

			// Each key is parsed in its own call, so a failure on one key is logged and does not
			// stop the keys after it.
			parceMedicalvisitData(jsonObject, "new_visit_information");
			parceMedicalvisitData(jsonObject, "medicine_type");
			parceMedicalvisitData(jsonObject, "fetch_fee_info");
			parceMedicalvisitData(jsonObject, "liftestyle_options_fetch");
			parceMedicalvisitData(jsonObject, "medicine_company");
			parceMedicalvisitData(jsonObject, "file_upload_function");
			// previous_medicine falls through into medicine_quantity, so quantities are converted
			// here and again on the next line.
			parceMedicalvisitData(jsonObject, "previous_medicine");
			parceMedicalvisitData(jsonObject, "medicine_quantity");
			parceMedicalvisitData(jsonObject, "pudi_ingredient");
			parceMedicalvisitData(jsonObject, "medicine_pudi");
			parceMedicalvisitData(jsonObject, "markonimage_info");
			parceMedicalvisitData(jsonObject, "nxt_appointment_info");
			parceMedicalvisitData(jsonObject, "lifestyle_options_info");
			// The next-appointment date and time are cleared after each load, so an earlier
			// patient's values are not shown for this visit.
			GetAndSet.setPatientNextAppoinDate("");
			GetAndSet.setPatientNextAppoinTime("");
			break;

		case "medical_report_save":

			linkMapDB.put("tag", "medical_report_save");
			linkMapDB.put("doctor_id", GetAndSet.getDoctorID()+"");
			linkMapDB.put("patient_id", GetAndSet.getPatientID()+"");
			linkMapDB.put("form_id", GetAndSet.getFormID()+"");
			linkMapDB.put("clinic_id", GetAndSet.getClinicID()+"");
			linkMapDB.put("medical_id", GetAndSet.getMedicalID()+"");
			linkMapDB.put("create_date", DateTimeFormatter.getCurrentDateTime());
			linkMapDB.put("lat_long", GetAndSet.getLatitude() + "," + GetAndSet.getLongitude());
			linkMapDB.put("device_mode", "3");
			linkMapDB.put("nadi_status", "0");
			linkMapDB.put("hand", "0");
			linkMapDB.put("file_name", "");
			linkMapDB.put("file_status", "0");
			linkMapDB.put("matlab_status", "0");
			linkMapDB.put("is_active", "1");
			linkMapDB.put("application_version_id", "Naditarangini D-3.0.0.0");
			linkMapDB.put("device_id", GetAndSet.getMacId());
			linkMapDB.put("URL", URLConstants.URL_MEDICAL_REPORT_FUNCTION_SAVE);
			linkMapDB.put("nt_report_version", GetAndSet.getNt_report_version_doc());
			// Role 3 saves with doctor_save 0; every other role saves with 1.
			if (GetAndSet.getRoleID() == 3) {
				linkMapDB.put("doctor_save", "0");
			} else {
				linkMapDB.put("doctor_save", "1");
			}

			// The reply is returned directly and not stored in jsonObject, so later parse calls
			// still see the previous fetch.
			return new MedicalVisitWebService().medical_report_save(linkMapDB);

		case "new_visit_information_all_form":
			linkMapDB.put("tag", "new_visit_information_all_form");
			linkMapDB.put("doctor_id", GetAndSet.getDoctorID()+"");
			linkMapDB.put("patient_id", GetAndSet.getPatientID()+"");
			// Requires aListMedicalForms to be loaded by the medical_form_list mode with at least
			// one entry, since its first map is joined into a comma-separated form_id.
			linkMapDB.put("form_id", StringUtil.getCommSeparatedHmap(LocalStorage.aListMedicalForms.get(0)));
			linkMapDB.put("medical_id", GetAndSet.getMedicalID()+"");
			linkMapDB.put("URL", URLConstants.URL_MEDICAL_REPORT_FUNCTION_SAVE);

			jsonObject = new MedicalVisitWebService().getAllSymtomData(linkMapDB, visitMode);
			parceMedicalvisitData(jsonObject, "new_visit_information_all_form");
			break;

		case  "medical_report_edit":
			linkMapDB.put("tag", "medical_report_edit");
			linkMapDB.put("doctor_id", GetAndSet.getDoctorID()+"");
			linkMapDB.put("patient_id", GetAndSet.getPatientID()+"");
			linkMapDB.put("form_id", GetAndSet.getFormID()+"");
			linkMapDB.put("clinic_id", GetAndSet.getClinicID()+"");
			linkMapDB.put("medical_id", GetAndSet.getMedicalID()+"");
			linkMapDB.put("create_date", DateTimeFormatter.getCurrentDateTime());
			linkMapDB.put("lat_long", GetAndSet.getLatitude() + "," + GetAndSet.getLongitude());
			linkMapDB.put("device_mode", "3");
			linkMapDB.put("nadi_status", GetAndSet.getNadiStatus()+"");
			linkMapDB.put("hand", "0");
			linkMapDB.put("file_name", "");
			linkMapDB.put("file_status", "0");
			linkMapDB.put("matlab_status", "0");
			linkMapDB.put("is_active", "1");
			linkMapDB.put("URL", URLConstants.URL_MEDICAL_REPORT_FUNCTION_EDIT);
			// Unlike save, doctor_save here follows the visit save status rather than the role:
			// "1" gives "1" and anything else gives "0". The status must not be null, since equals
			// is called on it.
			if (GetAndSet.getVisitSaveStatus().equals("1")) {
				linkMapDB.put("doctor_save", "1");
			} else {
				linkMapDB.put("doctor_save", "0");
			}
			// As with save, the edit reply is returned without touching the jsonObject field.
			return new MedicalVisitWebService().medical_report_edit(linkMapDB);

		default:
			break;
		}

		return jsonObject;
	}

	/**
	 * this method is used to pase medical form data
	 * 
	 * @param jsobject
	 */
	@SuppressWarnings("unchecked")
	public void parceMedicalFormsData(JSONObject jsobject) {

		try {

			// Converts the jsonObject field, not the jsobject argument, so the caller must have
			// stored the reply in the field first.
			LocalStorage.aListMedicalForms=ConversionUtil.getJsonToAList(jsonObject, "medical_form_list");

		} catch (Exception ex) {
			ex.printStackTrace();
			FileUtil.printErrorLog(ex);
		}
	}

	/**
	 * This method is used to handle parce medical visit data related values 
	 * 
	 * @param jsobj
	 * @param mode
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void parceMedicalvisitData(JSONObject jsobj, String mode){

		// On any exception the trace is printed and written to the error log; the LocalStorage
		// field for that key keeps its earlier value.
		try{

			//gets jsonobject and convertes to respective java objects 
			//and stores into locl storage 
			switch(mode){

			//medical type model convertion
			case "medicine_type":
				tempObject = ConversionUtil.getJsonToAList(jsonObject,"medicine_type");
				LocalStorage.alistMedTypes = (ArrayList<HashMap<String, String>>) tempObject;
				break;

				//Doctor fees model convertion 
			case "fetch_fee_info":
				tempObject = ConversionUtil.getJsonToMap(jsonObject,"fetch_fee_info");
				LocalStorage.linkmapDoctorFee = (HashMap<String, String>) tempObject;
				break;

				//Life style options information and nadi reports model convertion
			case "lifestyle_options_info":
				// Both maps are reset first, then filled from the jsobj argument: lifestyle
				// options and the current nadi report come from two separate keys of the same
				// reply.
				LocalStorage.alistLifeStyle=new HashMap<>();
				LocalStorage.nadiPrevoius=new HashMap<>();
				LocalStorage.alistLifeStyle  = (HashMap) ConversionUtil.getJsonToMap(jsobj,"lifestyle_options_info");
				LocalStorage.nadiPrevoius  = (HashMap) ConversionUtil.getJsonToMap(jsobj,"current_nadi_report");

				break;

				//medicine company model convertion
			case "medicine_company":
				tempObject = ConversionUtil.getJsonToAList(jsonObject,"medicine_company");
				LocalStorage.alistMedCompanys = (ArrayList<HashMap<String, String>>) tempObject;
				break;

				//uploaded files model convertion
			case "file_upload_function":
				tempObject = ConversionUtil.getJsonToAList(jsonObject,"file_upload_function");
				LocalStorage.alistPreUplodedFiles = (ArrayList<HashMap<String, String>>) tempObject;
				break;

				//liftestyle options fetch model convertion
			case "liftestyle_options_fetch":
				tempObject = ConversionUtil.getJsonToMap(jsonObject,"liftestyle_options_fetch");
				LocalStorage.alistDescription = (HashMap<String, ArrayList<HashMap<String, String>>>) tempObject;
				break;

				//Symtom list model convertion
			case "new_visit_information":
				LocalStorage.alistSymtom = ConversionUtil.getJsonToAList(jsonObject,"new_visit_information");
				break;

				//medicine previous medicine model convertion, falls through to also load medicine quantities
			case "previous_medicine":
				// No break follows, so this case also runs the medicine_quantity conversion.
				tempObject = ConversionUtil.getJsonToAList(jsonObject,"previous_medicine");
				LocalStorage.alistPremedicine = (ArrayList<HashMap<String, String>>) tempObject;

				//medicine quantity model convertion
			case "medicine_quantity":
				tempObject = ConversionUtil.getJsonToAList(jsonObject,"medicine_quantity");
				LocalStorage.alistMedQuantityTypes = (ArrayList<HashMap<String, String>>) tempObject;
				break;

				//pudi ingredient  model convertion
			case "pudi_ingredient":
				tempObject = ConversionUtil.getJsonToAList(jsonObject,"pudi_ingredient");
				LocalStorage.alistMedIngredients = (ArrayList<HashMap<String, String>>) tempObject;
				break;

				//medicine pudi model convertion
			case "medicine_pudi":
				tempObject = ConversionUtil.getJsonToAList(jsonObject,"medicine_pudi");
				LocalStorage.alistMedPudies = (ArrayList<HashMap<String, String>>) tempObject;
				break;

				//markonimage information model convertion
			case "markonimage_info":
				tempObject = ConversionUtil.getJsonToAList(jsonObject,"markonimage_info");
				LocalStorage.alistMarkOnImage = (ArrayList<HashMap<String, ArrayList<String>>>) tempObject;
				break;

				//next appointment information model convertion
			case "nxt_appointment_info":
				tempObject = ConversionUtil.getJsonToAList(jsonObject,"nxt_appointment_info");
				LocalStorage.alistNextAppointment = (ArrayList<HashMap<String, String>>) tempObject;
				break;

				//symtom list model convertion
			case "new_visit_information_all_form":
				// Reads the jsobj argument and uses mode itself as the JSON key.
				LocalStorage.alistSymtomAll = (HashMap)ConversionUtil.getJsonToMap(jsobj, mode);
				break;

			default:
				break;
			}

		}catch(Exception ex){
			ex.printStackTrace();
			FileUtil.printErrorLog(ex);
		}
	}
}
