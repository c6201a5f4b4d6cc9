package support;

import static support.TestSupport.post;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.layout.GridPane;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.json.parcer.JsonTabular;
import ui.main.MainUtil;
import ui.model.ModelReport;
import ui.model.PatientModelUtil;
import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.constants.URLConstants;
import util.utility.PatientListUtility;

/**
 * Test set-up of the report tests: patients of the session's doctor with saved visits holding report rows, sent through
 * the program's own request and insert classes with the data of src/test/resources/report/.
 */
public final class ReportVisits {

	/** Old-form rows: label -> [vata, pitta, kapha, overall]. */
	public static final JSONObject V1_ROWS = read("/report/v1-rows.json");
	/** A v2 "Current-Report" as the analysis returns it. */
	public static final JSONObject V2_REPORT = read("/report/v2-report.json");

	private ReportVisits() {
	}

	private static JSONObject read(String name) {
		try (InputStream in = ReportVisits.class.getResourceAsStream(name)) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** Signs a doctor up and takes the session (token, id, languages) from the reply, as a login would. */
	public static void doctor(String user) {
		JSONObject s = TestSupport.signUp(user, "secret12", 1);
		GetAndSet.setAuth_token(s.getString("auth_token"));
		GetAndSet.setDoctorID(Integer.parseInt(s.getString("user_id")));
		GetAndSet.setLanguage_code(s.getString("language_code"));
		GetAndSet.setLanguage_code_2(s.getString("language_code_2"));
	}


	/** Registers a patient of the session's doctor and returns its id. */
	public static int patient(String first, String last, String code) {
		JSONObject r = post(URLConstants.URL_FUNCTION, "tag", "add_patient", "firstname", first, "middlename", "", "lastname", last,
				"patient_code", code, "gender", "F", "dateofbirth", "03/08/1985", "mobile_no", "9876500002", "email", "");
		return Integer.parseInt(r.getJSONArray("add_patient").getJSONObject(0).getString("patient_id"));
	}

	/** Saves a visit of the patient (weight 62) with the given report version ("v1"/"v2") and date; returns its id. */
	public static int visit(int patientId, String version, String date) {
		JSONObject r = post(URLConstants.URL_MEDICAL_REPORT_FUNCTION_SAVE, "tag", "medical_report_save", "patient_id", "" + patientId,
				"doctor_id", "" + GetAndSet.getDoctorID(), "nt_report_version", version, "create_date", date, "form_id[]", "2",
				"symptom_id[]", "1", "symptom_value[]", "62");
		return Integer.parseInt(r.getString("medical_id"));
	}

	/** Sends the old-form rows of the visit as a v1 capture leaves them (LocalStorage.mapDataNadi) through ModelReport. */
	public static JSONObject insertV1(int medicalId) {
		GetAndSet.setMedicalID(medicalId);
		LocalStorage.mapDataNadi = new LinkedHashMap<>();
		for (String label : V1_ROWS.keySet()) {
			JSONArray r = V1_ROWS.getJSONArray(label);
			LocalStorage.mapDataNadi.put(label, new String[] { label, r.optString(0), r.optString(1), r.optString(2), r.optString(3) });
		}
		return new ModelReport().nadiReportModel("insert_nadi_report", new LinkedHashMap<>());
	}

	/** Sends the v2 rows of the visit as a v2 capture leaves them (StoreListUtil.mainJson, diet choice) through JsonTabular. */
	public static void insertV2(int medicalId) {
		GetAndSet.setMedicalID(medicalId);
		StoreListUtil.mainJson = new JSONObject().put("Current-Report", new JSONObject(V2_REPORT.toString()));
		StoreListUtil.prakrutiDietSave = new JSONObject().put("Grain",
				new JSONObject().put("id", "1").put("dos", "101,102").put("donts", "103").put("lbl", "Grain"));
		JsonTabular.saveDataTabularForm(new JsonTabular());
	}

	/** Shows the patient list again (as the PATIENTS link does), picks the patient and presses the visit's Nadi report button. */
	@SuppressWarnings("unchecked")
	public static void openNadiReport(MainUtil mainUtil, String firstName, int medicalId) {
		new PatientModelUtil().patientModel("patient_list", new LinkedHashMap<>());
		Parent root = mainUtil.primaryStage.getScene().getRoot();
		TestSupport.onFx(() -> {
			mainUtil.showHomePageDoctor("add_patient");
			TableView<PatientListUtility> list = (TableView<PatientListUtility>) root.lookup(".table-view");
			for (PatientListUtility p : list.getItems()) {
				if (p.getFirstName().startsWith(firstName)) {
					list.getSelectionModel().select(p);
				}
			}
			return null;
		});
		Button[] button = new Button[1];
		TestSupport.waitFor(() -> TestSupport.onFx(() -> {
			for (Node n : root.lookupAll(".button")) {
				if (("" + medicalId).equals(n.getId()) && Integer.valueOf(5).equals(GridPane.getColumnIndex(n))) {
					button[0] = (Button) n;
				}
			}
			return button[0] != null;
		}), 20000);
		TestSupport.onFx(() -> {
			button[0].fire();
			return null;
		});
	}
}
