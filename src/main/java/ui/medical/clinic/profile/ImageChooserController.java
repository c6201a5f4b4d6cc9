/*
 * Provides a grid pane that loads its layout from ImageChooser.fxml and lets the user pick an
 * image file. The chosen file is kept in imageFile, and its name and a thumbnail are shown.
 * setImage shows an image from a URL string without touching imageFile.
 */
package ui.medical.clinic.profile;

import java.io.File;
import java.io.IOException;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;

import util.utility1.FileChooserUtil;
import util.utility1.FileUtil;

public class ImageChooserController extends GridPane{

	/*********************************<<< LABELS >>>*****************************************/

	@FXML private Label lblImageview,lblImageHint,lblFileChoosen;
	
	/*********************************<<< BUTTONS >>>*****************************************/
	
	@FXML private Button btnSelectImage;
	
	/********************************<<< OBJECTS >>>*****************************************/
	
	File imageFile = new File("");
	
	/********************************<<< METHODS >>>*****************************************/	
	
	public ImageChooserController() {
		// Root and controller are both this instance, so the fxml's fields and handler bind here;
		// if load fails the error is only logged and the injected labels stay null.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("ImageChooser.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        try {
        	fxmlLoader.load();
        } catch (IOException e) {
        	FileUtil.printErrorLog(e);
        	
        }
	}
	
	@FXML public void selectProfilePicture(ActionEvent event){
		Button src = (Button)event.getSource();
		
		if(btnSelectImage == src){
			File file = new FileChooserUtil().imageChooser("image");
			
			// A null result leaves the previous file, name and thumbnail in place.
			if(file != null){
			
			this.imageFile = file;
			lblFileChoosen.setText(file.getName());
			
			// To display image on ui
			
			Image image = new Image(file.toURI().toString(), 100,100,true,true);
			// The thumbnail fits within 100 by 100 with its ratio kept, so a 400 by 200 picture
			// shows as 100 by 50.
			ImageView imageView = new ImageView(image);
			lblImageview.setGraphic(imageView);
				
			}
		}	
	}
	
	// To display image on ui
	
	public void setImage(String imagename){
		Image image = new Image(imagename, 100,100,true,true);
		ImageView imageView = new ImageView(image);
		lblImageview.setGraphic(imageView);
	}
	
}
