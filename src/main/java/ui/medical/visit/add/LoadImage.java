/*
 * Opens a new window showing an image addressed under URLConstants.URL_FILE_PATH, scrollable
 * inside a pane capped at 800 by 800.
 */
package ui.medical.visit.add;

import javafx.scene.Scene;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

import util.constants.URLConstants;

public class LoadImage {
	static String fileName;
	public void loadImage(String fileName,String locationType ) {
		// Only the "Report" location type opens a window; any other value does nothing.
		switch (locationType) {
		case "Report":
			// Stored in the static field because start() reads it from there.
			LoadImage.fileName=URLConstants.URL_FILE_PATH+fileName;
			start();
			break;

		}
	}
	
	public void start() {
		Stage primaryStage=new Stage();
		primaryStage.setTitle("Load Image from server");
		StackPane sp=new StackPane();
		Image img=new Image(fileName);
		ImageView imgView=new ImageView(img);
		ScrollPane scrollPane = new ScrollPane();
        scrollPane.setContent(imgView);
		sp.getChildren().add(scrollPane);
		sp.setMaxHeight(800);
		sp.setMaxWidth(800);
		Scene scene=new Scene(sp);
		primaryStage.setScene(scene);
		primaryStage.show();
	}
	
}
