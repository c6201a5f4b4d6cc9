/*
 * Builds a fixed 337 by 337 marking area: a canvas over a stretched background image inside a
 * bordered pane, with an empty footer row below it. Marks live in
 * LocalStorage.alistMarkOnImage.get(0) as parallel string lists of x and y pixel positions. Each
 * build redraws the stored marks, and each single click draws a red dot and appends its position.
 * The static index counts marks across all instances and caps new marks at nine.
 */
package ui.medical.visit.add;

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

public class MarkOnImageUi{

	Canvas canvas ;
	GraphicsContext gc ;
	VBox vBoxMain;
	BorderPane borderpane;
	HBox hboxFooter;
	/**
	 * Shared by every instance; drawShapes resets it to the stored mark count, and every single
	 * click raises it, whether the click is accepted or refused.
	 */
	public static int index=0;
	public HashMap<String ,ArrayList<String>> tempMarker;
	
	/**
	 * intComponent must run first, because setControl, addComponent and the listener all use the
	 * canvas, pane and gc it creates. start returns the pane, while refreshPage returns the outer
	 * VBox that holds the pane and the footer.
	 */
	public BorderPane start(String type) {
		tempMarker = new HashMap<String, ArrayList<String>>();
		tempMarker.put("x_values", new ArrayList<String>() );
		tempMarker.put("y_values", new ArrayList<String>() );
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
		default:	break;
		}
		return borderpane;
	}

	
	public VBox refreshPage(String type) {
		tempMarker = new HashMap<String, ArrayList<String>>();
		tempMarker.put("x_values", new ArrayList<String>() );
		tempMarker.put("y_values", new ArrayList<String>() );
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
		default:	break;
		}
		return vBoxMain;
	}
	
	private void addComponent() {
		borderpane.setCenter(canvas);
		drawShapes(gc);
		vBoxMain.getChildren().addAll(borderpane,hboxFooter);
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
		canvas = new Canvas(337,337);
		gc = canvas.getGraphicsContext2D();
	    borderpane = new BorderPane();
		hboxFooter = new HBox();
	}
	private void addCssTag() {
		String imageName = MarkOnImageUi.class.getResource("/IconImage/markerImage.png").toExternalForm();
		borderpane.setStyle("-fx-background-image: url('" + imageName + "'); "
		 	     + "-fx-background-position: center center; "
		 	     + "-fx-background-repeat: stretch;"
                 + "-fx-border-color: black;"
                 + "-fx-border-width: 1; ");
	}
	private void actionListner() {
		canvas.addEventHandler(MouseEvent.MOUSE_CLICKED, new  EventHandler<MouseEvent>(){
            @Override
            public void handle(final MouseEvent event) {
            	if(event.getClickCount()==1) {
            		// Clicks are accepted while index is 0 to 8, so at most nine marks are kept.
            		// With nine marks stored, a click shows a warning and index becomes 10.
            		if(index < 9) {
            			// The dot's top-left corner sits at the click point. The fractional
            			// coordinates are truncated before they are stored, so 40.7 becomes 40.
            			gc. fillOval(event.getX(), event.getY(), 7, 7);
                    	int x=(int)event.getX();
                    	int y=(int)event.getY();
                    	LocalStorage.alistMarkOnImage.get(0).get("x_values").add(x+"");
                    	LocalStorage.alistMarkOnImage.get(0).get("y_values").add(y+"");
            		}else {
            			new AlertUtil(null).warningAlert("You have exceeded the limit.");
            		}
                	index++;
            	}
            }
		} );
	}

	public void drawShapes(GraphicsContext gc) {
        // Requires y_values to hold at least as many entries as x_values, and each entry must be a
        // whole-number string.
        index = LocalStorage.alistMarkOnImage.get(0).get("x_values").size();
        for (int i = 0; i < index; i++) {
        		int x=Integer.parseInt(LocalStorage.alistMarkOnImage.get(0).get("x_values").get(i));
                int y=Integer.parseInt(LocalStorage.alistMarkOnImage.get(0).get("y_values").get(i));
                gc.fillOval(x, y, 7, 7);
        }
    }
}
