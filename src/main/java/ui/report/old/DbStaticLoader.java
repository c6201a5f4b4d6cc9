/*
 * Fetches label-to-waves definitions by posting the tag "nadi_report_definations" to the nadi
 * functions URL, and returns them as a map kept in response order. main only calls this fetch
 * once.
 */
package ui.report.old;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import util.constants.DBConstants;
import util.constants.ObjectUtil;
import util.constants.URLConstants;
import util.utility1.ConversionUtil;

import web.server.HttpHandler;

public class DbStaticLoader  {
    public static void main(String[] args) {
        getNadiReportDefinations();
    }
    
    /**
     * Shared across calls. The request is only sent while this is below 10, it is incremented once
     * a response has been converted to a list, and it is reset to 0 before each normal return.
     */
    private static int index=0;
    public static LinkedHashMap<String, String> getNadiReportDefinations(){
        MultipartEntity mpEntity = new MultipartEntity();
        LinkedHashMap<String, String> definitions = new LinkedHashMap<>();
        try {
            if(index<10){
                mpEntity.addPart("tag", new StringBody("nadi_report_definations", ObjectUtil.charUtf8));
                ObjectUtil.conversionUtil=new ConversionUtil();
                JSONObject jsonObject=new HttpHandler().sendRequest(mpEntity, URLConstants.URL_NADI_FUNCTIONS);
                ArrayList<HashMap<String, String>> alist = ConversionUtil.getJsonToAList(jsonObject, "nadi_report_definations");
                index++;
                for (int i = 0; i < alist.size(); i++) {
                    String label=alist.get(i).get(DBConstants.LABEL);
                    String waves=alist.get(i).get(DBConstants.WAVES);
                    // A duplicate label keeps the last waves value but stays at the position where
                    // it was first inserted.
                    definitions.put(label, waves);
                }
                index=0;
                return definitions;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the stack trace is printed and the method calls itself with a fresh
            // request, returning that call's map. Entries this call had already gathered are
            // dropped.
            return getNadiReportDefinations();
        }
        index=0;
        return  definitions;
    }

    
}
