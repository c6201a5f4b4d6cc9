/*
 * Packs the current reading into CSV files, zips them, and uploads every zip waiting in
 * resource/zipfile as a background task. doInBackground runs the steps in order. First
 * createCsvFile writes fresh CSVs, then ZipWriter builds patientID_medicalID.zip and the CSVs are
 * deleted. Finally uploadAllFiles unpacks anything in resource/oldZipFile and sends each zip with
 * the IDs parsed from its name. A zip whose upload throws is handed to
 * CreatePasswordProtectedZipFile before its plain copy is deleted.
 */
package hardware.usb;

import java.io.File;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import ui.medical.visit.view.ViewVisitController;
import ui.model.ModelReport;

import util.constants.GetAndSet;
import util.utility1.DateTimeFormatter;
import util.utility1.FileUtil;
import util.zip.maker.CreatePasswordProtectedZipFile;
import util.zip.maker.CsvFileWriter;
import util.zip.maker.DeleteFile;
import util.zip.maker.UnzipPasswordProtectedZipFile;
import util.zip.maker.ZipWriter;

/***
 * This is used to upload files into the server.Uses AsysnTask class for the purpose
 */
public class BackgroundFileUpload extends AsyncTask {
	
	JSONObject jsonObject;	
	String  medId,patID,csvMainFileName,csvAccFileName,zipFileName;
	private HardwareDataModel jsonSensorData;
	
	public BackgroundFileUpload(HardwareDataModel jsonSensorData) {
		this.jsonSensorData = jsonSensorData;
	}

	@Override
	public void onPreExecute() {
		
	}

	@Override
	public void doInBackground() {
		try{
			try{
				createCsvFile();	//write the csv files inside the csv folder	
				// Uses the same patient and medical IDs as the CSV names, so uploadAllFiles can
				// recover them from the zip name.
				zipFileName=GetAndSet.getPatientID()+"_"+GetAndSet.getMedicalID()+".zip";
				new ZipWriter().createZipFile("resource/zipfile/"+zipFileName);
				// The CSVs are deleted only after the zip call returns. An exception before this
				// point leaves them on disk until the next createCsvFile clears the folder.
				DeleteFile.deleteFile(csvMainFileName);
				DeleteFile.deleteFile(csvAccFileName);
				uploadAllFiles();
			}
			catch (Exception e) {
				e.printStackTrace();
				FileUtil.printErrorLog(e);
			}
		}
		catch (Throwable e) {
		}
	}
	
	private void uploadAllFiles(){
		unzipOldFile();
		File folder = new File("resource/zipfile");		
		// listFiles returns null when the folder is missing. The resulting NullPointerException
		// ends the run in doInBackground's catch.
		for (File file : folder.listFiles()){
			// Names must follow patientID_medicalID.zip. For example, "P7_M12.zip" drops its
			// four-character extension to "P7_M12" and splits into patient P7 and medical M12. An
			// underscore inside an ID shifts the parts.
			String fileName=file.getName().substring(0, file.getName().length()-4);
			zipFileName=file.getName();
			String [] nameParts=fileName.split("_");
			medId=nameParts[1];
			patID=nameParts[0];
			uploadZipFileToServer(patID,medId,zipFileName);
		}
	}
	
	void unzipOldFile(){
		File folder = new File("resource/oldZipFile");		
		for (File file : folder.listFiles()){			
			String oldZipFileName=file.getName();
			new UnzipPasswordProtectedZipFile().unzipPasswordProtectedZipFile(oldZipFileName);
			DeleteFile.deleteFile("resource/oldZipFile/"+oldZipFileName);
		}
	}
	
	private void uploadZipFileToServer(String patID,String medId,String zipFileName){
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("file",  "resource/zipfile/"+zipFileName);
		map.put("medical_id", medId);
		map.put("patient_id", patID);
		try {
			jsonObject = new ModelReport().nadiReportModel("zip_file_upload",map);
			// Only status 1 deletes the zip. Any other status keeps it in resource/zipfile for the
			// next run's loop.
			if(jsonObject.getInt("status")==1){
		        DeleteFile.deleteFile("resource/zipfile/"+zipFileName);
			}
		} catch (Exception e) {
			// A network error, or a reply without an integer status, lands here.
			new CreatePasswordProtectedZipFile().createPasswordZipFile(zipFileName);
			DeleteFile.deleteFile("resource/zipfile/"+zipFileName);
		}
	}
	
	/***
	 * This is used to delete all old csv files and write the new files into the local storage
	 */
	public void createCsvFile(){
		File folder = new File("resource/csv");
		 // Clears every regular file in resource/csv but leaves subfolders, so only this run's
		 // CSVs remain.
		 for (File file : folder.listFiles()){
			 if (file.isFile()){
				 String csvFileName="resource/csv/"+file.getName();
				 DeleteFile.deleteFile(csvFileName);
			 }
		 }
	      
		CsvFileWriter csvFileWriter=new CsvFileWriter(jsonSensorData);
		// For patient P7 and medical M12 this writes resource/csv/P7_M12.csv, and the next step
		// writes resource/csv/P7_M12_A.csv.
		csvMainFileName="resource/csv/"+GetAndSet.getPatientID()+"_"+GetAndSet.getMedicalID()+".csv";
		csvFileWriter.writeCsvFile(csvMainFileName);
		
		csvAccFileName="resource/csv/"+GetAndSet.getPatientID()+"_"+GetAndSet.getMedicalID()+"_A"+".csv";
		csvFileWriter.writeCsvFileAcc(csvAccFileName);
	}
	
/**
 * Works like createCsvFile but appends DateTimeFormatter.getCurrentDateTime() to each name, so
 * repeated calls with the same IDs write separate files.
 */
public void createCsvFileTest(){
		
		File folder = new File("resource/csv");
		 for (File file : folder.listFiles()){
			 if (file.isFile()){
				 String csvFileName="resource/csv/"+file.getName();
				 LinkedHashMap<String, String> map = new LinkedHashMap<>();
			        map.put("file",  csvFileName);
				 DeleteFile.deleteFile(csvFileName);
			 }
		 }

		CsvFileWriter csvFileWriter=new CsvFileWriter(jsonSensorData);
		csvMainFileName="resource/csv/"+GetAndSet.getPatientID()+"_"+GetAndSet.getMedicalID()+DateTimeFormatter.getCurrentDateTime()+".csv";
		csvFileWriter.writeCsvFile(csvMainFileName);
		
		csvAccFileName="resource/csv/"+GetAndSet.getPatientID()+"_"+GetAndSet.getMedicalID()+DateTimeFormatter.getCurrentDateTime()+"_A"+".csv";
		csvFileWriter.writeCsvFileAcc(csvAccFileName);
		
		
	}
	
	/**
	 * Requests insert_nadi_report up to three times, retrying only when a call throws. Once
	 * update_status is "1" it returns 1 and shows the report button; a reply with any other status
	 * returns 0 without a retry. The passed jsonObject is replaced by each reply.
	 */
	private int sendNadiReportData(JSONObject jsonObject){
		int statusMsg=0;
    	try {
			jsonObject=new ModelReport().nadiReportModel("insert_nadi_report", new LinkedHashMap<String, String>());
			if(jsonObject.getString("update_status").equals("1")){
				GetAndSet.setNadiStatus(1);
				statusMsg=Integer.parseInt(jsonObject.getString("update_status"));
				progressCallback();
			}
    	} catch (Exception e) {
    		try {
    			jsonObject=new ModelReport().nadiReportModel("insert_nadi_report", new LinkedHashMap<String, String>());
    			if(jsonObject.getString("update_status").equals("1")){
    				statusMsg=Integer.parseInt(jsonObject.getString("update_status"));
    				GetAndSet.setNadiStatus(1);
    				progressCallback();
    			}
    		} catch (Exception e1) {
    			try {
    				jsonObject=new ModelReport().nadiReportModel("insert_nadi_report", new LinkedHashMap<String, String>());
    				if(jsonObject.getString("update_status").equals("1")){
    					GetAndSet.setNadiStatus(1);
    					progressCallback();
    					statusMsg=Integer.parseInt(jsonObject.getString("update_status"));
    				}
    			} catch (Exception e2) {
    			}
    		}
		}
    	return statusMsg;
	}
	
	@Override
	public void onPostExecute() {
	}
	@Override
	public void progressCallback(Object... params) {
		// Makes the static report button in ViewVisitController visible. sendNadiReportData calls
		// this after a successful insert.
		ViewVisitController.btnNadiReport.setVisible(true);
	}	
}
