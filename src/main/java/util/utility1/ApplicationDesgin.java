/*
 * Adds one image, loaded from the classpath path shown, to the stage's window icons.
 */
package util.utility1;

import javafx.scene.image.Image;
import javafx.stage.Stage;

public class ApplicationDesgin {
public	void setAppIcon(Stage primaryStage){
		
		primaryStage.getIcons().add(new Image("/IconImage/AppIcon.png"));

	}
}
