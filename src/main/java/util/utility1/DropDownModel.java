/*
 * Holds a display name and an id as JavaFX string properties for a ComboBox item, and shows the
 * name through toString.
 */
package util.utility1;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/*
 * this is the comboBox model
 */
public class DropDownModel {
	
	
	/**
	 * Exposed through the firstName getter, setter and property.
	 */
	private final StringProperty name;
	private final StringProperty id;
	public DropDownModel(String firstName,String id){
		name=new SimpleStringProperty(firstName);
		this.id=new SimpleStringProperty(id);
	}
	
	
	public String getFirstName(){return name.get();}
	public void setFirstName(String firstName){
		name.set(firstName);
	}
	
	public StringProperty firstNameProperty(){
		return name;
	}
	
	public String getID(){return id.get();}
	public void setID(String id){
		this.id.set(id);
	}
	
	public StringProperty IdProperty(){
		return id;
	}
	
	/**
	 * ComboBox cells render items with toString by default, so this is the text the user sees.
	 */
	public String toString() {
		return this.getFirstName();
	}
	
}
