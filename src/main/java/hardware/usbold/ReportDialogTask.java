/*
 * Shows a fixed 150x150 application-modal wait dialog with a spinner and a "Please Wait.." label
 * over the given owner. Close requests from the window are consumed, and a one-second Timeline
 * closes the dialog itself after 90 ticks. The spinner sits in a static field, and construction
 * errors go to writeToFile.
 */
package hardware.usbold;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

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

public class ReportDialogTask extends Stage {

	private static final Integer STARTTIME = 0;
	private static final Integer ENDTTIME = 90;
	public Timeline timeline;
	/**
	 * Ticks counted since the dialog opened; compared with ENDTTIME on each tick.
	 */
	private Integer timeSeconds = STARTTIME;//display time
	/**
	 * Static, so each new dialog replaces the reference held by earlier ones.
	 */
	public static ProgressIndicator indicator;
	Label lblMsg;
	VBox vbox;
	HBox hbox;

	public ReportDialogTask(Stage owner) {
		try
		{
			System.setProperty("glass.accessible.force", "false");
			initOwner(owner);
			initModality(Modality.APPLICATION_MODAL);
			indicator = new ProgressIndicator();
			// A negative value makes the indicator indeterminate.
			indicator.setProgress(-1);
			// Keeps the JavaFX runtime alive after this dialog, possibly the last window, closes.
			Platform.setImplicitExit(false);
			initStyle(StageStyle.UNIFIED);

			vbox = new VBox(15);
			vbox.setPadding(new Insets(10, 0, 0, 0));
			lblMsg = new Label("Please Wait..");

			lblMsg.setStyle("-fx-font-size: 10.0pt;" + "-fx-padding: 5.0,5.0,5.0,5.0; "
				+ "-fx-opacity: 1.0; " + "-fx-text-fill: #535353;" + "-fx-font-weight: bold;");
			hbox = new HBox(new Node[]{lblMsg});
			hbox.setMaxHeight(20);
			lblMsg.setMaxHeight(18);
			hbox.setAlignment(Pos.CENTER);

			vbox.getChildren().addAll(new Node[]{indicator, hbox});
			Scene scene = new Scene(vbox);
			this.setMinHeight(150);
			this.setMinWidth(150);
			this.setMaxHeight(150);
			this.setMaxWidth(150);
			this.setScene(scene);
			this.show();
			this.setResizable(false);
			new ApplicationDesgin().setAppIcon(this);
			this.setOnCloseRequest(new EventHandler<WindowEvent>() {
				@Override
				public void handle(WindowEvent event) {
					// Consuming the event blocks closing from the window frame; only the timeline
					// or a direct close() dismisses the dialog.
					event.consume();
				}
			});
			timeline = new Timeline();
			timeline.setCycleCount(Timeline.INDEFINITE);
			timeline.getKeyFrames().add(new KeyFrame(Duration.seconds(1), new EventHandler() {
				@Override
				public void handle(Event event) {
					timeSeconds++;

					// Reached after 90 one-second ticks, about 90 s; any progress of 1 or more
					// shows as complete.
					if (timeSeconds >= ENDTTIME)
					{
						indicator.setProgress(100);
						timeline.stop();
						close();
					}
				}
			}, new KeyValue[0]));
			timeline.playFromStart();
		} catch (Exception e) {
			writeToFile(e);
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites the file on each call with only the message text; a null message is written as
	 * "null".
	 */
	void writeToFile(Exception error) {
		BufferedWriter bw = null;
		FileWriter fw = null;
		try {
			fw = new FileWriter("E://Test.txt");
			bw = new BufferedWriter(fw);
			bw.write(String.valueOf(error.getMessage()));

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The closes run in finally even when the write fails.
			try {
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
