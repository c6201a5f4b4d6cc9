/*
 * Item lists for choice boxes; each starts with "--Select--" at index 0.
 */
package util.constants;

/*
 * Items of the choice boxes
 */
public class ArrayConstUtil {

	public static String[] DOCTOR_EXP_ARRY = { "--Select--", "0-1 Year", "1-5 Years", "5-10 Years", "10-15 Years",
			"15-20 Years", "20-25 Years", "25+ Years" };
	public static String[] GENDER_ARRY = { "--Select--", "Male", "Female" };
}
