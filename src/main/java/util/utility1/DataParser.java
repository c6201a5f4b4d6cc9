/*
 * Splits a comma-separated string and parses its entries as doubles.
 */
package util.utility1;

import java.util.ArrayList;
import java.util.Arrays;

public class DataParser {

	public ArrayList<Double> parseAListStringToDoble(String input){
		ArrayList<Double> numbers=new ArrayList<>();
	
		ArrayList<String> values = commaSeparateValues(input);
		// Entries that fail to parse are dropped, so "1.5,x,2" gives [1.5, 2.0].
		for(String value:values){
			try {
				numbers.add(Double.parseDouble(value));
			} catch (Exception e) {

			}
		}
		

		return numbers;
	}
	public ArrayList<String> commaSeparateValues(String input){

		ArrayList<String> aList = new ArrayList<String>(
				Arrays.asList(input.split(",")));


		return aList;
	}
}
