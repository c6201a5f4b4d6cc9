/*
 * Tests a visit saved through VisitModel: viewing it, editing and saving it, the edit screen's
 * validation dialogs, how file slots are kept on update, prescription rows, the symptom builders
 * and the print dialog. doctorWithVisit logs in, adds one patient and fills the LocalStorage
 * statics with one visit's screen data. It then calls the medical_report_save model and records
 * the new id in savedId. viewVisit goes on from there through the patient list and the View
 * button, and editVisit presses Edit on that view. Tests overwrite shared statics in LocalStorage,
 * StoreListUtil and GetAndSet. Helpers find controls by style class and text, and answer replies
 * only to a dialog that was not already open before its action.
 */
package ui.medical.visit.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.TestSupport.*;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.stream.Collectors;

import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.event.Event;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Labeled;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.web.WebView;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

import ui.main.MainUtil;
import ui.medical.visit.view.SymtomControllerUI;
import ui.medical.visit.view.ViewVisitController;
import ui.model.PatientModelUtil;
import ui.model.VisitModel;
import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.constants.URLConstants;

/** A saved visit: view it, edit and save it, the edit screen's checks, and the prescription print dialog. */
class SavedVisitTest {

	static final ButtonBar.ButtonData OK = ButtonBar.ButtonData.OK_DONE;
	/**
	 * Appointment date twenty days after the class loads; views and the date picker show it as
	 * dd/MM/yyyy.
	 */
	static final LocalDate NEXT = LocalDate.now().plusDays(20);

	/**
	 * Overwritten by each doctorWithVisit call and read back by updateSendsTheChosenFileOfItsSlot.
	 */
	static int savedId;

	/**
	 * Puts consecutive key/value pairs into the map and returns that same map, so calls can be
	 * nested; for example fill(m, "a", "1", "b", "2") gives {a=1, b=2}. A repeated key keeps its
	 * last value, and an odd count throws on the final key.
	 */
	static <M extends HashMap<String, String>> M fill(M map, String... kv) {
		for (int i = 0; i < kv.length; i += 2) {
			map.put(kv[i], kv[i + 1]);
		}
		return map;
	}

	/** A fresh doctor with one patient and one visit saved through VisitModel, as the new-visit screen saves it. */
	static MainUtil doctorWithVisit(String user) throws Exception {
		LocalStorage.alistPrakruti = null;
		MainUtil mainUtil = loggedIn(user, 1);
		// Waits for the questionnaire list fetched after login to load before the visit is
		// assembled.
		waitFor(() -> LocalStorage.alistPrakruti != null, 20000);
		new PatientModelUtil().patientModel("add_patient", fill(new LinkedHashMap<>(), "firstname", "Ravi", "middlename", "",
				"lastname", "Kumar", "gender", "M", "dateofbirth", "1990-04-12", "mobile_no", "9876543210", "email",
				"ravi@mail.test", "patient_code", "P1", "application_version_id", ""));
		// Reloads the list so that patientIdList holds the new patient's id; it is the only
		// patient, so index 0 is the one taken.
		new PatientModelUtil().patientModel("patient_list", new LinkedHashMap<>());
		GetAndSet.setPatientID(Integer.parseInt(StoreListUtil.patientIdList.get(0)));
		GetAndSet.setMedicalID(0);
		LocalStorage.addNewVisitUiData = new LinkedHashMap<>();
		// Screen data keyed by tab and then by field id; field "5" holds comma-separated option
		// ids, which the view later shows as Fever,Headache.
		LocalStorage.addNewVisitUiData.put("2", fill(new LinkedHashMap<>(), "1", "70", "3", "Headache for a week", "4", "12", "5", "21,23"));
		LocalStorage.addNewVisitUiData.put("3", fill(new LinkedHashMap<>(), "31", "2"));
		LocalStorage.descriptionUiDataAlist = fill(new LinkedHashMap<>(), "field_id_1", "Vata predominant");
		HashMap<String, ArrayList<String>> marks = new HashMap<>();
		marks.put("x_values", new ArrayList<>(Arrays.asList("100")));
		marks.put("y_values", new ArrayList<>(Arrays.asList("120")));
		// One mark on the body image, at x 100 and y 120.
		LocalStorage.alistMarkOnImage = new ArrayList<>(Arrays.asList(marks));
		LocalStorage.preMedicineUiDataAlist = new LinkedHashMap<>();
		// One medicine: quantity digit 2 appears as "2 tablet" and timing "1,4" as Morning,Night
		// in the view.
		LocalStorage.medicineUidataAlist = new ArrayList<>(Arrays.asList(fill(new LinkedHashMap<>(), "med_type_id", "2",
				"med_name", "Triphala", "med_company_id", "4", "med_quantity_digit", "2", "med_quantity_type", "2",
				"med_duration", "10 days", "med_in_addition", "after food", "inventory_entry", "0", "med_description", "",
				"med_timing", "1,4")));
		LocalStorage.reportPreFileDataAlist = new LinkedHashMap<>();
		File scan = File.createTempFile("scan", ".jpg");
		// Three bytes are written so that the view test can check the served file's length.
		Files.write(scan.toPath(), new byte[] { 1, 2, 3 });
		LocalStorage.reportFileDataAlist = new LinkedHashMap<>();
		LocalStorage.reportFileDataAlist.put("0", scan);
		LocalStorage.reportDescriptionDataAlist = fill(new LinkedHashMap<>(), "0", "Tongue photo");
		// 500 charged and 300 paid leave 200 due; the 16:30 time is shown as 04:30 PM.
		LocalStorage.feesVisitDataAlist = fill(new LinkedHashMap<>(), "fee_charged", "500", "fee_paid", "300",
				"share_with_patient", "1", "next_appointent_date", NEXT.toString(), "next_appointent_time", "16:30");
		// The response's medical_id is parsed as an int, so a non-numeric id throws here.
		savedId = Integer.parseInt(new VisitModel().model("medical_report_save", "").getString("medical_id"));
		return mainUtil;
	}

	/** The saved visit opened as the user opens it: patient list, patient page, the visit's View button. */
	static MainUtil viewVisit(String user) throws Exception {
		MainUtil mainUtil = doctorWithVisit(user);
		onFx(() -> {
			mainUtil.showHomePageDoctor("add_patient");
			((TableView<?>) mainUtil.primaryStage.getScene().lookup("#patientList")).getSelectionModel().select(0);
			return null;
		});
		// button returns null until a View button exists anywhere in the scene, so it can be
		// polled.
		waitFor(() -> button(mainUtil, "View") != null, 20000);
		later(button(mainUtil, "View")::fire);
		waitFor(() -> viewing(mainUtil), 20000);
		return mainUtil;
	}

	static EditVisitMainController<?> editVisit(MainUtil mainUtil) {
		later(() -> ((Button) center(mainUtil).lookup("#btnEdit")).fire());
		// The tabs are built after the controller is placed, so the wait also needs the fee-paid
		// field to exist.
		waitFor(() -> onFx(() -> center(mainUtil) instanceof EditVisitMainController
				&& center(mainUtil).lookup("#txtFeePaid") != null), 20000);
		return (EditVisitMainController<?>) onFx(() -> center(mainUtil));
	}

	static Node center(MainUtil mainUtil) {
		// Assumes the scene root is a BorderPane, as the main window's is.
		return ((BorderPane) mainUtil.primaryStage.getScene().getRoot()).getCenter();
	}

	static boolean viewing(MainUtil mainUtil) {
		// The view counts as loaded only once its labels include "NEXT APPOINTMENT", not as soon
		// as the controller is set.
		return onFx(() -> center(mainUtil) instanceof ViewVisitController) && texts(center(mainUtil)).contains("NEXT APPOINTMENT");
	}

	static Button button(MainUtil mainUtil, String text) {
		return onFx(() -> (Button) mainUtil.primaryStage.getScene().getRoot().lookupAll(".button").stream()
				.filter(b -> text.equals(((Button) b).getText())).findFirst().orElse(null));
	}

	static String texts(Node root) {
		// All label texts joined by newlines, so tests can check substrings across labels.
		return onFx(() -> root.lookupAll(".label").stream().map(l -> ((Labeled) l).getText()).collect(Collectors.joining("\n")));
	}

	/** Does the action and answers the dialog it opens (not one another test left open) with the given button. */
	static String answer(Runnable action, ButtonBar.ButtonData button) {
		// Windows open before the action are snapshotted so that a dialog left open elsewhere is
		// never answered.
		HashSet<Window> before = onFx(() -> new HashSet<>(Window.getWindows()));
		later(action);
		String[] text = new String[1];
		waitFor(() -> onFx(() -> {
			for (Window w : Window.getWindows()) {
				if (!before.contains(w) && w.isShowing() && w.getScene().getRoot() instanceof DialogPane) {
					DialogPane pane = (DialogPane) w.getScene().getRoot();
					text[0] = pane.getContentText();
					// get throws if the dialog has no button with the requested ButtonData.
					ButtonType type = pane.getButtonTypes().stream().filter(t -> t.getButtonData() == button).findFirst().get();
					// The button is fired on a later FX turn rather than inside this polling call.
					later(((Button) pane.lookupButton(type))::fire);
					return true;
				}
			}
			return false;
		}), 20000);
		// Returns the dialog's content text; if no new dialog shows up, waitFor fails after 20 s.
		return text[0];
	}

	static void select(Parent root, String radio) {
		onFx(() -> {
			// Uses setSelected on the first radio with that label, rather than firing it.
			root.lookupAll(".radio-button").stream().filter(r -> radio.equals(((RadioButton) r).getText())).findFirst()
					.map(r -> (RadioButton) r).orElseThrow().setSelected(true);
			return null;
		});
	}

	@Test
	void viewShowsTheSavedVisitAndItsFileIsServed() throws Exception {
		MainUtil mainUtil = viewVisit("visitview");
		String view = texts(center(mainUtil));
		for (String shown : new String[] { "Weight (kg) :  70", "Chief complaint :  Headache for a week", "Appetite :  Poor",
				"Complaints :  Fever,Headache", "Digestion", "Bowel movements per day :  2", "Vata predominant", "Triphala",
				"Shree Ayurveda Works", "2 tablet", "Morning,Night", "after food", "Tongue photo", "  500", "  300", "  200",
				NEXT.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + "  04:30 PM" }) {
			assertTrue(view.contains(shown), shown + " in " + view);
		}
		// Neither the "--Select--" option nor the unanswered Sleep symptom is listed in the view.
		assertFalse(view.contains("--Select--") || view.contains("Sleep"), view);
		Node link = onFx(() -> center(mainUtil).lookupAll(".label").stream().filter(l -> ((Labeled) l).getText().endsWith(".jpg"))
				.findFirst().orElseThrow());
		// A synthetic single primary-button click on the label whose text ends in ".jpg", the
		// saved file's name.
		later(() -> Event.fireEvent(link, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1, false,
				false, false, false, true, false, false, true, false, false, null)));
		String url = URLConstants.URL_FILE_PATH + onFx(() -> ((Labeled) link).getText());
		// The click hands the file URL to BROWSER; reading the URL back returns the three bytes
		// written in doctorWithVisit.
		waitFor(() -> BROWSER.contains(url), 10000);
		try (InputStream in = new URL(url).openStream()) {
			assertEquals(3, in.readAllBytes().length);
		}
	}

	@Test
	void editSavesTheChangesAndTheViewShowsThem() throws Exception {
		MainUtil mainUtil = viewVisit("visitedit");
		EditVisitMainController<?> edit = editVisit(mainUtil);
		TabpaneVisitController<?> tabs = edit.tabVisit;
		// The edit screen's date picker is preloaded with the saved appointment date.
		assertEquals(NEXT.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
				onFx(() -> tabs.otheController.feePanelController.datePickerdpdn.getdate()));
		onFx(() -> {
			// textNumber[2] is the chief complaint field, as the saved view confirms.
			tabs.sysmtomController.textNumber[2].setText("Headache, better");
			((TextField) tabs.lookup("#txtFeePaid")).setText("450");
			return null;
		});
		select(tabs, "Good");
		// "Good" is looked up across all tabs, while "Slow" is looked up only in allSymtom.
		select(tabs.allSymtom, "Slow");
		later(button(mainUtil, "SAVE")::fire);
		waitFor(() -> viewing(mainUtil), 20000);
		String view = texts(center(mainUtil));
		for (String shown : new String[] { "Chief complaint :  Headache, better", "Appetite :  Good", "Digestion :  Slow",
				"Triphala", "Tongue photo", "  450", "  50", "04:30 PM" }) {
			assertTrue(view.contains(shown), shown + " in " + view);
		}
	}

	@Test
	void editChecksSymptomsFeesAndDateThenBackAsks() throws Exception {
		MainUtil mainUtil = viewVisit("visitchecks");
		TabpaneVisitController<?> tabs = editVisit(mainUtil).tabVisit;
		Button save = button(mainUtil, "SAVE");
		TextField charged = onFx(() -> (TextField) tabs.lookup("#txtFeeCharge"));
		TextField paid = onFx(() -> (TextField) tabs.lookup("#txtFeePaid"));
		onFx(() -> { tabs.sysmtomController.textNumber[2].setText(""); return null; });
		assertEquals("This field can not left black.", answer(save::fire, OK));
		// A blank compulsory field is reported and the symptoms tab (index 0) is selected.
		assertEquals(0, (int) onFx(() -> tabs.tabpane.getSelectionModel().getSelectedIndex()));
		// Each case gives charged fee, paid fee and the expected message: the first two fail on
		// fees before the date is checked, and the third passes the fees and then fails on the
		// past date set below.
		String[][] cases = { { "12a", "300", "Please enter a valid number for fees." }, { "500", "", "This field can not left black." },
				{ "500", "300", "Please select a correct date." } };
		onFx(() -> {
			tabs.sysmtomController.textNumber[2].setText("Headache");
			tabs.otheController.feePanelController.datePickerdpdn.setDate("01/01/2020");
			return null;
		});
		for (String[] c : cases) {
			onFx(() -> { charged.setText(c[0]); paid.setText(c[1]); return null; });
			assertEquals(c[2], answer(save::fire, OK));
			// After each fee or date error the fee tab (index 4) is selected.
			assertEquals(4, (int) onFx(() -> tabs.tabpane.getSelectionModel().getSelectedIndex()));
		}
		Button back = button(mainUtil, "BACK");
		assertTrue(answer(back::fire, ButtonBar.ButtonData.CANCEL_CLOSE).startsWith("Changes have not been saved."));
		assertTrue(onFx(() -> center(mainUtil) instanceof EditVisitMainController));
		// Cancel kept the edit screen; OK leaves it for the patient list.
		answer(back::fire, OK);
		waitFor(() -> onFx(() -> mainUtil.primaryStage.getScene().lookup("#patientList") != null
				&& !(center(mainUtil) instanceof EditVisitMainController)), 20000);
	}

	@Test
	void editSavesWhenTheSymptomsTabIsTurnedOff() throws Exception {
		MainUtil mainUtil = viewVisit("visitnotab");
		// Removing tab "01" before Edit builds the screen without the symptoms tab.
		StoreListUtil.customize_tabAlist.remove("01");
		TabpaneVisitController<?> tabs = editVisit(mainUtil).tabVisit;
		onFx(() -> { ((TextField) tabs.lookup("#txtFeePaid")).setText("500"); return null; });
		later(button(mainUtil, "SAVE")::fire);
		waitFor(() -> viewing(mainUtil), 20000);
		assertTrue(texts(center(mainUtil)).contains("Chief complaint :  Headache for a week"));
		// Saving without that tab keeps the stored chief complaint, and 500 paid of 500 leaves "0"
		// remaining.
		assertEquals("0", GetAndSet.getFeeRemmaning());
	}

	@Test
	void editSavesAfterItsTabsAreBuiltAgain() throws Exception {
		MainUtil mainUtil = viewVisit("visitrebuilt");
		EditVisitMainController<?> edit = editVisit(mainUtil);
		// updateUi rebuilds the tabs, so the fee field is awaited again before it is used.
		onFx(() -> { edit.updateUi(); return null; });
		waitFor(() -> onFx(() -> edit.tabVisit.lookup("#txtFeePaid") != null), 20000);
		onFx(() -> { ((TextField) edit.tabVisit.lookup("#txtFeePaid")).setText("400"); return null; });
		later(button(mainUtil, "SAVE")::fire);
		waitFor(() -> viewing(mainUtil), 20000);
		assertTrue(texts(center(mainUtil)).contains("  400"));
	}

	@Test
	void updateSendsTheChosenFileOfItsSlot() throws Exception {
		doctorWithVisit("visitslot");
		GetAndSet.setMedicalID(savedId);
		GetAndSet.setVisitSaveStatus("0");
		// Loads the saved visit's edit data, which fills alistPreUplodedFiles with its stored
		// file.
		new VisitModel().model("new_visit_data", "edit_visit_information");
		// The existing file is kept by its server file name with a description, while a new file
		// goes into slot "3" with its description at key "3".
		LocalStorage.reportPreFileDataAlist = fill(new LinkedHashMap<>(), LocalStorage.alistPreUplodedFiles.get(0).get("file_name"),
				"Tongue photo");
		File chart = File.createTempFile("chart", ".jpg");
		LocalStorage.reportFileDataAlist = new LinkedHashMap<>();
		LocalStorage.reportFileDataAlist.put("3", chart);
		LocalStorage.reportDescriptionDataAlist = fill(new LinkedHashMap<>(), "0", "", "1", "", "2", "", "3", "Pulse chart", "4", "");
		LocalStorage.medicineUidataAlist = new ArrayList<>();
		new VisitModel().model("medical_report_edit", "");
		new VisitModel().model("new_visit_data", "edit_visit_information");
		// After the edit and a reload, the kept file comes first and the new file second.
		assertEquals("[Tongue photo, Pulse chart]", LocalStorage.alistPreUplodedFiles.stream().map(f -> f.get("file_desc"))
				.collect(Collectors.toList()).toString());
	}

	@Test
	void prescriptionRowsSaveTheShownAndChosenItems() throws Exception {
		MainUtil mainUtil = viewVisit("visitrows");
		PrescriptionMainController<?> main = editVisit(mainUtil).tabVisit.prescriptionController;
		PrescriptionController<?> rows = main.prescriptionController;
		onFx(() -> {
			pick(rows.med1Controller1, "#cmbxMedType", "Tablet");
			((TextField) rows.med1Controller1.lookup("#txtMedName")).setText("Ashwagandha");
			pick(rows.med1Controller2, "#cmbxMedType", "Pudi");
			return null;
		});
		PuddiController<?> pudi = rows.puddiController2;
		// Before a type is chosen, the pudi row lists every quantity type.
		assertEquals(LocalStorage.alistMedQuantityTypes.size(), (int) onFx(() -> items(pudi, "#MedQType").size()));
		onFx(() -> {
			pick(pudi, "#cmbxMedType", "Pudi");
			pick(pudi, "#MedQType", "Pudi");
			((TextField) pudi.lookup("#txtNewPudi")).setText("Digestive pudi");
			((TextArea) pudi.lookup("#txtDescription")).setText("Ginger, honey");
			return null;
		});
		// Choosing the Pudi type narrows the quantity list to "--Select--" and Pudi.
		assertEquals("[--Select--, Pudi]", onFx(() -> items(pudi, "#MedQType").toString()));
		ArrayList<LinkedHashMap<String, String>> saved = onFx(main::getUiDataCurrtnt);
		// getUiDataCurrtnt gives one map per filled row, in row order.
		assertEquals("[Ashwagandha 2 1, Digestive pudi 6 6]", saved.stream().map(m -> m.get("med_name") + " " + m.get("med_type_id")
				+ " " + m.get("med_quantity_type")).collect(Collectors.toList()).toString());
		assertEquals("1", saved.get(0).get("med_company_id"));
		assertEquals("Ginger, honey", saved.get(1).get("med_description"));
	}

	@SuppressWarnings("unchecked")
	static ObservableList<Object> items(Parent row, String box) {
		return ((ComboBox<Object>) row.lookup(box)).getItems();
	}

	/**
	 * Selects by the index of the item whose toString matches; an absent item gives index -1.
	 */
	static void pick(Parent row, String box, String item) {
		((ComboBox<?>) row.lookup(box)).getSelectionModel()
				.select(items(row, box).stream().map(Object::toString).collect(Collectors.toList()).indexOf(item));
	}

	/** A compulsory number row and a multiple-choice row whose icon the program does not carry, in both symptom builders. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Test
	void symptomRowsTakeOnlyDigitsAndAreKeptWithoutTheirIcon() throws Exception {
		HashMap<String, Object> options = new HashMap<>();
		// The first option is the "--Select--" entry with id "0"; symptom_value "23" preselects
		// Headache.
		options.put("option_information", new ArrayList<>(Arrays.asList(fill(new HashMap<>(), "id", "0", "item_name", "--Select--"),
				fill(new HashMap<>(), "id", "21", "item_name", "Fever"), fill(new HashMap<>(), "id", "23", "item_name", "Headache"))));
		HashMap<String, String> pulse = fill(new HashMap<>(), "symptom_id", "7", "symptom_name", "Pulse", "symptom_type", "number",
				"icon_name", "sym_weight.png", "is_compulsory", "1", "symptom_value", "");
		HashMap<String, String> complaints = fill(new HashMap<>(), "symptom_id", "5", "symptom_name", "Complaints",
				"symptom_type", "mcoption", "icon_name", "sym_new.png", "is_compulsory", "0", "symptom_value", "23");
		((HashMap) complaints).put("drop_val", options);
		ArrayList<HashMap<String, String>> list = new ArrayList<>(Arrays.asList(pulse, complaints));
		SymtomControllerModel<?> model = onFx(() -> new SymtomControllerModel<>(list));
		onFx(() -> {
			new Scene(model).getRoot().applyCss();
			// Typed keys "7", "a" and "2" leave "72", because the number field keeps only digits.
			for (String key : new String[] { "7", "a", "2" }) {
				Event.fireEvent(model.textNumber[0], new KeyEvent(KeyEvent.KEY_TYPED, key, "",
						KeyCode.UNDEFINED, false, false, false, false));
			}
			return null;
		});
		assertEquals("72", onFx(model.textNumber[0]::getText));
		// getUiData maps each symptom id to its value.
		assertEquals("{7=72, 5=23}", onFx(model::getUiData).toString());
		LocalStorage.alistSymtom = list;
		// Built from LocalStorage.alistSymtom with the number row's empty value, this builder
		// returns only the complaint.
		assertEquals("{5=23}", onFx(() -> new SymtomController<>().getUiData()).toString());
		assertTrue(texts(onFx(() -> new ui.medical.visit.view.SymtomController<>("Symptoms"))).contains("Complaints :  Headache"));
		// Both view builders still list the complaint even though its icon, sym_new.png, has no
		// matching image.
		assertTrue(texts(onFx(() -> new SymtomControllerUI(list, "Symptoms"))).contains("Complaints :  Headache"));
	}

	@Test
	void printDialogShowsPrescriptionFeesAndAppointmentAndNeedsAWindowsPrinter() throws Exception {
		MainUtil mainUtil = viewVisit("visitprint");
		later(() -> ((Button) center(mainUtil).lookup("#btnPrint")).fire());
		waitFor(() -> onFx(() -> Window.getWindows().stream()
				.anyMatch(w -> w instanceof Stage && "Prescription Report".equals(((Stage) w).getTitle()))), 20000);
		Stage dialog = onFx(() -> (Stage) Window.getWindows().stream()
				.filter(w -> w instanceof Stage && "Prescription Report".equals(((Stage) w).getTitle())).findFirst().get());
		WebView page = onFx(() -> (WebView) dialog.getScene().lookup("#webview"));
		// Polls the WebView's body text until it lists the medicine; it reads empty while there is
		// no body yet.
		waitFor(() -> onFx(() -> String.valueOf(page.getEngine().executeScript("document.body ? document.body.innerText : ''"))
				.contains("Triphala")), 20000);
		String text = onFx(() -> String.valueOf(page.getEngine().executeScript("document.body.innerText")));
		for (String shown : new String[] { "Clinic 1", "Dr.Asha Rao", "Ravi Kumar", "P1", "Shree Ayurveda Works", "2 tablet",
				"Morning,Night", "10 days", "after food", "500", "300", "200",
				NEXT.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + " 04:30 PM" }) {
			assertTrue(text.contains(shown), shown + " in " + text);
		}
		Button print = onFx(() -> (Button) dialog.getScene().lookup("#btnPrint"));
		// Print answers with a dialog saying no compatible printer was found, and OK closes it.
		assertTrue(answer(print::fire, OK).startsWith("A compatible printer is not found."));
		later(() -> button(dialog.getScene().getRoot(), "BACK").fire());
		waitFor(() -> !onFx(dialog::isShowing), 10000);
	}

	static Button button(Parent root, String text) {
		// Unlike button(MainUtil, String), this throws NoSuchElementException when no such button
		// exists.
		return (Button) root.lookupAll(".button").stream().filter(b -> text.equals(((Button) b).getText())).findFirst().get();
	}
}
