package support;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the pulse-device stand-in (stubs/device/pulse_device.py, needs root for its /dev/ttyUSB link) with the given
 * options for one test; collects the commands it reports getting from the program.
 */
public final class PulseDevice implements AutoCloseable {

	public final String port;
	private final Process process;
	private final List<String> commands = new CopyOnWriteArrayList<>();

	public PulseDevice(String... options) {
		List<String> command = new ArrayList<>(Arrays.asList("python3", "stubs/device/pulse_device.py"));
		command.addAll(Arrays.asList(options));
		try {
			process = new ProcessBuilder(command).redirectErrorStream(true).start();
			BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
			String first = out.readLine();
			if (first == null || !first.startsWith("PORT ")) {
				throw new IllegalStateException("pulse device did not start: " + first);
			}
			port = first.substring(5);
			Thread reader = new Thread(() -> out.lines().forEach(commands::add));
			reader.setDaemon(true);
			reader.start();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The commands got so far: START-L, ACK-H n, START-D, STOP-D, ERR-H n, ERR-D count. */
	public List<String> commands() {
		return commands;
	}

	@Override
	public void close() throws InterruptedException {
		process.destroy();
		process.waitFor();
	}
}
