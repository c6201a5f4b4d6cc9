/*
 * Starts the updater and then exits this application. It writes a one-line batch file that runs
 * the updater jar with javaw and launches that file through cmd.
 */
package app.upgrade;

import java.io.File;

import util.constants.AlertConstants;
import util.utility1.FileUtil;

import validation.AlertUtil;

/**
 * This class is used to launch the update of the Naditarangini application
 */
public class CMD_TEST {
	void createFIle(String destination,String content) {
		FileUtil.writeString(content, destination);
	}
	void openCmd(){
		try{
			String localFilePath="";
			File currentPath = new File(localFilePath);
			String filePath=currentPath.getAbsolutePath();
			// A working directory containing a space stops here with a warning, before any batch
			// file is written.
			if(filePath.contains(" ")){
				AlertUtil alertUtil=new AlertUtil();
				alertUtil.warningAlert(AlertConstants.alertSpaceUpdate);
				}
			else {
				String fileName=currentPath.getAbsolutePath()+"\\"+"ntds_atup_prod_3.0.0.0.bat";
				createFIle(fileName,"javaw -jar ntds_atup_prod_3.0.0.0.jar");
				
				String[] command = {"cmd", "/C", "start", filePath+"\\"+"ntds_atup_prod_3.0.0.0.bat"};				
				Runtime.getRuntime().exec(command);
				
			    // The 15-second sleep gives the started process time to launch before System.exit
			    // ends this JVM with status 1.
			    Thread.sleep(15000);
			    System.exit(1);
			}
			}
			catch (Exception e) {
				FileUtil.printErrorLog(e);
				e.printStackTrace();
			}
	}
}
