/*
 * Checks that a saved v2 visit is written as labelled rows of four columns, vatta, pitta, kapha
 * and overall, that the rows are read back into the report, and that old-form rows and baselines
 * load. The row helper reads store.json straight from the TestSupport data folder, so each
 * assertion sees what was written to disk. Other tests cover a label holding a quote, the
 * code:value text built from descriptions, and the definitions load without an auth token.
 * ReportVisits creates the doctor, patient and visits. GetAndSet and StoreListUtil carry the ids
 * and the JSON shared between the saving and reading code.
 */
package ui.json.parcer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import support.ReportVisits;
import support.TestSupport;
import ui.model.ModelReport;
import ui.report.old.DbStaticLoader;
import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.utility.BaseLineModel;
import web.services.NadiReportWebService;

/** Saving the report rows of a visit (v2 table rows and the old form), reading them back, and the report definitions. */
class ReportRowsTest {

	/** The stored row of the visit as [vata, pitta, kapha, overall] (test code reads the stand-in's store). */
	static List<String> row(int medicalId, String label) throws Exception {
		// Path inside the store: visits, then the medical id as a string key, then nadi_rows, then
		// the row label.
		JSONObject r = new JSONObject(Files.readString(TestSupport.DATA.resolve("store.json"), StandardCharsets.UTF_8))
				.getJSONObject("visits").getJSONObject("" + medicalId).getJSONObject("nadi_rows").getJSONObject(label);
		// The first column's key is spelled "vatta"; the list order is fixed so each assertion can
		// compare all four columns at once.
		return Arrays.asList(r.getString("vatta"), r.getString("pitta"), r.getString("kapha"), r.getString("overall"));
	}

	@Test
	void rowsOfSavedVisitAreStoredAndReadBackAndDefinitionsLoad() throws Exception {
		ReportVisits.doctor("rep_rows");
		int patient = ReportVisits.patient("Uma", "Rows", "P-R");
		int v2 = ReportVisits.visit(patient, "v2", "2024-05-01 10:00:00");
		ReportVisits.insertV2(v2);

		// Single values such as pulse rate, height and prakruti text go to the overall column and
		// leave the three channel columns empty.
		assertEquals(Arrays.asList("", "", "", "74"), row(v2, "Pulse-Rate"));
		assertEquals(Arrays.asList("", "", "", "168"), row(v2, "Height"));
		assertEquals(Arrays.asList("", "", "", "VATA"), row(v2, "Prakruti-Text"));
		// Per-channel series are stored as comma lists, one per channel, with overall empty.
		assertEquals(Arrays.asList("10,18,27,33,30,22,15,11", "12,20,29,35,31,24,17,13", "8,15,22,28,26,19,13,9", ""), row(v2, "Big-Data"));
		// Description rows hold code:value texts, one per column.
		assertEquals(Arrays.asList("D_PRESSURE:HIGH", "D_PRESSURE:MEDIUM", "D_PRESSURE:LOW", "D_PRESSURE:HIGH"), row(v2, "Big-Data-Desc"));
		assertEquals(Arrays.asList("31", "28", "22", ""), row(v2, "Pressure-Average"));
		assertEquals(Arrays.asList("6", "", "", "D_BALA:6"), row(v2, "Bala"));
		assertEquals(Arrays.asList("SARPA", "", "", "D_GATI:SARPA"), row(v2, "Gati"));
		assertEquals(Arrays.asList("7", "3", "2", ""), row(v2, "Sarpa-Gati"));
		// This row mixes kinds: the two numbers sit in the vatta and pitta columns, the kapha
		// column holds the left/right guna text, and overall holds the code.
		assertEquals(Arrays.asList("4", "1", "Left:LAGHU/Right:GURU", "D_GUNA:LAGHU"), row(v2, "Laghu-Guru"));
		assertEquals(Arrays.asList("6", "3", "1", "VATA"), row(v2, "Q-Based-Prakruti"));
		assertEquals(Arrays.asList("5", "6", "4", ""), row(v2, "Individual-Location-Bala"));
		assertEquals(Arrays.asList("", "", "", "D_SUMMARY:MEDIUM"), row(v2, "Summary"));
		assertEquals(Arrays.asList("1", "101,102", "103", ""), row(v2, "Grain"));

		// getNTReport reads the rows of the patient set here and puts the rebuilt report into
		// StoreListUtil.mainJson under "Current-Report".
		GetAndSet.setPatientID(patient);
		new NadiReportWebService().getNTReport();
		JSONObject back = StoreListUtil.mainJson.getJSONObject("Current-Report");
		assertEquals("74", back.getString("Pulse-Rate"));
		assertEquals("4", back.getJSONObject("Nadi-Guna").getJSONObject("Laghu-Guru").getString("Value"));
		// The vatta value of the Pressure-Average row comes back inside the Big-Data Vata object
		// as a number.
		assertEquals(31, back.getJSONObject("Big-Data").getJSONObject("Vata").getInt("Pressure-Average"));

		int v1 = ReportVisits.visit(patient, "v1", "2024-06-01 10:00:00");
		// insertV1 answers with status "1" when the old-form rows are accepted.
		assertEquals("1", ReportVisits.insertV1(v1).getString("status"));
		// nadiReportModel fills LocalStorage.nadiCurrent with rows by label, each a map of column
		// names such as output_overall and weight.
		new ModelReport().nadiReportModel("nadi_report", new LinkedHashMap<>());
		assertEquals("72", LocalStorage.nadiCurrent.get("Rate").get("output_overall"));
		assertEquals("62", LocalStorage.nadiCurrent.get("datetime").get("weight"));

		// Baseline B001 loads its vatta series as one comma list.
		assertEquals("10,22,35,41,38,30,24,18,14,11", BaseLineModel.getBaseLineData("B001").get("output_vatta"));
	}

	@Test
	void textWithQuoteIsStoredAsWritten() throws Exception {
		ReportVisits.doctor("rep_quote");
		int v2 = ReportVisits.visit(ReportVisits.patient("Ann", "Quote", "P-Q"), "v2", "2024-07-01 10:00:00");
		// The medical id decides which visit the rows below are saved under.
		GetAndSet.setMedicalID(v2);
		StoreListUtil.mainJson = new JSONObject().put("Current-Report", new JSONObject(ReportVisits.V2_REPORT.toString()));
		// A diet entry saves its lbl as the row label, with id, dos and donts in the three channel
		// columns.
		StoreListUtil.prakrutiDietSave = new JSONObject().put("Nuts",
				new JSONObject().put("id", "8").put("dos", "801").put("donts", "802").put("lbl", "Nuts 'n' seeds"));
		// Saves both the report in mainJson and the diet entries in prakrutiDietSave, so the
		// pulse-rate row is checked next to the quoted label.
		JsonTabular.saveDataTabularForm(new JsonTabular());
		assertEquals(Arrays.asList("8", "801", "802", ""), row(v2, "Nuts 'n' seeds"));
		assertEquals(Arrays.asList("", "", "", "74"), row(v2, "Pulse-Rate"));
	}

	@Test
	void descriptionsBecomeCodeValueText() {
		// Each object gives key, ":" and its values joined by ","; the parts are joined by "/",
		// and an empty value list leaves a single space after the colon.
		assertEquals("D_A:x,y/D_C: ", JsonTabular.getDataDescription(new JSONArray("[{\"D_A\":[\"x\",\"y\"]},{\"D_C\":[]}]"), null)[0]);
		// An empty array gives an empty text.
		assertEquals("", JsonTabular.getDataDescription(new JSONArray(), null)[0]);
	}

	@Test
	void definitionsLoadGivesUpAfterFailedTriesAndStartsAfreshNextTime() {
		TestSupport.DATA.toString();
		String token = GetAndSet.getAuth_token();
		// Without a token the load returns an empty map rather than throwing.
		GetAndSet.setAuth_token(null);
		try {
			assertTrue(DbStaticLoader.getNadiReportDefinations().isEmpty());
		} finally {
			// Restored in finally so that a failed assertion still leaves the session token for
			// other tests.
			GetAndSet.setAuth_token(token);
		}
		// The load after the failed one fetches again instead of keeping the empty result.
		assertEquals("Regular rhythm", DbStaticLoader.getNadiReportDefinations().get("RHY_REG"));
	}
}
