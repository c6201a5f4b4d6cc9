/*
 * Background job that writes the current main and accelerometer samples to two CSV files and
 * builds a zip named after the patient and medical IDs. It then deletes the CSVs and uploads every
 * zip in resource/zipfile. Before the upload, each archive in resource/oldZipFile is passed to
 * UnzipPasswordProtectedZipFile and then deleted. A zip that uploads with status 1 is deleted. One
 * whose upload throws is passed to CreatePasswordProtectedZipFile and removed from
 * resource/zipfile. Patient and medical IDs come from the shared GetAndSet state.
 */
package hardware.usbold;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import ui.medical.visit.view.ViewVisitController;
import ui.model.ModelReport;

import util.constants.GetAndSet;
import util.utility1.DateTimeFormatter;
import util.utility1.FileUtil;
import util.zip.maker.CreatePasswordProtectedZipFile;
import util.zip.maker.CsvFileWriterOld;
import util.zip.maker.DeleteFile;
import util.zip.maker.UnzipPasswordProtectedZipFile;
import util.zip.maker.ZipWriter;

public class BackgroundFileUploadOld extends AsyncTask {

	String csvMainFileName,
			   csvAccFileName,
			   zipFileName;
	public ArrayList<Double> fileByte;
	public ArrayList<Integer> fileBytePositon;
	public ArrayList<Double> fileByteAcc;
	public ArrayList<Integer> fileBytePositonAcc;
	String medId, patID;
	JSONObject jsonObject;

	public BackgroundFileUploadOld(ArrayList<Double> fileByte, ArrayList<Integer> fileBytePositon,
			ArrayList<Double> fileByteAcc, ArrayList<Integer> fileBytePositonAcc) {
		this.fileByte = fileByte;
		this.fileBytePositon = fileBytePositon;
		this.fileByteAcc = fileByteAcc;
		this.fileBytePositonAcc = fileBytePositonAcc;
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void doInBackground() {
		try {
			try {
				createCsvFile();
				// The name is patientID_medicalID.zip, the same order uploadAllFiles later splits
				// apart.
				zipFileName = GetAndSet.getPatientID() + "_" + GetAndSet.getMedicalID() + ".zip";
				new ZipWriter().createZipFile("resource/zipfile/" + zipFileName);
				// The CSVs are deleted only after createZipFile has returned.
				DeleteFile.deleteFile(csvMainFileName);
				DeleteFile.deleteFile(csvAccFileName);
				uploadAllFiles();
			} catch (Exception e) {
				e.printStackTrace();
				FileUtil.printErrorLog(e);
			}
		} catch (Throwable e) {
		}
	}

	private void uploadAllFiles() {
		// Old archives are processed before resource/zipfile is listed.
		unzipOldFile();
		File folder = new File("resource/zipfile");
		File[] listOfFiles = folder.listFiles();

		for (File file : listOfFiles) {
			// Drops the four-character extension and splits on "_"; e.g. "123_45.zip" gives
			// patient "123" and medical "45".
			String fileName = file.getName().substring(0, file.getName().length() - 4);
			zipFileName = file.getName();

			String[] nameParts = fileName.split("_");
			medId = nameParts[1];
			patID = nameParts[0];
			uploadZipFileToServer(patID, medId, zipFileName);
		}
	}

	void unzipOldFile() {
		// unzip old file
		File folder = new File("resource/oldZipFile");
		File[] listOfFiles = folder.listFiles();

		for (File file : listOfFiles) {
			String oldZipFileName = file.getName();
			new UnzipPasswordProtectedZipFile().unzipPasswordProtectedZipFile(oldZipFileName);
			DeleteFile.deleteFile("resource/oldZipFile/" + oldZipFileName);
		}
	}

	private void uploadZipFileToServer(String patID, String medId, String zipFileName) {
		LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
		parameters.put("file", "resource/zipfile/" + zipFileName);
		parameters.put("medical_id", medId);
		parameters.put("patient_id", patID);

		try {
			jsonObject = new ModelReport().nadiReportModel("zip_file_upload", parameters);
			// A response whose status is not 1 leaves the zip in place, so the next run lists it
			// and uploads it again.
			if (jsonObject.getInt("status") == 1) {
				DeleteFile.deleteFile("resource/zipfile/" + zipFileName);
			}
		} catch (Exception e) {

			// Only a thrown exception, such as a failed request or a missing status key, leads to
			// this path.
			new CreatePasswordProtectedZipFile().createPasswordZipFile(zipFileName);
			DeleteFile.deleteFile("resource/zipfile/" + zipFileName);
		}
	}


	/**
	 * Makes up to three insert_nadi_report requests, each one only if the one before it threw. It
	 * returns 1 and reveals the report button when update_status is "1", and returns 0 otherwise.
	 */
	private int sendNadiReportData(JSONObject jsonObject) {
		int status = 0;// false or failure

		try {
			jsonObject = new ModelReport().nadiReportModel("insert_nadi_report", new LinkedHashMap<>());
			if (jsonObject.getString("update_status").equals("1")) {
				GetAndSet.setNadiStatus(1);
				status = Integer.parseInt(jsonObject.getString("update_status"));
				progressCallback();
			}
		} catch (Exception e) {
			try {
				jsonObject = new ModelReport().nadiReportModel("insert_nadi_report", new LinkedHashMap<>());
				if (jsonObject.getString("update_status").equals("1")) {
					status = Integer.parseInt(jsonObject.getString("update_status"));
					GetAndSet.setNadiStatus(1);
					progressCallback();
				}
			} catch (Exception e1) {
				try {
					jsonObject = new ModelReport().nadiReportModel("insert_nadi_report", new LinkedHashMap<>());
					if (jsonObject.getString("update_status").equals("1")) {
						GetAndSet.setNadiStatus(1);
						progressCallback();
						status = Integer.parseInt(jsonObject.getString("update_status"));
					}
				} catch (Exception e3) {
				}
			}
		}

		return status;
	}

	@Override
	public void onPostExecute() {

	}

	@Override
	public void progressCallback(Object... params) {
		// Shows the Nadi report button on the visit view.
		ViewVisitController.btnNadiReport.setVisible(true);
	}

	public void createCsvFile() {
		File folder = new File("resource/csv");
		File[] listOfFiles = folder.listFiles();
		// Every regular file already in resource/csv is deleted first, so only this run's two CSVs
		// remain there.
		for (File file : listOfFiles) {
			if (file.isFile()) {
				String csvFileName = "resource/csv/" + file.getName();
				LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
				parameters.put("file", csvFileName);
				DeleteFile.deleteFile(csvFileName);
			}
		}
		// Create Main Csv
		CsvFileWriterOld csvFileWriter = new CsvFileWriterOld();
		csvMainFileName = "resource/csv/" + GetAndSet.getPatientID()
				+ "_" + GetAndSet.getMedicalID() + ".csv";
		csvFileWriter.writeCsvFile(csvMainFileName, fileByte, fileBytePositon);
		// Create Acc Csv
		csvAccFileName = "resource/csv/" + GetAndSet.getPatientID()
				+ "_" + GetAndSet.getMedicalID() + "_A" + ".csv";
		csvFileWriter.writeCsvFileAcc(csvAccFileName, fileByteAcc, fileBytePositonAcc);
	}


	/*UNDER TEST FILE CURRENTT DATE UPLOAD*/

	public void createCsvFileTest() {
		File folder = new File("resource/csv");
		File[] listOfFiles = folder.listFiles();
		for (File file : listOfFiles) {
			if (file.isFile()) {
				String csvFileName = "resource/csv/" + file.getName();
				LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
				parameters.put("file", csvFileName);
				DeleteFile.deleteFile(csvFileName);
			}
		}
		// Create Main Csv
		CsvFileWriterOld csvFileWriter = new CsvFileWriterOld();
		// Unlike createCsvFile, this variant adds the current date-time after the medical ID, e.g.
		// "123_45<datetime>.csv", so successive runs do not reuse one name.
		csvMainFileName = "resource/csv/" + GetAndSet.getPatientID()
				+ "_" + GetAndSet.getMedicalID() + DateTimeFormatter.getCurrentDateTime() +  ".csv";
		csvFileWriter.writeCsvFile(csvMainFileName, fileByte, fileBytePositon);
		// Create Acc Csv
		csvAccFileName = "resource/csv/" + GetAndSet.getPatientID()
				+ "_" + GetAndSet.getMedicalID() + DateTimeFormatter.getCurrentDateTime() + "_A" + ".csv";
		csvFileWriter.writeCsvFileAcc(csvAccFileName, fileByteAcc, fileBytePositonAcc);
	}
}
