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
    LineChart<String, Number> lineChartVata;
    XYChart.Series<String, Number> series1, series2, series3;

   
    public LineChart<String, Number> getUI(){
        ws();
        initComponent();
        setControl();
        applycss();
        addComponent();
        fillDataToChart();
        return lineChartVata;
    }
    
    String[] vattaArray, pitaArray, kaphaArray;
    private void ws(){
        String vatta = LocalStorage.nadiCurrent.get("Big Data").get("output_vatta");
        String pita = LocalStorage.nadiCurrent.get("Big Data").get("output_pitta");
        String kapha = LocalStorage.nadiCurrent.get("Big Data").get("output_kapha");
        vattaArray = vatta.split(",");
        pitaArray = pita.split(",");
        kaphaArray = kapha.split(",");
    }

    private void fillDataToChart() {
        for (int i = 0; i < vattaArray.length; i++) {
            series1.getData().add(new XYChart.Data<String, Number>(i + "", Double.parseDouble(vattaArray[i])));
        }
        for (int i = 0; i < pitaArray.length; i++) {
            series2.getData().add(new XYChart.Data<String, Number>(i + "", Double.parseDouble(pitaArray[i])));
        }
        for (int i = 0; i < kaphaArray.length; i++) {
            series3.getData().add(new XYChart.Data<String, Number>(i + "", Double.parseDouble(kaphaArray[i])));
        }
    }

    private void initComponent() {
        xAxis = new CategoryAxis();
        yAxis = new NumberAxis();
        lineChartVata = new LineChart<String, Number>(xAxis, yAxis);
        series1 = new XYChart.Series<String, Number>();
        series2 = new XYChart.Series<String, Number>();
        series3 = new XYChart.Series<String, Number>();
    }

    private void addComponent() {
        lineChartVata.getData().add(series1);
        lineChartVata.getData().add(series2);
        lineChartVata.getData().add(series3);
    }

    private void applycss() {
        lineChartVata.getStylesheets().add(getClass().getResource("/css/LineChart.css").toExternalForm());
        lineChartVata.getXAxis().setTickLabelsVisible(false);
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
        series1.setName("Vata");
        series2.setName("Pitta");
        series3.setName("Kapha");
        lineChartVata.setCreateSymbols(false);
        lineChartVata.setAnimated(false);
        lineChartVata.setHorizontalGridLinesVisible(false);
        lineChartVata.setMaxHeight(250);
    }
}
