package hardware.usbold;

/***
 * Same task runner as hardware.usb.AsyncTask, for the old device classes.
 */
public abstract class AsyncTask extends hardware.usb.AsyncTask {
}
