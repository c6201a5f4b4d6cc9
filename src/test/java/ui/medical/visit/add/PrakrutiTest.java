/*
 * Runs the prakruti questionnaire through the live JavaFX screens of a logged-in session. New
 * Visit for a patient without a prakruti opens PrakrutiController, and the patient page's prakruti
 * button opens UpdatePrakruti. Each test picks answers by radio label, presses Save, Skip or Back,
 * and answers any confirmation. It then checks which screen the BorderPane center now holds and
 * the patient_prakruti string in the local store. The static helpers are shared by all three
 * tests, and every read or change of the UI goes through onFx or later so that it runs on the FX
 * thread.
 */
package ui.medical.visit.add;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.TestSupport.*;
import static ui.patient.list.PatientJobsTest.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;

import org.junit.jupiter.api.Test;

import ui.main.MainUtil;
import ui.patient.list.PatientJobsTest;
import util.collection.LocalStorage;
import util.constants.URLConstants;

/** The prakruti questionnaire: filled or skipped before a patient's first visit, or updated from the patient page. */
class PrakrutiTest {

	/**
	 * Confirmation shown when Save is pressed with a question unanswered: Cancel keeps the form
	 * open, and OK saves the partial answers anyway.
	 */
	static final String INCOMPLETE = "Please fill the complete questionnaire to get the prakruti. Are you sure you want to proceed ?";

	@Test
	void questionnaireBeforeTheFirstVisitIsSavedOrSkipped() {
		MainUtil m = loggedIn("prkfill", 1);
		int anu = patient("Anu", "Rao", "R1", "", "");
		int bela = patient("Bela", "Das", "R2", "", "");
		PrakrutiController<?> form = (PrakrutiController<?>) newVisitOf(m, 0, "Anu Rao (R1)");
		// Each of the four toggle groups starts on its "None" option, which is what lets chosen
		// read a label from every group.
		assertEquals(List.of("None", "None", "None", "None"), onFx(() -> chosen(form.listToggleGroup)));
		// Three answers leave the group keyed "104" unanswered, so Save must ask first.
		answer(form, "Thin", "Dry", "Irregular");
		later(() -> button(form, "Save").fire());
		assertEquals(INCOMPLETE, answerDialog(ButtonData.CANCEL_CLOSE));
		// Cancel leaves the same form in the center and outlines the unanswered question's pane in
		// red.
		assertTrue(onFx(() -> PatientJobsTest.center(m) == form && form.flowpaneGroup.get("104").getStyle().contains("red")));
		later(() -> button(form, "Save").fire());
		assertEquals(INCOMPLETE, answerDialog(ButtonData.OK_DONE));
		waitFor(() -> onFx(() -> PatientJobsTest.center(m) instanceof NewVisitMainComtroller), 20000);
		// After OK the partial answers are stored as three semicolon-separated numbers followed by
		// a result name.
		assertEquals("10;0;0;Vata", store().getJSONObject("patients").getJSONObject("" + anu).getString("patient_prakruti"));

		PrakrutiController<?> next = (PrakrutiController<?>) newVisitOf(m, 1, "Bela Das (R2)");
		later(() -> button(next, "Skip").fire());
		waitFor(() -> onFx(() -> PatientJobsTest.center(m) instanceof NewVisitMainComtroller), 20000);
		// Skip also moves on to the visit screen but stores this value instead of scores, and the
		// patient page then offers "Fill Prakruti" instead of a result.
		assertEquals("pbl;pbl;pbl;NA", store().getJSONObject("patients").getJSONObject("" + bela).getString("patient_prakruti"));
		showPatients(m);
		assertEquals("Fill Prakruti", onFx(prakrutiButton(m, 1, "Bela Das (R2)")::getText));
	}

	@Test
	void prakrutiIsUpdatedFromThePatientPage() {
		MainUtil m = loggedIn("prkupd", 1);
		int anu = patient("Anu", "Rao", "R1", "", "");
		patient("Bela", "Das", "R2", "", "");
		// Saves answers to questions 101 and 102 straight to the server with mode 2, so the
		// patient already has a partial prakruti before any screen is opened.
		post(URLConstants.URL_MEDICAL_REPORT_FUNCTION_SAVE, "tag", "prakruti_determination_questions", "mode", "2", "patient_id",
				"" + anu, "symptom_id[]", "101", "symptom_value[]", "1011", "symptom_id[]", "102", "symptom_value[]", "1021");
		showPatients(m);
		Button prakruti = prakrutiButton(m, 0, "Anu Rao (R1)");
		// The button shows the result name padded with one space on each side.
		assertEquals(" Vata ", onFx(prakruti::getText));
		later(prakruti::fire);
		UpdatePrakruti<?> form = (UpdatePrakruti<?>) waitForm(m, UpdatePrakruti.class);
		// The update form preloads the posted answers into the first two groups and leaves the
		// other two on "None".
		assertEquals(List.of("Thin", "Dry", "None", "None"), onFx(() -> chosen(form.listToggleGroup)));
		answer(form, "Medium", "Warm, reddish", "Strong");
		later(() -> button(form, "Save").fire());
		assertEquals(INCOMPLETE, answerDialog(ButtonData.CANCEL_CLOSE));
		// With the last group answered, Save goes through without a dialog and returns to the
		// patient list.
		answer(form, "Moderate");
		later(() -> button(form, "Save").fire());
		waitFor(() -> onFx(() -> m.primaryStage.getScene().lookup("#btnAddPatient") != null), 20000);
		// The store is polled separately because the saved value can arrive after the screen has
		// already changed.
		waitFor(() -> "0;10;0;Pitta".equals(store().getJSONObject("patients").getJSONObject("" + anu).getString("patient_prakruti")), 10000);
		showPatients(m);
		assertEquals(" Pitta ", onFx(prakrutiButton(m, 0, "Anu Rao (R1)")::getText));

		// another patient's first questionnaire starts empty, not from the answers just loaded; Back leaves it
		PrakrutiController<?> next = (PrakrutiController<?>) newVisitOf(m, 1, "Bela Das (R2)");
		assertEquals(List.of("None", "None", "None", "None"), onFx(() -> chosen(next.listToggleGroup)));
		later(() -> button(next, "Back").fire());
		// Back asks even on an untouched form; OK returns to the patient list.
		assertEquals("Changes have not been saved. Are you sure you want to go back?", answerDialog(ButtonData.OK_DONE));
		waitFor(() -> onFx(() -> m.primaryStage.getScene().lookup("#btnAddPatient") != null), 20000);
	}

	@Test
	void oddQuestionsAndAFailedSaveAreHandled() {
		MainUtil m = loggedInAndLoaded("prkodd");
		int anu = patient("Anu", "Rao", "R1", "", "");
		showPatients(m);
		openPatient(m, 0, "Anu Rao (R1)");
		Button newVisit = onFx(() -> node(m, "#btnNewVisit"));
		// Cleared so that the test can tell when the fetch started by New Visit has filled it
		// again.
		LocalStorage.alistPrakruti = null;
		onFx(() -> {
			newVisit.fire(); // the questions are fetched in the background and the form is built on a later FX turn
			return null;
		});
		onFx(() -> {
			// as a server may send them: the first question with an icon the program lacks, the last without a "--Select--" option
			waitFor(() -> LocalStorage.alistPrakruti != null, 20000);
			// Changes the fetched list before the form reads it: the first question's icon is
			// replaced, and the first option of the question at index 3 is removed.
			LocalStorage.alistPrakruti.get(0).put("icon_name", "prk_new.png");
			Object dropVal = LocalStorage.alistPrakruti.get(3).get("drop_val");
			((List<?>) ((Map<?, ?>) dropVal).get("option_information")).remove(0);
			return null;
		});
		// With one option removed the form has 15 radios rather than the 16 that waitForm expects,
		// so this test waits with its own count.
		waitFor(() -> onFx(() -> PatientJobsTest.center(m) instanceof PrakrutiController && radios((Parent) PatientJobsTest.center(m)).size() == 15), 20000);
		PrakrutiController<?> form = (PrakrutiController<?>) onFx(() -> PatientJobsTest.center(m));
		answer(form, "Thin", "Dry", "Irregular");
		later(() -> button(form, "Save").fire());
		assertEquals(INCOMPLETE, answerDialog(ButtonData.CANCEL_CLOSE));
		assertTrue(onFx(() -> form.flowpaneGroup.get("104").getStyle().contains("red")));
		// the save fails on a server error: the user is told and can save again
		answer(form, "Moderate");
		// With server failures turned on, Save shows an error alert instead of leaving the form,
		// and closeAlert returns that alert's text.
		serverFails(true);
		later(() -> button(form, "Save").fire());
		assertEquals("Technical error. Please contact Example Health Customer Care.", closeAlert());
		serverFails(false);
		assertTrue(onFx(() -> PatientJobsTest.center(m) == form));
		later(() -> button(form, "Save").fire());
		waitFor(() -> onFx(() -> PatientJobsTest.center(m) instanceof NewVisitMainComtroller), 20000);
		// The second Save, now with all four questions answered, reaches the visit screen and
		// stores this string.
		assertEquals("8;3;0;Vata", store().getJSONObject("patients").getJSONObject("" + anu).getString("patient_prakruti"));

		// the same on the update form, skipped
		showPatients(m);
		Button prakruti = prakrutiButton(m, 0, "Anu Rao (R1)");
		later(prakruti::fire);
		UpdatePrakruti<?> update = (UpdatePrakruti<?>) waitForm(m, UpdatePrakruti.class);
		serverFails(true);
		later(() -> button(update, "Skip").fire());
		assertEquals("Technical error. Please contact Example Health Customer Care.", closeAlert());
		serverFails(false);
		// A failed Skip on the update form likewise alerts and keeps the form shown.
		assertTrue(onFx(() -> PatientJobsTest.center(m) == update));
	}

	/**
	 * Opens the patient's page and returns its prakruti button, whose text is either the result or
	 * "Fill Prakruti".
	 */
	static Button prakrutiButton(MainUtil m, int row, String name) {
		openPatient(m, row, name);
		return onFx(() -> node(m, "#btnUpdatePrakruti"));
	}

	/** New Visit on the page of a patient without a prakruti, with the questionnaire it opens. */
	static Node newVisitOf(MainUtil m, int row, String name) {
		showPatients(m);
		openPatient(m, row, name);
		Button newVisit = onFx(() -> node(m, "#btnNewVisit"));
		// Fired through later, so the form is then awaited by polling from the test thread.
		later(newVisit::fire);
		return waitForm(m, PrakrutiController.class);
	}

	static Node waitForm(MainUtil m, Class<?> screen) {
		// Counting 16 radios makes sure the questions are built and not only the controller placed
		// in the center; the wait gives up after 20 s.
		waitFor(() -> onFx(() -> screen.isInstance(PatientJobsTest.center(m)) && radios((Parent) PatientJobsTest.center(m)).size() == 16), 20000);
		return onFx(() -> PatientJobsTest.center(m));
	}

	/**
	 * Returns the selected label of each group in the map's insertion order; a group with no
	 * selection makes getText fail on null.
	 */
	static List<String> chosen(LinkedHashMap<String, ToggleGroup> groups) {
		List<String> names = new ArrayList<>();
		for (ToggleGroup group : groups.values()) {
			names.add(((RadioButton) group.getSelectedToggle()).getText());
		}
		return names;
	}

	static void answer(Node form, String... options) {
		onFx(() -> {
			for (String option : options) {
				// Each label selects the first radio carrying that text, which replaces any
				// earlier choice in its group; an unknown label throws NoSuchElementException.
				radios((Parent) form).stream().filter(r -> r.getText().equals(option)).findFirst().orElseThrow().fire();
			}
			return null;
		});
	}

	static List<RadioButton> radios(Parent root) {
		List<RadioButton> all = new ArrayList<>();
		// Every node with the radio-button style class, in lookup order; a node with that class
		// that is not a RadioButton would fail the cast.
		for (Node n : root.lookupAll(".radio-button")) {
			all.add((RadioButton) n);
		}
		return all;
	}

	static Button button(Node form, String text) {
		for (Node n : form.lookupAll(".button")) {
			if (n instanceof Button && text.equals(((Button) n).getText())) {
				return (Button) n;
			}
		}
		// Reached only when no Button has exactly this text.
		throw new AssertionError("no button " + text);
	}
}
