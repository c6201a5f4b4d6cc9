/*
 * Holds one package-private method, checkCInput, whose body is empty.
 */
package ui.json.parcer;

public class DummyData {
	
	void checkCInput() {
	}
	
}
