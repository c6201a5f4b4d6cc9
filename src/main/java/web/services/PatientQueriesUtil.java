/*
 * Builds a UTF-8 multipart form from six values in the caller's map, posts it through HttpHandler
 * to the address in the map's "URL" entry, and returns the JSON reply. It makes one attempt: any
 * exception is printed and logged, and an empty JSONObject is returned instead.
 */
package web.services;

import java.io.IOException;
import java.util.LinkedHashMap;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import util.constants.ObjectUtil;
import util.utility1.FileUtil;

import web.server.HttpHandler;

public class PatientQueriesUtil {

    public JSONObject getPatientQueDB(LinkedHashMap<String, String> map) {
        try {
            // The entity lives in the shared ObjectUtil.mpEntity field, so each call replaces
            // whatever entity an earlier call left there.
            ObjectUtil.mpEntity = new MultipartEntity();
            ObjectUtil.mpEntity.addPart("tag", new StringBody(map.get("tag")
                    , ObjectUtil.charUtf8));
            ObjectUtil.mpEntity.addPart("operation_mode",
                    new StringBody(map.get("operation_mode"), ObjectUtil.charUtf8));
            ObjectUtil.mpEntity.addPart("doctor_id",
                    new StringBody(map.get("doctor_id"), ObjectUtil.charUtf8));
            ObjectUtil.mpEntity.addPart("limit",
                    new StringBody(map.get("limit"), ObjectUtil.charUtf8));
            ObjectUtil.mpEntity.addPart("status",
                    new StringBody(map.get("status"), ObjectUtil.charUtf8));
            // The target address goes out as a form part as well as being used as the request
            // address.
            ObjectUtil.mpEntity.addPart("URL",
                    new StringBody(map.get("URL"), ObjectUtil.charUtf8));
            return  new HttpHandler().sendRequest(ObjectUtil.mpEntity,map.get("URL"));

        } catch (IOException e) {
            e.printStackTrace();
            FileUtil.printErrorLog(e);
        }  catch (Exception e) {
            e.printStackTrace();
            FileUtil.printErrorLog(e);
        }
        // Callers get an empty object rather than null, so a failed call shows up as a reply with
        // no keys.
        return new JSONObject();
    }
}
