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
	    StringBuilder op = new StringBuilder();
	    for (int i = 0; i < listFinal.size(); i++) {
	        op.append(listFinal.get(i));
	        op.append(",");
	    }
	    if(op.length()>0){
	    	op.deleteCharAt(op.length()-1).toString();
	    }		
		return op.toString();
	}
	
	  private void checkDuplicates(String str){
	    
	    String[] ary = str.split(",");
	    for( int i = 0; i < ary.length; i++) {
	        if(listMain.contains(ary[i])) {
	            if(!listFinal.contains(ary[i]))
	                listFinal.add(ary[i]);
	        }
	        else {
	            listMain.add(ary[i]);
	        }
	    }
	  }
	
}
