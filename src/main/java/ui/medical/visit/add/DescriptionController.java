/*
 * Shows a free-text description, a row of quick-option buttons that append their labels to that
 * text, and a mark-on-image panel on the right with a reset action. The constructor runs in a
 * fixed order: it loads the FXML, addcomponent builds the option buttons from the "field_id_1"
 * list in LocalStorage.alistDescription, setUiData pre-fills the text from that list's last entry,
 * and updateData builds the marker panel. Markers are kept as string lists under "x_values" and
 * "y_values" in the first map of LocalStorage.alistMarkOnImage, and getUiData hands back the typed
 * text.
 */
package ui.medical.visit.add;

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

public class DescriptionController<FXMLController> extends BorderPane{

	@FXML private BorderPane borderPaneDescription;
	@FXML private Label lblDescription;
	@FXML private TextArea txtAreaDescription;
	@FXML private FlowPane flowPaneDescription;
	@FXML private ImageView imageViewMarkOnImage;
	@FXML private BorderPane footerPaneDescription;
	@FXML private Button btnPrevious;
	@FXML private Button btnNext;
	
	Object objectArray;	

	@FXML GridPane mainGridpane;
	
	/**
	 * Replaced with a fresh instance each time reset is pressed.
	 */
	MarkOnImageUi markOnImageUi;
	Button[] btn;
	/**
	 * Created in updateData with a save handler, but only btnReset is placed in hboxFooter here.
	 */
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
			// A load failure is rethrown unchecked, so the object is never built.
			throw new RuntimeException(exception);
		}
		
		// Add Components
		addcomponent();
		
		// Set Icons
		setImageIcon();
		
		// Set Value
		setUiData();
		
		// Runs after the FXML load because it sets the right side of borderPaneDescription.
		updateData();
		
	}
	private void updateData() {
		
		markOnImageUi = new MarkOnImageUi();
		btnSave=new Button("   SAVE   ");
		btnReset=new Button("   RESET   ");
		hboxFooter=new HBox(50);
		hboxFooter.getChildren().addAll(btnReset);
		
		lblMarkOnImage = new Label("MARK ON IMAGE :");
		
		vBoxMain = new VBox(5);
		vBoxMain.getChildren().addAll(lblMarkOnImage,markOnImageUi.start("add"),hboxFooter);
		
		borderPaneDescription.setRight(vBoxMain);
		
		// Reset clears both the stored and the temporary marker lists, rebuilds the panel around a
		// new MarkOnImageUi, and puts the static MarkOnImageUi.index back to 0.
		btnReset.setOnAction(event->{
			LocalStorage.alistMarkOnImage.get(0).get("x_values").clear();
			LocalStorage.alistMarkOnImage.get(0).get("y_values").clear();
			markOnImageUi.tempMarker.get("x_values").clear();
			markOnImageUi.tempMarker.get("y_values").clear();
			vBoxMain.getChildren().clear();
			markOnImageUi = new MarkOnImageUi();
			vBoxMain.getChildren().addAll(lblMarkOnImage,markOnImageUi.start("add"),hboxFooter);
			MarkOnImageUi.index = 0;
		});
		
		btnSave.setOnAction(event->{
			// Copies each temporary x/y pair, as strings, onto the end of the stored lists; both
			// lists are read at the same i, and nothing is cleared first, so saving twice stores
			// the pairs twice.
			for(int i = 0; i< markOnImageUi.tempMarker.get("x_values").size(); i++) {
				LocalStorage.alistMarkOnImage.get(0).get("x_values").add(markOnImageUi.tempMarker.get("x_values").get(i)+"");
				LocalStorage.alistMarkOnImage.get(0).get("y_values").add(markOnImageUi.tempMarker.get("y_values").get(i)+"");
			}
		});
		btnReset.setStyle("-fx-text-fill: white;-fx-font-weight: bold;-fx-background-color:#E75656;");
		btnSave.setStyle("-fx-text-fill: white;-fx-font-weight: bold;-fx-background-color:#5BC6D0");
		
	}
	private void setImageIcon() {
		
	}
	
	private void addcomponent() {
		
		// the last two entries of the description list are not option buttons
		String key = "field_id_1";
		// The last two entries are left out, so a list of 7 entries gives 5 buttons; fewer than
		// two entries makes the size negative and the array creation throws.
		btn = new Button[LocalStorage.alistDescription.get(key).size()-2];
		for(int i=0; i<btn.length;i++) {
			btn[i] = new Button(LocalStorage.alistDescription.get(key).get(i).get("option_name"));
			btn[i].setOnAction(new NumberButtonHandler());
			flowPaneDescription.getChildren().add(btn[i]);
		}
		
	}

	@FXML public void markOnImage() {
		
	}
	
	class NumberButtonHandler implements EventHandler<ActionEvent> {
		
		@Override
		public void handle(ActionEvent event) {
			// The clicked button is found by reference, and its trimmed label is added after a
			// space to the trimmed text, so "fever" plus "Cough" gives "fever Cough" and empty
			// text gives " Cough".
			Button src = (Button)event.getSource();
			for(int i=0; i<btn.length;i++) {
				if(src == btn[i]) {
					txtAreaDescription.setText(txtAreaDescription.getText().trim()+" "+ btn[i].getText().trim());
				}
			}
		}
	}
	/**
	 * Returns the text exactly as typed, under the single key "field_id_1".
	 */
	public LinkedHashMap<String, String> getUiData() {
		LinkedHashMap<String, String> map=new LinkedHashMap<>();
		
			map.put("field_id_1", txtAreaDescription.getText());
		
		return map;
		
	}
	
	public void setUiData() {
		// Pre-fills from the "check" value of the list's last entry, decoded by
		// StringUtil.htmlEntityParcer and then trimmed; a null result leaves the text area
		// unchanged.
		String txtName = LocalStorage.alistDescription.get("field_id_1").get(LocalStorage.alistDescription.get("field_id_1").size()-1).get("check");
		txtName = StringUtil.htmlEntityParcer(txtName);
		if((txtName == null) || txtName.equals(null)) {
		}
		else {
			txtAreaDescription.setText(txtName.trim());
		}
		
	}

	public void intTab(TabpaneVisitController<FXMLController> tabpaneVisitController) {
		
	}

	/**
	 * "markonImage" hides the marker panel and "manualNadi" hides the main grid; any other value
	 * changes nothing, and the hidden nodes still keep their layout space.
	 */
	public void tabOptional(String val) {
		switch(val) {
		case "markonImage":
			vBoxMain.setVisible(false);
			break;
		case "manualNadi":
			mainGridpane.setVisible(false);
			break;
		}
		
	}
	
}
