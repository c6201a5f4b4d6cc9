package util.utility;

import util.utility1.DropDownModel;

/*
 * row of the patient list: shown name and the index into the StoreListUtil patient lists
 */
public class PatientListUtility extends DropDownModel {

	public PatientListUtility(String firstName, String id) {
		super(firstName, id);
	}

	public String getid() {
		return getID();
	}
}
