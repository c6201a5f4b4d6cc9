/*
 * Packs each regular file found directly in resource/csv into one zip at zipPath, under its file
 * name only, and logs an IOException instead of throwing it.
 */
package util.zip.maker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import util.utility1.FileUtil;

/***
 * Packs the csv files written in resource/csv into one zip file for the upload
 */
public class ZipWriter {

	public void createZipFile(String zipPath) {
		try (ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zipPath))) {
			// listFiles gives null when resource/csv is missing, so that folder must exist first.
			for (File file : new File("resource/csv").listFiles()) {
				if (file.isFile()) {
					zipOut.putNextEntry(new ZipEntry(file.getName()));
					Files.copy(file.toPath(), zipOut);
					zipOut.closeEntry();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
	}
}
