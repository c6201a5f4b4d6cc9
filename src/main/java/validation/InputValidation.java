package validation;

import javafx.event.EventHandler;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.KeyEvent;

public class InputValidation {

	// KEY_TYPED filter: lets only digits through, and no more than maxLength of them
	public EventHandler<KeyEvent> onlyNumberInput(final int maxLength) {
		return new EventHandler<KeyEvent>() {
			@Override
			public void handle(KeyEvent event) {
				if (!event.getCharacter().matches("[0-9]")) {
					event.consume();
					return;
				}
				if (event.getTarget() instanceof TextInputControl
						&& ((TextInputControl) event.getTarget()).getText().length() >= maxLength) {
					event.consume();
				}
			}
		};
	}
}
