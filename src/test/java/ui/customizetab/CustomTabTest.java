/*
 * Drives the customize-tabs page through the running program to check which visit tabs a doctor
 * keeps. openTabs and tabsPage reach a loaded page, rows reads its check boxes as short strings,
 * untick flips chosen boxes, and visitTabs walks from the patient list to a new visit to read the
 * tab headers that result. The first test saves a choice and checks three places that must agree:
 * the reloaded page, the saved code list and the visit screen. The second test checks that a
 * server failure leaves the saved codes unchanged.
 */
package ui.customizetab;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static support.TestSupport.*;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;

import org.junit.jupiter.api.Test;

import ui.main.MainUtil;
import ui.medical.visit.add.NewVisitMainComtroller;
import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.constants.StoreListUtil;

class CustomTabTest {

	/** The custom tabs page opened from the navigation, once its rows are listed. */
	static CustomTabController<?> openTabs(MainUtil mainUtil, Node previous) {
		push(((BorderPane) mainUtil.primaryStage.getScene().getRoot()).getLeft(), "lblCustomTab");
		return tabsPage(mainUtil, previous);
	}

	static CustomTabController<?> tabsPage(MainUtil mainUtil, Node previous) {
		// The page must be a different node from previous, so the page shown before a save is not
		// returned again. It must also have at least one row, so the list has finished loading.
		waitFor(() -> onFx(() -> middle(mainUtil) instanceof CustomTabController && middle(mainUtil) != previous
				&& !rows(middle(mainUtil)).isEmpty()), 20000);
		return onFx(() -> (CustomTabController<?>) middle(mainUtil));
	}

	/** The rows as "name:ticked:enabled". */
	static List<String> rows(Node page) {
		List<String> out = new ArrayList<>();
		for (Node node : page.lookupAll(".check-box")) {
			CheckBox box = (CheckBox) node;
			// A ticked, enabled box gives "Prescription:1", an unticked one gives
			// "Prescription:0", and a disabled box gets ":off" added, as in "Symptoms:1:off". An
			// unticked disabled box therefore ends in ":off", not ":0".
			out.add(box.getText() + ":" + (box.isSelected() ? 1 : 0) + (box.isDisable() ? ":off" : ""));
		}
		return out;
	}

	static void untick(Node page, String... names) {
		onFx(() -> {
			for (Node node : page.lookupAll(".check-box")) {
				// CheckBox.fire toggles the selection, so this only unticks a box that is ticked
				// now, and it would tick one that is not. The lambda returns null only because
				// onFx expects a value back.
				if (List.of(names).contains(((CheckBox) node).getText())) {
					((CheckBox) node).fire();
				}
			}
			return null;
		});
	}

	@Test
	void savedChoiceIsListedAgainAndTheVisitScreenShowsJustThoseTabs() {
		MainUtil mainUtil = loggedIn("acctabs", 1);
		CustomTabController<?> page = openTabs(mainUtil, null);
		List<String> rows = onFx(() -> rows(page));
		// The first five rows come back ticked, and Symptoms cannot be changed. The full list has
		// 24 rows.
		assertEquals("[Symptoms:1:off, Manual nadi:1, Mark on image:1, All forms:1, Prescription:1]", rows.subList(0, 5).toString());
		assertEquals(24, rows.size());
		untick(page, "Prescription", "Yoga");
		push(page, "Submit");
		assertEquals("Data save successfully.", closeAlert());
		// The page given here is the one that was just submitted, so the wait ends only when a
		// fresh page has replaced it.
		CustomTabController<?> again = tabsPage(mainUtil, page);
		assertEquals("[Prescription:0, Yoga:0]", onFx(() -> rows(again)).stream()
				.filter(r -> r.endsWith(":0")).collect(Collectors.toList()).toString());
		// Unticking two of the 24 rows leaves 22 codes, which is how many this list holds, in the
		// saved order.
		assertEquals("01,02,03,06,08,09,04,10,11,12,13,19,20,52,16,15,14,17,18,05,21,23", GetAndSet.getCustumTab());
		// The in-memory list must match the saved string split on commas, entry for entry and in
		// the same order.
		assertEquals(StoreListUtil.customize_tabAlist, List.of(GetAndSet.getCustumTab().split(",")));
		assertEquals("PATIENT DETAILS MANUAL NADI NADI LIFESTYLE ALL FORMS OTHER", visitTabs(mainUtil));
	}

	@Test
	void aFailedSaveIsToldAndKeepsTheTabs() throws Exception {
		MainUtil mainUtil = loggedInAndLoaded("acctabsfail");
		CustomTabController<?> page = openTabs(mainUtil, null);
		// The codes are read before anything changes, so the comparison after the failed save has
		// a baseline.
		String tabs = GetAndSet.getCustumTab();
		untick(page, "Prescription");
		serverFails(true);
		try {
			push(page, "Submit");
			assertEquals("Data save unsuccessful.", closeAlert());
		} finally {
			// Failure mode is switched off in finally, so a failed assertion cannot leave the
			// server failing for later tests.
			serverFails(false);
		}
		assertEquals(tabs, GetAndSet.getCustumTab());
	}

	/** The tabs of a new visit, opened as the doctor does: BACK home, a patient, New Visit, Skip (prakruti). */
	static String visitTabs(MainUtil mainUtil) {
		// The form and prakruti lists must be loaded before a patient is added and a visit is
		// opened.
		waitFor(() -> LocalStorage.aListMedicalForms != null && LocalStorage.alistPrakruti != null, 20000);
		addPatient();
		push(middle(mainUtil), "BACK");
		waitFor(() -> onFx(() -> mainUtil.primaryStage.getScene().lookup("#patientList") != null), 20000);
		onFx(() -> {
			((TableView<?>) mainUtil.primaryStage.getScene().lookup("#patientList")).getSelectionModel().select(0);
			return null;
		});
		waitFor(() -> onFx(() -> mainUtil.primaryStage.getScene().lookup("#lblIPatientName") != null), 20000);
		push(mainUtil.primaryStage.getScene().getRoot(), "New Visit");
		waitFor(() -> onFx(() -> {
			Node grid = mainUtil.primaryStage.getScene().lookup("#gridpaneSymtom");
			// This waits for the symptom grid to be filled while the middle pane is not yet the
			// visit controller, which means the prakruti step is on screen and ready for Skip.
			return grid != null && !((GridPane) grid).getChildren().isEmpty() && !(middle(mainUtil) instanceof NewVisitMainComtroller);
		}), 20000);
		push(middle(mainUtil), "Skip");
		// A one-element array holds the result because the lambda cannot assign to a local
		// variable.
		String[] tabs = new String[1];
		waitFor(() -> onFx(() -> {
			for (Node pane : middle(mainUtil).lookupAll(".tab-pane")) {
				String names = ((TabPane) pane).getTabs().stream().map(Tab::getText).collect(Collectors.joining(" "));
				// Only a tab pane whose first header is PATIENT DETAILS, inside the visit
				// controller, counts. Other tab panes that appear while the screen loads are
				// ignored.
				if (middle(mainUtil) instanceof NewVisitMainComtroller && names.startsWith("PATIENT DETAILS")) {
					tabs[0] = names;
				}
			}
			return tabs[0] != null;
		}), 30000);
		return tabs[0];
	}
}
