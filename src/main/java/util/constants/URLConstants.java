/*
 * Builds the backend endpoint addresses from one base domain, taken from the server.url system
 * property with a built-in fallback. The derived constants are computed once during static
 * initialisation, so the property must be set before this class is first used; assigning
 * URL_DOMAIN_SERVER later changes none of them. URL and URL_DOMAIN both select the server base,
 * and each endpoint is that base plus a script name.
 */
package util.constants;

/*
 * Web URL links for connection
 */
public class URLConstants {

	public static String URL_DOMAIN_SERVER = System.getProperty("server.url", "https://www.pulse-clinic.example//");
	/**
	 * A compile-time constant, as are URL_LOCAL and URL_FILE_CHOOSE_START, so their values are
	 * copied into classes that use them. The server-based finals depend on a runtime property and
	 * are read from this class.
	 */
	public static final String URL_DOMAIN_LOCAL = "http://localhost/naditarangini_prod//";
	public static final String URL_SERVER = URL_DOMAIN_SERVER + "guna/v1/functions_java_prod/";
	public static final String URL_LOCAL = URL_DOMAIN_LOCAL + "guna/v1/functions_java_prod/";
	public static final String URL = URL_SERVER;
	public static final String URL_DOMAIN = URL_DOMAIN_SERVER;
	public static final String URL_FILE_PATH = URL_DOMAIN+"software_visit_related_reports//";
	public static final String URL_CLINIC_LOGO = URL_DOMAIN+"software_images//ClinicLogo//";
	public static final String URL_ZIP_FILES=URL_DOMAIN+"software_zip_files//";
	public static final String URL_PROFILEIMAGE =URL_DOMAIN+"software_images//ProfileImage//";
	public static final String URL_FUNCTION = URL + "function.php";
	public static final String URL_MEDICAL_REPORT_FUNCTION_SAVE = URL + "medical_report_function_save.php";
	public static final String URL_SIGN_UP_FUNCTION = URL + "sign_up_function.php";
	public static final String URL_EDIT_PROFILE_FUNCTIONS = URL + "edit_profile_functions.php";
	public static final String URL_MEDICAL_REPORT_FUNCTION_EDIT = URL + "medical_report_function_edit.php";
	public static final String URL_MEDICAL_INVENTORY_FUNCTION = URL + "medical_inventory_function.php";
	public static final String URL_PATIENT_QUERIES_FUNCTION = URL + "patient_queries_function.php";
	public static final String URL_APPOINTMENT_DIARY_FUNCTION = URL + "appointment_diary_function.php";
	public static final String URL_NADI_FUNCTIONS = URL + "nadi_functions.php";
	public static final String URL_NADI_FUNCTIONS_test = URL + "test.php";
	public static final String URL_SYNC = URL+"sync.php";
	public static final String URL_FILE_UPLOAD = URL + "file_upload.php";
	public static final String URL_NADI_FUNCTIONS_NEW = URL + "nadi_functions_new.php";
	/**
	 * Non-final and relative, with backslash separators, so it resolves against the working
	 * directory.
	 */
	public static String JAVA_ICON_PATH = "src\\resource\\Icons\\";
	public static final String URL_FILE_CHOOSE_START = "Computer://";
	public static final String URL_NADI_REPORT_PRINT = URL_DOMAIN_SERVER + "/guna/naditarangini_report_print1.php?x=";
	public static final String URL_NADI_REPORT_PRINT_NEW = URL_DOMAIN_SERVER + "/guna/naditarangini_report_print_new.php?";


	//App Version Check
	public static String APP_VERSION_CHECK_FILE = System.getProperty("server.url") != null ? URL_DOMAIN_SERVER + "Version_info.txt" : "https://s3.ap-south-1.amazonaws.com/example-production/naditarangini/production/releases/Version_info.txt";

	/**
	 * Both report page paths are non-final, start with a slash and carry no domain.
	 */
	public static String localNtReportV2 = "/V2NtReport/naditarangini_report_print_new_local.html";
	public static String serverNtReportV2 = "/V2NtReport/naditarangini_report_print_new.html";


}
