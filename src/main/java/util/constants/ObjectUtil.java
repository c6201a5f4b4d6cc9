/*
 * Holds shared static references to a JSON object, multipart entity, calendar, date formats, file
 * chooser, conversion helper and screen bounds. Only charUtf8 gets a value here; every other field
 * is null until assigned.
 */
package util.constants;

import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javafx.geometry.Rectangle2D;

import javax.swing.JFileChooser;

import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONObject;

import util.utility1.ConversionUtil;

public class ObjectUtil {

	public static JSONObject jsonObject;
	public static MultipartEntity mpEntity;
	public static Calendar calendar;
	public static SimpleDateFormat simpleDateFormat;
	public static Charset charUtf8 = Charset.forName("UTF-8");
	public static DateFormat DATE_FORMAT=null;

	public static JFileChooser imageChoser;
	public static ConversionUtil conversionUtil;

	public static Rectangle2D windowSize;


}
