/*
 * Loads a report language file as JSON. The language code selects
 * resource/V2NtReport/lang/nadiReport-<code>.json, which is read as UTF-8. An empty JSONObject is
 * returned on any failure.
 */
package dev;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import util.utility1.FileUtil;

public class ReadJsonFile {

	public JSONObject ntReportLangauge(String LanType){
		try{
			// All three branches build the same path. So "hi" opens nadiReport-hi.json, and any
			// other code is used exactly as given. A null code throws, and the method then returns
			// the empty object.
			switch (LanType) {
			case "en":
				return new JSONObject(getDllResponceString(concatString(LanType)));
			case "hi":
				return new JSONObject(getDllResponceString(concatString(LanType)));
			default:
				return new JSONObject(getDllResponceString(concatString(LanType)));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
			return new JSONObject();
		}
	}
	private String concatString(String lanType){
		return "resource/"+"V2NtReport/lang/"+"nadiReport-"+lanType+".json";		
	}
	private String getDllResponceString(String filePath){
		StringBuffer data = new StringBuffer();
		try{			
			InputStream filestream = new FileInputStream(filePath);
			Reader reader = new InputStreamReader(filestream, StandardCharsets.UTF_8);
			int intch = reader.read();
		    while (intch != -1) {
		      char ch = (char) intch;
		      intch = reader.read();
		      data.append(ch);
		    }
		    reader.close();
		}
		catch(Exception e){
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		// After a read error this returns only the text read so far. An empty result makes the
		// JSONObject constructor throw in ntReportLangauge.
		return data.toString();
	}
}
