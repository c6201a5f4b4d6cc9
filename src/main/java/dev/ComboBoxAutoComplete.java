/*
 * Adds type-ahead selection to a combo box: each typed character extends a lowercase prefix, and
 * the first item whose text starts with that prefix is selected. One handler listens on the box
 * and on its popup list. The prefix is shared state that is reset by focus changes, by control
 * characters and by pauses of over one second.
 */
package dev;

import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.scene.control.Skin;
import javafx.scene.control.skin.ComboBoxListViewSkin;
import javafx.scene.input.KeyEvent;

/*
 * type-ahead for a ComboBox: typed characters select the first item that starts with them
 * (typing again after a pause starts a new search)
 */
public class ComboBoxAutoComplete<T> {

	private final ComboBox<T> cmb;
	private String filter = "";
	private long lastTyped;

	public ComboBoxAutoComplete(ComboBox<T> cmb) {
		this.cmb = cmb;
		cmb.addEventHandler(KeyEvent.KEY_TYPED, this::handleKeyTyped);
		cmb.focusedProperty().addListener((observable, oldValue, newValue) -> filter = "");
		// while the popup is showing the keys go to its list
		addToPopup(cmb.getSkin());
		// getSkin can still be null in the constructor, so a skin set later also gets the popup
		// handler.
		cmb.skinProperty().addListener((observable, oldValue, newValue) -> addToPopup(newValue));
	}

	private void addToPopup(Skin<?> skin) {
		if (skin instanceof ComboBoxListViewSkin) {
			((ComboBoxListViewSkin<?>) skin).getPopupContent().addEventHandler(KeyEvent.KEY_TYPED, this::handleKeyTyped);
		}
	}

	private void handleKeyTyped(KeyEvent event) {
		String ch = event.getCharacter();
		if (ch.isEmpty() || Character.isISOControl(ch.charAt(0))) {
			filter = "";
			return;
		}
		long now = System.currentTimeMillis();
		// A gap of more than 1000 ms starts a new prefix, so typing "a" and then "b" 1.5 s later
		// searches for "b" rather than "ab".
		if (now - lastTyped > 1000) {
			filter = "";
		}
		lastTyped = now;
		filter += ch.toLowerCase();
		T match = find(filter);
		// When the longer prefix matches nothing, the search restarts from the new character
		// alone: with items "Apple" and "Banana", typing "a" then "b" fails on "ab" and then
		// selects "Banana".
		if (match == null) {
			filter = ch.toLowerCase();
			match = find(filter);
		}
		if (match != null) {
			cmb.getSelectionModel().select(match);
			if (event.getSource() instanceof ListView) {
				((ListView<?>) event.getSource()).scrollTo(cmb.getSelectionModel().getSelectedIndex());
			}
		}
		// The key is consumed even when nothing matched, so it does not reach later handlers.
		event.consume();
	}

	private T find(String text) {
		for (T item : cmb.getItems()) {
			// Null items are skipped, and items are checked in list order through their lowercase
			// toString.
			if (item != null && item.toString().toLowerCase().startsWith(text)) {
				return item;
			}
		}
		return null;
	}
}
