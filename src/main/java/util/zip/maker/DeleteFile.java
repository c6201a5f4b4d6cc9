package util.zip.maker;

import java.io.File;

/***
 * Deletes one file from the local storage
 */
public class DeleteFile {

	public static void deleteFile(String path) {
		new File(path).delete();
	}
}
