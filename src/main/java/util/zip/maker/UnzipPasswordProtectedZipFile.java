package util.zip.maker;

import net.lingala.zip4j.ZipFile;

import util.utility1.FileUtil;

/***
 * Restores a zip file kept in resource/oldZipFile back into resource/zipfile for a new upload
 */
public class UnzipPasswordProtectedZipFile {

	public void unzipPasswordProtectedZipFile(String oldZipFileName) {
		try (ZipFile zipFile = new ZipFile("resource/oldZipFile/" + oldZipFileName,
				CreatePasswordProtectedZipFile.ZIP_PASSWORD.toCharArray())) {
			zipFile.extractAll("resource/zipfile");
		} catch (Exception e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
	}
}
