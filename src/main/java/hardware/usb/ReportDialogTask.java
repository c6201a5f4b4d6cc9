/*
 * Shows a modal 150x150 "Please Wait.." window with a spinning progress indicator. Users cannot
 * close it from the window frame. A one-second timeline counts ticks and closes the window after
 * 90 of them. Any exception during setup has its message written to a file.
 */
package hardware.usb;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import javafx.animation.Animation;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;
import javafx.util.Duration;

import util.utility1.ApplicationDesgin;

public class ReportDialogTask extends Stage 
{
	
	/**
	 * The tick counter starts here and is compared against ENDTTIME.
	 */
	private static final Integer STARTTIME = 0;
	private static final Integer ENDTTIME = 90;
	public Timeline timeline;
	private Integer timeSeconds = STARTTIME;
	/**
	 * Static, so every dialog shares one field, and each new dialog replaces the indicator the
	 * last one created.
	 */
	public static ProgressIndicator indicator;
	Label lblMsg; 
	VBox vbox; 
	HBox  hbox;
	
	public ReportDialogTask(final Stage owner) 
	{
		try
		{
			System.setProperty("glass.accessible.force", "false");
		    initOwner(owner);
		    initModality(Modality.APPLICATION_MODAL);
		    
		    
		    indicator = new ProgressIndicator();
			// A negative progress value makes the indicator spin with no percentage.
			indicator.setProgress(-1.0f);
		    // Keeps the JavaFX runtime alive even when this dialog is the last window to close.
		    Platform.setImplicitExit(false);
		    initStyle(StageStyle.UNIFIED);
		    vbox = new VBox(15);
		    vbox.setPadding(new Insets(10, 0, 0, 0));

		    lblMsg = new Label("Please Wait..");
		    lblMsg.setStyle("-fx-font-size: 10.0pt;" +
		    		"-fx-padding: 5.0,5.0,5.0,5.0;" +
		    		" -fx-opacity: 1.0;" +
		    		" -fx-text-fill: #535353;" +
		    		"-fx-font-weight: bold;");
			hbox = new HBox(lblMsg);
			hbox.setMaxHeight(20.0);
			lblMsg.setMaxHeight(18.0);
			hbox.setAlignment(Pos.CENTER); 
		 
		   
		   
		    vbox.getChildren().addAll(indicator,  hbox);
			
		    Scene scene = new Scene(vbox);
			// The minimum and maximum sizes are equal, so the window is fixed at 150 by 150.
			setMinHeight(150.0);
			setMinWidth(150.0);
			setMaxHeight(150.0);
			setMaxWidth(150.0);
	
		    
		    setScene(scene);
		    // show() does not block, so the constructor returns while the dialog stays open.
		    show();
		    setResizable(false);
			
			new ApplicationDesgin().setAppIcon(this);
			
			setOnCloseRequest(new EventHandler<WindowEvent>() {
				@Override
				public void handle(WindowEvent event) {
					// Consuming the close request blocks the window-frame close, so the window
					// closes only through close(), as the timer does.
					event.consume();
				}
			});
			
			// Closes the dialog automatically once ENDTTIME seconds have passed
			timeline = new Timeline();
			timeline.setCycleCount(Animation.INDEFINITE);
			timeline.getKeyFrames().add(new KeyFrame(Duration.seconds(1), new EventHandler() {
				@Override
				public void handle(Event event) {
					// The counter goes 1, 2, … 90. On the tick where it reaches 90, the timer
					// stops and the window closes, about 90 seconds after playFromStart.
					timeSeconds++;
					if (timeSeconds >= ENDTTIME) 
					{
						// Switches the indicator from spinning to a fixed value just before the
						// window closes.
						indicator.setProgress(100.0);
						timeline.stop();
						close();
					}
				}
			}));
			
			timeline.playFromStart();
		}
		catch(Exception ex)
		{
			// Writes the exception message to a file before printing the stack trace.
			writeToFile(ex);
			ex.printStackTrace();
		}
	}
	
	
	void writeToFile(Exception exception) 
	{
		BufferedWriter bw = null;
		FileWriter fw = null;

		try 
		{
	 		fw = new FileWriter("E://Test.txt");
	 		bw = new BufferedWriter(fw);

			// String.valueOf turns a null message into the text "null" instead of failing.
			// FileWriter without an append flag replaces the file's earlier contents.
			bw.write(String.valueOf(exception.getMessage()));

		} catch (IOException e) 
		{

			e.printStackTrace();

		} finally 
		{
			try 
			{
				// Closing the buffered writer first flushes its text, and only then is the
				// underlying FileWriter closed.
				if (bw != null)
					bw.close();

				if (fw != null)
					fw.close();

			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}
}
