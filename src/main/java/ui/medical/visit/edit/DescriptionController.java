/*
 * Edits a visit's free-text description and its image markings. The constructor loads the FXML and
 * creates one quick-insert button per stored option. It then fills the text area from the stored
 * value and builds a right-hand panel holding a MarkOnImageUi and a footer. Option buttons append
 * their caption to the text, and getUiData returns the text under the field_id_1 key. Markers live
 * first in the MarkOnImageUi's tempMarker lists and are copied into LocalStorage.alistMarkOnImage
 * by the save action.
 */
package ui.medical.visit.edit;

import java.io.IOException;
import java.util.LinkedHashMap;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import util.collection.LocalStorage;
import util.utility1.StringUtil;

public class DescriptionController<FXMLController> extends BorderPane {

	@FXML
	private BorderPane borderPaneDescription;

	@FXML
	private Label lblDescription;

	@FXML
	private TextArea txtAreaDescription;

	@FXML
	private FlowPane flowPaneDescription;

	@FXML
	private VBox hboxMarkOnImage;

	@FXML
	private ImageView imageViewMarkOnImage;

	@FXML
	private BorderPane footerPaneDescription;

	@FXML
	private Button btnPrevious;

	@FXML
	private Button btnNext;

	Object objectArray;

	@FXML
	GridPane mainGridpane;

	MarkOnImageUi markOnImageUi;

	Button[] btn;

	public Button btnSave;
	public Button btnReset;

	HBox hboxFooter;
	VBox vBoxMain;

	Label lblMarkOnImage;

	public DescriptionController() {

		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("Description.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);

		try {
			fxmlLoader.load();

		} catch (IOException exception) {
			throw new RuntimeException(exception);
		}

		addcomponent();
		setImageIcon();
		setUiData();
		updateData();

	}

	private void updateData() {

		markOnImageUi = new MarkOnImageUi();

		btnSave = new Button("   SAVE   ");
		btnReset = new Button("   RESET   ");
		hboxFooter = new HBox(50);
		hboxFooter.getChildren().addAll(btnReset);
		lblMarkOnImage = new Label("MARK ON IMAGE :");
		vBoxMain = new VBox(5);
		vBoxMain.getChildren().addAll(lblMarkOnImage, markOnImageUi.start("add"), hboxFooter);
		borderPaneDescription.setRight(vBoxMain);

		// Reset empties both the stored and the temporary marker lists, then swaps in a fresh
		// MarkOnImageUi. It rebuilds the panel's children so the label, the new image view and the
		// footer keep their order, and sets the static MarkOnImageUi.index back to 0.
		btnReset.setOnAction(e -> {
			LocalStorage.alistMarkOnImage.get(0).get("x_values").clear();
			LocalStorage.alistMarkOnImage.get(0).get("y_values").clear();
			markOnImageUi.tempMarker.get("x_values").clear();
			markOnImageUi.tempMarker.get("y_values").clear();
			vBoxMain.getChildren().clear();
			markOnImageUi = new MarkOnImageUi();
			vBoxMain.getChildren().addAll(lblMarkOnImage, markOnImageUi.start("add"), hboxFooter);
			MarkOnImageUi.index = 0;
		});

		btnSave.setOnAction(e -> {

			// Each temporary x value is paired with the y value at the same index, both stored as
			// strings, so the two lists are expected to be the same length; stored values are
			// appended, not replaced.
			for (int i = 0; i < markOnImageUi.tempMarker.get("x_values").size(); i++) {

				LocalStorage.alistMarkOnImage.get(0).get("x_values")
						.add("" + markOnImageUi.tempMarker.get("x_values").get(i));
				LocalStorage.alistMarkOnImage.get(0).get("y_values")
						.add("" + markOnImageUi.tempMarker.get("y_values").get(i));

			}

		});

		btnReset.setStyle("-fx-text-fill: white;-fx-font-weight: bold;-fx-background-color:#E75656;");

		btnSave.setStyle("-fx-text-fill: white;-fx-font-weight: bold;-fx-background-color:#5BC6D0");

	}

	private void setImageIcon() {

	}

	private void addcomponent() {

		String key = "field_id_1";

		// The last two entries of the option list are not turned into buttons, and the final one
		// carries the saved description text read by setUiData; for example, five entries give
		// three buttons.
		btn = new Button[LocalStorage.alistDescription.get(key).size() - 2];
		for (int i = 0; i < btn.length; i++) {
			btn[i] = new Button(LocalStorage.alistDescription.get(key).get(i).get("option_name"));
			btn[i].setOnAction(new NumberButtonHandler());
			flowPaneDescription.getChildren().add(btn[i]);
		}

	}

	@FXML
	public void markOnImage() {

	}

	public LinkedHashMap<String, String> getUiData() {
		LinkedHashMap<String, String> uidataMap = new LinkedHashMap<>();
		uidataMap.put("field_id_1", txtAreaDescription.getText());
		return uidataMap;
	}

	public void setUiData() {
		String description = LocalStorage.alistDescription.get("field_id_1")
				.get(LocalStorage.alistDescription.get("field_id_1").size() - 1).get("check");
		// The stored text is passed through htmlEntityParcer before it is trimmed and shown.
		description = StringUtil.htmlEntityParcer(description);
		if (description != null && !description.equals(null)) {
			txtAreaDescription.setText(description.trim());

		}
	}

	public void intTab(TabpaneVisitController<FXMLController> tabpaneVisitController) {

	}

	/**
	 * Hides one part of the view: "markonImage" hides the marker panel and "manualNadi" hides the
	 * main grid; any other value changes nothing.
	 */
	public void tabOptional(String type) {

		switch (type) {
		case "markonImage":
			vBoxMain.setVisible(false);
			break;
		case "manualNadi":
			mainGridpane.setVisible(false);
			break;
		}
	}

	class NumberButtonHandler implements EventHandler<ActionEvent> {
		// implement an EventHandler
		@Override
		public void handle(final ActionEvent event) {
			Button src = (Button) event.getSource();
			for (int i = 0; i < btn.length; i++) {
				if (src == btn[i]) {
					// Appends the caption after one space, so text "fever" and button "cough" give
					// "fever cough".
					txtAreaDescription.setText(txtAreaDescription.getText().trim() + " " + btn[i].getText().trim());
				}
			}
		}
	}

}
