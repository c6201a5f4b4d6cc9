/*
 * Builds one multipart form request for a new patient from a PatientModelTest, posts it through
 * HttpHandler to the model's URL and returns the parsed JSON reply. The doctor ID and location
 * come from GetAndSet globals, not from the model.
 */
package ui.patient.registation;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import util.constants.GetAndSet;
import util.constants.ObjectUtil;
import util.utility1.FileUtil;

import web.server.HttpHandler;

public class Ws {
	MultipartEntity mpEntity;

	public JSONObject addNewPatientDB(PatientModelTest model) {
		try {
			// A fresh entity is created on each call, so no parts carry over from an earlier
			// request. Every part is encoded with ObjectUtil.charUtf8; most part names end in []
			// while tag and device_mode do not.
			mpEntity = new MultipartEntity();
			mpEntity.addPart("tag", new StringBody(model.getTag(), ObjectUtil.charUtf8));
			mpEntity.addPart("firstname[]", new StringBody(model.getFirstname(), ObjectUtil.charUtf8));
			mpEntity.addPart("middlename[]", new StringBody(model.getMiddlename(), ObjectUtil.charUtf8));
			mpEntity.addPart("lastname[]", new StringBody(model.getLastname(), ObjectUtil.charUtf8));
			mpEntity.addPart("gender[]", new StringBody(model.getGender(), ObjectUtil.charUtf8));
			mpEntity.addPart("dateofbirth[]", new StringBody(model.getDateofbirth(), ObjectUtil.charUtf8));
			mpEntity.addPart("mobile_no[]", new StringBody(model.getMobile_no(), ObjectUtil.charUtf8));
			mpEntity.addPart("email[]", new StringBody(model.getEmail(), ObjectUtil.charUtf8));
			mpEntity.addPart("patient_code[]", new StringBody(model.getPatientCode(), ObjectUtil.charUtf8));
			mpEntity.addPart("patient_prakruti[]", new StringBody(model.getPatient_prakruti(), ObjectUtil.charUtf8));
			mpEntity.addPart("doctor_id[]", new StringBody(GetAndSet.getDoctorID() + "", ObjectUtil.charUtf8));
			mpEntity.addPart("lat_long[]",
					new StringBody((GetAndSet.getLatitude() + "," + GetAndSet.getLongitude()), ObjectUtil.charUtf8));
			mpEntity.addPart("device_mode", new StringBody("3", ObjectUtil.charUtf8));
			mpEntity.addPart("create_date[]", new StringBody(model.getCreate_date(), ObjectUtil.charUtf8));
			mpEntity.addPart("is_active[]", new StringBody(model.getIs_active(), ObjectUtil.charUtf8));
			mpEntity.addPart("application_version_id[]", new StringBody("Naditarangini D-3.0.0.0", ObjectUtil.charUtf8));
			return new HttpHandler().sendRequest(mpEntity, model.getUrl());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			 FileUtil.printErrorLog(e);
		}
		 catch (Exception e) {
			e.printStackTrace();
			 FileUtil.printErrorLog(e);
		}
		// Any failure returns an empty JSONObject. TaskHandler then cannot find add_patient in it
		// and reports the registration as unsuccessful.
		return new JSONObject();
	}
}
