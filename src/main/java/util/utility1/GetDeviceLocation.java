package util.utility1;

import java.net.InetAddress;
import java.net.UnknownHostException;

/*
 * local address of this machine; no outside service is asked, so latitude/longitude in GetAndSet
 * keep their values (0.0)
 */
public class GetDeviceLocation {

	public String getIpAddress() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			FileUtil.printErrorLog(e);
			return "";
		}
	}
}
