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

		List<String> l=Arrays.asList(inputArry);
		ArrayList<String> al=new ArrayList<>(l);

		ObservableList<String> oList = FXCollections.observableList(al);
		return oList;
	}

	public ArrayList<String> StringToList(String[] words){

		List<String> l=Arrays.asList(words);
		ArrayList<String> al=new ArrayList<>(l);

		return al;
	}
	
	public String getJsonToObject(JSONObject jsonObject,String key) throws JSONException{
		
		Object myObjects=helper.toMap(jsonObject).get(key);
		
		Map<String,String> newMap=(HashMap<String,String>) myObjects;
		
		return newMap.get(key);
	}
	public static Map<String,String> getJsonToMap(JSONObject jsonObject,String key) throws JSONException{
		
		Object myObjects=helper.toMap(jsonObject).get(key);
		
		Map<String,String> newMap=(Map<String,String>) myObjects;
		
		return newMap;
	}
	public static ArrayList<HashMap<String,String>> getJsonToAList(JSONObject jsonObject,String key) throws JSONException{
		
		Object myObjects=helper.toMap(jsonObject).get(key);
		
		ArrayList<HashMap<String,String>> gnewMap=(ArrayList<HashMap<String,String>>) myObjects;
		
		return gnewMap;
	}

}
