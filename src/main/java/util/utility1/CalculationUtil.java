package util.utility1;

import java.util.Calendar;

public class CalculationUtil {
	
	
	
	public int doctorFeeCalculate(String fee,String charge){
		
		int feeRem=0;
		
		try {
			
			int feePaid=Integer.parseInt(fee);
			int feeCharge=Integer.parseInt(charge);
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
			return curntYr-dobYr;
	    }catch(Exception e){}
		return 0;
	
	}
}
