package util.utility1;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.LabelBuilder;
import javafx.scene.control.Tab;
import javafx.scene.layout.HBox;
import javafx.scene.layout.HBoxBuilder;
import javafx.scene.paint.Color;

public class JavafxControls {

	
	public String isSelected(CheckBox checkBox, String input,String input1) {
		if (checkBox.isSelected()) {
			input += input1+",";
			return input;
		}
		return input;

	}
	
	public void setColorTextOnLabel(Label label, String name) {
		HBox coloredTextBox = null;
		coloredTextBox = HBoxBuilder.create().spacing(2).children(LabelBuilder.create().text(name).textFill(Color.BLACK).build(), LabelBuilder.create().text("*").textFill(Color.RED).build(),LabelBuilder.create().text(":").textFill(Color.BLACK).build()).build();
		label.setText("");
		label.setGraphic(coloredTextBox);
		label.setWrapText(true);

	}
	public void setColorTextOnTab(Tab tab, String name) {
		HBox coloredTextBox = null;
		coloredTextBox = HBoxBuilder.create().spacing(2).children(LabelBuilder.create().text(name).textFill(Color.BLACK).build(), LabelBuilder.create().text("*").textFill(Color.RED).build(),LabelBuilder.create().text(":").textFill(Color.BLACK).build()).build();
		tab.setText("");
		tab.setGraphic(coloredTextBox);

	}

}
