package validation;

import javafx.event.EventHandler;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.KeyEvent;

public class InputValidation {

	// KEY_TYPED filter: lets only digits through, and no more than maxLength of them once it replaces the selection
	public EventHandler<KeyEvent> onlyNumberInput(final int maxLength) {
		return new EventHandler<KeyEvent>() {
			@Override
			public void handle(KeyEvent event) {
				if (!event.getCharacter().matches("[0-9]")) {
					event.consume();
					return;
				}
				if (event.getTarget() instanceof TextInputControl) {
					TextInputControl field = (TextInputControl) event.getTarget();
					// the typed digit replaces the selection, so the selection does not count
					if (field.getLength() - field.getSelection().getLength() >= maxLength) {
						event.consume();
					}
				}
			}
		};
	}
}
