/*
 * Copies the bundled 64-bit Windows 10 driver folder into the system drivers directory.
 * FileUtils.copyDirectory overwrites files that share a name, and failures are only logged.
 */
package dev;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

import util.utility1.FileUtil;

public class FileChecker {
	public static void main(String[] args) {
		
		File srcDir = new File("resource/Hardware_drivers/Windows/64Bit/windows10");
		File destDir = new File("C:\\Windows\\System32\\drivers\\");
		
		try {			
			FileUtils.copyDirectory(srcDir, destDir);
		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
	}
}
