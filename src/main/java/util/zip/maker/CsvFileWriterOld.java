package util.zip.maker;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import util.utility1.FileUtil;

/***
 * Writes the sensor data of the old device as csv files. Each value comes with its column position;
 * position 0 (the packet count) starts a new row
 */
public class CsvFileWriterOld {

	/***
	 * count,vata,pitta,kapha
	 */
	public void writeCsvFile(String path, ArrayList<Double> fileByte, ArrayList<Integer> fileBytePositon) {
		writeRows(path, fileByte, fileBytePositon);
	}

	/***
	 * count,x,y,z,temperature
	 */
	public void writeCsvFileAcc(String path, ArrayList<Double> fileByteAcc, ArrayList<Integer> fileBytePositonAcc) {
		writeRows(path, fileByteAcc, fileBytePositonAcc);
	}

	private void writeRows(String path, ArrayList<Double> values, ArrayList<Integer> positions) {
		try (FileWriter writer = new FileWriter(path)) {
			StringBuilder csv = new StringBuilder();
			for (int i = 0; i < values.size(); i++) {
				if (i > 0) {
					csv.append(positions.get(i) == 0 ? '\n' : ',');
				}
				csv.append(values.get(i).intValue());
			}
			if (csv.length() > 0) {
				csv.append('\n');
			}
			writer.write(csv.toString());
		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
	}
}
