/*
 * Opens a fixed-size, application-modal window owned by the given stage, with a
 * SelectHandController as the whole scene; that controller receives this stage through init before
 * the scene is built, and show() returns without waiting.
 */
package ui.medical.visit.add;

import javafx.scene.Scene;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import util.utility1.ApplicationDesgin;

public class DialogSelectHand extends Stage {

	public DialogSelectHand(Stage parent) {
		initOwner(parent);
		initModality(Modality.APPLICATION_MODAL);
		SelectHandController selectHandController = new SelectHandController();
		selectHandController.init(this);
		new ApplicationDesgin().setAppIcon(this);
		setResizable(false);
		initStyle(StageStyle.UNIFIED);
		Scene scene = new Scene(selectHandController);
		setScene(scene);
		show();
	}
	
}
