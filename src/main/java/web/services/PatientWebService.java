/*
 * Sends patient-related requests to a remote endpoint as multipart forms, then either returns the
 * JSON reply or copies chosen reply fields into shared static holders (StoreListUtil lists and
 * GetAndSet values) for other code to read. Every method rebuilds the shared ObjectUtil.mpEntity
 * before sending, and several keep the reply in ObjectUtil.jsonObject, so each call replaces state
 * left by the previous one. Five of the eight methods retry the whole request up to five times and
 * stop at the first attempt that completes, one retries up to 500 times, and two try once.
 * Failures are printed and written to the error log through FileUtil.
 */
package web.services;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.constants.ObjectUtil;
import util.constants.StoreListUtil;
import util.constants.URLConstants;
import util.utility1.DateTimeFormatter;
import util.utility1.FileUtil;
import util.utility1.StringUtil;

import web.server.HttpHandler;

/**
 *
 * This class contains the implementation of methods
 * addNewPatientDB(LinkedHashMap<String, String> linkmap),
 * getPatientListDb(LinkedHashMap<String, String> map),
 * getPatientDetails(LinkedHashMap<String,String> patientdata),
 * getRemainingFee(LinkedHashMap<String,String> map),
 * deleteEntity(LinkedHashMap<String,String> map),
 * patientVisitDB(LinkedHashMap<String,String> map),
 * getPatientPrakrutiDb(LinkedHashMap<String,String> map),
 * prakruti_determination_questionsSave(LinkedHashMap<String,String> map)
 *
 */

public class PatientWebService {

	DateTimeFormatter timeFormatter = new DateTimeFormatter();

    /**
     * Posts one new patient as a single request and returns the server's JSON reply, or an empty
     * JSONObject if building or sending the form throws.
     */
    public JSONObject addNewPatientDB(LinkedHashMap<String, String> linkmap) {
        try {
            ObjectUtil.mpEntity = new MultipartEntity();
            ObjectUtil.mpEntity.addPart("tag", new StringBody(linkmap.get("tag"), ObjectUtil.charUtf8));
            // Map keys have no brackets while form names do, for example map key "firstname"
            // becomes part "firstname[]"; only tag and device_mode go out as plain single values.
            ObjectUtil.mpEntity.addPart("firstname[]", new StringBody(linkmap.get("firstname"), ObjectUtil.charUtf8));
            ObjectUtil.mpEntity.addPart("middlename[]", new StringBody(linkmap.get("middlename"), ObjectUtil.charUtf8));
            ObjectUtil.mpEntity.addPart("lastname[]", new StringBody(linkmap.get("lastname"), ObjectUtil.charUtf8));
            ObjectUtil.mpEntity.addPart("gender[]", new StringBody(linkmap.get("gender"), ObjectUtil.charUtf8));
            ObjectUtil.mpEntity.addPart("dateofbirth[]", new StringBody(linkmap.get("dateofbirth"), ObjectUtil.charUtf8));
            ObjectUtil.mpEntity.addPart("mobile_no[]", new StringBody(linkmap.get("mobile_no"), ObjectUtil.charUtf8));
            ObjectUtil.mpEntity.addPart("email[]", new StringBody(linkmap.get("email"), ObjectUtil.charUtf8));
            ObjectUtil.mpEntity.addPart("doctor_id[]", new StringBody(linkmap.get("doctor_id"), ObjectUtil.charUtf8));
            ObjectUtil.mpEntity.addPart("patient_code[]", new StringBody(linkmap.get("patient_code"), ObjectUtil.charUtf8));
            ObjectUtil.mpEntity.addPart("device_mode", new StringBody(linkmap.get("device_mode"), ObjectUtil.charUtf8));
            ObjectUtil.mpEntity.addPart("create_date[]", new StringBody(linkmap.get("create_date"), ObjectUtil.charUtf8));
            ObjectUtil.mpEntity.addPart("is_active[]", new StringBody(linkmap.get("is_active"), ObjectUtil.charUtf8));
            ObjectUtil.mpEntity.addPart("patient_prakruti[]", new StringBody(linkmap.get("patient_prakruti"), ObjectUtil.charUtf8));
            ObjectUtil.mpEntity.addPart("lat_long[]", new StringBody(linkmap.get("lat_long"), ObjectUtil.charUtf8));
            ObjectUtil.mpEntity.addPart("application_version_id[]", new StringBody(linkmap.get("application_version_id"), ObjectUtil.charUtf8));
            // The "URL" entry only picks the address and, unlike in PatientQueriesUtil, is not
            // sent as a form part.
            return new HttpHandler().sendRequest(ObjectUtil.mpEntity, linkmap.get("URL"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            FileUtil.printErrorLog(e);
        } catch (Exception e) {
            e.printStackTrace();
            FileUtil.printErrorLog(e);
        }
        return new JSONObject();
    }

    /**
     * Fetches the doctor's patients and fills the StoreListUtil patient lists; it returns nothing,
     * so callers read the results from those static lists.
     */
    public void getPatientListDb(LinkedHashMap<String, String> map) {
        for (int repete = 0; repete < 5; repete++) {

            ObjectUtil.mpEntity = new MultipartEntity();
            // New lists are made at the start of every attempt, so entries from a failed attempt
            // never mix with those of a later one.
            StoreListUtil.patientLists = new ArrayList<>();
            StoreListUtil.patientIdList = new ArrayList<>();
            StoreListUtil.patientDobList = new ArrayList<>();
            StoreListUtil.patientFullNmList = new ArrayList<>();
            StoreListUtil.patientCodeList = new ArrayList<>();
            StoreListUtil.patientEmailList = new ArrayList<>();
            StoreListUtil.patientHeightList = new ArrayList<>();
            StoreListUtil.patientWeightList = new ArrayList<>();
            try {
                ObjectUtil.mpEntity.addPart("tag", new StringBody(map.get("tag"), ObjectUtil.charUtf8));
                ObjectUtil.mpEntity.addPart("doctor_id", new StringBody(map.get("doctor_id"), ObjectUtil.charUtf8));
                // This request always goes to URLConstants.URL_FUNCTION; any "URL" entry in the
                // map is ignored here.
                ObjectUtil.jsonObject = new HttpHandler().sendRequest(ObjectUtil.mpEntity, URLConstants.URL_FUNCTION);
                // If the reply has no "patient_list" key, get throws JSONException, which is
                // caught below and starts another attempt.
                JSONArray jsonarray = (JSONArray) ObjectUtil.jsonObject.get("patient_list");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject objectValues = jsonarray.getJSONObject(i);
                    // Walks each patient object's keys by name; keys not named in the switch are
                    // skipped, and a list only gets a value when its key is present.
                    for (int j = 0; j < objectValues.length(); j++) {
                        switch (objectValues.names().get(j).toString()) {
                            case "patient_dob":
                                StoreListUtil.patientDobList.add(objectValues.getString("patient_dob"));
                                break;
                            case "id":
                                StoreListUtil.patientIdList.add(objectValues.getString("id"));
                                break;
                            case "patient_name":
                                StoreListUtil.patientFullNmList.add(objectValues.getString("patient_name"));
                                break;
                            case "patient_code":
                                StoreListUtil.patientCodeList.add(objectValues.getString("patient_code"));
                                break;
                        }
                    }
                }

                // Pairs the code and name lists by index, so it needs every patient to carry id,
                // patient_code and patient_name; if, say, three ids came back but only two codes,
                // get(2) throws and the attempt is retried.
                for (int j = 0; j < StoreListUtil.patientIdList.size(); j++) {
                    StoreListUtil.patientLists.add(StringUtil.getPatientName(
                            StoreListUtil.patientCodeList.get(j), StoreListUtil.patientFullNmList.get(j)));
                }
                // After five failed attempts the lists hold whatever the last attempt had added
                // before it failed.
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                FileUtil.printErrorLog(e);
            } catch (Exception e) {
                e.printStackTrace();
                FileUtil.printErrorLog(e);
            }
        }
    }

    /**
     * Loads one patient's contact and profile values into GetAndSet; on total failure the values
     * are cleared as below.
     */
    public void getPatientDetails(LinkedHashMap<String,String> patientdata){
        for(int i=0;i<5;i++){
            ObjectUtil.mpEntity = new MultipartEntity();
            try {
                // These StringBody parts are built without a charset, unlike the UTF-8 parts used
                // elsewhere, so the library default encoding applies.
                ObjectUtil.mpEntity.addPart("tag", new StringBody(patientdata.get("tag")));
                ObjectUtil.mpEntity.addPart("patient_id", new StringBody(patientdata.get("patient_id")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                FileUtil.printErrorLog(e);
            }
            // The request is sent even when building a part failed above, with only the parts that
            // were added.
            try{
                ObjectUtil.jsonObject = new HttpHandler().sendRequest(ObjectUtil.mpEntity,patientdata.get("URL"));
                // The details object sits under the key equal to the tag value, for example tag
                // "x" is read from reply key "x"; a missing key or field throws and leads to a
                // retry.
                JSONObject details = ObjectUtil.jsonObject.getJSONObject(patientdata.get("tag"));
                GetAndSet.setPatientEmail(details.getString("email"));
                GetAndSet.setPatientMobileNmbr(details.getString("mobile_no"));
                GetAndSet.setPatinetPrakruti(details.getString("patient_prakruti"));
                GetAndSet.setPatientGender(details.getString("gender_full"));
                GetAndSet.setPatientAge(details.getString("age"));
                return;
            }catch(Exception ex){
                ex.printStackTrace();
                FileUtil.printErrorLog(ex);
            }
        }
        // no details came: show none rather than the previous patient's
        GetAndSet.setPatientEmail("");
        GetAndSet.setPatientMobileNmbr("");
        GetAndSet.setPatinetPrakruti("");
        GetAndSet.setPatientGender("");
        GetAndSet.setPatientAge("");
    }

    /**
     * Reads the outstanding fee for one patient of one doctor into GetAndSet, trying up to five
     * times.
     */
    public void getRemainingFee(LinkedHashMap<String,String> map) {

        for(int i=0;i<5;i++){
            ObjectUtil.mpEntity = new MultipartEntity();
            try{
                ObjectUtil.mpEntity.addPart("tag", new StringBody(map.get("tag")));
                ObjectUtil.mpEntity.addPart("patient_id", new StringBody(map.get("patient_id")));
                ObjectUtil.mpEntity.addPart("doctor_id", new StringBody(map.get("doctor_id")));
                ObjectUtil.jsonObject = new HttpHandler().sendRequest(ObjectUtil.mpEntity,map.get("URL"));
                // The reply holds an array under the tag's key and only its first element is kept;
                // an empty array makes get(0) throw, so that attempt is retried.
                JSONArray fees = (JSONArray)ObjectUtil.jsonObject.get(map.get("tag"));
                GetAndSet.setFeeRemmaning(fees.get(0).toString());
                return;
            }catch(Exception ex){
                ex.printStackTrace();
                FileUtil.printErrorLog(ex);
            }
        }
        // Clearing the stored fee after five failures keeps the previous patient's amount from
        // being shown.
        GetAndSet.setFeeRemmaning("");
    }

    /**
     * Sends a single delete request built from tag, mode, patient_id and medical_id; the reply is
     * discarded and a failure is only logged, so callers cannot tell whether it succeeded.
     */
    public void deleteEntity(LinkedHashMap<String,String> map){
        ObjectUtil.mpEntity = new MultipartEntity();
        try {
            ObjectUtil.mpEntity.addPart("tag", new StringBody(map.get("tag")));
            ObjectUtil.mpEntity.addPart("mode", new StringBody(map.get("mode")));
            ObjectUtil.mpEntity.addPart("patient_id", new StringBody(map.get("patient_id")));
            ObjectUtil.mpEntity.addPart("medical_id", new StringBody(map.get("medical_id")));
            new HttpHandler().sendRequest(ObjectUtil.mpEntity,map.get("URL"));
        } catch (Exception e) {
            e.printStackTrace();
            FileUtil.printErrorLog(e);
        }
    }

    /**
     * Fetches visit records and fills the parallel StoreListUtil visit lists, which callers read
     * afterwards.
     */
    public void patientVisitDB(LinkedHashMap<String,String> map) {

        for(int repete=0 ; repete <5 ; repete++) {
            ObjectUtil.mpEntity = new MultipartEntity();
            StoreListUtil.medVisitReportVersion = new ArrayList<>();
            StoreListUtil.medVisitTimeList = new ArrayList<>();
            StoreListUtil.medVisitIDList = new ArrayList<>();
            StoreListUtil.medVisitDateList = new ArrayList<>();
            StoreListUtil.medVisitMedicineList = new ArrayList<>();
            StoreListUtil.medVisitNadiStatus = new ArrayList<>();
            StoreListUtil.medVisitChiefComplaintss = new ArrayList<>();
            StoreListUtil.medVisitSaveByStatus = new ArrayList<>();
            try {
                // Every map entry becomes a form part in the map's insertion order, so callers
                // control the whole request body, tag included.
                Set<String> keys = map.keySet();
                for (String k : keys)
                    ObjectUtil.mpEntity.addPart(k, new StringBody(map.get(k), ObjectUtil.charUtf8));
                ObjectUtil.jsonObject = new HttpHandler().sendRequest(ObjectUtil.mpEntity, URLConstants.URL_FUNCTION);
                // The visits are read from the array under the key equal to the tag value.
                JSONArray jsonarray = (JSONArray) ObjectUtil.jsonObject.get(map.get("tag"));
                for(int i = 0 ; i < jsonarray.length(); i++){
                    JSONObject objectValues = jsonarray.getJSONObject(i);
                    for (int j = 0; j < objectValues.length(); j++) {
                        switch (objectValues.names().get(j).toString()) {
                            case "id":
                                // A non-numeric id makes parseInt throw NumberFormatException,
                                // which the general catch turns into another attempt.
                                StoreListUtil.medVisitIDList.add(Integer.parseInt(objectValues.getString("id")));
                                break;
                            case "nadi_status":
                                StoreListUtil.medVisitNadiStatus.add(objectValues.getString("nadi_status"));
                                break;
                            case "nt_report_version":
                                StoreListUtil.medVisitReportVersion.add(objectValues.getString("nt_report_version"));
                                break;
                            case "visit_datetime":
                                String time,date="";
                                // Both variables start with the full datetime string; getDATETIME
                                // then splits it, with element 0 kept as the date and element 1 as
                                // the time.
                                time = date = objectValues.getString("visit_datetime");
                                date = DateTimeFormatter.getDATETIME(date)[0];
                                time = DateTimeFormatter.getDATETIME(time)[1];
                                StoreListUtil.medVisitTimeList.add(time);
                                StoreListUtil.medVisitDateList.add(date);
                                break;
                            case "med_name":
                                StoreListUtil.medVisitMedicineList.add(objectValues.getString("med_name"));
                                break;
                            case "doctor_save":
                                StoreListUtil.medVisitSaveByStatus.add(objectValues.getString("doctor_save"));
                                break;
                            case "chief_complaints":
                                StoreListUtil.medVisitChiefComplaintss.add(objectValues.getString("chief_complaints"));
                                break;
                        }
                    }
                }
                // Returns after the first attempt that parses fully; the lists stay aligned by
                // index only when every visit carries each handled key.
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                FileUtil.printErrorLog(e);
            } catch (Exception e) {
                e.printStackTrace();
                FileUtil.printErrorLog(e);
            }
        }
    }

    /**
     * Requests a patient's prakruti data and returns the reply, retrying up to 500 times and
     * returning an empty JSONObject only when every attempt throws.
     */
    public JSONObject getPatientPrakrutiDb(LinkedHashMap<String,String> map){
        for(int i=0;i<500;i++){
            ObjectUtil.mpEntity = new MultipartEntity();
            try {
                ObjectUtil.mpEntity.addPart("tag", new StringBody(map.get("tag")));
                ObjectUtil.mpEntity.addPart("doctor_id", new StringBody(map.get("doctor_id")));
                ObjectUtil.mpEntity.addPart("patient_id", new StringBody(map.get("patient_id")));
                ObjectUtil.mpEntity.addPart("mode", new StringBody(map.get("mode")));
                // The reply is returned as sent back, without checking its contents, so any reply
                // that does not throw ends the loop.
                return new HttpHandler().sendRequest(ObjectUtil.mpEntity,map.get("URL"));
            } catch (Exception e) {
                e.printStackTrace();
                FileUtil.printErrorLog(e);
            }
        }
        return new JSONObject();
    }

    /**
     * Saves the prakruti questionnaire answers stored in LocalStorage.prakrutiUiDataAlist, which
     * must be filled before this call, and returns the reply.
     */
    public JSONObject prakruti_determination_questionsSave(LinkedHashMap<String,String> map){

        for(int i=0; i < 5; i++) {
            try {
                ObjectUtil.mpEntity = new MultipartEntity();
                ObjectUtil.mpEntity.addPart("tag", new StringBody(map.get("tag")));
                ObjectUtil.mpEntity.addPart("doctor_id", new StringBody(map.get("doctor_id")));
                ObjectUtil.mpEntity.addPart("patient_id", new StringBody(map.get("patient_id")));
                ObjectUtil.mpEntity.addPart("mode", new StringBody(map.get("mode")));
                Set<String> keys = LocalStorage.prakrutiUiDataAlist.keySet();
                for (String k : keys) {
                    // Each stored entry adds one symptom_id[] and one symptom_value[] part in the
                    // same order, so ids and values line up by position: entries a→1 and b→2 send
                    // ids a, b and values 1, 2.
                    ObjectUtil.mpEntity.addPart("symptom_id[]", new StringBody(k, ObjectUtil.charUtf8));
                    ObjectUtil.mpEntity.addPart("symptom_value[]", new StringBody(LocalStorage.prakrutiUiDataAlist.get(k), ObjectUtil.charUtf8));
                }
                return new HttpHandler().sendRequest(ObjectUtil.mpEntity, map.get("URL"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                FileUtil.printErrorLog(e);
            } catch (IOException e) {
                e.printStackTrace();
                FileUtil.printErrorLog(e);
            }
        }
        // An empty JSONObject signals that all five attempts failed.
        return new JSONObject();
    }
}
