package validation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class DoctorDobValidation {

	
	public static boolean compareDates(String  userdate, String  cuurntdate){
		    try{
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
				 Date date1 = dateFormat.parse(userdate);
				 Date date2 = dateFormat.parse(cuurntdate);
				 if(date2.after(date1)){
					 return true;
				 }
				 else if(date2.before(date1)){
					 return false;
				 }
				 else{
					 return true;
				 }
		 }
		    catch(Exception e)
			 {
				return false;
			 }
	       
	}
	
	public boolean dateValidate(String date){
		
	
		 if(!compareDates(date,getCurrentTimeStamp()))
	        {
	            return false;
	        }
	        else
	        {  
	            return true;
	        }        
	} 
	
	
	
	public static ArrayList <String> commaSeparateValues(String input)
	{			
		ArrayList<String>  aList=new ArrayList<String>(Arrays.asList(input.split("/")));
		
		return aList;
	}
	
	
	public static String getCurrentTimeStamp1() {
	
			SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");//dd/MM/yyyy
		    Date now = new Date();
		    String curntDate = sdfDate.format(now);
		    int year =Calendar.getInstance().get(Calendar.YEAR);
		   ArrayList<String> temp = commaSeparateValues(curntDate);
		   return temp.get(0)+"/"+temp.get(1)+"/"+year;
		  
			
		}
	public static String getYesterdayDate() {
		
		SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");//dd/MM/yyyy
	    Date now = new Date();
	    String curntDate = sdfDate.format(now);
	    int year =Calendar.getInstance().get(Calendar.YEAR);
	   ArrayList<String> temp = commaSeparateValues(curntDate);
	   return (Integer.parseInt(temp.get(0))-1)+"/"+temp.get(1)+"/"+year;
	  
		
	}
	
	public static String getCurrentTimeStamp() {
	
	
		SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");//dd/MM/yyyy
	    Date now = new Date();
	    String curntDate = sdfDate.format(now);
	    int year =Calendar.getInstance().get(Calendar.YEAR)-20;
	   ArrayList<String> temp = commaSeparateValues(curntDate);
	   return temp.get(0)+"/"+temp.get(1)+"/"+year;
	  
		
	}


	  
}
