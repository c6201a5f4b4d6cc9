/*
 * Maps gender labels between full words and one-letter codes, and maps a word to the number 0 or
 * 1.
 */
package util.utility1;

public class ControlMethodUtil {

	public static String getGenderInfo(String input, String mode) {
		switch (mode) {
		case "forDB":
			if (input.equalsIgnoreCase("Male")) {
				return "M";
			} else if (input.equalsIgnoreCase("Female")) {
				return "F";
			}
			break;

		case "forUI":
			if (input.equalsIgnoreCase("M")) {
				return "Male";
			} else if (input.equalsIgnoreCase("F")) {
				return "Female";
			}
			break;
		}
		// Reached when mode or input matches no case; the mode string itself is returned, e.g.
		// "forDB" for input "Other".
		return mode;
	}
	public static int getGenderInfoNadi(String input) {
		if (input.equalsIgnoreCase("Male")) {
			return 0;
			
		} else if (input.equalsIgnoreCase("Female")) {
			return 1;
		}
		// Any other value also gives 0, the same as Male.
		return 0;
	}

}
