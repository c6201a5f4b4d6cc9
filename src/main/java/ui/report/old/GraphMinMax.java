package ui.report.old;

import java.util.LinkedHashMap;

import util.collection.LocalStorage;

public class GraphMinMax {

	LinkedHashMap<Integer, String[]> currentGraphMinMax;
	LinkedHashMap<Integer, String[]> previousGraphMinMax;
	public static LinkedHashMap<Integer, double[]> calulatedGraphMinMax;

	LinkedHashMap<Integer, double[]> calculategraphMinMax() {

		currentGraphMinMax = new LinkedHashMap<Integer, String[]>();
		previousGraphMinMax = new LinkedHashMap<Integer, String[]>();
		calulatedGraphMinMax = new LinkedHashMap<Integer, double[]>();

		String[] gc = LocalStorage.nadiCurrent.get("Graph MinMax").get("output_overall").split(",");
		int id = 0;
		for (int i = 0; i < gc.length; i += 2) {

			String[] str = new String[2];
			str[0] = gc[i];
			str[1] = gc[i + 1];
			currentGraphMinMax.put(id, str);
			id++;
		}

		String[] gp;
		id = 0;
		if (LocalStorage.nadiPrevoius.get("datetime").get("nadi_status").equals("1")) {
			gp = LocalStorage.nadiPrevoius.get("Graph MinMax").get("output_overall").split(",");
		} else {
			gp = new String[50];
		}

		for (int i = 0; i < gp.length; i += 2) {

			String[] str = new String[2];
			str[0] = gp[i];
			str[1] = gp[i + 1];
			previousGraphMinMax.put(id, str);
			id++;
		}

		for (int i = 0; i < currentGraphMinMax.size(); i++) {
			double currentMin;
			double currentMax;
			double finalMin = 0;
			double finalMax = 0;
			double previousMin;
			double previousMax;
			currentMin = Double.parseDouble(currentGraphMinMax.get(i)[1]);
			currentMax = Double.parseDouble(currentGraphMinMax.get(i)[0]);

			if (LocalStorage.nadiPrevoius.get("datetime").get("nadi_status").equals("1")) {
				previousMin = Double.parseDouble(previousGraphMinMax.get(i)[1]);
				previousMax = Double.parseDouble(previousGraphMinMax.get(i)[0]);
			} else {
				previousMin = currentMin;
				previousMax = currentMax;
			}

			double[] array = new double[2];

			if (i == 0) {
				finalMin = currentMin;
				finalMax = currentMax;
			} else if (i == 7) {
				finalMin = previousMin;
				finalMax = previousMax;
				array[0] = finalMax;
				array[1] = finalMin;
				calulatedGraphMinMax.put(i, array);
				array = new double[2];
				finalMin = currentMin;
				finalMax = currentMax;
				array[0] = finalMax;
				array[1] = finalMin;
				calulatedGraphMinMax.put(i + 1, array);
				return calulatedGraphMinMax;
			} else {
				if (currentMin <= previousMin) {
					finalMin = currentMin;
				} else {
					finalMin = previousMin;
				}
				if (currentMax >= previousMax) {
					finalMax = currentMax;
				} else {
					finalMax = previousMax;
				}
			}
			array[0] = finalMax;
			array[1] = finalMin;
			calulatedGraphMinMax.put(i, array);
		}
		return calulatedGraphMinMax;
	}

}
