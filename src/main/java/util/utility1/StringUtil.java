package util.utility1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.commons.lang.StringEscapeUtils;

public class StringUtil {

	// removes the last comma of a list built as "a,b,c," (or an address built with concatComma)
	public static String stringLastCommaReomve(String input) {
		if (input == null) {
			return "";
		}
		String value = input.replaceAll("\\s+$", "");
		if (value.endsWith(",")) {
			value = value.substring(0, value.length() - 1);
		}
		return value;
	}

	// adds ", " after a non-empty address part
	public static String concatComma(String input) {
		if (input == null || input.trim().isEmpty()) {
			return "";
		}
		return input.trim() + ", ";
	}

	public static ArrayList<String> commSeparateArraList(String input) {
		ArrayList<String> alist = new ArrayList<String>();
		if (input == null || input.trim().isEmpty()) {
			return alist;
		}
		for (String value : Arrays.asList(input.split(","))) {
			alist.add(value.trim());
		}
		return alist;
	}

	// comma separated keys of the map (form ids of the medical forms)
	public static String getCommSeparatedHmap(HashMap<String, String> map) {
		return String.join(",", map.keySet());
	}

	// "name (code)", or just the name of a patient registered without a code
	public static String getPatientName(String patientCode, String fullName) {
		if (patientCode == null || patientCode.trim().isEmpty()) {
			return fullName;
		}
		return fullName + " (" + patientCode + ")";
	}

	public static String htmlEntityParcer(String input) {
		if (input == null) {
			return "";
		}
		return StringEscapeUtils.unescapeHtml(input);
	}

	// inventory_entry "1" when the medicine is consumed from the inventory
	public static String getInventry(String input) {
		if ("1".equals(input)) {
			return "Yes";
		}
		return "No";
	}

	// med_timing codes: 1 morning, 2 afternoon, 3 evening, 4 night
	public static String medTimeParser(String input) {
		String time = "";
		for (String code : commSeparateArraList(input)) {
			switch (code) {
			case "1":
				time += "Morning,";
				break;
			case "2":
				time += "Afternoon,";
				break;
			case "3":
				time += "Evening,";
				break;
			case "4":
				time += "Night,";
				break;
			}
		}
		return stringLastCommaReomve(time);
	}
}
