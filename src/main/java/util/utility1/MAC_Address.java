/*
 * Picks the hardware address of the first interface that is neither loopback nor virtual and has a
 * non-empty address, formats it, stores it in GetAndSet and returns it. If none is found, or on a
 * socket error, the empty string is stored and returned.
 */
package util.utility1;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import util.constants.GetAndSet;

/*
 * finds the hardware address of this machine; it is sent as device_id
 */
public class MAC_Address {

	public String findMacId() {
		String macId = "";
		try {
			for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = network.getHardwareAddress();
				if (network.isLoopback() || network.isVirtual() || mac == null || mac.length == 0) {
					continue;
				}
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < mac.length; i++) {
					// Each byte becomes two uppercase hex digits, with "-" between bytes, so six
					// bytes give 17 characters such as "00-1A-2B-3C-4D-5E"; a negative byte prints
					// unsigned, so -1 gives "FF".
					sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));
				}
				macId = sb.toString();
				break;
			}
		} catch (SocketException e) {
			FileUtil.printErrorLog(e);
		}
		GetAndSet.setMacId(macId);
		return macId;
	}
}
