/*
 * Side navigation column for the doctor screens. The constructor loads Nevigation.fxml, then init
 * builds the doctor and clinic name labels and attaches click handlers. Every page switch goes
 * through mainUtil, so initMainUtil must be called before the user clicks anything. Shared state
 * sits in GetAndSet: a non-zero window status makes a handler ask about unsaved changes before
 * leaving, and role ID 1 is required for the updater, custom tabs and profile pages.
 */
package ui.home;

import hardware.usb.AsyncTask;
import hardware.usb.ReportDialogTask;

import java.io.IOException;

import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;
import javafx.scene.text.TextFlow;

import org.json.JSONObject;

import ui.doctor.login.ResetUtil;
import ui.main.MainUtil;
import ui.model.PatientModelUtil;

import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.utility1.FileUtil;
import util.utility1.PreferencesJava;

import validation.AlertUtil;

public class NevigationController<FXMLController> extends VBox {

    @FXML
    TextFlow txtFlowDrName;
    @FXML
    public Label lblClinicIcon;
    @FXML
    private Label lblPatient;
    @FXML
    private Label lblLogout;
    @FXML
    private Label lblPatientQue;
    @FXML
    private Label lblApmntDairy;
    
    @FXML
    private Label check_Update;
    
    @FXML
    private Label lblCustomTab;

    
    @FXML
    TextFlow txtFlowClinic;
    private MainUtil mainUtil;
    /**
     * Static, so every instance shares one clinic label; adding it to a new instance's TextFlow
     * moves it out of the previous one, because a JavaFX node has one parent.
     */
    public static Label lblClincName=new Label();
    public static Label lblDoctorName;
    public NevigationController() {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("Nevigation.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);

        try {
            fxmlLoader.load();
        } catch (IOException exception) {
            exception.printStackTrace();
            FileUtil.printErrorLog(exception);
        }
        // Runs after load so the FXML-injected labels and TextFlows exist when init uses them.
        init();
    }
    void init() {
        // Replaced on each init, so the static field points at the newest instance's doctor label.
        lblDoctorName=new Label();
        Image image=new Image(getClass().getResourceAsStream("/IconImage/doctorIcon.png"),20,20,true,true);
        lblDoctorName.setGraphic(new ImageView(image));
        lblDoctorName.setText("Dr. "+GetAndSet.doctorFullNM);
        lblDoctorName.setWrapText(true);
        lblDoctorName.setMaxWidth(200);
        lblDoctorName.getStylesheets().add(getClass().getResource("/css/Label.css").toExternalForm());
        lblClincName.getStylesheets().add(getClass().getResource("/css/Label.css").toExternalForm());
        // This hospital image is kept in image for the clinic icon set further down.
        image=new Image(getClass().getResourceAsStream("/IconImage/hospital.jpg")
                ,20,20,true,true);
       
        lblClincName.setId("lblClincName");
        lblClincName.setWrapText(true);
        lblClincName.setMaxWidth(180);
        
        // Clicking the clinic name only requests a garbage collection.
        lblClincName.setOnMouseClicked(new  EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseEvent) {
                System.gc();
            }
        });
        
        // With no pending changes the updater opens at once for role 1; otherwise it opens only if
        // the user answers 1 to the unsaved-changes prompt. Either way the status goes back to 0.
        check_Update.setOnMouseClicked(new  EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseEvent) {
                    if(GetAndSet.getWindowStatus()==0){
                        if(GetAndSet.getRoleID()==1){
                            mainUtil.showUpdaterPage();
                            GetAndSet.setWindowStatus(0);
                        }

                    }else{
                        if(new AlertUtil(null).logoutAlert("Changes have not been saved. Are you sure you want to go back?")
                                ==1){
                            if(GetAndSet.getRoleID()==1){
                                mainUtil.showUpdaterPage();
                                GetAndSet.setWindowStatus(0);
                            }
                        }
                    }
                System.gc();
            }
        });
        
       lblCustomTab.setOnMouseClicked(new  EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseEvent) {
                    if(GetAndSet.getWindowStatus()==0){
                        if(GetAndSet.getRoleID()==1){
                            mainUtil.showCustomTabsPage();
                            GetAndSet.setWindowStatus(0);
                        }

                    }else{
                        if(new AlertUtil(null).logoutAlert("Changes have not been saved. Are you sure you want to go back?")
                                ==1){
                            if(GetAndSet.getRoleID()==1){
                                mainUtil.showCustomTabsPage();
                                GetAndSet.setWindowStatus(0);
                            }
                        }
                    }
                System.gc();
            }
        });
       

        // Same flow as the handlers above, but it sets window status to 1, so leaving the profile
        // page later triggers the unsaved-changes prompt.
        lblDoctorName.setOnMouseClicked(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseEvent) {

                    if(GetAndSet.getWindowStatus()==0){
                        if(GetAndSet.getRoleID()==1){
                            mainUtil.showDoctorProfilePage();
                            GetAndSet.setWindowStatus(1);
                        }

                    }else{
                        if(new AlertUtil(null).logoutAlert("Changes have not been saved. Are you sure you want to go back?")
                                ==1){
                            if(GetAndSet.getRoleID()==1){
                                mainUtil.showDoctorProfilePage();
                                GetAndSet.setWindowStatus(1);
                            }
                        }
                    }

                System.gc();
            }
        });
        lblClincName.setText(GetAndSet.getClinicNM());
        lblClinicIcon.setGraphic(new ImageView(image));
        txtFlowClinic.getChildren().add(lblClincName);
        txtFlowDrName.getChildren().add(lblDoctorName);
        lblPatient.setText("PATIENTS");
        lblDoctorName.setId("lblDoctorName ");
        lblLogout.setText("Logout");
    }

    /**
     * Dispatches on the clicked label's id; ids other than lblPatient and lblLogout do nothing.
     */
    @FXML
    public void setBG(MouseEvent event) throws IOException {
        Label src =(Label) event.getSource();
        String lblId=src.getId();
        if (lblId.equals("lblPatient")) {
                if(GetAndSet.getWindowStatus()==0){
                    // The patient list loads in TaskHandler while a dialog is shown, not on the
                    // click itself.
                    new TaskHandler().execute();
                }else{
                    if(new AlertUtil(null).logoutAlert("Changes have not been saved. Are you sure you want to go back?")==1){
                        System.gc();
                        new TaskHandler().execute();
                    }
                    System.gc();

                }
                System.gc();

            }else
                if(lblId.equals("lblLogout")){
                    System.gc();
                    if(GetAndSet.getWindowStatus()==0){
                        // Logout clears the stored preferences with empty strings, resets session
                        // data through ResetUtil, then shows the login page.
                        if(new AlertUtil(null).logoutAlert("Are you sure you want to logout?")==1 ) {
                            PreferencesJava preferencesJava=new PreferencesJava();
                            preferencesJava.setPreFerances("", "");
                            new ResetUtil().resetData();
                            mainUtil.showLoginPage();
                        }
                    }else{
                        // Both prompts must return 1. Because of &&, the logout prompt appears
                        // only if the user first agrees to drop the unsaved changes.
                        if(new AlertUtil(null).logoutAlert("Changes have not been saved. Are you sure you want to go back?")
                                ==1 && new AlertUtil(null).logoutAlert("Are you sure you want to logout?")==1) {
                            PreferencesJava preferencesJava=new PreferencesJava();
                            preferencesJava.setPreFerances("", "");
                            new ResetUtil().resetData();
                            GetAndSet.setWindowStatus(0);
                            mainUtil.showLoginPage();

                        }
                    }

                }
    }

    /**
     * The dialog opened in onPreExecute is closed in onPostExecute, so onPreExecute must run first
     * or dialogTask is null there.
     */
    class TaskHandler extends AsyncTask {
        ReportDialogTask dialogTask;
        JSONObject jsonObject;

        @Override
        public void onPreExecute() {
            dialogTask=new ReportDialogTask(mainUtil.primaryStage);
        }

        @Override
        public void doInBackground() {
            System.gc();
            // Fills the patient model under the "patient_list" key, using the shared
            // StoreListUtil.linkMapUI map.
            new PatientModelUtil().patientModel("patient_list", StoreListUtil.linkMapUI);
            System.gc();
        }
        @Override
        public void onPostExecute() {
            // Shows the home page with "add_patient" and resets window status to 0 before closing
            // the dialog and stopping its timeline.
            mainUtil.showHomePageDoctor("add_patient");
            GetAndSet.setWindowStatus(0);
            dialogTask.close();
            dialogTask.timeline.stop();
        }
        @Override
        public void progressCallback(Object... params) {
            System.gc();
        }
    }

    public void initMainUtil(MainUtil mainUtil){
        this.mainUtil=mainUtil;
    }
}
