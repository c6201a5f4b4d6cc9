/*
 * Drives the new-visit screen the way a user does: a fresh doctor logs in, adds a patient, opens
 * the patient page, presses New Visit, skips the prakruti step and waits for the tab pane. Helpers
 * find buttons by their trimmed visible text, gather all labelled text of a subtree into one
 * string, set fields by id, and read saved records back from store.json under DATA. Each test logs
 * in a user name of its own, so visitOf can pick out that doctor's newest visit. Tests that change
 * shared statics (the tab choice, the symptom rows, the report version, the nadi status) put them
 * back in finally blocks. captured must run before tabs past NADI can be used or a visit saved.
 */
package ui.medical.visit.add;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.TestSupport.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javafx.event.Event;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Labeled;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Tab;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.Toggle;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import support.ReportVisits;
import ui.main.MainUtil;
import ui.patient.list.PatientPreVisitController;
import ui.medical.visit.view.ViewVisitController;
import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.constants.StoreListUtil;

/** New visit: opening it from the patient page, its tabs, their checks, saving and saving in update mode. */
class NewVisitTest {

	// ------------------------------------------------------------------ the way there, as a user goes

	/** A fresh doctor with one new patient, on the new-visit screen opened from the patient page (prakruti skipped). */
	static NewVisitMainComtroller<?> openNewVisit(String user) {
		// The user name is unique to each test; visitOf later filters visits by the doctor whose
		// user_name matches it.
		MainUtil mainUtil = loggedInAndLoaded(user);
		addPatient();
		patientPage(mainUtil);
		click(mainUtil.primaryStage.getScene().getRoot(), "New Visit");
		// The symptom grid filled while the center is not yet a NewVisitMainComtroller marks the
		// prakruti step, whose Skip is pressed next; the wait gives up after 20 seconds.
		waitFor(() -> onFx(() -> {
			Node grid = mainUtil.primaryStage.getScene().lookup("#gridpaneSymtom");
			return grid != null && !((GridPane) grid).getChildren().isEmpty() && !(center(mainUtil) instanceof NewVisitMainComtroller);
		}), 20000);
		click(center(mainUtil), "Skip");
		return visitScreen(mainUtil);
	}

	/**
	 * Waits up to 30 seconds for the center to be a NewVisitMainComtroller and also for its
	 * tabVisit to be set, so callers can use tabVisit at once.
	 */
	static NewVisitMainComtroller<?> visitScreen(MainUtil mainUtil) {
		waitFor(() -> onFx(() -> center(mainUtil) instanceof NewVisitMainComtroller
				&& ((NewVisitMainComtroller<?>) center(mainUtil)).tabVisit != null), 30000);
		return (NewVisitMainComtroller<?>) onFx(() -> center(mainUtil));
	}

	/** The home page with the patient list reloaded, then the first patient's page with its visits. */
	static Node patientPage(MainUtil mainUtil) {
		// The list is reloaded and row 0 selected; a fresh doctor has only the patient just added.
		onFx(() -> {
			mainUtil.showHomePageDoctor("add_patient");
			((TableView<?>) mainUtil.primaryStage.getScene().lookup("#patientList")).getSelectionModel().select(0);
			return null;
		});
		// A non-empty patient name label is the sign that the selected patient's page has been
		// filled.
		waitFor(() -> onFx(() -> {
			Node name = mainUtil.primaryStage.getScene().lookup("#lblIPatientName");
			return name != null && !((Labeled) name).getText().isEmpty();
		}), 20000);
		return onFx(() -> {
			Node node = mainUtil.primaryStage.getScene().lookup("#lblIPatientName");
			// Climbs from the name label to the enclosing PatientPreVisitController; if no
			// ancestor has that type, getParent eventually returns null and the loop throws.
			while (!(node instanceof PatientPreVisitController)) {
				node = node.getParent();
			}
			return node;
		});
	}

	/**
	 * Assumes the scene root is a BorderPane; the screens under test are swapped into its center.
	 */
	static Node center(MainUtil mainUtil) {
		return ((BorderPane) mainUtil.primaryStage.getScene().getRoot()).getCenter();
	}

	/** Test code only: the state a pulse capture leaves (NadiTakeLive.stopAction: nadi status 1, the analysis' report,
	 * report shown so All forms are built and the diet of the vikruti is known, tabs unlocked, diet pre-ticked). */
	static void captured(TabpaneVisitController<?> tabs) {
		onFx(() -> {
			GetAndSet.setNadiStatus(1);
			StoreListUtil.mainJson.put("Current-Report", ReportVisits.V2_REPORT);
			// The lifestyle test expects Rice and Maida ticked from this Grain entry, and the
			// saved visit's nadi rows to carry the same 101 and 103.
			StoreListUtil.prakrutiDietNadi = new JSONObject("{\"Grain\":{\"dos\":\"101\",\"donts\":\"103\"}}");
			tabs.updateFormsUi();
			tabs.assignObject();
			tabs.lifestyle.selectDietByV2Version();
			return null;
		});
	}

	/** Presses SAVE on the Other tab. */
	static void save(TabpaneVisitController<?> tabs) {
		click(tabs.otheController, "SAVE");
	}

	/** Presses SAVE, answers the alert it shows and returns its text with the tab then selected. */
	static String refused(TabpaneVisitController<?> tabs) {
		// The result joins the alert text and the selected tab title, e.g. "Please enter a valid
		// number. @ PRESCRIPTION", so one assertion checks both the message and the tab the save
		// switched to.
		save(tabs);
		String text = closeAlert();
		return text + " @ " + onFx(() -> tabs.tabpane.getSelectionModel().getSelectedItem().getText());
	}

	static ViewVisitController viewedVisit(MainUtil mainUtil) {
		// A ViewVisitController alone is not enough: the wait also needs "FEE" among its texts,
		// which shows the visit's details are in place; timeout 30 seconds.
		waitFor(() -> onFx(() -> center(mainUtil) instanceof ViewVisitController && texts(center(mainUtil)).contains("FEE")), 30000);
		return (ViewVisitController) onFx(() -> center(mainUtil));
	}

	// ------------------------------------------------------------------ small UI helpers

	static void click(Node root, String text) {
		// Takes the first node in lookupAll order that is visible and whose trimmed text equals
		// the wanted one; with none, the AssertionError names the text.
		Button button = onFx(() -> {
			for (Node n : root.lookupAll(".button")) {
				if (text.equals(((Button) n).getText().trim()) && n.isVisible()) {
					return (Button) n;
				}
			}
			throw new AssertionError("no button " + text);
		});
		// The fire is handed to later instead of run in the lookup block, so a handler that raises
		// an alert can then be answered by closeAlert, as refused and the mark limit check do.
		later(button::fire);
	}

	/**
	 * Pre-order walk joined by " | ", so neighbouring labels read as in "Weight (kg) | :"; tests
	 * rely on that order through contains.
	 */
	static String texts(Node root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return String.join(" | ", out);
	}

	/**
	 * Visibility is not checked, so hidden labels count too; a Labeled with empty text adds an
	 * empty entry.
	 */
	private static void collect(Node node, List<String> out) {
		if (node instanceof Labeled && ((Labeled) node).getText() != null) {
			out.add(((Labeled) node).getText().trim());
		}
		if (node instanceof Parent) {
			for (Node child : ((Parent) node).getChildrenUnmodifiable()) {
				collect(child, out);
			}
		}
	}

	/**
	 * setText changes the text property directly and raises no key events; the digit filter is
	 * exercised separately by firing KEY_TYPED events.
	 */
	static void type(Node root, String id, String text) {
		onFx(() -> {
			((TextInputControl) root.lookup("#" + id)).setText(text);
			return null;
		});
	}

	/**
	 * Only ever ticks; nothing here unticks a box.
	 */
	static void tick(Node root, String id) {
		onFx(() -> {
			((CheckBox) root.lookup("#" + id)).setSelected(true);
			return null;
		});
	}

	/**
	 * The match is on toString, and the item is selected through the selection model, so listeners
	 * on the selection run, as the Pudi slot swap needs.
	 */
	@SuppressWarnings("unchecked")
	static void choose(Node box, String text) {
		onFx(() -> {
			ComboBox<Object> combo = (ComboBox<Object>) box;
			for (Object o : combo.getItems()) {
				if (o.toString().equals(text)) {
					combo.getSelectionModel().select(o);
					return null;
				}
			}
			throw new AssertionError("no " + text + " in " + combo.getItems());
		});
	}

	/**
	 * The id lookup runs first, then the other overload does the selection.
	 */
	static void choose(Node root, String id, String text) {
		choose(onFx(() -> root.lookup("#" + id)), text);
	}

	/**
	 * Every toggle in the group whose text matches is selected; a name with no match leaves the
	 * group unchanged without any error.
	 */
	static void pick(SymtomController<?> symptoms, String group, String name) {
		onFx(() -> {
			for (Toggle t : symptoms.listToggleGroup.get(group).getToggles()) {
				if (((RadioButton) t).getText().equals(name)) {
					t.setSelected(true);
				}
			}
			return null;
		});
	}

	/** The panes of the All forms tab. */
	static List<javafx.scene.control.TitledPane> forms(TabpaneVisitController<?> tabs) {
		return ((javafx.scene.control.Accordion) tabs.allSymtom.lookup("#accordon")).getPanes();
	}

	/**
	 * Exact text match on the first .check-box found; with none, get throws
	 * NoSuchElementException.
	 */
	static CheckBox checkBox(Node root, String text) {
		return (CheckBox) root.lookupAll(".check-box").stream().filter(n -> text.equals(((CheckBox) n).getText())).findFirst().get();
	}

	/**
	 * This MouseEvent constructor takes scene coordinates, and firing it on the canvas turns them
	 * back into local ones, so a click at (40, 50) is recorded as x 40, y 50, as the mark
	 * assertions expect.
	 */
	static void clickCanvas(Canvas canvas, int x, int y) {
		Point2D p = canvas.localToScene(x, y);
		canvas.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, p.getX(), p.getY(), 0, 0, MouseButton.PRIMARY, 1, false, false,
				false, false, true, false, false, false, false, false, null));
	}

	/** The stand-in's store, and (test code only) a change to a visit record in it. */
	static JSONObject visits() {
		try {
			return new JSONObject(Files.readString(DATA.resolve("store.json"), StandardCharsets.UTF_8)).getJSONObject("visits");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * If two doctors share the user name the last one in key order wins; if none matches, doctor
	 * stays null, no visit compares equal and null is returned.
	 */
	static JSONObject visitOf(String user) {
		try {
			JSONObject store = new JSONObject(Files.readString(DATA.resolve("store.json"), StandardCharsets.UTF_8));
			String doctor = null;
			for (String id : store.getJSONObject("doctors").keySet()) {
				if (store.getJSONObject("doctors").getJSONObject(id).getString("user_name").equals(user)) {
					doctor = id;
				}
			}
			JSONObject last = null;
			for (String id : store.getJSONObject("visits").keySet()) {
				JSONObject v = store.getJSONObject("visits").getJSONObject(id);
				// Keeps the visit with the greatest numeric id, which is taken as the doctor's
				// latest save.
				if (v.getString("doctor_id").equals(doctor) && (last == null || v.getInt("id") > last.getInt("id"))) {
					last = v;
				}
			}
			return last;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Joins one key's values with ";": two medicines give "Tab X, 500mg;Digestive pudi", and an
	 * empty value leaves an empty part, as in ";Ginger, cumin, rock salt".
	 */
	static String names(JSONArray list, String key) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.length(); i++) {
			out.add(list.getJSONObject(i).getString(key));
		}
		return String.join(";", out);
	}

	/**
	 * A real temp file with content, so the upload has a file to send; it is not deleted
	 * afterwards.
	 */
	static File reportFile() throws Exception {
		Path file = Files.createTempFile("xray", ".txt");
		Files.writeString(file, "x-ray notes");
		return file.toFile();
	}

	// ------------------------------------------------------------------ jobs

	@Test
	void opensTheTabsTheCustomTabChoiceAllowsInCodeOrder() {
		NewVisitMainComtroller<?> visit = openNewVisit("visittabs");
		TabpaneVisitController<?> tabs = visit.tabVisit;
		// Each tab reads title/disabled; before a capture the four tabs after NADI are disabled.
		assertEquals("PATIENT DETAILS/false MANUAL NADI/false NADI/false LIFESTYLE/true ALL FORMS/true PRESCRIPTION/true OTHER/true",
				onFx(() -> tabs.tabpane.getTabs().stream().map(t -> t.getText() + "/" + t.isDisable()).collect(Collectors.joining(" "))));
		assertTrue(onFx(() -> texts(visit)).contains("Ravi Kumar (P1)"));
		// a doctor who kept only symptoms and prescription: no manual nadi, lifestyle, all forms or file parts
		ArrayList<String> kept = StoreListUtil.customize_tabAlist;
		try {
			StoreListUtil.customize_tabAlist = new ArrayList<>(Arrays.asList("01", "07"));
			// Only a TabpaneVisitController built after the swap reads the narrowed list; this new
			// one is compared, not the one on screen.
			TabpaneVisitController<?> fewer = onFx(TabpaneVisitController::new);
			assertEquals("PATIENT DETAILS NADI PRESCRIPTION OTHER",
					onFx(() -> fewer.tabpane.getTabs().stream().map(Tab::getText).collect(Collectors.joining(" "))));
			assertFalse(onFx(() -> fewer.otheController.fileUploadControoler.isVisible()));
		} finally {
			StoreListUtil.customize_tabAlist = kept;
		}
	}

	@Test
	void symptomsTabShowsTheFormWithIconsChoicesAndMultipleChoices() {
		TabpaneVisitController<?> tabs = openNewVisit("visitsymptoms").tabVisit;
		SymtomController<?> symptoms = tabs.sysmtomController;
		String shown = onFx(() -> texts(symptoms));
		// The "*" between label and colon marks the compulsory chief complaint field.
		assertTrue(shown.contains("Weight (kg) | :") && shown.contains("Chief complaint | * | :"), shown);
		assertTrue(shown.contains("None | Good | Poor | Variable") && shown.contains("Fever | Cough | Headache | Acidity"), shown);
		assertFalse(shown.contains("--Select--"), shown);
		assertTrue(onFx(() -> symptoms.lookupAll("ImageView").stream().allMatch(n -> ((ImageView) n).getImage() != null)));
		// Before any input, group "4" starts on None.
		assertEquals("None", onFx(() -> ((RadioButton) symptoms.listToggleGroup.get("4").getSelectedToggle()).getText()));
		onFx(() -> {
			symptoms.textNumber[0].setText("70");
			symptoms.textNumber[2].setText("Headache");
			symptoms.multichoiseMap.get(4).rb1[2].setSelected(true);
			symptoms.multichoiseMap.get(4).rb1[4].setSelected(true);
			return null;
		});
		pick(symptoms, "4", "Poor");
		// Field indexes 0 and 2 report under keys 1 and 3; index 1 was left empty and key 2 is
		// absent, so empty fields are left out. Poor gives 4=12 and the ticked choices 2 and 4
		// give 5=22,24.
		assertEquals("{1=70, 3=Headache, 4=12, 5=22,24}", onFx(() -> symptoms.getUiData().toString()));
		// getDataForDll reports the same multiple choice by names, Cough and Acidity.
		assertEquals("Cough,Acidity", onFx(() -> symptoms.getDataForDll().get("5")));
		// a row whose icon the program lacks is built all the same; a number field made compulsory takes digits only
		ArrayList<HashMap<String, String>> kept = LocalStorage.alistSymtom;
		try {
			LocalStorage.alistSymtom = new ArrayList<>();
			// Rows are copied before being changed, so the restore in finally hands back the
			// untouched originals.
			for (HashMap<String, String> row : kept) {
				LocalStorage.alistSymtom.add(new HashMap<>(row));
			}
			LocalStorage.alistSymtom.get(3).put("icon_name", "sym_new.png");
			LocalStorage.alistSymtom.get(0).put("is_compulsory", "1");
			SymtomController<?> fresh = onFx(SymtomController::new);
			pick(fresh, "4", "Poor");
			// With the first row made compulsory and only Poor picked, the fresh form still
			// reports just {4=12}.
			assertEquals("{4=12}", onFx(() -> fresh.getUiData().toString()));
			assertEquals("7/{1=7}", onFx(() -> {
				SymtomControllerModel<?> form = new SymtomControllerModel<>(LocalStorage.alistSymtom);
				// The form is put in its own Scene with CSS applied before the key events are
				// fired at it.
				new Scene(form).getRoot().applyCss();
				// Typing "7" then "a" keeps only the digit, giving text "7" and data {1=7}.
				for (String key : new String[] { "7", "a" }) {
					Event.fireEvent(form.textNumber[0], new KeyEvent(KeyEvent.KEY_TYPED, key, "", KeyCode.UNDEFINED, false, false, false, false));
				}
				return form.textNumber[0].getText() + "/" + form.getUiData();
			}));
		} finally {
			LocalStorage.alistSymtom = kept;
		}
	}

	@Test
	void manualNadiTabAddsOptionTextMarksTheImageAndResets() {
		TabpaneVisitController<?> tabs = openNewVisit("visitmanual").tabVisit;
		DescriptionController<?> manual = tabs.descriptionController;
		click(manual, "Vata predominant");
		click(manual, "Irregular");
		// Option texts join with a space; the wait is needed because click fires through later.
		waitFor(() -> onFx(() -> manual.getUiData().get("field_id_1").equals("Vata predominant Irregular")), 5000);
		onFx(() -> {
			clickCanvas(manual.markOnImageUi.canvas, 40, 50);
			clickCanvas(manual.markOnImageUi.canvas, 100, 120);
			return null;
		});
		// TreeMap orders the keys so the printed map compares the same each run.
		assertEquals("{x_values=[40, 100], y_values=[50, 120]}", new java.util.TreeMap<>(LocalStorage.alistMarkOnImage.get(0)).toString());
		click(manual, "RESET");
		waitFor(() -> LocalStorage.alistMarkOnImage.get(0).get("x_values").isEmpty(), 5000);
		onFx(() -> {
			// Nine clicks at x 10 to 170 in steps of 20 reach the limit.
			for (int i = 0; i < 9; i++) {
				clickCanvas(manual.markOnImageUi.canvas, 10 + 20 * i, 30);
			}
			return null;
		});
		// The tenth click goes through later because it raises an alert; the count staying at 9
		// shows the extra mark was not stored.
		later(() -> clickCanvas(manual.markOnImageUi.canvas, 300, 300));
		assertEquals("You have exceeded the limit.", closeAlert());
		assertEquals(9, LocalStorage.alistMarkOnImage.get(0).get("x_values").size());
	}

	@Test
	void lifestyleAllFormsPrescriptionAndOtherTabsOpenAfterNadi() {
		TabpaneVisitController<?> tabs = openNewVisit("visitothertabs").tabVisit;
		captured(tabs);
		// After captured no tab is disabled.
		assertFalse(onFx(() -> tabs.tabpane.getTabs().stream().anyMatch(Tab::isDisable)));
		// lifestyle (v2 form): Do's and Don'ts per category, the vikruti's diet ticked, read back for the nadi report
		String lifestyle = onFx(() -> texts(tabs.lifestyle));
		assertTrue(lifestyle.contains("Rice | Wheat") && lifestyle.contains("Khichdi") && lifestyle.contains("Fish soup"), lifestyle);
		assertTrue(onFx(() -> checkBox(tabs.lifestyle, "Rice").isSelected() && checkBox(tabs.lifestyle, "Maida").isSelected()));
		onFx(() -> {
			// Ticking Wheat and calling getDataForV2 writes prakrutiDietSave, giving Grain dos
			// "101,102" and don'ts "103".
			checkBox(tabs.lifestyle, "Wheat").setSelected(true);
			tabs.lifestyle.getDataForV2();
			return null;
		});
		assertEquals("101,102/103", StoreListUtil.prakrutiDietSave.getJSONObject("Grain").getString("dos") + "/"
				+ StoreListUtil.prakrutiDietSave.getJSONObject("Grain").getString("donts"));
		// v1 doctors get the other form, with "Others" instead of recipes and non-veg
		String version = GetAndSet.getNt_report_version_doc();
		try {
			GetAndSet.setNt_report_version_doc("v1");
			String v1 = onFx(() -> texts(new Lifestyle()));
			assertTrue(v1.contains("Warm water") && !v1.contains("Khichdi"), v1);
			// v1.1 doctors get recipes and non-veg too, and their saved choices come back ticked
			GetAndSet.setNt_report_version_doc("v1.1");
			assertEquals("true true true", onFx(() -> {
				Lifestyle v11 = new Lifestyle();
				// selectChechboxes is static and ticks boxes on the Lifestyle built just before
				// it; an array with one empty string stands for no don'ts in Non-veg.
				Lifestyle.selectChechboxes("Recipe", new String[] { "1301" }, new String[] { "1302" });
				Lifestyle.selectChechboxes("Non-veg", new String[] { "1401" }, new String[] { "" });
				return checkBox(v11, "Khichdi").isSelected() + " " + checkBox(v11, "Fried snacks").isSelected() + " "
						+ checkBox(v11, "Fish soup").isSelected();
			}));
		} finally {
			GetAndSet.setNt_report_version_doc(version);
		}
		// all forms: one pane per other form
		assertEquals("Digestion Sleep", onFx(() -> forms(tabs).stream().map(Labeled::getText).collect(Collectors.joining(" "))));
		// built without a capture (nadi status 0), it shows the forms the server sent, with their ids, and reads them back
		try {
			// The finally sets status 1 again, the value captured left, rather than a saved copy.
			GetAndSet.setNadiStatus(0);
			// Pane titles carry the form id after three spaces, e.g. "Digestion   3".
			assertEquals("Digestion   3 Sleep   4 / [3, 4]", onFx(() -> {
				AllSymtomDataController before = new AllSymtomDataController();
				// The map is reset first, so the key set shows only what this getUiData call adds;
				// the LinkedHashMap keeps the order 3, 4.
				LocalStorage.addNewVisitUiData = new java.util.LinkedHashMap<>();
				before.getUiData();
				return ((javafx.scene.control.Accordion) before.lookup("#accordon")).getPanes().stream().map(Labeled::getText)
						.collect(Collectors.joining(" ")) + " / " + LocalStorage.addNewVisitUiData.keySet();
			}));
		} finally {
			GetAndSet.setNadiStatus(1);
		}
		// prescription: the Pudi type swaps the slot to the pudi form, and another type swaps it back
		PrescriptionController<?> slots = tabs.prescriptionController.prescriptionController;
		choose(slots.med1Controller2, "cmbxMedType", "Pudi");
		PuddiController<?> pudi = slots.puddiController2;
		// assertSame checks the very same pudi controller now fills the second slot's titled pane.
		assertSame(pudi, onFx(() -> slots.titlePane2.getContent()));
		choose(pudi, "cmbxPudi", "Sleep pudi");
		click(pudi, "Ginger");
		// Choosing Sleep pudi fills the description and pressing Ginger appends "Ginger(2g)"; the
		// wait covers the delayed click.
		waitFor(() -> onFx(() -> ((TextArea) pudi.lookup("#txtDescription")).getText().equals("Ashwagandha, nutmeg Ginger(2g)")), 5000);
		assertEquals("Sleep pudi", onFx(() -> ((TextField) pudi.lookup("#txtNewPudi")).getText()));
		// Changing the type inside the pudi form swaps the slot back to med1Controller2, which
		// then shows Tablet and its unit list.
		choose(pudi, "cmbxMedType", "Tablet");
		assertSame(slots.med1Controller2, onFx(() -> slots.titlePane2.getContent()));
		assertEquals("Tablet [--Select--, tablet]", onFx(() -> ((ComboBox<?>) slots.med1Controller2.lookup("#cmbxMedType")).getValue()
				+ " " + ((ComboBox<?>) slots.med1Controller2.lookup("#cmbxQuantity")).getItems()));
		// other: the fee the server proposes, not shared, no appointment
		assertEquals("{fee_charged=500, fee_paid=0, share_with_patient=0, next_appointent_date=, next_appointent_time=}",
				onFx(() -> tabs.otheController.getUiData("Fee").toString()));
	}

	@Test
	void savedVisitReachesTheServerAndComesBackOnViewAndPatientPage() throws Exception {
		NewVisitMainComtroller<?> visit = openNewVisit("visitsave");
		MainUtil mainUtil = visit.mainUtil;
		TabpaneVisitController<?> tabs = visit.tabVisit;
		SymtomController<?> symptoms = tabs.sysmtomController;
		onFx(() -> {
			symptoms.textNumber[0].setText("70");
			symptoms.textNumber[2].setText("Headache for 3 days");
			symptoms.multichoiseMap.get(4).rb1[1].setSelected(true);
			return null;
		});
		// Good is stored as 4=11 and multiple choice 1 as 5=21 in the saved symptoms below.
		pick(symptoms, "4", "Good");
		click(tabs.descriptionController, "Pitta predominant");
		onFx(() -> {
			clickCanvas(tabs.descriptionController.markOnImageUi.canvas, 40, 50);
			return null;
		});
		captured(tabs);
		onFx(() -> {
			((TextField) forms(tabs).get(1).getContent().lookup(".text-field")).setText("7");
			return null;
		});
		Med1Controller<?> med = tabs.prescriptionController.prescriptionController.med1Controller1;
		choose(med, "cmbxMedType", "Tablet");
		type(med, "txtMedName", "Tab X, 500mg");
		choose(med, "cmbxCompany", "Herbal Works");
		type(med, "txtQuantity", "2");
		choose(med, "cmbxQuantity", "tablet");
		type(med, "txtDuration", "5");
		tick(med, "chbxMorning");
		tick(med, "chbxNight");
		PrescriptionController<?> slots = tabs.prescriptionController.prescriptionController;
		choose(slots.med1Controller2, "cmbxMedType", "Pudi");
		choose(slots.puddiController2, "cmbxPudi", "Digestive pudi");
		type(slots.puddiController2, "txtQuantty", "1");
		type(slots.puddiController2, "txtDuration", "3");
		tick(slots.puddiController2, "chbxEvening");
		OtherController<?> other = tabs.otheController;
		File xray = reportFile();
		// Next year keeps the appointment in the future; the checks test shows a date in the past
		// is refused.
		int nextYear = java.time.Year.now().getValue() + 1;
		onFx(() -> {
			((TextField) other.lookup("#txtFeePaid")).setText("200");
			((RadioButton) other.lookup("#rbtnYes")).setSelected(true);
			List<Node> date = other.feePanelController.datePickerdpdn.hBox.getChildren();
			((ComboBox<String>) date.get(0)).setValue("15");
			((ComboBox<String>) date.get(1)).getSelectionModel().select("Jun");
			((ComboBox<String>) date.get(2)).setValue(String.valueOf(nextYear));
			other.feePanelController.timeNewAppointment.setTimeValue("10", "30", "AM");
			// Key "2" is the third slot, matching txtDescription3.
			other.fileUploadControoler.reportFileList.put("2", xray); // as the file chooser of the third slot leaves it
			((TextArea) other.lookup("#txtDescription3")).setText("X-ray");
			return null;
		});
		save(tabs);
		ViewVisitController view = viewedVisit(mainUtil);

		JSONObject saved = visitOf("visitsave");
		assertEquals("{1=70, 3=Headache for 3 days, 4=11, 5=21}",
				new java.util.TreeMap<>(saved.getJSONObject("symptoms").getJSONObject("2").toMap()).toString());
		assertEquals("7", saved.getJSONObject("symptoms").getJSONObject("4").getString("51"));
		assertEquals("Pitta predominant", saved.getString("description"));
		assertEquals("[\"40\"]/[\"50\"]", saved.getJSONObject("marks").getJSONArray("x") + "/" + saved.getJSONObject("marks").getJSONArray("y"));
		assertEquals("Tab X, 500mg;Digestive pudi", names(saved.getJSONArray("medicines"), "med_name"));
		assertEquals(";Ginger, cumin, rock salt", names(saved.getJSONArray("medicines"), "med_description"));
		// Morning with Night on the tablet gives "1,4"; Evening on the pudi gives "3"; medicines
		// are separated by ";".
		assertEquals("1,4;3", names(saved.getJSONArray("medicines"), "med_timing"));
		assertEquals("Herbal Works/2/tablet/5", saved.getJSONArray("medicines").getJSONObject(0).getString("company_name") + "/"
				+ saved.getJSONArray("medicines").getJSONObject(0).getString("med_quantity_digit") + "/"
				+ saved.getJSONArray("medicines").getJSONObject(0).getString("quantity_name") + "/"
				+ saved.getJSONArray("medicines").getJSONObject(0).getString("med_duration"));
		assertEquals("X-ray", saved.getJSONArray("files").getJSONObject(0).getString("file_desc"));
		// 15 Jun becomes nextYear-06-15 and 10:30 AM is compared on its first five characters; 500
		// charged minus 200 paid leaves the 300 shown on the view and patient page.
		assertEquals("500/200/1/" + nextYear + "-06-15/10:30", saved.getString("fee_charged") + "/" + saved.getString("fee_paid") + "/"
				+ saved.getString("share_with_patient") + "/" + saved.getString("next_appointment_date") + "/"
				+ saved.getString("next_appointment_time").substring(0, 5));
		assertFalse(saved.getString("device_id").isEmpty());
		// The Pulse-Rate overall of 74 comes from the report captured puts in place.
		assertEquals("1/74/101/103", saved.getString("nadi_status") + "/" + saved.getJSONObject("nadi_rows").getJSONObject("Pulse-Rate")
				.getString("overall") + "/" + saved.getJSONObject("nadi_rows").getJSONObject("Grain").getString("pitta") + "/"
				+ saved.getJSONObject("nadi_rows").getJSONObject("Grain").getString("kapha"));

		String shown = onFx(() -> texts(view));
		for (String part : new String[] { "Ravi Kumar", "Headache for 3 days", "Good", "Fever", "Pitta predominant", "Tab X, 500mg",
				"Digestive pudi", "Herbal Works", "500", "200", "300" }) {
			assertTrue(shown.contains(part), part + " not in " + shown);
		}
		Node page = patientPage(mainUtil);
		String listed = onFx(() -> texts(page));
		// The patient page joins the visit's medicine names with ", ".
		assertTrue(listed.contains("Tab X, 500mg, Digestive pudi") && listed.contains("Headache for 3 days") && listed.contains("300"), listed);

		// the next visit offers this one's medicines and files; ticked ones are kept with the new visit
		click(page, "New Visit");
		TabpaneVisitController<?> next = visitScreen(mainUtil).tabVisit;
		onFx(() -> {
			next.sysmtomController.textNumber[2].setText("Follow-up");
			return null;
		});
		captured(next);
		onFx(() -> {
			// Index 0 of the offered medicines and files is the earlier visit's tablet and X-ray;
			// only ticked ones are kept, so the pudi does not come back.
			next.prescriptionController.preMedController.ckbxPreMedicine[0].setSelected(true);
			next.otheController.preFileController.ckbxPreFile[0].setSelected(true);
			return null;
		});
		save(next);
		viewedVisit(mainUtil);
		JSONObject followUp = visitOf("visitsave");
		assertEquals("Tab X, 500mg", names(followUp.getJSONArray("medicines"), "med_name"));
		assertEquals("X-ray", names(followUp.getJSONArray("files"), "file_desc"));
	}

	@Test
	void updateModeFromASavedVisitShowsItAndSavesWithEdit() throws Exception {
		NewVisitMainComtroller<?> visit = openNewVisit("visitupdate");
		MainUtil mainUtil = visit.mainUtil;
		TabpaneVisitController<?> tabs = visit.tabVisit;
		onFx(() -> {
			tabs.sysmtomController.textNumber[2].setText("Cough");
			return null;
		});
		Med1Controller<?> med = tabs.prescriptionController.prescriptionController.med1Controller1;
		captured(tabs);
		choose(med, "cmbxMedType", "Syrup");
		// The quote, semicolon and commas check the name round-trips through save and edit
		// unchanged.
		type(med, "txtMedName", "Syrup \"A\"; honey, warm");
		type(med, "txtQuantity", "10");
		choose(med, "cmbxQuantity", "ml");
		type(med, "txtDuration", "7");
		tick(med, "chbxNight");
		save(tabs);
		viewedVisit(mainUtil);
		String id = visitOf("visitupdate").getString("id");
		// test code only: the visit as a save without the doctor's sign-off leaves it (doctor_save "0", no nadi yet)
		Path store = DATA.resolve("store.json");
		JSONObject json = new JSONObject(Files.readString(store, StandardCharsets.UTF_8));
		// Marks the visit as not yet signed off by the doctor and without nadi data, the state in
		// which View offers EDIT into update mode.
		json.getJSONObject("visits").getJSONObject(id).put("doctor_save", "0").put("nadi_status", "0").put("nadi_rows", new JSONArray());
		Files.writeString(store, json.toString(), StandardCharsets.UTF_8);

		Node page = patientPage(mainUtil);
		click(page, "View");
		click(viewedVisit(mainUtil), "EDIT");
		TabpaneVisitController<?> update = visitScreen(mainUtil).tabVisit;
		// The edit opens the same screen in update mode, filled from the saved visit.
		assertEquals("update", GetAndSet.getVisitModeType());
		assertEquals("Cough", onFx(() -> update.sysmtomController.textNumber[2].getText()));
		assertTrue(onFx(() -> texts(update.prescriptionController)).contains("Syrup \"A\"; honey, warm"));
		// The stored visit has nadi status 0, so captured is needed again before saving.
		captured(update);
		File xray = reportFile();
		onFx(() -> {
			update.sysmtomController.textNumber[2].setText("Cough, better");
			// The earlier syrup is ticked so it stays on the edited visit.
			update.prescriptionController.preMedController.ckbxPreMedicine[0].setSelected(true);
			update.otheController.fileUploadControoler.reportFileList.put("2", xray); // third slot only
			((TextArea) update.otheController.lookup("#txtDescription3")).setText("Chest X-ray");
			return null;
		});
		save(update);
		viewedVisit(mainUtil);
		JSONObject edited = visits().getJSONObject(id);
		// The edit adds update_date and brings back nadi status 1 with the 74 pulse row.
		assertTrue(edited.has("update_date"));
		assertEquals("1", edited.getString("nadi_status"));
		assertEquals("74", edited.getJSONObject("nadi_rows").getJSONObject("Pulse-Rate").getString("overall"));
		assertEquals("Cough, better", edited.getJSONObject("symptoms").getJSONObject("2").getString("3"));
		assertEquals("Syrup \"A\"; honey, warm", names(edited.getJSONArray("medicines"), "med_name"));
		assertEquals("Chest X-ray", names(edited.getJSONArray("files"), "file_desc"));
		// A single visit for this patient shows the edit replaced the record instead of adding
		// one; visits() rereads the file for each key.
		assertEquals(1, visits().keySet().stream().filter(k -> visits().getJSONObject(k).getString("patient_id")
				.equals(edited.getString("patient_id"))).count());
	}

	// ------------------------------------------------------------------ checks before save

	@Test
	void saveChecksSymptomsPrescriptionAndFeesAndShowsTheTabAtFault() {
		TabpaneVisitController<?> tabs = openNewVisit("visitchecks").tabVisit;
		captured(tabs);
		// Each refusal switches to the tab at fault; fixing one fault brings up the next, so the
		// order of these assertions is the order in which the checks run.
		assertEquals("This field can not left black. @ PATIENT DETAILS", refused(tabs));
		onFx(() -> {
			tabs.sysmtomController.textNumber[2].setText("Fever");
			return null;
		});
		Med1Controller<?> med = tabs.prescriptionController.prescriptionController.med1Controller1;
		choose(med, "cmbxMedType", "Tablet");
		type(med, "txtMedName", "Tab X");
		assertEquals("This field can not left black. @ PRESCRIPTION", refused(tabs));
		type(med, "txtQuantity", "two");
		assertEquals("Please enter a valid number. @ PRESCRIPTION", refused(tabs));
		type(med, "txtQuantity", "2");
		assertEquals("Please select an option from the dropdown menu. @ PRESCRIPTION", refused(tabs));
		choose(med, "cmbxQuantity", "tablet");
		type(med, "txtDuration", "five");
		assertEquals("Please enter a valid number. @ PRESCRIPTION", refused(tabs));
		type(med, "txtDuration", "5");
		assertEquals("Please select the time for taking the medicine. @ PRESCRIPTION", refused(tabs));
		tick(med, "chbxMorning");
		PrescriptionController<?> slots = tabs.prescriptionController.prescriptionController;
		choose(slots.med1Controller3, "cmbxMedType", "Pudi");
		choose(slots.puddiController3, "cmbxPudi", "Sleep pudi");
		// A pudi slot with a chosen pudi but no quantity, duration or timing is refused as blank.
		assertEquals("This field can not left black. @ PRESCRIPTION", refused(tabs));
		type(slots.puddiController3, "txtQuantty", "1");
		type(slots.puddiController3, "txtDuration", "2");
		tick(slots.puddiController3, "chbxNight");
		OtherController<?> other = tabs.otheController;
		type(other, "txtFeeCharge", "");
		assertEquals("This field can not left black. @ OTHER", refused(tabs));
		type(other, "txtFeeCharge", "5x");
		assertEquals("Please enter a valid number for fees. @ OTHER", refused(tabs));
		type(other, "txtFeeCharge", "500");
		type(other, "txtFeePaid", "");
		assertEquals("This field can not left black. @ OTHER", refused(tabs));
		type(other, "txtFeePaid", "0");
		onFx(() -> {
			List<Node> date = other.feePanelController.datePickerdpdn.hBox.getChildren();
			((ComboBox<String>) date.get(0)).setValue("1");
			((ComboBox<String>) date.get(1)).getSelectionModel().select("Jan");
			((ComboBox<String>) date.get(2)).setValue(String.valueOf(java.time.Year.now().getValue() - 1));
			return null;
		});
		assertEquals("Please select a correct date. @ OTHER", refused(tabs));

		// without the lifestyle tab (no diet, yoga or fitness chosen) the checks still show the tab at fault
		ArrayList<String> kept = StoreListUtil.customize_tabAlist;
		try {
			StoreListUtil.customize_tabAlist = new ArrayList<>(Arrays.asList("01", "07"));
			TabpaneVisitController<?> fewer = onFx(TabpaneVisitController::new);
			onFx(() -> {
				((TabpaneVisitController) fewer).initTab(tabs.newVisitMainComtroller);
				fewer.sysmtomController.textNumber[2].setText("Fever");
				fewer.assignObject();
				return null;
			});
			Med1Controller<?> first = fewer.prescriptionController.prescriptionController.med1Controller1;
			choose(first, "cmbxMedType", "Tablet");
			type(first, "txtMedName", "Tab X");
			assertEquals("This field can not left black. @ PRESCRIPTION", refused(fewer));
			// With the medicine name cleared the prescription check passes, so the fee check is
			// reached and "x" in fee paid is refused.
			type(first, "txtMedName", "");
			type(fewer.otheController, "txtFeePaid", "x");
			assertEquals("Please enter a valid number for fees. @ OTHER", refused(fewer));
		} finally {
			StoreListUtil.customize_tabAlist = kept;
		}
	}
}
