/*
 * Shows the login error alert when a path built from the working directory contains a space. The
 * appended folder segment has a space of its own, so the check passes whenever the path is built.
 */
package app.test;

import java.io.File;

import ui.doctor.login.LoginValidotor;

import util.utility1.FileUtil;

import validation.AlertUtil;

public class Test {
	
	public static void main(String[] args) {
	
		try{
		String localFilePath="";
		File currentPath = new File(localFilePath);
		String filePath=currentPath.getAbsolutePath()+"\\Test le bye"+"\\AppOpner.bat";
		if(filePath.contains(" ")){
			new AlertUtil().warningAlert(LoginValidotor.errorMsg);
		}
		}
		catch (Exception e) {
			FileUtil.printErrorLog(e);
			e.printStackTrace();
		}
	}

}
