/*
 * Turns the sensor arrays of a HardwareDataModel into comma-separated files with no header and one
 * line per sample index. Both public writers hand their arrays to writeColumns in a fixed column
 * order, and the getters are called when a file is written, not in the constructor.
 */
package util.zip.maker;

import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONArray;

import hardware.usb.HardwareDataModel;

import util.utility1.FileUtil;

/***
 * Writes the sensor data of a capture as csv files: one row per sample, no header
 */
public class CsvFileWriter {

	private HardwareDataModel jsonSensorData;

	public CsvFileWriter(HardwareDataModel jsonSensorData) {
		this.jsonSensorData = jsonSensorData;
	}

	/***
	 * vata,pitta,kapha
	 */
	public void writeCsvFile(String path) {
		writeColumns(path, jsonSensorData.getJsonSensorVata(), jsonSensorData.getJsonSensorPitta(),
				jsonSensorData.getJsonSensorKapha());
	}

	/***
	 * x,y,z,temperature
	 */
	public void writeCsvFileAcc(String path) {
		writeColumns(path, jsonSensorData.getJsonAcceleratoX(), jsonSensorData.getJsonAcceleratoY(),
				jsonSensorData.getJsonAcceleratoZ(), jsonSensorData.getJsonAcceleratoTemp());
	}

	private void writeColumns(String path, JSONArray... columns) {
		try (FileWriter writer = new FileWriter(path)) {
			// The first column sets the row count, so every other column needs at least as many
			// entries; vata [5,6], pitta [7,8] and kapha [9,10] give the lines "5,7,9" and
			// "6,8,10".
			for (int row = 0; row < columns[0].length(); row++) {
				StringBuilder line = new StringBuilder();
				for (int col = 0; col < columns.length; col++) {
					if (col > 0) {
						line.append(',');
					}
					line.append(columns[col].getInt(row));
				}
				writer.write(line.append('\n').toString());
			}
		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
	}
}
