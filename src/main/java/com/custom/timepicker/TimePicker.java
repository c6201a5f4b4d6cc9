/*
 * Lays out hour and minute boxes, a colon label and an AM/PM box in one row, and joins their
 * values into one string. The item lists and the setter both go through pad, so a value such as
 * "7" matches the listed "07".
 */
package com.custom.timepicker;

import javafx.geometry.Pos;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

/*
 * 12 hour time picker: hour, minute and AM/PM; getTimeValue gives "hh:mm AM"
 */
public class TimePicker extends HBox {

	private final ComboBox<String> cmbxHour = new ComboBox<>();
	private final ComboBox<String> cmbxMinute = new ComboBox<>();
	private final ComboBox<String> cmbxAmPm = new ComboBox<>();

	public TimePicker() {
		super(5);
		// Hours run 01 to 12 and minutes 00 to 59, each two digits.
		for (int i = 1; i <= 12; i++) {
			cmbxHour.getItems().add(pad(String.valueOf(i)));
		}
		for (int i = 0; i < 60; i++) {
			cmbxMinute.getItems().add(pad(String.valueOf(i)));
		}
		cmbxAmPm.getItems().addAll("AM", "PM");
		getStyleClass().add("time-picker");
		setAlignment(Pos.CENTER_LEFT);
		getChildren().addAll(cmbxHour, new Label(":"), cmbxMinute, cmbxAmPm);
		// Sets a value before any caller does, so getTimeValue returns "12:00 AM" right after
		// construction.
		setTimeValue("12", "00", "AM");
	}

	public void setTimeValue(String hour, String minute, String amPm) {
		cmbxHour.setValue(pad(hour));
		cmbxMinute.setValue(pad(minute));
		// AM/PM is trimmed and upper-cased, so " pm" becomes "PM".
		cmbxAmPm.setValue(amPm.trim().toUpperCase());
	}

	public String getTimeValue() {
		return cmbxHour.getValue() + ":" + cmbxMinute.getValue() + " " + cmbxAmPm.getValue();
	}

	private static String pad(String value) {
		value = value.trim();
		// Only one-character values get a leading zero: " 5 " trims to "5" and becomes "05", while
		// "123" is left unchanged.
		return value.length() == 1 ? "0" + value : value;
	}
}
