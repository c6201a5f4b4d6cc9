/*
 * Builds report URLs from the session values held by GetAndSet, in two encoded forms and one plain
 * form that is opened in the system browser. encodeUrl hides the medical ID between two random
 * UUIDs and Base64-encodes the whole string. encodeUrl1 encodes each parameter on its own through
 * encodeInt or encodeString. On an encoding failure both print the error and return the base URL
 * with no parameters added.
 */
package util.utility;

import java.awt.Desktop;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.UUID;

import util.constants.GetAndSet;
import util.constants.URLConstants;

public class EncodeUrlUtil {

	public static String generateString() {
		String uuid = UUID.randomUUID().toString();
		// A UUID's text has no '=', so appending one and stripping all of them returns the plain
		// 36-character UUID.
		uuid = uuid + "=";
		uuid = uuid.replaceAll("=", "");
		return uuid;
	}

	public static String encodeUrl() {
		String url = null;
		try {
			url = URLConstants.URL_NADI_REPORT_PRINT;
			String urlConcat = generateString() + "=" + GetAndSet.getMedicalID() + "=" + generateString();
			urlConcat = Base64.getEncoder().encodeToString(urlConcat.getBytes("utf-8"));

			url = url + urlConcat;
		} catch (UnsupportedEncodingException e) {
			System.err.println(e);
		}

		return url;
	}

	public static String encodeUrl1() {
		String url = null;
		try {
			url = URLConstants.URL_NADI_REPORT_PRINT_NEW;
			String urlConcat = "medical_id=" + encodeInt(GetAndSet.getMedicalID()) + "&doctor_id="
					+ encodeInt(GetAndSet.getDoctorID()) + "&patient_id=" + encodeInt(GetAndSet.getPatientID())
					+ "&clinic_id=" + encodeInt(GetAndSet.getClinicID()) + "&auth_token="
					+ encodeString(GetAndSet.getAuth_token()) + "&user_id=" + encodeInt(GetAndSet.getDoctorID())
					+ "&language_code=" + encodeString(GetAndSet.getLanguage_code());

			url = url + urlConcat;
		} catch (UnsupportedEncodingException e) {
			System.err.println(e);
		}

		return url;
	}

	private static String encodeInt(int input) throws UnsupportedEncodingException {
		String text = input + "";
		// Base64 output can hold +, / and =, so it is URL-encoded as well: 5 becomes NQ== and then
		// NQ%3D%3D.
		String base64 = Base64.getEncoder().encodeToString(text.getBytes("utf-8"));
		return URLEncoder.encode(base64, "UTF-8");
	}

	private static String encodeString(String input) throws UnsupportedEncodingException {
		String base64 = Base64.getEncoder().encodeToString(input.getBytes("utf-8"));
		return URLEncoder.encode(base64, "UTF-8");
	}

	public static void oepenUrl() {
		// Values are inserted here unencoded. A token holding characters a URI forbids makes the
		// URI constructor throw, and the error is only printed.
		String url = URLConstants.URL_NADI_REPORT_PRINT_NEW + "medical_id=" + GetAndSet.getMedicalID() + "&doctor_id="
				+ GetAndSet.getDoctorID() + "&patient_id=" + GetAndSet.getPatientID() + "&clinic_id="
				+ GetAndSet.getClinicID() + "&auth_token=" + GetAndSet.getAuth_token() + "&user_id="
				+ GetAndSet.getDoctorID();

		try {
			Desktop.getDesktop().browse(new URI(url));
		} catch (IOException | URISyntaxException e) {
			e.printStackTrace();
		}
	}
}
