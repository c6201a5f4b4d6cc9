/*
 * Converts date and time strings between the stored "yyyy-MM-dd HH:mm:ss" style and display forms
 * such as dd/MM/yyyy and 12-hour time with AM or PM, and reads the current clock. The public
 * static arrays and strings are scratch state that several methods overwrite, so a value read from
 * them reflects only the latest call. Most methods catch their own errors and return a fixed
 * fallback string instead of throwing.
 */
package util.utility1;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class DateTimeFormatter {
	/**
	 * Replaced with a new array on each getDATETIME call, so an array handed out earlier is not
	 * changed by later calls.
	 */
	public static String[] resultDateTime=new String[2];
	public static String[] resultCalenderDate=new String[5];
	public static String resultDate="";
	public static String resultTime="";
	public static String[] DATETIME,DATE,TIME;
	public static String[] StartTime;
	public static String[] EndTime;

	
	public static int getCurrentHourTime(){
		
		return LocalDateTime.now().getHour();
	}

	public static String[] getDATETIME(String dateTime){

		resultDateTime=new String[2];
		try {
			DATETIME=dateTime.split(" ");
			DATE=DATETIME[0].split("-");
			TIME=DATETIME[1].split(":");
			// The "y-m-d" part is reversed around slashes without padding, and a time part with
			// hour 14 and minute 5 becomes "2:05 PM".
			resultDateTime[0]=DATE[2]+"/"+DATE[1]+"/"+DATE[0];
			resultDateTime[1]=getTime(TIME[0],TIME[1]);
		} 
		catch (Exception e) {
			resultDateTime[0]="";
			resultDateTime[1]="";
		}
		return resultDateTime;

	}

	/**
	 * Hour 13 gives "1:05 PM", 12 gives "12:05 PM", 0 gives "12:05 AM"; hours 1 to 11 keep the
	 * hour text as passed, so "09" stays "09". Non-numeric input yields an empty string.
	 */
	public static String getTime(String hour,String minute){
		String time="";
		try{
			if(Integer.valueOf(hour)>12)
				time=(Integer.valueOf(hour)-12)+":"+pad(Integer.valueOf(minute))+" PM";
			if(Integer.valueOf(hour)==12)
				time="12:"+pad(Integer.valueOf(minute))+" PM";

			if(Integer.valueOf(hour)<12){

				if(Integer.valueOf(hour)!=0)
					time=hour+":"+pad(Integer.valueOf(minute))+" AM";
				else{
					time="12:"+pad(Integer.valueOf(minute))+" AM";
				}
			}
		}

		catch(Exception e){
			time="";
		}
		return time;
	}
	public static String getDate(String dateTime){
		try {
			DATETIME=dateTime.split(" ");
			DATE=DATETIME[0].split("-");
			// Unlike getDATETIME, each part is padded, so month 4 day 7 becomes "07/04/" followed
			// by the year.
			resultDate=pad(Integer.parseInt(DATE[2]))+"/"+pad(Integer.parseInt(DATE[1]))+"/"+pad(Integer.parseInt(DATE[0]));
		} 
		catch (Exception e) {
			resultDate="";
		}
		return resultDate;

	}

	public static String getDateProfile(String Mode,String date){

		try {
			// forUI turns "y-m-d" into "d/m/y" and forDB turns "d/m/y" back into "y-m-d"; any
			// other mode returns resultDate as the previous call left it.
			if(Mode.equals("forUI")){
				DATE=date.split("-");
				resultDate=DATE[2]+"/"+DATE[1]+"/"+DATE[0];
			}
			else if(Mode.equals("forDB")){
				DATE=date.split("/");
				resultDate=DATE[2]+"-"+DATE[1]+"-"+DATE[0];

			}

		} 
		catch (Exception e) {
			e.printStackTrace();
			resultDate="";
		}
		return resultDate;


	}

	public static String getTimeWithoutAmPm(String time){

		try {
			// Keeps the text before the first space, e.g. "10:30 AM" gives "10:30".
			TIME=time.split(" ");
			resultTime=TIME[0];

		}
		catch (Exception e) {
			resultTime="";

		}

		return resultTime;
	}
	public static String getTimeIn24Format(String time){
		
		// Parses 12-hour text such as "01:30 PM" into "13:30:00"; unparsable text gives
		// "00:00:00".
		SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm aa");
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm:ss");
		Date date;
		String out="00:00:00";
		try {
		    date = dateFormat.parse(time);
		    out=dateFormat2.format(date);
		} catch (ParseException e) {
		    out="00:00:00";
		}
	
		return out;
	}

	public static String getCurrentTimeStamp() {

		try {
			SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String currentTimeStamp=dateFormat.format(new java.util.Date());
			return currentTimeStamp;
		}
		catch(Exception e) {

			e.printStackTrace();
		}
		return null;
	}

	public static String[] getCalenderDate(String date,String startTime,String endTime){
		// Expects date as "d/m/y" and times as "h:mm AM"; only the part before each space is kept.
		// On any failure all five slots are reset to zero placeholders.
		resultCalenderDate=new String[5];
		try {

			DATETIME=date.split("/");
			resultCalenderDate[0]=DATETIME[0];
			resultCalenderDate[1]=DATETIME[1];
			resultCalenderDate[2]=DATETIME[2];
			StartTime=startTime.split(" ");
			resultCalenderDate[3]=StartTime[0];
			EndTime=endTime.split(" ");
			resultCalenderDate[4]=EndTime[0];

		} 
		catch (Exception e) {
			resultCalenderDate[0]="00";
			resultCalenderDate[1]="00";
			resultCalenderDate[2]="0000";
			resultCalenderDate[3]="00:00";
			resultCalenderDate[4]="00:00";
		}
		return resultCalenderDate;

	}
	public static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0"+String.valueOf(c);
	}
	//checkDigit(int number) will check for single digit 
	//and will append 0 to the digit and will convert into string and return  
	public static String checkDigit(int number)
	{
		return number<=9?"0"+number:String.valueOf(number);
	}
	public static int[] dateToIntArray(String input) {
		// Holds at most three parts of a "y-m-d" string; a fourth dash-separated part overruns the
		// array, and non-numeric parts become 0 through parseInt.
		int[] dateSequence=new int[3];
		ArrayList<String> aList=new ArrayList<String>(
									Arrays.asList(input.split("-")));
	
		for (int i = 0; i < aList.size(); i++) {
			dateSequence[i]=parseInt(aList.get(i));
		}
		
		return dateSequence;
	}

	public static int parseInt(String input) {
		try {
			return Integer.parseInt(input);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return 0;
	}
	public static String getTime12HrsFormat(String time){
		
		SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
		SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
		Date date;
		try {
			// "13:45" becomes "01:45 PM"; unparsable text gives "12:00 AM".
			date = parseFormat.parse(time);
			return displayFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			
		}
		
		return "12:00 AM";

	}
	public static ArrayList<String> timeSplitter(String time){

		ArrayList<String> alist = new ArrayList<String>(
				Arrays.asList(time.split(" ")));
		// Needs text like "10:30 AM", which yields [10, 30, AM]; without a space get(1) throws
		// IndexOutOfBoundsException.
		String hrsMin=alist.get(0);
		String amPm=alist.get(1);
		alist = new ArrayList<String>(
				Arrays.asList(hrsMin.split(":")));
		alist.add(amPm);

		return alist;
	}
	
	public static String atreyaDate(String input){
		String date="";
		String time="";
		DateFormat outputFormatDate1 = new SimpleDateFormat("dd/MM/yyyy");
		DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		DateFormat outputFormatTime = new SimpleDateFormat("h:mm a");
		
		try {
			// Stored "yyyy-MM-dd HH:mm:ss" text becomes "dd/MM/yyyy h:mm a", e.g. hour 14 minute 5
			// shows "2:05 PM"; a parse failure returns a single space.
			date = outputFormatDate1.format(inputFormat.parse(input));
			time = outputFormatTime.format(inputFormat.parse(input));
		} catch (ParseException e) {
			return " ";
		}	
		
		return date+" "+time;
	}
	public static ArrayList<String> timeColonSeparater(String time){

		ArrayList<String> alist = new ArrayList<String>(
				Arrays.asList(time.split(",")));
		return alist;
	}
	public  static String getCurrentDateTime(){
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		return dateFormat.format(date);

	}
	public static String time24Format(String inputTime){
		SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
		SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a");
		Date date = null;
		try {
			// Reverse of getTime12HrsFormat: "01:30 PM" becomes "13:30"; unparsable text gives
			// "00:00".
			date = parseFormat.parse(inputTime);
		} catch (Exception e) {
		    return "00:00";
		}

	    return displayFormat.format(date);
	}

}
