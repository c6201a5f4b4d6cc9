/*
 * Holds the state list for a choice box.
 */
package util.constants;

/*
 * States and union territories of India
 */
public class ArraayConstatnts {

	/**
	 * An instance field, not static, so callers need an object to read it; "--Select--" sits at
	 * index 0 and the names follow in alphabetical order.
	 */
	public String[] StateList = { "--Select--", "Andaman and Nicobar Islands", "Andhra Pradesh", "Arunachal Pradesh",
			"Assam", "Bihar", "Chandigarh", "Chhattisgarh", "Dadra and Nagar Haveli and Daman and Diu", "Delhi", "Goa",
			"Gujarat", "Haryana", "Himachal Pradesh", "Jammu and Kashmir", "Jharkhand", "Karnataka", "Kerala", "Ladakh",
			"Lakshadweep", "Madhya Pradesh", "Maharashtra", "Manipur", "Meghalaya", "Mizoram", "Nagaland", "Odisha",
			"Puducherry", "Punjab", "Rajasthan", "Sikkim", "Tamil Nadu", "Telangana", "Tripura", "Uttar Pradesh",
			"Uttarakhand", "West Bengal" };
}
