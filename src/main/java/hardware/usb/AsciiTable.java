package hardware.usb;

/***
 * ASCII codes of the letters used in the device commands and packets ("NTS", "NTE", "START", "STOP", "ERR", "ACK").
 */
public class AsciiTable {
	public final int A = 'A';
	public final int C = 'C';
	public final int D = 'D';
	public final int E = 'E';
	public final int H = 'H';
	public final int K = 'K';
	public final int L = 'L';
	public final int N = 'N';
	public final int O = 'O';
	public final int P = 'P';
	public final int R = 'R';
	public final int S = 'S';
	public final int T = 'T';
}
