package util.zip.maker;

import java.io.File;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import util.utility1.FileUtil;

/***
 * Keeps a zip file whose upload failed as a password protected copy in resource/oldZipFile,
 * so that it is sent again with the next upload
 */
public class CreatePasswordProtectedZipFile {

	static final String ZIP_PASSWORD = "oldZip#Upload1";

	public void createPasswordZipFile(String zipFileName) {
		ZipParameters parameters = new ZipParameters();
		parameters.setEncryptFiles(true);
		parameters.setEncryptionMethod(EncryptionMethod.AES);
		try (ZipFile zipFile = new ZipFile("resource/oldZipFile/" + zipFileName, ZIP_PASSWORD.toCharArray())) {
			zipFile.addFile(new File("resource/zipfile/" + zipFileName), parameters);
		} catch (Exception e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
	}
}
