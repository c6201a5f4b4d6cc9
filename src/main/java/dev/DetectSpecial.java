/*
 * Checks text with regular expressions. isValidState requires the whole string to be one or more
 * letters of any script, spaces, periods, apostrophes or hyphens. So "New Delhi" passes, and "Zone
 * 5" fails on the digit.
 */
package dev;

import java.util.regex.Pattern;

public class DetectSpecial {
	public static void main(String[] args) {
	}
	
	public boolean isValidState(String fieldText){
		String STATE_PATTERN = "^[\\p{L} .'-]+$";
		boolean matchesState = fieldText.matches(STATE_PATTERN);
		if(matchesState){
			return matchesState;
		}
		else {
			return matchesState;
		}
	}

    public int getSpecialCharacterCount(String s) {
        if (s == null || s.trim().isEmpty()) {
            return 0;
        }
        String pattern="(?=.*[^ ])[a-zA-Z0-9 ]+";
        Pattern p = Pattern.compile(pattern);
        p.matcher(s.trim());
        return 0;
    }
}
