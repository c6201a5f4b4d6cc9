/*
 * Integer arithmetic on form strings: a fee balance and an age in whole years, each falling back
 * to 0 when parsing fails.
 */
package util.utility1;

import java.util.Calendar;

public class CalculationUtil {
	
	
	
	public int doctorFeeCalculate(String fee,String charge){
		
		int feeRem=0;
		
		try {
			
			int feePaid=Integer.parseInt(fee);
			int feeCharge=Integer.parseInt(charge);
			// Paid minus charged, e.g. "500" and "300" give 200; the result can be negative.
			feeRem=feePaid-feeCharge;
			
		} catch (Exception e) {
			
		}
		
		
		return feeRem;
		
		
	}
	
	public static void main(String[] args) {
	}

	public static int calculateAge(String input)  
	{  
	    try{
	        int dobYr = Integer.parseInt(input.split("/")[2]);
			int curntYr = Calendar.getInstance().get(Calendar.YEAR);
			// a year less while this year's birthday (dd/MM) is still to come
			int dobDay = Integer.parseInt(input.split("/")[1]) * 100 + Integer.parseInt(input.split("/")[0]);
			// Month*100+day orders days within a year: month 3 day 2 is 302, which is below a
			// birth day of month 8 day 15 (815).
			int curntDay = (Calendar.getInstance().get(Calendar.MONTH) + 1) * 100 + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			return curntDay < dobDay ? curntYr-dobYr-1 : curntYr-dobYr;
	    }catch(Exception e){}
		return 0;
	
	}
}
