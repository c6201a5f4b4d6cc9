/*
 * Clinic details tab of doctor sign-up. It collects the clinic name, address, state, pincode,
 * phone, logo file, two time slots and working days from the form. initialize builds the four time
 * pickers and only then places them in the morning and evening grids. checkValidaton reports the
 * first invalid field through AlertUtil. getUiData then turns the form into an ordered map of
 * column-style keys, or returns null when no clinic name was typed.
 */
package ui.doctor.signup;

import com.custom.timepicker.TimePicker;

import dev.ComboBoxAutoComplete;

import java.io.File;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.GridPane;

import util.constants.ArraayConstatnts;
import util.utility1.FileChooserUtil;
import util.utility1.JavafxControls;
import util.utility1.StringUtil;

import validation.AlertUtil;
import validation.InputValidation;

/**
 * Several fields are public or package-private so the owning sign-up screen can reach them
 * directly.
 */
public class clinicTabController implements Initializable{
    
    @FXML
    private Label lblClinicName;
    @FXML
    public TextField txtClinicName;
    @FXML
    private Label lblAddress;
    @FXML
    public TextField txtAddress;
    @FXML
    private TextField txtStreet;
    @FXML
    public TextField txtCity;
    @FXML
    private TextField txtCountry;
    @FXML
    private TextField txtLandmark;
    @FXML
    public TextField txtPincode;
    @FXML
    private GridPane gridLayoutClinic;
    @FXML
    public Label lblPhoneNumber;
    @FXML
    TextField txtPhoneNumber;
    @FXML
    private Label lblPhoneEG;
    @FXML
    private Label lblClinicLogo;
    @FXML
    private Label lblClinicLogoFileName;
    @FXML
    private Label lblClinicLogoEG;
    @FXML
    private Label lblWorkingDays;
    @FXML
    private CheckBox chbxMon;
    @FXML
    private CheckBox chbxTue;
    @FXML
    private CheckBox chbxWed;
    @FXML
    private CheckBox chbxThu;
    @FXML
    private CheckBox chbxFri;
    @FXML
    private CheckBox chbxSat;
    @FXML
    private CheckBox chbxSun;
    @FXML
    private Label lblTiming;
    @FXML
    private Button btnClinicLogo;
    @FXML
    private GridPane gridPaneClinicMor;
    @FXML
    private GridPane gridPaneClinicEve;
    @FXML
    ComboBox<String> cmbxState;
   

    /**
     * Created in code, not injected by FXML, so they are null until initComponent runs.
     */
    TimePicker timeMorStartClinic;
    TimePicker timeMorEndClinic;
    TimePicker timeEveEndClinic;
    TimePicker timeEveStartClinic;
    JavafxControls fxcontrol;

    /**
     * Holds the last chosen logo; getUiData sends only the label's file name, not this File.
     */
    File fileClinicLogo;


    public SignUpUiController signUpUiController;


    AlertUtil alertUtil;

    /**
     * Acts only when the event came from btnClinicLogo. If the chooser returns null (for example
     * when it is cancelled), the earlier file and label stay as they were.
     */
    @FXML
    private void selectClinicLogo(ActionEvent event) {
        Button src=(Button) event.getSource();
        if (btnClinicLogo==src) {
            FileChooserUtil fileChooserUtil=new FileChooserUtil();
            File file=fileChooserUtil.imageChooser("image"); 
            if (file!=null) {
                fileClinicLogo=file;
                lblClinicLogoFileName.setText(fileClinicLogo.getName());
            }  
        }
    }
    /**
     * initComponent must run before addComponent, which adds the pickers to the grids; in the
     * other order the grids would get null children.
     */
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        initComponent();
        addComponent();
    }

    private void initComponent() {

        fxcontrol=new JavafxControls();
        timeMorStartClinic=new TimePicker();
        timeMorEndClinic=new TimePicker();
        timeEveStartClinic=new TimePicker();
        timeEveEndClinic=new TimePicker();

        // Every slot starts at 12:00 AM, so an untouched picker still yields a time value in
        // getUiData.
        timeMorStartClinic.setTimeValue("12", "00", "AM");
        timeMorEndClinic.setTimeValue("12", "00", "AM");
        timeEveStartClinic.setTimeValue("12", "00", "AM");
        timeEveEndClinic.setTimeValue("12", "00", "AM");



        // Typed keys pass through the filter from InputValidation before they reach the field; 12
        // is passed for phone and 10 for pincode.
        txtPhoneNumber.addEventFilter(KeyEvent.KEY_TYPED, new InputValidation().onlyNumberInput(12));
        txtPincode.addEventFilter(KeyEvent.KEY_TYPED, new InputValidation().onlyNumberInput(10));

        // Only clinic name, address and phone labels get this treatment; checkValidaton also
        // requires city, state and pincode.
        fxcontrol.setColorTextOnLabel(lblClinicName,"Clinic Name");
        fxcontrol.setColorTextOnLabel(lblAddress,"Address");
        fxcontrol.setColorTextOnLabel(lblPhoneNumber,"Phone");

        cmbxState.getItems().addAll(new ArraayConstatnts().StateList);
        // Preselects the first StateList entry, so the combo box has a selected item from the
        // start.
        cmbxState.getSelectionModel().select(new ArraayConstatnts().StateList[0]);
        
        new ComboBoxAutoComplete<String>(cmbxState);


    }
    private void addComponent() {
        gridPaneClinicMor.add(timeMorStartClinic,1,0);
        gridPaneClinicMor.add(timeMorEndClinic,1,1);
        gridPaneClinicEve.add(timeEveStartClinic,1,0);
        gridPaneClinicEve.add(timeEveEndClinic,1,1);
    }
    /**
     * Keeps a reference to the parent sign-up controller in a public field.
     */
    public void init(SignUpUiController signUpUiController){
        this.signUpUiController=signUpUiController;
    }



    /**
     * Keys are added in a fixed order, and LinkedHashMap keeps that order when the map is read
     * back. An empty clinic name skips everything and returns null, so callers must check for
     * null.
     */
    public LinkedHashMap<String,String> getUiData() {
        LinkedHashMap<String,String> templinkMapUI=null;

        if(!txtClinicName.getText().isEmpty()){
            String visitDays="";
            templinkMapUI=new LinkedHashMap<String,String>();
            templinkMapUI.put("clinic_name",txtClinicName.getText());
            templinkMapUI.put("address_line_1",txtAddress.getText());
            templinkMapUI.put("street",txtStreet.getText());
            templinkMapUI.put("landmark",txtLandmark.getText());
            templinkMapUI.put("city",txtCity.getText());
            templinkMapUI.put("country",txtCountry.getText());
            templinkMapUI.put("state",cmbxState.getSelectionModel().getSelectedItem());
            templinkMapUI.put("pincode",txtPincode.getText());
            // Uses the label text, which changes only after a logo is picked in selectClinicLogo.
            templinkMapUI.put("clinic_logo",lblClinicLogoFileName.getText());
            templinkMapUI.put("clinic_phone_no",txtPhoneNumber.getText());

            templinkMapUI.put("slot_1_from",timeMorStartClinic.getTimeValue());
            templinkMapUI.put("slot_1_to",timeMorEndClinic.getTimeValue());

            templinkMapUI.put("slot_2_from",timeEveStartClinic.getTimeValue());
            templinkMapUI.put("slot_2_to",timeEveEndClinic.getTimeValue());
            
            

            // Each checked day is passed to JavafxControls.isSelected with a code from 1 (Mon) to
            // 7 (Sun); each call's result replaces visitDays before the next call.
            visitDays=new JavafxControls().isSelected(chbxMon,visitDays,"1");
            visitDays=new JavafxControls().isSelected(chbxTue,visitDays,"2");
            visitDays=new JavafxControls().isSelected(chbxWed,visitDays,"3");
            visitDays=new JavafxControls().isSelected(chbxThu,visitDays,"4");
            visitDays=new JavafxControls().isSelected(chbxFri,visitDays,"5");
            visitDays=new JavafxControls().isSelected(chbxSat,visitDays,"6");
            visitDays=new JavafxControls().isSelected(chbxSun,visitDays,"7");
            // The joined day string goes through stringLastCommaReomve before it is stored.
            visitDays=new StringUtil().stringLastCommaReomve(visitDays);

            templinkMapUI.put("visit_days",visitDays);
        }
        return templinkMapUI;
    }
    /**
     * The else-if chain stops at the first check that returns true, so one call shows at most one
     * alert. Order: name, address, city, state, pincode, phone.
     */
    public boolean checkValidaton() {
        boolean isValid=true;
        alertUtil=new AlertUtil();
        if (alertUtil.isEmptyAlert(txtClinicName, "This field can not left black.")) {
            isValid=false;
        }else if (alertUtil.isEmptyAlert(txtAddress, "This field can not left black.")) {
            isValid=false;
        }else if (alertUtil.isEmptyAlert(txtCity, "This field can not left black.")) {
            isValid=false;
        }else if (alertUtil.isValidStateCm(cmbxState.getSelectionModel().getSelectedItem()
                , "Please enter valid state name.")) {
            // A bad state opens the combo box's list and focuses it so the user can pick again.
            cmbxState.requestFocus();
            cmbxState.show();
            isValid=false;
        }else if (alertUtil.isvalidPincodeAlert(txtPincode,"Please enter a valid pincode.")) {
            isValid=false;
        }else if (alertUtil.isvalidPincodeAlert(txtPhoneNumber,"Please enter a valid phone number.")) {
            isValid=false;
        }else {
            isValid=true;
        }
        return isValid;
    }
}
