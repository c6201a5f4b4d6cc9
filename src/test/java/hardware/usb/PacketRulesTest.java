/*
 * Runs the serial classes of hardware.usb and hardware.usbold against a PulseDevice process on its
 * port. It checks the commands the device reports and the values parsed into the model. start sets
 * the static port in GetAndSet before mainUtil opens it. receive lets data flow for a fixed time,
 * closes the port and waits for STOP-D. The tests compare whole command lists, so both the
 * sequence and its order are checked.
 */
package hardware.usb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.TestSupport.waitFor;

import java.util.List;

import org.json.JSONArray;
import org.junit.jupiter.api.Test;

import support.PulseDevice;
import util.constants.GetAndSet;

class PacketRulesTest {

	/** The program's serial side, as ComportTaskHandler drives it, on the device's port for a while, then stopped. */
	static ComPortSendReceive receive(PulseDevice device, long millis) throws InterruptedException {
		ComPortSendReceive port = start(device);
		Thread.sleep(millis);
		port.closeConnection();
		// The device reports commands on its own reader thread, so STOP-D can show after
		// closeConnection returns, and an earlier assertion would see a short list.
		waitFor(() -> device.commands().contains("STOP-D"), 5000);
		return port;
	}

	/** The program's serial side on the device's port, started as ComportTaskHandler starts it. */
	static ComPortSendReceive start(PulseDevice device) {
		GetAndSet.setComPort(device.port);
		ComPortSendReceive port = new ComPortSendReceive(new HardwareDataModel());
		NadiTakeLive live = new NadiTakeLive();
		port.initUI(live);
		live.isRunningThread = true;
		port.mainUtil();
		return port;
	}

	@Test
	void handPacketGivesBatteryAndHandThenAckAndStart_badHandCrcGivesHandError() throws Exception {
		try (PulseDevice device = new PulseDevice("--battery", "62", "--hand", "2")) {
			ComPortSendReceive port = receive(device, 1500);
			assertEquals(62, port.utilContstant.batteryStatus);
			assertEquals("RIGHT", port.utilContstant.HandDoctor);
			// Hand code 2 comes back as ACK-H 2 and gives "RIGHT"; START-D asks for data only
			// after that acknowledgement.
			assertEquals(List.of("START-L", "ACK-H 2", "START-D", "STOP-D"), device.commands());
			assertTrue(port.jsonSensorData.getJsonSensorVata().length() > 0);
		}
		try (PulseDevice device = new PulseDevice("--bad-hand-crc")) {
			ComPortSendReceive port = receive(device, 1500);
			// With a bad hand CRC the reply is ERR-H 1, with neither ACK-H nor START-D after it,
			// so no samples arrive.
			assertEquals(List.of("START-L", "ERR-H 1", "STOP-D"), device.commands());
			assertEquals(0, port.jsonSensorData.getJsonSensorVata().length());
		}
	}

	@Test
	void dataPacketsGiveTwoSamplesAndAnAccelerometerRowEvery64_badCrcGivesDataErrorWithItsCount() throws Exception {
		try (PulseDevice device = new PulseDevice("--bad-crc", "5", "--level", "8000,7000,6000", "--amplitude", "1000")) {
			ComPortSendReceive port = receive(device, 3500);
			HardwareDataModel data = port.jsonSensorData;
			int packets = port.utilContstant.packetCount, samples = data.getJsonSensorVata().length();
			assertTrue(packets > 100, "packets " + packets);
			// Each data packet adds two samples per channel, with up to two more allowed; for 150
			// packets, 300 to 302 samples pass.
			assertTrue(samples >= 2 * packets && samples <= 2 * packets + 2, samples + " samples of " + packets + " packets");
			// One accelerometer row per 64 packets, within 1: for 200 packets, 199 / 64 = 3, so
			// two to four rows pass.
			assertEquals((packets - 1) / 64, data.getJsonAcceleratoX().length(), 1);
			assertEquals(36, data.getJsonAcceleratoTemp().getInt(0));
			JSONArray[] channels = { data.getJsonSensorVata(), data.getJsonSensorPitta(), data.getJsonSensorKapha() };
			for (int c = 0; c < 3; c++) {
				for (int i = 0; i < samples; i++) {
					// Subtracts channel c's level from --level (8000, 7000, 6000); with amplitude
					// 1000 the rest must lie between -200 and 1300, so 7100 on channel 1 passes
					// and 6700 fails.
					int v = channels[c].getInt(i) - (8000 - 1000 * c);
					assertTrue(v > -200 && v < 1300, "channel " + c + " sample " + i + ": " + channels[c].getInt(i));
				}
			}
			// The bad CRC at count 5 is answered with ERR-D 5, and data keeps coming until STOP-D.
			assertEquals(List.of("START-L", "ACK-H 1", "START-D", "ERR-D 5", "STOP-D"), device.commands());
		}
	}

	/** The old serial side (hardware.usbold), started the same way on the device's port. */
	static hardware.usbold.ComPortSendReceive startOld(PulseDevice device) {
		GetAndSet.setComPort(device.port);
		hardware.usbold.ComPortSendReceive port = new hardware.usbold.ComPortSendReceive();
		hardware.usbold.NadiTakeLiveOld live = new hardware.usbold.NadiTakeLiveOld();
		port.initUI(live);
		live.isRunningThread = true;
		port.mainUtil();
		return port;
	}

	@Test
	void commandsWithBytesAbove127ReachTheDeviceUnchanged_newAndOldClasses() throws Exception {
		List<String> expected = List.of("START-L", "ACK-H 1", "START-D", "ERR-D 130", "STOP-D");
		// A bad CRC at count 130, which is above 127, gives the reply ERR-D 130, and both classes
		// must deliver it exactly as listed; --pps 100 lets count 130 arrive within the 2500 ms
		// run.
		try (PulseDevice device = new PulseDevice("--bad-crc", "130", "--pps", "100")) {
			receive(device, 2500);
			assertEquals(expected, device.commands());
		}
		try (PulseDevice device = new PulseDevice("--bad-crc", "130", "--pps", "100")) {
			// receive builds only the new class, so the old one is started, stopped and awaited
			// here by hand.
			hardware.usbold.ComPortSendReceive port = startOld(device);
			Thread.sleep(2500);
			port.closeConnection();
			waitFor(() -> device.commands().contains("STOP-D"), 5000);
			assertEquals(expected, device.commands());
		}
	}

	@Test
	void handPacketSentAgainAfterAHandErrorIsReadAndAcknowledged_newAndOldClasses() throws Exception {
		/* the device's hand packet sent again, right this time: battery 0x62, left hand, CRC 0x8F44 */
		byte[] again = { 'N', 'T', 'S', 0x62, 1, (byte) 0x8F, 0x44, 'N', 'T', 'E' };
		List<String> expected = List.of("START-L", "ERR-H 1", "ACK-H 1", "START-D", "STOP-D");
		try (PulseDevice device = new PulseDevice("--bad-hand-crc", "--battery", "62")) {
			ComPortSendReceive port = start(device);
			// The resent packet is fed in only after ERR-H 1 shows, so the program reads it in the
			// state a hand error leaves.
			waitFor(() -> device.commands().contains("ERR-H 1"), 5000);
			// The bytes go straight to the read handler as if they came from the port: NTS,
			// battery, hand, two CRC bytes, then NTE.
			port.getSerialPortAvailableData(again);
			waitFor(() -> device.commands().contains("START-D"), 5000);
			port.closeConnection();
			waitFor(() -> device.commands().contains("STOP-D"), 5000);
			assertEquals(expected, device.commands());
			assertEquals(62, port.utilContstant.batteryStatus);
		}
		try (PulseDevice device = new PulseDevice("--bad-hand-crc", "--battery", "62")) {
			hardware.usbold.ComPortSendReceive port = startOld(device);
			waitFor(() -> device.commands().contains("ERR-H 1"), 5000);
			port.getSerialPortAvailableData(again);
			waitFor(() -> device.commands().contains("START-D"), 5000);
			port.closeConnection();
			waitFor(() -> device.commands().contains("STOP-D"), 5000);
			assertEquals(expected, device.commands());
			assertEquals(62, port.utilContstant.batteryStatus);
		}
	}

	@Test
	void portListShowsTheDeviceAndTheDevMainsRun() throws Exception {
		try (PulseDevice device = new PulseDevice()) {
			List<String> ports = new ListOfPort().comPortList();
			assertEquals("--Select--", ports.get(0));
			assertTrue(ports.contains(device.port), ports.toString());
			assertTrue(new hardware.usbold.ListOfPort().comPortList().contains(device.port));
			// The development mains are run against the device only to show that they return
			// without throwing.
			ListOfPort.main(new String[0]);
			TestNadi.main(new String[0]);
			hardware.usbold.ListOfPort.main(new String[0]);
			hardware.usbold.TestNadi.main(new String[0]);
		}
	}
}
