/*
 * Builds dd/MM/yyyy date strings for today, yesterday, and today twenty years back, and compares
 * user-entered dates against them. compareDates is the single comparison used by AlertUtil and
 * Validator. Each reference string is built from the formatted current date with the year taken
 * from Calendar.
 */
package validation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class DoctorDobValidation {

	
	/**
	 * True when the user date is on or before the reference date, equal days included. False when
	 * it is later, or when either string fails to parse, because the exception is caught.
	 */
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
	
	/**
	 * True when the date is on or before today's day and month twenty years back.
	 */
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
	
	
	
	public static ArrayList <String> slashSeparateValues(String input)
	{			
		ArrayList<String>  aList=new ArrayList<String>(Arrays.asList(input.split("/")));
		
		return aList;
	}
	
	
	/**
	 * Today as dd/MM/yyyy, with the year taken from Calendar.
	 */
	public static String getCurrentTimeStamp1() {
	
			SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");//dd/MM/yyyy
		    Date now = new Date();
		    String curntDate = sdfDate.format(now);
		    int year =Calendar.getInstance().get(Calendar.YEAR);
		   ArrayList<String> dateParts = slashSeparateValues(curntDate);
		   return dateParts.get(0)+"/"+dateParts.get(1)+"/"+year;
		  
			
		}
	/**
	 * Takes the day number minus one, so on the 1st the day part becomes 0. SimpleDateFormat
	 * parses leniently by default, so compareDates reads that as the last day of the previous
	 * month.
	 */
	public static String getYesterdayDate() {
		
		SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");//dd/MM/yyyy
	    Date now = new Date();
	    String curntDate = sdfDate.format(now);
	    int year =Calendar.getInstance().get(Calendar.YEAR);
	   ArrayList<String> dateParts = slashSeparateValues(curntDate);
	   return (Integer.parseInt(dateParts.get(0))-1)+"/"+dateParts.get(1)+"/"+year;
	  
		
	}
	
	/**
	 * The same day and month twenty years back: on 15/06/2024 it returns "15/06/2004".
	 */
	public static String getCurrentTimeStamp() {
	
	
		SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");//dd/MM/yyyy
	    Date now = new Date();
	    String curntDate = sdfDate.format(now);
	    int year =Calendar.getInstance().get(Calendar.YEAR)-20;
	   ArrayList<String> dateParts = slashSeparateValues(curntDate);
	   return dateParts.get(0)+"/"+dateParts.get(1)+"/"+year;
	  
		
	}


	  
}
