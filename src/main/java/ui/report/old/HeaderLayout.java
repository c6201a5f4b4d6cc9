/*
 * Header bar that loads ReportHeader.fxml with itself as root and controller, then shows the two
 * given strings in its left and right labels with 5 px padding on every side.
 */
package ui.report.old;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;

import util.utility1.FileUtil;

public class HeaderLayout extends BorderPane {

	@FXML
	private Label lblLeft;
	@FXML
	private Label lblRight;

	String leftLable;
	String rightLable;

	public HeaderLayout(String leftLable, String rightLable) {
		this.leftLable = leftLable;
		this.rightLable = rightLable;
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("ReportHeader.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);

		try {
			fxmlLoader.load();
		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		addcomponent();
		// Runs after load because the labels are injected only by a successful FXML load.
		setValues();
	}

	private void addcomponent() {
	}

	private void setValues() {

		lblLeft.setText(leftLable);
		lblRight.setText(rightLable);
		setPadding(new Insets(5, 5, 5, 5));
	}

}
