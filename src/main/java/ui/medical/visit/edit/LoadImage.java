/*
 * Opens a new window showing an image loaded from the server file path, inside a scroll pane so
 * large images can be scrolled.
 */
package ui.medical.visit.edit;

import javafx.scene.Scene;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

import util.constants.URLConstants;

public class LoadImage {
	/**
	 * Static, so start reads whatever path was last set by any instance.
	 */
	static String fileName;

	public void loadImage(String imageLink, String locationType) {
		// Only "Report" builds the path and opens the window; any other value does nothing.
		switch (locationType) {
		case "Report":
			fileName = URLConstants.URL_FILE_PATH + imageLink;
			start();
			break;
		}
	}

	public void start() {

		Stage primaryStage = new Stage();
		primaryStage.setTitle("Load Image from server");
		StackPane sp = new StackPane();
		Image img = new Image(fileName);
		ImageView imgView = new ImageView(img);
		ScrollPane scrollPane = new ScrollPane();
		scrollPane.setContent(imgView);
		sp.getChildren().add(scrollPane);

		Scene scene = new Scene(sp);
		primaryStage.setScene(scene);
		primaryStage.show();

	}

}
