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

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import ui.home.NevigationController;
import ui.main.MainUtil;
import ui.model.PatientModelUtil;
import util.collection.LocalStorage;
import util.constants.ObjectUtil;
import util.constants.URLConstants;
import util.utility.BaseLineModel;
import web.server.HttpHandler;
import web.services.SignUpUtil;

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

	/** Test code only: a folder where the stand-in keeps its lock file makes it answer every request with an empty error. */
	public static void serverFails(boolean fails) {
		try {
			Path lock = DATA.resolve("store.lock");
			Files.deleteIfExists(lock);
			if (fails) {
				Files.createDirectory(lock);
			}
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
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

	/** Signs a doctor up through the program's sign-up request, with the given number of clinics. */
	public static JSONObject signUp(String user, String password, int clinics) {
		ArrayList<LinkedHashMap<String, String>> maps = new ArrayList<>();
		LinkedHashMap<String, String> doctor = new LinkedHashMap<>();
		String mobile = String.valueOf(9000000000L + Math.abs(user.hashCode() % 999999999L));
		String[][] fields = { { "tag", "sign_up" }, { "dateofbirth", "01/01/1980" }, { "email", user + "@mail.test" },
				{ "user_name", user }, { "password", password }, { "firstname", "Asha" }, { "middlename", "" },
				{ "lastname", "Rao" }, { "gender", "F" }, { "mobile_no", mobile }, { "experience", "5-10 Years" },
				{ "registration_number", "R" + user }, { "lat_long", "0.0,0.0" }, { "patient_prakruti", "" },
				{ "application_version_id", "" }, { "profile_picture", "No File Chosen" },
				{ "URL", URLConstants.URL_SIGN_UP_FUNCTION } };
		for (String[] field : fields) {
			doctor.put(field[0], field[1]);
		}
		maps.add(doctor);
		for (int i = 1; i <= clinics; i++) {
			LinkedHashMap<String, String> clinic = new LinkedHashMap<>();
			String[][] clinicFields = { { "clinic_name", "Clinic " + i }, { "address_line_1", "Main road " + i },
					{ "street", "" }, { "landmark", "" }, { "city", "Pune" }, { "state", "Maharashtra" },
					{ "country", "India" }, { "pincode", "411001" }, { "clinic_phone_no", "02020000" + i },
					{ "slot_1_from", "09:00 AM" }, { "slot_1_to", "01:00 PM" }, { "slot_2_from", "05:00 PM" },
					{ "slot_2_to", "08:00 PM" }, { "visit_days", "1,2,3,4,5" }, { "clinic_logo", "No File Chosen" } };
			for (String[] field : clinicFields) {
				clinic.put(field[0], field[1]);
			}
			maps.add(clinic);
		}
		return new SignUpUtil().doctorSignUpDB(maps, new ArrayList<>());
	}

	/** Test code only: marks the doctor's account paid (and linked) in the stand-in's store. */
	public static void setPaid(String user, boolean linked) {
		try {
			Path store = DATA.resolve("store.json");
			JSONObject json = new JSONObject(Files.readString(store, StandardCharsets.UTF_8));
			JSONObject doctors = json.getJSONObject("doctors");
			for (String id : doctors.keySet()) {
				JSONObject doctor = doctors.getJSONObject(id);
				if (doctor.getString("user_name").equals(user)) {
					doctor.put("valid_for_days", 365);
					doctor.put("link_status", linked ? "1" : "0");
				}
			}
			Files.writeString(store, json.toString(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Types the credentials into the login screen and presses Login. */
	public static void typeLogin(MainUtil mainUtil, String user, String password) {
		onFx(() -> {
			Node login = ((javafx.scene.layout.BorderPane) mainUtil.primaryStage.getScene().getRoot()).getCenter();
			((TextField) login.lookup("#txtUsername")).setText(user);
			((PasswordField) login.lookup("#txtPassword")).setText(password);
			Platform.runLater(((Button) login.lookup("#btnLogin"))::fire);
			return null;
		});
	}

	/** A fresh paid doctor with the given number of clinics, logged in through the login screen. */
	public static MainUtil loggedIn(String user, int clinics) {
		signUp(user, "secret12", clinics);
		setPaid(user, false);
		MainUtil mainUtil = startProgram();
		typeLogin(mainUtil, user, "secret12");
		if (clinics <= 1) {
			waitFor(() -> onFx(() -> ((javafx.scene.layout.BorderPane) mainUtil.primaryStage.getScene().getRoot())
					.getLeft() instanceof NevigationController), 30000);
		}
		return mainUtil;
	}

	/**
	 * As loggedIn with one clinic, then waits until the loads that the login starts in the background have ended: they
	 * fill the form list, the prakruti questions and, last, the report definitions. Requests share statics, so a test that
	 * makes the stand-in fail starts from here, and the request that fails is its own.
	 */
	public static MainUtil loggedInAndLoaded(String user) {
		LocalStorage.aListMedicalForms = null;
		LocalStorage.alistPrakruti = null;
		BaseLineModel.BaseLineDataList = null;
		MainUtil mainUtil = loggedIn(user, 1);
		waitFor(() -> LocalStorage.aListMedicalForms != null && LocalStorage.alistPrakruti != null
				&& BaseLineModel.BaseLineDataList != null, 20000);
		return mainUtil;
	}

	/** Pages the program asked the host services (the browser) to show: tests start no browser. */
	public static final java.util.List<String> BROWSER = new java.util.concurrent.CopyOnWriteArrayList<>();

	static {
		try {
			java.lang.reflect.Field instance = Class.forName(
					"com.sun.javafx.application.HostServicesDelegate$StandaloneHostService").getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, new com.sun.javafx.application.HostServicesDelegate() {
				public String getCodeBase() {
					return "";
				}

				public String getDocumentBase() {
					return "";
				}

				public void showDocument(String uri) {
					BROWSER.add(uri);
				}
			});
		} catch (ReflectiveOperationException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** The page in the middle of the program's window (a plain read, usable on any thread). */
	public static Node middle(MainUtil mainUtil) {
		return ((javafx.scene.layout.BorderPane) mainUtil.primaryStage.getScene().getRoot()).getCenter();
	}

	/** Clicks, later (it may open a modal dialog), the control under root with the given fx:id or text. */
	public static void push(Node root, String idOrText) {
		Node node = onFx(() -> {
			Node found = root.lookup("#" + idOrText);
			return found != null ? found : withText(root, idOrText);
		});
		if (node == null) {
			throw new AssertionError("nothing called " + idOrText);
		}
		Platform.runLater(() -> {
			if (node instanceof javafx.scene.control.ButtonBase) {
				((javafx.scene.control.ButtonBase) node).fire();
			} else {
				javafx.event.Event.fireEvent(node, new javafx.scene.input.MouseEvent(javafx.scene.input.MouseEvent.MOUSE_CLICKED,
						0, 0, 0, 0, javafx.scene.input.MouseButton.PRIMARY, 1, false, false, false, false, true, false, false,
						true, false, false, null));
			}
		});
	}

	private static Node withText(Node node, String text) {
		if (node instanceof javafx.scene.control.Labeled && text.equals(String.valueOf(((javafx.scene.control.Labeled) node).getText()).trim())) {
			return node;
		}
		if (node instanceof javafx.scene.Parent) {
			for (Node child : ((javafx.scene.Parent) node).getChildrenUnmodifiable()) {
				Node found = withText(child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Set-up through the server's own requests, with the logged-in doctor's session. */
	public static JSONObject post(String url, String... kv) {
		try {
			MultipartEntity entity = new MultipartEntity();
			for (int i = 0; i < kv.length; i += 2) {
				entity.addPart(kv[i], new StringBody(kv[i + 1], ObjectUtil.charUtf8));
			}
			return new HttpHandler().sendRequest(entity, url);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Registers the patient Ravi Kumar (code P1) through the program's patient model and reloads the patient list. */
	public static void addPatient() {
		LinkedHashMap<String, String> patient = new LinkedHashMap<>();
		String[][] fields = { { "firstname", "Ravi" }, { "middlename", "" }, { "lastname", "Kumar" }, { "gender", "M" },
				{ "dateofbirth", "1990-04-12" }, { "mobile_no", "9876543210" }, { "email", "ravi@mail.test" },
				{ "patient_code", "P1" }, { "application_version_id", "" } };
		for (String[] field : fields) {
			patient.put(field[0], field[1]);
		}
		new PatientModelUtil().patientModel("add_patient", patient);
		new PatientModelUtil().patientModel("patient_list", new LinkedHashMap<>());
	}
}
