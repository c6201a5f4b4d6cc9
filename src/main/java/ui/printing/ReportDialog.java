/*
 * Opens an application-modal window over the given owner, with its content chosen by tag.
 * "Prescription" shows a PrescriptionReportView with a minimum width of 800. "Nadi" shows a
 * maximized, non-resizable window with no scene. Any other tag leaves the window unshown.
 */
package ui.printing;

import javafx.scene.Scene;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import ui.main.MainUtil;

import util.utility1.ApplicationDesgin;

public class ReportDialog extends Stage {

	MainUtil mainUtil;

	public ReportDialog(Stage owner, String tag, final MainUtil mainUtil) {
		this.mainUtil = mainUtil;

		initOwner(owner);
		initModality(Modality.APPLICATION_MODAL);
		new ApplicationDesgin().setAppIcon(this);

		if (tag.equals("Prescription")) {
			setMinWidth(800);
			PrescriptionReportView root = new PrescriptionReportView(mainUtil);
			setTitle("Prescription Report");
			initStyle(StageStyle.UNIFIED);
			Scene scene = new Scene(root);
			setScene(scene);
			show();
		}

		if (tag.equals("Nadi")) {
			setMaximized(true);
			setResizable(false);
			setTitle("Nadi Report");
			show();
		}
	}
}
