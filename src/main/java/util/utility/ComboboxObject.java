package util.utility;

import util.utility1.DropDownModel;

/*
 * comboBox item with a numeric id; the name is shown (toString of DropDownModel)
 */
public class ComboboxObject extends DropDownModel {

	public ComboboxObject(String name, int id) {
		super(name, String.valueOf(id));
	}

	public int getid() {
		return Integer.parseInt(getID());
	}
}
