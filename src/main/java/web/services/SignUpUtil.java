/*
 * Sends sign-up requests as multipart forms through HttpHandler. One request checks whether a user
 * name or mobile number is already registered. The other registers a doctor, carrying the doctor's
 * details plus any number of clinics. Both rebuild the shared ObjectUtil.mpEntity and return the
 * server's JSON, or an empty JSONObject after logging any exception.
 */
package web.services;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import util.constants.ObjectUtil;
import util.constants.StoreListUtil;
import util.utility1.FileUtil;

import web.server.HttpHandler;

public class SignUpUtil {
	
	/**
	 * Posts tag, user_name and mobile_no to the map's URL. It also replaces
	 * StoreListUtil.userExitAlrtMap with an empty map without filling it, so callers that read
	 * that map see it cleared.
	 */
	public JSONObject userExist1(LinkedHashMap<String, String> linkMapRequiredData)
	{
		ObjectUtil.mpEntity = new MultipartEntity();
		StoreListUtil.userExitAlrtMap = new LinkedHashMap<>();
		try
		{
			ObjectUtil.mpEntity.addPart("tag",new StringBody(linkMapRequiredData.get("tag"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("user_name",new StringBody(linkMapRequiredData.get("user_name"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("mobile_no",new StringBody(linkMapRequiredData.get("mobile_no"),ObjectUtil.charUtf8));
			return new HttpHandler().sendRequest(ObjectUtil.mpEntity,linkMapRequiredData.get("URL"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		return new JSONObject();
	}
	
	/**
	 * Index 0 of alist holds the doctor's fields and the request URL, and each later index holds
	 * one clinic. alLinkmapUIFile is read by the same index: entry 0 is the profile picture and
	 * entry i is the logo of clinic i. It therefore needs an entry at every index whose picture or
	 * logo is not "No File Chosen", even when earlier slots are unused.
	 */
	public JSONObject doctorSignUpDB(ArrayList<LinkedHashMap<String, String>> alist,ArrayList<File> alLinkmapUIFile)
	{
		ObjectUtil.mpEntity = new MultipartEntity();
		try
		{
			ObjectUtil.mpEntity.addPart("tag",new StringBody(alist.get(0).get("tag"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("dateofbirth",new StringBody(alist.get(0).get("dateofbirth"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("email",new StringBody(alist.get(0).get("email"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("user_name",new StringBody(alist.get(0).get("user_name"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("password",new StringBody(alist.get(0).get("password"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("firstname",new StringBody(alist.get(0).get("firstname"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("middlename",new StringBody(alist.get(0).get("middlename"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("lastname",new StringBody(alist.get(0).get("lastname"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("gender",new StringBody(alist.get(0).get("gender"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("mobile_no",new StringBody(alist.get(0).get("mobile_no"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("experience",new StringBody(alist.get(0).get("experience"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("registration_number",new StringBody(alist.get(0).get("registration_number"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("lat_long",new StringBody(alist.get(0).get("lat_long"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("patient_prakruti",new StringBody(alist.get(0).get("patient_prakruti"),ObjectUtil.charUtf8));
			ObjectUtil.mpEntity.addPart("application_version_id",new StringBody(alist.get(0).get("application_version_id"),ObjectUtil.charUtf8));
			// The "No File Chosen" value sends an empty profile_picture text part instead of a
			// file. Otherwise the file at index 0 is uploaded as image/jpeg.
			if(alist.get(0).get("profile_picture").equals("No File Chosen"))
			{
				ObjectUtil.mpEntity.addPart("profile_picture",new StringBody("",ObjectUtil.charUtf8));
			}
			else
			{
				ObjectUtil.mpEntity.addPart("profile_picture",new FileBody(alLinkmapUIFile.get(0),"image/jpeg"));
			}
			// entries after the first hold one clinic each
			for(int i=1;i<alist.size();i++)
			{
				// Each clinic adds one part per []-suffixed name, in list order, so the server
				// pairs fields by position. An alist of size 3 yields two clinic_name[] parts, two
				// city[] parts and so on.
				ObjectUtil.mpEntity.addPart("clinic_name[]",new StringBody(alist.get(i).get("clinic_name"),ObjectUtil.charUtf8));
				ObjectUtil.mpEntity.addPart("address_line_1[]",new StringBody(alist.get(i).get("address_line_1"),ObjectUtil.charUtf8));
				ObjectUtil.mpEntity.addPart("street[]",new StringBody(alist.get(i).get("street"),ObjectUtil.charUtf8));
				ObjectUtil.mpEntity.addPart("landmark[]",new StringBody(alist.get(i).get("landmark"),ObjectUtil.charUtf8));
				ObjectUtil.mpEntity.addPart("city[]",new StringBody(alist.get(i).get("city"),ObjectUtil.charUtf8));
				ObjectUtil.mpEntity.addPart("state[]",new StringBody(alist.get(i).get("state"),ObjectUtil.charUtf8));
				ObjectUtil.mpEntity.addPart("country[]",new StringBody(alist.get(i).get("country"),ObjectUtil.charUtf8));
				ObjectUtil.mpEntity.addPart("pincode[]",new StringBody(alist.get(i).get("pincode"),ObjectUtil.charUtf8));
				ObjectUtil.mpEntity.addPart("clinic_phone_no[]",new StringBody(alist.get(i).get("clinic_phone_no"),ObjectUtil.charUtf8));
				ObjectUtil.mpEntity.addPart("slot_1_from[]",new StringBody(alist.get(i).get("slot_1_from"),ObjectUtil.charUtf8));
				ObjectUtil.mpEntity.addPart("slot_1_to[]",new StringBody(alist.get(i).get("slot_1_to"),ObjectUtil.charUtf8));
				ObjectUtil.mpEntity.addPart("slot_2_from[]",new StringBody(alist.get(i).get("slot_2_from"),ObjectUtil.charUtf8));
				ObjectUtil.mpEntity.addPart("slot_2_to[]",new StringBody(alist.get(i).get("slot_2_to"),ObjectUtil.charUtf8));
				ObjectUtil.mpEntity.addPart("visit_days[]",new StringBody(alist.get(i).get("visit_days"),ObjectUtil.charUtf8));
				// A clinic without a logo still sends an empty clinic_logo[] part. This keeps the
				// logo parts aligned by position with the other clinic fields.
				if(alist.get(i).get("clinic_logo").equals("No File Chosen"))
				{
					ObjectUtil.mpEntity.addPart("clinic_logo[]",new StringBody("",ObjectUtil.charUtf8));
				}
				else
				{
					ObjectUtil.mpEntity.addPart("clinic_logo[]",new FileBody(alLinkmapUIFile.get(i),"image/jpeg"));
				}
			}
			// The URL comes only from the doctor entry; a URL in a clinic entry is ignored.
			return new HttpHandler().sendRequest(ObjectUtil.mpEntity,alist.get(0).get("URL"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		// Reached after any exception, including an alLinkmapUIFile index past its end or a
		// missing profile_picture or clinic_logo key.
		return new JSONObject();
	}
	
	
}
