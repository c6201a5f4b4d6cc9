package ui.medical.visit.add;

import static support.TestSupport.*;

import java.util.LinkedHashMap;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.layout.BorderPane;

import org.junit.jupiter.api.Test;

import ui.main.MainUtil;
import ui.model.PatientModelUtil;
import util.collection.LocalStorage;
import util.constants.GetAndSet;

class NewVisitTest {

	static void shot(String name) {
		try {
			new ProcessBuilder("import", "-window", "root", "/tmp/add2-" + name + ".png").inheritIO().start().waitFor();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** A logged-in doctor with one patient, on the new-visit screen reached from the patient page. */
	static NewVisitMainComtroller<?> openNewVisit(String user) {
		MainUtil mainUtil = loggedIn(user, 1);
		waitFor(() -> LocalStorage.aListMedicalForms != null && LocalStorage.alistPrakruti != null, 20000);
		LinkedHashMap<String, String> patient = new LinkedHashMap<>();
		String[][] fields = { { "firstname", "Ravi" }, { "middlename", "" }, { "lastname", "Kumar" }, { "gender", "M" },
				{ "dateofbirth", "1990-04-12" }, { "mobile_no", "9876543210" }, { "email", "ravi@mail.test" },
				{ "patient_code", "P1" }, { "application_version_id", "" } };
		for (String[] f : fields) {
			patient.put(f[0], f[1]);
		}
		new PatientModelUtil().patientModel("add_patient", patient);
		new PatientModelUtil().patientModel("patient_list", new LinkedHashMap<>());
		onFx(() -> {
			mainUtil.showHomePageDoctor("add_patient");
			TableView<?> list = (TableView<?>) mainUtil.primaryStage.getScene().lookup("#patientList");
			list.getSelectionModel().select(0);
			return null;
		});
		Button newVisit = onFx(() -> (Button) mainUtil.primaryStage.getScene().lookup("#btnNewVisit"));
		waitFor(() -> newVisit.getScene() != null, 10000);
		later(newVisit::fire);
		waitFor(() -> onFx(() -> mainUtil.primaryStage.getScene().lookup("#btnSkip") != null), 20000);
		later(() -> ((Button) mainUtil.primaryStage.getScene().lookup("#btnSkip")).fire());
		waitFor(() -> onFx(() -> center(mainUtil) instanceof NewVisitMainComtroller
				&& ((NewVisitMainComtroller<?>) center(mainUtil)).tabVisit != null), 30000);
		return (NewVisitMainComtroller<?>) onFx(() -> center(mainUtil));
	}

	static Node center(MainUtil mainUtil) {
		return ((BorderPane) mainUtil.primaryStage.getScene().getRoot()).getCenter();
	}

	@Test
	void explore() throws Exception {
		NewVisitMainComtroller<?> visit = openNewVisit("visitexplore");
		Thread.sleep(1000);
		shot("1");
		TabpaneVisitController<?> tabs = visit.tabVisit;
		for (int i = 0; i < 7; i++) {
			int n = i;
			if (!onFx(() -> n < tabs.tabpane.getTabs().size())) break;
			onFx(() -> { tabs.tabpane.getTabs().get(n).setDisable(false); tabs.tabpane.getSelectionModel().select(n); return null; });
			Thread.sleep(700);
			shot("tab" + i);
		}
	}
}
