/*
 * Fills "%"-marked placeholders in a template with values from a JSONArray; main and getTemp only
 * build local values.
 */
package ui.json.parcer;

import org.json.JSONArray;

public class Test {
	
	public static void main(String[] args) {
	
		
		JSONArray jsonArray = new JSONArray();
	    jsonArray.put(1);
	    jsonArray.put(1);
	    jsonArray.put(1);
	    jsonArray.put(1);
	}
	
/**
 * The placeholder count is taken as the number of "%"-separated pieces, so at most the smaller of
 * that and arr.length() values are inserted.
 */
static	String getFinalDesc1(String definition, JSONArray arr) {

		StringBuilder sb = new StringBuilder(definition);

		String[] definationArray = definition.split("%");

		int arrySize = 0;

		if (arr.length() <=definationArray.length ) {

			arrySize = arr.length();
			
		} else {

			arrySize = definationArray.length;
		}

		try {

			for (int i = 0; i < arrySize; i++) {

				String[] defArray = sb.toString().split("");

				for (int j = 0; j < defArray.length; j++) {

					if (defArray[j].equals("%")) {

					
						 String before = sb.toString().substring(0, j);
						 // The "%" and the character after it are replaced: "a%sb%s" with
						 // ["X","Y"] becomes "aXb%s", then "aXbY". A "%" as the last character
						 // makes substring throw; the exception is printed and the partly filled
						 // text is returned.
						 String after = sb.toString().substring(j + 2,sb.toString().length());
						 String filled = before + arr.getString(i) + after;
						 
						 sb = null;
						 sb = new StringBuilder(filled);
						 j = defArray.length;

					}
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		return sb.toString();

	}
	
	
	static void getTemp(String mainString, JSONArray arr)
	{

		


		String str = "ab%sabcd%sxyz%s";
		String[] arrOfValues = { "111", "444", "888" };

		String[] arrOfSplitedString = str.split("%s");

		int leng = 0;

		if (arrOfSplitedString.length < arrOfValues.length)
		{
			leng = arrOfSplitedString.length;
		}
		else
		{
			leng = arrOfValues.length;
		}

		String newString = "";

		for (int index = 0; index < leng; index++)
		{

			newString += arrOfSplitedString[index] + arrOfValues[index];

		}

	}
	
}
