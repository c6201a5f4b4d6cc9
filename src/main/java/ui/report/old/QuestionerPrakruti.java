/*
 * Shows the questionnaire result from nadiCurrent's "Questionaire Prakruti" entry as three images
 * and one overall text label. The values are read during construction, so the entry must exist
 * before the report builds its sections.
 */
package ui.report.old;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;

import util.collection.LocalStorage;
import util.utility1.FileUtil;

public class QuestionerPrakruti<FXMLController> extends BorderPane {

	@FXML
	private Label lblVata;
	@FXML
	private Label lblPita;
	@FXML
	private Label lblKapha;

	@FXML
	private Label lblPrakruti;

	@SuppressWarnings("unchecked")
	public QuestionerPrakruti() {

		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("QuestionerPrakruti.fxml"));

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
	 * Each trimmed value names a PNG under /NADI_TARANGINI_REPORT/; for example, "2" loads
	 * /NADI_TARANGINI_REPORT/2.png. The image is scaled to fit 250 by 35 with its ratio kept and
	 * smooth filtering. A value with no matching resource gives a null stream, and the Image
	 * constructor throws.
	 */
	private void setValues() {
		String prakruti = LocalStorage.nadiCurrent.get("Questionaire Prakruti").get("output_overall").trim();
		String prakrutiVata = LocalStorage.nadiCurrent.get("Questionaire Prakruti").get("output_vatta").trim();
		String prakrutiPita = LocalStorage.nadiCurrent.get("Questionaire Prakruti").get("output_pitta").trim();
		String prakrutiKapha = LocalStorage.nadiCurrent.get("Questionaire Prakruti").get("output_kapha").trim();
		Image image = new Image(getClass().getResourceAsStream("/NADI_TARANGINI_REPORT/" + prakrutiVata + ".png"), 250.0, 35.0, true, true);
		lblVata.setGraphic(new ImageView(image));
		image = new Image(getClass().getResourceAsStream("/NADI_TARANGINI_REPORT/" + prakrutiPita + ".png"), 250.0, 35.0, true, true);
		lblPita.setGraphic(new ImageView(image));
		image = new Image(getClass().getResourceAsStream("/NADI_TARANGINI_REPORT/" + prakrutiKapha + ".png"), 250.0, 35.0, true, true);
		lblKapha.setGraphic(new ImageView(image));
		lblPrakruti.setText(prakruti);
	}

	@SuppressWarnings("unchecked")
	private void setControl() {
	}

	private void addcomponent() {
	}
}
