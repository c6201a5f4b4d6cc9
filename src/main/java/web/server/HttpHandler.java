/*
 * Posts a caller-built multipart form to a URL and returns the response body parsed as a JSON
 * object, reporting the outcome through two global flags in GetAndSet. sendRequest appends the
 * session's auth_token and user_id parts, sends the POST over HTTP/1.1 with a client from
 * WebClientDevWrapper, then shuts that client's connection manager down. A body that fails to
 * parse sets the technical flag to 1, any other exception sets the server flag to 1, success
 * clears both, and each failure returns an empty JSONObject.
 */
package web.server;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import util.constants.GetAndSet;
import util.constants.ObjectUtil;
import util.utility1.FileUtil;

//Class for sending the http request to the server
public class HttpHandler
{
	/**
	 * Holds the last parsed response; when the response has no entity, sendRequest returns this
	 * unchanged, which is null on a new handler.
	 */
	JSONObject jsonObject = null;

	public HttpHandler()
	{
		System.gc();
	}

	public JSONObject sendRequest(MultipartEntity mpEntity, String url)
	{		
		try
		{
			mpEntity.addPart("auth_token", new StringBody(GetAndSet.getAuth_token(),ObjectUtil.charUtf8));

			mpEntity.addPart("user_id", new StringBody("" + GetAndSet.getDoctorID(),ObjectUtil.charUtf8));

			HttpClient httpclient = WebClientDevWrapper.getNewHttpClient();


			httpclient.getParams().setParameter("http.protocol.version",HttpVersion.HTTP_1_1);

			HttpPost httppost = new HttpPost(url);
			httppost.setEntity(mpEntity);

			HttpResponse response = httpclient.execute(httppost);

			HttpEntity resEntity = response.getEntity();
			 
				if (resEntity != null)
				{ 
					try 
					{
						// EntityUtils reads the whole body as text, and the JSONObject constructor
						// throws if that text is not a JSON object.
						jsonObject = new JSONObject(EntityUtils.toString(resEntity));
					}
					catch (Exception e)
					{									
						FileUtil.printErrorLog(e);
						httpclient.getConnectionManager().shutdown();

						GetAndSet.setTechnicalErrorStatus(1);
						GetAndSet.setServerErrorStatus(0);
						e.printStackTrace();
						return new JSONObject();
					}					
				}

			httpclient.getConnectionManager().shutdown();

			GetAndSet.setTechnicalErrorStatus(0);
			GetAndSet.setServerErrorStatus(0);
			return jsonObject; 						
			
		}
		catch (Exception e)
		{
			FileUtil.printErrorLog(e);
			e.printStackTrace();
			GetAndSet.setTechnicalErrorStatus(0);
			GetAndSet.setServerErrorStatus(1);
			return new JSONObject();			
			
		}

	}
}
