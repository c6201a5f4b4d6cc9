/*
 * Builds multipart form requests for medical visit operations, posts them to the URL held under
 * the "URL" key of the caller's map, and returns the server's JSON reply. There are five
 * operations: fetching the form list, fetching one visit's data, fetching the symptom tabulation,
 * and saving or editing a visit report. Every method assembles its parts in the shared static
 * ObjectUtil.mpEntity, and some also keep the reply in ObjectUtil.jsonObject, so two calls running
 * at once would overwrite each other's request. The save and edit methods read the visit being
 * entered from static LocalStorage collections, so those must be filled before either is called.
 * Failures are logged through FileUtil.printErrorLog, and the caller then gets an empty
 * JSONObject.
 */
package web.services;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.swing.JOptionPane;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.constants.ObjectUtil;
import util.utility1.FileUtil;

import web.server.HttpHandler;
import web.server.HttpHandlerV1;

/**
 * Webservice class for all Medical Visit Data.<br>
 * It is used for sending data as well as fetching data from server.
 * 
 */
public class MedicalVisitWebService {

	/**
	 * This method use for get Medical form List DB
	 * 
	 * @param map
	 *        <li>is type of <code>LinkedHashMap</code>
	 *        <li>map holds the request parameters and the URL
	 * @return <li>jsonObject data  
	 * 		   <li>is type of <code>JSONObject</code>
	 *         <li>its contains all the data which is the Medical form
	 *         list.
	 */
	public JSONObject getMedicalFormListDB(LinkedHashMap<String, String> map) {
		// The loop makes at most 500 attempts. The first attempt whose request completes without
		// an exception returns at once, so later passes run only after an exception.
		for (int i = 0; i < 500; i++) {
			// A fresh entity is built on each pass, so a retry never carries parts added by an
			// earlier failed attempt.
			ObjectUtil.mpEntity = new MultipartEntity();
			try {
				ObjectUtil.mpEntity.addPart("tag", new StringBody(map.get("tag"), ObjectUtil.charUtf8));
				ObjectUtil.mpEntity.addPart("doctor_id", new StringBody(map.get("doctor_id"), ObjectUtil.charUtf8));

				// The whole reply is returned unchanged, and it goes through HttpHandlerV1 while
				// the other methods here use HttpHandler.
				ObjectUtil.jsonObject = new HttpHandlerV1().sendRequest(ObjectUtil.mpEntity, map.get("URL"));
				return ObjectUtil.jsonObject;
			} catch (Exception e) {
				// The exception is printed and logged, and the loop goes on to the next attempt.
				e.printStackTrace();
				FileUtil.printErrorLog(e);
			}
		}
		// This is reached only after all 500 attempts have thrown, and the empty object tells the
		// caller that nothing came back.
		return new JSONObject();
	}

	
	
	/**
	 * This method use for Medical Visit data DB<br>
	 * <p>
	 * <strong>
	 * Application scenario : <br>
	 * &bull; Submit and edit Visit Information. 
	 * </strong>
	 * </p>
	 * @param map
	 * 		  <li>is type of <code>LinkedHashMap</code>
	 * @param mode
	 *        <li>is type of <code>String</code>
	 *        <li>"edit_visit_information" also sends the medical_id.
	 * @return jsonObject
     * 	  <li>is type of <code>JSONObject</code>
	 *         <li>jsonObject data for the medical from.<br>
	 */
	public JSONObject getMedicalVisitDataDB(LinkedHashMap<String, String> map,String mode) {
		// This makes up to five attempts. Each attempt rebuilds the entity and returns on the
		// first reply whose tag sub-object can be read.
		for (int i = 0; i < 5; i++) {
			try { 
				ObjectUtil.mpEntity.addPart("language_code", new StringBody(GetAndSet.getLanguage_code()));
				// The entity is replaced here, so only the parts added from this line on belong to
				// the request that is sent.
				ObjectUtil.mpEntity = new MultipartEntity();
				ObjectUtil.mpEntity.addPart("tag", new StringBody(map.get("tag"), ObjectUtil.charUtf8));
				ObjectUtil.mpEntity.addPart("doctor_id", new StringBody(map.get("doctor_id"), ObjectUtil.charUtf8));
				ObjectUtil.mpEntity.addPart("form_id", new StringBody(map.get("form_id"), ObjectUtil.charUtf8));
				ObjectUtil.mpEntity.addPart("patient_id", new StringBody(map.get("patient_id"), ObjectUtil.charUtf8));
				ObjectUtil.mpEntity.addPart("state", new StringBody(map.get("state"), ObjectUtil.charUtf8));
				// The value comes from the map key "nt_report_version_doc" but is sent under the
				// field name "nt_report_version", so callers must fill the "_doc" key.
				ObjectUtil.mpEntity.addPart("nt_report_version", new StringBody(map.get("nt_report_version_doc"), ObjectUtil.charUtf8));
				ObjectUtil.mpEntity.addPart("language_code", new StringBody(GetAndSet.getLanguage_code()));
				// Only the exact mode "edit_visit_information" adds medical_id, and any other
				// string sends the request without it. A null mode throws here, which the outer
				// catch logs before the next attempt.
				if(mode.equals("edit_visit_information")){
					ObjectUtil.mpEntity.addPart("medical_id", new StringBody(map.get("medical_id"), ObjectUtil.charUtf8));
					
				}
				
				
				// The inner try covers only the network call and the unwrapping, so a failed send
				// or a missing tag key is logged and the loop moves to its next pass.
				try {
					 ObjectUtil.jsonObject = new HttpHandler().sendRequest(ObjectUtil.mpEntity, map.get("URL"));
					 
					 // The reply is unwrapped to the object stored under the same key as the
					 // request's tag. For example, tag "get_visit" makes this return
					 // reply.getJSONObject("get_visit").
					 ObjectUtil.jsonObject = ObjectUtil.jsonObject.getJSONObject(map.get("tag"));
					 
					 return ObjectUtil.jsonObject;
				 }catch(Exception e)
				 {
					 // Unlike the outer catches, this one logs without printing the stack trace.
					 FileUtil.printErrorLog(e);
					 }

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				FileUtil.printErrorLog(e);
			} catch (Exception e) {
				e.printStackTrace();
				FileUtil.printErrorLog(e);
			}
		}
		// This is reached after five failed attempts and gives the caller an empty object.
		return new JSONObject();
	}

	/**
	 * This method use for get tabulation List DB<br>
	 * <strong>
	 * Application scenario: <br>
	 * &bull; Tabulation list of all Symptoms .  
	 * </strong>
	 * 
	 * @param map
	 * <li>is type of <code>LinkedHashMap</code>
	 * @param mode
	 *        	<li>is type of <code>String</code>
	 * @return jsonObject
	 *         <li>is type of <code>JSONObject</code>
	 *         <li>jsonObject data.
	 */
	public JSONObject getAllSymtomData(LinkedHashMap<String, String> map,String mode) {

		// The parts are built once, outside the attempts below, so every attempt resends the same
		// entity object.
		try {
			ObjectUtil.mpEntity = new MultipartEntity();
			ObjectUtil.mpEntity.addPart("tag", new StringBody(map.get("tag"),
			        ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("doctor_id",
			        new StringBody(map.get("doctor_id"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("form_id", new StringBody(
			        map.get("form_id"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("medical_id",
			        new StringBody(map.get("medical_id"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("patient_id",
			        new StringBody(map.get("patient_id"), ObjectUtil.charUtf8));
			
			// Retry the request up to five times before reporting an error
			try {
				// The first attempt returns the whole reply. Each fallback below instead returns
				// only the sub-object stored under the tag key.
				ObjectUtil.jsonObject = new HttpHandler().sendRequest(ObjectUtil.mpEntity,
				        map.get("URL"));
				return ObjectUtil.jsonObject;

			} catch (Exception e1) {
				// This runs only when the previous send threw. Each nested catch repeats the same
				// send, giving a fixed chain of attempts rather than a loop.
				try {
					ObjectUtil.jsonObject = new HttpHandler().sendRequest(
					        ObjectUtil.mpEntity, map.get("URL"));

					ObjectUtil.jsonObject = ObjectUtil.jsonObject.getJSONObject(map
					        .get("tag"));

					return ObjectUtil.jsonObject;

				} catch (Exception e2) {
					try {
						ObjectUtil.jsonObject = new HttpHandler().sendRequest(
						        ObjectUtil.mpEntity, map.get("URL"));

						ObjectUtil.jsonObject = ObjectUtil.jsonObject.getJSONObject(map
						        .get("tag"));

						return ObjectUtil.jsonObject;

					} catch (Exception e3) {
						try {
							ObjectUtil.jsonObject = new HttpHandler().sendRequest(
							        ObjectUtil.mpEntity, map.get("URL"));

							ObjectUtil.jsonObject = ObjectUtil.jsonObject
							        .getJSONObject(map.get("tag"));

							return ObjectUtil.jsonObject;

						} catch (Exception e4) {

							try {
								ObjectUtil.jsonObject = new HttpHandler().sendRequest(
								        ObjectUtil.mpEntity, map.get("URL"));

								ObjectUtil.jsonObject = ObjectUtil.jsonObject
								        .getJSONObject(map.get("tag"));

								return ObjectUtil.jsonObject;

							} catch (Exception e5) {
								// Once the last attempt fails, a modal dialog blocks the calling
								// thread until it is dismissed. An empty object is then returned
								// without logging.
								JOptionPane
								        .showMessageDialog(
								                null,
								                "Technical error. Please contact Example Corp Customer Care.");
								return new JSONObject();
							}
						}
					}
				}
			}

		} catch (UnsupportedEncodingException e) {
			// Building a StringBody with the charset can raise UnsupportedEncodingException. Here
			// it is logged, and the method falls through to the empty result.
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}

		catch (Exception e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}

		// This is reached only when building the parts threw before any send.
		return new JSONObject();
	}
	
	
	/**
	 * This method use for medical report edit DB<br>
	 * <p>
	 * <strong> 
	 * Application scenario: <br>
	 * &bull; While edit Visit Information. 
	 * </strong>
	 * </p>
	 * @param map
	 *        <li>is type of <code>LinkedHashMap</code>
	 *        <li>map its contains the medical visit data for edit.
	 * @return jsonObject
	 *         <li>is type of <code>JSONObject</code>
	 *         <li>jsonObject data.
	 */
	public JSONObject medical_report_edit(LinkedHashMap<String, String> map) {

		// The entity is created before the try, so a failure in any addPart below still leaves
		// ObjectUtil.mpEntity holding a partly built request.
		ObjectUtil.mpEntity = new MultipartEntity();
		try {
			// These header fields are all read from the caller's map, so it must carry every one
			// of these keys along with "URL".
			ObjectUtil.mpEntity.addPart("tag", new StringBody(map.get("tag"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("doctor_id", new StringBody(map.get("doctor_id"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("patient_id", new StringBody(map.get("patient_id"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("clinic_id", new StringBody(map.get("clinic_id"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("medical_id", new StringBody(map.get("medical_id"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("create_date", new StringBody(map.get("create_date"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("lat_long", new StringBody(map.get("lat_long"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("device_mode", new StringBody(map.get("device_mode"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("nadi_status", new StringBody(map.get("nadi_status"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("hand", new StringBody(map.get("hand"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("file_name", new StringBody(map.get("file_name"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("file_status", new StringBody(map.get("file_status"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("matlab_status", new StringBody(map.get("matlab_status"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("is_active", new StringBody(map.get("is_active"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("doctor_save", new StringBody(map.get("doctor_save"), ObjectUtil.charUtf8));

			// Add visit data
			
			Set<String> keysMain = LocalStorage.addNewVisitUiData.keySet();
			// Each symptom adds one part to each of form_id[], symptom_id[] and symptom_value[],
			// and in that order. The three arrays therefore stay aligned by index. For example, a
			// form "F1" with symptoms "S1" and "S2" sends form_id[] = F1, F1 and symptom_id[] =
			// S1, S2.
			for (String form_id : keysMain) {
				Set<String> keys = LocalStorage.addNewVisitUiData.get(form_id).keySet();
				for (String symtom_id : keys) {
					ObjectUtil.mpEntity.addPart("form_id[]", new StringBody(form_id,ObjectUtil.charUtf8));
					ObjectUtil.mpEntity.addPart("symptom_id[]", new StringBody(symtom_id,ObjectUtil.charUtf8));
					ObjectUtil.mpEntity.addPart("symptom_value[]", new StringBody(LocalStorage.addNewVisitUiData.get(form_id).get(symtom_id),ObjectUtil.charUtf8));
				}
			}
			
			// Only the "field_id_1" entry of the description data is sent, so other keys in that
			// map are ignored.
			ObjectUtil.mpEntity.addPart("field_id_1", new StringBody(LocalStorage.descriptionUiDataAlist.get("field_id_1"),ObjectUtil.charUtf8));

			// Marker positions on the image

			if (LocalStorage.alistMarkOnImage.get(0).get("x_values").size() > 0) {
				// Only the first entry of alistMarkOnImage is read. Its x_values and y_values are
				// paired by the same index j, so y_values needs at least as many entries as
				// x_values. Any exception there falls to the catch at the end and returns an empty
				// object.
				for (int j = 0; j < LocalStorage.alistMarkOnImage.get(0).get("x_values")
				        .size(); j++) {
					 
					ObjectUtil.mpEntity.addPart("XpositionMarker[]", new StringBody(""
					        + LocalStorage.alistMarkOnImage.get(0).get("x_values").get(j)));
					ObjectUtil.mpEntity.addPart("YpositionMarker[]", new StringBody(""
					        + LocalStorage.alistMarkOnImage.get(0).get("y_values").get(j)));

				}
			} else {
				// With no markers, one empty X part and one empty Y part are still sent, so both
				// array fields appear in the request.
				ObjectUtil.mpEntity.addPart("XpositionMarker[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("YpositionMarker[]", new StringBody(""));
			}
			// A visit save status of "1" sends every medicine array as a single empty part. That
			// skips the previous medicines and the LocalStorage medicine list, and no med_timing[]
			// part is added.
			if (GetAndSet.getVisitSaveStatus().equals("1"))
			{
				ObjectUtil.mpEntity.addPart("med_type_id[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("med_name[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("med_company_id[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("med_quantity_digit[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("med_quantity_type[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("med_duration[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("med_in_addition[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("inventory_entry[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("med_description[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("include_previous_medicine[]", new StringBody(""));

			}
			// Role 3 sends no medicines
			else if (GetAndSet.getRoleID() == 3)
			{
				// Role 3 gets the same empty medicine parts as the status "1" branch. This is
				// checked only when the status is not "1".
				ObjectUtil.mpEntity.addPart("med_type_id[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("med_name[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("med_company_id[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("med_quantity_digit[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("med_quantity_type[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("med_duration[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("med_in_addition[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("inventory_entry[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("med_description[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("include_previous_medicine[]", new StringBody(""));

			} else {

				// Each key of preMedicineUiDataAlist is sent as one include_previous_medicine[]
				// value. With none, a single empty part is sent instead.
				if (LocalStorage.preMedicineUiDataAlist.size() > 0) {
					Set<String> key = LocalStorage.preMedicineUiDataAlist.keySet();
					for (String k : key) {
						ObjectUtil.mpEntity.addPart("include_previous_medicine[]",
						        new StringBody(k,
						                ObjectUtil.charUtf8));
					}
				} else {
					// This empty part is added only in this branch. The two branches above already
					// add their own empty include_previous_medicine[] part.
					ObjectUtil.mpEntity.addPart("include_previous_medicine[]",
					        new StringBody(""));
				}
				// New medicines fill only the slots left after previous medicines, with five slots
				// in total.
				if (LocalStorage.medicineUidataAlist.size() > 0) {
					// The bound is 5 minus the number of previous medicines. For example, 2
					// previous and 4 new medicines give i = 0..2, so the first 3 new ones are sent
					// and the fourth is dropped. With 5 or more previous medicines the loop never
					// runs, and no med_*[] parts are added at all.
					for (int i = 0; i < 5 - LocalStorage.preMedicineUiDataAlist.size(); i++) {
						// This guard stops at the end of the medicine list when it has fewer
						// entries than free slots. For example, 1 new medicine with 0 previous
						// sends only index 0.
						if (LocalStorage.medicineUidataAlist.size() >= (i + 1)) {
							ObjectUtil.mpEntity.addPart("med_type_id[]", new StringBody(
							        LocalStorage.medicineUidataAlist.get(i).get(
							                "med_type_id"), ObjectUtil.charUtf8));
							ObjectUtil.mpEntity.addPart("med_name[]",
							        new StringBody(LocalStorage.medicineUidataAlist.get(i).get("med_name"),
							                ObjectUtil.charUtf8));
							ObjectUtil.mpEntity
							        .addPart("med_company_id[]", new StringBody(
							                LocalStorage.medicineUidataAlist.get(i).get(
							                        "med_company_id"),
							                ObjectUtil.charUtf8));
							ObjectUtil.mpEntity.addPart("med_quantity_digit[]",
							        new StringBody(
							                LocalStorage.medicineUidataAlist.get(i).get(
							                        "med_quantity_digit"),
							                ObjectUtil.charUtf8));
							ObjectUtil.mpEntity.addPart("med_quantity_type[]",
							        new StringBody(
							                LocalStorage.medicineUidataAlist.get(i).get(
							                        "med_quantity_type"),
							                ObjectUtil.charUtf8));
							ObjectUtil.mpEntity.addPart("med_duration[]", new StringBody(
							        LocalStorage.medicineUidataAlist.get(i).get("med_duration"),
							        ObjectUtil.charUtf8));
							ObjectUtil.mpEntity.addPart("med_in_addition[]",
							        new StringBody(
							                LocalStorage.medicineUidataAlist.get(i).get(
							                        "med_in_addition"),
							                ObjectUtil.charUtf8));
							ObjectUtil.mpEntity.addPart("inventory_entry[]", new StringBody(
							        LocalStorage.medicineUidataAlist.get(i).get("inventory_entry"),
							        ObjectUtil.charUtf8));
							ObjectUtil.mpEntity.addPart("med_description[]",
							        new StringBody(
							                LocalStorage.medicineUidataAlist.get(i).get(
							                        "med_description"),
							                ObjectUtil.charUtf8));
							ObjectUtil.mpEntity.addPart("med_timing[]", new StringBody(
							        LocalStorage.medicineUidataAlist.get(i).get("med_timing"),
							        ObjectUtil.charUtf8));

						}
					}
				} else {
					// The empty fallback covers nine medicine fields but adds no med_timing[]
					// part.
					ObjectUtil.mpEntity.addPart("med_type_id[]", new StringBody(""));
					ObjectUtil.mpEntity.addPart("med_name[]", new StringBody(""));
					ObjectUtil.mpEntity.addPart("med_company_id[]", new StringBody(""));
					ObjectUtil.mpEntity.addPart("med_quantity_digit[]", new StringBody(""));
					ObjectUtil.mpEntity.addPart("med_quantity_type[]", new StringBody(""));
					ObjectUtil.mpEntity.addPart("med_duration[]", new StringBody(""));
					ObjectUtil.mpEntity.addPart("med_in_addition[]", new StringBody(""));
					ObjectUtil.mpEntity.addPart("inventory_entry[]", new StringBody(""));
					ObjectUtil.mpEntity.addPart("med_description[]", new StringBody(""));

				}
			}
			// ********* Report File *******************//

			if (LocalStorage.reportPreFileDataAlist.size() > 0) {
				// Each previously stored report file sends its key as the name and its value as
				// the description, keeping the two arrays aligned by index.
				Set<String> key = LocalStorage.reportPreFileDataAlist.keySet();
				for (String k : key) {
					ObjectUtil.mpEntity.addPart("upload_file_array_name[]",
					        new StringBody(k, ObjectUtil.charUtf8));
					ObjectUtil.mpEntity.addPart(
					        "upload_file_discription[]",
					        new StringBody(LocalStorage.reportPreFileDataAlist.get(k),
					                ObjectUtil.charUtf8));
				}
			} else {
				// With no stored files, one empty name and one empty description keep both array
				// fields present.
				ObjectUtil.mpEntity.addPart("upload_file_array_name[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("upload_file_discription[]", new StringBody(""));
			}
			
			ObjectUtil.mpEntity.addPart("upload_file_array_name[]",new StringBody(""));
			ObjectUtil.mpEntity.addPart("upload_file_discription[]",	new StringBody(""));	
			
			// Report file upload
			if (LocalStorage.reportFileDataAlist.size() > 0) {
				// New files fill only the slots left after stored files, with five in total. For
				// example, 1 stored and 3 new files give i = 0..3, and the guard below sends the
				// three new ones.
				for (int i = 0; i < 5 - LocalStorage.reportPreFileDataAlist.size(); i++) {
					if (LocalStorage.reportFileDataAlist.size() >= (i + 1)) {
						// The i-th key is taken from a fresh array of the key set on each pass.
						// The file order therefore follows the map's iteration order, and
						// reportDescriptionDataAlist must hold the same keys.
						String k = (String) LocalStorage.reportFileDataAlist.keySet().toArray()[i];
						// Each file is declared as "image/jpeg" whatever its real type, and its
						// comment is added right after it so that file[] and txtsymptcomment[]
						// stay paired.
						ObjectUtil.mpEntity.addPart("file[]", new FileBody(LocalStorage.reportFileDataAlist.get(k),"image/jpeg"));
						ObjectUtil.mpEntity.addPart("txtsymptcomment[]", new StringBody(
						        LocalStorage.reportDescriptionDataAlist.get(k),
						        ObjectUtil.charUtf8));
					}
				}
			} else {
				// With no new files, file[] is sent as an empty text part instead of a file part.
				ObjectUtil.mpEntity.addPart("file[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("txtsymptcomment[]", new StringBody(""));
			}

			// Fees Visit data

			ObjectUtil.mpEntity.addPart("fee_charged", new StringBody(
			        LocalStorage.feesVisitDataAlist.get("fee_charged"),
			        ObjectUtil.charUtf8));
			// Together with fee_charged above, these five values are read from feesVisitDataAlist
			// by fixed keys, so that map must be filled before the call.
			ObjectUtil.mpEntity.addPart("fee_paid",
			        new StringBody(LocalStorage.feesVisitDataAlist.get("fee_paid"),
			                ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("share_with_patient", new StringBody(
			        LocalStorage.feesVisitDataAlist.get("share_with_patient"),
			        ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("next_appointent_date", new StringBody(
			        LocalStorage.feesVisitDataAlist.get("next_appointent_date"),
			        ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("next_appointent_time", new StringBody(
			        LocalStorage.feesVisitDataAlist.get("next_appointent_time"),
			        ObjectUtil.charUtf8));

			// The reply is returned whole, and only a thrown exception leads to the empty result
			// below.
			return new HttpHandler().sendRequest(ObjectUtil.mpEntity, map.get("URL"));

		} catch (Exception e) {
			// Any failure while building or sending ends up here. The partly built entity is left
			// in ObjectUtil.mpEntity.
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}

		// Callers see an empty object on failure, the same shape as an empty reply.
		return new JSONObject();
	}

	// Save visit information data

	public JSONObject medical_report_save(LinkedHashMap<String, String> map) {

		// This builds the same kind of request as medical_report_edit, but with extra header
		// fields. The prescription part does not depend on save status or role, and the report
		// files are not limited to five.
		ObjectUtil.mpEntity = new MultipartEntity();
		try {
			ObjectUtil.mpEntity.addPart("tag", new StringBody(map.get("tag"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("doctor_id", new StringBody(map.get("doctor_id"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("patient_id", new StringBody(map.get("patient_id"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("clinic_id", new StringBody(map.get("clinic_id"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("medical_id", new StringBody(map.get("medical_id"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("create_date", new StringBody(map.get("create_date"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("lat_long", new StringBody(map.get("lat_long"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("device_mode", new StringBody(map.get("device_mode"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("nadi_status", new StringBody(map.get("nadi_status"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("hand", new StringBody(map.get("hand"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("file_name", new StringBody(map.get("file_name"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("file_status", new StringBody(map.get("file_status"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("matlab_status", new StringBody(map.get("matlab_status"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("is_active", new StringBody(map.get("is_active"), ObjectUtil.charUtf8));
			// application_version_id, device_id and nt_report_version are sent only by this save
			// request, so the map must hold those keys as well.
			ObjectUtil.mpEntity.addPart("application_version_id", new StringBody(map.get("application_version_id"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("device_id", new StringBody(map.get("device_id"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("doctor_save", new StringBody(map.get("doctor_save"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("nt_report_version", new StringBody(map.get("nt_report_version"), ObjectUtil.charUtf8));

			// Add visit data
			
			Set<String> keysMain = LocalStorage.addNewVisitUiData.keySet();
			// Each symptom is sent as an aligned triple across form_id[], symptom_id[] and
			// symptom_value[], in the same order as in the edit request.
			for (String form_id : keysMain) {
				Set<String> keys = LocalStorage.addNewVisitUiData.get(form_id).keySet();
				for (String symtom_id : keys) {
					ObjectUtil.mpEntity.addPart("form_id[]", new StringBody(form_id,ObjectUtil.charUtf8));
					ObjectUtil.mpEntity.addPart("symptom_id[]", new StringBody(symtom_id,ObjectUtil.charUtf8));
					ObjectUtil.mpEntity.addPart("symptom_value[]", new StringBody(LocalStorage.addNewVisitUiData.get(form_id).get(symtom_id),ObjectUtil.charUtf8));
				}
			}
			
			// As in the edit request, only the "field_id_1" description is sent.
			ObjectUtil.mpEntity.addPart("field_id_1", new StringBody(LocalStorage.descriptionUiDataAlist.get("field_id_1"),ObjectUtil.charUtf8));

			// Marker positions on the image

			if (LocalStorage.alistMarkOnImage.get(0).get("x_values").size() > 0) {
				// Markers come from the first entry of alistMarkOnImage, and the X and Y values
				// are paired by index j.
				for (int j = 0; j < LocalStorage.alistMarkOnImage.get(0).get("x_values")
				        .size(); j++) {
					 
					ObjectUtil.mpEntity.addPart("XpositionMarker[]", new StringBody(""
					        + LocalStorage.alistMarkOnImage.get(0).get("x_values").get(j)));
					ObjectUtil.mpEntity.addPart("YpositionMarker[]", new StringBody(""
					        + LocalStorage.alistMarkOnImage.get(0).get("y_values").get(j)));

				}
			} else {
				ObjectUtil.mpEntity.addPart("XpositionMarker[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("YpositionMarker[]", new StringBody(""));
			}
			// Prescription
			if (LocalStorage.preMedicineUiDataAlist.size() > 0) {
				// Previous medicines are sent by key, whatever the role or save status of the
				// visit.
				Set<String> key = LocalStorage.preMedicineUiDataAlist.keySet();
				for (String k : key) {
					ObjectUtil.mpEntity.addPart("include_previous_medicine[]",
					        new StringBody(k,
					                ObjectUtil.charUtf8));
				}
			} else {
				ObjectUtil.mpEntity.addPart("include_previous_medicine[]",
				        new StringBody(""));
			}
			// Previous and new medicines together take at most five slots, in the same way as the
			// edit request.
			if (LocalStorage.medicineUidataAlist.size() > 0) {
				// For example, 3 previous and 4 new medicines give i = 0..1, so 2 new medicines
				// are sent. With 5 or more previous medicines no new medicine parts are added.
				for (int i = 0; i < 5 - LocalStorage.preMedicineUiDataAlist.size(); i++) {
					if (LocalStorage.medicineUidataAlist.size() >= (i + 1)) {
						ObjectUtil.mpEntity.addPart("med_type_id[]", new StringBody(
						        LocalStorage.medicineUidataAlist.get(i).get(
						                "med_type_id"), ObjectUtil.charUtf8));
						ObjectUtil.mpEntity.addPart("med_name[]",
						        new StringBody(LocalStorage.medicineUidataAlist.get(i).get("med_name"),
						                ObjectUtil.charUtf8));
						ObjectUtil.mpEntity
						        .addPart("med_company_id[]", new StringBody(
						                LocalStorage.medicineUidataAlist.get(i).get(
						                        "med_company_id"),
						                ObjectUtil.charUtf8));
						ObjectUtil.mpEntity.addPart("med_quantity_digit[]",
						        new StringBody(
						                LocalStorage.medicineUidataAlist.get(i).get(
						                        "med_quantity_digit"),
						                ObjectUtil.charUtf8));
						ObjectUtil.mpEntity.addPart("med_quantity_type[]",
						        new StringBody(
						                LocalStorage.medicineUidataAlist.get(i).get(
						                        "med_quantity_type"),
						                ObjectUtil.charUtf8));
						ObjectUtil.mpEntity.addPart("med_duration[]", new StringBody(
						        LocalStorage.medicineUidataAlist.get(i).get("med_duration"),
						        ObjectUtil.charUtf8));
						ObjectUtil.mpEntity.addPart("med_in_addition[]",
						        new StringBody(
						                LocalStorage.medicineUidataAlist.get(i).get(
						                        "med_in_addition"),
						                ObjectUtil.charUtf8));
						ObjectUtil.mpEntity.addPart("inventory_entry[]", new StringBody(
						        LocalStorage.medicineUidataAlist.get(i).get("inventory_entry"),
						        ObjectUtil.charUtf8));
						ObjectUtil.mpEntity.addPart("med_description[]",
						        new StringBody(
						                LocalStorage.medicineUidataAlist.get(i).get(
						                        "med_description"),
						                ObjectUtil.charUtf8));
						ObjectUtil.mpEntity.addPart("med_timing[]", new StringBody(
						        LocalStorage.medicineUidataAlist.get(i).get("med_timing"),
						        ObjectUtil.charUtf8));

					}
				}
			} else {
				// When the medicine list is empty, nine fields get one empty part each, and
				// med_timing[] is left out.
				ObjectUtil.mpEntity.addPart("med_type_id[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("med_name[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("med_company_id[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("med_quantity_digit[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("med_quantity_type[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("med_duration[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("med_in_addition[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("inventory_entry[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("med_description[]", new StringBody(""));

			}

			// ********* Report File *******************//

			if (LocalStorage.reportPreFileDataAlist.size() > 0) {
				// Stored report files send a name and a description per key, keeping the two
				// arrays aligned.
				Set<String> key = LocalStorage.reportPreFileDataAlist.keySet();
				for (String k : key) {
					ObjectUtil.mpEntity.addPart("upload_file_array_name[]",
					        new StringBody(k, ObjectUtil.charUtf8));
					ObjectUtil.mpEntity.addPart(
					        "upload_file_discription[]",
					        new StringBody(LocalStorage.reportPreFileDataAlist.get(k),
					                ObjectUtil.charUtf8));
				}
			} else {
				ObjectUtil.mpEntity.addPart("upload_file_array_name[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("upload_file_discription[]", new StringBody(""));
			}

			// Report file upload
			if (LocalStorage.reportFileDataAlist.size() > 0) {
				// Unlike the edit request, every new file is sent with no five-slot limit, in the
				// key set's iteration order.
				Set<String> key = LocalStorage.reportFileDataAlist.keySet();
				for (String k : key) {
					// The content type is fixed at "image/jpeg". The comment for the same key must
					// exist in reportDescriptionDataAlist, because it is sent as the next part.
					ObjectUtil.mpEntity.addPart("file[]", new FileBody(LocalStorage.reportFileDataAlist.get(k),"image/jpeg"));
					ObjectUtil.mpEntity.addPart("txtsymptcomment[]", new StringBody(
					        LocalStorage.reportDescriptionDataAlist.get(k),
					        ObjectUtil.charUtf8));
				}
			} else {
				// With no new files, empty text parts stand in for file[] and txtsymptcomment[].
				ObjectUtil.mpEntity.addPart("file[]", new StringBody(""));
				ObjectUtil.mpEntity.addPart("txtsymptcomment[]", new StringBody(""));
			}

			// Fees Visit data
			ObjectUtil.mpEntity.addPart("fee_charged", new StringBody(
			        LocalStorage.feesVisitDataAlist.get("fee_charged"),
			        ObjectUtil.charUtf8));
			// The fee and next-appointment fields are read by fixed keys from feesVisitDataAlist,
			// in the same order as in the edit request.
			ObjectUtil.mpEntity.addPart("fee_paid",
			        new StringBody(LocalStorage.feesVisitDataAlist.get("fee_paid"),
			                ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("share_with_patient", new StringBody(
			        LocalStorage.feesVisitDataAlist.get("share_with_patient"),
			        ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("next_appointent_date", new StringBody(
			        LocalStorage.feesVisitDataAlist.get("next_appointent_date"),
			        ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("next_appointent_time", new StringBody(
			        LocalStorage.feesVisitDataAlist.get("next_appointent_time"),
			        ObjectUtil.charUtf8));

			// The server's whole reply is returned, with no unwrapping by tag.
			return new HttpHandler().sendRequest(ObjectUtil.mpEntity, map.get("URL"));

		} catch (Exception e) {
			// Any exception from building a part or sending the request is printed and logged
			// here.
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}

		// An empty object is returned only after a failure has been logged above.
		return new JSONObject();
	}
	
	
}
