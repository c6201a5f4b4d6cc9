/*
 * The switch matches only the empty string and takes no action for any input.
 */
package dev;

public class DeFalutLangauge {

	public void getDefaultLangauge(String defaultLang) {
		switch (defaultLang) {
			case "":
				break;
		}
	}
}
