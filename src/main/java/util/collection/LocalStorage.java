/*
 * Holds application-wide state as public static fields that other classes assign and read
 * directly, so one assignment is seen by every later reader. No field has an initializer, so each
 * one is null until some other code sets it. The nadi maps are two-level: WilnessParameter, for
 * example, looks up a section name and then a field name in nadiCurrent and nadiPrevoius. The two
 * package-private methods build fresh ordered maps of tab names to ids.
 */
package util.collection;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class LocalStorage {

	/**
	 * Maps a string key to a list of rows, each row being a string-to-string map.
	 */
	public static HashMap<String,ArrayList<HashMap<String, String>>> alistSymtomAll;
	public static ArrayList<HashMap<String, String>> aListMedicalForms;
	public static ArrayList<HashMap<String, String>> alistSymtom;
	public static ArrayList<HashMap<String, String>> alistPrakruti;
	public static HashMap<String,ArrayList<HashMap<String, String>>> alistDescription;
	/**
	 * Each element maps a key to a list of strings rather than a single value.
	 */
	public static ArrayList<HashMap<String, ArrayList<String>>> alistMarkOnImage;
	public static ArrayList<HashMap<String, String>> alistNextAppointment;
	public static HashMap<String, String> linkmapDoctorFee;
	public static ArrayList<HashMap<String, String>> alistPreUplodedFiles;
	public static ArrayList<HashMap<String, String>> alistMedTypes;
	public static ArrayList<HashMap<String, String>> alistMedCompanys;
	public static ArrayList<HashMap<String, String>> alistMedQuantityTypes;
	public static ArrayList<HashMap<String, String>> alistMedIngredients;
	public static ArrayList<HashMap<String, String>> alistMedPudies;
	public static ArrayList<HashMap<String, String>> alistPremedicine;
	public static ArrayList<String> alistMarkOnImageX;
	public static ArrayList<String> alistMarkOnImageY;
	/**
	 * Insertion-ordered, so iteration follows the order the entries were put in; each value is a
	 * string array.
	 */
	public static LinkedHashMap<String, String[]> mapDataNadi;
 	/**
 	 * Two-level, insertion-ordered map: outer key to an inner ordered string map.
 	 */
 	public static LinkedHashMap<String, LinkedHashMap<String, String>> addNewVisitUiData;
 	
	

	
	public static LinkedHashMap<String, String> prakrutiUiDataAlist;
	public static LinkedHashMap<String, String> symptomUiDataAlist;
	public static LinkedHashMap<String, String> descriptionUiDataAlist;
	public static  HashMap<String, ArrayList<String>>markonImageUiDataList;
	public static LinkedHashMap<String, String> preMedicineUiDataAlist;
	/**
	 * A list of ordered rows, each row being its own string-to-string map.
	 */
	public static ArrayList<LinkedHashMap<String, String>> medicineUidataAlist;
	public static LinkedHashMap<String, String> lifeStyleUiDataAlist;
	public static LinkedHashMap<String, String> reportPreFileDataAlist;
	/**
	 * Unlike its neighbours, the values here are File objects, not strings.
	 */
	public static LinkedHashMap<String, File> reportFileDataAlist;
	public static LinkedHashMap<String, String> reportDescriptionDataAlist;
	public static LinkedHashMap<String, String> feesVisitDataAlist;
	public static ArrayList<HashMap<String, String>> alistTemp;
	/**
	 * Two-level lookup: outer key to an inner string-to-string map.
	 */
	public static HashMap<String, HashMap<String, String>> alistCurrentNadiReport;
	public static HashMap<String, HashMap<String, String>> alistPreviousNadiReport;
	public static HashMap<String, HashMap<String, String>> alistNextNadiReport;
	
	/**
	 * Numeric series held as boxed Doubles; each list stays null until assigned.
	 */
	public static ArrayList<Double> listVattaNadi;
	public static ArrayList<Double> listPittaNadi;
	public static ArrayList<Double> listKaphaNadi;
	public static ArrayList<Double> listbaselineNadi;
	public static ArrayList<Double> listpriviousNadi;
	
	public static HashMap<String, HashMap<String, String>> hmapBigData;
	public static HashMap<String, HashMap<String, String>> hmapPulseData;
	public static HashMap<String, HashMap<String, String>> hmapBaseLine;
	public static ArrayList<HashMap<String, String>> alistNaiReport;
	public static ArrayList<HashMap<String, String>> alistNaiReportPrev;
	/**
	 * WilnessParameter reads "Thoughts", "Stress" and "Stress Text" from it, each through the
	 * inner key "output_overall".
	 */
	public static HashMap<String, HashMap<String, String>> nadiCurrent;
	/**
	 * Besides "Stress" and "Thoughts", WilnessParameter reads "datetime" then "nadi_status" here;
	 * only the value "1" makes it use these previous results.
	 */
	public static HashMap<String, HashMap<String, String>> nadiPrevoius;
	public static HashMap<String, HashMap<String, String>> nadiNext;
	public static HashMap<String, String> nadiBaseLine;
	public static HashMap<String, HashMap<String, String>> alistLifeStyle;
	public static HashMap<String, String> listForgotPassword;
	public static HashMap<String, String> listEditPasswordDB;

	public static ArrayList<HashMap<String, String>>alistlistClinicInfo;
	public static ArrayList<HashMap<String, String>>listPatientProfile;
	public static ArrayList<HashMap<String, String>>listPatientLocality;
	public static ArrayList<HashMap<String, String>>alistPatientQuereis;
	
	//################### Tab Details #################
	LinkedHashMap<String, String> getTabDetails()
	{
		// A new map is built on each call, so callers can change the result without affecting
		// later calls; it holds one entry mapping a display name to id "1".
		LinkedHashMap<String, String> alistTabDetails = new LinkedHashMap<>();
		alistTabDetails.put("Patient Details 1", "1");
		return alistTabDetails;
	}
	LinkedHashMap<String, String> getReportTabDetails()
	{
		// Returns a new empty ordered map on each call.
		LinkedHashMap<String, String> alistTabDetails = new LinkedHashMap<>();
		return alistTabDetails;
	}
}
