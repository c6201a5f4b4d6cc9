/*
 * A separate JavaFX application whose start shows an empty 300 by 250 window and whose openFile
 * hands a string to the platform host services to open.
 */
package ui.main;

import javafx.application.Application;
import javafx.application.HostServices;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

public class OpenDefaultBrowser extends Application
{
	@Override
	public void start(Stage primaryStage)
	{
		Scene scene = new Scene(new StackPane(), 300, 250);
		primaryStage.setTitle("Hello World!");
		primaryStage.setScene(scene);
		primaryStage.show();
	}
	public  void openFile(String input) 
	{
		HostServices hostServices = getHostServices();
		hostServices.showDocument(input);
	}	
}
