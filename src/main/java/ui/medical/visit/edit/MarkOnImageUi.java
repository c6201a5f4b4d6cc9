/*
 * Lets the user mark up to nine points on a fixed background image and records each click in
 * shared storage. start and refreshPage both rebuild every node, redraw the markers already
 * stored, and wire the click handler. start returns the bordered canvas alone, while refreshPage
 * returns it inside a VBox with a footer. Coordinates live only as parallel string lists under
 * "x_values" and "y_values" of the first map in LocalStorage.alistMarkOnImage, so that map must
 * hold both keys before either method runs.
 */
package ui.medical.visit.edit;

import java.util.ArrayList;
import java.util.HashMap;

import javafx.event.EventHandler;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

import util.collection.LocalStorage;

import validation.AlertUtil;

public class MarkOnImageUi {
	Canvas canvas;
	GraphicsContext gc;
	VBox vBoxMain;
   BorderPane borderpane;
	HBox hboxFooter;
	/**
	 * Static, so one count is shared by every instance; drawShapes resets it to the number of
	 * stored markers, and each single click adds one.
	 */
	static int index=0; 
	
	public HashMap<String, ArrayList<String>> tempMarker;
	
	public BorderPane start(String type){
		tempMarker=new HashMap<String, ArrayList<String>>(); 
		tempMarker.put("x_values", new ArrayList<String>());
		tempMarker.put("y_values",new ArrayList<String>());
		// Order matters: nodes are created first, gc gets its colours next, and only then are
		// stored markers drawn, so they appear red.
		intComponent();
		setControl();
		addComponent();
		actionListner();
		addCssTag();

		switch (type) {
		case "add":
			break;
		case "view":
			break;
		}
		return borderpane;
	}
	
	public VBox refreshPage(String type){
		tempMarker=new HashMap<String, ArrayList<String>>(); 
		tempMarker.put("x_values", new ArrayList<String>());
		tempMarker.put("y_values",new ArrayList<String>());
		intComponent();
		setControl();
		addComponent();
		actionListner();
		addCssTag();

		switch (type) {
		case "add":
			break;
		case "view":
			break;
		}
		
		return vBoxMain;
	}
	
	private void addComponent() { 
		borderpane.setCenter(canvas);
		drawShapes(gc);
		vBoxMain.getChildren().addAll(borderpane, hboxFooter);
	}

	private void setControl() {
		borderpane.setPrefSize(337, 337);
		borderpane.setMaxSize(337, 337);
		vBoxMain.setSpacing(15);
		hboxFooter.setSpacing(15); 
		borderpane.setId("root");
		gc.setFill(Color.RED);
		gc.setStroke(Color.BLUE); 
	}
  
	private void intComponent() {
		vBoxMain = new VBox();
		canvas = new Canvas(337, 337);
		gc = canvas.getGraphicsContext2D();
		borderpane = new BorderPane();
		hboxFooter = new HBox();
	}
	

	private void addCssTag() {
		String imageName = MarkOnImageUi.class.getResource("/IconImage/markerImage.png").toExternalForm();
        

        // The image is stretched as the pane's background behind the canvas, so dots painted on
        // the canvas sit over it; both are 337 by 337.
        borderpane.setStyle(new StringBuilder()
                .append("-fx-background-image: url('").append(imageName).append("'); ")
                .append("-fx-background-position: center center; ")
                .append("-fx-background-repeat: stretch;")
                .append("-fx-border-color: black;")
                .append("-fx-border-width: 1; ")
                .toString());
	}
   
	private void actionListner() {
		canvas.addEventHandler(MouseEvent.MOUSE_CLICKED, new EventHandler<MouseEvent>() {

		 
			@Override
			public void handle(MouseEvent event) {
				if (event.getClickCount() == 1) {
					// at most 9 markers can be placed on the image
					if (index < 9) {
						// The dot's top-left corner is at the click point, so it lands just right
						// of and below the click; coordinates are truncated before saving, e.g.
						// 120.8 is stored as "120".
						gc.fillOval(event.getX(), event.getY(), 7, 7);
						int x = (int) event.getX();
						int y = (int) event.getY();
						LocalStorage.alistMarkOnImage.get(0).get("x_values").add(x + "");
						LocalStorage.alistMarkOnImage.get(0).get("y_values").add(y + "");
					} else {
						new AlertUtil(null).warningAlert("You have exceeded the limit.");
					}
					index++;
				}

			}
		});
	}
	

	public void drawShapes(GraphicsContext gc) {
		int x,y;
		// Starting the counter at the stored count makes earlier markers count toward the
		// nine-marker limit.
		index = LocalStorage.alistMarkOnImage.get(0).get("x_values").size();
		for(int i=0;i<index;i++) {
			x=Integer.parseInt(LocalStorage.alistMarkOnImage.get(0).get("x_values").get(i));
			y=Integer.parseInt(LocalStorage.alistMarkOnImage.get(0).get("y_values").get(i));
			gc.fillOval(x, y, 7, 7);

		}
    }
}
