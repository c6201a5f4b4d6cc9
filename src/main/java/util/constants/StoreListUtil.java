/*
 * Holds shared static collections that pass table data between parts of the program: string and
 * file maps and lists in UI and DB variants, per-column lists of patient and visit records, marker
 * coordinates, and JSON documents for diet and report definitions. Every field starts null, so a
 * caller must assign a new collection before adding to it.
 */
package util.constants;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class StoreListUtil {

	//MedicalVisitReport
	public static LinkedHashMap<String, String> linkMapUI;
	public static ArrayList<LinkedHashMap<String, String>> alLinkmapUI;
	public static ArrayList<LinkedHashMap<String, File>> alLinkmapUIFile;
	/**
	 * LinkedHashMap keeps insertion order, so iterating these maps of maps returns entries in the
	 * order they were put.
	 */
	public static LinkedHashMap<String, LinkedHashMap<String, String>> linkedMapMapUI;
 	public static ArrayList<String> alStringUI;
	public static ArrayList<String> tempalStringUI;
	public static LinkedHashMap<String, String> templinkMapUI;
	public static ArrayList<File> listFileUI;
	public static LinkedHashMap<String, File> linkmapFileUI;
	public static LinkedHashMap<String, String> linkMapDB;
	public static ArrayList<LinkedHashMap<String, String>> alLinkmapDB;
	public static LinkedHashMap<String, LinkedHashMap<String, String>> linkedMapMapDB;
	public static ArrayList<String> alStringDB;
	public static LinkedHashMap<String, LinkedHashMap<String, String>> userExitAlrtMap;
	
	
	/* Patient Info Tables from Data Base */
	public static ArrayList<String> patientLists;
	/**
	 * Each column is its own list and nothing here links them, so keeping equal lengths and
	 * matching indexes is up to the code that fills them.
	 */
	public static ArrayList<String> patientIdList;
	public static ArrayList<String> patientDobList;
	public static ArrayList<String> patientFullNmList;
	public static ArrayList<String>patientCodeList;
	public static ArrayList<String> patientEmailList; 
	public static ArrayList<String> patientMobileList;
	public static ArrayList<String> patientHeightList;
	public static ArrayList<String> patientWeightList;
	
	/* Patient Visit Info Tables from Data Base */
	public static ArrayList<String> medVisitReportVersion;
	/**
	 * Visit IDs are Integer, while the other visit columns are String.
	 */
	public static ArrayList<Integer> medVisitIDList;
	public static ArrayList<String> medVisitTimeList;
	public static ArrayList<String> medVisitDateList;
	public static ArrayList<String> medVisitMedicineList;
	public static ArrayList<String>medVisitNadiStatus;
	public static ArrayList<String> medVisitChiefComplaintss;
	public static ArrayList<String> medVisitSaveByStatus;

	public static LinkedHashMap<String, String> linkMapDoctorInfo;
	
	/* Patient Visit Find Marker Points */
	public static ArrayList<String> xPositionMarkerDB;
	/**
	 * Marker positions are kept as text, one list per axis.
	 */
	public static ArrayList<String> yPositionMarkerDB;
	public static ArrayList<String> customize_tabAlist;
	public static JSONObject mainJson;

	//diet
	public static JSONObject prakrutiViseDiet;
	public static JSONObject prakrutiDietNadi;
	public static JSONObject prakrutiDietSave;
	public static JSONObject nadi_report_definations;

}
