/*
 * Holds only an empty main method, which does nothing.
 */
package hardware.usbold;

public class TestNadi {
	public static void main(String args [])
	{

	}
}
