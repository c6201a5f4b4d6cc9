/*
 * Holds one AsciiTable, created with each instance and exposed as a public field.
 */
package hardware.usbold;

public class UtilObject {
	
	public AsciiTable asciiTable = new AsciiTable();

}
