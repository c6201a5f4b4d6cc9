/*
 * Builds a JavaFX report panel from an FXML layout that compares the current pulse reading with
 * the previous one. The values come from the shared LocalStorage maps. The overall results fill
 * two labels, the result text is looked up in the baseline map and shown as HTML in a web view,
 * and three comma-separated sample lists per reading become two side-by-side line charts. The
 * constructor runs its steps in a fixed order because each step reads fields set by an earlier
 * one. A previous reading is used only when its nadi_status is "1"; otherwise its label shows "--"
 * and its chart stays empty and hidden.
 */
package ui.report.old;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Set;

import javafx.collections.ListChangeListener;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.web.WebView;

import util.collection.LocalStorage;
import util.utility.BaseLineModel;
import util.utility1.FileUtil;

public class SparshaBaseVikruti extends BorderPane {

	@FXML
	private Label lblCurrent;

	@FXML
	private Label lblDelete;


	@FXML
	private Label lblPrevious;

	@FXML
	private WebView webview;

	@FXML
	HBox hboxChart;

	String sparshaCurrent, sparshaPrevious, sparshaText;

	/**
	 * Holds the same map object as BaseLineModel.BaseLineDataList, not a copy, so lookups see
	 * whatever that shared map holds when setValues runs.
	 */
	LinkedHashMap<String,String> BaseLineDataList=BaseLineModel.BaseLineDataList;

	/**
	 * Each chart owns its own pair of axes, so the current and previous charts get separate
	 * y-ranges in applycss.
	 */
	CategoryAxis xAxisCurrent;
	CategoryAxis xAxisPrevious;
	NumberAxis yAxisCurrent;
	NumberAxis yAxisPrevious;

	LineChart<String, Number> lineChartCurrent;
	LineChart<String, Number> lineChartPrevious;

	XYChart.Series<String, Number> seriesVataCureent;
	XYChart.Series<String, Number> seriesVataPrevious;
	XYChart.Series<String, Number> seriesPitaCureent;
	XYChart.Series<String, Number> seriesPitaPrevious;
	XYChart.Series<String, Number> seriesKaphaCureent;
	XYChart.Series<String, Number> seriesKaphaPrevious;

	/**
	 * Comma-split sample strings that ws fills and fillDataToChart later parses to numbers.
	 */
	String vattaCurrentArray[], vattaPreviosArray[];
	String pitaCurrentArray[], pitaPreviosArray[];
	String kaphaCurrentArray[], kaphaPreviosArray[];

	public SparshaBaseVikruti() {
		// Setting this object as both root and controller makes the loader build the layout inside
		// this BorderPane and inject the @FXML labels, web view and HBox; every later step relies
		// on that injection.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("SparshaBaseVikruti.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		// setValues must run before ws, which loads sparshaText into the web view. initComponent
		// must run before addComponent, applycss and fillDataToChart, which use its charts, axes
		// and series. ws must run before fillDataToChart, which reads the split arrays.
		addcomponent();
		setValues();
		initComponent();
		ws();
		addComponent();
		applycss();
		fillDataToChart();
		setControl();

	}

	private void setValues() {
		// The previous overall result is read only when the previous record's datetime entry has
		// nadi_status "1"; otherwise the label shows "--".
		sparshaCurrent=LocalStorage.nadiCurrent.get("Based Prakruti").get("output_overall");
		if(LocalStorage.nadiPrevoius.get("datetime").get("nadi_status").equals("1"))
			sparshaPrevious=LocalStorage.nadiPrevoius.get("Based Prakruti").get("output_overall");
		else sparshaPrevious="--";
		sparshaText=LocalStorage.nadiCurrent.get("Based Prakruti Text").get("output_overall").trim();
		// The trimmed result text serves as a key, not as the displayed text. If the baseline map
		// lacks that key, get returns null and the page becomes <html>null</html>.
		sparshaText=BaseLineDataList.get(sparshaText);
		sparshaText="<html>"+sparshaText+"</html>";

		lblCurrent.setText(sparshaCurrent);
		lblPrevious.setText(sparshaPrevious);
		// hide the web view's scroll bars whenever its children change
		webview.getChildrenUnmodifiable().addListener(new ListChangeListener<Node>() {

			@Override
			public void onChanged(Change<? extends Node> change) {
				Set<Node> deadSeaScrolls = webview.lookupAll(".scroll-bar");
				for (Node scroll : deadSeaScrolls) {
					scroll.setVisible(false);
				}
			}
		});
	}

	private void addcomponent() {
	}

	private void initComponent() {
		xAxisCurrent = new CategoryAxis();
		xAxisPrevious = new CategoryAxis();
		yAxisCurrent = new NumberAxis();
		yAxisPrevious = new NumberAxis() ;

		lineChartCurrent = new LineChart<String, Number>(xAxisCurrent, yAxisCurrent);
		lineChartPrevious = new LineChart<String, Number>(xAxisPrevious, yAxisPrevious);

		seriesVataCureent=new XYChart.Series<>();
		seriesVataPrevious=new XYChart.Series<>();
		seriesPitaCureent=new XYChart.Series<>();
		seriesPitaPrevious=new XYChart.Series<>();
		seriesKaphaCureent=new XYChart.Series<>();
		seriesKaphaPrevious=new XYChart.Series<>();

	}

	private void addComponent() {
		lineChartCurrent.getData().add(seriesVataCureent);
		lineChartPrevious.getData().add(seriesVataPrevious);
		lineChartCurrent.getData().add(seriesPitaCureent);
		lineChartPrevious.getData().add(seriesPitaPrevious);
		lineChartCurrent.getData().add(seriesKaphaCureent);
		lineChartPrevious.getData().add(seriesKaphaPrevious);
		hboxChart.getChildren().addAll(lineChartCurrent,lineChartPrevious);
	}

	private void ws() {
		String vattaC,vattaP,pitaC,pitaP,kaphaC,kaphaP;
		vattaC=LocalStorage.nadiCurrent.get("Pulse Data").get("output_vatta");
		pitaC=LocalStorage.nadiCurrent.get("Pulse Data").get("output_pitta");
		kaphaC=LocalStorage.nadiCurrent.get("Pulse Data").get("output_kapha");
		if(LocalStorage.nadiPrevoius.get("datetime").get("nadi_status").equals("1")){
			vattaP=LocalStorage.nadiPrevoius.get("Pulse Data").get("output_vatta");
			pitaP=LocalStorage.nadiPrevoius.get("Pulse Data").get("output_pitta");
			kaphaP=LocalStorage.nadiPrevoius.get("Pulse Data").get("output_kapha");
		}
		else {
			// A lone comma splits to an empty array because String.split drops trailing empty
			// strings, so the previous series get no points and nothing is parsed for them.
			vattaP=",";
			pitaP=",";
			kaphaP=",";
		}


		vattaCurrentArray=vattaC.split(",");
		vattaPreviosArray=vattaP.split(",");
		pitaCurrentArray=pitaC.split(",");
		pitaPreviosArray=pitaP.split(",");
		kaphaCurrentArray=kaphaC.split(",");
		kaphaPreviosArray=kaphaP.split(",");



		// The web view renders the HTML built in setValues, while lblDelete ends up hidden with
		// empty text.
		webview.getEngine().loadContent(sparshaText, "text/html");
		lblDelete.setText(sparshaText);
		lblDelete.setVisible(false);
		lblDelete.setText("");	}

	private void applycss(){
		String pressure="Pressure Amplitude";
		String xLabelCurrent="VPK one pulse beat (Current)";
		String xLabelPrevious="VPK one pulse beat (Previous)";


		lineChartCurrent.getStylesheets().add(getClass().getResource("/css/LineChart.css").toExternalForm());
		lineChartPrevious.getStylesheets().add(getClass().getResource("/css/LineChart.css").toExternalForm());
		// Auto-ranging is off because otherwise the axis recomputes its bounds from the data and
		// these bounds would not hold. Element [1] of entry 8 is the lower bound and element [0]
		// the upper, with ticks every 2 units.
		yAxisCurrent.setAutoRanging(false);
		yAxisCurrent.setLowerBound(NadiReport.calulatedGraphMinMax.get(8)[1]);
		yAxisCurrent.setUpperBound(NadiReport.calulatedGraphMinMax.get(8)[0]);
		yAxisCurrent.setTickUnit(2);

		yAxisPrevious.setAutoRanging(false);
		// The previous chart takes its range from entry 7, in the same [upper, lower] layout.
		yAxisPrevious.setLowerBound(NadiReport.calulatedGraphMinMax.get(7)[1]);
		yAxisPrevious.setUpperBound(NadiReport.calulatedGraphMinMax.get(7)[0]);
		yAxisPrevious.setTickUnit(2);

		// Equal min and max heights pin both charts at 250 pixels.
		lineChartCurrent.setMaxHeight(250);
		lineChartPrevious.setMaxHeight(250);
		lineChartPrevious.setMinHeight(250);
		lineChartCurrent.setMinHeight(250);
		yAxisCurrent.setLabel(pressure);
		yAxisPrevious.setLabel(pressure);
		xAxisCurrent.setLabel(xLabelCurrent);
		xAxisPrevious.setLabel(xLabelPrevious);
		
		xAxisCurrent.setStyle("-fx-text-fill: black; -fx-font-weight: bold; -fx-font-size: 14");
		xAxisCurrent.setStyle("-fx-text-fill: black; -fx-font-weight: bold; -fx-font-size: 14");
		yAxisCurrent.setStyle("-fx-text-fill: black; -fx-font-weight: bold; -fx-font-size: 14");
		yAxisCurrent.setStyle("-fx-text-fill: black; -fx-font-weight: bold; -fx-font-size: 14");
		xAxisPrevious.setStyle("-fx-text-fill: black; -fx-font-weight: bold; -fx-font-size: 14");
		xAxisPrevious.setStyle("-fx-text-fill: black; -fx-font-weight: bold; -fx-font-size: 14");
		yAxisPrevious.setStyle("-fx-text-fill: black; -fx-font-weight: bold; -fx-font-size: 14");
		yAxisPrevious.setStyle("-fx-text-fill: black; -fx-font-weight: bold; -fx-font-size: 14");


	}


	private void fillDataToChart() {
		// Each sample becomes a point whose category is its index as text, so "1.5,2,3" gives
		// ("0",1.5), ("1",2.0), ("2",3.0). The three series in a chart share these categories and
		// line up on one x-axis. A non-numeric sample makes Double.parseDouble throw
		// NumberFormatException.
		for(int i=0;i<vattaCurrentArray.length;i++)
		{
			seriesVataCureent.getData().add(new XYChart.Data<String, Number>(i+"",Double.parseDouble(vattaCurrentArray[i])));
		}
		for(int i=0;i<vattaPreviosArray.length;i++)
		{
			seriesVataPrevious.getData().add(new XYChart.Data<String, Number>(i+"",Double.parseDouble(vattaPreviosArray[i])));
		}
		for(int i=0;i<pitaCurrentArray.length;i++)
		{
			seriesPitaCureent.getData().add(new XYChart.Data<String, Number>(i+"",Double.parseDouble(pitaCurrentArray[i])));
		}
		for(int i=0;i<pitaPreviosArray.length;i++)
		{
			seriesPitaPrevious.getData().add(new XYChart.Data<String, Number>(i+"",Double.parseDouble(pitaPreviosArray[i])));
		}
		for(int i=0;i<kaphaCurrentArray.length;i++)
		{
			seriesKaphaCureent.getData().add(new XYChart.Data<String, Number>(i+"",Double.parseDouble(kaphaCurrentArray[i])));
		}
		for(int i=0;i<kaphaPreviosArray.length;i++)
		{
			seriesKaphaPrevious.getData().add(new XYChart.Data<String, Number>(i+"",Double.parseDouble(kaphaPreviosArray[i])));
		}

	}

	private void setControl(){
		lineChartCurrent.setCreateSymbols(false);
		lineChartCurrent.setAnimated(false);
		lineChartCurrent.setHorizontalGridLinesVisible(false);
		lineChartPrevious.setCreateSymbols(false);
		lineChartPrevious.setAnimated(false);
		webview.getChildrenUnmodifiable().addListener(new ListChangeListener<Node>() {

			@Override
			public void onChanged(Change<? extends Node> change) {
				Set<Node> deadSeaScrolls = webview.lookupAll(".scroll-bar");
				for (Node scroll : deadSeaScrolls) {
					scroll.setVisible(false);
				}
			}
		});
		// Without a valid previous reading the previous chart is hidden. setVisible(false) leaves
		// it managed, so the HBox still reserves its space.
		if(!LocalStorage.nadiPrevoius.get("datetime").get("nadi_status").equals("1"))
		{
			lineChartPrevious.setVisible(false);
		}

	}

}
