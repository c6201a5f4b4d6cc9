/*
 * Downloads the release version file over HTTP and parses its body as JSON. The body replaces the
 * "{}" default only when the response has an entity, and a failed request is logged, so the caller
 * then gets an empty object.
 */
package app.upgrade;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import util.constants.URLConstants;
import util.utility1.FileUtil;

import web.server.WebClientDevWrapper;

/***
 * Reads the version file of the latest release from the server
 */
public class ServerFile {

	@SuppressWarnings("deprecation")
	public JSONObject getApplicationVersion() {
		String content = "{}";
		HttpClient httpclient = WebClientDevWrapper.getNewHttpClient();
		try {
			HttpEntity entity = httpclient.execute(new HttpGet(URLConstants.APP_VERSION_CHECK_FILE)).getEntity();
			if (entity != null) {
				content = EntityUtils.toString(entity, "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		} finally {
			// Runs on every path, because each call builds its own client.
			httpclient.getConnectionManager().shutdown();
		}
		return new JSONObject(content);
	}
}
