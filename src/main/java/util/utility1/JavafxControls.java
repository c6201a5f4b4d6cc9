package util.utility1;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;

/**
 * Helpers for JavaFX controls: collecting checked checkbox values into one string and marking a
 * label or tab as required with a red asterisk.
 */
public class JavafxControls {

	
	public String isSelected(CheckBox checkBox, String input,String value) {
		if (checkBox.isSelected()) {
			// Each checked box adds its value plus a comma, e.g. "" then "A" then "B" gives
			// "A,B,"; the trailing comma stays.
			input += value+",";
			return input;
		}
		return input;

	}
	
	public void setColorTextOnLabel(Label label, String name) {
		HBox coloredTextBox = new HBox(2, label(name, Color.BLACK), label("*", Color.RED), label(":", Color.BLACK));
		// Text is cleared so only the graphic, the name then a red asterisk then a colon spaced
		// two pixels apart, is shown.
		label.setText("");
		label.setGraphic(coloredTextBox);
		label.setWrapText(true);

	}
	public void setColorTextOnTab(Tab tab, String name) {
		HBox coloredTextBox = new HBox(2, label(name, Color.BLACK), label("*", Color.RED), label(":", Color.BLACK));
		tab.setText("");
		tab.setGraphic(coloredTextBox);

	}
	private Label label(String text, Color color) {
		Label label = new Label(text);
		label.setTextFill(color);
		return label;
	}

}
