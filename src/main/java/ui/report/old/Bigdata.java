/*
 * Builds a JavaFX line chart of three series read from the "Big Data" entry of
 * LocalStorage.nadiCurrent, where each series is a comma-separated list of numbers plotted against
 * its position. getUI runs the setup steps in a fixed order and returns the chart, and those steps
 * share the axes, chart and series through instance fields. The y range comes from
 * NadiReport.calulatedGraphMinMax.
 */
package ui.report.old;

import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;

import util.collection.LocalStorage;

public class Bigdata    {
    public Bigdata() {
        
    }    
    
    CategoryAxis xAxis;
    NumberAxis yAxis;
    LineChart<String, Number> lineChart;
    XYChart.Series<String, Number> seriesVata, seriesPitta, seriesKapha;

   
    /**
     * The order matters. ws must run before fillDataToChart, which reads its arrays. initComponent
     * must run before setControl, applycss and addComponent, which all use the axes and series it
     * creates. Each call replaces those fields, so every call returns a newly built chart.
     */
    public LineChart<String, Number> getUI(){
        ws();
        initComponent();
        setControl();
        applycss();
        addComponent();
        fillDataToChart();
        return lineChart;
    }
    
    String[] vattaArray, pitaArray, kaphaArray;
    /**
     * Splits each stored string on commas, so "0.5,1.2" becomes {"0.5","1.2"}. An empty string
     * splits into one empty token, which then fails to parse in fillDataToChart.
     */
    private void ws(){
        String vatta = LocalStorage.nadiCurrent.get("Big Data").get("output_vatta");
        String pita = LocalStorage.nadiCurrent.get("Big Data").get("output_pitta");
        String kapha = LocalStorage.nadiCurrent.get("Big Data").get("output_kapha");
        vattaArray = vatta.split(",");
        pitaArray = pita.split(",");
        kaphaArray = kapha.split(",");
    }

    /**
     * Each value's category is its index as text, so "0.5,1.2" gives the points ("0",0.5) and
     * ("1",1.2). The three arrays may differ in length and are plotted independently. A
     * non-numeric token throws NumberFormatException.
     */
    private void fillDataToChart() {
        for (int i = 0; i < vattaArray.length; i++) {
            seriesVata.getData().add(new XYChart.Data<String, Number>(i + "", Double.parseDouble(vattaArray[i])));
        }
        for (int i = 0; i < pitaArray.length; i++) {
            seriesPitta.getData().add(new XYChart.Data<String, Number>(i + "", Double.parseDouble(pitaArray[i])));
        }
        for (int i = 0; i < kaphaArray.length; i++) {
            seriesKapha.getData().add(new XYChart.Data<String, Number>(i + "", Double.parseDouble(kaphaArray[i])));
        }
    }

    private void initComponent() {
        xAxis = new CategoryAxis();
        yAxis = new NumberAxis();
        lineChart = new LineChart<String, Number>(xAxis, yAxis);
        seriesVata = new XYChart.Series<String, Number>();
        seriesPitta = new XYChart.Series<String, Number>();
        seriesKapha = new XYChart.Series<String, Number>();
    }

    private void addComponent() {
        lineChart.getData().add(seriesVata);
        lineChart.getData().add(seriesPitta);
        lineChart.getData().add(seriesKapha);
    }

    private void applycss() {
        lineChart.getStylesheets().add(getClass().getResource("/css/LineChart.css").toExternalForm());
        lineChart.getXAxis().setTickLabelsVisible(false);
        // Auto-ranging is turned off so the fixed bounds below hold. Element 1 of the first
        // min/max pair becomes the lower bound and element 0 the upper bound.
        yAxis.setAutoRanging(false);
        yAxis.setLowerBound(NadiReport.calulatedGraphMinMax.get(0)[1]);
        yAxis.setUpperBound(NadiReport.calulatedGraphMinMax.get(0)[0]);
        yAxis.setTickUnit(2.0);
        xAxis.setStyle("-fx-text-fill: black; -fx-font-weight: bold; -fx-font-size: 14");
        yAxis.setStyle("-fx-text-fill: black; -fx-font-weight: bold; -fx-font-size: 14");
    }

    private void setControl() {
        String pressure = "Pressure Amplitude";
        yAxis.setLabel(pressure);
        seriesVata.setName("Vata");
        seriesPitta.setName("Pitta");
        seriesKapha.setName("Kapha");
        lineChart.setCreateSymbols(false);
        lineChart.setAnimated(false);
        lineChart.setHorizontalGridLinesVisible(false);
        lineChart.setMaxHeight(250);
    }
}
