/*
 * Enriches a report JSON in place by adding readable "-Text" entries beside the codes under
 * "Current-Report". Single codes are translated by looking them up in
 * BaseLineModel.BaseLineDataList through getLangaugeData. "Desc" arrays of {key:[values]} objects
 * go through getDataDescription, which fetches each key's template and passes it to
 * getConcatString and getFinalDesc to fill its %s placeholders. sendToHtml walks a fixed list of
 * paths inside one try block, so the first missing path stops every later addition, and the object
 * it was given is what it returns.
 */
package ui.json.parcer;

import dev.CalculateDiet;
import dev.SummaryNtModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.utility.BaseLineModel;
import util.utility1.FileUtil;

public class JsonHtml {
	
	
	/**
	 * Every path below must exist in the input; getJSONObject, getJSONArray and getString throw on
	 * a missing key, and the shared catch then skips all remaining steps.
	 */
	public JSONObject sendToHtml(JSONObject json) {
		try {
			// Scalar pattern: read the code at a key, translate it, and store the result under the
			// same key plus "-Text"; the original code stays in place.
			String desc =  json.getJSONObject("Current-Report").getString("Rhythm");
			desc = getLangaugeData(desc);
			json.getJSONObject("Current-Report").put("Rhythm-Text", desc);
			desc =  json.getJSONObject("Current-Report").getString("Sama-Nirama");
			desc = getLangaugeData(desc);
			json.getJSONObject("Current-Report").put("Sama-Nirama-Text", desc);
			desc =  json.getJSONObject("Current-Report").getString("Manda-Vegavati");
			desc = getLangaugeData(desc);
			json.getJSONObject("Current-Report").put("Manda-Vegavati-Text", desc);
			
			// Array pattern: getDataDescription returns {codes, translated text}, and only element
			// 1, the translated text, is written back as "Desc-Text".
			JSONArray jsonArray=json.getJSONObject("Current-Report").getJSONObject("Pulse-Data").getJSONObject("Vata").getJSONArray("Desc");
		 
		 	String[] strArray = getDataDescription(jsonArray);
		 	desc= strArray[1];
			json.getJSONObject("Current-Report").getJSONObject("Pulse-Data").getJSONObject("Vata").put("Desc-Text",desc);
			 
			jsonArray=json.getJSONObject("Current-Report").getJSONObject("Pulse-Data").getJSONObject("Pitta").getJSONArray("Desc");			
		 	 strArray = getDataDescription(jsonArray);
		 	desc= strArray[1];
		 	json.getJSONObject("Current-Report").getJSONObject("Pulse-Data").getJSONObject("Pitta").put("Desc-Text",desc);
		 
		 	jsonArray=json.getJSONObject("Current-Report").getJSONObject("Pulse-Data").getJSONObject("Kapha").getJSONArray("Desc");			
			strArray = getDataDescription(jsonArray);
		 	desc= strArray[1];
		 	json.getJSONObject("Current-Report").getJSONObject("Pulse-Data").getJSONObject("Kapha").put("Desc-Text",desc);
		 
			
		 	jsonArray=json.getJSONObject("Current-Report").getJSONObject("Bala").getJSONArray("Desc");				
			strArray = getDataDescription(jsonArray);
		 	desc= strArray[1];
		 	json.getJSONObject("Current-Report").getJSONObject("Bala").put("Desc-Text",desc);
		 	
		 	jsonArray=json.getJSONObject("Current-Report").getJSONObject("Big-Data").getJSONObject("Vata").getJSONArray("Desc");			
			strArray = getDataDescription(jsonArray);
		 	desc= strArray[1];
		 	json.getJSONObject("Current-Report").getJSONObject("Big-Data").getJSONObject("Vata").put("Desc-Text",desc);
			 
		 	jsonArray=json.getJSONObject("Current-Report").getJSONObject("Big-Data").getJSONObject("Pitta").getJSONArray("Desc");			
			strArray = getDataDescription(jsonArray);
		 	desc= strArray[1];
		 	json.getJSONObject("Current-Report").getJSONObject("Big-Data").getJSONObject("Pitta").put("Desc-Text",desc);
		 
		
			jsonArray=json.getJSONObject("Current-Report").getJSONObject("Big-Data").getJSONObject("Kapha").getJSONArray("Desc");			
			strArray = getDataDescription(jsonArray);
		 	desc= strArray[1];
		 	json.getJSONObject("Current-Report").getJSONObject("Big-Data").getJSONObject("Kapha").put("Desc-Text",desc);
		 
			
		 	jsonArray=json.getJSONObject("Current-Report").getJSONObject("Big-Data").getJSONArray("Desc");			
			strArray = getDataDescription(jsonArray);
		 	desc= strArray[1];
		 	json.getJSONObject("Current-Report").getJSONObject("Big-Data").put("Desc-Text",desc);
		 
		
			
		 	jsonArray=json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Laghu-Guru").getJSONArray("Desc");			
			strArray = getDataDescription(jsonArray);
		 	desc= strArray[1];
		 	json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Laghu-Guru").put("Desc-Text",desc);
		 	// Nadi-Guna entries also carry separate "Left" and "Right" codes, each translated on
		 	// its own into "Left-Text" and "Right-Text".
		 	desc= json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Laghu-Guru").getString("Left");
			desc = getLangaugeData(desc);
		 	json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Laghu-Guru").put("Left-Text", desc);
		 	desc= json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Laghu-Guru").getString("Right");
			desc = getLangaugeData(desc);
		 	json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Laghu-Guru").put("Right-Text", desc);
		 	 
		 	jsonArray=json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Kathina-Mrudu").getJSONArray("Desc");			
			strArray = getDataDescription(jsonArray);
		 	desc= strArray[1];
		 	json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Kathina-Mrudu").put("Desc-Text",desc);
		 	desc= json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Kathina-Mrudu").getString("Left");
			desc = getLangaugeData(desc);
		 	json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Kathina-Mrudu").put("Left-Text", desc);
		 	desc= json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Kathina-Mrudu").getString("Right");
			desc = getLangaugeData(desc);
		 	json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Kathina-Mrudu").put("Right-Text", desc);
		 	 
		 	
		 	
		 	jsonArray=json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Snigdha-Ruksha").getJSONArray("Desc");			
			strArray = getDataDescription(jsonArray);
		 	desc= strArray[1];
		 	json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Snigdha-Ruksha").put("Desc-Text",desc);
		 	desc= json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Snigdha-Ruksha").getString("Left");
			desc = getLangaugeData(desc);
		 	json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Snigdha-Ruksha").put("Left-Text", desc);
		 	desc= json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Snigdha-Ruksha").getString("Right");
			desc = getLangaugeData(desc);
		 	json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Snigdha-Ruksha").put("Right-Text", desc);
		 	 
			
		 	
		 	jsonArray=json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Sthula-Sukshma").getJSONArray("Desc");			
			strArray = getDataDescription(jsonArray);
		 	desc= strArray[1];
		 	json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Sthula-Sukshma").put("Desc-Text",desc);
		 	desc= json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Sthula-Sukshma").getString("Left");
			desc = getLangaugeData(desc);
		 	json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Sthula-Sukshma").put("Left-Text", desc);
		 	desc= json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Sthula-Sukshma").getString("Right");
			desc = getLangaugeData(desc);
		 	json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Sthula-Sukshma").put("Right-Text", desc);
		
		 	
		 	jsonArray=json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Tikshna-Manda").getJSONArray("Desc");			
			strArray = getDataDescription(jsonArray);
		 	desc= strArray[1];
		 	json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Tikshna-Manda").put("Desc-Text",desc);
		 	desc= json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Tikshna-Manda").getString("Left");
			desc = getLangaugeData(desc);
		 	json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Tikshna-Manda").put("Left-Text", desc);
		 	desc= json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Tikshna-Manda").getString("Right");
			desc = getLangaugeData(desc);
		 	json.getJSONObject("Current-Report").getJSONObject("Nadi-Guna").getJSONObject("Tikshna-Manda").put("Right-Text", desc);
			
			// "Summary" is an array sitting directly under Current-Report rather than inside a
			// child object, so its text goes to "Summary-Text" at that level.
			jsonArray=json.getJSONObject("Current-Report").getJSONArray("Summary");			
			strArray = getDataDescription(jsonArray);
		 	desc= strArray[1];
		 	json.getJSONObject("Current-Report").put("Summary-Text",desc);
		 
			desc= json.getJSONObject("Current-Report").getString("Summary2");
			// Drops the first character before handing the rest on, so "XABC" becomes "ABC"; an
			// empty string throws here and ends the whole pass.
			desc = desc.substring(1, desc.length());
			// The trimmed string and the same lookup table are given to SummaryNtModel, and
			// whatever string it returns is stored as "Summary2-Text".
			desc =new SummaryNtModel().getSummaryForReport(desc,BaseLineModel.BaseLineDataList);
			json.getJSONObject("Current-Report").put("Summary2-Text",desc);
		 
			
		 	jsonArray=json.getJSONObject("Current-Report").getJSONObject("Gati-Based-Vikruti").getJSONArray("Desc");			
			strArray = getDataDescription(jsonArray);
		 	desc= strArray[1];
		 	json.getJSONObject("Current-Report").getJSONObject("Gati-Based-Vikruti").put("Desc-Text",desc);
		 	desc= json.getJSONObject("Current-Report").getJSONObject("Gati-Based-Vikruti").getString("Gati");
		 	desc = getLangaugeData(desc);
		 	json.getJSONObject("Current-Report").getJSONObject("Gati-Based-Vikruti").put("Gati-Text", desc);
		 	
		 	
			jsonArray =json.getJSONObject("Current-Report").getJSONObject("Prone-To-Stress").getJSONArray("Desc");			
			strArray = getDataDescription(jsonArray);
		 	desc= strArray[1];
			json.getJSONObject("Current-Report").getJSONObject("Prone-To-Stress").put("Desc-Text",desc);
		 	 
		 	
		 	jsonArray=json.getJSONObject("Current-Report").getJSONObject("Thoughts").getJSONArray("Desc");			
			strArray = getDataDescription(jsonArray);
		 	desc= strArray[1];
		 	json.getJSONObject("Current-Report").getJSONObject("Thoughts").put("Desc-Text",desc);
		 
		 
		 	jsonArray=json.getJSONObject("Current-Report").getJSONObject("Agni").getJSONArray("Desc");			
			strArray = getDataDescription(jsonArray);
		 	desc= strArray[1];
		 	json.getJSONObject("Current-Report").getJSONObject("Agni").put("Desc-Text",desc);
		 
		
		 	jsonArray=json.getJSONObject("Current-Report").getJSONArray("PRV-Based-Parameters");			
			strArray = getDataDescription(jsonArray);
		 	desc= strArray[1];
		 	json.getJSONObject("Current-Report").put("PRV-Based-Parameters-Text",desc);
		 
			
		 	desc=json.getJSONObject("Current-Report").getJSONObject("Q-Based-Prakruti").getString("Prakruti");
		 	desc = getLangaugeData(desc);
		 	json.getJSONObject("Current-Report").getJSONObject("Q-Based-Prakruti").put("Prakruti-Text",desc);

			// A second entry is looked up under the Prakruti code with "_D" appended, so code "P"
			// reads key "P_D" into "Prakruti-Text-Desc".
			desc=json.getJSONObject("Current-Report").getJSONObject("Q-Based-Prakruti").getString("Prakruti")+"_D";
			desc = getLangaugeData(desc);
		 	json.getJSONObject("Current-Report").getJSONObject("Q-Based-Prakruti").put("Prakruti-Text-Desc",desc);
		 
			
		 	
		 	
			desc=json.getJSONObject("Current-Report").getString("Vikruti");				
		 	desc = getLangaugeData(desc);
		 	json.getJSONObject("Current-Report").put("Vikruti-Text",desc);
		 
		
		 	desc=json.getJSONObject("Current-Report").getString("Dinacharya");				
		 	desc = getLangaugeData(desc);
		 	json.getJSONObject("Current-Report").put("Dinacharya-Text",desc);
		 
		 	desc=json.getJSONObject("Current-Report").getString("Rutucharya");				
		 	desc = getLangaugeData(desc);
		 	json.getJSONObject("Current-Report").put("Rutucharya-Text",desc);
		 
			
		 	desc=json.getJSONObject("Current-Report").getString("Disclaimer");				
		 	desc = getLangaugeData(desc);
		 	json.getJSONObject("Current-Report").put("Disclaimer-Text",desc);
		 
			
			// Runs only after every earlier path was found, using the raw Vikruti code rather than
			// its translation.
			new CalculateDiet().getDiet(json.getJSONObject("Current-Report").getString("Vikruti")); 
		} catch (Exception e) {
			// After logging, control falls through to the return, so callers receive the object
			// with whatever "-Text" entries were added before the failure.
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
	 	
		return json;
	}
	
	
	/**
	 * Returns null when the key is absent; getConcatString and getFinalDesc check for that and
	 * fall back to the raw value.
	 */
	String getLangaugeData(String key)
	{
		 return BaseLineModel.BaseLineDataList.get(key);
	}
	
	
	/**
	 * Builds two strings from an array of objects mapping keys to value arrays: element 0 lists
	 * the codes, element 1 joins the filled templates with no separator between them.
	 */
	String[] getDataDescription(JSONArray descArray)
	{
		StringBuilder descText= new StringBuilder();
		StringBuilder sbFinal= new StringBuilder();
		String[] opArray=new String[2];
		 
		try {
    		descText= new StringBuilder();
    		sbFinal= new StringBuilder();
			// For [{"A":["x","y"]},{"B":[]}], element 0 becomes "A:x,y/B: ": values are
			// comma-joined after "key:", keys within an object are comma-joined, and objects are
			// joined with "/".
			for (int i = 0; i < descArray.length(); i++) {
				JSONObject objects = descArray.getJSONObject(i);
				Iterator<?> keys = objects.keys();
				StringBuilder objectText=new StringBuilder();
				while (keys.hasNext()) {
					String key = (String) keys.next();
 					JSONArray values=  objects.getJSONArray(key);
					StringBuilder codeText= new StringBuilder( key+":" );
					// An empty value array still yields "key: ," so the trailing-comma removal
					// below leaves "key: " instead of eating the colon.
					if(values.length()==0)
					{
						codeText.append(" ").append(",");
					}
					for(int j=0;j<values.length();j++)
					{
						codeText.append(values.getString(j)).append(",");
						
					} 
					
					// The key itself selects the template; when it has no entry, getConcatString
					// contributes an empty string for it.
					String definition=getLangaugeData(key);
					
					sbFinal.append(getConcatString(definition, values)).append("");
					
					// Each builder ends with a separator, and deleting the last character strips
					// it; the same holds at object and array level below.
					codeText.deleteCharAt(codeText.length() - 1);
					objectText.append(codeText).append(",");
				}
				objectText.deleteCharAt(objectText.length() - 1);
				descText.append(objectText).append("/");
			}
			// An empty input array makes this delete at index -1 and throw; the catch then returns
			// "" in both elements because nothing has been appended yet.
			descText.deleteCharAt(descText.length() - 1);
		} catch (Exception e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
			 
		}
 
		// If an exception stopped the loop midway, both elements hold the partial text built up to
		// that point.
		opArray[0]=descText.toString();
		opArray[1]=sbFinal.toString();
		return opArray;
	}
	
	
	
	
	
	 /**
	  * Chooses how to expand one template: null gives "", a blank template gives the translated
	  * values run together, and a template with no usable pairing is returned as is.
	  */
	 String getConcatString(String definition,JSONArray jsonArray)
	    {
	    	 String opString="";
	    	int leng=0;
	    	try
	    	{
	    		// Guards the split and trim below, which would throw on null.
	    		if(definition==null || definition.equals(null))
	    		{
	    			return opString;
	    		}
	    		String[] arrInput=definition.split("%s");
	    		// A template of only whitespace has no placeholders to fill, so each value is
	    		// translated (or kept raw if unknown) and appended without spaces, e.g. ["a","b"]
	    		// gives text(a)+text(b).
	    		if(definition.trim().isEmpty())
	    		{
	    			for(int index=0;index<jsonArray.length();index++)
					{
	    				String text=getLangaugeData(jsonArray.getString(index));
	    				if(text==null)
	    				{
	    					text=jsonArray.getString(index);
	    				}
	    				opString=opString+text;
					}
	    			return opString;
	    		}
	    		// leng is the smaller of the split part count and the value count; it is only
	    		// compared with zero.
	    		if(arrInput.length<=jsonArray.length())
	    		{
	    			leng=arrInput.length;
	    		}
	    		else {
	    			leng=jsonArray.length();
				}
	    		// Zero happens when the value array is empty, so "Level %s" with [] comes back as
	    		// "Level %s", placeholder intact.
	    		if(leng==0)
	    		{
	    			return definition;
	    		}
	    		
	    		opString="";
	    		
	    		// Templates with at least one value and a non-empty split reach the full
	    		// placeholder substitution.
	    		opString=getFinalDesc(definition, jsonArray);
		    	
	    	}
	    	
	    	catch (Exception e) {
				e.printStackTrace();
				FileUtil.printErrorLog(e);
				}
	      
	        return opString;
	    }
	 
	 
	 // Fills each %s placeholder in order with the translated (or raw) array values
	 String getFinalDesc(String inputStr,JSONArray jsonArray)
	 {
		 // Padding with spaces keeps a leading or trailing %s as a real split boundary, since
		 // split drops trailing empty strings; "%s high" becomes " %s high " and splits into [" ",
		 // " high "].
		 inputStr=" "+inputStr+" ";
		 String opString="";
		 ArrayList<String> parts = new ArrayList<String>(Arrays.asList(inputStr.split("%s")));
		 for(int i=0;i<parts.size();i++)
		 {
			// Every part except the last is followed by a placeholder, so only those positions
			// take a value.
			if(i<parts.size()-1)
			{
			 // Values beyond the placeholder count are ignored, and placeholders beyond the value
			 // count are dropped: " a %s b %s " with ["x"] yields " a "+text(x)+" b "+" ".
			 if(jsonArray.length()>i)
			 {
			try {
				String text=getLangaugeData(jsonArray.getString(i));
				if(text==null)
				{
					text=jsonArray.getString(i);
				}
				opString=opString+parts.get(i)+text;
			} catch (JSONException e) {
				 // A failing getString skips both the value and the text part before it, since
				 // both are appended in the same statement.
				 e.printStackTrace();
			}
			 }
			else {
			  // No value left for this placeholder, so only the text before it is kept.
			  opString=opString+""+parts.get(i);	
			}
			 }
			else {
				 // The final part has no placeholder after it and is appended as is, keeping the
				 // padding space added above.
				 opString=opString+""+parts.get(i);
			}
		 }
		return opString;
	 }
	
}
