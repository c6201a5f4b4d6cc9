/*
 * Opens a file dialog whose filters depend on the type, and refuses files over the size limit.
 */
package util.utility1;

import java.io.File;

import javafx.stage.FileChooser;
import util.constants.AlertConstants;
import validation.AlertUtil;

public class FileChooserUtil {

	/**
	 * 1 MiB, that is 1,048,576 bytes; a file of exactly this size is still accepted because the
	 * check is strictly greater.
	 */
	private static final long MAX_FILE_SIZE = 1024 * 1024;

	// "image": profile picture / logo, "file": report file of a visit; null when cancelled
	public File imageChooser(String type) {
		FileChooser fileChooser = new FileChooser();
		fileChooser.setTitle("Select File");
		// Any type other than "image" gets the mixed list, with the combined filter first.
		if (type.equals("image")) {
			fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("Image (*.jpg, *.png, *.jpeg)", "*.jpg", "*.png", "*.jpeg"));
		} else {
			fileChooser.getExtensionFilters().addAll(
					new FileChooser.ExtensionFilter("Images/Text/PDF", "*.jpg", "*.png", "*.jpeg", "*.txt", "*.pdf"),
					new FileChooser.ExtensionFilter("Image", "*.jpg", "*.png", "*.jpeg"),
					new FileChooser.ExtensionFilter("Text", "*.txt"),
					new FileChooser.ExtensionFilter("PDF", "*.pdf"));
		}
		// No owner window is given; a cancel returns null and skips the size check.
		File file = fileChooser.showOpenDialog(null);
		if (file != null && file.length() > MAX_FILE_SIZE) {
			new AlertUtil().warningAlert(AlertConstants.FILE_SIZE_ALERT);
			return null;
		}
		return file;
	}
}
