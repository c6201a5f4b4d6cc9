/*
 * Drives the patient screens of a running program the way a logged-in doctor would. The tests
 * cover the registration form, the searchable patient list, the patient page with its fee and
 * visits, and the delete confirmations. Each test seeds patients and visits by posting straight to
 * the server URLs through patient and visit. It then works the UI through the node lookups and
 * fires buttons with later. Results are checked against the widgets and against the store.json
 * file, which store re-reads on every call.
 */
package ui.patient.list;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.TestSupport.*;

import java.nio.file.Files;
import java.time.Year;
import java.util.ArrayList;
import java.util.List;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import ui.main.MainUtil;
import ui.medical.visit.add.PrakrutiController;
import ui.medical.visit.view.ViewVisitController;
import util.constants.GetAndSet;
import util.constants.URLConstants;
import util.utility.PatientListUtility;

/** Patient list and search, registration, the patient page and the deletes, as a logged-in doctor runs them. */
public class PatientJobsTest {

	@Test
	void registrationChecksEachFieldThenListsThePatientAndGoesOnToTheNewVisit() {
		MainUtil m = loggedIn("patreg", 1);
		// The mode checkbox starts selected, which is the by-name mode where no patient code is
		// asked for.
		CheckBox byName = node(m, "#ckboxValidation");
		assertTrue(onFx(byName::isSelected));
		// Each call fills one more field, so the alert names the first check that still fails:
		// first name, then last name, then age, age as a number, gender, and contact.
		assertEquals("This field can not left black.", register(m, "", "", "", "", "", ""));
		assertEquals("This field can not left black.", register(m, "", "Ravi", "", "", "", ""));
		assertEquals("This field can not left black.", register(m, "", "Ravi", "Kumar", "--Select--", "", ""));
		assertEquals("Please enter a valid number.", register(m, "", "Ravi", "Kumar", "--Select--", "forty", ""));
		assertEquals("Please select gender.", register(m, "", "Ravi", "Kumar", "--Select--", "40", ""));
		assertEquals("Please enter a valid mobile number or email id.", register(m, "", "Ravi", "Kumar", "Male", "40", "12345"));
		assertEquals("Please enter a valid mobile number or email id.", register(m, "", "Ravi", "Kumar", "Male", "40", "ravi@mail"));
		// by patient code: the code is required
		later(byName::fire);
		// After the checkbox is toggled to the by-code mode, an empty code is refused even though
		// every other field is valid.
		assertEquals("This field can not left black.", register(m, "", "Ravi", "Kumar", "Male", "40", ""));
		assertTrue(register(m, "P7", "Ravi", "Kumar", "Male", "40", "ravi@mail.test").startsWith("Registration successful."));
		// The list entry joins first and last name with the code in brackets.
		assertEquals(List.of("Ravi Kumar (P7)"), patients(m));
		Label name = node(m, "#lblPatientName");
		assertEquals("Ravi Kumar (P7)", onFx(name::getText));
		// The store keys patients by the id as a string, taken here from the id the program keeps
		// for the patient just registered.
		JSONObject stored = store().getJSONObject("patients").getJSONObject("" + GetAndSet.getPatientID());
		// The age becomes a birth date of January 1st, so age 40 this year gives the current year
		// minus 40. "Male" is kept as "M", and a contact with an at-sign is kept as email with an
		// empty mobile.
		assertEquals(List.of("ravi@mail.test", "", "M", (Year.now().getValue() - 40) + "-01-01"), List.of(stored.getString("email"),
				stored.getString("mobile_no"), stored.getString("gender"), stored.getString("dateofbirth")));
		Button newVisit = node(m, "#btnNewVisit");
		assertTrue(onFx(() -> newVisit.getParent().isVisible()));
		later(newVisit::fire);
		// the questionnaire's own load ends here: left running, it fails with the next test's login and its alert outlives it
		waitFor(() -> onFx(() -> center(m) instanceof PrakrutiController && center(m).lookup(".radio-button") != null), 20000);
	}

	@Test
	void registrationByCodeTellsAFailureAndKeepsNoContactThatIsNeitherMobileNorEmail() throws Exception {
		MainUtil m = loggedInAndLoaded("patcode");
		later(((CheckBox) node(m, "#ckboxValidation"))::fire);
		// The finally block switches server failures off again even when the assertion throws, so
		// the failure mode does not leak into the next call or test.
		serverFails(true);
		try {
			assertEquals("Registration unsuccessful.", register(m, "P8", "Ravi", "Kumar", "Male", "40", "ravi@mail.test"));
		} finally {
			serverFails(false);
		}
		assertTrue(register(m, "P9", "Ravi", "Kumar", "Male", "40", "12345").startsWith("Registration successful."));
		JSONObject stored = store().getJSONObject("patients").getJSONObject("" + GetAndSet.getPatientID());
		assertEquals(List.of("P9", "", ""), List.of(stored.getString("patient_code"), stored.getString("email"), stored.getString("mobile_no")));
	}

	@Test
	void aPatientGoneFromTheServerShowsNoneOfThePreviousPatientsDetails() {
		MainUtil m = loggedIn("patgone", 1);
		int asha = patient("Asha", "Menon", "A1", "9876500002", "asha@mail.test");
		int gone = patient("Gone", "Soon", "G1", "", "");
		visit(asha, "2026-01-05 09:30:00", "0", "Cough", "Triphala", "500", "300");
		showPatients(m);
		openPatient(m, 0, "Asha Menon (A1)");
		// The remaining fee is charged minus paid: 500 - 300 = 200.
		assertEquals(List.of("asha@mail.test", "9876500002", "200"), onFx(() -> List.of(text(m, "#lblIPatientEmail"),
				text(m, "#lblIPatientMobile"), text(m, "#lblRemmingFee"))));
		// deleted elsewhere while this list still shows it
		post(URLConstants.URL_FUNCTION, "tag", "delete_entity", "mode", "p", "patient_id", "" + gone, "medical_id", "0");
		openPatient(m, 1, "Gone Soon (G1)");
		// Labels go blank rather than keeping Asha's email, mobile and fee from the page shown
		// before.
		assertEquals(List.of("", "", ""), onFx(() -> List.of(text(m, "#lblIPatientEmail"), text(m, "#lblIPatientMobile"),
				text(m, "#lblRemmingFee"))));
	}

	@Test
	void listIsSearchedAndOpensThePatientPageWithDetailsFeeAndVisits() {
		MainUtil m = loggedIn("patpage", 1);
		int asha = patient("Asha", "Menon", "A1", "9876500002", "");
		patient("Vikram", "Shah", "", "", "vik@mail.test");
		visit(asha, "2026-01-05 09:30:00", "0", "Cough", "Triphala", "500", "300");
		visit(asha, "2026-02-10 16:45:00", "1", "Acidity", "Triphala, Hingvastak", "400", "100");
		showPatients(m);
		// Vikram has no code, so his entry has no brackets.
		assertEquals(List.of("Asha Menon (A1)", "Vikram Shah"), patients(m));
		TextField search = node(m, "#filterField");
		// The filter ignores case and matches the code as well as the name: "VIK" finds Vikram and
		// "a1" finds Asha's code A1.
		onFx(() -> { search.setText("VIK"); return null; });
		assertEquals(List.of("Vikram Shah"), patients(m));
		onFx(() -> { search.setText("a1"); return null; });
		assertEquals(List.of("Asha Menon (A1)"), patients(m));
		onFx(() -> { search.setText("nobody"); return null; });
		assertEquals(List.of(), patients(m));
		// The filter is cleared so that row 0 below is counted in the full list.
		onFx(() -> { search.setText(""); return null; });

		PatientPreVisitController<?> page = openPatient(m, 0, "Asha Menon (A1)");
		// The birth date posted as 1985-08-03 shows as dd/MM/yyyy. The fee sums both visits: (500
		// - 300) + (400 - 100) = 500. An empty prakruti gives the "Fill Prakruti" caption.
		assertEquals(List.of("03/08/1985", "9876500002", "500", "Fill Prakruti"), onFx(() -> List.of(text(m, "#lblDateOfBirth"),
				text(m, "#lblIPatientMobile"), text(m, "#lblRemmingFee"), page.btnUpdatePrakruti.getText())));
		// newest visit first: date, time, medicines, chief complaints; the nadi report button only where a nadi was taken
		assertEquals(List.of("10/02/2026|4:45 PM|Triphala, Hingvastak|Acidity", "05/01/2026|09:30 AM|Triphala|Cough"),
				onFx(() -> rows(m, page)));
		// A parent of null means the button was never put into the grid. Only the newest visit,
		// saved with nadi "1", has one.
		assertEquals("true|false", onFx(() -> (page.btnNtReport[0].getParent() != null) + "|" + (page.btnNtReport[1].getParent() != null)));
		// Index 1 is the older visit. Its report button opens the visit view.
		later(page.btnReport[1]::fire);
		waitFor(() -> onFx(() -> center(m) instanceof ViewVisitController), 20000);
	}

	@Test
	void visitAndPatientAreDeletedOnlyAfterConfirmation() {
		MainUtil m = loggedIn("patdel", 1);
		int keep = patient("Keep", "Me", "K1", "", "");
		int gone = patient("Gone", "Soon", "G1", "", "");
		visit(gone, "2026-03-01 10:00:00", "0", "Fever", "", "0", "0");
		visit(gone, "2026-03-02 11:00:00", "0", "Cold", "", "0", "0");
		showPatients(m);
		PatientPreVisitController<?> page = openPatient(m, 1, "Gone Soon (G1)");
		later(page.btnDelete[0]::fire);
		assertEquals("Are you sure you want to delete?", answerDialog(ButtonData.CANCEL_CLOSE));
		assertEquals(2, visitsOf(gone));
		later(page.btnDelete[0]::fire);
		assertEquals("Are you sure you want to delete?", answerDialog(ButtonData.OK_DONE));
		assertEquals("Visit deleted successfully.", closeAlert());
		assertEquals(1, visitsOf(gone));
		// Deleting a visit rebuilds the page as a new controller. The wait accepts only a
		// different instance whose delete buttons exist.
		PatientPreVisitController<?> reloaded = onFx(() -> page(m));
		waitFor(() -> onFx(() -> reloaded != page && reloaded.btnDelete != null), 20000);
		// The visit has no medicine, so the third column is empty between two separators.
		assertEquals(List.of("01/03/2026|10:00 AM||Fever"), onFx(() -> rows(m, reloaded)));

		Button deletePatient = node(m, "#btnDeletePatient");
		later(deletePatient::fire);
		assertEquals("Are you sure you want to delete?", answerDialog(ButtonData.CANCEL_CLOSE));
		assertTrue(store().getJSONObject("patients").has("" + gone));
		later(deletePatient::fire);
		assertEquals("Are you sure you want to delete?", answerDialog(ButtonData.OK_DONE));
		assertEquals("Patient deleted successfully.", closeAlert());
		assertEquals(List.of("Keep Me (K1)"), patients(m));
		assertEquals(0, visitsOf(gone));
		assertTrue(store().getJSONObject("patients").has("" + keep));
		assertFalse(store().getJSONObject("patients").has("" + gone));
		// After the patient is deleted, the scene is waited on until the registration form's
		// Register button is back.
		waitFor(() -> onFx(() -> m.primaryStage.getScene().lookup("#btnAddPatient") != null), 10000);
	}

	/** Fills the registration form, presses Register and returns the alert it gives. */
	static String register(MainUtil m, String code, String first, String last, String gender, String age, String contact) {
		// All six fields are written in one step each time, because the form persists between
		// calls in a test and any field not written would keep the last value.
		onFx(() -> {
			((TextField) node(m, "#txtPatientCode")).setText(code);
			((TextField) node(m, "#txtFirstName")).setText(first);
			((TextField) node(m, "#txtLastName")).setText(last);
			((ChoiceBox<String>) node(m, "#cmbxGender")).setValue(gender);
			((TextField) node(m, "#txtAge")).setText(age);
			((TextField) node(m, "#txtMobile")).setText(contact);
			return null;
		});
		later(((Button) node(m, "#btnAddPatient"))::fire);
		// The alert is closed and its text returned, so the next call starts with no dialog open.
		return closeAlert();
	}

	/** The PATIENTS entry of the navigation, which reloads the list (in a program just started: no unsaved screen). */
	public static void showPatients(MainUtil m) {
		GetAndSet.setWindowStatus(0);
		// The current list node is kept so the wait below can tell when a new list has replaced
		// it.
		Node before = onFx(() -> node(m, "#patientList"));
		Label label = node(m, "#lblPatient");
		// This is a synthesized single primary-button click on the PATIENTS label, with no
		// modifier keys and no pick result.
		later(() -> Event.fireEvent(label, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1, false,
				false, false, false, true, false, false, true, false, false, null)));
		// The wait only ends once the lookup finds a different node, so a list that is not rebuilt
		// fails on the timeout.
		waitFor(() -> onFx(() -> node(m, "#patientList") != before), 20000);
	}

	public static List<String> patients(MainUtil m) {
		return onFx(() -> {
			List<String> names = new ArrayList<>();
			for (Object row : ((TableView<?>) node(m, "#patientList")).getItems()) {
				// For these rows getFirstName holds the whole list entry, such as "Ravi Kumar
				// (P7)", not just the first name.
				names.add(((PatientListUtility) row).getFirstName());
			}
			return names;
		});
	}

	public static PatientPreVisitController<?> openPatient(MainUtil m, int row, String name) {
		onFx(() -> { ((TableView<?>) node(m, "#patientList")).getSelectionModel().select(row); return null; });
		// The page is only accepted once its name label shows the expected entry, since the page
		// of the patient opened before can still be in the scene.
		waitFor(() -> onFx(() -> page(m) != null && name.equals(text(m, "#lblIPatientName"))), 20000);
		return onFx(() -> page(m));
	}

	public static PatientPreVisitController<?> page(MainUtil m) {
		// The controller is itself a node. Walking up from its delete-patient button finds it, and
		// the result is null when the button is absent or no ancestor is a
		// PatientPreVisitController.
		Node n = m.primaryStage.getScene().lookup("#btnDeletePatient");
		while (n != null && !(n instanceof PatientPreVisitController)) {
			n = n.getParent();
		}
		return (PatientPreVisitController<?>) n;
	}

	static List<String> rows(MainUtil m, PatientPreVisitController<?> page) {
		List<String> rows = new ArrayList<>();
		// Visit rows are read from grid row 1, one per report button, each as four columns joined
		// by "|". An example is "05/01/2026|09:30 AM|Triphala|Cough".
		for (int r = 1; r <= page.btnReport.length; r++) {
			StringBuilder row = new StringBuilder();
			for (int c = 0; c < 4; c++) {
				for (Node n : ((GridPane) node(m, "#mainGridpane")).getChildren()) {
					// Nodes without a row or column index return null and never match. Every node
					// that does match must be a Label, or the cast throws.
					if (Integer.valueOf(r).equals(GridPane.getRowIndex(n)) && Integer.valueOf(c).equals(GridPane.getColumnIndex(n))) {
						row.append(c > 0 ? "|" : "").append(((Label) n).getText());
					}
				}
			}
			rows.add(row.toString());
		}
		return rows;
	}

	public static String text(MainUtil m, String id) {
		return ((Label) node(m, id)).getText();
	}

	@SuppressWarnings("unchecked")
	public static <T> T node(MainUtil m, String id) {
		// The lookup returns the first node matching the selector, or null. A node of the wrong
		// type only fails at the caller's assignment or cast.
		return (T) m.primaryStage.getScene().lookup(id);
	}

	public static Node center(MainUtil m) {
		return ((BorderPane) m.primaryStage.getScene().getRoot()).getCenter();
	}

	public static JSONObject store() {
		try {
			// Any read or parse failure becomes an AssertionError so that the test fails at this
			// point.
			return new JSONObject(Files.readString(DATA.resolve("store.json")));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static int visitsOf(int patientId) {
		JSONObject visits = store().getJSONObject("visits");
		int n = 0;
		for (String id : visits.keySet()) {
			// The visit's patient_id is stored as a string, so the id is compared as text.
			n += visits.getJSONObject(id).getString("patient_id").equals("" + patientId) ? 1 : 0;
		}
		return n;
	}


	public static int patient(String first, String last, String code, String mobile, String email) {
		// Every seeded patient gets gender F and the birth date 1985-08-03. The fields use
		// array-style names.
		JSONObject r = post(URLConstants.URL_FUNCTION, "tag", "add_patient", "firstname[]", first, "middlename[]", "", "lastname[]", last,
				"patient_code[]", code, "gender[]", "F", "dateofbirth[]", "1985-08-03", "mobile_no[]", mobile, "email[]", email,
				"patient_prakruti[]", "");
		// The new id is read from the first element of the add_patient array and parsed, so an id
		// that is not a number throws.
		return Integer.parseInt(r.getJSONArray("add_patient").getJSONObject(0).getString("patient_id"));
	}

	/** A saved visit with its chief complaint, one medicine (or none) and its fee. */
	public static void visit(int patientId, String date, String nadi, String complaint, String medicine, String charged, String paid) {
		// The complaint goes in as symptom_value. A nadi of "1" is what gives the visit its nadi
		// report button on the patient page.
		post(URLConstants.URL_MEDICAL_REPORT_FUNCTION_SAVE, "tag", "medical_report_save", "patient_id", "" + patientId,
				"create_date", date, "nadi_status", nadi, "nt_report_version", "v2", "form_id[]", "2", "symptom_id[]", "3",
				"symptom_value[]", complaint, "med_name[]", medicine, "fee_charged", charged, "fee_paid", paid);
	}
}
