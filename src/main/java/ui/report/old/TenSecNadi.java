/*
 * Builds a vertical box of three ten-second pulse line charts, one each for the vatta, pitta and
 * kapha lists, with the current and previous readings overlaid in every chart. getUi, the only
 * public method, runs a fixed sequence. ws reads the "Big Data" comma lists from LocalStorage, and
 * initComponent creates the box, axes, charts and series. setControl and applycss then configure
 * them, addComponent assembles the box, and fillDataToChart parses the samples into points. Each
 * step reads fields set by an earlier one, and previous data is used only when the previous
 * record's nadi_status is "1".
 */
package ui.report.old;

import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.layout.VBox;

import util.collection.LocalStorage;

public class TenSecNadi{
	/**
	 * Built in initComponent with vBox as its root at 800 by 600; getUi returns the box, not this
	 * scene.
	 */
	Scene scene;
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
	/**
	 * Each chart holds one current and one previous series of the same list, named for the legend
	 * in setControl.
	 */
	XYChart.Series<String, Number> seriesVataCureent;
	XYChart.Series<String, Number> seriesVataPrevious;
	XYChart.Series<String, Number> seriesPitaCureent;
	XYChart.Series<String, Number> seriesPitaPrevious;
	XYChart.Series<String, Number> seriesKaphaCureent;
	XYChart.Series<String, Number> seriesKaphaPrevious; 

	String vattaCurrentArray[], vattaPreviosArray[];
	String pitaCurrentArray[], pitaPreviosArray[];
	String kaphaCurrentArray[], kaphaPreviosArray[];

	



	/**
	 * Calling getUi again re-reads storage and returns a new box, because initComponent replaces
	 * every chart, series and the box itself.
	 */
	public VBox getUi(){
		ws();
		initComponent();
		// setControl must follow initComponent because it names the series and aligns the box that
		// initComponent creates.
		setControl();
		applycss();
		addComponent();
		fillDataToChart();
		return vBox;

	}

	
	private void ws() {
		String vattaC,vattaP,pitaC,pitaP,kaphaC,kaphaP;
		vattaC=LocalStorage.nadiCurrent.get("Big Data").get("output_vatta");
		pitaC=LocalStorage.nadiCurrent.get("Big Data").get("output_pitta");
		kaphaC=LocalStorage.nadiCurrent.get("Big Data").get("output_kapha");
		if(LocalStorage.nadiPrevoius.get("datetime").get("nadi_status").equals("1"))
		{
			vattaP=LocalStorage.nadiPrevoius.get("Big Data").get("output_vatta");
			pitaP=LocalStorage.nadiPrevoius.get("Big Data").get("output_pitta");
			kaphaP=LocalStorage.nadiPrevoius.get("Big Data").get("output_kapha");

		}
		else 
		{
			// A lone comma splits to an empty array because String.split drops trailing empty
			// strings, so the previous series stay empty and nothing is parsed for them.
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



	
	}

	private void fillDataToChart() {
		// Sample i becomes the point ("i", value), so "4,5.5" gives ("0",4.0) and ("1",5.5). The
		// current and previous series share these index categories and line up sample by sample. A
		// non-numeric sample makes Double.parseDouble throw NumberFormatException.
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

	private void initComponent(){
		// 50 is the spacing between the box's children.
		vBox=new VBox(50);
		xAxisVata = new CategoryAxis();
		xAxisPita = new CategoryAxis();
		xAxisKapha = new CategoryAxis();
		yAxisVata = new NumberAxis();
		yAxisPita = new NumberAxis();
		yAxisKapha = new NumberAxis();


		lineChartVata = new LineChart<String, Number>(xAxisVata, yAxisVata);
		lineChartpita = new LineChart<String, Number>(xAxisPita, yAxisPita);
		lineChartKapha = new LineChart<String, Number>(xAxisKapha, yAxisKapha);


		seriesVataCureent=new XYChart.Series<>();
		seriesVataPrevious=new XYChart.Series<>();
		seriesPitaCureent=new XYChart.Series<>();
		seriesPitaPrevious=new XYChart.Series<>();
		seriesKaphaCureent=new XYChart.Series<>();
		seriesKaphaPrevious=new XYChart.Series<>();


		scene=new Scene(vBox, 800, 600);
	}
	private void addComponent(){
		lineChartVata.getData().add(seriesVataCureent);
		lineChartVata.getData().add(seriesVataPrevious);
		lineChartpita.getData().add(seriesPitaCureent);
		lineChartpita.getData().add(seriesPitaPrevious);
		lineChartKapha.getData().add(seriesKaphaCureent);
		lineChartKapha.getData().add(seriesKaphaPrevious);

		// Each HeaderLayout, built from a title and a caption, sits before the pitta chart or the
		// kapha chart; none is added before the vata chart here.
		vBox.getChildren().addAll(lineChartVata,new HeaderLayout("10 Second Nadi Graph | PITTA","DARK - Current | LIGHT - Previous"),lineChartpita,new HeaderLayout("10 Second Nadi Graph | KAPHA","DARK - Current | LIGHT - Previous"),lineChartKapha);


	}
	private void applycss(){
		
		xAxisVata.setStyle("-fx-text-fill: black; -fx-font-weight: bold; -fx-font-size: 14");
		xAxisPita.setStyle("-fx-text-fill: black; -fx-font-weight: bold; -fx-font-size: 14");
		xAxisKapha.setStyle("-fx-text-fill: black; -fx-font-weight: bold; -fx-font-size: 14");
		
		yAxisVata.setStyle("-fx-text-fill: black; -fx-font-weight: bold; -fx-font-size: 14");
		yAxisPita.setStyle("-fx-text-fill: black; -fx-font-weight: bold; -fx-font-size: 14");
		yAxisKapha.setStyle("-fx-text-fill: black; -fx-font-weight: bold; -fx-font-size: 14");
		
		
		String pressure="Pressure Amplitude";
		// Each chart loads a separate stylesheet from the css folder on the classpath.
		lineChartVata.getStylesheets().add(getClass().getResource("/css/chartTenSecVata.css").toExternalForm());
		lineChartpita.getStylesheets().add(getClass().getResource("/css/chartTenSecPita.css").toExternalForm());
		lineChartKapha.getStylesheets().add(getClass().getResource("/css/chartTenSecKapha.css").toExternalForm());


		lineChartVata.setMaxHeight(250);
		lineChartpita.setMaxHeight(250);
		lineChartKapha.setMaxHeight(250);
		lineChartVata.setMinHeight(250);
		lineChartpita.setMinHeight(250);
		lineChartKapha.setMinHeight(250);

		lineChartVata.setCreateSymbols(false);
		lineChartVata.setAnimated(false);
		lineChartVata.setHorizontalGridLinesVisible(false);
		// Hiding the x tick labels keeps the sample-index categories out of view.
		lineChartVata.getXAxis().setTickLabelsVisible(false);

		lineChartpita.setCreateSymbols(false);
		lineChartpita.setAnimated(false);
		lineChartpita.setHorizontalGridLinesVisible(false);
		lineChartpita.getXAxis().setTickLabelsVisible(false);

		lineChartKapha.setCreateSymbols(false);
		lineChartKapha.setAnimated(false);
		lineChartKapha.setHorizontalGridLinesVisible(false);
		lineChartKapha.getXAxis().setTickLabelsVisible(false);

		
		
		yAxisVata.setLabel(pressure);
		yAxisPita.setLabel(pressure);
		yAxisKapha.setLabel(pressure);

		// Auto-ranging is off so the fixed bounds hold. Entries 4, 5 and 6 of
		// NadiReport.calulatedGraphMinMax give the vatta, pitta and kapha ranges, each read as
		// [upper, lower], with ticks every 2 units.
		yAxisVata.setAutoRanging(false);
		yAxisVata.setLowerBound(NadiReport.calulatedGraphMinMax.get(4)[1]);
		yAxisVata.setUpperBound(NadiReport.calulatedGraphMinMax.get(4)[0]);
		yAxisVata.setTickUnit(2);

		yAxisPita.setAutoRanging(false);
		yAxisPita.setLowerBound(NadiReport.calulatedGraphMinMax.get(5)[1]);
		yAxisPita.setUpperBound(NadiReport.calulatedGraphMinMax.get(5)[0]);
		yAxisPita.setTickUnit(2);

		yAxisKapha.setAutoRanging(false);
		yAxisKapha.setLowerBound(NadiReport.calulatedGraphMinMax.get(6)[1]);
		yAxisKapha.setUpperBound(NadiReport.calulatedGraphMinMax.get(6)[0]);
		yAxisKapha.setTickUnit(2);

	}	
	private void setControl(){
		// These names label the series in each chart's legend.
		seriesVataCureent.setName("Current");
		seriesVataPrevious.setName("Previous");
		seriesPitaCureent.setName("Current");
		seriesPitaPrevious.setName("Previous");
		seriesKaphaCureent.setName("Current");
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

		// Centers the charts and headers within the box.
		vBox.setAlignment(Pos.CENTER);
	}

	

}
