/*
 * Wraps the Nadi report requests: inserting computed report values, fetching report info, fetching
 * a baseline from the vata, pitta, kapha and overall outputs, fetching the new report into shared
 * state, and uploading a report zip file. Each method stores a fresh form in the shared static
 * ObjectUtil.mpEntity, fills it from its map or from GetAndSet session values, and posts it with
 * HttpHandler, or HttpHandlerV1 for the upload. Exceptions are logged and, where a method returns
 * JSON, replaced by an empty JSONObject; getNTReport instead leaves its result in StoreListUtil.
 */
package web.services;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Set;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.constants.ObjectUtil;
import util.constants.StoreListUtil;
import util.constants.URLConstants;
import util.utility1.FileUtil;
import util.utility1.StringUtil;

import web.server.HttpHandler;
import web.server.HttpHandlerV1;

//All Nadi Report webservice(Insert report, Fetch report)
public class NadiReportWebService
{
	// Insert Nadi report
	public JSONObject insert_nadi_report(LinkedHashMap<String, String> map)
	{
		try 
		{
			ObjectUtil.mpEntity = new MultipartEntity();
			
			ObjectUtil.mpEntity.addPart("tag", new StringBody(map
					.get("tag"), ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("device_mode", new StringBody(map
					.get("device_mode"), ObjectUtil.charUtf8));
			
			
			// Each value of LocalStorage.mapDataNadi must be an array of at least five strings:
			// label, vata, pitta, kapha and overall at indexes 0 to 4.
			Set<String> keys = LocalStorage.mapDataNadi.keySet();
			
			String finalNadiData="";

			for(String k:keys)
			{
				// Rows are appended in key order, each built by rearangeData; for medical id M1,
				// date D and values pulse, 1, 2, 3, 4 the row is
				// ('M1','pulse','1','2','3','4','D') followed by a comma.
				finalNadiData+= rearangeData(map.get("medical_id"),map.get("create_date"),LocalStorage.mapDataNadi.get(k)[0],LocalStorage.mapDataNadi.get(k)[1],LocalStorage.mapDataNadi.get(k)[2],LocalStorage.mapDataNadi.get(k)[3],LocalStorage.mapDataNadi.get(k)[4]);
			}
			
			finalNadiData = StringUtil.stringLastCommaReomve(finalNadiData);
			
			ObjectUtil.mpEntity.addPart("medical_id[]", new StringBody(map
					.get("medical_id"), ObjectUtil.charUtf8));
			
			
			// All rows travel in one output_label[] part, while medical_id[] is sent once beside
			// them.
			ObjectUtil.mpEntity.addPart("output_label[]", new StringBody(finalNadiData, ObjectUtil.charUtf8));

			
			HttpHandler httpHandler = new HttpHandler(); 
			
			return httpHandler.sendRequest(
					ObjectUtil.mpEntity, map.get("URL"));
					
		}
		catch (Exception e)
		{
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		return new JSONObject();
	}

	//Fetch Nadi report info, retrying up to 5 times
	public JSONObject getNadiReportInfoDB(LinkedHashMap<String, String> linkMapDB)
	{
		// The loop repeats only when an exception escapes the body; sendRequest catches its own
		// failures, so the first return ends the loop even on an error response.
		for (int i = 0; i < 5; i++)
		{
			try
			{
				ObjectUtil.mpEntity = new MultipartEntity();

				// The tag is fixed here rather than taken from the map.
				ObjectUtil.mpEntity.addPart("tag", new StringBody(
						"fetch_nadi_report_info", ObjectUtil.charUtf8));

				ObjectUtil.mpEntity.addPart("patient_id", new StringBody(
						linkMapDB.get("patient_id"), ObjectUtil.charUtf8));
				
					
					ObjectUtil.mpEntity.addPart("medical_id", new StringBody(
							linkMapDB.get("medical_id"), ObjectUtil.charUtf8));				
					

				HttpHandler httpHandler = new HttpHandler();
				return httpHandler.sendRequest(
						ObjectUtil.mpEntity, linkMapDB.get("URL"));

			}
			catch (Exception e)
			{
				e.printStackTrace();
				FileUtil.printErrorLog(e);
			}
		}
		
		return new JSONObject();

	}
	
	//Get Base Line Report
	public JSONObject getBaseLine(LinkedHashMap<String, String> map)
	{
		try 
		{
			ObjectUtil.mpEntity = new MultipartEntity();

			ObjectUtil.mpEntity.addPart("tag", new StringBody(
				map.get("tag"), ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("output_vatta", new StringBody(
				map.get("output_vatta"), ObjectUtil.charUtf8));
			
			ObjectUtil.mpEntity.addPart("output_pitta", new StringBody(
				map.get("output_pitta"), ObjectUtil.charUtf8));
		
			ObjectUtil.mpEntity.addPart("output_kapha", new StringBody(
				map.get("output_kapha"), ObjectUtil.charUtf8));
		
			ObjectUtil.mpEntity.addPart("output_overall", new StringBody(
				map.get("output_overall"), ObjectUtil.charUtf8));
		
		
			HttpHandler httpHandler = new HttpHandler();
			return httpHandler.sendRequest(
				ObjectUtil.mpEntity, map.get("URL"));
					
		}
		catch (Exception e)
		{
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		return new JSONObject();
	}
	
	// Builds one "('...','...'),"-style row of report values
	String rearangeData(String medicalId, String dateTime, String paramLable, String vata, String pitta, String kapha, String overAll)
	{
		// Values are joined by quote-comma-quote and wrapped in quotes and parentheses, with the
		// date placed last although it is the second argument.
		String separator = "','";
		return "('"+medicalId+separator+paramLable+separator+vata+separator+pitta+separator+kapha+separator+overAll+separator+dateTime+"'"+"),";
	}
	
	//Fetch the new Nadi report into StoreListUtil.mainJson
	public void getNTReport()
	{
		try 
		{
			ObjectUtil.mpEntity = new MultipartEntity();
			
			ObjectUtil.mpEntity.addPart("tag", new StringBody("fetch_new_nadi_report_info", ObjectUtil.charUtf8));
			
			// These parts use StringBody without ObjectUtil.charUtf8; the "" prefix turns the
			// GetAndSet ids into text.
			ObjectUtil.mpEntity.addPart("patient_id", new StringBody(""+GetAndSet.getPatientID()));
			ObjectUtil.mpEntity.addPart("medical_id", new StringBody(""+GetAndSet.getMedicalID()));
			ObjectUtil.mpEntity.addPart("clinic_id", new StringBody(""+GetAndSet.getClinicID()));
			ObjectUtil.mpEntity.addPart("doctor_id", new StringBody(""+GetAndSet.getDoctorID()));
			
			ObjectUtil.mpEntity.addPart("language_code_2", new StringBody(GetAndSet.getLanguage_code_2()));
			ObjectUtil.mpEntity.addPart("language_code", new StringBody(GetAndSet.getLanguage_code()));
			
			HttpHandler httpHandler = new HttpHandler();
			// mainJson is replaced by the response, and the empty JSONObject that sendRequest
			// returns on failure replaces it too.
			StoreListUtil.mainJson = httpHandler.sendRequest(
				ObjectUtil.mpEntity, URLConstants.URL_NADI_FUNCTIONS_NEW);
			// optJSONObject yields null when the key is absent or not an object, so
			// prakrutiViseDiet can be null after an error.
			StoreListUtil.prakrutiViseDiet = StoreListUtil.mainJson.optJSONObject("Prakruti-Vise-Diet");
					
		}
		catch (Exception e)
		{
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
	}
	
	/**
	 * Filesystem path of the location this class was loaded from, computed when each instance is
	 * created.
	 */
	String testPath = getClass().getProtectionDomain().getCodeSource().getLocation().getPath();
	
	public void getNadiReportDefinations()
	{
	}
	
	//Upload the Nadi report zip file
	public JSONObject file_upload_function(LinkedHashMap<String, String> map)
	{
		try 
		{
			ObjectUtil.mpEntity = new MultipartEntity();			
			
			ObjectUtil.mpEntity.addPart("tag", new StringBody(map
					.get("tag"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("doctor_id", new StringBody(map
					.get("doctor_id"), ObjectUtil.charUtf8));
			
			ObjectUtil.mpEntity.addPart("patient_id", new StringBody(map
					.get("patient_id"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("medical_id", new StringBody(map
					.get("medical_id"), ObjectUtil.charUtf8));
			
			ObjectUtil.mpEntity.addPart("device_mode", new StringBody(map
					.get("device_mode"), ObjectUtil.charUtf8));
			
			
			// A relative path in "file" resolves against the process working directory.
			File givenFile = new File(map.get("file"));
			
			String absolutePath = givenFile.getAbsolutePath();

			File file = new File(absolutePath);
			
			// The zip goes as the binary part zip_file_up and is read from disk when the entity is
			// written.
			ObjectUtil.mpEntity.addPart("zip_file_up", new FileBody(
					file, "application/octet-stream"));
			
						
			HttpHandlerV1 httpHandler = new HttpHandlerV1();
			return httpHandler.sendRequest(
					ObjectUtil.mpEntity, map.get("URL"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		
		return new JSONObject();
		
	}
}
