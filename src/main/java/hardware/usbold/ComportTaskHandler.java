/*
 * Samples three live channel values from the serial connection while a capture runs, then has
 * ndkNadi turn the collected samples into a report. The samples are converted to a double array
 * and sent with the patient's age, gender code and the current hour. The returned string array is
 * unpacked into LocalStorage.mapDataNadi as five-column rows: type, vatta, pitta, kapha, overall.
 * init must supply the NadiTakeLiveOld before any hook runs, because each hook dereferences it.
 * NadiStatus is 0 at the start and on any failure, and 1 on success; each branch of
 * onPostExecute's try ends with stopAction.
 */
package hardware.usbold;

import com.selnora.jni.NtReportCalculate64bit;

import java.util.LinkedHashMap;

import org.apache.commons.lang.ArrayUtils;

import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.utility1.CalculationUtil;
import util.utility1.ControlMethodUtil;
import util.utility1.DateTimeFormatter;
import util.utility1.FileUtil;

public class ComportTaskHandler extends AsyncTask {

	/**
	 * Source of the live Value1-3 readings and of the fileByte samples; doInBackground closes it
	 * when polling ends.
	 */
	ComPortSendReceive	comPortSendReceive;

	/**
	 * Filler for the columns a row does not use.
	 */
	String emptyString = "";

	/**
	 * Null until init is called.
	 */
	private NadiTakeLiveOld nadiTakeLive;

	ComportTaskHandler(ComPortSendReceive comPortSendReceive)
	{
		this.comPortSendReceive = comPortSendReceive;
	}

	@Override
	public void onPreExecute() {

		// Status and queues are reset so a new capture does not start with samples left from a
		// previous one.
		GetAndSet.setNadiStatus(0);
		nadiTakeLive.dataQVatta.clear();
		nadiTakeLive.dataQPitta.clear();
		nadiTakeLive.dataQKapha.clear();
	}

	@Override
	public void doInBackground() {
		try
		{
			comPortSendReceive.mainUtil();
			// Ends only when isRunningThread turns false or an exception escapes; the 20 ms sleep
			// caps polling at about 50 passes per second.
			while (nadiTakeLive.isRunningThread) {
				Thread.sleep(20);

				// The current values are read on each pass, so an unchanged reading is queued
				// again.
				nadiTakeLive.dataQVatta.add(comPortSendReceive.utilContstant.Value1);
				nadiTakeLive.dataQPitta.add(comPortSendReceive.utilContstant.Value2);
				nadiTakeLive.dataQKapha.add(comPortSendReceive.utilContstant.Value3);

				int v=	comPortSendReceive.utilContstant.Value1;
				int p=	comPortSendReceive.utilContstant.Value2;
				int k=	comPortSendReceive.utilContstant.Value3;

				comPortSendReceive.utilContstant.vattaArray.put(v);
				comPortSendReceive.utilContstant.PittaArray.put(p);
				comPortSendReceive.utilContstant.KaphaArray.put(k);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		// Runs after both a normal loop exit and a caught exception.
		comPortSendReceive.closeConnection();
	}

	@Override
	public void onPostExecute()
	{
		nadiTakeLive.dataQVatta.clear();
		nadiTakeLive.dataQPitta.clear();
		nadiTakeLive.dataQKapha.clear();

		try
		{
			// Integer division drops the remainder: 1002 samples give a length argument of 250.
			final int chunck = 4;

			// A null element makes ArrayUtils.toPrimitive throw, which the catch turns into status
			// 0.
			Double[] samples = new Double[comPortSendReceive.utilContstant.fileByte.size()];

			comPortSendReceive.utilContstant.fileByte.toArray(samples);

			double[] nadiData = ArrayUtils.toPrimitive(samples);
			int nadiDataLength = (nadiData.length) / chunck;

			int genderType = ControlMethodUtil.getGenderInfoNadi(GetAndSet.getPatientGender());
			int patientAge = CalculationUtil.calculateAge(GetAndSet.getPatientDOB());
			int hours =  DateTimeFormatter.getCurrentHourTime();



			String[] responce = null;

			responce = new NtReportCalculate64bit().ndkNadi(nadiData, nadiDataLength,
					patientAge, genderType, hours);

			String[] strArray = null;

			// Only the string "1" in element 0 counts as success; a null array also ends in the
			// catch with status 0.
			if (responce[0].equals("1"))
			{
				GetAndSet.setNadiStatus(1);

				// Replaces mapDataNadi with an empty LinkedHashMap, so the map holds only this
				// run's rows, in insertion order.
				progressCallback((Object) null);

				// Elements 1-9 fill three rows, three dosha columns each.
				addToMap("Pulse Data", responce[1], responce[2], responce[3], emptyString);
				addToMap("Big Data", responce[4], responce[5], responce[6], emptyString);
				addToMap("Base Line", responce[7], responce[8], responce[9], emptyString);
				addToMap("Rate", emptyString, emptyString, emptyString, responce[10]);

				// Each of these strings needs four semicolon-separated parts; fewer throw an index
				// exception, leaving a partial map and status 0.
				strArray = splitIntoArray(responce[11]);
				addToMap("Rhythm", strArray[0], strArray[1], strArray[2], strArray[3]);

				strArray = splitIntoArray(responce[12]);
				addToMap("Nadi", strArray[0], strArray[1], strArray[2], strArray[3]);

				strArray = splitIntoArray(responce[13]);
				addToMap("Bala", strArray[0], strArray[1], strArray[2], strArray[3]);

				strArray = splitIntoArray(responce[14]);
				addToMap("Agni", strArray[0], strArray[1], strArray[2], strArray[3]);

				strArray = splitIntoArray(responce[15]);
				addToMap("Tikshnata", strArray[0], strArray[1], strArray[2], strArray[3]);

				strArray = splitIntoArray(responce[16]);
				// For elements 16-18 the whole unsplit string goes into the overall column.
				addToMap("Thoughts", emptyString, emptyString, emptyString, responce[16]);

				strArray = splitIntoArray(responce[17]);
				addToMap("Stress", emptyString, emptyString, emptyString, responce[17]);

				strArray = splitIntoArray(responce[18]);
				addToMap("Based Prakruti", emptyString, emptyString, emptyString, responce[18]);

				strArray = splitIntoArray(responce[19]);
				addToMap("Agravation", strArray[0], strArray[1], strArray[2], strArray[3]);

				//Diet Recomendatation

				strArray = splitIntoArray(responce[20]);
				// Diet rows skip part 0 and use parts 1-3 for the three dosha columns, so each
				// string still needs four parts.
				addToMap("Grain", strArray[1], strArray[2], strArray[3], emptyString);

				strArray = splitIntoArray(responce[21]);
				addToMap("Legume", strArray[1], strArray[2], strArray[3], emptyString);

				strArray = splitIntoArray(responce[22]);
				addToMap("Veg", strArray[1], strArray[2], strArray[3], emptyString);

				strArray = splitIntoArray(responce[23]);
				addToMap("Spices", strArray[1], strArray[2], strArray[3], emptyString);

				strArray = splitIntoArray(responce[24]);
				addToMap("Leafy veg", strArray[1], strArray[2], strArray[3], emptyString);

				strArray = splitIntoArray(responce[25]);
				addToMap("Oil", strArray[1], strArray[2], strArray[3], emptyString);

				strArray = splitIntoArray(responce[26]);
				addToMap("Fruits", strArray[1], strArray[2], strArray[3], emptyString);

				strArray = splitIntoArray(responce[27]);
				addToMap("Nuts and Dry fruits", strArray[1], strArray[2], strArray[3], emptyString);

				strArray = splitIntoArray(responce[28]);
				addToMap("Milk product", strArray[1], strArray[2], strArray[3], emptyString);

				strArray = splitIntoArray(responce[29]);
				addToMap("Others", strArray[1], strArray[2], strArray[3], emptyString);

				strArray = splitIntoArray(responce[30]);
				addToMap("Yoga", strArray[1], strArray[2], strArray[3], emptyString);

				strArray = splitIntoArray(responce[31]);
				addToMap("Fitness", strArray[1], strArray[2], strArray[3], emptyString);

				// Comma-separated; only the first three values are kept.
				String[] pressures = splitByComma(responce[32]);
				addToMap("Pressure Average", pressures[0], pressures[1], pressures[2], emptyString);

				// Elements 33-43 are stored whole in the overall column.
				addToMap("Form Order", emptyString, emptyString, emptyString, responce[33]);
				addToMap("Nadi Text", emptyString, emptyString, emptyString, responce[34]);
				addToMap("Based Prakruti Text", emptyString, emptyString, emptyString, responce[35]);
				addToMap("Agravation Text", emptyString, emptyString, emptyString, responce[36]);
				addToMap("Bala Text", emptyString, emptyString, emptyString, responce[37]);

				addToMap("Agni Text", emptyString, emptyString, emptyString, responce[38]);
				addToMap("Tikshnata Text", emptyString, emptyString, emptyString, responce[39]);
				addToMap("Thoughts Text", emptyString, emptyString, emptyString, responce[40]);
				addToMap("Stress Text", emptyString, emptyString, emptyString, responce[41]);
				addToMap("Overall Text", emptyString, emptyString, emptyString, responce[42]);

				addToMap("Graph MinMax", emptyString, emptyString, emptyString, responce[43]);

				// Taken from the stored questionnaire result rather than from the report response.
				strArray = splitIntoArray(GetAndSet.getPatinetPrakruti());
				addToMap("Questionaire Prakruti", strArray[0], strArray[1], strArray[2], strArray[3]);

				GetAndSet.setNadiStatus(1);
				nadiTakeLive.stopAction();
			} else
			{
				GetAndSet.setNadiStatus(0);
				nadiTakeLive.stopAction();
			}
		} catch (Exception e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
			GetAndSet.setNadiStatus(0);
			nadiTakeLive.stopAction();
		}
	}

	@Override
	public void progressCallback(Object... params) {
		LocalStorage.mapDataNadi = new LinkedHashMap<String, String[]>();
		GetAndSet.setMatlabStatus("1");
	}

	/**
	 * Both splitters rely on String.split, which drops trailing empty parts: "a;b;;" gives two
	 * elements.
	 */
	String[] splitIntoArray(String input) {
		return input.split(";");
	}

	String[] splitByComma(String input) {
		return input.split(",");
	}

	/**
	 * Rows are keyed by the untrimmed type, so a repeated type replaces the earlier row in place.
	 * A null argument makes trim throw, and that row is then not stored at all.
	 */
	void addToMap(String type, String vatta,String pitta,String kapha, String overall) {
		String[] entry = new String[5];
		{
			try {
				entry[0] = type.trim();
				entry[1] = vatta.trim();
				entry[2] = pitta.trim();
				entry[3] = kapha.trim();
				entry[4] = overall.trim();

				LocalStorage.mapDataNadi.put(type, entry);
			} catch (Exception e) {
				entry[0] = "";
				entry[1] = "";
				entry[2] = "";
				entry[3] = "";
				entry[4] = "";
			}
		}
	}

	public void init(NadiTakeLiveOld nadiTakeLive) {
		this.nadiTakeLive = nadiTakeLive;
	}
}
