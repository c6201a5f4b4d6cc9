/*
 * Opens the old chart report of a saved visit and checks what it draws, then fetches its print
 * page over HTTP. The test seeds a patient with two captures through ReportVisits and opens the
 * report of the later one. It then reads labels, chart series and the HTML of the text panels. The
 * helpers above it do the lookups on the FX thread.
 */
package ui.report.old;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.TestSupport.*;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.web.WebView;

import org.junit.jupiter.api.Test;

import support.ReportVisits;
import ui.main.MainUtil;
import util.utility.BaseLineModel;
import util.utility.EncodeUrlUtil;

/** The old chart report of a saved visit, and its print page. */
class OldReportTest {

	static String text(NadiReport<?> report, String id) {
		return onFx(() -> ((Label) report.lookup(id)).getText());
	}

	/** The HTML of every text panel of the report. */
	static String panels(NadiReport<?> report) {
		// Each web view runs a script that returns the body's HTML, or an empty string before a
		// body exists. The panels are joined by newlines.
		return onFx(() -> report.lookupAll(".web-view").stream().map(n -> (String) ((WebView) n).getEngine()
				.executeScript("document.body ? document.body.innerHTML : ''")).collect(Collectors.joining("\n")));
	}

	static String names(LineChart<String, Number> chart) {
		return chart.getData().stream().map(XYChart.Series::getName).collect(Collectors.joining(","));
	}

	@Test
	void savedVisitReportDrawsFetchedValuesAndItsPrintPageShowsThem() throws Exception {
		MainUtil mainUtil = loggedIn("rep_old", 1);
		int patient = ReportVisits.patient("Kiran", "Old", "P-V1");
		ReportVisits.insertV1(ReportVisits.visit(patient, "v1", "2024-01-10 10:00:00"));
		int visit = ReportVisits.visit(patient, "v1", "2024-02-12 11:30:00");
		assertEquals("1", ReportVisits.insertV1(visit).getString("status"));

		ReportVisits.openNadiReport(mainUtil, "Kiran", visit);
		BorderPane root = (BorderPane) mainUtil.primaryStage.getScene().getRoot();
		// The report is replaced when it loads its data, so the wait requires both a NadiReport in
		// the center and that report's own center built.
		waitFor(() -> onFx(() -> root.getCenter() instanceof NadiReport && ((NadiReport<?>) root.getCenter()).getCenter() != null), 30000);
		NadiReport<?> report = (NadiReport<?>) onFx(root::getCenter);

		assertEquals("Kiran Old", text(report, "#lblPatientName"));
		assertEquals("62", text(report, "#lblWeight"));
		assertEquals("10/01/2024 10:00 AM", text(report, "#lblPreDate"));
		assertEquals("72", onFx(() -> ((Label) report.pulseRate.lookup("#lblCurrentPusleRate")).getText()));
		assertEquals("Sarpa", onFx(() -> ((Label) report.gatiBaseVikruti.lookup("#lblGatiCurrent")).getText()));
		XYChart.Series<String, Number> vata = onFx(() -> report.lineChart.getData().get(0));
		assertEquals("Vata", vata.getName());
		// The Vata series has 16 points; the fourth point, at index 3, has the value 33.
		assertEquals(16, vata.getData().size());
		assertEquals(33.0, vata.getData().get(3).getYValue().doubleValue());
		// the capture keeps the baseline code; the saved report charts the reference waves of that code
		assertEquals(BaseLineModel.getBaseLineData("B135").get("output_vatta"), onFx(() -> report.singleBeat.lineChartVata.getData().get(1)
				.getData().stream().map(d -> String.valueOf(d.getYValue().intValue())).collect(Collectors.joining(","))));
		// the single-beat and 10-second charts name their series as their headers do
		assertEquals("Current,Healthy Average,Previous", onFx(() -> names(report.singleBeat.lineChartVata)));
		assertEquals("Current,Healthy Average,Previous", onFx(() -> names(report.singleBeat.lineChartKapha)));
		assertEquals("Current,Previous", onFx(() -> names(report.tenSecNadi.lineChartpita)));
		// The web views fill asynchronously, so the panels are polled until the shared disclaimer
		// text appears before the content is checked.
		waitFor(() -> panels(report).contains("patient’s"), 20000);
		String panels = panels(report);
		assertTrue(panels.contains("Vata nadi: quick and irregular like a snake."), panels);
		assertTrue(panels.contains("Bala at the three locations."));
		assertTrue(panels.contains("Wellness parameters are derived from pulse rate variability."));
		assertTrue(panels.contains("<b>DISCLAIMER</b>"));
		assertTrue(panels.contains("दोष दुष्टि निदान"));
		assertTrue(onFx(() -> report.lookupAll(".button").stream().filter(Node::isVisible)
				.anyMatch(n -> "PRINT".equals(((javafx.scene.control.Button) n).getText()))));

		// EncodeUrlUtil.encodeUrl() gives the address of the print page. That page must return 200
		// and repeat the patient name and the Vata text.
		HttpResponse<String> page = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(EncodeUrlUtil.encodeUrl())).build(),
				HttpResponse.BodyHandlers.ofString());
		assertEquals(200, page.statusCode());
		assertTrue(page.body().contains("Kiran Old") && page.body().contains("Vata nadi: quick and irregular like a snake."), page.body());
	}
}
