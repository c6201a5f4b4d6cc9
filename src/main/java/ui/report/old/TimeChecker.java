/*
 * Reads the current time in milliseconds and prepares a calendar and an HH:mm:ss formatter,
 * returning nothing.
 */
package ui.report.old;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeChecker {
	
	public static void printTime(){
		long current_time = Calendar.getInstance().getTimeInMillis();
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
	}

}
