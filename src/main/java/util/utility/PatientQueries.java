/*
 * Holds one patient query row as JavaFX properties that are reached only through plain getters and
 * setters, with no property accessors exposed for binding. Each setter updates its property in
 * place, so the object stays the same while its values change.
 */
package util.utility;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class PatientQueries {

	private final SimpleIntegerProperty id;
	private final SimpleStringProperty no;
	private final SimpleStringProperty query;
	private final SimpleStringProperty patientName;
	private final SimpleStringProperty date;
	private final SimpleStringProperty answer;

	/**
	 * Each argument is wrapped in a new property, and strings, null included, are stored as given.
	 */
	public PatientQueries(int id, String no, String query, String time, String patientName, String answer) {
		this.id = new SimpleIntegerProperty(id);
		this.no = new SimpleStringProperty(no);
		this.query = new SimpleStringProperty(query);
		this.patientName = new SimpleStringProperty(patientName);
		this.date = new SimpleStringProperty(time);
		this.answer = new SimpleStringProperty(answer);
	}

	/**
	 * Boxes the stored int into an Integer, so the result is never null.
	 */
	public Integer getID() {
		return id.get();
	}

	public void setID(int id) {
		this.id.set(id);
	}

	public String getNo() {
		return no.get();
	}

	public void setNo(String no) {
		this.no.set(no);
	}

	public String getQuery() {
		return query.get();
	}

	public void setQuery(String query) {
		this.query.set(query);
	}

	public String getPatientName() {
		return patientName.get();
	}

	public void setPatientName(String patientName) {
		this.patientName.set(patientName);
	}

	public String getDate() {
		return date.get();
	}

	public void setDate(String date) {
		this.date.set(date);
	}

	public String getAnswer() {
		return answer.get();
	}

	public void setAnswer(String answer) {
		this.answer.set(answer);
	}

}
