/*
 * Holds one previously uploaded file row as JavaFX properties: number, file name, description and
 * whether the file is included in the report (edited through a CheckBoxTableCell).
 */
package util.utility;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class PreviousFileUtil {
	private final StringProperty no;
	private final StringProperty name;
	private final StringProperty description;
	private final BooleanProperty includeIntisReport;

	public PreviousFileUtil(String no, String name, String description, Boolean includeIntisReport) {
		this.no = new SimpleStringProperty(no);
		this.name = new SimpleStringProperty(name);
		this.description = new SimpleStringProperty(description);
		this.includeIntisReport = new SimpleBooleanProperty(includeIntisReport);
	}

	public final java.lang.String getNo() {
		return this.no.get();
	}

	public final java.lang.String getName() {
		return this.name.get();
	}

	public final java.lang.String getDescription() {
		return this.description.get();
	}

	public final BooleanProperty includeIntisReportProperty() {
		return this.includeIntisReport;
	}

	public final boolean isIncludeIntisReport() {
		return this.includeIntisReportProperty().get();
	}

}
