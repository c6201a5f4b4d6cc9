// Stand-in for the third-party calendar control (not available from any registry): only the members the project calls.
package main.java.eu.schudt.javafx.controls.calendar;

import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;

public class DatePicker extends HBox {

	private final TextField textBoxDatePicker = new TextField();

	public DatePicker() {
		textBoxDatePicker.setPromptText("dd/MM/yyyy");
		getChildren().add(textBoxDatePicker);
	}

	// the date as "dd/MM/yyyy", "" when none is entered
	public String getDate() {
		return textBoxDatePicker.getText().trim();
	}

	public TextField getTextBoxDatePicker() {
		return textBoxDatePicker;
	}
}
