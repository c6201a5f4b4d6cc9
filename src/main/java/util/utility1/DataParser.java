package util.utility1;

import java.util.ArrayList;
import java.util.Arrays;

public class DataParser {

	public ArrayList<Double> parseAListStringToDoble(String input){
		ArrayList<Double> tempList=new ArrayList<>();
	
		ArrayList<String> arrys = commaSeparateValues(input);
		for(String k:arrys){
			try {
				tempList.add(Double.parseDouble(k));
			} catch (Exception e) {

			}
		}
		

		return tempList;
	}
	public ArrayList<String> commaSeparateValues(String input){

		ArrayList<String> aList = new ArrayList<String>(
				Arrays.asList(input.split(",")));


		return aList;
	}
}
