/*
 * Runs as a standalone program that opens a connection to a fixed report address and reads the
 * response line by line to its end, then closes the reader. A malformed address or an I/O failure
 * is printed and passed to the error log.
 */
package ui.report.old;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import util.utility1.FileUtil;

public class UrlContent {
	public static void main(String[] args){

		try {
			String urlText = "http://www.pulse-vendor.example";
			// This second assignment replaces the first, so only the report address with its
			// medical_id parameter is requested.
			urlText = "http://portal.pulse-vendor.example/dev_env/software/report_print.php?medical_id=10951";

			URL url = new URL(urlText);
			URLConnection conn = url.openConnection();
			BufferedReader br = new BufferedReader(new InputStreamReader(	conn.getInputStream()));
			String inputLine;
			while ((inputLine = br.readLine()) != null) {
			}
			br.close();
		}
		catch (MalformedURLException e) {
			e.printStackTrace();FileUtil.printErrorLog(e);
		} 
		catch (IOException e) {
			e.printStackTrace();FileUtil.printErrorLog(e);
		}    
	}
}
