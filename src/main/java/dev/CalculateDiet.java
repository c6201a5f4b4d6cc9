/*
 * Copies the diet JSON object stored under the given key in StoreListUtil.prakrutiViseDiet into
 * StoreListUtil.prakrutiDietNadi. The field is cleared first, so a missing key leaves it null
 * rather than holding the previous selection.
 */
package dev;

import org.json.JSONException;

import util.constants.StoreListUtil;
import util.utility1.FileUtil;

public class CalculateDiet {
	
	public void getDiet(String valueDiet){
		try{
			StoreListUtil.prakrutiDietNadi=null;					
			StoreListUtil.prakrutiDietNadi=StoreListUtil.prakrutiViseDiet.getJSONObject(valueDiet);
		}
		catch (JSONException e) {
			e.printStackTrace();			
			FileUtil.printErrorLog(e);
		}
		
	}
}
