/*
 * Checks how JsonHtml turns report codes and descriptions into display texts, how its placeholder
 * filler works, and which prahar the analysis gets for each hour. The html helper wraps a report
 * under "Current-Report", passes it through sendToHtml and unwraps the result, so each assertion
 * reads the filled copy. The prahar test shifts the JVM default time zone for each hour and
 * restores it afterwards. The definitions hook runs once, before any test, so that the report
 * definitions behind the texts can load.
 */
package ui.json.parcer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.ReportVisits;
import support.TestSupport;
import util.utility.BaseLineModel;

/** The texts the v2 report gets from the report definitions (JsonHtml, the template filler) and the prahar it sends to the analysis. */
class JsonHtmlTest {

	@BeforeAll
	static void definitions() {
		// Reading the static DATA field forces TestSupport's class initialisation before anything
		// else runs; the string itself is thrown away.
		TestSupport.DATA.toString();
		// Only the constructor's side effects are wanted here; the instance is discarded.
		new BaseLineModel();
	}

	/**
	 * The filler works on the whole main object, so the report is put under the "Current-Report"
	 * key and taken back out of the returned object.
	 */
	static JSONObject html(JSONObject current) {
		return new JsonHtml().sendToHtml(new JSONObject().put("Current-Report", current)).getJSONObject("Current-Report");
	}

	@Test
	void reportCodesAndDescriptionsBecomeTexts() {
		JSONObject r = html(new JSONObject(ReportVisits.V2_REPORT.toString()));
		assertEquals("Regular rhythm", r.getString("Rhythm-Text"));
		assertEquals("Vata-Pitta", r.getString("Vikruti-Text"));
		assertEquals(" The pulse wave shows Sarpa gati (snake-like, Vata). ",
				r.getJSONObject("Pulse-Data").getJSONObject("Vata").getString("Desc-Text"));
		assertEquals(" Bala (strength) is 6 on a scale of 1 to 10. ", r.getJSONObject("Bala").getString("Desc-Text"));
		assertEquals("Laghu (light)", r.getJSONObject("Nadi-Guna").getJSONObject("Laghu-Guru").getString("Left-Text"));
		assertEquals("Support digestion", r.getString("Summary2-Text"));
		assertEquals("Quick, light and creative; prone to dryness and irregular habits.",
				r.getJSONObject("Q-Based-Prakruti").getString("Prakruti-Text-Desc"));
		assertEquals("This report supports and does not replace a clinical examination by a qualified practitioner.",
				r.getString("Disclaimer-Text"));

		// A code with no definition gives no "Rhythm-Text" key at all, and the other texts are
		// still filled from their own codes.
		JSONObject unknown = new JSONObject(ReportVisits.V2_REPORT.toString()).put("Rhythm", "NO_SUCH_CODE");
		JSONObject u = html(unknown);
		assertFalse(u.has("Rhythm-Text"));
		assertEquals("Nirama: no signs of ama", u.getString("Sama-Nirama-Text"));
	}

	@Test
	void placeholdersAreFilledInOrderWithTranslatedValues() {
		JsonHtml h = new JsonHtml();
		// A template without %s comes back unchanged when there are no values.
		assertEquals("Plain text", h.getConcatString("Plain text", new JSONArray()));
		// An empty template joins the translated values with nothing between them, so "LOW"
		// becomes "low" and "X" stays "X".
		assertEquals("lowX", h.getConcatString("", new JSONArray("[\"LOW\",\"X\"]")));
		// Each %s takes the next value, translated, with a space on both sides; a placeholder left
		// with no value becomes empty, so "a %s b %s c" with one value gives " a high b  c ".
		assertEquals(" a high b  c ", h.getConcatString("a %s b %s c", new JSONArray("[\"HIGH\"]")));
		// Values beyond the number of placeholders are ignored: "3" never appears.
		assertEquals(" a 1 b 2 c ", h.getConcatString("a %s b %s c", new JSONArray("[\"1\",\"2\",\"3\"]")));
		// A null template gives an empty string, not an exception.
		assertEquals("", h.getConcatString(null, new JSONArray("[\"1\"]")));
		// getFinalDesc1 fills the placeholders in order without translating the values and without
		// adding spaces.
		assertEquals("a 1 b 2 c", ui.json.parcer.Test.getFinalDesc1("a %s b %s c", new JSONArray("[\"1\",\"2\"]")));
		assertEquals("HIGH and LOW", ui.json.parcer.Test.getFinalDesc1("%s and %s", new JSONArray("[\"HIGH\",\"LOW\"]")));
	}

	@Test
	void praharOfEachHourIsItsFourHourBand() {
		// Index is the local hour. Prahar 1 covers 06 to 09, 2 covers 10 to 13, 3 covers 14 to 17,
		// 4 covers 18 to 21, 5 covers 22 to 01 across midnight, and 6 covers 02 to 05.
		int[] prahar = { 5, 5, 6, 6, 6, 6, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4, 5, 5 };
		TimeZone zone = TimeZone.getDefault();
		try {
			for (int hour = 0; hour < 24; hour++) {
				LocalDateTime utc = LocalDateTime.now(ZoneOffset.UTC);
				// Gives the offset in minutes that makes local time hour:30 now, kept within
				// -720..719. For example, at UTC 14:10 with hour 3: (3-14)*60+30-10 = -640;
				// -640+720 = 80; floorMod(80,1440) = 80; 80-720 = -640, so UTC-10:40 gives 03:30.
				// Aiming at half past keeps the clock away from an hour boundary while the test
				// runs.
				int minutes = Math.floorMod((hour - utc.getHour()) * 60 + 30 - utc.getMinute() + 720, 1440) - 720;
				TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(minutes * 60)));
				assertEquals(prahar[hour], new Prahar().getPrahar(), "hour " + hour);
			}
		} finally {
			// Puts back the zone the JVM had, so later tests do not run in the last shifted zone.
			TimeZone.setDefault(zone);
		}
	}
}
