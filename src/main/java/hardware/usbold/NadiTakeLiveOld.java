/*
 * Drives a live three-channel capture screen: three line charts (Vatta, Pitta, Kapha) fed from
 * three sample queues, plus a timer, a battery readout and current and previous pressure values.
 * start() builds and wires the UI, starts a ComportTaskHandler around a ComPortSendReceive, and
 * starts an AnimationTimer that each frame moves queued samples into the series and rescales the
 * axes over a 450-point sliding window. Every fourth frame, once the window is full, a native
 * NadiChecker64bit scores a slice of the data. A five-entry history of its flags picks each
 * chart's stylesheet, and its pressures fill the current labels. A one-second Timeline ends
 * capture after 300 seconds, and the buttons and stopAction report back to the NadiTabController
 * given through init().
 */
package hardware.usbold;

import com.selnora.jni.NadiChecker64bit;

import java.util.concurrent.ConcurrentLinkedQueue;

import javafx.animation.AnimationTimer;
import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.TextFlow;
import javafx.util.Duration;

import ui.medical.visit.add.NadiTabController;

import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.utility1.DateTimeFormatter;

import validation.AlertUtil;

public class NadiTakeLiveOld {
	public XYChart.Series<Number, Number> seriesVatta;
	public XYChart.Series<Number, Number> seriesPitta;
	public XYChart.Series<Number, Number> seriesKapha;
	private NumberAxis xAxisVatta;
	private NumberAxis xAxisPitta;
	private NumberAxis xAxisKapha;
	private NumberAxis yAxisVatta;
	private NumberAxis yAxisPitta;
	private NumberAxis yAxisKapha;

	/**
	 * Next x value to plot. It is incremented once per sample triple, so all three series share
	 * the same x for a given sample, and isValidNadi reads it to slide the x axes.
	 */
	public int xSeriesData = 0;
	LineChart<Number, Number> lineChartVatta;
	LineChart<Number, Number> lineChartPitta;
	LineChart<Number, Number> lineChartKapha;
	/**
	 * ConcurrentLinkedQueue allows samples to be added from other threads while addDataToSeries
	 * drains them on the JavaFX thread; stopAction clears all three.
	 */
	public ConcurrentLinkedQueue<Number> dataQVatta;
	public ConcurrentLinkedQueue<Number> dataQPitta;
	public ConcurrentLinkedQueue<Number> dataQKapha;
	Button btnRetakeNadi, btnClose, btnStop;

	BorderPane borderpaneTimer;
	VBox rightBox;
	HBox hboxNames, hboxPressureCurrent, hboxPressurePreivios;
	Label lblPressurePreviousVatta, lblPressurePreviousPitta, lblPressurePreviousKapha;
	Label lblPressureCurrentVatta, lblPressureCurrentPitta, lblPressureCurrentKapha;
	Label lblPressureCurrent, lblPressurePrevious, lblPressure, lblVatta, lblPitta, lblKapha;
	TextFlow textFlowTimer, textFlowBattery;
	Label lblBattery, lblTime, lblTimer;
	public Label lblBatteryValue;
	/**
	 * Width of the visible window: each series is trimmed to this many points and the x axes span
	 * this many units.
	 */
	private static final int MAX_DATA_POINTS = 450;

	ComPortSendReceive comPortSendReceive;
	VBox vboxChart;
	BorderPane borderPane;
	private final Integer STARTTIME = 0;
	/**
	 * Capture length in seconds; the one-second timeline stops capture once timeSeconds reaches
	 * it.
	 */
	private final Integer ENDTTIME = 300;
	AnimationTimer animationTimer;
	private Timeline timeline;
	private Integer timeSeconds = STARTTIME;
	HBox hbox = new HBox(50);
	/**
	 * Bound to lblBatteryValue in start(), so that label changes only through this property.
	 */
	public StringProperty message = new SimpleStringProperty();
	/**
	 * Frame counter that gates the native check; isValidNadi resets it to 0 each time it reaches a
	 * multiple of 4.
	 */
	int waitIndex = 0;
	/**
	 * Write position in the five-slot flag histories below, cycling 0 to 4.
	 */
	int IsIndex = 0;
	/**
	 * Last five check results for one channel, 1 when that channel's flag was set; the three
	 * arrays are summed into VPKIs.
	 */
	int[] VataIs = new int[5];
	int[] PittaIs = new int[5];
	int[] KaphaIs = new int[5];
	int[] VPKIs = new int[3];
	private NadiTabController  nadiTabController;
	Label lblPersntage;
	String checkResult;
	NadiChecker64bit nadichecker64bit;
	/**
	 * Order matters: initComponent creates every widget the later steps use, and setControl places
	 * rightBox into the borderPane created just above. initCharts attaches the series before
	 * startGraph begins feeding them.
	 */
	public BorderPane start() {
		comPortSendReceive = new ComPortSendReceive();
		comPortSendReceive.initUI(this);
		borderPane = new BorderPane();
		initComponent();
		setControl();
		addComponent();
		initCharts();
		actionListner();
		startGraph();
		startTimer();
		// Once bound, lblBatteryValue's text can no longer be set directly; JavaFX rejects setting
		// a bound property.
		lblBatteryValue.textProperty().bind(message);
		borderPane.setMaxWidth(1000);
		borderPane.setMaxHeight(400);
		borderPane.setMinWidth(1000);
		return borderPane;
	}
	
	/**
	 * Relies on init() having supplied the controller.
	 */
	private void updateUi() {
		nadiTabController.updateUi("reTakeNadi");
	}

	private void startTimer() {
		lblTimer.setText(timeSeconds.toString());
		// Stops any earlier timeline so that a restart does not leave two tickers counting.
		if (timeline != null) {
			timeline.stop();
		}
		timeSeconds = STARTTIME;
		lblTimer.setText(timeConversion(timeSeconds));
		timeline = new Timeline();
		timeline.setCycleCount(Timeline.INDEFINITE);
		timeline.getKeyFrames().add(new KeyFrame(Duration.seconds(1), new EventHandler() {
			@Override
			public void handle(Event event) {

				// Each tick counts one second, refreshes the timer label and pushes the battery
				// status into message, which updates the battery label through the binding.
				timeSeconds++;
				// update timerLabel
				lblTimer.setText(timeConversion(timeSeconds));
				message.set(comPortSendReceive.utilContstant.batteryStatus+"");
				// At 300 seconds this runs the same steps as the STOP button: clear the flag, stop
				// this timeline, stop moving queued data.
				if (timeSeconds >= ENDTTIME) {
					isRunningThread = false;
					timeline.stop();
					prepareTimelineStop();
				}
			}

		}));
		timeline.playFromStart();
	}

	/**
	 * For example, 125 seconds gives minutes 2 and seconds 5, each passed through
	 * DateTimeFormatter.pad and joined with a colon. Hours are split off and not shown, which
	 * matters only past 3600 seconds, beyond the 300-second limit.
	 */
	private String timeConversion(int timeSeconds) {
		int time = timeSeconds;
		final int MINUTES_IN_AN_HOUR = 60;
		final int SECONDS_IN_A_MINUTE = 60;
		int minutes = time / SECONDS_IN_A_MINUTE;
		int seconds = time - (minutes * SECONDS_IN_A_MINUTE);
		int hours = minutes / MINUTES_IN_AN_HOUR;
		minutes = minutes - (hours * MINUTES_IN_AN_HOUR);
		String minutesString = DateTimeFormatter.pad(minutes);
		String secondsString = DateTimeFormatter.pad(seconds);
		return minutesString + ":" + secondsString;
	}

	/**
	 * Set true in startGraph before the task handler starts, and set false by STOP, BACK or the
	 * timeout.
	 */
	public boolean isRunningThread;

	/**
	 * The handler receives both the port object and this screen. The frame timer starts right
	 * after execute(), so it polls the queues from the start.
	 */
	private void startGraph() {
		isRunningThread = true;
		ComportTaskHandler taskHandler = new ComportTaskHandler(comPortSendReceive);
		taskHandler.init(this);
		taskHandler.execute();
		// -- Prepare Timeline

		prepareTimeline();
	}

	private void addComponent() {
		Label lblSpacer = new Label();
		lblPressurePreviousVatta.setMinWidth(70);
		lblPressurePreviousPitta.setMinWidth(70);
		lblPressurePreviousKapha.setMinWidth(70);
		lblPressureCurrentVatta.setMinWidth(70);
		lblPressureCurrentPitta.setMinWidth(70);
		lblPressureCurrentKapha.setMinWidth(70);
		lblVatta.setMinWidth(70);
		lblPitta.setMinWidth(70);
		lblKapha.setMinWidth(70);
		lblSpacer.setMinWidth(80);
		// Previous pressures are shown only when the stored previous status is "1"; otherwise each
		// shows "--".
		if(LocalStorage.nadiPrevoius.get("datetime").get("nadi_status").equals("1")) {
			String pressureVatta = LocalStorage.nadiPrevoius.get("Pressure Average").get("output_vatta");
			String pressurePitta = LocalStorage.nadiPrevoius.get("Pressure Average").get("output_pitta");
			String pressureKapha = LocalStorage.nadiPrevoius.get("Pressure Average").get("output_kapha");
			lblPressurePreviousVatta.setText(pressureVatta);
			lblPressurePreviousPitta.setText(pressurePitta);
			lblPressurePreviousKapha.setText(pressureKapha);
		}else {
			lblPressurePreviousVatta.setText("--");
			lblPressurePreviousPitta.setText("--");
			lblPressurePreviousKapha.setText("--");
		}
		hboxNames.getChildren().addAll(lblSpacer, lblVatta, lblPitta, lblKapha);
		hboxPressureCurrent.getChildren().addAll(lblPressureCurrent, lblPressureCurrentVatta, lblPressureCurrentPitta,
				lblPressureCurrentKapha);
		hboxPressurePreivios.getChildren().addAll(lblPressurePrevious, lblPressurePreviousVatta, lblPressurePreviousPitta,
				lblPressurePreviousKapha);

		// hbox holds only STOP during capture; stopAction later replaces it with RE TAKE NADI and
		// BACK.
		hbox.getChildren().clear();
		vboxChart.getChildren().addAll(lineChartVatta, lineChartPitta, lineChartKapha);
		borderPane.setCenter(vboxChart);
		
		hbox.getChildren().add(btnStop);
		borderpaneTimer.setLeft(textFlowTimer);
		borderpaneTimer.setRight(textFlowBattery);
		rightBox.getChildren().add(borderpaneTimer);
		rightBox.getChildren().add(lblPressure);
		rightBox.getChildren().add(hboxNames);
		rightBox.getChildren().add(hboxPressureCurrent);
		rightBox.getChildren().add(hboxPressurePreivios);
		rightBox.getChildren().add(hbox);
	}

	/**
	 * Besides styling, this puts rightBox on the right of borderPane, so borderPane must already
	 * exist.
	 */
	private void setControl() {
		rightBox.setMaxWidth(400);
		rightBox.setMinWidth(400);
		borderpaneTimer.setPrefHeight(30);
		textFlowTimer.setPrefHeight(30);
		textFlowBattery.setPrefHeight(30);
		rightBox.setAlignment(Pos.TOP_LEFT);
		rightBox.setPadding(new Insets(5, 30, 0, 30));
		borderPane.setRight(rightBox);
		hbox.setAlignment(Pos.TOP_LEFT);
		hboxPressureCurrent.setPrefHeight(30);
		hboxPressurePreivios.setPrefHeight(30);
		lblPressure.setStyle("-fx-font-size: 15px;-fx-font-weight: bold;");
		lblPressureCurrent.setStyle("-fx-font-size: 15px;-fx-font-weight: bold;");
		lblPressurePrevious.setStyle("-fx-font-size: 15px;-fx-font-weight: bold;");
		lblBattery.setStyle("-fx-font-size: 16px;-fx-font-weight: bold;");
		lblBatteryValue.setStyle("-fx-font-size: 16px;-fx-font-weight: bold;-fx-text-fill: green");
		lblPersntage.setStyle("-fx-font-size: 16px;-fx-font-weight: bold;-fx-text-fill: green");
		lblTime.setStyle("-fx-font-size: 15px;-fx-font-weight: bold;");
		lblTimer.setStyle("-fx-font-size: 16px;-fx-font-weight: bold;-fx-text-fill: green");
		btnStop.setStyle(
				"-fx-font-size: 16px;-fx-font-weight: bold;-fx-text-fill: white;-fx-background-color:#00B3DC");
		btnClose.setStyle(
				"-fx-font-size: 16px;-fx-font-weight: bold;-fx-text-fill: white;-fx-background-color:#00B3DC");
		btnRetakeNadi.setStyle(
				"-fx-font-size: 16px;-fx-font-weight: bold;-fx-text-fill: white;-fx-background-color:#00B3DC");
		lblPressurePrevious.setMinWidth(80);
		lblPressureCurrent.setMinWidth(80);
		lblBattery.setMinWidth(80);
		lblTime.setMinWidth(80);
		lblVatta.setStyle("-fx-font-size: 15px;-fx-font-weight: bold;-fx-text-fill: #1976D2;");
		lblPitta.setStyle("-fx-font-size: 15px;-fx-font-weight: bold;-fx-text-fill: #f44370;");
		lblKapha.setStyle("-fx-font-size: 15px;-fx-font-weight: bold;-fx-text-fill: #388e3c;");
	}

	/**
	 * These are only the first stylesheets: isValidNadi swaps them per channel. Vatta starts
	 * without horizontal grid lines and the other two start with them, until the first check turns
	 * them off on all three.
	 */
	private void initCharts() {
		yAxisVatta.setLabel("VATTA");
		yAxisPitta.setLabel("PITTA");
		yAxisKapha.setLabel("KAPHA");
		lineChartVatta.setAnimated(false);
		lineChartVatta.setHorizontalGridLinesVisible(false);
		lineChartVatta.getStylesheets().add(getClass().getResource("/css/vatta.css").toExternalForm());
		lineChartPitta.setAnimated(false);
		lineChartPitta.setHorizontalGridLinesVisible(true);
		lineChartPitta.getStylesheets().add(getClass().getResource("/css/pitta.css").toExternalForm());
		lineChartKapha.setAnimated(false);
		lineChartKapha.setHorizontalGridLinesVisible(true);
		lineChartKapha.getStylesheets().add(getClass().getResource("/css/kapha.css").toExternalForm());
		lineChartVatta.getData().addAll(seriesVatta);
		lineChartPitta.getData().addAll(seriesPitta);
		lineChartKapha.getData().addAll(seriesKapha);
	}

	/**
	 * Each handler stops the one-second timeline before handing control to the controller.
	 */
	void actionListner() {
		// stop action
		btnStop.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				isRunningThread=false;
				timeline.stop();
				prepareTimelineStop();
			}
		});
		// Unlike STOP and BACK, this leaves isRunningThread and the frame timer as they are and
		// only asks the controller for "reTakeNadi".
		btnRetakeNadi.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				timeline.stop();
				updateUi();
			}
		});
		btnClose.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				isRunningThread=false;
				timeline.stop();
				nadiTabController.updateUi("reSelectPort");
			}
		});
	}

	/**
	 * Swaps the buttons, then branches on the stored nadi status. Both branches clear the queues
	 * so undrawn samples are discarded. Status 1 asks the controller for the report, passes it the
	 * four file values held in utilContstant, then calls assignObject; any other status shows a
	 * warning instead.
	 */
	public void stopAction() {
		hbox.getChildren().clear();
		hbox.getChildren().addAll(btnRetakeNadi, btnClose);
		if (GetAndSet.getNadiStatus() == 1) {
			dataQVatta.clear();
			dataQPitta.clear();
			dataQKapha.clear();
			nadiTabController.updateUi("showReport");
			nadiTabController.getZipFileData(comPortSendReceive.utilContstant.fileByte, comPortSendReceive.utilContstant.fileBytePositon, comPortSendReceive.utilContstant.fileByteAcc, comPortSendReceive.utilContstant.fileBytePositonAcc);
			nadiTabController.assignObject();
		} else {
			dataQVatta.clear();
			dataQPitta.clear();
			dataQKapha.clear();
			new AlertUtil().warningAlert("Nadi pattern did not get captured correctly. Please take the Nadi again.");
		}
	}

	private void initComponent() {
		nadichecker64bit=new NadiChecker64bit();
		hboxNames = new HBox(20);
		lblVatta = new Label("Vata  ");
		lblPitta = new Label("Pitta ");
		lblKapha = new Label("Kapha ");
		hboxPressureCurrent = new HBox();
		hboxPressurePreivios = new HBox();
		hboxPressureCurrent = new HBox(20);
		hboxPressurePreivios = new HBox(20);
		rightBox = new VBox();
		lblPressure = new Label("Pressure values at individual locations");
		lblPressure.setMinHeight(50);
		lblPressurePrevious = new Label("Previous : ");
		lblPressureCurrent = new Label("Current  : ");
		lblBattery = new Label("Battery  : ");
		lblTime = new Label("Time      : ");
		lblPressurePreviousVatta = new Label("");
		lblPressurePreviousPitta = new Label("");
		lblPressurePreviousKapha = new Label("");
		lblPressureCurrentVatta = new Label("--");
		lblPressureCurrentPitta = new Label("--");
		lblPressureCurrentKapha = new Label("--");
		seriesVatta = new XYChart.Series<>();
		seriesPitta = new XYChart.Series<>();
		seriesKapha = new XYChart.Series<>();
		dataQVatta = new ConcurrentLinkedQueue<>();
		dataQPitta = new ConcurrentLinkedQueue<>();
		dataQKapha = new ConcurrentLinkedQueue<>();
		// X axes start fixed at 0 to 450 with tick 1; isValidNadi moves both bounds as data
		// arrives.
		xAxisVatta = new NumberAxis(0, MAX_DATA_POINTS, 1);
		xAxisPitta = new NumberAxis(0, MAX_DATA_POINTS, 1);
		xAxisKapha = new NumberAxis(0, MAX_DATA_POINTS, 1);
		// Y axes auto-range until isValidNadi fixes their bounds from the data.
		yAxisVatta = new NumberAxis();
		yAxisPitta = new NumberAxis();
		yAxisKapha = new NumberAxis();
		btnStop = new Button("     STOP     ");
		btnRetakeNadi = new Button("RE TAKE NADI");
		btnClose = new Button("BACK");
		vboxChart = new VBox();
		borderpaneTimer = new BorderPane();
		lblPersntage = new Label("%");
		lblBatteryValue = new Label();
		lblTimer = new Label();
		textFlowTimer = new TextFlow(lblTime, lblTimer);
		textFlowBattery = new TextFlow(lblBattery, lblBatteryValue, lblPersntage);
		lineChartVatta = new LineChart<Number, Number>(xAxisVatta, yAxisVatta) {
			// Override to remove symbols on each data point
			@Override
			protected void dataItemAdded(Series<Number, Number> series, int itemIndex, Data<Number, Number> item) {
			}
		};
		lineChartPitta = new LineChart<Number, Number>(xAxisPitta, yAxisPitta) {
			// Override to remove symbols on each data point
			@Override
			protected void dataItemAdded(Series<Number, Number> series, int itemIndex, Data<Number, Number> item) {
			}
		};
		lineChartKapha = new LineChart<Number, Number>(xAxisKapha, yAxisKapha) {
			// Override to remove symbols on each data point
			@Override
			protected void dataItemAdded(Series<Number, Number> series, int itemIndex, Data<Number, Number> item) {
			}
		};
	}

	/**
	 * AnimationTimer.handle runs once per frame on the JavaFX application thread, where chart data
	 * may be changed.
	 */
	public void prepareTimeline() {
		// Every frame to take any data from queue and add to chart
		animationTimer = new AnimationTimer() {
			@Override
			public void handle(long now) {
				addDataToSeries();
			}
		};
		animationTimer.start();
	}

	/**
	 * Only frame callbacks stop; the queues keep anything added afterwards.
	 */
	public void prepareTimelineStop() {
		// Stop moving queued data into the charts
		animationTimer.stop();
	}

	/**
	 * Runs every frame: drain, trim to the window, then rescale and possibly check.
	 */
	private void addDataToSeries() {
		try {
			waitIndex++;
			// Only the Vatta queue is tested, so the loop relies on the three queues being filled
			// in step. If Pitta or Kapha runs short, remove() throws NoSuchElementException and
			// the catch below ends this frame.
			for (int i = 0; i < 20; i++) { // -- add 20 numbers to the plot+
				if (dataQVatta.isEmpty())
					break;
				seriesVatta.getData().add(new XYChart.Data<Number, Number>(xSeriesData, dataQVatta.remove()));
				seriesPitta.getData().add(new XYChart.Data<Number, Number>(xSeriesData, dataQPitta.remove()));
				// The post-increment is on the last of the three adds, so all three points of a
				// sample share one x.
				seriesKapha.getData().add(new XYChart.Data<Number, Number>(xSeriesData++, dataQKapha.remove()));
			}

			// Drops the oldest points: with 465 points, indices 0 to 14 are removed, leaving the
			// newest 450.
			if (seriesVatta.getData().size() > MAX_DATA_POINTS) {
				seriesVatta.getData().remove(0, seriesVatta.getData().size() - MAX_DATA_POINTS);
			}
			if (seriesPitta.getData().size() > MAX_DATA_POINTS) {
				seriesPitta.getData().remove(0, seriesPitta.getData().size() - MAX_DATA_POINTS);
			}
			if (seriesKapha.getData().size() > MAX_DATA_POINTS) {
				seriesKapha.getData().remove(0, seriesKapha.getData().size() - MAX_DATA_POINTS);
			}
			// With fewer than 150 points, isValidNadi asks for a negative index and throws, and
			// the empty catch swallows it. So rescaling and checks start only after 150 samples,
			// and waitIndex keeps growing until then.
			isValidNadi();
		} catch (Exception ex) {
			
		}
	}

	private void isValidNadi() {

		// Low and high both start at the first of the last 150 points; the loop widens them to
		// that slice's minimum and maximum.
		int yAxisVattaLV = seriesVatta.getData().get(seriesVatta.getData().size() - 150).getYValue().intValue();
		int yAxisVattaHV = seriesVatta.getData().get(seriesVatta.getData().size() - 150).getYValue().intValue();

		for (int yAxisLC = seriesVatta.getData().size() - 150; yAxisLC < seriesVatta.getData().size(); yAxisLC++) {
			if (seriesVatta.getData().get(yAxisLC).getYValue().intValue() < yAxisVattaLV) {
				yAxisVattaLV = seriesVatta.getData().get(yAxisLC).getYValue().intValue();
			}
			if (seriesVatta.getData().get(yAxisLC).getYValue().intValue() > yAxisVattaHV) {
				yAxisVattaHV = seriesVatta.getData().get(yAxisLC).getYValue().intValue();
			}
		}
		// Fixing the bounds stops auto-ranging: if the last 150 Vatta values span 480 to 620, the
		// axis shows exactly 480 to 620.
		yAxisVatta.setAutoRanging(false);
		yAxisVatta.setLowerBound(yAxisVattaLV);
		yAxisVatta.setUpperBound(yAxisVattaHV);
		int yAxisPittaLV = seriesPitta.getData().get(seriesPitta.getData().size() - 150).getYValue().intValue();
		int yAxisPittaHV = seriesPitta.getData().get(seriesPitta.getData().size() - 150).getYValue().intValue();

		for (int yAxisLC = seriesPitta.getData().size() - 150; yAxisLC < seriesPitta.getData().size(); yAxisLC++) {
			if (seriesPitta.getData().get(yAxisLC).getYValue().intValue() < yAxisPittaLV) {
				yAxisPittaLV = seriesPitta.getData().get(yAxisLC).getYValue().intValue();
			}
			if (seriesPitta.getData().get(yAxisLC).getYValue().intValue() > yAxisPittaHV) {
				yAxisPittaHV = seriesPitta.getData().get(yAxisLC).getYValue().intValue();
			}
		}
		yAxisPitta.setAutoRanging(false);
		yAxisPitta.setLowerBound(yAxisPittaLV);
		yAxisPitta.setUpperBound(yAxisPittaHV);
		int yAxisKaphaLV = seriesKapha.getData().get(seriesKapha.getData().size() - 150).getYValue().intValue();
		int yAxisKaphaHV = seriesKapha.getData().get(seriesKapha.getData().size() - 150).getYValue().intValue();

		for (int yAxisLC = seriesKapha.getData().size() - 150; yAxisLC < seriesKapha.getData().size(); yAxisLC++) {
			if (seriesKapha.getData().get(yAxisLC).getYValue().intValue() < yAxisKaphaLV) {
				yAxisKaphaLV = seriesKapha.getData().get(yAxisLC).getYValue().intValue();
			}
			if (seriesKapha.getData().get(yAxisLC).getYValue().intValue() > yAxisKaphaHV) {
				yAxisKaphaHV = seriesKapha.getData().get(yAxisLC).getYValue().intValue();
			}
		}
		yAxisKapha.setAutoRanging(false);
		yAxisKapha.setLowerBound(yAxisKaphaLV);
		yAxisKapha.setUpperBound(yAxisKaphaHV);
		// The x axes follow the newest data: with xSeriesData at 1000, each axis spans 550 to 999.
		xAxisVatta.setUpperBound(xSeriesData - 1);
		xAxisPitta.setUpperBound(xSeriesData - 1);
		xAxisKapha.setUpperBound(xSeriesData - 1);
		xAxisVatta.setLowerBound(xSeriesData - MAX_DATA_POINTS);
		xAxisPitta.setLowerBound(xSeriesData - MAX_DATA_POINTS);
		xAxisKapha.setLowerBound(xSeriesData - MAX_DATA_POINTS);
		// run the native check on every fourth frame once the window is full
		if (waitIndex % 4 == 0) {
			if (seriesVatta.getData().size() >= MAX_DATA_POINTS) {
			
				// The checker always gets 250 values per channel, built from the newer part of the
				// 450-point window.
				double[] sensorVata = new double[250];
				double[] sensorPita = new double[250];
				double[] sensorKapha = new double[250];
				for(int indexDataT=0;indexDataT<250;indexDataT++) {
					// The index is 325 + i/2 - 1 with integer division: i = 0 and 1 both read
					// point 324, and i = 249 reads 448. So samples 324 to 448 each appear twice,
					// truncated to int before being stored as double.
					sensorVata[indexDataT]=seriesVatta.getData().get(325+indexDataT/2-1).getYValue().intValue();
					sensorPita[indexDataT]=seriesPitta.getData().get(325+indexDataT/2-1).getYValue().intValue();
					sensorKapha[indexDataT]=seriesKapha.getData().get(325+indexDataT/2-1).getYValue().intValue();		
				}
					
				try {
					// The result is split on ";": part 0 holds one flag character per channel in
					// Vatta, Pitta, Kapha order, and parts 1 to 3 are the three pressures. Reading
					// parts 1 to 3 first means a result with fewer than four parts throws before
					// any history slot is written.
					checkResult = nadichecker64bit.checkNadi(sensorVata, sensorPita, sensorKapha);
					String[] parts = checkResult.split(";");
					String validFlags = parts[0].trim();
					String pressureVatta = parts[1].trim();
					String pressurePitta = parts[2].trim();
					String pressureKapha = parts[3].trim();			
					if (validFlags.substring(0, 1).equals("1")) {
						VataIs[IsIndex] = 1;
					} else {
						VataIs[IsIndex] = 0;
					}
					if (validFlags.substring(1, 2).equals("1")) {
						PittaIs[IsIndex] = 1;
					} else {
						PittaIs[IsIndex] = 0;
					}
					if (validFlags.substring(2, 3).equals("1")) {
						KaphaIs[IsIndex] = 1;
					} else {
						KaphaIs[IsIndex] = 0;
					}
					// Advances the ring, so each new check overwrites the oldest of the five
					// slots.
					IsIndex++;
					if (IsIndex > 4) {
						IsIndex = 0;
					}
					VPKIs[0] = 0;
					VPKIs[1] = 0;
					VPKIs[2] = 0;
					// Sums each channel's last five flags.
					for (int VPKIsIndex = 0; VPKIsIndex < 5; VPKIsIndex++) {
						VPKIs[0] = VPKIs[0] + VataIs[VPKIsIndex];
						VPKIs[1] = VPKIs[1] + PittaIs[VPKIsIndex];
						VPKIs[2] = VPKIs[2] + KaphaIs[VPKIsIndex];
					}
					// A sum above 2 means the flag was set in at least 3 of the last 5 checks; the
					// chart then gets its base stylesheet, otherwise the "1" variant.
					if (VPKIs[0] > 2) {
						lineChartVatta.getStylesheets().clear();
						lineChartVatta.setAnimated(false);
						lineChartVatta.setHorizontalGridLinesVisible(false);
						lineChartVatta.getStylesheets().add(getClass().getResource("/css/vatta.css").toExternalForm());
					} else {
						lineChartVatta.getStylesheets().clear();
						lineChartVatta.setAnimated(false);
						lineChartVatta.setHorizontalGridLinesVisible(false);
						lineChartVatta.getStylesheets().add(getClass().getResource("/css/vatta1.css").toExternalForm());
					}

					if (VPKIs[1] > 2) {
						lineChartPitta.getStylesheets().clear();
						lineChartPitta.setAnimated(false);
						lineChartPitta.setHorizontalGridLinesVisible(false);
						lineChartPitta.getStylesheets().add(getClass().getResource("/css/pitta.css").toExternalForm());
					} else {
						lineChartPitta.getStylesheets().clear();
						lineChartPitta.setAnimated(false);
						lineChartPitta.setHorizontalGridLinesVisible(false);
						lineChartPitta.getStylesheets().add(getClass().getResource("/css/pitta1.css").toExternalForm());
					}

					if (VPKIs[2] > 2) {
						lineChartKapha.getStylesheets().clear();
						lineChartKapha.setAnimated(false);
						lineChartKapha.setHorizontalGridLinesVisible(false);
						lineChartKapha.getStylesheets().add(getClass().getResource("/css/kapha.css").toExternalForm());
					} else {
						lineChartKapha.getStylesheets().clear();
						lineChartKapha.setAnimated(false);
						lineChartKapha.setHorizontalGridLinesVisible(false);
						lineChartKapha.getStylesheets().add(getClass().getResource("/css/kapha1.css").toExternalForm());
					}
					// Current pressures are the trimmed strings from the checker, shown as
					// returned.
					lblPressureCurrentVatta.setText(pressureVatta);
					lblPressureCurrentPitta.setText(pressurePitta);
					lblPressureCurrentKapha.setText(pressureKapha);
				} catch (Exception exc) {

				}
			}

			// Reset inside the every-fourth-frame branch whether or not the window was full, so
			// the count restarts after each multiple of 4.
			waitIndex = 0;
		}

	}

	/**
	 * Must be called before any button handler, updateUi or stopAction runs, since they all use
	 * this controller.
	 */
	public void init(NadiTabController nadiTabController) {
		this.nadiTabController = nadiTabController;
	}
}
