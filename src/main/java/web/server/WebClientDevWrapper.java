package web.server;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.TrustStrategy;
import org.apache.http.impl.client.DefaultHttpClient;

import util.utility1.FileUtil;

/***
 * Gives the http client for the server requests. The https scheme accepts the server certificate
 * without checking it (development wrapper).
 */
@SuppressWarnings("deprecation")
public class WebClientDevWrapper {

	public static HttpClient getNewHttpClient() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			TrustStrategy acceptAll = (chain, authType) -> true;
			SSLSocketFactory socketFactory = new SSLSocketFactory(acceptAll, SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
			httpClient.getConnectionManager().getSchemeRegistry().register(new Scheme("https", 443, socketFactory));
		} catch (Exception e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		return httpClient;
	}
}
