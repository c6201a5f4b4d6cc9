/*
 * Holds one patient visit row, with its ID, form ID and text columns, as JavaFX properties read
 * and changed only through plain getters and setters. Each setter updates its existing property,
 * so the row object keeps its identity while its values change.
 */
package util.utility;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class PatientVisit {

	private final SimpleIntegerProperty id;
	private final SimpleStringProperty no;
	private final SimpleStringProperty date;
	private final SimpleStringProperty time;
	private final SimpleStringProperty medicines;
	private final SimpleStringProperty medReport;
	/**
	 * Unlike the other fields this one is not final, though nothing here reassigns it after
	 * construction.
	 */
	private SimpleStringProperty ntReport;
	private final SimpleIntegerProperty formId;
	private final SimpleStringProperty delete;

	/**
	 * The nine arguments are wrapped in order. The two ints become integer properties, and every
	 * string, null included, is stored as given.
	 */
	public PatientVisit(int id, String no, String date, String time, String medicines, String medReport,
			String ntReport, int formId, String delete) {
		this.id = new SimpleIntegerProperty(id);
		this.no = new SimpleStringProperty(no);
		this.date = new SimpleStringProperty(date);
		this.time = new SimpleStringProperty(time);
		this.medicines = new SimpleStringProperty(medicines);
		this.medReport = new SimpleStringProperty(medReport);
		this.ntReport = new SimpleStringProperty(ntReport);
		this.formId = new SimpleIntegerProperty(formId);
		this.delete = new SimpleStringProperty(delete);
	}

	public Integer getID() {
		return id.get();
	}

	public void setID(int id) {
		this.id.set(id);
	}

	/**
	 * Boxes the int form ID, so the result is never null.
	 */
	public Integer getFormID() {
		return formId.get();
	}

	public void setFormID(int formId) {
		this.formId.set(formId);
	}

	public String getNo() {
		return no.get();
	}

	public void setNo(String no) {
		this.no.set(no);
	}

	public String getDate() {
		return date.get();
	}

	public void setDate(String date) {
		this.date.set(date);
	}

	public String getTime() {
		return time.get();
	}

	public void setTime(String time) {
		this.time.set(time);
	}

	public String getMedicines() {
		return medicines.get();
	}

	public void setMedicines(String medicines) {
		this.medicines.set(medicines);
	}

	public String getMedReport() {
		return medReport.get();
	}

	public void setMedReport(String medReport) {
		this.medReport.set(medReport);
	}

	public String getNtReport() {
		return ntReport.get();
	}

	public void setNtReport(String ntReport) {
		this.ntReport.set(ntReport);
	}
}
