/*
 * Declares a class whose main method does nothing when run.
 */
package hardware.usb;

public class TestNadi {

	public static void main(String[] args) 
	{
	}
}
