/*
 * Drives the clinic screens through the running JavaFX program: choosing a working clinic after
 * login, editing, adding and deleting clinics on the clinic profile, and the checks of the clinic
 * form. The TestSupport helpers act on the FX thread. onFx waits for a result, later only queues
 * an action, and waitFor polls until a condition holds or its timeout runs out. Dialog helpers
 * close the alert that follows each save and return its text. Results are checked both on screen
 * and in store.json, read fresh through PatientJobsTest.store. The helpers at the end open the
 * profile, wait for a reloaded page, fill and save the form, and find labels, buttons and loaded
 * images.
 */
package ui.medical.clinic.profile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.TestSupport.*;
import static ui.patient.list.PatientJobsTest.center;
import static ui.patient.list.PatientJobsTest.store;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import ui.home.NevigationController;
import ui.main.MainUtil;
import ui.medical.clinic.select.ChooseClinicController;
import util.collection.LocalStorage;
import util.constants.GetAndSet;

/** Choosing the working clinic, and the clinic profile reached from the doctor profile. */
class ClinicJobsTest {

	@Test
	void doctorWithTwoClinicsChoosesOneAndGetsItsHomePage() throws Exception {
		// The account starts with two clinics, named Clinic 1 and Clinic 2 in the assertions
		// below.
		JSONObject session = signUp("clinicpick", "secret12", 2);
		// test set-up in the store, as setPaid does: the second clinic has a logo file
		Path logos = Files.createDirectories(DATA.resolve("software_images/ClinicLogo"));
		// A plain 40x30 PNG is enough for the chooser to have an image to load for the second
		// clinic.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", logos.resolve("pick2.png").toFile());
		JSONObject json = store();
		// Only this doctor's "Clinic 2" gets the logo, because the store may hold clinics of other
		// accounts from earlier tests.
		for (String id : json.getJSONObject("clinics").keySet()) {
			JSONObject clinic = json.getJSONObject("clinics").getJSONObject(id);
			if (clinic.getString("doctor_id").equals(session.getString("user_id")) && clinic.getString("clinic_name").equals("Clinic 2")) {
				clinic.put("clinic_logo", "pick2.png");
			}
		}
		// Written before startProgram, so the program reads the store with the logo already set.
		Files.writeString(DATA.resolve("store.json"), json.toString());
		setPaid("clinicpick", false);
		MainUtil m = startProgram();
		typeLogin(m, "clinicpick", "secret12");
		waitFor(() -> onFx(() -> center(m) instanceof ChooseClinicController), 30000);
		ChooseClinicController<?> choose = onFx(() -> (ChooseClinicController<?>) center(m));
		// Names are shown with a leading space, and addresses are joined with commas before " - "
		// and the pincode.
		assertEquals(List.of(" Clinic 1", "Main road 1, Pune, Maharashtra, India,  - 411001", " Clinic 2",
				"Main road 2, Pune, Maharashtra, India,  - 411001"), onFx(() -> texts(choose, "#lblName1", "#lblAddress1", "#lblName2", "#lblAddress2")));
		// Two clinics give two select buttons and no third.
		assertTrue(onFx(() -> choose.lookup("#btnSelectClinic3") == null));
		// Waits for the logo to finish loading before leaving the page, so a half-loaded image
		// cannot count as shown.
		waitFor(() -> onFx(() -> loaded((Label) choose.lookup("#lblIcon2"))), 10000);
		later(choose.btnSelectClinic2::fire);
		waitFor(() -> onFx(() -> ((BorderPane) m.primaryStage.getScene().getRoot()).getLeft() instanceof NevigationController), 20000);
		// The chosen clinic's id is the second entry of the clinic list, the one whose button was
		// pressed.
		assertEquals(LocalStorage.alistlistClinicInfo.get(1).get("id"), "" + GetAndSet.getClinicID());
		assertEquals("Clinic 2", onFx(NevigationController.lblClincName::getText));
		assertTrue(onFx(() -> m.primaryStage.getScene().lookup("#btnAddPatient") != null));
	}

	@Test
	void clinicsAreEditedAddedWithALogoAndDeletedFromTheProfile() throws Exception {
		MainUtil m = loggedIn("clinicprof", 2);
		waitFor(() -> onFx(() -> center(m) instanceof ChooseClinicController), 30000);
		later(((ChooseClinicController<?>) onFx(() -> center(m))).btnSelectClinic1::fire);
		waitFor(() -> onFx(() -> m.primaryStage.getScene().lookup("#btnAddPatient") != null), 20000);
		// Remembered so the test can check that editing another clinic leaves the working clinic
		// unchanged.
		int working = GetAndSet.getClinicID();
		MainClinicController<?> page = profile(m);
		assertEquals(List.of("Clinic 1", "Clinic 2"), onFx(() -> List.of(texts(page.editClinicContl1, "#lblClinicNameView").get(0),
				texts(page.editClinicContl2, "#lblClinicNameView").get(0))));
		// With two clinics the third slot is an add card, not an edit card.
		assertTrue(onFx(() -> page.addClinicContl3 != null && page.editClinicContl3 == null));

		// edit the second clinic: the form shows its days and times (stored 24-hour, shown 12-hour)
		later(page.editClinicContl2.btnEdit::fire);
		waitFor(() -> onFx(() -> page.clinicTabController != null), 10000);
		ClinicTabUiController form = page.clinicTabController;
		// Expected: name, the morning and evening start and end times in 12-hour form, then
		// whether Friday and Saturday are ticked.
		assertEquals(List.of("Clinic 2", "09:00 AM", "01:00 PM", "05:00 PM", "08:00 PM", "true", "false"), onFx(() -> List.of(
				((TextField) form.lookup("#txtClinicName")).getText(), form.timeMorStartClinic.getTimeValue(), form.timeMorEndClinic.getTimeValue(),
				form.timeEveStartClinic.getTimeValue(), form.timeEveEndClinic.getTimeValue(), "" + box(form, "#chbxFri").isSelected(),
				"" + box(form, "#chbxSat").isSelected())));
		assertEquals(working, GetAndSet.getClinicID());
		onFx(() -> {
			((TextField) form.lookup("#txtClinicName")).setText("Clinic Two");
			box(form, "#chbxMon").setSelected(false);
			box(form, "#chbxSat").setSelected(true);
			// 09:30 PM should be stored in 24-hour form as 21:30:00.
			form.timeEveEndClinic.setTimeValue("09", "30", "PM");
			return null;
		});
		later(form.btnAdd::fire);
		assertEquals("Clinic updated successfully.", closeAlert());
		JSONObject two = clinic(LocalStorage.alistlistClinicInfo.get(1).get("id"));
		// With Monday cleared and Saturday ticked the stored day list is "2,3,4,5,6". The evening
		// end is saved as 21:30:00, and the morning start is unchanged.
		assertEquals(List.of("Clinic Two", "2,3,4,5,6", "21:30:00", "09:00:00"), List.of(two.getString("clinic_name"),
				two.getString("visit_days"), two.getString("slot_2_to"), two.getString("slot_1_from")));
		assertEquals("Clinic 1", clinic("" + working).getString("clinic_name"));
		assertEquals(working, GetAndSet.getClinicID());

		// add a third clinic with a logo (the file the file chooser returns)
		MainClinicController<?> reloaded = reloaded(m, page);
		assertEquals("Clinic Two", onFx(() -> texts(reloaded.editClinicContl2, "#lblClinicNameView").get(0)));
		later(((Button) onFx(() -> reloaded.addClinicContl3.lookup("#btnAddNewClinci")))::fire);
		waitFor(() -> onFx(() -> reloaded.clinicTabController != null), 10000);
		ClinicTabUiController add = reloaded.clinicTabController;
		File logo = File.createTempFile("logo", ".png");
		ImageIO.write(new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB), "png", logo);
		onFx(() -> {
			fill(add, "Clinic 3", "Camp 5", "Nashik", "Kerala", "422001", "0253300000");
			// Setting imageFile directly gives the form the file a file chooser would have
			// returned, with no dialog shown.
			add.chooserController.imageFile = logo;
			return null;
		});
		// A form opened from the add card offers ADD, which leads to the "added" message below.
		assertEquals("ADD", onFx(add.btnAdd::getText));
		later(add.btnAdd::fire);
		assertEquals("Clinic added successfully.", closeAlert());
		MainClinicController<?> three = reloaded(m, reloaded);
		assertEquals("Clinic 3", onFx(() -> texts(three.editClinicContl3, "#lblClinicNameView").get(0)));
		waitFor(() -> onFx(() -> loaded((Label) three.editClinicContl3.lookup("#lblImageview"))), 10000);
		String newId = LocalStorage.alistlistClinicInfo.get(2).get("id");
		// The stored logo name must point to a file copied under ClinicLogo in the data folder.
		assertTrue(Files.exists(DATA.resolve("software_images/ClinicLogo/" + clinic(newId).getString("clinic_logo"))));

		// delete it, after the confirmation
		later(three.editClinicContl3.btnDelete::fire);
		// Cancel on the confirmation must leave the clinic in the store.
		assertEquals("Are you sure you want to delete?", answerDialog(ButtonData.CANCEL_CLOSE));
		assertTrue(store().getJSONObject("clinics").has(newId));
		later(three.editClinicContl3.btnDelete::fire);
		// Only OK on the same confirmation deletes it, and the success alert then reads "Profile
		// updated successfully.".
		assertEquals("Are you sure you want to delete?", answerDialog(ButtonData.OK_DONE));
		assertEquals("Profile updated successfully.", closeAlert());
		assertFalse(store().getJSONObject("clinics").has(newId));
		MainClinicController<?> after = reloaded(m, three);
		assertTrue(onFx(() -> after.editClinicContl3 == null && after.addClinicContl3 != null));
	}

	@Test
	void clinicFormChecksEachRequiredFieldAndTheOnlyClinicCannotBeDeleted() {
		MainUtil m = loggedIn("clinicform", 1);
		MainClinicController<?> page = profile(m);
		// With only one clinic its delete button is hidden.
		assertFalse(onFx(page.editClinicContl1.btnDelete::isVisible));
		later(((Button) onFx(() -> page.addClinicContl2.lookup("#btnAddNewClinci")))::fire);
		waitFor(() -> onFx(() -> page.clinicTabController != null), 10000);
		ClinicTabUiController form = page.clinicTabController;
		String blank = "This field can not left black.";
		// Each attempt fills one more field, so each message belongs to the first field still
		// wrong, in the order name, address, city, state, pincode, phone.
		assertEquals(blank, save(form, "", "", "", "--Select--", "", ""));
		assertEquals(blank, save(form, "Clinic X", "", "", "--Select--", "", ""));
		assertEquals(blank, save(form, "Clinic X", "Camp 5", "", "--Select--", "", ""));
		assertEquals("Please enter valid state name.", save(form, "Clinic X", "Camp 5", "Nashik", "--Select--", "", ""));
		// A five-digit pincode is refused.
		assertEquals("Please enter a valid pincode.", save(form, "Clinic X", "Camp 5", "Nashik", "Goa", "40300", ""));
		// A five-digit phone number is refused once the pincode has six digits.
		assertEquals("Please enter a valid phone number.", save(form, "Clinic X", "Camp 5", "Nashik", "Goa", "403001", "12345"));
		later(((Button) form.lookup("#btnCancel"))::fire);
		MainClinicController<?> after = reloaded(m, page);
		assertTrue(onFx(() -> after.editClinicContl2 == null && after.addClinicContl2 != null));
		// Cancelling after the refused saves adds nothing to the clinic list.
		assertEquals(1, LocalStorage.alistlistClinicInfo.size());
	}

	/** The doctor's name in the navigation opens the doctor profile, whose Clinic profile button opens the clinics. */
	static MainClinicController<?> profile(MainUtil m) {
		GetAndSet.setWindowStatus(0);
		Label name = NevigationController.lblDoctorName;
		// A synthetic primary-button single click: no modifier keys, primary button down,
		// synthesized flag set, no pick result.
		later(() -> Event.fireEvent(name, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1, false, false,
				false, false, true, false, false, true, false, false, null)));
		// The button is found by its text, since the doctor profile page is built after the click.
		waitFor(() -> onFx(() -> button(center(m), "Clinic profile") != null), 20000);
		later(onFx(() -> button(center(m), "Clinic profile"))::fire);
		// editClinicContl1 is set only once the clinics are on the page, so waiting for it avoids
		// reading a page that is still empty.
		waitFor(() -> onFx(() -> center(m) instanceof MainClinicController && ((MainClinicController<?>) center(m)).editClinicContl1 != null), 20000);
		return onFx(() -> (MainClinicController<?>) center(m));
	}

	static MainClinicController<?> reloaded(MainUtil m, MainClinicController<?> before) {
		// Requires a different controller instance from before, so the wait ends only when the
		// page has been rebuilt.
		waitFor(() -> onFx(() -> center(m) != before && center(m) instanceof MainClinicController
				&& ((MainClinicController<?>) center(m)).editClinicContl1 != null), 20000);
		return onFx(() -> (MainClinicController<?>) center(m));
	}

	/** Fills the clinic form, presses its save button and returns the alert it gives. */
	static String save(ClinicTabUiController form, String name, String address, String city, String state, String pincode, String phone) {
		onFx(() -> {
			fill(form, name, address, city, state, pincode, phone);
			return null;
		});
		// Pressing save through later keeps the FX thread free to show the alert that closeAlert
		// then waits for.
		later(form.btnAdd::fire);
		String text = closeAlert();
		onFx(() -> {
			((ComboBox<?>) form.lookup("#cmbxState")).hide();
			return null;
		});
		return text;
	}

	/**
	 * The casts assume the FXML ids name these control types; the state box is a ComboBox of
	 * strings.
	 */
	@SuppressWarnings("unchecked")
	static void fill(ClinicTabUiController form, String name, String address, String city, String state, String pincode, String phone) {
		((TextField) form.lookup("#txtClinicName")).setText(name);
		((TextField) form.lookup("#txtAddress")).setText(address);
		((TextField) form.lookup("#txtCity")).setText(city);
		((ComboBox<String>) form.lookup("#cmbxState")).getSelectionModel().select(state);
		((TextField) form.lookup("#txtPincode")).setText(pincode);
		((TextField) form.lookup("#txtPhoneNumber")).setText(phone);
	}

	static CheckBox box(Node form, String id) {
		return (CheckBox) form.lookup(id);
	}

	static List<String> texts(Node root, String... ids) {
		List<String> texts = new ArrayList<>();
		for (String id : ids) {
			texts.add(((Label) root.lookup(id)).getText());
		}
		return texts;
	}

	static boolean loaded(Label label) {
		// The label's graphic, if any, is taken to be an ImageView.
		Image image = label.getGraphic() == null ? null : ((ImageView) label.getGraphic()).getImage();
		// Loaded means fully loaded, without error and with a real width; getProgress reaches 1
		// only when loading is done.
		return image != null && image.getProgress() == 1 && !image.isError() && image.getWidth() > 0;
	}

	static Button button(Node root, String text) {
		// Looks through every node with the "button" style class and returns the first Button
		// whose text matches exactly, or null.
		for (Node n : root.lookupAll(".button")) {
			if (n instanceof Button && text.equals(((Button) n).getText())) {
				return (Button) n;
			}
		}
		return null;
	}

	static JSONObject clinic(String id) {
		// Reads the store again on each call, so it reflects the latest save.
		return store().getJSONObject("clinics").getJSONObject(id);
	}
}
