/*
 * Standalone JavaFX launcher that shows a TimePicker preset to 10:15 AM on a 450 by 250 scene.
 * Effect.css has no scheme, so JavaFX resolves it against the classpath root.
 */
package com.custom.timepicker;

import javafx.application.Application;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class Main extends Application {
	public static void main(String[] args) {
		launch(args);
	}

	@Override
	public void start(Stage primaryStage) {
		Scene scene = new Scene(new Group(), 450, 250);

		TimePicker timePicker =  new TimePicker();
		timePicker.setTimeValue("10","15", "AM");
		
		Group root = (Group) scene.getRoot();
		scene.getStylesheets().add("Effect.css");
		
		root.getChildren().add(timePicker);

		primaryStage.setScene(scene);
		primaryStage.show();
	}

}
