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

	public void setID(int queriesid) {
		id.set(queriesid);
	}

	public String getNo() {
		return no.get();
	}

	public void setNo(String number) {
		no.set(number);
	}

	public String getQuery() {
		return query.get();
	}

	public void setQuery(String number) {
		query.set(number);
	}

	public String getPatientName() {
		return patientName.get();
	}

	public void setPatientName(String number) {
		patientName.set(number);
	}

	public String getDate() {
		return date.get();
	}

	public void setDate(String number) {
		date.set(number);
	}

	public String getAnswer() {
		return answer.get();
	}

	public void setAnswer(String number) {
		answer.set(number);
	}

}
