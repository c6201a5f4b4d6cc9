package ui.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.constants.URLConstants;
import util.utility1.ConversionUtil;
import util.utility1.FileUtil;

import web.services.PatientQueriesUtil;

/**
 * This class is used to handle patient queries model
 *
 */
public class QueryModel {

	/**
	 * this is main method
	 * it is used to call class methods 
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		new QueryModel().queryModel("patient_queries_information");
	}

	/**
	 * This method is used to handle patient queries model
	 * 
	 * @param mode
	 */
	public void queryModel(String mode) {

		StoreListUtil.linkMapDB = new LinkedHashMap<String, String>();

		switch(mode) {
		case "patient_queries_information":

			StoreListUtil.linkMapDB.put("tag", "patient_queries_information_fetch");
			StoreListUtil.linkMapDB.put("operation_mode", "2");
			StoreListUtil.linkMapDB.put("doctor_id", GetAndSet.getDoctorID()+"");
			StoreListUtil.linkMapDB.put("limit", "10");
			StoreListUtil.linkMapDB.put("status", "0");
			StoreListUtil.linkMapDB.put("URL", URLConstants.URL_PATIENT_QUERIES_FUNCTION);
			parseData(new PatientQueriesUtil().getPatientQueDB(StoreListUtil.linkMapDB), mode);
			break;

		case "doctor_answer_information":

			StoreListUtil.linkMapDB.put("tag", "patient_queries_information_fetch");
			StoreListUtil.linkMapDB.put("operation_mode", "2");
			StoreListUtil.linkMapDB.put("doctor_id", GetAndSet.getDoctorID()+"");
			StoreListUtil.linkMapDB.put("limit", "10");
			StoreListUtil.linkMapDB.put("status", "1");
			StoreListUtil.linkMapDB.put("URL", URLConstants.URL_PATIENT_QUERIES_FUNCTION);
			break;

		}

	}

	/**
	 * This is used to parse patient quries data
	 * 
	 * @param jsobj
	 * @param mode
	 */
	@SuppressWarnings("unchecked")
	private void parseData(JSONObject jsobj, String mode) {

		//temperory object
		Object tempObject = null;
		ConversionUtil conversionUtil = new ConversionUtil();

		try{

			//gets jsonobject and convertes to respective java objects 
			//and stores into locl storage 
			switch(mode){
			case "patient_queries_information":
				tempObject = conversionUtil.getJsonToAList(jsobj,"patient_queries_information");
				LocalStorage.alistPatientQuereis =(ArrayList<HashMap<String, String>>)tempObject;
				break;
			}

		}catch(Exception ex){
			ex.printStackTrace();
			FileUtil.printErrorLog(ex);
		}
	}
}
