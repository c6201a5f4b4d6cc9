package util.utility1;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class FileUtil {
	
	static String genrateFilename() {
		String separater = "_";
		String space = " ";

		String[] array = DateTimeFormatter.getCurrentTimeStamp().split(" ");

		String date[] = array[0].split("-");

		String time[] = array[1].split(":");

		String filename = date[2] + separater + date[1] + separater + date[0]
				+ space + time[0] + separater + time[1] + separater
				+ time[2];
		return filename;
	}

	public static void printErrorLog(Exception e) {
		try {
			File fileRootError = new File("resource/ErrorLogFiles");
			if (!fileRootError.exists()) {
				fileRootError.mkdirs();
			}
			File file = new File("resource/ErrorLogFiles/"
					+ genrateFilename() + ".txt");
			file.createNewFile();
			writeToFile(e, file.getAbsolutePath());

		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	public static void writeToFile(Exception e, String filename)
			throws IOException {
		FileWriter fstream = new FileWriter(filename, true);
		BufferedWriter out = new BufferedWriter(fstream);
		PrintWriter pWriter = new PrintWriter(out, true);
		e.printStackTrace(pWriter);
	}

	public static void writeString(String input,String fileName) {
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new FileWriter(fileName,false));
			bw.write(input);
			bw.newLine();
			bw.flush();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {  // always close the file
			if (bw != null) try {
				bw.close();
			} catch (IOException ioe2) {
				// just ignore it
			}
		}
	}
	
	/*
	 *Here we will write a string to file.
	 *the parameter append is missing but still we will give appending mode because
	 *here we are printing line by line and in next iteration we need to append the current string to previous string 
	 */
	public static void writeString1(String input,String fileName) {
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new FileWriter(fileName,true));
			bw.write(input);
			bw.newLine();
			bw.flush();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {  // always close the file
			if (bw != null) try {
				bw.close();
			} catch (IOException ioe2) {
				// just ignore it
			}
		}
	}

	
	public static void clearTheFile() {

		try {
			FileWriter fwOb = new FileWriter("resource/testNadiFile.txt", false); 
			PrintWriter pwOb = new PrintWriter(fwOb, false);
			pwOb.flush();
			pwOb.close();
			fwOb.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
