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
		GetAndSet.setComPort(device.port);
		ComPortSendReceive port = new ComPortSendReceive(new HardwareDataModel());
		NadiTakeLive live = new NadiTakeLive();
		port.initUI(live);
		live.isRunningThread = true;
		port.mainUtil();
		Thread.sleep(millis);
		port.closeConnection();
		waitFor(() -> device.commands().contains("STOP-D"), 5000);
		return port;
	}

	@Test
	void handPacketGivesBatteryAndHandThenAckAndStart_badHandCrcGivesHandError() throws Exception {
		try (PulseDevice device = new PulseDevice("--battery", "62", "--hand", "2")) {
			ComPortSendReceive port = receive(device, 1500);
			assertEquals(62, port.utilContstant.batteryStatus);
			assertEquals("RIGHT", port.utilContstant.HandDoctor);
			assertEquals(List.of("START-L", "ACK-H 2", "START-D", "STOP-D"), device.commands());
			assertTrue(port.jsonSensorData.getJsonSensorVata().length() > 0);
		}
		try (PulseDevice device = new PulseDevice("--bad-hand-crc")) {
			ComPortSendReceive port = receive(device, 1500);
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
			assertTrue(samples >= 2 * packets && samples <= 2 * packets + 2, samples + " samples of " + packets + " packets");
			assertEquals((packets - 1) / 64, data.getJsonAcceleratoX().length(), 1);
			assertEquals(36, data.getJsonAcceleratoTemp().getInt(0));
			JSONArray[] channels = { data.getJsonSensorVata(), data.getJsonSensorPitta(), data.getJsonSensorKapha() };
			for (int c = 0; c < 3; c++) {
				for (int i = 0; i < samples; i++) {
					int v = channels[c].getInt(i) - (8000 - 1000 * c);
					assertTrue(v > -200 && v < 1300, "channel " + c + " sample " + i + ": " + channels[c].getInt(i));
				}
			}
			assertEquals(List.of("START-L", "ACK-H 1", "START-D", "ERR-D 5", "STOP-D"), device.commands());
		}
	}

	@Test
	void portListShowsTheDeviceAndTheDevMainsRun() throws Exception {
		try (PulseDevice device = new PulseDevice()) {
			List<String> ports = new ListOfPort().comPortList();
			assertEquals("--Select--", ports.get(0));
			assertTrue(ports.contains(device.port), ports.toString());
			assertTrue(new hardware.usbold.ListOfPort().comPortList().contains(device.port));
			ListOfPort.main(new String[0]);
			TestNadi.main(new String[0]);
			hardware.usbold.ListOfPort.main(new String[0]);
			hardware.usbold.TestNadi.main(new String[0]);
		}
	}
}
