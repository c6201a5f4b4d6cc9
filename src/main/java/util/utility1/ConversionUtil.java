/*
 * Turns string arrays into growable or observable lists, and pulls typed values out of a JSON
 * object through one shared JsonHelper map conversion.
 */
package util.utility1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversionUtil {
	static JsonHelper helper=new JsonHelper();
	public ObservableList<String> convertObservableList(String[] inputArry){

		// Arrays.asList is fixed-size, so copying into an ArrayList lets the observable list
		// accept adds and removes.
		List<String> l=Arrays.asList(inputArry);
		ArrayList<String> al=new ArrayList<>(l);

		return FXCollections.observableList(al);
	}

	public ArrayList<String> StringToList(String[] words){

		List<String> l=Arrays.asList(words);
		ArrayList<String> al=new ArrayList<>(l);

		return al;
	}
	
	public String getJsonToObject(JSONObject jsonObject,String key) throws JSONException{
		
		// Expects the value under key to be a nested HashMap holding the same key again, e.g.
		// {"a":{"a":"x"}} gives "x"; any other type there throws ClassCastException.
		Map<String,String> newMap=(HashMap<String,String>) helper.toMap(jsonObject).get(key);
		
		return newMap.get(key);
	}
	public static Map<String,String> getJsonToMap(JSONObject jsonObject,String key) throws JSONException{
		
		return (Map<String,String>) helper.toMap(jsonObject).get(key);
	}
	public static ArrayList<HashMap<String,String>> getJsonToAList(JSONObject jsonObject,String key) throws JSONException{
		
		// The cast is unchecked, so a wrong element type shows up only when the caller reads an
		// entry.
		return (ArrayList<HashMap<String,String>>) helper.toMap(jsonObject).get(key);
	}

}
