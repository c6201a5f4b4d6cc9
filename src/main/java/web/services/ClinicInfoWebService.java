/*
 * Builds the multipart forms for fetching, adding and deleting a doctor's clinics and posts them
 * through HttpHandler, which adds auth_token and user_id and sets the GetAndSet error flags. Each
 * method reads its fields and the target under "URL" from the caller's map and keeps the new
 * entity in the shared static ObjectUtil.mpEntity, so calls must not overlap. Errors while
 * building parts are logged and turn into an empty JSONObject, and request failures come back from
 * HttpHandler as an empty JSONObject too.
 */
package web.services;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import util.constants.ObjectUtil;
import util.constants.StoreListUtil;
import util.utility1.FileUtil;

import web.server.HttpHandler;

//All Clinic related Web Service
public class ClinicInfoWebService
{
	// Fetch all Clinic
	public JSONObject loadClinic(LinkedHashMap<String, String> map) throws ClientProtocolException
	{
		// Clears the shared list StoreListUtil.alLinkmapDB before each fetch; this method does not
		// fill it.
		StoreListUtil.alLinkmapDB = new ArrayList<LinkedHashMap<String, String>>();
		// A fresh entity per call keeps parts from an earlier request out of this one.
		ObjectUtil.mpEntity = new MultipartEntity();

		try
		{
			ObjectUtil.mpEntity.addPart("tag", new StringBody(map.get("tag"),
					ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("doctor_id", new StringBody(map
					.get("doctor_id"), ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("information_array", new StringBody(
					map.get("information_array"), ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("operation_mode", new StringBody(map
					.get("operation_mode"), ObjectUtil.charUtf8));

			HttpHandler httpHandler = new HttpHandler();

			// The response is also kept in the shared ObjectUtil.jsonObject for other code to
			// read.
			ObjectUtil.jsonObject = httpHandler.sendRequest(
					ObjectUtil.mpEntity, map.get("URL"));

			return ObjectUtil.jsonObject;

		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		catch (Exception e)
		{
			e.printStackTrace(); 
			FileUtil.printErrorLog(e);
		}

		// Reached only when building a part throws, since sendRequest catches its own exceptions.
		return new JSONObject();
	}

	// Add Clinic
	public JSONObject addClinic(LinkedHashMap<String, String> map)
	{
		// Every address, phone, slot and visit-day field below is sent as a UTF-8 text part taken
		// as-is from the map.
		ObjectUtil.mpEntity = new MultipartEntity();

		try 
		{
			ObjectUtil.mpEntity.addPart("tag", new StringBody(map.get("tag"),
					ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("doctor_id", new StringBody(map
					.get("doctor_id"), ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("clinic_id", new StringBody(map
					.get("clinic_id"), ObjectUtil.charUtf8));
					
			ObjectUtil.mpEntity.addPart("operation_mode", new StringBody(map
					.get("operation_mode"), ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("information_array", new StringBody(
					map.get("information_array"), ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("clinic_name", new StringBody(map
					.get("clinic_name"), ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("address_line_1", new StringBody(map
					.get("address_line_1"), ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("street", new StringBody(map
					.get("street"), ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("landmark", new StringBody(map
					.get("landmark"), ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("city", new StringBody(map.get("city"),
					ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("state",
					new StringBody(map.get("state"), ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("country", new StringBody(map
					.get("country"), ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("pincode", new StringBody(map
					.get("pincode"), ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("clinic_phone_no", new StringBody(map
					.get("clinic_phone_no"), ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("slot_1_from", new StringBody(map
					.get("slot_1_from"), ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("slot_1_to", new StringBody(map
					.get("slot_1_to"), ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("slot_2_from", new StringBody(map
					.get("slot_2_from"), ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("slot_2_to", new StringBody(map
					.get("slot_2_to"), ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("visit_days", new StringBody(map
					.get("visit_days"), ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("lat_long", new StringBody(map
					.get("lat_long"), ObjectUtil.charUtf8));

			
			// The map must contain clinic_logo, or equals throws a NullPointerException that the
			// IOException handler does not catch. The text "No File Chosen" sends an empty
			// clinic_logo; otherwise a file registered under clinic_logo in
			// StoreListUtil.linkmapFileUI is uploaded, and without one only hidden_clinic_logo
			// from the map is sent.
			if(map.get("clinic_logo").equals("No File Chosen"))
			{
				// Built without ObjectUtil.charUtf8, unlike the text parts above.
				ObjectUtil.mpEntity.addPart("clinic_logo", new StringBody(""));  
			}
			else 
			{
				//Checking if selected file is in Map.
				if (StoreListUtil.linkmapFileUI.containsKey("clinic_logo"))
				 {
					 //Populate File.
					 ObjectUtil.mpEntity.addPart("clinic_logo", new FileBody(
					 StoreListUtil.linkmapFileUI.get("clinic_logo"),
					 "image/jpeg"));
					 // An empty hidden_clinic_logo goes with the new file, so that field is sent
					 // in both the file branch and the keep-old-logo branch.
					 ObjectUtil.mpEntity.addPart("hidden_clinic_logo", new StringBody(""));
					 
				 }
				 else
				 {
					 //Keep the previously stored logo.
					 ObjectUtil.mpEntity.addPart("hidden_clinic_logo", new StringBody(map.get("hidden_clinic_logo"))); 					
				 }		
			
				
			}

			HttpHandler httpHandler = new HttpHandler();
			return httpHandler.sendRequest(
					ObjectUtil.mpEntity, map.get("URL"));

		}
		catch (IOException e)
		{
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		return new JSONObject();

	}

	// Delete Clinic. 
	public JSONObject deleteClinic(LinkedHashMap<String, String> map)
	{

		// Only tag, doctor_id, clinic_id and operation_mode are sent; no address or file parts.
		ObjectUtil.mpEntity = new MultipartEntity();
		try
		{
			ObjectUtil.mpEntity.addPart("tag", new StringBody(map.get("tag"),
					ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("doctor_id", new StringBody(map
					.get("doctor_id"), ObjectUtil.charUtf8));

			ObjectUtil.mpEntity.addPart("clinic_id", new StringBody(map
					.get("clinic_id"), ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("operation_mode", new StringBody(map
					.get("operation_mode"), ObjectUtil.charUtf8));

			HttpHandler httpHandler = new HttpHandler();
			return httpHandler.sendRequest(
					ObjectUtil.mpEntity, map.get("URL"));

		}
		catch (IOException e)
		{
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		return new JSONObject();

	}

}
