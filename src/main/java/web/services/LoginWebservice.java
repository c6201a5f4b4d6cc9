/*
 * Logs a user in by posting tag, user name, password, device mode, role id and application version
 * from a map through HttpHandler, trying up to five times. main builds a sample login map and runs
 * one login, ignoring the result.
 */
package web.services;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import util.constants.GetAndSet;
import util.constants.ObjectUtil;
import util.constants.URLConstants;
import util.utility1.FileUtil;

import web.server.HttpHandler;

public class LoginWebservice
{
	public static void main(String args[])
	{
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("tag", "login");
		map.put("application_version_id", "Naditarangini D-3.0.0.0");
		map.put("device_mode", "3");
		// The "URL" entry is the request target and is not sent as a form part.
		map.put("URL", URLConstants.URL_FUNCTION);
		map.put("user_name", "demo_user");
		map.put("password", "PASSWORD_PLACEHOLDER");
		map.put("role_id", "1"); 

		
		LoginWebservice loginWebservice = new LoginWebservice();
		loginWebservice.getLoginDataDB(map); 
		
	}
	//Login Web Service
	public JSONObject getLoginDataDB(LinkedHashMap<String, String> linkmap)
	{
		// Built once and reused by every attempt below.
		MultipartEntity mpEntity = new MultipartEntity();
		 
		try
		{
			mpEntity.addPart("tag", new StringBody(linkmap.get("tag"),
			ObjectUtil.charUtf8));

			mpEntity.addPart("user_name", new StringBody(linkmap
				.get("user_name"), ObjectUtil.charUtf8));

			mpEntity.addPart("password", new StringBody(linkmap.get("password"),
				ObjectUtil.charUtf8));

			mpEntity.addPart("device_mode", new StringBody(linkmap
				.get("device_mode"), ObjectUtil.charUtf8));

			mpEntity.addPart("role_id", new StringBody(linkmap.get("role_id"),
				ObjectUtil.charUtf8));

			mpEntity.addPart("application_version_id", new StringBody(linkmap
				.get("application_version_id"), ObjectUtil.charUtf8));

			// Retry up to 5 times while the request ends in an error status
			for (int i = 0; i < 5; i++)
			{
				try
				{
					HttpHandler httpHandler = new HttpHandler();
					JSONObject json = httpHandler.sendRequest(mpEntity,
						linkmap.get("URL"));

					// sendRequest sets both GetAndSet flags on every return, so they describe this
					// attempt; a flag of 1 means a technical or server failure and the loop tries
					// again.
					if (GetAndSet.getTechnicalErrorStatus() != 1
							&& GetAndSet.getServerErrorStatus() != 1)
					{						
						return json;
					}
				}
				catch (Exception e)
				{
					FileUtil.printErrorLog(e);
				}
			}
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}

		// Returned after five failed attempts or when a part cannot be encoded.
		return new JSONObject();

	}
}
