/*
 * Loads the nadi report definitions into a static map and requests a baseline calculation.
 * getBaseLineData sends only the vatta output, with the other three as empty strings, and returns
 * whatever LocalStorage.nadiBaseLine holds after the call.
 */
package util.utility;

import java.util.HashMap;
import java.util.LinkedHashMap;

import ui.model.ModelReport;
import ui.report.old.DbStaticLoader;
import util.collection.LocalStorage;

/*
 * nadi report definitions (label -> text) and the baseline data of the reports
 */
public class BaseLineModel {

	public static LinkedHashMap<String, String> BaseLineDataList;

	public BaseLineModel() {
		// Each construction replaces the shared static map for all readers.
		BaseLineDataList = DbStaticLoader.getNadiReportDefinations();
	}

	public static HashMap<String, String> getBaseLineData(String baseLine) {
		LinkedHashMap<String, String> lmp = new LinkedHashMap<String, String>();
		lmp.put("output_vatta", baseLine);
		lmp.put("output_pitta", "");
		lmp.put("output_kapha", "");
		lmp.put("output_overall", "");
		new ModelReport().nadiReportModel("baseline_calculation", lmp);
		return LocalStorage.nadiBaseLine;
	}
}
