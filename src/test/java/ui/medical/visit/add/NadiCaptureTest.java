/*
 * Runs the Nadi capture of a new visit from start to finish against a PulseDevice opened on a
 * serial port, with options such as rate, battery, amplitude and bad CRC count. The device records
 * the commands it is sent. newVisit signs up a paid doctor, sets the account's report version in
 * the store, logs in, adds a patient, opens a new visit, fills weight, height and complaint, and
 * selects the Nadi tab. start and press then work the capture pane by port choice and button text.
 * The tests check the device commands, the live labels and chart stylesheets, the report in
 * StoreListUtil.mainJson, the old v1 capture path, the upload of saved raw data, and the age
 * calculation.
 */
package ui.medical.visit.add;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.TestSupport.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Labeled;
import javafx.scene.control.TableView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import support.PulseDevice;
import ui.main.MainUtil;
import util.collection.LocalStorage;
import util.utility1.CalculationUtil;

class NadiCaptureTest {

	/** A paid doctor (device linked or not, given report version) with one patient, on a new visit's Nadi tab. */
	static TabpaneVisitController<?> newVisit(String user, boolean linked, String version) throws Exception {
		// One clinic, so login goes straight to the home page without the clinic chooser.
		signUp(user, "secret12", 1);
		// linked decides whether the account has a device linked, which the capture checks before
		// talking to the port.
		setPaid(user, linked);
		// Written before startProgram so that the login reads the chosen report version.
		JSONObject store = new JSONObject(store()); /* test code only: the account's report version */
		for (String id : store.getJSONObject("doctors").keySet()) {
			JSONObject doctor = store.getJSONObject("doctors").getJSONObject(id);
			if (doctor.getString("user_name").equals(user)) {
				doctor.put("nt_report_version_doc", version);
			}
		}
		Files.writeString(DATA.resolve("store.json"), store.toString(), StandardCharsets.UTF_8);
		// Cleared so that the wait below sees the lists the new login loads, not those left from
		// an earlier test.
		LocalStorage.aListMedicalForms = null;
		LocalStorage.alistPrakruti = null;
		MainUtil mainUtil = startProgram();
		typeLogin(mainUtil, user, "secret12");
		waitFor(() -> onFx(() -> ((BorderPane) mainUtil.primaryStage.getScene().getRoot()).getLeft() instanceof ui.home.NevigationController), 30000);
		waitFor(() -> LocalStorage.aListMedicalForms != null && LocalStorage.alistPrakruti != null, 30000);
		addPatient();
		onFx(() -> {
			// Opens the patient list and selects its first row, the patient just added.
			mainUtil.showHomePageDoctor("add_patient");
			((TableView<?>) mainUtil.primaryStage.getScene().lookup("#patientList")).getSelectionModel().select(0);
			return null;
		});
		// The name label's graphic is set once the patient page has loaded the selected patient.
		waitFor(() -> onFx(() -> { /* the patient page has loaded this patient */
			Node name = mainUtil.primaryStage.getScene().lookup("#lblIPatientName");
			return name != null && ((javafx.scene.control.Label) name).getGraphic() != null;
		}), 20000);
		later(((Button) onFx(() -> mainUtil.primaryStage.getScene().lookup("#btnNewVisit")))::fire);
		waitFor(() -> onFx(() -> {
			// The symptom grid fills after the new-visit page loads, and Skip is pressed only
			// after that.
			Node questions = mainUtil.primaryStage.getScene().lookup("#gridpaneSymtom");
			return questions != null && !((Pane) questions).getChildren().isEmpty();
		}), 20000);
		later(((Button) onFx(() -> mainUtil.primaryStage.getScene().lookup("#btnSkip")))::fire);
		waitFor(() -> onFx(() -> center(mainUtil) instanceof NewVisitMainComtroller
				&& ((NewVisitMainComtroller<?>) center(mainUtil)).tabVisit != null), 30000);
		TabpaneVisitController<?> tabs = onFx(() -> ((NewVisitMainComtroller<?>) center(mainUtil)).tabVisit);
		onFx(() -> {
			// Weight 65 and height 170 go into the first two number fields; the report assertions
			// later read them back.
			tabs.sysmtomController.textNumber[0].setText("65");
			tabs.sysmtomController.textNumber[1].setText("170");
			tabs.sysmtomController.textNumber[2].setText("Tired for a week");
			tabs.tabpane.getSelectionModel().select(tabs.tabIndexList.get("Nadi"));
			return null;
		});
		return tabs;
	}

	static String store() {
		try {
			return Files.readString(DATA.resolve("store.json"));
		} catch (java.io.IOException e) {
			// Wrapped so the helper can be used inside the lambdas that waitFor and the assertions
			// take.
			throw new AssertionError(e);
		}
	}

	/** Waits until the value is set (not 0). */
	static int waitForValue(java.util.function.IntSupplier value) {
		// 0 counts as not yet set; the value is read once more after the wait.
		waitFor(() -> value.getAsInt() != 0, 30000);
		return value.getAsInt();
	}

	static Node center(MainUtil mainUtil) {
		return ((BorderPane) mainUtil.primaryStage.getScene().getRoot()).getCenter();
	}

	/** Chooses the port on the Nadi tab and presses a hand button; returns the live capture pane once shown. */
	static Node start(String port, String hand) {
		// The Nadi tab controller is held in a static field of TabpaneVisitController, and its
		// port chooser is shown on that tab.
		NadiTab2<?> choice = TabpaneVisitController.nadiTabController.nadiTabComPort;
		onFx(() -> {
			choice.cmbxComPort.getSelectionModel().select(port);
			return null;
		});
		// The hand button id, btnLeftHand or btnRightHand, decides which hand is captured.
		later(((Button) onFx(() -> choice.lookup("#" + hand)))::fire);
		return onFx(TabpaneVisitController.nadiTabController::getLeft);
	}

	/** Waits for a button of the live pane (STOP, RE TAKE NADI, BACK), then presses it. */
	static void press(Node live, String text) {
		// Button texts are trimmed because the pane's labels carry surrounding spaces.
		waitFor(() -> labels(live).stream().anyMatch(l -> l instanceof Button && l.getText().trim().equals(text)), 10000);
		later(() -> {
			List<Labeled> all = new ArrayList<>();
			collect(live, all);
			// Fires every button with that text found under the pane.
			all.stream().filter(l -> l instanceof Button && l.getText().trim().equals(text)).forEach(b -> ((Button) b).fire());
		});
	}

	/** The labels and buttons under a node, in order. */
	static List<Labeled> labels(Node root) {
		return onFx(() -> {
			List<Labeled> all = new ArrayList<>();
			collect(root, all);
			return all;
		});
	}

	static void collect(Node node, List<Labeled> all) {
		// A Labeled is collected and its children are not searched, so a button's graphic adds
		// nothing; other parents are walked depth first, in child order.
		if (node instanceof Labeled) {
			all.add((Labeled) node);
		} else if (node instanceof Parent) {
			for (Node child : ((Parent) node).getChildrenUnmodifiable()) {
				collect(child, all);
			}
		}
	}

	/** Texts of the labels after the one with the given text, e.g. the row "Current  : " 82 72 61. */
	static List<String> row(Node live, String text, int count) {
		List<String> texts = new ArrayList<>();
		// Label texts in scene order; the values come right after their caption, such as "Current
		// : ".
		labels(live).forEach(l -> texts.add(l.getText()));
		int at = texts.indexOf(text);
		return texts.subList(at + 1, at + 1 + count);
	}

	/** The stylesheet of each live chart (Vata, Pitta, Kapha): "vatta.css" while valid, "vatta1.css" while not. */
	static List<String> chartStyles(Node live) {
		return onFx(() -> live.lookupAll(".chart").stream()
				.map(c -> ((javafx.scene.chart.Chart) c).getStylesheets().get(0).replaceAll(".*/", "")).toList());
	}

	@Test
	void portChoiceListsTheDeviceAndWarnsAsTheCodeDoes() throws Exception {
		try (PulseDevice device = new PulseDevice()) {
			newVisit("nadiport", false, "v2");
			NadiTab2<?> choice = TabpaneVisitController.nadiTabController.nadiTabComPort;
			// Pressing the Nadi button lists the ports; the wait ends once the device's port is
			// among them.
			later(((Button) onFx(() -> choice.lookup("#btnNadi")))::fire);
			waitFor(() -> onFx(() -> choice.cmbxComPort.getItems().contains(device.port)), 5000);
			start(device.port, "btnLeftHand");
			// An account without a linked device is stopped with an alert before a capture starts.
			assertEquals("To take nadi, please link your device. Once linked logout and lgoin again.", closeAlert());
			newVisit("nadiport2", true, "v2");
			// With the placeholder chosen as port, the capture reports that no USB port was found.
			start("--Select--", "btnRightHand");
			assertEquals("USB port not found. Please make sure the device is connected.", closeAlert());
			// Neither refused start sent anything to the device.
			assertTrue(device.commands().isEmpty());
		}
	}

	@Test
	void liveCaptureShowsBatteryPressuresAndValidityThenTheReportInTheVisit() throws Exception {
		try (PulseDevice device = new PulseDevice("--rate", "72", "--battery", "76", "--bad-crc", "100")) {
			TabpaneVisitController<?> tabs = newVisit("nadilive", true, "v2");
			Node live = start(device.port, "btnLeftHand");
			// Waits until every channel has the valid style and the current pressure shows a
			// number instead of "--".
			waitFor(() -> chartStyles(live).equals(List.of("vatta.css", "pitta.css", "kapha.css"))
					&& !row(live, "Current  : ", 1).get(0).equals("--"), 40000);
			assertEquals("76", row(live, "Battery  : ", 1).get(0));
			List<String> current = row(live, "Current  : ", 3);
			for (int c = 0; c < 3; c++) {
				// Current pressures fall by 10 per channel from 82, each within 2: 82, 72, 62.
				assertEquals(82 - 10 * c, Integer.parseInt(current.get(c)), 2, "pressure " + current);
			}
			// A first capture has no previous values, so all three show "--".
			assertEquals(List.of("--", "--", "--"), row(live, "Previous : ", 3));
			press(live, "STOP");
			NadiTabController<?> nadi = TabpaneVisitController.nadiTabController;
			waitFor(() -> onFx(() -> nadi.getCenter() instanceof ui.nt.report.WebviewJava), 20000);
			// The ERR-D 100 entry comes from the --bad-crc 100 option; the capture still finishes
			// and ends with STOP-D.
			assertEquals(List.of("START-L", "ACK-H 1", "START-D", "ERR-D 100", "STOP-D"), device.commands());
			JSONObject report = util.constants.StoreListUtil.mainJson.getJSONObject("Current-Report");
			// The measured rate must be within 2 of the device's 72.
			assertEquals(72, report.getInt("Pulse-Rate"), 2);
			// Height and weight come from the symptom fields filled in newVisit.
			assertEquals(170, report.getInt("Height"));
			assertEquals("65", report.getString("Weight"));
			assertEquals("Vata", report.getString("Vikruti-Text"));
			assertTrue(labels(live).stream().anyMatch(l -> l.getText().equals("RE TAKE NADI")));
			javafx.scene.web.WebView page = onFx(() -> (javafx.scene.web.WebView) nadi.getCenter().lookup(".web-view"));
			// The report page is a WebView; its text is read by script until the pulse-rate row
			// shows the value from the report.
			waitFor(() -> onFx(() -> String.valueOf(page.getEngine().executeScript("document.body ? document.body.innerText : ''"))
					.contains("Pulse rate (per minute)\t" + report.getString("Pulse-Rate"))), 20000);
			// The report ticks the Grain diet checkbox and leaves the LIFESTYLE tab enabled.
			assertTrue(onFx(() -> Lifestyle.chboxDos.get("Grain")[0].isSelected()
					&& tabs.tabpane.getTabs().stream().noneMatch(t -> t.getText().equals("LIFESTYLE") && t.isDisabled())));
		}
	}

	@Test
	void flatChannelIsMarkedInvalidAndAnInvalidCaptureIsToldThenRetakenOrLeft() throws Exception {
		// An amplitude of 0 on the third channel makes Kapha flat, so its chart takes kapha1.css.
		try (PulseDevice device = new PulseDevice("--amplitude", "1200,1000,0")) {
			newVisit("nadiflat", true, "v2");
			NadiTabController<?> nadi = TabpaneVisitController.nadiTabController;
			Node live = start(device.port, "btnRightHand");
			waitFor(() -> chartStyles(live).equals(List.of("vatta.css", "pitta.css", "kapha1.css")), 40000);
			press(live, "STOP");
			assertEquals("Nadi pattern did not get captured correctly. Please take the Nadi again.", closeAlert());
			// A refused capture leaves the Nadi status at 0.
			assertEquals(0, util.constants.GetAndSet.getNadiStatus());
			press(live, "RE TAKE NADI");
			// START-D at an index beyond 2 means the retake has started its own capture.
			waitFor(() -> device.commands().lastIndexOf("START-D") > 2, 20000);
			// The retake puts a new pane on the left, so the buttons are looked up on that one.
			Node again = onFx(nadi::getLeft);
			press(again, "STOP");
			assertEquals("Nadi pattern did not get captured correctly. Please take the Nadi again.", closeAlert());
			press(again, "BACK");
			// BACK shows the port chooser again in the centre.
			waitFor(() -> onFx(() -> nadi.getCenter() == nadi.nadiTabComPort), 10000);
			// Two full rounds with no ERR-D entries, since this device was given no bad CRC
			// option.
			assertEquals(List.of("START-L", "ACK-H 1", "START-D", "STOP-D", "START-L", "ACK-H 1", "START-D", "STOP-D"),
					device.commands());
		}
	}

	@Test
	void oldReportVersionCapturesThroughTheOldClassesAndShowsTheOldReport() throws Exception {
		try (PulseDevice device = new PulseDevice("--rate", "66")) {
			newVisit("nadiold", true, "v1");
			NadiTabController<?> nadi = TabpaneVisitController.nadiTabController;
			Node live = start(device.port, "btnLeftHand");
			// Only the current pressures are waited for; this path's charts are not checked for
			// style.
			waitFor(() -> !row(live, "Current  : ", 1).get(0).equals("--"), 40000);
			List<String> current = row(live, "Current  : ", 3);
			press(live, "STOP");
			waitFor(() -> onFx(() -> nadi.getCenter() instanceof ui.report.old.NadiReport), 30000);
			// The capture object of the old path keeps its port handler in a private field, which
			// is reached by reflection.
			java.lang.reflect.Field port = hardware.usbold.NadiTakeLiveOld.class.getDeclaredField("comPortSendReceive");
			port.setAccessible(true); /* the three channel values the capture loop kept, one array each */
			hardware.usbold.UtilContstant kept = ((hardware.usbold.ComPortSendReceive) port.get(nadi.takeNadiOld)).utilContstant;
			int n = kept.vattaArray.length();
			assertTrue(n > 0 && kept.PittaArray.length() == n && kept.KaphaArray.length() == n, n + " values");
			// The last kept Pitta value must be within 700 of 7500, and the Kapha value below
			// within 600 of 6400.
			assertEquals(7500, kept.PittaArray.getInt(n - 1), 700);
			assertEquals(6400, kept.KaphaArray.getInt(n - 1), 600);
			// Entry 4 of the Rate row holds the rate, within 2 of the device's 66.
			assertEquals(66, Integer.parseInt(LocalStorage.mapDataNadi.get("Rate")[4]), 2);
			String[] pressure = LocalStorage.mapDataNadi.get("Pressure Average");
			for (int c = 0; c < 3; c++) {
				// Entries 1 to 3 of the Pressure Average row must each match the live current
				// pressure of the same channel within 2.
				assertEquals(Integer.parseInt(current.get(c)), Integer.parseInt(pressure[c + 1]), 2);
			}
			assertEquals("101", LocalStorage.mapDataNadi.get("Grain")[2]);
			// After a finished old-path capture the status reads "1".
			assertEquals("1", util.constants.GetAndSet.getMatlabStatus());
			waitFor(() -> onFx(() -> nadi.getCenter().lookupAll(".chart").size() >= 4), 20000);
		}
	}

	@Test
	void savedVisitUploadsTheRawDataAndRetriesAKeptUpload() throws Exception {
		/* test code only: the zip of an upload that failed earlier (a visit the server does not know), kept encrypted */
		Path kept = Path.of("resource/zipfile/7_999999.zip");
		// A plain zip with one CSV entry is written first; the encrypting call below takes its
		// file name.
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(Files.newOutputStream(kept))) {
			zip.putNextEntry(new java.util.zip.ZipEntry("7_999999.csv"));
			zip.write("1,2,3\n".getBytes(StandardCharsets.UTF_8));
		}
		new util.zip.maker.CreatePasswordProtectedZipFile().createPasswordZipFile(kept.getFileName().toString());
		// Only the encrypted copy is meant to remain; the plain zip is removed.
		Files.delete(kept);
		try (PulseDevice device = new PulseDevice()) {
			TabpaneVisitController<?> tabs = newVisit("nadisave", true, "v2");
			NadiTabController<?> nadi = TabpaneVisitController.nadiTabController;
			Node live = start(device.port, "btnLeftHand");
			// Lets the capture run for 8 seconds so there are samples to save.
			Thread.sleep(8000);
			press(live, "STOP");
			waitFor(() -> onFx(() -> nadi.getCenter() instanceof ui.nt.report.WebviewJava), 30000);
			int samples = nadi.jsonSensorData.getJsonSensorVata().length();
			press(tabs.otheController, "SAVE");
			// The medical id is set only once the visit has been saved.
			String medicalId = "" + waitForValue(() -> util.constants.GetAndSet.getMedicalID());
			waitFor(() -> new JSONObject(store()).getJSONObject("visits").getJSONObject(medicalId).has("zip_files"), 30000);
			JSONObject visit = new JSONObject(store()).getJSONObject("visits").getJSONObject(medicalId);
			assertTrue(visit.getJSONObject("nadi_rows").has("Pulse-Rate") && visit.getJSONObject("nadi_rows").has("Grain"));
			String name = visit.getJSONArray("zip_files").getString(0);
			String csv = util.constants.GetAndSet.getPatientID() + "_" + medicalId;
			try (java.util.zip.ZipFile uploaded = new java.util.zip.ZipFile(DATA.resolve("software_zip_files/" + name).toFile())) {
				// The uploaded CSV has one line per captured Vata sample.
				assertEquals(samples, new String(uploaded.getInputStream(uploaded.getEntry(csv + ".csv")).readAllBytes()).split("\n").length);
				assertTrue(uploaded.getEntry(csv + "_A.csv") != null);
			}
			// Waits until no thread is running code of BackgroundFileUpload, so the asserts below
			// see its finished work.
			waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> java.util.Arrays.stream(stack)
					.anyMatch(f -> f.getClassName().equals(hardware.usb.BackgroundFileUpload.class.getName()))), 30000);
			assertEquals(0, new java.io.File("resource/oldZipFile").list().length);
			// At the end the kept zip exists again and the new visit's zip is no longer in
			// resource/zipfile.
			assertTrue(Files.exists(kept) && !Files.exists(Path.of("resource/zipfile/" + csv + ".zip")));
		} finally {
			// Removes the kept zip in every case, so later runs start without it.
			Files.deleteIfExists(kept);
		}
	}

	/** The age the capture sends to the analysis counts this year only once the birthday has come. */
	@Test
	void ageBeforeThisYearsBirthdayIsAYearLess() {
		// Tomorrow's date thirty years back has not yet come this year. For example, on 10 March
		// 2025 the birthday is 11 March 1995, which gives 29.
		java.time.LocalDate birthday = java.time.LocalDate.now().plusDays(1).minusYears(30);
		assertEquals(29, CalculationUtil.calculateAge(birthday.format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"))));
	}
}
