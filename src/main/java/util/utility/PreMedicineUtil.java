/*
 * Holds one prescribed medicine row as JavaFX properties: ten strings and one boolean. Each value
 * has a property accessor that returns the live property, so callers can bind to it or listen on
 * it. The final getter and setter both route through that accessor and so act on the same object.
 * Quantity, duration and the other numeric-looking values are kept as text and are never checked.
 */
package util.utility;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class PreMedicineUtil {
	/**
	 * Held as a string, so no numeric format is enforced on the ID.
	 */
	private final StringProperty id;
	private final StringProperty no;
	private final StringProperty name;
	private final StringProperty type;
	private final StringProperty company;
	private final StringProperty qty;
	private final StringProperty duration;
	private final StringProperty timing;
	private final StringProperty inAddition;
	private final StringProperty consumeInventry;
	/**
	 * The only non-string value, and its getter follows the boolean form isIncludeIntisReport.
	 */
	private final BooleanProperty includeIntisReport;

	/**
	 * The last argument is a boxed Boolean that is unboxed for SimpleBooleanProperty, so passing
	 * null throws NullPointerException.
	 */
	public PreMedicineUtil(String id, String no, String name, String type, String company, String qty, String duration,
			String timing, String inAddition, String consumeInventry, Boolean includeIntisReport) {
		this.id = new SimpleStringProperty(id);
		this.no = new SimpleStringProperty(no);
		this.name = new SimpleStringProperty(name);
		this.type = new SimpleStringProperty(type);
		this.company = new SimpleStringProperty(company);
		this.qty = new SimpleStringProperty(qty);
		this.duration = new SimpleStringProperty(duration);
		this.timing = new SimpleStringProperty(timing);
		this.inAddition = new SimpleStringProperty(inAddition);
		this.consumeInventry = new SimpleStringProperty(consumeInventry);
		this.includeIntisReport = new SimpleBooleanProperty(includeIntisReport);

	}

	/**
	 * Returns the stored property itself, so changes made through it show in getId and in anything
	 * bound to it.
	 */
	public final StringProperty idProperty() {
		return this.id;
	}

	public final java.lang.String getId() {
		return this.idProperty().get();
	}

	/**
	 * Setters are final and go through idProperty(), so an update always lands on the same object
	 * that bindings see.
	 */
	public final void setId(final java.lang.String id) {
		this.idProperty().set(id);
	}

	public final StringProperty noProperty() {
		return this.no;
	}

	public final java.lang.String getNo() {
		return this.noProperty().get();
	}

	public final void setNo(final java.lang.String no) {
		this.noProperty().set(no);
	}

	public final StringProperty nameProperty() {
		return this.name;
	}

	public final java.lang.String getName() {
		return this.nameProperty().get();
	}

	public final void setName(final java.lang.String name) {
		this.nameProperty().set(name);
	}

	public final StringProperty typeProperty() {
		return this.type;
	}

	public final java.lang.String getType() {
		return this.typeProperty().get();
	}

	public final void setType(final java.lang.String type) {
		this.typeProperty().set(type);
	}

	public final StringProperty companyProperty() {
		return this.company;
	}

	public final java.lang.String getCompany() {
		return this.companyProperty().get();
	}

	public final void setCompany(final java.lang.String company) {
		this.companyProperty().set(company);
	}

	/**
	 * Quantity is free text, so a caller that needs a number must parse it and handle a failed
	 * parse itself.
	 */
	public final StringProperty qtyProperty() {
		return this.qty;
	}

	public final java.lang.String getQty() {
		return this.qtyProperty().get();
	}

	public final void setQty(final java.lang.String qty) {
		this.qtyProperty().set(qty);
	}

	public final StringProperty durationProperty() {
		return this.duration;
	}

	public final java.lang.String getDuration() {
		return this.durationProperty().get();
	}

	public final void setDuration(final java.lang.String duration) {
		this.durationProperty().set(duration);
	}

	public final StringProperty timingProperty() {
		return this.timing;
	}

	public final java.lang.String getTiming() {
		return this.timingProperty().get();
	}

	public final void setTiming(final java.lang.String timing) {
		this.timingProperty().set(timing);
	}

	public final StringProperty inAdditionProperty() {
		return this.inAddition;
	}

	public final java.lang.String getInAddition() {
		return this.inAdditionProperty().get();
	}

	public final void setInAddition(final java.lang.String inAddition) {
		this.inAdditionProperty().set(inAddition);
	}

	public final StringProperty consumeInventryProperty() {
		return this.consumeInventry;
	}

	public final java.lang.String getConsumeInventry() {
		return this.consumeInventryProperty().get();
	}

	public final void setConsumeInventry(final java.lang.String consumeInventry) {
		this.consumeInventryProperty().set(consumeInventry);
	}

	/**
	 * Returns the live boolean property so callers can bind to it or listen on it.
	 */
	public final BooleanProperty includeIntisReportProperty() {
		return this.includeIntisReport;
	}

	public final boolean isIncludeIntisReport() {
		return this.includeIntisReportProperty().get();
	}

	/**
	 * Takes a primitive boolean, so unlike the constructor it cannot receive null.
	 */
	public final void setIncludeIntisReport(final boolean includeIntisReport) {
		this.includeIntisReportProperty().set(includeIntisReport);
	}

}
