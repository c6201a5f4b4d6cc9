/*
 * Finds the values shared by more than one key in a comma-separated key list. Each key maps
 * through baselMap to comma-separated values. checkDuplicates sorts those values into first-seen
 * and repeated, and getText joins the repeated ones. Both lists live on the instance, so later
 * calls on the same object add to earlier results.
 */
package dev;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SummaryNtModel {
	
	ArrayList<String> listMain=new ArrayList<String>();
	ArrayList<String> listFinal=new ArrayList<String>();
	
	public String getSummaryForReport(String holdDataNtSummary,LinkedHashMap<String, String> baselMap){

		String [] splitData=holdDataNtSummary.split(",");
		for(int i=0;i<splitData.length;i++){
			String holderKey=baselMap.get(splitData[i]);
			checkDuplicates(holderKey);
			
		}
		return getText();
	}
	private String getText() {
	    StringBuilder summary = new StringBuilder();
	    for (int i = 0; i < listFinal.size(); i++) {
	        summary.append(listFinal.get(i));
	        summary.append(",");
	    }
	    if(summary.length()>0){
	    	summary.deleteCharAt(summary.length()-1).toString();
	    }		
		return summary.toString();
	}
	
	  private void checkDuplicates(String values){
	    
	    // Example: a maps to "x,y" and b maps to "y,z". This leaves listMain holding x, y and z,
	    // and listFinal holding only y. A key missing from baselMap gives null, and split then
	    // throws.
	    String[] items = values.split(",");
	    for( int i = 0; i < items.length; i++) {
	        if(listMain.contains(items[i])) {
	            if(!listFinal.contains(items[i]))
	                listFinal.add(items[i]);
	        }
	        else {
	            listMain.add(items[i]);
	        }
	    }
	  }
	
}
