/*
 * Tests the v2 HTML report in WebviewJava in two ways: a saved visit opened from the UI, and a
 * report built locally from a captured JSON object. script runs JavaScript in the view's engine on
 * the FX thread. page reads the text of the element with id "report", so waits can poll for report
 * sections.
 */
package ui.nt.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.TestSupport.*;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import javafx.scene.layout.BorderPane;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import support.ReportVisits;
import ui.json.parcer.JsonHtml;
import ui.main.MainUtil;
import util.constants.URLConstants;
import util.utility.BaseLineModel;
import util.utility.EncodeUrlUtil;

/** The v2 HTML report: of a saved visit with its print page, and in the visit after a capture. */
class V2ReportTest {

	static String script(WebviewJava view, String js) {
		// Returns an empty string while the view has no engine yet, so callers can poll.
		return onFx(() -> view.webEngine == null ? "" : String.valueOf(view.webEngine.executeScript(js)));
	}

	static String page(WebviewJava view) {
		return script(view, "document.getElementById('report') ? document.getElementById('report').textContent : ''");
	}

	@Test
	void savedVisitReportShowsServerReportWithBridgeAndPrintPage() throws Exception {
		MainUtil mainUtil = loggedIn("rep_v2", 1);
		int patient = ReportVisits.patient("Meera", "New", "P-V2");
		// An earlier visit is inserted as well, so the opened visit's page has a previous report
		// to show.
		ReportVisits.insertV2(ReportVisits.visit(patient, "v2", "2024-03-01 09:00:00"));
		int visit = ReportVisits.visit(patient, "v2", "2024-04-02 09:30:00");
		ReportVisits.insertV2(visit);

		ReportVisits.openNadiReport(mainUtil, "Meera", visit);
		BorderPane root = (BorderPane) mainUtil.primaryStage.getScene().getRoot();
		waitFor(() -> onFx(() -> root.getCenter() instanceof WebviewJava), 30000);
		WebviewJava view = (WebviewJava) onFx(root::getCenter);
		waitFor(() -> page(view).contains("Previous report"), 30000);
		String page = page(view);
		assertTrue(page.contains("Meera New") && page.contains("Current report") && page.contains("Regular rhythm")
				&& page.contains("The nadi is Laghu (light).") && page.contains("02/04/2024"), page);
		// The page can call window.java.log, which shows the Java bridge is in place.
		assertEquals("function", script(view, "typeof window.java.log"));
		assertTrue(onFx(view.btnPrint::isVisible));

		// The print URL from EncodeUrlUtil is fetched over HTTP and must serve the same patient
		// and report text.
		HttpResponse<String> print = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(EncodeUrlUtil.encodeUrl1())).build(),
				HttpResponse.BodyHandlers.ofString());
		assertEquals(200, print.statusCode());
		assertTrue(print.body().contains("Meera New") && print.body().contains("Regular rhythm"), print.body());
	}

	@Test
	void visitReportShowsCapturedReportWithDefinitionTexts() {
		ReportVisits.doctor("rep_local");
		new BaseLineModel();
		JSONObject captured = new JSONObject().put("C-Code-Error", 1).put("Patient-Info", new JSONObject().put("Patient-Name", "Asha Local"))
				.put("Current-Report", new JSONObject(ReportVisits.V2_REPORT.toString()));
		// The captured report has no previous report, and the print button stays hidden for this
		// locally built view.
		WebviewJava view = onFx(() -> new WebviewJava("local", new JsonHtml().sendToHtml(captured), URLConstants.localNtReportV2));
		waitFor(() -> page(view).contains("Current report"), 30000);
		String page = page(view);
		assertTrue(page.contains("Asha Local") && page.contains("Nirama: no signs of ama") && page.contains("Bala (strength) is 6 on a scale of 1 to 10."), page);
		assertFalse(page.contains("Previous report"));
		assertFalse(onFx(view.btnPrint::isVisible));
	}
}
