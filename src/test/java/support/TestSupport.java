package support;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import ui.main.MainUtil;

/**
 * Shared test set-up: one server stand-in (stubs/server) on a free port of 127.0.0.1 with an empty store,
 * pointed at through the server.url setting before the program's classes load, and the FX toolkit.
 */
public final class TestSupport {

	public static final Path DATA;

	static {
		try {
			int port;
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			DATA = Files.createTempDirectory("stub-data");
			ProcessBuilder builder = new ProcessBuilder("php", "-S", "127.0.0.1:" + port, "stubs/server/router.php")
					.redirectErrorStream(true).redirectOutput(new File(DATA.toFile(), "server.log"));
			builder.environment().put("STUB_DATA_DIR", DATA.toString());
			Process server = builder.start();
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			waitFor(() -> {
				try (Socket socket = new Socket("127.0.0.1", port)) {
					return true;
				} catch (Exception e) {
					return false;
				}
			}, 10000);
			System.setProperty("server.url", "http://127.0.0.1:" + port + "/");
			Platform.startup(() -> {});
			Platform.setImplicitExit(false);
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private TestSupport() {
	}

	/** Runs on the FX thread and returns its result. */
	public static <T> T onFx(Callable<T> action) {
		CompletableFuture<T> result = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				result.complete(action.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		try {
			return result.get(30, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Fires an action on the FX thread without waiting for it (it may open a modal dialog). */
	public static void later(Runnable action) {
		Platform.runLater(action);
	}

	public static void waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in " + millis + " ms");
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the program as its launcher does and returns it showing its first screen. */
	public static MainUtil startProgram() {
		return onFx(() -> {
			MainUtil mainUtil = new MainUtil();
			mainUtil.start(new Stage());
			return mainUtil;
		});
	}

	/** Waits for an alert or dialog to show, answers it with the given button and returns its text. */
	public static String answerDialog(ButtonBar.ButtonData answer) {
		String[] text = new String[1];
		waitFor(() -> onFx(() -> {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window.getScene() != null && window.getScene().getRoot() instanceof DialogPane) {
					DialogPane pane = (DialogPane) window.getScene().getRoot();
					text[0] = pane.getContentText();
					for (ButtonType type : pane.getButtonTypes()) {
						if (type.getButtonData() == answer) {
							Node button = pane.lookupButton(type);
							Platform.runLater(((Button) button)::fire);
							return true;
						}
					}
				}
			}
			return false;
		}), 20000);
		return text[0];
	}

	/** Answers the open alert with OK and returns its text. */
	public static String closeAlert() {
		return answerDialog(ButtonBar.ButtonData.OK_DONE);
	}
}
