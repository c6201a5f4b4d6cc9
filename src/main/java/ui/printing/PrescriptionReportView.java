/*
 * Builds the prescription report window and fills an embedded web page with the current doctor,
 * clinic, patient, fee, next-appointment and medicine data. The constructor loads the FXML layout
 * onto this pane, then creates the lists, fills them from the shared stores LocalStorage and
 * GetAndSet, and starts loading the page. A load listener passes each tag/value pair set as JSON
 * text to the page's script functions. The print button hands the same WebEngine to PrintOut, and
 * back closes the dialog through MainUtil.
 */
package ui.printing;

import hardware.usb.AsyncTask;
import hardware.usb.ReportDialogTask;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.print.PageLayout;
import javafx.print.PageOrientation;
import javafx.print.Paper;
import javafx.print.Printer;
import javafx.print.PrinterJob;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.scene.transform.Scale;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.main.MainUtil;

import util.collection.LocalStorage;
import util.constants.AlertConstants;
import util.constants.GetAndSet;
import util.utility1.FileUtil;
import util.utility1.StringUtil;

import validation.AlertUtil;

public class PrescriptionReportView extends BorderPane {
	@FXML
	private WebView webview;

	@FXML
	Button btnPrint;

	/**
	 * Set in addcomponent; used both by the load listener and by printReport, so printing shows
	 * whatever the page currently renders.
	 */
	WebEngine webEngine;

	/**
	 * Each tag list is parallel to its value list: the tag at index i is paired with the value at
	 * index i by getJSONTData.
	 */
	ArrayList<String> printTagFeeInfo, printValuesFeeInfo;

	ArrayList<String> printTagNextAppointment, printValuesNextAppointment;

	ArrayList<String> alistPersonalInfoTag, alistPersonalInfoValue;

	/**
	 * One map per medicine row, at the same index as its source row in
	 * LocalStorage.alistPremedicine.
	 */
	ArrayList<HashMap<String, String>> prescriptionList;

	JSONArray jsonArray;
	/**
	 * Reused as a scratch object; a new instance is made for each medicine row before it is
	 * appended to jsonArray.
	 */
	JSONObject jsonObject;

	private MainUtil mainUtil;

	public PrescriptionReportView(final MainUtil mainUtil) {
		super();
		this.mainUtil = mainUtil;
		// setRoot and setController make this pane both the FXML root and the target for the @FXML
		// fields webview and btnPrint.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("PrescriptionReport.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			FileUtil.printErrorLog(exception);
		}

		// The order matters: the lists must exist before setUiData fills them, and the data is
		// ready before addcomponent starts the page load that reads it.
		initComponent();
		setUiData();
		addcomponent();
		setControl();

	}

	/*
	 * Bind UI data to Object
	 */
	private void setUiData() {
		// set prescription
		int arraySize = LocalStorage.alistPremedicine.size();
		// prescriptionList starts empty, so the map added in each pass sits at index i, which the
		// get(i) calls below rely on.
		for (int i = 0; i < arraySize; i++) {
			String medname = LocalStorage.alistPremedicine.get(i).get("med_name");
			String med_duration = LocalStorage.alistPremedicine.get(i).get("med_duration");
			String medicine_type = LocalStorage.alistPremedicine.get(i).get("medicine_type");
			String inventory_entry = LocalStorage.alistPremedicine.get(i).get("inventory_entry");
			
			inventory_entry = StringUtil.getInventry(inventory_entry);
			
			String med_timing = LocalStorage.alistPremedicine.get(i).get("med_timing");
			med_timing = StringUtil.medTimeParser(med_timing);

			String med_quantity_digit = LocalStorage.alistPremedicine.get(i).get("med_quantity_digit");

			String company_name = LocalStorage.alistPremedicine.get(i).get("company_name");
			// The placeholder text is replaced with an empty string so it is not printed.
			if (company_name.equals("--Select--")) {
				company_name = "";
			} 

			String med_in_addition = LocalStorage.alistPremedicine.get(i).get("med_in_addition");
			String quantity_name = LocalStorage.alistPremedicine.get(i).get("quantity_name");
			if (quantity_name.equals("--Select--")) {
				quantity_name = "";
			}
			// For example, digit "2" and name "Tablet" give "2 Tablet"; with the placeholder the
			// result is "2 " with a trailing space.
			quantity_name = med_quantity_digit + " " + quantity_name;

			prescriptionList.add(new HashMap<String, String>());
			prescriptionList.get(i).put("med_name", medname);
			// The company name is stored under the med_company_id key, and med_quantity_type stays
			// blank because the unit is already part of med_quantity_digit.
			prescriptionList.get(i).put("med_company_id", company_name);
			prescriptionList.get(i).put("med_quantity_digit", quantity_name);
			prescriptionList.get(i).put("med_quantity_type", "");
			prescriptionList.get(i).put("med_timing", med_timing);
			prescriptionList.get(i).put("med_duration", med_duration);
			prescriptionList.get(i).put("med_in_addition", med_in_addition);
		}

		// This order must match the value list below one for one: doc_name pairs with the "Dr."
		// name, date and time with the previous visit getters, and dateofbirth with the patient
		// age.
		alistPersonalInfoTag.add("doc_name");
		alistPersonalInfoTag.add("patient_code");
		alistPersonalInfoTag.add("clinic_logo");
		alistPersonalInfoTag.add("mobile_no");
		alistPersonalInfoTag.add("email");

		alistPersonalInfoTag.add("clinic_name");
		alistPersonalInfoTag.add("clinic_address");
		alistPersonalInfoTag.add("date");
		alistPersonalInfoTag.add("time");
		alistPersonalInfoTag.add("patient_name");
		alistPersonalInfoTag.add("dateofbirth");

		// The prefix has no space, so a name "X" becomes "Dr.X".
		alistPersonalInfoValue.add("Dr." + GetAndSet.getDoctorFullNM());
		alistPersonalInfoValue.add(GetAndSet.getPatientCode());
		alistPersonalInfoValue.add(GetAndSet.getClinicProfileImageNm());
		alistPersonalInfoValue.add(GetAndSet.getClinicPhoneNo());
		alistPersonalInfoValue.add(GetAndSet.getDoctorEmail());

		alistPersonalInfoValue.add(GetAndSet.getClinicNM());
		alistPersonalInfoValue.add(GetAndSet.getClinicAddress());
		alistPersonalInfoValue.add(GetAndSet.getPreviousVisitDate());
		alistPersonalInfoValue.add(GetAndSet.getPreviousVisitTime());
		alistPersonalInfoValue.add(GetAndSet.getPatientFullNmWithOutCode());
		alistPersonalInfoValue.add(GetAndSet.getPatientAge());

		printTagFeeInfo.add("fee_charged");
		printTagFeeInfo.add("fee_paid");
		printTagFeeInfo.add("fee_remaining");

		printValuesFeeInfo.add(GetAndSet.getFeeCharge());
		printValuesFeeInfo.add(GetAndSet.getFeePaid());
		printValuesFeeInfo.add(GetAndSet.getFeeRemmaning());

		try {
			// The tag is added outside the branches, and every path below adds exactly one value,
			// so the two lists stay the same length.
			printTagNextAppointment.add("next_appointent_date");
			// If the getter returns null, the first equals call throws, and the catch below also
			// stores an empty value.
			if (!GetAndSet.getPatientNextAppoinDate().equals(null) && !GetAndSet.getPatientNextAppoinDate().isEmpty()
					&& GetAndSet.getPatientNextAppoinDate() != null) {
				// The date and time are joined with a single space.
				printValuesNextAppointment.add(
						GetAndSet.getPatientNextAppoinDate() + " " + GetAndSet.getPatientNextAppoinTime());
			} else {
				printValuesNextAppointment.add("");
			}
		} catch (Exception e) {
			printValuesNextAppointment.add("");
		}

		// Turns each row map into a JSONObject; a key whose put fails is logged and skipped, and
		// the row is still appended.
		for (int i = 0; i < prescriptionList.size(); i++) {
			jsonObject = new JSONObject();
			Set<String> keys = prescriptionList.get(i).keySet();
			for (String k : keys) {
				String value = prescriptionList.get(i).get(k);
				try {
					jsonObject.put(k, value);
				} catch (JSONException e) {
					e.printStackTrace();
					FileUtil.printErrorLog(e);
				}
			}
			jsonArray.put(jsonObject);
		}
	}

	/*
	 * initialize component class and features
	 */
	private void initComponent() {
		printTagFeeInfo = new ArrayList<>();
		printValuesFeeInfo = new ArrayList<>();

		printTagNextAppointment = new ArrayList<>();
		printValuesNextAppointment = new ArrayList<>();

		alistPersonalInfoTag = new ArrayList<>();
		alistPersonalInfoValue = new ArrayList<>();

		prescriptionList = new ArrayList<>();
		jsonObject = new JSONObject();
		jsonArray = new JSONArray();
	}

	/*
	 * Set Action on button and other control here
	 */
	@FXML
	public void printReport(ActionEvent actionEvent) {
		// The cast assumes this handler is only wired to Button controls.
		Button src = (Button) actionEvent.getSource();

		if (src == btnPrint) {
			try {
				// Any exception during printing is logged and shown as the printer-not-found
				// alert.
				new PrintOut(mainUtil).printoutCode(webEngine);
			} catch (Exception e) {
				e.printStackTrace();
				FileUtil.printErrorLog(e);
				new AlertUtil().informationAlert(AlertConstants.printNotFoundAlert);
			}
		}
	}

	/**
	 * Scales the node to fill the A4 printable area, with the width and height scaled separately;
	 * for example, printable width 500 over node width 1000 gives scaleX 0.5. It then prints one
	 * page after the user confirms the dialog.
	 */
	public void print(Node node, Stage primaryStage) {

		Printer printer = Printer.getDefaultPrinter();
		PageLayout pageLayout = printer.createPageLayout(Paper.A4, PageOrientation.PORTRAIT, Printer.MarginType.DEFAULT);

		double scaleX = pageLayout.getPrintableWidth() / node.getBoundsInParent().getWidth();
		double scaleY = pageLayout.getPrintableHeight() / node.getBoundsInParent().getHeight();
		// The Scale is added to the node's own transforms.
		node.getTransforms().add(new Scale(scaleX, scaleY));

		PrinterJob job = PrinterJob.createPrinterJob();
		if (job != null) {
			boolean successPrintDialog = job.showPrintDialog(primaryStage.getOwner());
			if (successPrintDialog) {
				boolean success = job.printPage(pageLayout, node);
				if (success) {
					// The job is ended only when the page was printed.
					job.endJob();
				}
			}
		}
	}

	@FXML
	void backAction() {
		mainUtil.closeDialogWindow();
	}

	private void setControl() {

	}

	private void addcomponent() {
		webEngine = webview.getEngine();

		URL pageUrl = this.getClass().getResource("/HtmFiles/NADI TARANGINI _ PRESCRIPTION.htm");
		// Loading runs asynchronously, so the data is pushed by the state listener below rather
		// than right after this call.
		webEngine.load(pageUrl.toExternalForm());

		// once the page is loaded, hand the report data to its script functions
		webEngine.getLoadWorker().stateProperty().addListener(new ChangeListener<Worker.State>() {
			@Override
			public void changed(ObservableValue<? extends Worker.State> ov, Worker.State oldState,
					Worker.State newState) {
				// Only SUCCEEDED pushes data; a failed or cancelled load leaves the page without
				// report data.
				if (newState == Worker.State.SUCCEEDED) {
					// Each JSON value is escaped as a JavaScript string so that quotes or
					// backslashes in the data cannot break the single-quoted script argument.
					webEngine.executeScript("init('" + StringEscapeUtils.escapeJavaScript(
							String.valueOf(getJSONTData(alistPersonalInfoTag, alistPersonalInfoValue))) + "')");
					webEngine.executeScript("FeeInfo('" + StringEscapeUtils.escapeJavaScript(
							String.valueOf(getJSONTData(printTagFeeInfo, printValuesFeeInfo))) + "')");

					webEngine.executeScript("NextAppointment('" + StringEscapeUtils.escapeJavaScript(
							String.valueOf(getJSONTData(printTagNextAppointment, printValuesNextAppointment))) + "')");

					// Sends every medicine row at once, as one JSON array of row objects.
					webEngine.executeScript(
							"Prescription('" + StringEscapeUtils.escapeJavaScript(String.valueOf(jsonArray)) + "')");
				}
			}
		});
	}

	/**
	 * Pairs tag i with value i. For example, tags [a, b] with values [x] throw at index 1; the
	 * error is logged, and the partial object {"a":"x"} is returned.
	 */
	public JSONObject getJSONTData(ArrayList<String> tag, ArrayList<String> values) {
		JSONObject jsonData = new JSONObject();
		try {
			for (int index = 0; index < tag.size(); index++) {
				jsonData.put(tag.get(index), values.get(index));
			}
			return jsonData;
		} catch (Exception e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		return jsonData;
	}

	/**
	 * Opens a ReportDialogTask over the primary stage before the background step, waits about five
	 * seconds, then closes the dialog window, closes the task and stops its timeline.
	 */
	class TaskHandler extends AsyncTask {

		ReportDialogTask dialogTask;
		JSONObject jsonObject;
		int status;

		@Override
		public void onPreExecute() {
			dialogTask = new ReportDialogTask(mainUtil.primaryStage);
		}

		@Override
		public void progressCallback(Object... params) {

		}

		@Override
		public void doInBackground() {
			// Five one-second sleeps; an interrupt is logged, and the loop still runs its
			// remaining passes.
			for (int i = 0; i < 5; i++) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					FileUtil.printErrorLog(e);
				}
			}
		}

		@Override
		public void onPostExecute() {
			mainUtil.closeDialogWindow();
			dialogTask.close();
			dialogTask.timeline.stop();
		}
	}
}
