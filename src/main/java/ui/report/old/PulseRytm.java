/*
 * Shows current and previous values, both overall and per location, in two modes chosen by the
 * constructor string. "Nadi_Text" reads the "Nadi" entries and renders the baseline text for "Nadi
 * Text" as HTML in the WebView. Any other mode reads the "Rhythm" entries and places an empty HBox
 * at the bottom. In both modes every value is read from LocalStorage during construction.
 */
package ui.report.old;

import java.io.IOException;
import java.util.LinkedHashMap;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.web.WebView;

import util.collection.LocalStorage;
import util.utility.BaseLineModel;
import util.utility1.FileUtil;

public class PulseRytm extends BorderPane {

	@FXML
	private Label lblCurrentPusleRate, lblPreviousPusleRate, cVata, cPita, lblDelete, cKapha, pVata, pPita, pKapha;

	@FXML
	Label lblLocation;

	String rytmVataCurrent, rytmPitaCurrent, rytmKaphaCurrent, rytmVataPrevious, rytmPitaPrevious, rytmKaphaPrevious, rytmCurrent, rytmPrevious, nadiText;

	@FXML
	WebView webview;
	/**
	 * Holds the same map object as BaseLineModel.BaseLineDataList and is used to turn the trimmed
	 * "Nadi Text" output into display text.
	 */
	LinkedHashMap<String, String> BaseLineDataList;
	private String mode;

	public PulseRytm(String mode) {
		this.mode = mode;
		BaseLineDataList = BaseLineModel.BaseLineDataList;
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("PulseRytm.fxml"));

		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			FileUtil.printErrorLog(exception); 
		}
		setValues();
	}

	private void setValues() {
		if (mode.equals("Nadi_Text")) {
			// Previous values appear only when the previous record's nadi_status is "1"; otherwise
			// all four show "--".
			if (LocalStorage.nadiPrevoius.get("datetime").get("nadi_status").equals("1")) {
				rytmPrevious = LocalStorage.nadiPrevoius.get("Nadi").get("output_overall");
				rytmVataPrevious = LocalStorage.nadiPrevoius.get("Nadi").get("output_vatta");
				rytmPitaPrevious = LocalStorage.nadiPrevoius.get("Nadi").get("output_pitta");
				rytmKaphaPrevious = LocalStorage.nadiPrevoius.get("Nadi").get("output_kapha");

			} else {
				rytmPrevious = "--";
				rytmVataPrevious = "--";
				rytmPitaPrevious = "--";
				rytmKaphaPrevious = "--";
			}
			rytmCurrent = LocalStorage.nadiCurrent.get("Nadi").get("output_overall");
			rytmVataCurrent = LocalStorage.nadiCurrent.get("Nadi").get("output_vatta");
			rytmPitaCurrent = LocalStorage.nadiCurrent.get("Nadi").get("output_pitta");
			rytmKaphaCurrent = LocalStorage.nadiCurrent.get("Nadi").get("output_kapha");
			nadiText = LocalStorage.nadiCurrent.get("Nadi Text").get("output_overall").trim();
			// A code missing from BaseLineDataList gives null, which the concatenation in
			// setControl writes as the text null.
			nadiText = BaseLineDataList.get(nadiText);

			setControl();
			lblLocation.setText("Nadi Properties at individual locations");
		} else {
			if (LocalStorage.nadiPrevoius.get("datetime").get("nadi_status").equals("1")) {
				rytmPrevious = LocalStorage.nadiPrevoius.get("Rhythm").get("output_overall");
				rytmVataPrevious = LocalStorage.nadiPrevoius.get("Rhythm").get("output_vatta");
				rytmPitaPrevious = LocalStorage.nadiPrevoius.get("Rhythm").get("output_pitta");
				rytmKaphaPrevious = LocalStorage.nadiPrevoius.get("Rhythm").get("output_kapha");
			} else {
				rytmPrevious = "--";
				rytmVataPrevious = "--";
				rytmPitaPrevious = "--";
				rytmKaphaPrevious = "--";
			}
			rytmCurrent = LocalStorage.nadiCurrent.get("Rhythm").get("output_overall");
			rytmVataCurrent = LocalStorage.nadiCurrent.get("Rhythm").get("output_vatta");
			rytmPitaCurrent = LocalStorage.nadiCurrent.get("Rhythm").get("output_pitta");
			rytmKaphaCurrent = LocalStorage.nadiCurrent.get("Rhythm").get("output_kapha");
			nadiText = LocalStorage.nadiCurrent.get("Nadi Text").get("output_overall").trim();
			nadiText = BaseLineDataList.get(nadiText);
			addcomponent();
		}
		cVata.setText(rytmVataCurrent);
		cPita.setText(rytmPitaCurrent);
		cKapha.setText(rytmKaphaCurrent);

		pVata.setText(rytmVataPrevious);
		pPita.setText(rytmPitaPrevious);
		pKapha.setText(rytmKaphaPrevious);

		lblCurrentPusleRate.setText(rytmCurrent);
		lblPreviousPusleRate.setText(rytmPrevious);
	}

	/**
	 * Wraps the text in a minimal HTML page and loads it into the WebView. The view is disabled so
	 * it takes no input, and its minimum height of 420 keeps the text visible inside the report's
	 * VBox.
	 */
	private void setControl() {
		String htmlHead = "<!DOCTYPE html>" + "<html> <body "
				+ "font-family: \"Helvetica Neue\", Helvetica, Arial, sans-serif;"
				+ " font-size: 12px !important; style=background-color:#CCCCCC>";
		String htmlTail = "</body></html>";
		nadiText = htmlHead + nadiText + htmlTail;
		webview.getEngine().loadContent(nadiText, "text/html");
		lblDelete.setText(nadiText);
		lblDelete.setVisible(false);
		lblDelete.setText("");
		webview.setMinHeight(420);
		webview.setDisable(true);
	}

	/**
	 * setBottom replaces any bottom node set by the FXML with this empty HBox.
	 */
	private void addcomponent() {
		HBox box = new HBox();

		setBottom(box);
	}
}
