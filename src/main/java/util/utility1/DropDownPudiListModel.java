/*
 * ComboBox item carrying four observable strings, a name, an id, a description and an extra value,
 * with the name used as its displayed text. Each value is read, set or bound through its own
 * getter, setter and property method.
 */
package util.utility1;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/*
 * this is the comboBox model
 */
public class DropDownPudiListModel {
	
	
	private final StringProperty name;
	private final StringProperty id;
	/**
	 * Set through setDescription and setInAddition, so controls bound to descriptionProperty or
	 * InAdditionProperty see each change.
	 */
	private final StringProperty description,inAddition;
	public DropDownPudiListModel(String firstName,String id,String description,String inAddition){
		name=new SimpleStringProperty(firstName);
		this.id=new SimpleStringProperty(id);
		this.description=new SimpleStringProperty(description);
		this.inAddition=new SimpleStringProperty(inAddition);
	}
	
	
	public String getName(){return name.get();}
	public void setName(String firstName){
		name.set(firstName);
	}
	
	public StringProperty NameProperty(){
		return name;
	}
	
	public String getID(){return id.get();}
	public void setID(String id){
		this.id.set(id);
	}
	
	public StringProperty IdProperty(){
		return id;
	}
	
	public String getDescription(){return description.get();}
	public void setDescription(String description){
		this.description.set(description);
	}
	
	public StringProperty descriptionProperty(){
		return description;
	}
	
	public String getInAddition(){return inAddition.get();}
	public void setInAddition(String inAddition){
		this.inAddition.set(inAddition);
	}
	
	public StringProperty InAdditionProperty(){
		return inAddition;
	}
	
	/**
	 * The default ComboBox cell shows this, so the name is what the list displays.
	 */
	public String toString() {
		return this.getName();
	}
	
}
