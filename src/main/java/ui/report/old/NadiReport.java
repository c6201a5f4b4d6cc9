/*
 * Builds a scrollable report panel from the data held in LocalStorage. The constructor loads
 * MainReport.fxml with this object as root and controller, then starts TaskHandler. For reports
 * other than "current", TaskHandler opens a dialog and asks ModelReport for data in the
 * background. Its post-execute step then computes the graph min/max table, creates every section
 * component, adds the sections chosen in StoreListUtil.customize_tabAlist to one VBox, and styles
 * the ScrollPane. The section constructors read LocalStorage.nadiCurrent, so that map must be
 * filled before initComponent runs.
 */
package ui.report.old;

import hardware.usb.AsyncTask;
import hardware.usb.ReportDialogTask;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.scene.web.WebView;

import org.json.JSONObject;

import ui.main.MainUtil;
import ui.medical.visit.add.Lifestyle;
import ui.model.ModelReport;

import util.collection.LocalStorage;
import util.constants.StoreListUtil;
import util.utility.EncodeUrlUtil;
import util.utility.GarbageConnector;
import util.utility1.FileUtil;
import util.utility1.StringUtil;

public class NadiReport<FXMLController> extends BorderPane {

	ObservableList<XYChart.Series<String, Double>> answer;
	XYChart.Series<String, Double> cSeries, aSeries;
	double aValue, cValue;
	/**
	 * Shared by every instance; each report build replaces it with a fresh GraphMinMax result.
	 */
	public static LinkedHashMap<Integer, double[]> calulatedGraphMinMax;

	Button btnPrint;
	VBox vbox;
	ScrollPane scrolPane;

	ReportBasicInfo reportBasicInfo;
	Bigdata bigdata;
	LineChart<String, Number> lineChart;
	SingleBeat singleBeat;
	TenSecNadi tenSecNadi;
	PulseRate pulseRate;
	/**
	 * Both are PulseRytm: the "" mode shows the Rhythm values, and the "Nadi_Text" mode shows the
	 * Nadi values with HTML text.
	 */
	PulseRytm rytm, nadiText;
	QuestionerPrakruti questionerPrakruti;
	SparshaBaseVikruti sparshaBaseVikruti;
	GatiBaseVikruti gatiBaseVikruti, bala, agni, tikshnata;
	WilnessParameter wilness;
	LifestyleView lifestyle;
	Discleminor discleminor;
	WebView dummyWebview;
	/**
	 * Every branch in this class compares this with "current"; any other value builds the full
	 * report with basic info, lifestyle and the print button.
	 */
	private String reportType;

	private MainUtil mainUtil;

	/**
	 * A failed FXML load is only logged, so construction goes on and the task still builds the
	 * content.
	 */
	public NadiReport(String type) {
		GarbageConnector.gc();
		reportType = type;
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("MainReport.fxml"));

		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			FileUtil.printErrorLog(exception); 
		}
		GarbageConnector.gc();
		// The content is built only in TaskHandler.onPostExecute, after any data fetch.
		new TaskHandler().execute();
		GarbageConnector.gc();
	}

	/**
	 * Each section's constructor reads LocalStorage at this point, so the calculate step must come
	 * first. reportBasicInfo, lifestyle and btnPrint are created only for non-"current" reports,
	 * and tabOptional adds them under the same check.
	 */
	private void initComponent() {
		TimeChecker.printTime();
		vbox = new VBox(10);
		bigdata = new Bigdata();
		lineChart = bigdata.getUI();
		singleBeat = new SingleBeat();
		tenSecNadi = new TenSecNadi();
		pulseRate = new PulseRate();
		rytm = new PulseRytm("");
		nadiText = new PulseRytm("Nadi_Text");
		questionerPrakruti = new QuestionerPrakruti();
		sparshaBaseVikruti = new SparshaBaseVikruti();
		gatiBaseVikruti = new GatiBaseVikruti("", "", "");
		bala = new GatiBaseVikruti("other", "Bala", "Bala Text");
		agni = new GatiBaseVikruti("other", "Agni", "Agni Text");
		tikshnata = new GatiBaseVikruti("other", "Tikshnata", "Tikshnata Text");
		wilness = new WilnessParameter();
		discleminor = new Discleminor();
		dummyWebview = new WebView();
		// vbox starts empty here; tabOptional fills it in the chosen section order.
		scrolPane = new ScrollPane(vbox);

		if (!reportType.equals("current")) {
			reportBasicInfo = new ReportBasicInfo();

			lifestyle = new LifestyleView();
			btnPrint = new Button("PRINT");
			btnPrint.setStyle(
					"-fx-background-color: #faa048; -fx-text-fill: white; -fx-font-weight:bold; -fx-font-size: 14");

			setListner();
		}
		TimeChecker.printTime();

	}

	/**
	 * The button opens the URL from EncodeUrlUtil.encodeUrl in the system browser. URI syntax
	 * errors and browse failures are both logged, and nothing further happens.
	 */
	private void setListner() {
		btnPrint.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				try {
					Desktop.getDesktop().browse(new URI(EncodeUrlUtil.encodeUrl()));
				} catch (IOException e) {
					e.printStackTrace();
					FileUtil.printErrorLog(e); 
				} catch (URISyntaxException e) {
					e.printStackTrace();
					FileUtil.printErrorLog(e); 
				}
			}
		});
	}

	/**
	 * scrolPane is assigned only in initComponent, so a call before the task's post-execute step
	 * returns null. The new type affects only checks that run later.
	 */
	public ScrollPane getUI(String type) {
		reportType = type;
		return scrolPane;
	}

	private void setUiControls() {
		scrolPane.setFitToWidth(true);
		vbox.setAlignment(Pos.CENTER);
		vbox.setPadding(new Insets(0, 10, 50, 10));
		// The empty WebView is added first in vbox and held at zero height, so it takes no visible
		// space.
		dummyWebview.setMaxHeight(0);
		scrolPane.getStylesheets().add(this.getClass().getResource("/css/Scrollpane.css").toExternalForm());

	}

	private BorderPane getHeder(String left, String right) {
		return new HeaderLayout(left, right);
	}

	/**
	 * Each block is shown only when customize_tabAlist holds its id string. For example, a list
	 * holding only "11" and "17" gives the pulse rate and wellness sections plus the closing
	 * items. Either "17" or "18" shows the wellness section. The blocks run in a fixed order, so
	 * the report order does not follow the list order.
	 */
	private void tabOptional() {
		vbox.getChildren().add(dummyWebview);
		if (!reportType.equals("current")) {
			vbox.getChildren().add(reportBasicInfo);
		}

		if (StoreListUtil.customize_tabAlist.contains("10")) {
			vbox.getChildren().add(getHeder("10 Second Nadi Graph", "BLUE - Vata | RED - Pitta | GREEN - Kapha"));
			vbox.getChildren().add(lineChart);

			vbox.getChildren().add(getHeder("Single Beat Nadi Graph", "DARK - Current | LIGHT - Previous | GRAY - Healthy Average"));
			vbox.getChildren().add(singleBeat.getUi(reportType));
			vbox.getChildren().add(getHeder("10 Second Nadi Graph | VATA", "DARK - Current | LIGHT - Previous"));
			vbox.getChildren().add(tenSecNadi.getUi());
		}

		if (StoreListUtil.customize_tabAlist.contains("11")) {
			vbox.getChildren().add(getHeder("Pulse Rate (per minute)", ""));
			vbox.getChildren().add(pulseRate);
		}

		if (StoreListUtil.customize_tabAlist.contains("12")) {
			vbox.getChildren().add(getHeder("Rhythm", ""));
			vbox.getChildren().add(rytm);
		}

		if (StoreListUtil.customize_tabAlist.contains("13")) {
			vbox.getChildren().add(getHeder("Nadi Properties", ""));
			vbox.getChildren().add(nadiText);
		}

		if (StoreListUtil.customize_tabAlist.contains("19")) {
			vbox.getChildren().add(getHeder("Questionnaire Based Prakruti", ""));
			vbox.getChildren().add(questionerPrakruti);
		}

		if (StoreListUtil.customize_tabAlist.contains("20")) {
			vbox.getChildren().add(getHeder("Sparsha Based Vikruti", ""));
			vbox.getChildren().add(sparshaBaseVikruti);
		}

		if (StoreListUtil.customize_tabAlist.contains("52")) {
			vbox.getChildren().add(getHeder("Gati Based Vikruti", ""));
			vbox.getChildren().add(gatiBaseVikruti);
		}

		if (StoreListUtil.customize_tabAlist.contains("16")) {
			vbox.getChildren().add(getHeder("Bala", ""));
			vbox.getChildren().add(bala);
		}
		if (StoreListUtil.customize_tabAlist.contains("15")) {
			vbox.getChildren().add(getHeder("Agni", ""));
			vbox.getChildren().add(agni);
		}

		if (StoreListUtil.customize_tabAlist.contains("14")) {
			vbox.getChildren().add(getHeder("Tikshnata", ""));
			vbox.getChildren().add(tikshnata);
		}

		if (StoreListUtil.customize_tabAlist.contains("17") || StoreListUtil.customize_tabAlist.contains("18")) {
			vbox.getChildren().add(getHeder("Wellness Parameters (based on pulse rate variability)", ""));
			vbox.getChildren().add(wilness);
		}
		Label lbl = new Label("Intelligence by : Sample Analytics Co.");
		Label lblNote = new Label("NOTE :  For a smoother experience in getting your Nadi Tarangini report printout, we recommended installing Google Chrome or Mozilla Firefox browser and setting it as your default browser.   ");
		lblNote.setWrapText(true);
		lblNote.setMaxWidth(750);

		// Current reports end with the disclaimer and label only. Other reports also get
		// lifestyle, the print button and the browser note.
		if (reportType.equals("current")) {
			vbox.getChildren().addAll(discleminor, lbl);
		} else {
			vbox.getChildren().addAll(lifestyle, discleminor, lbl, btnPrint, lblNote);
		}
		setCenter(scrolPane);
		TimeChecker.printTime();
	}

	/**
	 * Rebuilds nadiCurrent from mapDataNadi: elements 1 to 4 of each array become output_vatta,
	 * output_pitta, output_kapha and output_overall, and element 0 is not used. For example,
	 * {"x","a","b","c","d"} maps to vatta "a" and overall "d". A zero-length array leaves an empty
	 * map. An array of length 1 to 4 throws, and the catch below skips the remaining keys and the
	 * lifestyle step.
	 */
	private void currentNadiCalculate() {
		try {
			LocalStorage.nadiCurrent = new HashMap<>();
			Set<String> keys = LocalStorage.mapDataNadi.keySet();
			for (String key : keys) {
				String[] array = LocalStorage.mapDataNadi.get(key);
				LinkedHashMap<String, String> tempMap = new LinkedHashMap<String, String>();
				for (int i = 0; i < array.length; i++) {
					tempMap.put("output_vatta", array[1]);
					tempMap.put("output_pitta", array[2]);
					tempMap.put("output_kapha", array[3]);
					tempMap.put("output_overall", array[4]);
				}
				LocalStorage.nadiCurrent.put(key, tempMap);
			}
			// Any "datetime" key copied from mapDataNadi is replaced. After the two puts, the
			// entry holds weight "45" and height "155", because the second map is a copy of the
			// first.
			LinkedHashMap<String, String> tempMap = new LinkedHashMap<String, String>();
			tempMap.put("weight", "45");
			LocalStorage.nadiCurrent.put("datetime", tempMap);

			tempMap = new LinkedHashMap<String, String>(tempMap);
			tempMap.put("height", "155");
			LocalStorage.nadiCurrent.put("datetime", tempMap);

			calulatedGraphMinMax = new GraphMinMax().calculategraphMinMax();
			lifeStyleInfo();

		} catch (Exception e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e); 
		}
	}

	/**
	 * Only the min/max table is recomputed; the LocalStorage maps are left as they are.
	 */
	private void oldNadiCalculate() {
		try {
			calulatedGraphMinMax = new GraphMinMax().calculategraphMinMax();
		} catch (Exception e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e); 
		}
	}

	/**
	 * For each of the twelve fixed keys, elements 2 and 3 of its mapDataNadi array are split on
	 * commas and passed to Lifestyle.selectChechboxes. For example, "1,4" becomes {"1","4"}. A
	 * missing key throws inside currentNadiCalculate's try and is logged there.
	 */
	private void lifeStyleInfo() {
		ArrayList<String> lifeStyleOrder = new ArrayList<String>();
		lifeStyleOrder.add("Grain");
		lifeStyleOrder.add("Legume");
		lifeStyleOrder.add("Veg");
		lifeStyleOrder.add("Spices");
		lifeStyleOrder.add("Leafy veg");
		lifeStyleOrder.add("Oil");
		lifeStyleOrder.add("Fruits");
		lifeStyleOrder.add("Nuts and Dry fruits");
		lifeStyleOrder.add("Milk product");
		lifeStyleOrder.add("Others");
		lifeStyleOrder.add("Yoga");
		lifeStyleOrder.add("Fitness");
		for (int i = 0; i < lifeStyleOrder.size(); i++) {
			String key = lifeStyleOrder.get(i);
			Lifestyle.selectChechboxes(key, LocalStorage.mapDataNadi.get(key)[2].split(","), LocalStorage.mapDataNadi.get(key)[3].split(","));
		}
	}

	/**
	 * Splits options by default_val: "1" goes to the do group and any other value to the don't
	 * group. For each option it appends the entry under key, the id, and the id again when checked
	 * is "1". Result order: do names, don't names, do ids, don't ids, do checked, don't checked.
	 * For example, do ids 3 and 7 give "3,7," before stringLastCommaReomve is applied. An option
	 * missing default_val or checked throws a NullPointerException.
	 */
	String[] getComaMM(ArrayList<HashMap<String, String>> options, String key) {
		String doNames = "";
		String doIds = "";
		String doCheckedIds = "";
		String dontNames = "";
		String dontIds = "";
		String dontCheckedIds = "";
		String[] arry = new String[6];
		for (int j = 0; j < options.size(); j++) {
			if (options.get(j).get("default_val").equals("1")) {
				doNames += options.get(j).get(key) + ",";
				doIds += options.get(j).get("id") + ",";
				if (options.get(j).get("checked").equals("1")) {
					doCheckedIds += options.get(j).get("id") + ",";
				}
			} else {
				dontNames += options.get(j).get(key) + ",";
				dontIds += options.get(j).get("id") + ",";
				if (options.get(j).get("checked").equals("1")) {
					dontCheckedIds += options.get(j).get("id") + ",";
				}
			}
		}
		arry[0] = StringUtil.stringLastCommaReomve(doNames);
		arry[1] = StringUtil.stringLastCommaReomve(dontNames);
		arry[2] = StringUtil.stringLastCommaReomve(doIds);
		arry[3] = StringUtil.stringLastCommaReomve(dontIds);
		arry[4] = StringUtil.stringLastCommaReomve(doCheckedIds);
		arry[5] = StringUtil.stringLastCommaReomve(dontCheckedIds);
		return arry;
	}

	@SuppressWarnings("rawtypes")
	class TaskHandler extends AsyncTask {
		ReportDialogTask dialogTask;
		JSONObject jsonObject;
		int status;

		/**
		 * The progress dialog needs mainUtil.primaryStage, which comes from initMainUtil, and only
		 * non-"current" reports create it.
		 */
		@Override
		public void onPreExecute() {
			if (!reportType.equals("current")) {
				dialogTask = new ReportDialogTask(mainUtil.primaryStage);
			}
		}

		@Override
		public void doInBackground() {
			// Only past reports are fetched, through ModelReport with the "nadi_report" name and
			// an empty parameter map.
			if (!reportType.equals("current")) {
				LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
				new ModelReport().nadiReportModel("nadi_report", param);
			}
		}

		@Override
		public void onPostExecute() {
			TimeChecker.printTime();

			// The order is calculate, create, arrange, then style. Each step depends on the one
			// before: tabOptional adds fields that initComponent assigns, and setUiControls
			// configures scrolPane and vbox.
			if (reportType.equals("current")) {
				currentNadiCalculate();
			} else {
				oldNadiCalculate();
			}
			initComponent();
			tabOptional();

			setUiControls();
			status = 1;
			// Closes the dialog and stops its timeline under the same check that created it in
			// onPreExecute.
			if (!reportType.equals("current")) {
				dialogTask.close();
				dialogTask.timeline.stop();
			}
		}

		@Override
		public void progressCallback(Object... params) {
		}
	}

	/**
	 * Supplies the stage that onPreExecute uses as the dialog owner.
	 */
	public void initMainUtil(MainUtil mainUtil) {
		this.mainUtil = mainUtil;
	}

}
