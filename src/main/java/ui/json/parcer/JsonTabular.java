/*
 * Flattens the "Current-Report" object held in StoreListUtil.mainJson into labelled rows, each
 * with five text fields, and uploads all of them in one multipart request. saveDataTabularForm
 * reads the report sections in turn. It joins plain arrays with jsonToStrArray and arrayToString,
 * turns description arrays into "key:v1,v2" text with getDataDescription, and wraps each result
 * under its label with addToJson. It then adds one row for each entry of the shared
 * StoreListUtil.prakrutiDietSave object. rearangeData turns every row into a quoted tuple, and
 * insert_nadi_report posts the joined tuples. Everything runs inside one try block, so the first
 * missing or mistyped key stops the save after its stack trace is printed, and nothing is sent.
 */
package ui.json.parcer;

import java.util.Iterator;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.constants.GetAndSet;
import util.constants.ObjectUtil;
import util.constants.StoreListUtil;
import util.constants.URLConstants;
import util.utility1.DateTimeFormatter;
import util.utility1.FileUtil;
import util.utility1.StringUtil;

import web.server.HttpHandler;

public class JsonTabular {
	

	/**
	 * Joins the entries with commas and no spaces, so {"4","7","9"} gives "4,7,9" and an empty
	 * array gives "". A comma is appended after every entry and the last one is cut off. The
	 * length check is what prevents deleteCharAt(-1) on an empty builder. The array itself must
	 * not be null.
	 */
	public static String arrayToString(String[] array) {
		String str = "";

		if (array.length > 0) {
			StringBuilder sBuilder = new StringBuilder();
			for (String tData : array) {
				sBuilder.append(tData).append(",");
			}

			str = sBuilder.deleteCharAt(sBuilder.length() - 1).toString();

			return str;
		}

		return str;
	}

	/**
	 * Copies each element with optString, so a number such as 72 comes back as the text "72". A
	 * null JSONArray returns null rather than an empty array, and arrayToString cannot take that
	 * null.
	 */
	public static String[] jsonToStrArray(JSONArray jsonArray) {
		String[] str = null;
		if (jsonArray != null) {

			int len = jsonArray.length();

			str = new String[len];

			// The result has the same length as the JSONArray, and each position is filled in
			// order.
			for (int i = 0; i < len; i++) {
				str[i] = jsonArray.optString(i);

			}
			return str;
		}

		return str;
	}

	/**
	 * Joins the parts of str split at "%s" with the matching array entries.
	 */
	String getConcatString(String str, JSONArray array) {
		String newString = "";
		try {
			if (str != null && !str.equals(null)) {
				String[] arrOfSplitedString;
				arrOfSplitedString = str.split("%s");

				int leng = 0;
				if (arrOfSplitedString.length < array.length()) {
					leng = arrOfSplitedString.length;
				} else {
					leng = array.length();
				}

				newString = "";

				// If array.getString fails partway, the catch returns the pairs joined up to that
				// point. A null array fails at once and returns "".
				for (int index = 0; index < leng; index++) {
					newString += arrOfSplitedString[index]
							+ array.getString(index);
				}
				return newString;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newString;
	}

	/**
	 * Turns an array of objects whose values are string arrays into one text. Keys inside an
	 * object are joined by commas, and objects are joined by "/". For example,
	 * [{"A":["x","y"]},{"B":[]}] becomes "A:x,y/B: ". Element 0 holds that text and element 1
	 * holds sbFinal's text. Every caller in this class reads only element 0.
	 */
	static String[] getDataDescription(JSONArray descArrayAll,
			JsonTabular jsonParser) {
		StringBuilder descText = null;
		StringBuilder sbFinal = null;
		String[] opArray = new String[2];
		try {
			descText = new StringBuilder();
			sbFinal = new StringBuilder();
			for (int i = 0; i < descArrayAll.length(); i++) {
				JSONObject objects = descArrayAll.getJSONObject(i);
				Iterator<?> keys = objects.keys();

				StringBuilder objectText = new StringBuilder();
				StringBuilder codeText = null;

				// Keys are visited in the order keys() yields them, so within one object the
				// "key:values" parts follow that order.
				while (keys.hasNext()) {
					String key = (String) keys.next();
					JSONArray values = objects.getJSONArray(key);
					codeText = new StringBuilder(key + ":");
					// An empty value array gets " ," so that the trim at the next step removes
					// that comma instead of the colon, giving "B: ".
					if (values.length() == 0)
						codeText.append(" ").append(",");

					for (int j = 0; j < values.length(); j++) {

						codeText.append(values.getString(j)).append(",");
					}

					sbFinal.append("").append("");
					// Drops the comma after the last value, or after the blank that stands in for
					// an empty array.
					codeText.deleteCharAt(codeText.length() - 1);

					objectText.append(codeText).append(",");

				}

				// An object with no keys leaves objectText empty, so this delete throws. The catch
				// then returns whatever descText held at that point, without the final trim.
				objectText.deleteCharAt(objectText.length() - 1);

				descText.append(objectText).append("/");
			}

			// An empty descArrayAll leaves descText empty, so this delete throws, the trace is
			// printed and element 0 comes back as "".
			descText.deleteCharAt(descText.length() - 1);

		} catch (Exception e) {
			e.printStackTrace();
		}
		opArray[0] = descText.toString();
		opArray[1] = sbFinal.toString();
		return opArray;
	}

	/**
	 * Builds one row per report label in jsonObjectOp and then uploads all the rows. Each row
	 * holds three per-type fields and an overall text. Each block clears the four strings, sets
	 * lbl and calls put, so any later put under an existing label replaces that row.
	 * StoreListUtil.mainJson must already hold "Current-Report" before this runs.
	 */
	public static void saveDataTabularForm(JsonTabular jsonParser) {
		try {

			JSONObject jsonObjectOp = new JSONObject();
			String vatta = "";
			String pitta = "";
			String kapha = "";
			String overallTextl = "";
			String lbl = "";
			// Every later block reads from this object. getJSONObject throws here if
			// "Current-Report" is absent, and then nothing is uploaded.
			JSONObject mainJson = StoreListUtil.mainJson
					.getJSONObject("Current-Report");
			String summeryStr = "";
			vatta = "";
			pitta = "";
			kapha = "";
			lbl = "Pulse-Rate";
			// Rows of this kind fill only the overall text and leave the three per-type fields
			// empty.
			overallTextl = mainJson.getString("Pulse-Rate");
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			lbl = "Rhythm";
			overallTextl = mainJson.getString("Rhythm");
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			lbl = "Sama-Nirama";
			overallTextl = mainJson.getString("Sama-Nirama");
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			lbl = "Manda-Vegavati";
			overallTextl = mainJson.getString("Manda-Vegavati");
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			lbl = "Height";
			// Height is read as an int and turned into text, while Weight just below is read with
			// getString.
			overallTextl = mainJson.getInt("Height")
					+ "";
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			lbl = "Weight";
			overallTextl = mainJson
					.getString("Weight");
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			lbl = "Big-Data";
			// Each type's "Data" array under "Big-Data" is joined into comma text, for example
			// [1,2,3] becomes "1,2,3", and the overall text stays empty.
			vatta = arrayToString(jsonToStrArray(mainJson
					.getJSONObject("Big-Data")
					.getJSONObject("Vata")
					.getJSONArray("Data")));
			pitta = arrayToString(jsonToStrArray(mainJson
					.getJSONObject("Big-Data")
					.getJSONObject("Pitta")
					.getJSONArray("Data")));
			kapha = arrayToString(jsonToStrArray(mainJson
					.getJSONObject("Big-Data")
					.getJSONObject("Kapha")
					.getJSONArray("Data")));

			overallTextl = "";
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			lbl = "Big-Data-Desc";
			// Each type's "Desc" array goes through getDataDescription. The section-level "Desc"
			// of "Big-Data" becomes the overall text.
			vatta = getDataDescription(
					mainJson.getJSONObject("Big-Data")
							.getJSONObject("Vata")
							.getJSONArray("Desc"), jsonParser)[0];
			pitta = getDataDescription(
					mainJson.getJSONObject("Big-Data")
							.getJSONObject("Pitta")
							.getJSONArray("Desc"), jsonParser)[0];
			kapha = getDataDescription(
					mainJson.getJSONObject("Big-Data")
							.getJSONObject("Kapha")
							.getJSONArray("Desc"), jsonParser)[0];
			overallTextl = getDataDescription(
					mainJson.getJSONObject("Big-Data")
							.getJSONArray("Desc"), jsonParser)[0];
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			lbl = "Pressure-Average";
			// The per-type averages are read as ints and stored as text. A missing or non-numeric
			// value aborts the whole save.
			vatta = mainJson.getJSONObject("Big-Data")
					.getJSONObject("Vata")
					.getInt("Pressure-Average") + "";
			pitta = mainJson.getJSONObject("Big-Data")
					.getJSONObject("Pitta")
					.getInt("Pressure-Average") + "";
			kapha = mainJson.getJSONObject("Big-Data")
					.getJSONObject("Kapha")
					.getInt("Pressure-Average") + "";
			overallTextl = "";
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			// overallTextl is not set in this block or the next one. It is still "" from the
			// Pressure-Average block, and those rows rely on that.
			lbl = "Graph-Min-Max-Bigdata";
			vatta = arrayToString(jsonToStrArray(mainJson
					.getJSONObject("Big-Data")
					.getJSONObject("Vata")
					.getJSONArray("Graph-Min-Max")));
			pitta = arrayToString(jsonToStrArray(mainJson
					.getJSONObject("Big-Data")
					.getJSONObject("Pitta")
					.getJSONArray("Graph-Min-Max")));
			kapha = arrayToString(jsonToStrArray(mainJson
					.getJSONObject("Big-Data")
					.getJSONObject("Kapha")
					.getJSONArray("Graph-Min-Max")));
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			// Same layout as the block above, but the arrays come from "Pulse-Data" instead of
			// "Big-Data".
			lbl = "Graph-Min-Max-Pulsedata";
			vatta = arrayToString(jsonToStrArray(mainJson
					.getJSONObject("Pulse-Data")
					.getJSONObject("Vata")
					.getJSONArray("Graph-Min-Max")));
			pitta = arrayToString(jsonToStrArray(mainJson
					.getJSONObject("Pulse-Data")
					.getJSONObject("Pitta")
					.getJSONArray("Graph-Min-Max")));
			kapha = arrayToString(jsonToStrArray(mainJson
					.getJSONObject("Pulse-Data")
					.getJSONObject("Kapha")
					.getJSONArray("Graph-Min-Max")));

			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));
			vatta = "";
			pitta = "";
			kapha = "";

			lbl = "Pulse-Data";
			vatta = arrayToString(jsonToStrArray(mainJson
					.getJSONObject("Pulse-Data")
					.getJSONObject("Vata")
					.getJSONArray("Data")));
			pitta = arrayToString(jsonToStrArray(mainJson
					.getJSONObject("Pulse-Data")
					.getJSONObject("Pitta")
					.getJSONArray("Data")));
			kapha = arrayToString(jsonToStrArray(mainJson
					.getJSONObject("Pulse-Data")
					.getJSONObject("Kapha")
					.getJSONArray("Data")));

			overallTextl = "";
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));
			vatta = "";
			pitta = "";
			kapha = "";

			lbl = "Baseline";
			// The per-type "Baseline" arrays under "Pulse-Data" are joined with commas in the same
			// way as "Data".
			vatta = arrayToString(jsonToStrArray(mainJson
					.getJSONObject("Pulse-Data")
					.getJSONObject("Vata")
					.getJSONArray("Baseline")));
			pitta = arrayToString(jsonToStrArray(mainJson
					.getJSONObject("Pulse-Data")
					.getJSONObject("Pitta")
					.getJSONArray("Baseline")));
			kapha = arrayToString(jsonToStrArray(mainJson
					.getJSONObject("Pulse-Data")
					.getJSONObject("Kapha")
					.getJSONArray("Baseline")));

			overallTextl = "";
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			lbl = "Pulse-Data-Desc";
			overallTextl = "";
			// Unlike Big-Data-Desc, no section-level "Desc" is read for Pulse-Data, so the overall
			// text stays "".
			vatta = getDataDescription(
					mainJson.getJSONObject("Pulse-Data")
							.getJSONObject("Vata")
							.getJSONArray("Desc"), jsonParser)[0];
			pitta = getDataDescription(
					mainJson.getJSONObject("Pulse-Data")
							.getJSONObject("Pitta")
							.getJSONArray("Desc"), jsonParser)[0];
			kapha = getDataDescription(
					mainJson.getJSONObject("Pulse-Data")
							.getJSONObject("Kapha")
							.getJSONArray("Desc"), jsonParser)[0];
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			// For this and the next five labels, the single "Value" string goes in the Vatta
			// field, the other two fields stay empty, and the section's "Desc" becomes the overall
			// text.
			lbl = "Bala";
			vatta = mainJson.getJSONObject("Bala")
					.getString("Value");
			pitta = "";
			kapha = "";
			overallTextl = getDataDescription(
					mainJson.getJSONObject("Bala")
							.getJSONArray("Desc"), jsonParser)[0];
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			lbl = "Agni";
			vatta = mainJson.getJSONObject("Agni")
					.getString("Value");
			pitta = "";
			kapha = "";
			overallTextl = getDataDescription(
					mainJson.getJSONObject("Agni")
							.getJSONArray("Desc"), jsonParser)[0];
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			lbl = "Thoughts";
			vatta = mainJson.getJSONObject(
					"Thoughts").getString(
					"Value");
			pitta = "";
			kapha = "";
			overallTextl = getDataDescription(
					mainJson.getJSONObject(
							"Thoughts")
							.getJSONArray("Desc"), jsonParser)[0];
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			lbl = "Prone-To-Stress";
			vatta = mainJson.getJSONObject("Prone-To-Stress")
					.getString("Value");
			pitta = "";
			kapha = "";
			overallTextl = getDataDescription(
					mainJson.getJSONObject("Prone-To-Stress")
							.getJSONArray("Desc"), jsonParser)[0];
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "Gati";
			// For the Gati row, the "Gati" string of "Gati-Based-Vikruti" fills the Vatta field.
			vatta = mainJson
					.getJSONObject("Gati-Based-Vikruti")
					.getString(
							"Gati");
			pitta = "";
			kapha = "";
			overallTextl = getDataDescription(
					mainJson.getJSONObject(
							"Gati-Based-Vikruti")
							.getJSONArray("Desc"), jsonParser)[0];

			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "Sarpa-Gati";
			// The three Gati rows take a per-type string from their own sub-object of
			// "Gati-Based-Vikruti" and leave the overall text empty.
			vatta = mainJson
					.getJSONObject(
							"Gati-Based-Vikruti")
					.getJSONObject("Sarpa-Gati")
					.getString("Vata");
			pitta = mainJson
					.getJSONObject(
							"Gati-Based-Vikruti")
					.getJSONObject("Sarpa-Gati")
					.getString("Pitta");
			kapha = mainJson
					.getJSONObject(
							"Gati-Based-Vikruti")
					.getJSONObject("Sarpa-Gati")
					.getString("Kapha");

			overallTextl = "";
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "Manduka-Gati";
			vatta = mainJson
					.getJSONObject(
							"Gati-Based-Vikruti")
					.getJSONObject("Manduka-Gati")
					.getString("Vata");
			pitta = mainJson
					.getJSONObject(
							"Gati-Based-Vikruti")
					.getJSONObject("Manduka-Gati")
					.getString("Pitta");
			kapha = mainJson
					.getJSONObject(
							"Gati-Based-Vikruti")
					.getJSONObject("Manduka-Gati")
					.getString("Kapha");

			overallTextl = "";
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));
			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "Hansa-Gati";
			vatta = mainJson
					.getJSONObject(
							"Gati-Based-Vikruti")
					.getJSONObject("Hansa-Gati")
					.getString("Vata");
			pitta = mainJson
					.getJSONObject(
							"Gati-Based-Vikruti")
					.getJSONObject("Hansa-Gati")
					.getString("Pitta");
			kapha = mainJson
					.getJSONObject(
							"Gati-Based-Vikruti")
					.getJSONObject("Hansa-Gati")
					.getString("Kapha");

			overallTextl = "";
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "Laghu-Guru";
			// The five Nadi-Guna rows share one layout. "Value" goes in the Vatta field and
			// "Display-Order" as text in the Pitta field. The "Left:…/Right:…" text goes in the
			// Kapha field, and the entry's "Desc" becomes the overall text.
			vatta = mainJson.getJSONObject("Nadi-Guna")
					.getJSONObject("Laghu-Guru")
					.getString("Value");
			pitta = mainJson
					.getJSONObject("Nadi-Guna")
					.getJSONObject(
							"Laghu-Guru")
					.getInt("Display-Order") + "";
			// concatLeftAndRight catches its own errors, so a missing "Left" or "Right" gives ""
			// for this field and does not abort the save.
			kapha = concatLeftAndRight(mainJson.getJSONObject(
					"Nadi-Guna").getJSONObject(
					"Laghu-Guru"));

			overallTextl = getDataDescription(
					mainJson.getJSONObject("Nadi-Guna")
							.getJSONObject(
									"Laghu-Guru")
							.getJSONArray("Desc"), jsonParser)[0];
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "Kathina-Mrudu";
			vatta = mainJson
					.getJSONObject("Nadi-Guna")
					.getJSONObject(
							"Kathina-Mrudu")
					.getString("Value");
			pitta = mainJson
					.getJSONObject("Nadi-Guna")
					.getJSONObject(
							"Kathina-Mrudu")
					.getInt("Display-Order") + "";
			kapha = concatLeftAndRight(mainJson.getJSONObject(
					"Nadi-Guna").getJSONObject(
					"Kathina-Mrudu"));
			overallTextl = getDataDescription(
					mainJson.getJSONObject("Nadi-Guna")
							.getJSONObject(
									"Kathina-Mrudu")
							.getJSONArray("Desc"), jsonParser)[0];
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "Sthula-Sukshma";
			vatta = mainJson
					.getJSONObject("Nadi-Guna")
					.getJSONObject(
							"Sthula-Sukshma")
					.getString("Value");
			pitta = mainJson
					.getJSONObject("Nadi-Guna")
					.getJSONObject(
							"Sthula-Sukshma")
					.getInt("Display-Order") + "";
			kapha = concatLeftAndRight(mainJson.getJSONObject(
					"Nadi-Guna").getJSONObject(
					"Sthula-Sukshma"));
			overallTextl = getDataDescription(
					mainJson.getJSONObject("Nadi-Guna")
							.getJSONObject(
									"Sthula-Sukshma")
							.getJSONArray("Desc"), jsonParser)[0];
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "Tikshna-Manda";
			vatta = mainJson
					.getJSONObject("Nadi-Guna")
					.getJSONObject(
							"Tikshna-Manda")
					.getString("Value");
			pitta = mainJson
					.getJSONObject("Nadi-Guna")
					.getJSONObject(
							"Tikshna-Manda")
					.getInt("Display-Order") + "";
			kapha = concatLeftAndRight(mainJson.getJSONObject(
					"Nadi-Guna").getJSONObject(
					"Tikshna-Manda"));
			overallTextl = getDataDescription(
					mainJson.getJSONObject("Nadi-Guna")
							.getJSONObject(
									"Tikshna-Manda")
							.getJSONArray("Desc"), jsonParser)[0];
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "Snigdha-Ruksha";
			vatta = mainJson
					.getJSONObject("Nadi-Guna")
					.getJSONObject(
							"Snigdha-Ruksha")
					.getString("Value");
			pitta = mainJson
					.getJSONObject("Nadi-Guna")
					.getJSONObject(
							"Snigdha-Ruksha")
					.getInt("Display-Order") + "";
			kapha = concatLeftAndRight(mainJson.getJSONObject(
					"Nadi-Guna").getJSONObject(
					"Snigdha-Ruksha"));
			overallTextl = getDataDescription(
					mainJson.getJSONObject("Nadi-Guna")
							.getJSONObject(
									"Snigdha-Ruksha")
							.getJSONArray("Desc"), jsonParser)[0];
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			// The three per-type strings and the "Prakruti" string all come from
			// "Q-Based-Prakruti". The same "Prakruti" string is stored again later under the
			// "Prakruti-Text" label.
			lbl = "Q-Based-Prakruti";
			vatta = mainJson.getJSONObject("Q-Based-Prakruti")
					.getString("Vata");
			pitta = mainJson.getJSONObject("Q-Based-Prakruti")
					.getString("Pitta");
			kapha = mainJson.getJSONObject("Q-Based-Prakruti")
					.getString("Kapha");
			overallTextl = mainJson.getJSONObject(
					"Q-Based-Prakruti").getString(
					"Prakruti");
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "Individual-Location-Bala";
			// Each Individual-Location row takes the three per-type strings of one sub-object and
			// keeps the overall text "".
			vatta = mainJson
					.getJSONObject("Individual-Location")
					.getJSONObject("Bala")
					.getString("Vata");
			pitta = mainJson
					.getJSONObject("Individual-Location")
					.getJSONObject("Bala")
					.getString("Pitta");
			kapha = mainJson
					.getJSONObject("Individual-Location")
					.getJSONObject("Bala")
					.getString("Kapha");
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "Individual-Location-Agni";
			vatta = mainJson
					.getJSONObject("Individual-Location")
					.getJSONObject("Agni")
					.getString("Vata");
			pitta = mainJson
					.getJSONObject("Individual-Location")
					.getJSONObject("Agni")
					.getString("Pitta");
			kapha = mainJson
					.getJSONObject("Individual-Location")
					.getJSONObject("Agni")
					.getString("Kapha");

			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "Individual-Location-Laghuta";
			vatta = mainJson
					.getJSONObject("Individual-Location")
					.getJSONObject("Laghuta")
					.getString("Vata");
			pitta = mainJson
					.getJSONObject("Individual-Location")
					.getJSONObject("Laghuta")
					.getString("Pitta");
			kapha = mainJson
					.getJSONObject("Individual-Location")
					.getJSONObject("Laghuta")
					.getString("Kapha");
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));
			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "Individual-Location-Kathinata";
			vatta = mainJson
					.getJSONObject("Individual-Location")
					.getJSONObject("Kathinata")
					.getString("Vata");
			pitta = mainJson
					.getJSONObject("Individual-Location")
					.getJSONObject("Kathinata")
					.getString("Pitta");
			kapha = mainJson
					.getJSONObject("Individual-Location")
					.getJSONObject("Kathinata")
					.getString("Kapha");
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));
			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "Individual-Location-Sthulata";
			vatta = mainJson
					.getJSONObject("Individual-Location")
					.getJSONObject("Sthulata")
					.getString("Vata");
			pitta = mainJson
					.getJSONObject("Individual-Location")
					.getJSONObject("Sthulata")
					.getString("Pitta");
			kapha = mainJson
					.getJSONObject("Individual-Location")
					.getJSONObject("Sthulata")
					.getString("Kapha");
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));
			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "Individual-Location-Tikshnata";
			vatta = mainJson
					.getJSONObject("Individual-Location")
					.getJSONObject("Tikshnata")
					.getString("Vata");
			pitta = mainJson
					.getJSONObject("Individual-Location")
					.getJSONObject("Tikshnata")
					.getString("Pitta");
			kapha = mainJson
					.getJSONObject("Individual-Location")
					.getJSONObject("Tikshnata")
					.getString("Kapha");
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));
			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "Individual-Location-Snigdhata";
			vatta = mainJson
					.getJSONObject("Individual-Location")
					.getJSONObject("Snigdhata")
					.getString("Vata");
			pitta = mainJson
					.getJSONObject("Individual-Location")
					.getJSONObject("Snigdhata")
					.getString("Pitta");
			kapha = mainJson
					.getJSONObject("Individual-Location")
					.getJSONObject("Snigdhata")
					.getString("Kapha");
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));
			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "Summary";
			// The Summary array is flattened with getDataDescription into summeryStr, which is
			// passed as the overall text in place of overallTextl.
			summeryStr = getDataDescription(
					mainJson.getJSONArray("Summary"), jsonParser)[0];
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha, summeryStr));
			
			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "3D-Graph";
			overallTextl = mainJson.getString("3D-Graph");
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));
			
			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "Dinacharya";
			overallTextl = mainJson.getString("Dinacharya");
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));
			
			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "Rutucharya";
			overallTextl = mainJson.getString("Rutucharya");
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "PRV-Based-Parameters";
			// summeryStr is reused here and overwritten with the flattened "PRV-Based-Parameters"
			// text.
			summeryStr = getDataDescription(
					mainJson.getJSONArray("PRV-Based-Parameters"),
					jsonParser)[0];
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha, summeryStr));

			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "Vikruti";
			overallTextl = mainJson.getString("Vikruti");
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "Summary2";
			overallTextl = mainJson.getString("Summary2");
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));

			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "Prakruti-Text";
			overallTextl = mainJson.getJSONObject("Q-Based-Prakruti").getString("Prakruti");
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));
			
			vatta = "";
			pitta = "";
			kapha = "";
			overallTextl = "";

			lbl = "Disclaimer";
			overallTextl = mainJson.getString("Disclaimer");
			jsonObjectOp.put(
					lbl,
					JsonTabular.addToJson(lbl, vatta, pitta, kapha,
							overallTextl));
			
			// Each entry of the shared prakrutiDietSave object becomes one row. Its "id", "dos"
			// and "donts" strings go in the three fields and its "lbl" string is the label, with
			// no overall text. An entry whose lbl matches a label set above replaces that row.
			Iterator<?> keys = StoreListUtil.prakrutiDietSave.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				vatta = "";
				pitta = "";
				kapha = "";
				overallTextl = "";

				vatta = StoreListUtil.prakrutiDietSave.getJSONObject(key)
						.getString("id");
				pitta = StoreListUtil.prakrutiDietSave.getJSONObject(key)
						.getString("dos");
				kapha = StoreListUtil.prakrutiDietSave.getJSONObject(key)
						.getString("donts");
				lbl = StoreListUtil.prakrutiDietSave.getJSONObject(key)
						.getString("lbl");

				jsonObjectOp.put(
						lbl,
						JsonTabular.addToJson(lbl, vatta, pitta, kapha,
								overallTextl));

			}

			// Rows are emitted in the order keys() yields them, which need not match the order in
			// which they were put.
			Iterator<?> rowKeys = jsonObjectOp.keys();
			String rows = "";
			while (rowKeys.hasNext()) {
				String key = (String) rowKeys.next();
				JSONObject row = jsonObjectOp.getJSONObject(key);

				// Each row becomes one "(…)," tuple. The medical ID and the current date and time
				// are fetched again for every row, and the field names must match those written by
				// addToJson.
				rows += rearangeData(GetAndSet.getMedicalID() + "", DateTimeFormatter.getCurrentDateTime(), row.getString("Label"), row.getString("Vatta"), row.getString("Pitta"), row.getString("Kapha"), row.getString("OverAllText"));
			}
			// When there are no rows, rows is still "" at this point.
			rows = StringUtil.stringLastCommaReomve(rows);

			// The response from insert_nadi_report is not read. A failed upload shows up only in
			// its own error logging.
			insert_nadi_report(rows, GetAndSet.getMedicalID() + "");// send the nadi result to the server
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Produces text of the form "Left:<Left>/Right:<Right>", so {"Left":"3","Right":"5"} gives
	 * "Left:3/Right:5". If either key cannot be read, the trace is printed and "" is returned.
	 */
	private static String concatLeftAndRight(JSONObject json) {
		String op = "";
		try {
			op = "Left:" + json.getString("Left") + "/" + "Right" + ":"
					+ json.getString("Right");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return op;
	}
	
	 /**
	  * Sends one multipart form to URLConstants.URL_SYNC through HttpHandler and returns its JSON
	  * reply. Every tuple travels together in the single "output_label[]" part. On any exception,
	  * the trace is printed and the error is written through FileUtil.printErrorLog, and an empty
	  * JSONObject is returned.
	  */
	 public static JSONObject insert_nadi_report(String finalNadiData, String medicalId)
	    {
	    	
	        try
	        {
	        	
	            // The new entity is stored in the shared static ObjectUtil.mpEntity, replacing
	            // whatever it held, and that field is the one sent below.
	            ObjectUtil.mpEntity =  new  MultipartEntity();
	            // The tag value "insert_nadi_report" is encoded with ObjectUtil.charUtf8, as are
	            // the ID and the row text below.
	            ObjectUtil.mpEntity.addPart("tag",  new StringBody("insert_nadi_report", ObjectUtil.charUtf8));
	            ObjectUtil.mpEntity.addPart("device_mode",  new StringBody("3"));
	            ObjectUtil.mpEntity.addPart("nt_report_version",  new StringBody("2"));
	            // The medical ID is read from GetAndSet here, the same source that
	            // saveDataTabularForm uses for its medicalId argument.
	            ObjectUtil.mpEntity.addPart("medical_id[]",  new StringBody(GetAndSet.getMedicalID() +"", ObjectUtil.charUtf8));
	            ObjectUtil.mpEntity.addPart("output_label[]",  new StringBody(finalNadiData, ObjectUtil.charUtf8));
	        	return 	new HttpHandler().sendRequest(ObjectUtil.mpEntity,URLConstants.URL_SYNC);
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	            FileUtil.printErrorLog(e);
	            return new JSONObject();
	        }
	    }
	 
	 // Builds one "('a','b',...)," value tuple for the report upload; a quote in a value is doubled, as an SQL string literal takes it.
	 static String rearangeData(String medicalId, String createDate,String outputLabel, String vatta, String pitta, String kapha, String overAll    )
	    {
		 	// Field order in the tuple is ID, label, the three per-type values, overall text and
		 	// then the date. Only the five text fields pass through replace. For example
		 	// ("7","now","Bala","x","","","it's") gives ('7','Bala','x','','','it''s','now'),
		 	String singleStr ="','";
	        return "('" + medicalId + singleStr + outputLabel.replace("'", "''")+ singleStr + vatta.replace("'", "''") + singleStr + pitta.replace("'", "''") + singleStr + kapha.replace("'", "''") + singleStr + overAll.replace("'", "''") + singleStr + createDate  + "'"+"),";
	    }

	/**
	 * Wraps the five strings under the keys "Label", "Vatta", "Pitta", "Kapha" and "OverAllText",
	 * which are the exact keys saveDataTabularForm reads back with getString. If a put fails, the
	 * trace is printed and the object built so far is returned.
	 */
	static JSONObject addToJson(String lbl, String vatta, String pitta,
			String kapha, String overallTextl) {
		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.put("Label", lbl);
			jsonObject.put("Vatta", vatta);
			jsonObject.put("Pitta", pitta);
			jsonObject.put("Kapha", kapha);
			jsonObject.put("OverAllText", overallTextl);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
