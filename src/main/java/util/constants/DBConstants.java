package util.constants;

/*
 * Keys of the nadi report definitions and of the visit tabs
 */
public class DBConstants {

	public static final String LABEL = "label";
	public static final String WAVES = "waves";
	public static final String TAG_PATIENT_DETAILS_2 = "patient_details_2";
	public static final String TAG_OTHER = "other";
}
