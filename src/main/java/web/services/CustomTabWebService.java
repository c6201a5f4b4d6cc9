/*
 * Posts a custom-tab request described by a CustomTabDbModel, made of its tag, mode, parent id and
 * data list plus the session's doctor id, to the URL held in the model, and returns the JSON
 * response from HttpHandler.
 */
package web.services;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import ui.customizetab.CustomTabDbModel;

import util.constants.GetAndSet;
import util.constants.ObjectUtil;
import util.utility1.FileUtil;

import web.server.HttpHandler;

public class CustomTabWebService
{
	/**
	 * Rebuilt on every fetch, so one instance should not run two fetches at once.
	 */
	MultipartEntity mpEntity;
	
	// Fetch the custom tabs info
	public JSONObject fetchCustomTabsInfo(CustomTabDbModel dbObject)
	{
		try
		{
			mpEntity = new MultipartEntity();

			mpEntity.addPart("auth_token", new StringBody(GetAndSet
					.getAuth_token(), ObjectUtil.charUtf8));

			mpEntity.addPart("user_id", new StringBody(""
					+ GetAndSet.getDoctorID(), ObjectUtil.charUtf8));

			mpEntity.addPart("tag", new StringBody(dbObject.getTag(),
					ObjectUtil.charUtf8));

			mpEntity.addPart("mode", new StringBody(dbObject.getMode(),
					ObjectUtil.charUtf8));

			mpEntity.addPart("parent_id", new StringBody(dbObject.getParentId(),
					ObjectUtil.charUtf8));
			
			mpEntity.addPart("doctor_id", new StringBody(""
					+ GetAndSet.getDoctorID(), ObjectUtil.charUtf8));

			// One "data[]" part per list element in list order; concatenating with "" turns each
			// element into text, and an empty list sends no data part.
			for (int i = 0; i < dbObject.getData().size(); i++)
			{
				
				mpEntity.addPart("data[]", new StringBody(dbObject.getData().get(i)+"",
						ObjectUtil.charUtf8));
				
			}

			
			// The target URL is also sent as a form field.
			mpEntity.addPart("URL", new StringBody(dbObject.getUrl(),

			ObjectUtil.charUtf8));

			HttpHandler httpHandler = new HttpHandler();

			return httpHandler.sendRequest(mpEntity, dbObject
					.getUrl());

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
