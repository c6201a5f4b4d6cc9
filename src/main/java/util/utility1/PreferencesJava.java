/*
 * Saves a user id in the per-user preferences node for this package and exports that node to an
 * XML file.
 */
package util.utility1;

import java.io.FileOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

public class PreferencesJava {

	Preferences preferences;

	public void setPreFerances(String userName,String password){
		preferences=Preferences.userNodeForPackage(PreferencesJava.class);
		preferences.put("user_id",userName);
		// Deletes any saved password key from the node.
		preferences.remove("password");
		try {
			preferences.exportNode(new FileOutputStream("resource/myfile.xml"));
		} catch (Exception e) {
			Logger.getLogger(preferences.getClass().getName()).log(Level.SEVERE, null, e);
		}
	}
	/**
	 * Reads a fresh node reference instead of the field, so it works before setPreFerances is
	 * called.
	 */
	public Preferences getPreFerances(){

		Preferences preferences=Preferences.userNodeForPackage(PreferencesJava.class);
		return preferences;
	}


}
