/*
 * Shows the current and previous pulse rate in two labels from PulseRate.fxml, reading
 * LocalStorage during construction, so nadiCurrent and nadiPrevoius must already hold their "Rate"
 * and "datetime" entries.
 */
package ui.report.old;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;

import util.collection.LocalStorage;
import util.utility1.FileUtil;

@SuppressWarnings("rawtypes")
public class PulseRate<FXMLController> extends BorderPane {

	@FXML
	private Label lblCurrentPusleRate;
	@FXML
	private Label lblPreviousPusleRate;

	String pulseRateCurrent, pulseRatePrevios;

	@SuppressWarnings("unchecked")
	public PulseRate() {

		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("PulseRate.fxml"));

		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			FileUtil.printErrorLog(exception); 
		}

		addcomponent();
		setControl();
		setValues();
	}

	/**
	 * The previous value is shown only when the previous record's datetime nadi_status is "1";
	 * otherwise the label shows "--". Any missing map entry throws here.
	 */
	private void setValues() {
		pulseRateCurrent = LocalStorage.nadiCurrent.get("Rate").get("output_overall");
		if (LocalStorage.nadiPrevoius.get("datetime").get("nadi_status").equals("1")) {
			pulseRatePrevios = LocalStorage.nadiPrevoius.get("Rate").get("output_overall");
		} else {
			pulseRatePrevios = "--";
		}
		lblCurrentPusleRate.setText(pulseRateCurrent);
		lblPreviousPusleRate.setText(pulseRatePrevios);
	}

	@SuppressWarnings("unchecked")
	private void setControl() {
	}

	private void addcomponent() {
	}
}
