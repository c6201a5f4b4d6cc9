/*
 * Builds a patient summary panel from ReportInfo.fxml, with this class acting as both the FXML
 * root and its controller. The constructor loads the layout and then fills nine labels with visit
 * and patient details from GetAndSet and LocalStorage. An FXML-bound handler opens a web page.
 */
package ui.report.old;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;

import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.utility.EncodeUrlUtil;
import util.utility1.DateTimeFormatter;
import util.utility1.FileUtil;

public class ReportBasicInfo<FXMLController> extends BorderPane {

	@FXML
	private Label lblDate, lblTime, lblPreDate, lblPatientName, lblPatientCode, lblHeight, lblAge, lblGender, lblWeight;
	String date, time, preDate, patientName, patientCode, age, gender, weight, height;

	public ReportBasicInfo() {
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("ReportInfo.fxml"));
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

	private void setValues() {
		date = GetAndSet.getPreviousVisitDate();
		time = GetAndSet.getPreviousVisitTime();
		patientName = GetAndSet.getPatientFullNmWithOutCode();
		patientCode = GetAndSet.getPatientCode();
		age = GetAndSet.getPatientAge();
		gender = GetAndSet.getPatientGender();

		// Any exception while reading the current weight or height, such as a missing datetime
		// entry, shows both as "--".
		try {
			weight = LocalStorage.nadiCurrent.get("datetime").get("weight");
			height = LocalStorage.nadiCurrent.get("datetime").get("height");
		} catch (Exception e) {
			weight = "--";
			height = "--";
		}

		// A previous date appears only when the previous record's nadi_status is "1". In that case
		// create_date is reformatted and its first two parts are joined with a space.
		if (LocalStorage.nadiPrevoius.get("datetime").get("nadi_status").equals("1")) {
			String dateTime[] = DateTimeFormatter.getDATETIME(LocalStorage.nadiPrevoius.get("datetime").get("create_date"));
			preDate = dateTime[0] + " " + dateTime[1];
		} else {
			preDate = "--";
		}

		lblDate.setText(date);
		lblTime.setText(time);
		lblPreDate.setText(preDate);
		lblPatientName.setText(patientName);
		lblPatientCode.setText(patientCode);
		lblAge.setText(age);
		lblGender.setText(gender);
		lblWeight.setText(weight);
		lblHeight.setText(height);
	}

	private void setControl() {
	}

	private void addcomponent() {
	}

	/**
	 * Called from the FXML layout, this opens the system browser on the URL built by EncodeUrlUtil
	 * and logs any failure.
	 */
	@FXML
	private void setListner() {
		try {
			Desktop.getDesktop().browse(new URI(EncodeUrlUtil.encodeUrl()));
		} catch (Exception e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
	}
}
