/*
 * Builds a VBox of three line charts for the vata, pitta and kapha pulse readings, each overlaying
 * a current, a healthy-average baseline and a previous single beat. getUi runs a fixed sequence:
 * ws parses comma-separated readings from LocalStorage into string arrays, and initComponent
 * creates the charts and series. Next, setControl and applycss configure them, addComponent
 * attaches series to charts and charts to the box, and fillDataToChart turns the arrays into
 * points. Y-axis bounds come from NadiReport.calulatedGraphMinMax, which needs entries for keys 1,
 * 2 and 3 before getUi is called.
 */
package ui.report.old;

import java.util.HashMap;
import java.util.LinkedHashMap;

import javafx.geometry.Pos;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.layout.VBox;

import util.collection.LocalStorage;
import util.utility.BaseLineModel;

public class SingleBeat {
	VBox vBox;

	CategoryAxis xAxisVata;
	CategoryAxis xAxisPita;
	CategoryAxis xAxisKapha;

	NumberAxis yAxisVata;
	NumberAxis yAxisPita;
	NumberAxis yAxisKapha;

	LineChart<String, Number> lineChartVata;
	LineChart<String, Number> lineChartpita;
	LineChart<String, Number> lineChartKapha;

	XYChart.Series<String, Number> seriesVataCureent;
	XYChart.Series<String, Number> seriesVataBaseLine;
	XYChart.Series<String, Number> seriesVataPrevious;

	XYChart.Series<String, Number> seriesPitaCureent;
	XYChart.Series<String, Number> seriesPitaBaseLine;
	XYChart.Series<String, Number> seriesPitaPrevious;

	XYChart.Series<String, Number> seriesKaphaCureent;
	XYChart.Series<String, Number> seriesKaphaBaseLine;
	XYChart.Series<String, Number> seriesKaphaPrevious;

	/**
	 * These hold the raw comma-split readings filled by ws. fillDataToChart turns index i of each
	 * array into category "i" on its chart's x-axis.
	 */
	String vattaCurrentArray[];
	String vattaPreviosArray[];
	String vattaBaelineArray[];

	String pitaCurrentArray[];
	String pitaPreviosArray[];
	String pitaBaelineArray[];

	String kaphaCurrentArray[];
	String kaphaPreviosArray[];
	String kaphaBaelineArray[];

	/**
	 * In ws, "current" looks the baseline up through BaseLineModel, and any other value uses the
	 * stored baseline strings as they are.
	 */
	private String type;
	LinkedHashMap<String, String> BaseLineDataList;

	/**
	 * Each call builds a fresh VBox and chart set. ws must run before fillDataToChart, and
	 * initComponent before the configuring steps, because those steps read the arrays and nodes it
	 * creates.
	 */
	public VBox getUi(String type) {
		this.type = type;
		BaseLineDataList = BaseLineModel.BaseLineDataList;
		ws();
		initComponent();
		setControl();
		applycss();
		addComponent();
		fillDataToChart();
		return vBox;
	}

	private void ws() {
		String vattaB = null, pitaB = null, kaphaB = null;

		// For "current", substring(0, 4) needs the stored baseline string to be at least four
		// characters long. All three baseline strings then come from the map BaseLineModel returns
		// for that key.
		if (type.equals("current")) {
			// the first four characters of the stored baseline select the reference baseline data
			vattaB = LocalStorage.nadiCurrent.get("Base Line").get("output_vatta").substring(0, 4);
			HashMap<String, String> baseLine = BaseLineModel.getBaseLineData(vattaB);
			vattaB = baseLine.get("output_vatta");
			pitaB = baseLine.get("output_pitta");
			kaphaB = baseLine.get("output_kapha");
		} else {
			vattaB = LocalStorage.nadiCurrent.get("Base Line").get("output_vatta");
			pitaB = LocalStorage.nadiCurrent.get("Base Line").get("output_pitta");
			kaphaB = LocalStorage.nadiCurrent.get("Base Line").get("output_kapha");
		}
		String vattaC = LocalStorage.nadiCurrent.get("Pulse Data").get("output_vatta");
		String pitaC = LocalStorage.nadiCurrent.get("Pulse Data").get("output_pitta");
		String kaphaC = LocalStorage.nadiCurrent.get("Pulse Data").get("output_kapha");

		// Without a previous visit (nadi_status not "1"), each previous string is ",". Since
		// ",".split(",") drops trailing empty strings and yields an empty array, the Previous
		// series get no points.
		String vattaP = null, pitaP = null, kaphaP = null;
		if (LocalStorage.nadiPrevoius.get("datetime").get("nadi_status").equals("1")) {
			vattaP = LocalStorage.nadiPrevoius.get("Pulse Data").get("output_vatta");
			pitaP = LocalStorage.nadiPrevoius.get("Pulse Data").get("output_pitta");
			kaphaP = LocalStorage.nadiPrevoius.get("Pulse Data").get("output_kapha");
		} else {
			vattaP = ",";
			pitaP = ",";
			kaphaP = ",";
		}

		// split keeps inner empty fields, so an input like "1,,2" gives an empty element that
		// fillDataToChart cannot parse.
		vattaCurrentArray = vattaC.split(",");
		vattaBaelineArray = vattaB.split(",");
		vattaPreviosArray = vattaP.split(",");

		pitaCurrentArray = pitaC.split(",");
		pitaBaelineArray = pitaB.split(",");
		pitaPreviosArray = pitaP.split(",");

		kaphaCurrentArray = kaphaC.split(",");
		kaphaBaelineArray = kaphaB.split(",");
		kaphaPreviosArray = kaphaP.split(",");
	}

	/**
	 * Each value becomes a point whose category is its array index, so "1.5,2.0,3" adds ("0",1.5),
	 * ("1",2.0) and ("2",3.0). All three series on a chart use the same index labels, so their
	 * beats line up point by point. Double.parseDouble throws NumberFormatException on any
	 * non-numeric entry.
	 */
	private void fillDataToChart() {
		for (int i = 0; i < vattaCurrentArray.length; i++) {
			seriesVataCureent.getData().add(new XYChart.Data<>(i + "", Double.parseDouble(vattaCurrentArray[i])));
		}
		for (int i = 0; i < vattaBaelineArray.length; i++) {
			seriesVataBaseLine.getData().add(new XYChart.Data<>(i + "", Double.parseDouble(vattaBaelineArray[i])));
		}
		for (int i = 0; i < vattaPreviosArray.length; i++) {
			seriesVataPrevious.getData().add(new XYChart.Data<>(i + "", Double.parseDouble(vattaPreviosArray[i])));
		}

		for (int i = 0; i < pitaCurrentArray.length; i++) {
			seriesPitaCureent.getData().add(new XYChart.Data<>(i + "", Double.parseDouble(pitaCurrentArray[i])));
		}
		for (int i = 0; i < pitaBaelineArray.length; i++) {
			seriesPitaBaseLine.getData().add(new XYChart.Data<>(i + "", Double.parseDouble(pitaBaelineArray[i])));
		}
		for (int i = 0; i < pitaPreviosArray.length; i++) {
			seriesPitaPrevious.getData().add(new XYChart.Data<>(i + "", Double.parseDouble(pitaPreviosArray[i])));
		}

		for (int i = 0; i < kaphaCurrentArray.length; i++) {
			seriesKaphaCureent.getData().add(new XYChart.Data<>(i + "", Double.parseDouble(kaphaCurrentArray[i])));
		}
		for (int i = 0; i < kaphaBaelineArray.length; i++) {
			seriesKaphaBaseLine.getData().add(new XYChart.Data<>(i + "", Double.parseDouble(kaphaBaelineArray[i])));
		}
		for (int i = 0; i < kaphaPreviosArray.length; i++) {
			seriesKaphaPrevious.getData().add(new XYChart.Data<>(i + "", Double.parseDouble(kaphaPreviosArray[i])));
		}
	}

	private void initComponent() {
		// 20 is the vertical spacing in pixels between the three stacked charts.
		vBox = new VBox(20);
		xAxisVata = new CategoryAxis();
		xAxisPita = new CategoryAxis();
		xAxisKapha = new CategoryAxis();

		yAxisVata = new NumberAxis();
		yAxisPita = new NumberAxis();
		yAxisKapha = new NumberAxis();

		lineChartVata = new LineChart<String, Number>(xAxisVata, yAxisVata);
		lineChartpita = new LineChart<String, Number>(xAxisPita, yAxisPita);
		lineChartKapha = new LineChart<String, Number>(xAxisKapha, yAxisKapha);

		seriesVataCureent = new XYChart.Series<String, Number>();
		seriesVataBaseLine = new XYChart.Series<String, Number>();
		seriesVataPrevious = new XYChart.Series<String, Number>();

		seriesPitaCureent = new XYChart.Series<String, Number>();
		seriesPitaBaseLine = new XYChart.Series<String, Number>();
		seriesPitaPrevious = new XYChart.Series<String, Number>();

		seriesKaphaCureent = new XYChart.Series<String, Number>();
		seriesKaphaBaseLine = new XYChart.Series<String, Number>();
		seriesKaphaPrevious = new XYChart.Series<String, Number>();
	}

	/**
	 * Series are added in the order current, baseline, previous. JavaFX gives them the style
	 * classes default-color0, 1 and 2 in that order, and the per-chart stylesheets see those
	 * classes.
	 */
	private void addComponent() {
		lineChartVata.getData().add(seriesVataCureent);
		lineChartVata.getData().add(seriesVataBaseLine);
		lineChartVata.getData().add(seriesVataPrevious);

		lineChartpita.getData().add(seriesPitaCureent);
		lineChartpita.getData().add(seriesPitaBaseLine);
		lineChartpita.getData().add(seriesPitaPrevious);

		lineChartKapha.getData().add(seriesKaphaCureent);
		lineChartKapha.getData().add(seriesKaphaBaseLine);
		lineChartKapha.getData().add(seriesKaphaPrevious);

		vBox.getChildren().addAll(lineChartVata, lineChartpita, lineChartKapha);
	}

	private void applycss() {
		xAxisVata.setStyle("-fx-text-fill: black; -fx-font-weight: bold; -fx-font-size: 14");
		xAxisPita.setStyle("-fx-text-fill: black; -fx-font-weight: bold; -fx-font-size: 14");
		xAxisKapha.setStyle("-fx-text-fill: black; -fx-font-weight: bold; -fx-font-size: 14");

		yAxisVata.setStyle("-fx-text-fill: black; -fx-font-weight: bold; -fx-font-size: 14");
		yAxisPita.setStyle("-fx-text-fill: black; -fx-font-weight: bold; -fx-font-size: 14");
		yAxisKapha.setStyle("-fx-text-fill: black; -fx-font-weight: bold; -fx-font-size: 14");

		String pressure = "Pressure Amplitude";
		String xLabelVata = "Vata one pulse beat";
		String xLabelPitta = "Pitta one pulse beat";
		String xLabelKapha = "Kapha one pulse beat";

		// Each chart loads its own stylesheet from the classpath. If a file is missing,
		// getResource returns null and toExternalForm throws.
		lineChartVata.getStylesheets().add(getClass().getResource("/css/LinechartSingleBeatVata.css").toExternalForm());
		lineChartpita.getStylesheets().add(getClass().getResource("/css/LinechartSingleBeatPita.css").toExternalForm());
		lineChartKapha.getStylesheets()
				.add(getClass().getResource("/css/LinechartSingleBeatKapha.css").toExternalForm());

		lineChartVata.setMaxHeight(250);
		lineChartpita.setMaxHeight(250);
		lineChartKapha.setMaxHeight(250);

		lineChartVata.setMaxWidth(500);
		lineChartpita.setMaxWidth(500);
		lineChartKapha.setMaxWidth(500);

		// With symbols and animation off, each beat is drawn as a plain line. Hidden x tick labels
		// suppress the per-sample index categories.
		lineChartVata.setCreateSymbols(false);
		lineChartVata.setAnimated(false);
		lineChartVata.setHorizontalGridLinesVisible(false);
		lineChartVata.getXAxis().setTickLabelsVisible(false);

		lineChartpita.setCreateSymbols(false);
		lineChartpita.setAnimated(false);
		lineChartpita.setHorizontalGridLinesVisible(false);
		lineChartpita.getXAxis().setTickLabelsVisible(false);

		lineChartKapha.setCreateSymbols(false);
		lineChartKapha.setAnimated(false);
		lineChartKapha.setHorizontalGridLinesVisible(false);
		lineChartKapha.getXAxis().setTickLabelsVisible(false);

		xAxisVata.setLabel(xLabelVata);
		xAxisPita.setLabel(xLabelPitta);
		xAxisKapha.setLabel(xLabelKapha);

		yAxisVata.setLabel(pressure);
		yAxisPita.setLabel(pressure);
		yAxisKapha.setLabel(pressure);

		// Auto-ranging is off so each chart's three series share fixed bounds. Element [1] of the
		// NadiReport entry is the lower bound and [0] the upper, with keys 1, 2 and 3 for vata,
		// pitta and kapha. An entry of {40, 10} would span 10 to 40 with a tick every 2 units.
		yAxisVata.setAutoRanging(false);
		yAxisVata.setLowerBound(NadiReport.calulatedGraphMinMax.get(1)[1]);
		yAxisVata.setUpperBound(NadiReport.calulatedGraphMinMax.get(1)[0]);

		yAxisVata.setTickUnit(2);

		yAxisPita.setAutoRanging(false);
		yAxisPita.setLowerBound(NadiReport.calulatedGraphMinMax.get(2)[1]);
		yAxisPita.setUpperBound(NadiReport.calulatedGraphMinMax.get(2)[0]);

		yAxisPita.setTickUnit(2);

		yAxisKapha.setAutoRanging(false);
		yAxisKapha.setLowerBound(NadiReport.calulatedGraphMinMax.get(3)[1]);
		yAxisKapha.setUpperBound(NadiReport.calulatedGraphMinMax.get(3)[0]);

		yAxisKapha.setTickUnit(2);
	}

	/**
	 * Names each series for the legend ("Current", "Healthy Average", "Previous") and sets chart
	 * flags and box alignment. It runs before applycss, which sets the same flags again along with
	 * styling.
	 */
	private void setControl() {
		seriesVataCureent.setName("Current");
		seriesVataBaseLine.setName("Healthy Average");
		seriesVataPrevious.setName("Previous");
		seriesPitaCureent.setName("Current");
		seriesPitaBaseLine.setName("Healthy Average");
		seriesPitaPrevious.setName("Previous");
		seriesKaphaCureent.setName("Current");
		seriesKaphaBaseLine.setName("Healthy Average");
		seriesKaphaPrevious.setName("Previous");

		lineChartVata.setCreateSymbols(false);
		lineChartVata.setAnimated(false);
		lineChartVata.setHorizontalGridLinesVisible(false);

		lineChartpita.setCreateSymbols(false);
		lineChartpita.setAnimated(false);
		lineChartpita.setHorizontalGridLinesVisible(false);

		lineChartKapha.setCreateSymbols(false);
		lineChartKapha.setAnimated(false);
		lineChartKapha.setHorizontalGridLinesVisible(false);
		vBox.setAlignment(Pos.CENTER);
	}
}
