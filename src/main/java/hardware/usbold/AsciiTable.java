package hardware.usbold;

/***
 * Same ASCII codes as hardware.usb.AsciiTable, for the old device classes.
 */
public class AsciiTable extends hardware.usb.AsciiTable {
}
