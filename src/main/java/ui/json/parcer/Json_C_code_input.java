/*
 * Builds the input object for a native routine, calls it, and reports whether the result signals
 * success. callJNI drives the sequence. First, sendC_codeINput writes into the shared
 * StoreListUtil.mainJson: the report date and time, age, gender, height, weight, seven empty
 * answer fields, the Prahar band and the three sensor arrays, with the sensor values turned into
 * successive differences in place. The serialized JSON then goes to ndkNadi, and convertJsonData
 * adds the differences back up. Finally the returned string replaces mainJson, and checkCInput
 * tests its C-Code-Error value.
 */
package ui.json.parcer;

import com.selnora.jni.NtReport64BitV2;

import hardware.usb.HardwareDataModel;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.utility1.CalculationUtil;
import util.utility1.ControlMethodUtil;
import util.utility1.DateTimeFormatter;

public class Json_C_code_input
{

	/**
	 * Answers keyed by question id; sendC_codeINput looks up height and weight here using the ids
	 * from GetAndSet.getC_code_input_ids().
	 */
	private HashMap<String, String> systomAns;
	private HardwareDataModel jsonSensorData;

	public Json_C_code_input(HardwareDataModel jsonSensorData, HashMap systomAns)
	{
		this.systomAns = systomAns;
		this.jsonSensorData = jsonSensorData;
	}

	public void sendC_codeINput(Json_C_code_input c_code_input_, JSONObject mainJson)
	{

		// Expects a date and a time separated by a space; these lines run outside any try, so a
		// missing part throws out of the method.
		String[] dateTime = DateTimeFormatter.getCurrentDateTime().split(" ");

		String reportDate = DateTimeFormatter.getDateProfile("forUI", dateTime[0]);
		String reportTime = DateTimeFormatter.getTime12HrsFormat(dateTime[1]);

		try
		{
			// A missing Patient-Info object makes getJSONObject throw; the exception is printed
			// and the rest of the input is still written.
			mainJson.getJSONObject(Tags.Patient_Info).put(Tags.Current_Report_Date, reportDate);
			mainJson.getJSONObject(Tags.Patient_Info).put(Tags.Current_Report_Time, reportTime);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}

		Prahar prahar = new Prahar();
		int gender = ControlMethodUtil.getGenderInfoNadi(GetAndSet.getPatientGender());
		int age = CalculationUtil.calculateAge(GetAndSet.getPatientDOB());
		try
		{ // age
			// Age and gender are stored as strings, not numbers.
			mainJson.getJSONObject(Tags.C_Code_Input).put(Tags.ageInput, "" + age);
			// gender
			mainJson.getJSONObject(Tags.C_Code_Input).put(Tags.genderInput, gender + "");

			mainJson.getJSONObject(Tags.C_Code_Input).put(Tags.Qid1_answers, "");
			mainJson.getJSONObject(Tags.C_Code_Input).put(Tags.Qid2_answers, "");
			mainJson.getJSONObject(Tags.C_Code_Input).put(Tags.Qid3_answers, "");
			mainJson.getJSONObject(Tags.C_Code_Input).put(Tags.Qid4_answers, "");
			mainJson.getJSONObject(Tags.C_Code_Input).put(Tags.Qid5_answers, "");
			mainJson.getJSONObject(Tags.C_Code_Input).put(Tags.Qid6_answers, "");
			mainJson.getJSONObject(Tags.C_Code_Input).put(Tags.Qid7_answers, "");
			
			 // Written at the top level before the call; checkCInput later reads this key from the
			 // object ndkNadi returns and accepts only 1.
			 mainJson.put(Tags.C_Code_Error, 1);
			// height and weight
			String[] c_input_ids_array = GetAndSet.getC_code_input_ids().split(",");

			// Only the first two ids matter: with ids "12,15,20", height gets the answer for "12",
			// weight the answer for "15", and "20" is skipped; a null, empty or "null" answer
			// becomes "0".
			for (int count = 0; count < c_input_ids_array.length; count++)
			{
				switch (count)
				{
				case 0:

					mainJson.getJSONObject(Tags.C_Code_Input).put(Tags.heightInput,
							zeroIfNullOrEmpty(systomAns.get(c_input_ids_array[count])));
					break;
				case 1:

					mainJson.getJSONObject(Tags.C_Code_Input).put(Tags.weightInput,
							zeroIfNullOrEmpty(systomAns.get(c_input_ids_array[count])));
					break;
				default:
					break;
				}
			}

			JSONArray jsonSensorVata = jsonSensorData.getJsonSensorVata();
			JSONArray jsonSensorPitta = jsonSensorData.getJsonSensorPitta();
			JSONArray jsonSensorKapha = jsonSensorData.getJsonSensorKapha();

			// turn the cumulative sensor values into differences, in place
			for(int i=jsonSensorVata.length()-1; i>0; i--) {

				// Walking backwards means each element subtracts the still unchanged value before
				// it, so [5,8,12] becomes [5,3,4] and element 0 keeps its value; pitta and kapha
				// must be at least as long as vata, or getInt throws a JSONException.
				jsonSensorVata.put(i, jsonSensorVata.getInt(i)-jsonSensorVata.getInt(i-1));
				jsonSensorPitta.put(i, jsonSensorPitta.getInt(i)-jsonSensorPitta.getInt(i-1));
				jsonSensorKapha.put(i, jsonSensorKapha.getInt(i)-jsonSensorKapha.getInt(i-1));
			}

			mainJson.getJSONObject(Tags.C_Code_Input).put(Tags.vata_input, jsonSensorVata);
			mainJson.getJSONObject(Tags.C_Code_Input).put(Tags.pitta_input, jsonSensorPitta);
			mainJson.getJSONObject(Tags.C_Code_Input).put(Tags.kapha_input, jsonSensorKapha);

			// Band number from Prahar, stored as a string.
			mainJson.getJSONObject(Tags.C_Code_Input).put(Tags.PRAHARINPUT, prahar.getPrahar() + "");
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		
		}

	}

	/**
	 * Reads one integer column from a fixed CSV path; every line is read but only the first 14200
	 * are kept. A missing file prints the IOException and returns an empty array; a non-integer
	 * cell throws NumberFormatException, which is not caught here.
	 */
	JSONArray readCsv(int index) {
		JSONArray jsonSensorData = new JSONArray();
		// CSV file path
		String csvFile = "resource/V2NtReport/dummyReport.csv";

		String line = "";
		String cvsSplitBy = ",";
		int lineCount = 0;

		// Create an object of filereader class
		// with CSV file as a parameter.
		try (BufferedReader br = new BufferedReader(new FileReader(csvFile)))
		{
			
			while ((line = br.readLine()) != null) {
            	
			    String[] columns = line.split(cvsSplitBy);
			    
			    if(lineCount<14200) {
				    jsonSensorData.put(Integer.parseInt(columns[index]));
				    }
			    lineCount ++;
			}
		}
		catch (IOException e)
		{
			 e.printStackTrace();
		}
		
		return jsonSensorData;

	}

	/**
	 * Returns "0" for null, the empty string or the text "null", and the argument itself
	 * otherwise.
	 */
	String zeroIfNullOrEmpty(String arg)
	{
		String str = "";
		if ((arg == null || arg.equals("") || arg.equals(null) || arg.equals("null")))
		{
			str = "0";
		}
		else
		{
			str = arg;
		}
		return str;
	}

	public boolean callJNI(Json_C_code_input c_code_input)
	{
		boolean isValidNadi = false;
		String outputC = "";
		try
		{

			
			//send nt input
			
			sendC_codeINput(c_code_input, StoreListUtil.mainJson);
			
			NtReport64BitV2 nadiJNI = new NtReport64BitV2();
			// Spaces in the serialized JSON are replaced with "*" before the string goes to
			// ndkNadi.
			outputC = nadiJNI.ndkNadi(StoreListUtil.mainJson.toString().replaceAll(" ", "*"));
			// Runs only after ndkNadi returns; if ndkNadi throws, the sensor arrays stay as
			// differences.
			convertJsonData();
			
			StoreListUtil.mainJson = null;
			// If outputC is not valid JSON, this constructor throws after the null assignment, so
			// the shared mainJson stays null and false is returned.
			StoreListUtil.mainJson = new JSONObject(outputC);

			isValidNadi = checkCInput(StoreListUtil.mainJson);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return isValidNadi;
	}

	private void convertJsonData() {

		try
		{
			
			JSONArray jsonSensorVata = jsonSensorData.getJsonSensorVata();
			JSONArray jsonSensorPitta = jsonSensorData.getJsonSensorPitta();
			JSONArray jsonSensorKapha = jsonSensorData.getJsonSensorKapha();

			// restore the cumulative sensor values from the differences
			for(int i=1; i<jsonSensorVata.length(); i++) {

				// Going forward, each element adds the already rebuilt value before it, so [5,3,4]
				// becomes [5,8,12] again.
				jsonSensorVata.put(i, jsonSensorVata.getInt(i)+jsonSensorVata.getInt(i-1));
				jsonSensorPitta.put(i, jsonSensorPitta.getInt(i)+jsonSensorPitta.getInt(i-1));
				jsonSensorKapha.put(i, jsonSensorKapha.getInt(i)+jsonSensorKapha.getInt(i-1));
			}	
		}catch (Exception e) {

			e.printStackTrace();
		}



	}

	public boolean checkCInput(JSONObject mainJson) {

		boolean isValidNadi =false;

		try
		{
			// A missing or non-numeric key throws JSONException, which is printed, and the result
			// stays false.
			int nadiError = mainJson.getInt(Tags.C_Code_Error);
			if (nadiError == 1) {
				isValidNadi = true;
			}else {
				isValidNadi=false;
			}

		}
		catch (JSONException e)
		{

			e.printStackTrace();
		}
		return isValidNadi;
	}
}
