/*
 * Builds a report panel that loads its layout from an FXML file, with itself as both root and
 * controller, and then fills it from shared static data. The constructor fixes the order of the
 * steps. The FXML load injects the @FXML fields. ws() then reads the current and previous nadi
 * results from LocalStorage. setValues() turns those results into label images, looks up the
 * stress text in the BaseLineModel map for the WebView, and hides the thought and stress rows by
 * checking StoreListUtil.customize_tabAlist.
 */
package ui.report.old;

import java.io.IOException;
import java.util.LinkedHashMap;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.web.WebView;

import util.collection.LocalStorage;
import util.constants.StoreListUtil;
import util.utility.BaseLineModel;
import util.utility1.FileUtil;

public class WilnessParameter extends BorderPane {

	@FXML
	private WebView webview;
	
	@FXML
	private Label lblThoughtCurrent;

	@FXML
	private Label lblStressCurrent;

	@FXML
	private Label lblThoughtPrevious;

	@FXML
	private Label lblStressPrevious;

	 
	/**
	 * Assignment copies the reference, so this field and BaseLineModel.BaseLineDataList point to
	 * one map; setValues reads whatever that map holds at that moment.
	 */
	LinkedHashMap<String, String> BaseLineDataList = BaseLineModel.BaseLineDataList;
	String willnessText;
	
	String thoughtPrevios, thoughtCurrent;
	String stressPrevios, stressCurrent;	
	/**
	 * Prefixed to previous results so they resolve to different image files than current ones,
	 * e.g. a previous Stress output of "3" becomes "l3" and loads l3.png.
	 */
	String concatPrevios = "l";// 'l' prefix added to the previous image names
	@FXML Label lblDelete;
	public WilnessParameter() {
		// The resource path is relative to this class's package, so the FXML file must sit beside
		// the class.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("WilnessParameter.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		// On an IOException the error is printed and logged, but construction goes on with the
		// remaining steps.
		try {
			fxmlLoader.load();
		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		// ws() must run before setValues(), because it fills the name and text strings that
		// setValues reads.
		ws();
		addcomponent();
		setControl();
		setValues();
	}

	@FXML HBox hboxStress, hboxStressC, hboxStressP, hboxThought, hboxThoughtC, hboxThoughtP;
	
	private void ws() {
		String dummyImage = "pbl";
		// nadiCurrent must hold "Thoughts", "Stress" and "Stress Text", each with an
		// "output_overall" entry; a missing outer key makes get return null and the chained call
		// throws.
		thoughtCurrent = LocalStorage.nadiCurrent.get("Thoughts").get("output_overall");
		stressCurrent  = LocalStorage.nadiCurrent.get("Stress").get("output_overall");
		// The trimmed text is later used as a key into BaseLineDataList, not shown directly.
		willnessText = LocalStorage.nadiCurrent.get("Stress Text").get("output_overall").trim();
		
//		Previous nadi data
		
		if(LocalStorage.nadiPrevoius.get("datetime").get("nadi_status").equals("1"))
		{
			// The previous results are used only when the "datetime" entry's "nadi_status" equals
			// "1"; any other value falls to the placeholder branch.
			stressPrevios = concatPrevios+LocalStorage.nadiPrevoius.get("Stress").get("output_overall");
			thoughtPrevios = concatPrevios+LocalStorage.nadiPrevoius.get("Thoughts").get("output_overall");
		}
		else
		{//Update these images to default
			// Both previous labels then show the same placeholder image, pbl.png.
			stressPrevios = dummyImage;
			thoughtPrevios = dummyImage;
						
		}
		
	}

	private void addcomponent() {

	}

	private void setValues() {
		String htmlHead = "<!DOCTYPE html><html> <body font-family: \"Helvetica Neue\", "
				+ "Helvetica, Arial, sans-serif; font-size: 12px !important; style=background-color:#CCCCCC>";
		String htmlTail = "</body></html>";
			// Each value names a PNG resource, so the label shows a picture, not text.
			setImageOnLabel(lblThoughtCurrent,thoughtCurrent);
			setImageOnLabel(lblThoughtPrevious,thoughtPrevios);
			setImageOnLabel(lblStressCurrent,stressCurrent);
			setImageOnLabel( lblStressPrevious,stressPrevios);
		
//		Willness param value
			
			willnessText= BaseLineDataList.get(willnessText.trim());
			// If the key is absent, get returns null and concatenation inserts the word "null"
			// into the HTML body.
			willnessText=htmlHead+willnessText+htmlTail;
			webview.getEngine().loadContent(willnessText, "text/html");
			lblDelete.setText(willnessText);
			lblDelete.setVisible(false);
			lblDelete.setText("");
			
			// hide thought / stress sections when their tabs are not customized in
			if(!StoreListUtil.customize_tabAlist.contains("17"))
			{	
				// Tab id "17" gates the thought section; without it the labels and the three
				// thought boxes are hidden.
				lblThoughtCurrent.setVisible(false);
				lblThoughtPrevious.setVisible(false);
				
				hboxThought.setVisible(false);
				hboxThoughtC.setVisible(false);
				hboxThoughtP.setVisible(false);
				
			}
			if(!StoreListUtil.customize_tabAlist.contains("18"))
			{	
				// Tab id "18" gates the stress section in the same way.
				lblStressCurrent.setVisible(false);
				lblStressPrevious.setVisible(false);
				
				hboxStress.setVisible(false);
				hboxStressC.setVisible(false);
				hboxStressP.setVisible(false);
			}

	}

	private void setControl() {
		
	}
	
	void setImageOnLabel(Label lbl, String imageName)
	{
		// Loads the image from the classpath folder, scaled to fit within 200x30 with the aspect
		// ratio kept and smooth filtering on.
		Image image = new Image(getClass().getResourceAsStream("/NADI_TARANGINI_REPORT/"+imageName+".png"), 200,30, true, true);
		lbl.setGraphic(new ImageView(image));
	}

}
