/*
 * Builds a date picker from three combo boxes for day, month and year, laid out in an HBox, and
 * converts between their selections and date strings. getDatePicker must run first, since it fills
 * the boxes and creates hBox. After that, choosing a day moves focus to the month box and opens
 * it, and choosing a month does the same for the year box. isDateValid formats the selection with
 * getdateLocal and parses it strictly, getdate returns the slash form only when that check passes,
 * and setDate loads a slash-separated string back into the boxes.
 */
package util.utility;

import dev.ComboBoxAutoComplete;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.HBox;

public class DatePickerDpdwn {

	/**
	 * Shared first entry of all three lists, so a month's selected index equals its month number.
	 */
	String select = "-Select-";
	String[] dayArray = { select, "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16",
			"17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" };
	String[] monts = { select, "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	ComboBox<String> cmbYear = new ComboBox<>();
	ComboBox<String> cmbDay = new ComboBox<>();
	ComboBox<String> cmbMonth = new ComboBox<>();

	public HBox hBox;

	public boolean isDateValid() {
		try {
			String DATE_FORMAT = "dd-MM-yyyy";
			DateFormat df = new SimpleDateFormat(DATE_FORMAT);
			// Strict parsing rejects impossible dates: day 31 with Feb becomes 31-02 and fails.
			// Any failure returns false, including a day still at -Select-, which Integer.parseInt
			// cannot read.
			df.setLenient(false);
			df.parse(getdateLocal());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@SuppressWarnings("unused")
	public HBox getDatePicker() {
		cmbYear.getItems().addAll(getYear());
		cmbYear.setPromptText("Year");

		cmbDay.getItems().addAll(dayArray);
		cmbDay.setPromptText("Day");
		cmbDay.setMaxWidth(100);
		cmbMonth.getItems().addAll(monts);
		cmbMonth.setPromptText("Month");

		ComboBoxAutoComplete<String> autoCompletMonth = new ComboBoxAutoComplete<String>(cmbMonth);
		ComboBoxAutoComplete<String> autoCompletEDate = new ComboBoxAutoComplete<String>(cmbDay);
		ComboBoxAutoComplete<String> autoCompletYear = new ComboBoxAutoComplete<String>(cmbYear);

		hBox = new HBox(15);
		hBox.getChildren().add(cmbDay);
		hBox.getChildren().add(cmbMonth);
		hBox.getChildren().add(cmbYear);

		try {
			cmbMonth.valueProperty().addListener(new ChangeListener<String>() {
				@Override
				public void changed(ObservableValue observable, String oldValue, String newValue) {
					cmbYear.requestFocus();
					cmbYear.show();

				}
			});

			cmbDay.valueProperty().addListener(new ChangeListener<String>() {
				@Override
				public void changed(ObservableValue observable, String oldValue, String newValue) {
					cmbMonth.requestFocus();
					cmbMonth.show();
				}
			});
		} catch (Exception e) {
		}

		return hBox;
	}

	/**
	 * Zero-pads to two digits: 7 gives 07 and 12 stays 12. An index of -1 from an empty month
	 * selection gives 0-1, which then fails to parse.
	 */
	public static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	public String getdate() {
		String separater = "/";
		String date = "";
		if (isDateValid()) {
			try {
				date = pad(Integer.parseInt(cmbDay.getValue())) + separater
						+ pad(cmbMonth.getSelectionModel().getSelectedIndex()) + separater + cmbYear.getValue();

			} catch (Exception e) {
			}
		} else {
			date = "";
		}

		return date;
	}

	// The month's selected index is its number, since index 0 holds the "-Select-" entry
	String getdateLocal() {
		String separater = "-";
		String date = pad(Integer.parseInt(cmbDay.getValue())) + separater
				+ pad(cmbMonth.getSelectionModel().getSelectedIndex()) + separater + cmbYear.getValue();

		return date;
	}

	public void setDate(String date) {
		String[] dateArry = date.split("/");
		if (dateArry.length > 2) {
			cmbDay.setValue(dateArry[0]);
			// The middle part is read as a month number and mapped back to its name, so 03 selects
			// Mar. A non-numeric part or one above 12 throws.
			cmbMonth.setValue(monts[Integer.parseInt(dateArry[1])]);
			cmbYear.setValue(dateArry[2]);
		}
	}

	private String[] getYear() {
		String[] array = new String[102];
		final int year = Calendar.getInstance().get(Calendar.YEAR);
		int j = 1;
		array[0] = select;
		// Lists next year first, then each year back to 99 years before the current one, so 101
		// years plus -Select- fill the 102 slots.
		for (int i = year + 1; i > (year - 100); i--) {
			array[j] = String.valueOf(i);
			j++;
		}
		return array;
	}

}
