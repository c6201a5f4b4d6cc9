/*
 * Runs the JavaFX client: it owns the primary stage and one BorderPane that serves as scene root,
 * and each page change swaps a freshly built controller into that pane's center, left, top or
 * bottom region. start builds the UI in a fixed order, because initComponent creates the
 * containers that addComponent fills, and addComponent creates the scene that applyCss styles.
 * Each page controller receives this instance through initMainUtil so it can call the next show
 * method itself. The home layout puts a patient list in vboxLeft and a form in vboxRight, held
 * side by side by hboxMain, and many full-page views clear these three containers.
 */
package ui.main;

import app.upgrade.AppUpdateController;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Optional;

import javafx.application.Application;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.geometry.Rectangle2D;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import ui.customizetab.CustomTabController;
import ui.doctor.login.LoginController;
import ui.doctor.profile.DrProfileController;
import ui.doctor.profile.EditPasswordController;
import ui.doctor.profile.ForgotPasswordController;
import ui.doctor.signup.SignUpUiController;
import ui.home.FooterController;
import ui.home.NevigationController;
import ui.medical.clinic.profile.MainClinicController;
import ui.medical.clinic.select.ChooseClinicController;
import ui.medical.visit.add.NewVisitMainComtroller;
import ui.medical.visit.add.PrakrutiController;
import ui.medical.visit.add.UpdatePrakruti;
import ui.medical.visit.edit.EditVisitMainController;
import ui.medical.visit.view.ViewVisitController;
import ui.model.PatientModelUtil;
import ui.model.ProfileUpdtModel;
import ui.model.VisitModel;
import ui.nt.report.WebviewJava;
import ui.patient.list.PatientListController;
import ui.patient.list.PatientPreVisitController;
import ui.patient.registation.PatientAddController1;
import ui.printing.ReportDialog;
import ui.report.old.NadiReport;

import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.constants.URLConstants;
import util.utility.BaseLineModel;
import util.utility1.ApplicationDesgin;
import util.utility1.FileUtil;
import util.utility1.StringUtil;

import validation.AlertUtil;
import validation.SystemConfigurationChecker;

public class MainUtil extends Application {

	/**
	 * Set once in start and shared by all pages; showLoginPage and setSizeScene rewrite its
	 * position and size caps.
	 */
	public Stage primaryStage;
	/**
	 * Root of the scene; show methods replace one of its regions rather than building a new scene.
	 */
	BorderPane primaryBorderPane;
	Scene scene;
	FXMLLoader fxmlLoader;
	/**
	 * Scroll container used by the sign-up page, whose form becomes its content there while the
	 * scene root stays primaryBorderPane.
	 */
	ScrollPane primaryScroll;
	
	//Header
	HBox hederbox;
	
	/**
	 * Holds vboxLeft and vboxRight side by side for the home layout; pages that clear it rely on
	 * showHomePageDoctor or showLoginPage to put both columns back.
	 */
	HBox hboxMain;
	
	VBox vboxLeft;
	VBox vboxRight;
	
	/**
	 * Set to this near the end of start.
	 */
	MainUtil mainUtil;

	/**
	 * Each controller field keeps only the page built by the most recent show call; a new instance
	 * replaces it every time.
	 */
	LoginController loginController;
	SignUpUiController signupController;
	NevigationController navigationController;
	
	PatientListController patientList;
	PatientAddController1 patientAddController;
	NadiReport nadiReport;
	ForgotPasswordController forgotPasswordController;
	DrProfileController doctorProfileController;
	EditPasswordController editPasswordController;
	MainClinicController clinicProfileController;
	ChooseClinicController clinicSelectController;
	AppUpdateController autoUpdateController;
	
	PatientPreVisitController patientPreVisitController;
	
	UpdatePrakruti updatePrakruti;
	PrakrutiController patientPrakruti;
	
	NewVisitMainComtroller newVisitMainComtroller;
	
	ViewVisitController viewVisitController;
	EditVisitMainController editVisitMainController;
	CustomTabController customTabController;
	
	/**
	 * Opened by showPrescriptionReportWindow and closed by closeDialogWindow, so it stays null
	 * until the report window has been shown once.
	 */
	public Stage reportDialog;

	@Override
	public void start(Stage primaryStage) throws Exception {
		// Stored first because every later step reads this field.
		this.primaryStage = primaryStage;
		getSystemInfo();
		setSceneControl();
		initComponent();
		addComponent();
		setHeder();
		// The stage is shown before stylesheets, icon and close handler are attached, so those are
		// applied to the live scene.
		showScene();
		mainUtil = this;
		// The scene exists here only because addComponent created it above.
		applyCss(scene);
		setControl();
		 setSize();
		closeAppAlert();
		// These two calls replace the footer and header already set during addComponent, leaving a
		// new footer and an unstyled header.
		setFooter();
		setHeader("");
		
		
		System.gc();
		setSystomProperties();
		
	}

	private void getSystemInfo() {
		// A detected size of 64 or 32 is stored as is and any other value as 0; the checker may be
		// called twice, once per comparison.
		if(SystemConfigurationChecker.getOsVersionBit() == 64)
		{
			GetAndSet.setOsSystemType(64);
		}else if(SystemConfigurationChecker.getOsVersionBit() == 32)
		{
			GetAndSet.setOsSystemType(32);	
		}else
		{
			GetAndSet.setOsSystemType(0);
		}
	}

	private void setSystomProperties()  {
		System.setProperty("glass.accessible.force", "false");
	}
	
	public void setFooter()
	{
		// A new footer replaces any previous bottom region on each call; start, addComponent and
		// showLoginPage all call it.
		FooterController footerController=new FooterController();
		primaryBorderPane.setBottom(footerController);
		System.gc();
	}
	
	// Asks for confirmation before closing; with unsaved changes the user is warned first
	public void closeAppAlert() {
		javafx.event.EventHandler<WindowEvent> confirmCloseEventHandler = event -> {
				// Status 1 marks unsaved changes, so the user passes two dialogs before the app
				// exits.
				if(GetAndSet.getWindowStatus() == 1)
				{
					AlertUtil alertUtil = new AlertUtil(null);
					// A return of 1 means the user chose to leave despite unsaved changes; any
					// other value keeps the window open.
					int alertno = alertUtil.logoutAlert("Changes have not been saved. Are you sure you want to go back?");
					if(alertno == 1)
					{
						Alert closeConfirmation = new Alert(
								Alert.AlertType.CONFIRMATION,
								"\tAre you sure you want to exit?" 		
						);
						
						// The OK button is relabelled rather than replaced, so choosing it still
						// returns ButtonType.OK and leads to exit.
						Button exitButton = (Button) closeConfirmation.getDialogPane().lookupButton(
			                    ButtonType.OK
			                    );
			            exitButton.setText("Exit");
						closeConfirmation.initModality(Modality.APPLICATION_MODAL);
						// Owner and application modality keep the dialog above the main window and
						// block input to it while it waits.
						closeConfirmation.initOwner(primaryStage);
				
						Optional<ButtonType> closeResponse = closeConfirmation.showAndWait();
				
						if (!ButtonType.OK.equals(closeResponse.get())) {
							// Consuming the close request keeps the stage open.
							event.consume();
						}else
						{
							// Ends the JVM at once with exit status 1 instead of letting the stage
							// close normally.
							System.exit(1);
						}
					}else
					{
						event.consume();
					}
				}else
				{
					// Without unsaved changes a single confirmation with a "Confirm Exit" header
					// decides.
					Alert closeConfirmation = new Alert(
							Alert.AlertType.CONFIRMATION,
							"Are you sure you want to exit?"
					);
					Button exitButton = (Button) closeConfirmation.getDialogPane().lookupButton(
		                    ButtonType.OK
		                    );
		            exitButton.setText("Exit");
					closeConfirmation.setHeaderText("Confirm Exit");
					closeConfirmation.initModality(Modality.APPLICATION_MODAL);
					closeConfirmation.initOwner(primaryStage);
		
					Optional<ButtonType> closeResponse = closeConfirmation.showAndWait();
		
					if (!ButtonType.OK.equals(closeResponse.get())) {
						event.consume();
					}else
					{
						System.exit(1);
					}
				}
		};
		// Replaces any close handler set earlier; it runs for window-close requests from the
		// platform, such as the title-bar close button.
		primaryStage.setOnCloseRequest(confirmCloseEventHandler);
		System.gc();
	}

	private void setControl() {
		// Sets the window icon through the shared design helper; the spacing of 20 separates the
		// two home columns.
		ApplicationDesgin appIcon = new ApplicationDesgin();
		appIcon.setAppIcon(primaryStage);
		hboxMain.setSpacing(20);
	}
	
	public void applyCss(Scene scene)
	{
		// Each stylesheet must be on the classpath: getResource returns null for an absent path
		// and toExternalForm then throws.
		scene.getStylesheets()
				.add(
						this.getClass().getResource("/css/calendarstyle.css")
								.toExternalForm());
		scene.getStylesheets()
				.add(
						this.getClass().getResource(
								"/css/text-field-red-border.css")
								.toExternalForm());
		scene.getStylesheets()
				.add(
						this.getClass().getResource("/css/TextPromt.css")
								.toExternalForm());
		scene.getStylesheets()
				.add(
						this.getClass().getResource(
								"/css/LabelFont.css").toExternalForm());
		// This sheet goes on the scroll pane itself, so it styles only pages shown inside
		// primaryScroll.
		primaryScroll
		.getStylesheets()
		.add(
				this.getClass().getResource(
						"/css/Scrollpane.css").toExternalForm());
	
	}
	private void setHeder() throws IOException {
		
	}
	
	private void showScene() {
		primaryStage.show();
	}

	public static void main(String[] args) {
		// With no arguments, a second java -jar process is started before this one launches its
		// own UI; an IOException there is logged and launch still runs.
		if(args.length == 0)
		{
			try {
				Runtime.getRuntime().exec("java -jar --Dprism.verbose=true NadiTarangini.jar");
			} catch (IOException e) {
				e.printStackTrace();
				FileUtil.printErrorLog(e);
			}
		}
		
		// launch calls start on the JavaFX application thread and returns only when the
		// application exits.
		launch(args);
	}

	private void initComponent() {
		primaryBorderPane = new BorderPane();
		fxmlLoader = new FXMLLoader();
		primaryScroll = new ScrollPane();
		hederbox=new HBox();
		vboxLeft = new VBox();
		vboxRight = new VBox();
		
		// The two columns are built once here and reused by every page; only their children change
		// later.
		hboxMain = new HBox(vboxLeft,vboxRight);
		// Twenty pixels of padding on the left, zero on the other sides.
		hboxMain.setPadding(new Insets(0,0,0,20));
	}
	public void setSizeScene() {
		// Visual bounds exclude taskbars, so the stage fills the usable area of the primary
		// screen.
		Rectangle2D primaryScreenBounds = Screen.getPrimary().getVisualBounds();


		primaryStage.setX(primaryScreenBounds.getMinX());
		primaryStage.setY(primaryScreenBounds.getMinY());
		primaryStage.setWidth(primaryScreenBounds.getWidth());
		primaryStage.setHeight(primaryScreenBounds.getHeight());
		// Caps of 1500 high and 2000 wide also lift the 500 by 500 limits that showLoginPage sets;
		// visual bounds of 1920 by 1040, for example, stay within both caps.
		primaryStage.setMaxHeight(1500);
		primaryStage.setMaxWidth(2000);
		primaryStage.setMaximized(true);
	}
	public void setSceneControl() {
		primaryStage.setTitle("NADI TARANGINI");
	}

	public void addComponent() {
		// Clearing first removes region nodes left from an earlier build.
		primaryBorderPane.getChildren().clear();
		// showLoginPage right below clears this center again, rebuilds hboxMain and puts the login
		// form in the center.
		primaryBorderPane.setCenter(hboxMain);//	center part center set start
			try {
				// A failure while building the login page is logged and the scene is still
				// created, so the window opens without a login form.
				showLoginPage();
			} catch (Exception e) {
				e.printStackTrace();
				FileUtil.printErrorLog(e);
			}//center part center set end
			
			setFooter();
			primaryScroll.setFitToWidth(true);
			primaryScroll.setContent(primaryBorderPane);
			// The BorderPane stays the scene root for the life of the app; later pages only swap
			// its regions.
			scene = new Scene(primaryBorderPane);
			primaryStage.setScene(scene);
	}

	private static void setSize() {
	}

	public void showDoctorSignUpPage() throws IOException {
		// Sign-up gets the full-screen size and empty columns before its form is placed in the
		// scroll pane.
		setSizeScene();
		vboxLeft.getChildren().clear();
		vboxRight.getChildren().clear();
		signupController = new SignUpUiController();
		signupController.initMainUtil(this);
		// A 650-pixel minimum height keeps the scroll pane from shrinking below that on the
		// maximized stage.
		primaryScroll.setMinHeight(650);
		primaryScroll.setContent(signupController);
		// The scroll pane replaces hboxMain as center; showHomePageDoctor sets hboxMain back
		// later.
		primaryBorderPane.setCenter(primaryScroll);
		setHeader("");
	}
	
	// Software update page
	
	public void showUpdaterPage()
	{
		// The update page takes the whole center and hboxMain is emptied, so a later home page
		// must refill it.
		autoUpdateController = new AppUpdateController();
		autoUpdateController.initMainUtil(this);
		vboxLeft.getChildren().clear();
		vboxRight.getChildren().clear();
		hboxMain.getChildren().clear();
		primaryBorderPane.setCenter(autoUpdateController);
		setHeader("home");
	}
	

	public void showCustomTabsPage() {
		customTabController = null;
		customTabController = new CustomTabController();
		customTabController.initMainUtil(this);
		vboxLeft.getChildren().clear();
		vboxRight.getChildren().clear();
		hboxMain.getChildren().clear();
		// No setHeader call is made here, so the custom tab page keeps whatever header was set
		// before.
		primaryBorderPane.setCenter(customTabController);
	}
	
	void setHeader(String type)
	{
		// A new header pane is built on each call and replaces the top region.
		BorderPane headerPane = new BorderPane();
		String imagename = "/IconImage/logo NT 2.png";
		
		// The logo is scaled to fit within 1000 by 40 pixels, keeping its ratio, with smooth
		// filtering; an absent resource yields a null stream, which Image rejects.
		Image image = new Image(MainUtil.class.getResourceAsStream(imagename),1000,40,true,true);
		ImageView imageView = new ImageView(image);
		
		
		headerPane.setCenter(imageView);
		headerPane.setPadding(new Insets(10, 10, 10, 10));
		// Only "home" gets the background colour from GetAndSet; any other value leaves the header
		// unstyled.
		if(type.equals("home")){
			headerPane.setStyle("-fx-background-color: "+ GetAndSet.getBackground_color() +";");
		}
		primaryBorderPane.setTop(headerPane);
	}
	
	public void showHomePageDoctor(String mode) {
		// Steps run in this order: header, screen size, navigation in the left region, patient
		// list in vboxLeft, then the form for the given mode in vboxRight.
		try {
			setHeader("home");
			setSizeScene();
			
			showHomeNavigation();
			
			showPatientList("server");
			
			showPatientRegistation(mode);
			
			// Other pages may have emptied hboxMain, so both columns are put back before it
			// becomes the center again.
			hboxMain.getChildren().clear();
			hboxMain.getChildren().addAll(vboxLeft,vboxRight);
			
			primaryBorderPane.setCenter(hboxMain);
			
		} catch (Exception e) {
			FileUtil.printErrorLog(e);
		}
		
	}
	
	public void showViewVisit()
	{
		try {
			// The visit view takes the whole center after all three column containers are emptied.
			viewVisitController = new ViewVisitController();
			viewVisitController.initMainUtil(this);
			vboxLeft.getChildren().clear();
			vboxRight.getChildren().clear();
			hboxMain.getChildren().clear();
			primaryBorderPane.setCenter(viewVisitController);
		} catch (Exception e) {
			FileUtil.printErrorLog(e);
		}
		
	}
	
	public void showPatientList(String tag)
	{
		try {
			// Only the left column is replaced, with a new list controller on each call.
			vboxLeft.getChildren().clear();
			patientList = new PatientListController();
			patientList.initMainUtil(this); 
			vboxLeft.getChildren().add(patientList);
			
		} catch (Exception e) {
			FileUtil.printErrorLog(e);
		}
	}
	
	public void showPatientRegistation(String mode)
	{
		try {
			// "add_patient" and "new_visit_information" both build a new form with that mode; any
			// other mode keeps the controller built by an earlier call.
			switch (mode) {
			case "add_patient":
				patientAddController = new PatientAddController1(mode);
				break;
			case "new_visit_information":
				patientAddController = new PatientAddController1(mode);
				break;
			default:
				break;
			}
			// The right column is cleared only after the controller is chosen; exceptions are
			// logged and printed.
			vboxRight.getChildren().clear();
			patientAddController.initMainUtil(this);
			vboxRight.getChildren().add(patientAddController);
			
		} catch (Exception e) {
			FileUtil.printErrorLog(e);
			e.printStackTrace();
		}
	}

	public void showHomeNavigation() {
		// Navigation goes into the BorderPane's left region, outside hboxMain, so clearing the
		// columns leaves it in place.
		navigationController= new NevigationController();
		navigationController.initMainUtil(this);
		primaryBorderPane.setLeft(navigationController);
		System.gc();
	}
	
	public void showPatientPreVisitPage()
	{
		// Replaces the right column with the pre-visit list while the left column keeps its
		// content.
		patientPreVisitController = new PatientPreVisitController();
		patientPreVisitController.initMainUtil(this);
		vboxRight.getChildren().remove(0);
		vboxRight.getChildren().clear();
		vboxRight.getChildren().add(patientPreVisitController);
		System.gc();
	}
	
	public void showDoctorProfilePage()
	{
		try {
			// A fresh empty map goes into StoreListUtil.linkMapUI before the profile controller is
			// built, so the page starts without entries from earlier use.
			StoreListUtil.linkMapUI = new LinkedHashMap<>();
			vboxRight.getChildren().clear();
			vboxLeft.getChildren().clear();
			hboxMain.getChildren().clear();
			doctorProfileController = new DrProfileController();
			doctorProfileController.initMainUtil(this);
			primaryBorderPane.setCenter(doctorProfileController);
		} catch (Exception e) {
			FileUtil.printErrorLog(e);
		}
		System.gc();
	}
	
	public void showDoctorPasswordPage()
	{
		vboxRight.getChildren().clear();
		vboxLeft.getChildren().clear();
		hboxMain.getChildren().clear();
		editPasswordController = new EditPasswordController();
		editPasswordController.initMainUtil(this);
		primaryBorderPane.setCenter(editPasswordController);
		System.gc();
	}
	
	public void showClinicrProfilePage() throws IOException
	{
		vboxRight.getChildren().clear();
		vboxLeft.getChildren().clear();
		hboxMain.getChildren().clear();
		clinicProfileController = new MainClinicController();
		clinicProfileController.initMainUtil(this);
		primaryBorderPane.setCenter(clinicProfileController);
		System.gc();
	}
	public void showPatientProfilePage() throws IOException
	{
		vboxRight.getChildren().clear();
		vboxLeft.getChildren().clear();
		// Fetches patient profile data with an empty parameter map before the FXML view is loaded.
		new ProfileUpdtModel().profileModel(
				new LinkedHashMap<String, String>(), "patient_profile_information_fetch");

		fxmlLoader = new FXMLLoader();
		// The view comes from an FXML resource on the classpath; a load failure surfaces as the
		// IOException this method declares.
		fxmlLoader.setLocation(MainUtil.class.getResource("/ui/patient/profile/PatientProfile.fxml"));
		BorderPane patientProfile = fxmlLoader.load();
		// Inserted at index 0 of the left column, while the right column stays empty.
		vboxLeft.getChildren().add(0, patientProfile);
		System.gc();
	}
	
	public void showForgotPasswordPage() throws IOException
	{
		// Only the center changes; the columns and hboxMain keep their children.
		forgotPasswordController = new ForgotPasswordController();
		forgotPasswordController.initMainUtil(this);
		primaryBorderPane.setCenter(forgotPasswordController);
		System.gc();
	}
	
	
	public void showLoginPage() {
		loginController = new LoginController();
		loginController.initMainUtil(this);
		// The login window is capped at 500 by 500 and placed at (400, 50); setSizeScene later
		// raises these caps.
		primaryStage.setMaxHeight(500);
		primaryStage.setMaxWidth(500);
		primaryStage.setX(400);
		primaryStage.setY(50);
		// Clearing the BorderPane removes every region node, so navigation from a previous session
		// disappears and footer and header are rebuilt below.
		primaryBorderPane.getChildren().clear();
		hboxMain.getChildren().clear();
		vboxLeft.getChildren().clear();
		vboxRight.getChildren().clear();
		// Both columns go back into hboxMain so a later home page finds them in place.
		hboxMain.getChildren().addAll(vboxLeft,vboxRight);
		primaryBorderPane.setCenter(loginController);
		
		setFooter();
		setHeader("");
		System.gc();
	}
	
	public void showClinicSelectWindow() throws IOException {
		// Reads the first entry of LocalStorage.alistlistClinicInfo; its "clinic_count" must parse
		// as an integer, and a count of 0 or 1 takes the direct path.
		int numberOfClinic= Integer.parseInt(LocalStorage.alistlistClinicInfo.get(0).get("clinic_count"));

		if(numberOfClinic<=1) {
			// Index 1 is recorded as the chosen clinic, and name, id and logo URL go into
			// GetAndSet for the rest of the session.
			ChooseClinicController.clinicSelectedIndex=1;
			GetAndSet.setClinicNM(LocalStorage.alistlistClinicInfo.get(0).get("clinic_name"));
			GetAndSet.setClinicID(Integer.parseInt(LocalStorage.alistlistClinicInfo.get(0).get("id")));
			GetAndSet.setClinicProfileImageNm(URLConstants.URL_CLINIC_LOGO +  LocalStorage.alistlistClinicInfo.get(0).get("clinic_logo"));


			// The label is a static field of NevigationController, written here before
			// showHomePageDoctor builds a new navigation pane.
			NevigationController.lblClincName.setText(LocalStorage.alistlistClinicInfo.get(0).get("clinic_name"));
			String clinicName=LocalStorage.alistlistClinicInfo.get(0).get("clinic_name");

			// Each address part passes through StringUtil.concatComma, the parts are joined with
			// no extra separator and the pincode gets " - " in front; the joined text then goes
			// through StringUtil.stringLastCommaReomve.
			String clinicAddress=StringUtil.concatComma(LocalStorage.alistlistClinicInfo.get(0).get("address_line_1"));
			String street=StringUtil.concatComma(LocalStorage.alistlistClinicInfo.get(0).get("street"));
			String landmark=StringUtil.concatComma(LocalStorage.alistlistClinicInfo.get(0).get("landmark"));
			String city=StringUtil.concatComma(LocalStorage.alistlistClinicInfo.get(0).get("city"));
			String state=StringUtil.concatComma(LocalStorage.alistlistClinicInfo.get(0).get("state"));
			String country=StringUtil.concatComma(LocalStorage.alistlistClinicInfo.get(0).get("country"));
			String pincode=" - "+StringUtil.concatComma(LocalStorage.alistlistClinicInfo.get(0).get("pincode"));
			String imageName=LocalStorage.alistlistClinicInfo.get(0).get("clinic_logo");
			
			imageName = URLConstants.URL_CLINIC_LOGO + imageName;
			
			String address=clinicAddress+""+street+""+landmark+""+city+""+state+""+country+""+pincode;
			
			address=StringUtil.stringLastCommaReomve(address);
			
			GetAndSet.setClinicPhoneNo(LocalStorage.alistlistClinicInfo.get(0).get("clinic_phone_no"));
			GetAndSet.setClinicAddress(address);

			// The raw state value, not the processed address part, is stored.
			state=LocalStorage.alistlistClinicInfo.get(0).get("state");
			GetAndSet.setState(state);
			
			// Home opens in add_patient mode, so the right column shows the new-patient form.
			showHomePageDoctor("add_patient");
			
			setSizeScene();

			// Preload form list, prakruti questions and baseline data in the background
			Thread preloadThread = new Thread(new Runnable() {

				@Override
				public void run() {
					// These three loads run in order on a separate thread, so the home page,
					// already shown, is not held up while they run.
					new VisitModel().model("medical_form_list", "");
					
					new PatientModelUtil().patientModel("prakruti_determination_questions", new LinkedHashMap<String, String>());
					
					new BaseLineModel();
				}
			});
			preloadThread.start();
		
		}else {//more than one clinic: let the user choose
		
			// With more than one clinic the stage is sized and the chooser takes the center, with
			// focus on its first select button.
			setSizeScene();
			
				clinicSelectController = new ChooseClinicController();
				clinicSelectController.initMainUtil(this);
			primaryBorderPane.setCenter(clinicSelectController);
			clinicSelectController.btnSelectClinic1.requestFocus();
			
		}
		System.gc();
	}
	public void showPrescriptionReportWindow() {
		// The report stage is owned by primaryStage and kept in reportDialog so closeDialogWindow
		// can close it.
		reportDialog = new ReportDialog(primaryStage, "Prescription",this);
		// The stage is fitted to its content before it is shown.
		reportDialog.sizeToScene();
		reportDialog.show();
		System.gc();
	}

	
	/*----------------------------For New Report-----------------------------*/
	public void showNadiReportWindow()
	{
		// The older report, built in "old" mode and limited to 550 pixels high, replaces the
		// center.
		nadiReport = new NadiReport<>("old");
		nadiReport.initMainUtil(this);
		nadiReport.setMaxHeight(550);
		
		primaryBorderPane.setCenter(nadiReport);
		System.gc();
	}
	
	public void showNadiReportWindowNew()
	{
		// The newer report is given StoreListUtil.mainJson and an HTML template path on the
		// classpath, and replaces the center.
		WebviewJava webvieww=new WebviewJava("Server",	StoreListUtil.mainJson,	"/V2NtReport/naditarangini_report_print_new.html");
		webvieww.initMainUtil(this);
		primaryBorderPane.setCenter(webvieww);
		System.gc();
	}
	/*------------------------------------------------------------------*/
	
	
	public void showPrescription() throws IOException
	{
		// Columns are emptied and the FXML prescription view becomes the center; load errors
		// propagate as IOException.
		vboxLeft.getChildren().clear();
		vboxRight.getChildren().clear();
		
		fxmlLoader = new FXMLLoader();
		fxmlLoader.setLocation(MainUtil.class.getResource("/ui/medical/visit/view/MainView.fxml"));
		BorderPane prescriptionView = fxmlLoader.load();
		primaryBorderPane.setCenter(prescriptionView);
		
		System.gc();
	}
	
	public <FXMLController> void testPage() throws IOException
	{
	}
	
	public <FXMLController> void showPrakrutiTab() {
		// Both prakruti pages replace only the center; the columns keep their children.
		patientPrakruti = new PrakrutiController();
		patientPrakruti.initMainUtil(this);
		primaryBorderPane.setCenter(patientPrakruti);
		System.gc();
	}
	
	public <FXMLController> void updatePrakrutiTab() {
		updatePrakruti = new UpdatePrakruti();
		updatePrakruti.initMainUtil(this);
		primaryBorderPane.setCenter(updatePrakruti);
		System.gc();
	}
	
	
	public <FXMLController> void showNewVisit(String mode) {
		try {
			// Only "nurse" keeps the current nadi status; every other mode resets it to 0, and the
			// form id is set to 2 in all modes.
			if(!mode.equals("nurse")) {
				GetAndSet.setNadiStatus(0);
			}
			GetAndSet.setFormID(2);
			vboxLeft.getChildren().clear();
			vboxRight.getChildren().clear();
			newVisitMainComtroller = new NewVisitMainComtroller();
			newVisitMainComtroller.initMainUtil(this);
			primaryBorderPane.setCenter(newVisitMainComtroller);
			System.gc();
		} catch (Exception e) {
			FileUtil.printErrorLog(e);
		}
	}
	
	public <FXMLController> void showEDitVisit() throws IOException {
		vboxLeft.getChildren().clear();
		vboxRight.getChildren().clear();
		editVisitMainController = new EditVisitMainController();
		editVisitMainController.initMainUtil(this);
		primaryBorderPane.setCenter(editVisitMainController);
		System.gc();
	}
	
	public void closeDialogWindow() {
		// Requires showPrescriptionReportWindow to have run, since reportDialog is null until
		// then.
		reportDialog.close();
		System.gc();
	}
	public void addHiperLink() {
		this.addHiperLink1();
		System.gc();

	}

	public void addHiperLink1() {
		// Replaces both columns with a label on the left and a link on the right.
		vboxLeft.getChildren().clear();
		vboxRight.getChildren().clear();
		Label lblhyperLink= new Label("for this feature ");
		Hyperlink link = new Hyperlink(); 
		link.setText("click here");
		link.setOnAction(new EventHandler<ActionEvent>(){
			
			@Override
			public void handle(ActionEvent e) {
				String url=URLConstants.URL_DOMAIN_SERVER;
				// The host services open the URL in the platform's default browser.
				getHostServices().showDocument(url);
							
			}
		});
		vboxLeft.getChildren().add(0, lblhyperLink);
		vboxRight.getChildren().add(0, link);
		System.gc();
		
		
	}
	public void openCompnyTandCondition(Hyperlink link,String type)
	{
		// "terms" and "policy" each install a handler opening the matching page under
		// URL_DOMAIN_SERVER, replacing any earlier handler on the link; any other type leaves the
		// link unchanged.
		if(type.equals("terms")){
			link.setOnAction(new EventHandler<ActionEvent>(){
			
			@Override
			public void handle(ActionEvent e) {
				String url= URLConstants.URL_DOMAIN_SERVER+"termsofuse.php";
				getHostServices().showDocument(url);
			
				
			}
		});}
		if(type.equals("policy")){
			link.setOnAction(new EventHandler<ActionEvent>(){
			
			@Override
			public void handle(ActionEvent e) {
				String url= URLConstants.URL_DOMAIN_SERVER+"privacypolicy.php";
				getHostServices().showDocument(url);
			
				
			}
		});}
		
		System.gc();
	}
	
}
