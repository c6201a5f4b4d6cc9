/*
 * Builds multipart form requests to read doctor and patient profiles, update a doctor profile,
 * change a password and recover a password. Each request goes through HttpHandler to the address
 * stored under the "URL" key of the caller's map. Every method rebuilds the shared
 * ObjectUtil.mpEntity, so calls running at the same time would overwrite each other's request.
 * getDoctorProfileInfoDB fills the shared StoreListUtil.linkMapDoctorInfo, and
 * updateDrProfileInfoDB later reads the current profile picture from it, so a fetch must come
 * before an update that keeps the old picture. Failures are logged and, except in the fetch,
 * turned into an empty JSONObject.
 */
package web.services;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

import util.constants.ObjectUtil;
import util.constants.StoreListUtil;
import util.utility1.FileUtil;

import web.server.HttpHandler;

public class ProfileUpdateWbUtil {

	/**
	 * Fetches a doctor's profile and flattens it into StoreListUtil.linkMapDoctorInfo. It returns
	 * nothing, so callers read that map afterwards. If all five attempts fail, the map holds only
	 * whatever the last attempt stored before it failed.
	 */
	public void getDoctorProfileInfoDB(LinkedHashMap<String, String> linkeMapRequiredData)
	{
		// up to 5 attempts; stops after the first successful response
		for(int repete=0;repete<5;repete++)
		{
			JSONObject jsonObjectlocal;
			// The map is reset at the start of every attempt, so entries from an earlier failed
			// attempt never mix with a later one.
			StoreListUtil.linkMapDoctorInfo = new LinkedHashMap<String, String>();
			try
			{
				ObjectUtil.mpEntity = new MultipartEntity();
				ObjectUtil.mpEntity.addPart("tag",new StringBody(linkeMapRequiredData.get("tag"),ObjectUtil.charUtf8));
				ObjectUtil.mpEntity.addPart("doctor_id",new StringBody(linkeMapRequiredData.get("doctor_id"),ObjectUtil.charUtf8));
				ObjectUtil.mpEntity.addPart("information_array",new StringBody(linkeMapRequiredData.get("information_array"),ObjectUtil.charUtf8));
				ObjectUtil.mpEntity.addPart("operation_mode",new StringBody(linkeMapRequiredData.get("operation_mode"),ObjectUtil.charUtf8));
				// The reply is also kept in ObjectUtil.jsonObject, which the other request methods
				// share.
				ObjectUtil.jsonObject = new HttpHandler().sendRequest(ObjectUtil.mpEntity,linkeMapRequiredData.get("URL"));
			
				// A missing key makes org.json throw, and a value that is not an array fails the
				// cast. Both end in the generic catch and trigger another attempt.
				JSONArray jsonarrayProInfo = (JSONArray)ObjectUtil.jsonObject.get("profile_information");
				for(int i=0;i<jsonarrayProInfo.length();i++)
				{
					jsonObjectlocal = jsonarrayProInfo.getJSONObject(i);
					Iterator<?> keys = jsonObjectlocal.keys();
					while(keys.hasNext())
					{
						String key = (String) keys.next();
						// Values are stored as text: numbers become their decimal form, and nested
						// objects or arrays become their JSON text. A key seen in a later element
						// overwrites the earlier value but keeps its first position, so
						// [{"a":1},{"a":2}] leaves a mapped to "2".
						StoreListUtil.linkMapDoctorInfo.put(key, jsonObjectlocal.get(key).toString());
					}
				}
				// Reached only when sending and parsing finished without an exception. An empty
				// profile_information array also counts as success and leaves the map empty.
				break;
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
		}
	}	
	
	/**
	 * Sends the edited doctor profile and returns the server reply. It returns an empty JSONObject
	 * if building or sending fails, including when profile_picture is absent from the map.
	 */
	public JSONObject updateDrProfileInfoDB(LinkedHashMap<String, String> linkeMapRequiredData,File fileUpload)
	{
		try
		{
			ObjectUtil.mpEntity = new MultipartEntity();
			ObjectUtil.mpEntity.addPart("tag",new StringBody(linkeMapRequiredData.get("tag"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("doctor_id",new StringBody(linkeMapRequiredData.get("doctor_id"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("operation_mode",new StringBody(linkeMapRequiredData.get("operation_mode"),ObjectUtil.charUtf8));
			
			ObjectUtil.mpEntity.addPart("dateofbirth",new StringBody(linkeMapRequiredData.get("dateofbirth"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("email",new StringBody(linkeMapRequiredData.get("email"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("firstname",new StringBody(linkeMapRequiredData.get("firstname"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("middlename",new StringBody(linkeMapRequiredData.get("middlename"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("lastname",new StringBody(linkeMapRequiredData.get("lastname"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("mobile_no",new StringBody(linkeMapRequiredData.get("mobile_no"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("experience",new StringBody(linkeMapRequiredData.get("experience"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("gender",new StringBody(linkeMapRequiredData.get("gender"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("maritalstatus",new StringBody(linkeMapRequiredData.get("maritalstatus"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("lat_long",new StringBody(linkeMapRequiredData.get("lat_long"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("default_language",new StringBody(linkeMapRequiredData.get("default_language"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("application_version_id",new StringBody(linkeMapRequiredData.get("application_version_id"),ObjectUtil.charUtf8));
			// The "No File Chosen" value means the picture is unchanged, so the value saved by
			// getDoctorProfileInfoDB is sent back as text. That map must already hold it.
			if(linkeMapRequiredData.get("profile_picture").equals("No File Chosen"))
			{
				ObjectUtil.mpEntity.addPart("profile_picture",new StringBody(StoreListUtil.linkMapDoctorInfo.get("profile_picture"),ObjectUtil.charUtf8));
			}
			else
			{
				// A chosen picture is uploaded as image/jpeg. If no File was passed, the stored
				// picture value goes under hidden_profile_picture instead. These two text parts
				// are built without the UTF-8 charset used for the other parts.
				if(fileUpload != null)
				{
					ObjectUtil.mpEntity.addPart("profile_picture",new FileBody(fileUpload,"image/jpeg"));
					ObjectUtil.mpEntity.addPart("hidden_clinic_logo",new StringBody(""));
				}
				else
				{
					ObjectUtil.mpEntity.addPart("hidden_profile_picture",new StringBody(StoreListUtil.linkMapDoctorInfo.get("profile_picture")));
				}
			}
			
			// Unlike the fetch and password methods, this reply is returned without being kept in
			// ObjectUtil.jsonObject.
			return new HttpHandler().sendRequest(ObjectUtil.mpEntity,linkeMapRequiredData.get("URL"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		return new JSONObject();
	}

	/**
	 * Sends the current and new passwords with the user and role ids. The reply is both stored in
	 * ObjectUtil.jsonObject and returned, and any failure gives an empty JSONObject.
	 */
	public JSONObject updatePasswordDB(LinkedHashMap<String, String> linkeMapRequiredData)
	{
		try 
		{
			ObjectUtil.mpEntity = new MultipartEntity();
			ObjectUtil.mpEntity.addPart("tag",new StringBody(linkeMapRequiredData.get("tag"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("current_password",new StringBody(linkeMapRequiredData.get("current_password"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("new_password",new StringBody(linkeMapRequiredData.get("new_password"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("user_id",new StringBody(linkeMapRequiredData.get("user_id"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("role_id",new StringBody(linkeMapRequiredData.get("role_id"),ObjectUtil.charUtf8));
			ObjectUtil.jsonObject = new HttpHandler().sendRequest(ObjectUtil.mpEntity,linkeMapRequiredData.get("URL"));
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
		return new JSONObject();
	}
	
	/**
	 * Follows the same pattern as updatePasswordDB, with the device mode and user name as the only
	 * inputs besides the tag.
	 */
	public JSONObject getForgotPasswordDB(LinkedHashMap<String, String> linkeMapRequiredData)
	{
		try 
		{
			ObjectUtil.mpEntity = new MultipartEntity();
			ObjectUtil.mpEntity.addPart("tag",new StringBody(linkeMapRequiredData.get("tag"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("device_mode",new StringBody(linkeMapRequiredData.get("device_mode"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("user_name",new StringBody(linkeMapRequiredData.get("user_name"),ObjectUtil.charUtf8));
			ObjectUtil.jsonObject = new HttpHandler().sendRequest(ObjectUtil.mpEntity,linkeMapRequiredData.get("URL"));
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
		return new JSONObject();
	}
	
	public JSONObject getPatientProfileInfo(LinkedHashMap<String, String> linkeMapRequiredData)
	{
		// Clears the shared doctor map before a patient fetch but never fills it. An
		// updateDrProfileInfoDB call that follows and keeps the old picture therefore finds no
		// stored value.
		StoreListUtil.linkMapDoctorInfo = new LinkedHashMap<String, String>();
		try 
		{
			ObjectUtil.mpEntity = new MultipartEntity();
			ObjectUtil.mpEntity.addPart("tag",new StringBody(linkeMapRequiredData.get("tag"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("patient_id",new StringBody(linkeMapRequiredData.get("patient_id"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("information_array",new StringBody(linkeMapRequiredData.get("information_array"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("operation_mode",new StringBody(linkeMapRequiredData.get("operation_mode"),ObjectUtil.charUtf8));
			// The reply is returned as received; the caller does any parsing.
			return new HttpHandler().sendRequest(ObjectUtil.mpEntity,linkeMapRequiredData.get("URL"));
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
		return new JSONObject();
	}
	
}
