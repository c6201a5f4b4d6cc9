/*
 * Creates the csv, oldZipFile and zipfile folders under the relative resource directory when any
 * is missing.
 */
package ui.doctor.login;

import java.io.File;

public class BackgraoundTask
{
	public void directoryChecker()
	{
		File csvFolder=new File("resource//csv");
		File oldZipFile=new File("resource//oldZipFile");	
		File zipfile=new File("resource//zipfile");
		
		if(!csvFolder.exists())
			csvFolder.mkdirs();
		if(!oldZipFile.exists())
			oldZipFile.mkdirs();
		if(!zipfile.exists())
			zipfile.mkdirs();
	}
}
