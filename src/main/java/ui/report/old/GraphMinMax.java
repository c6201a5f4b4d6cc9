/*
 * Merges current and previous graph range readings into per-index double pairs; each reading is
 * stored in LocalStorage as comma-separated text laid out max,min,max,min. Both texts are first
 * split into id-keyed String pairs. The merge then widens each current range to also cover the
 * previous one, with two exceptions: index 0 keeps the current pair, and index 7 stores its
 * previous pair at 7 and its current pair at 8 before returning.
 */
package ui.report.old;

import java.util.LinkedHashMap;

import util.collection.LocalStorage;

public class GraphMinMax {

	LinkedHashMap<Integer, String[]> currentGraphMinMax;
	LinkedHashMap<Integer, String[]> previousGraphMinMax;
	/**
	 * Shared result of the last call, replaced on each call; every entry holds the max at [0] and
	 * the min at [1].
	 */
	public static LinkedHashMap<Integer, double[]> calulatedGraphMinMax;

	LinkedHashMap<Integer, double[]> calculategraphMinMax() {

		currentGraphMinMax = new LinkedHashMap<Integer, String[]>();
		previousGraphMinMax = new LinkedHashMap<Integer, String[]>();
		calulatedGraphMinMax = new LinkedHashMap<Integer, double[]>();

		String[] currentValues = LocalStorage.nadiCurrent.get("Graph MinMax").get("output_overall").split(",");
		int id = 0;
		for (int i = 0; i < currentValues.length; i += 2) {

			String[] maxMin = new String[2];
			maxMin[0] = currentValues[i];
			maxMin[1] = currentValues[i + 1];
			currentGraphMinMax.put(id, maxMin);
			id++;
		}

		String[] previousValues;
		id = 0;
		// Previous values are read only when the previous record's nadi_status is "1". Otherwise a
		// 50-slot array of nulls fills the map, and those nulls are never parsed, because the
		// merge below then copies the current pair instead.
		if (LocalStorage.nadiPrevoius.get("datetime").get("nadi_status").equals("1")) {
			previousValues = LocalStorage.nadiPrevoius.get("Graph MinMax").get("output_overall").split(",");
		} else {
			previousValues = new String[50];
		}

		for (int i = 0; i < previousValues.length; i += 2) {

			String[] maxMin = new String[2];
			maxMin[0] = previousValues[i];
			maxMin[1] = previousValues[i + 1];
			previousGraphMinMax.put(id, maxMin);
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
				// Example: current max 9 min 2 and previous max 7 min 1 give [9, 1].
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
