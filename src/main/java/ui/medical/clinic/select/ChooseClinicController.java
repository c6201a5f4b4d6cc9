/*
 * Shows up to three clinics from LocalStorage.alistlistClinicInfo as selectable cards. When one is
 * picked, it stores that clinic's name, ID, address, logo URL and state through GetAndSet, updates
 * the navigation label and opens the doctor home page. The constructor reads clinic_count, loads
 * ChooseClinic.fxml, fills and clears cards to match, then focuses the first button. List indexes
 * in setUi and getAddrees are 0-based, while clinicSelectedIndex and setBG are 1-based. getAddrees
 * returns the formatted address but also overwrites the clinicName, imageName and state fields, so
 * the code reads those fields after calling it.
 */
package ui.medical.clinic.select;

import java.io.IOException;
import java.util.LinkedHashMap;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import ui.home.NevigationController;
import ui.main.MainUtil;
import ui.model.PatientModelUtil;
import ui.model.VisitModel;

import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.constants.URLConstants;
import util.utility.BaseLineModel;
import util.utility1.FileUtil;
import util.utility1.StringUtil;

public class ChooseClinicController<FXMLController> extends BorderPane {

	/***************************<<<<BORDERPANE>>>>***************************************************/
	
	@FXML private BorderPane borderpane,borderPane1,borderPane2,borderPane3;
	
	/***************************<<<<HBOX>>>>***********************************************************/
	
	@FXML private HBox hboxMain;
	
	/***************************<<<<VBOX>>>>***********************************************************/
	
	@FXML private VBox vbox1,vbox2,vbox3;
	
	/**************************<<<<LABELS>>>>**********************************************************/
	
	@FXML private Label lblIcon1,lblName1,lblAddress1;
	@FXML private Label lblIcon2,lblName2,lblAddress2;
	@FXML private Label lblIcon3,lblName3,lblAddress3;
	
	/***************************<<<<BUTTONS>>>>**********************************************************/

	@FXML public Button btnSelectClinic1,btnSelectClinic2,btnSelectClinic3;
	
	/**************************<<<<LOCAL VARABLE>>>>*************************************************/
	
	int numberOfClinic; 
	String clinicName;
	String clinicAddress, street, landmark, city, state, country, pincode ,phoneNumber , visitDays ,timeMorStart, timeMorEnd, timeEveStart, timeEveEnd,imageName="";
	String address;
	int clinicID;	
	
	/***************************<<<<MAIN UTILITY>>>>**************************************************/
	
	private MainUtil mainUtil;
	
	/*************************<<<<STATIC VARABLES>>>>*************************************************/
	
	public static int clinicSelectedIndex;
	
	/**************************<<<<CONSTRUCTOR>>>>*****************************************************/
	
	public ChooseClinicController() {
		
		// number of clinics from the stored clinic info
		numberOfClinic = Integer.parseInt(LocalStorage.alistlistClinicInfo.get(0).get("clinic_count"));
		
		// numberOfClinic is read above before the layout loads, so a non-numeric clinic_count
		// throws before any fxml is loaded.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("ChooseClinic.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);

		try {
			fxmlLoader.load();

		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		// Both calls need the fxml-injected nodes, so they must follow load.
		setUivalues();
		setFocas();
	}
	
	/*****************************<<<<SET FOCUS>>>>*********************************************************************/
	
	private void setFocas(){
		
		btnSelectClinic1.requestFocus();
		
		// The handler sits on the whole pane, so an Enter that reaches it fires the first clinic's
		// button whichever card is highlighted, and is then consumed.
		addEventHandler(KeyEvent.KEY_PRESSED, event -> {
			if (event.getCode() == KeyCode.ENTER) {
				btnSelectClinic1.fire();
				event.consume();
			}
		});
	}
	
	/*****************************<<<<SET UI VALUES>>>>*****************************************************************/
	
	private void setUivalues(){
		
		// A count of 1 or 2 fills that many cards and clears the children of the unused border
		// panes; any other count, including 0 or above 3, fills cards for entries 0, 1 and 2.
		if(numberOfClinic == 1){
			
			setUi(0);
			setBG(clinicSelectedIndex);
			
			borderPane2.getChildren().clear();
			borderPane3.getChildren().clear();

		}else if(numberOfClinic == 2){
			
			setUi(0);
			setUi(1);
			borderPane3.getChildren().clear();
			setBG(clinicSelectedIndex);


		}else{
			
			setUi(0);
			setUi(1);
			setUi(2);
			setBG(clinicSelectedIndex);

		}
	}
	
	/*****************************<<<<SET SELECTED BACKGROUND>>>>******************************************************/
	
	private void setBG(int index){
		
		// index is 1-based: 1 to 3 highlights that card's box and whitens the others. 0, the
		// static clinicSelectedIndex before any selection, matches no case and keeps the fxml
		// styles. Being static, the index also carries a selection over to a new instance of this
		// screen.
		switch(index){
		
		case 1:
			vbox1.setStyle("-fx-background-color: #ADD8E6;");
			vbox2.setStyle("-fx-background-color: white;");
			vbox3.setStyle("-fx-background-color: white;");
			break;
			
		case 2:
			vbox1.setStyle("-fx-background-color: white;");
			vbox2.setStyle("-fx-background-color: #ADD8E6;");
			vbox3.setStyle("-fx-background-color: white;");
			break;
			
		case 3:
			vbox1.setStyle("-fx-background-color: white;");
			vbox2.setStyle("-fx-background-color: white;");
			vbox3.setStyle("-fx-background-color: #ADD8E6;");
			break;		
		}
	}
	
	/********************************<<<<SET CLINIC UI ON NODE>>>>****************************************************/
	
	private void setUi(int index){
		
		// getAddrees runs first in each case because it sets clinicName and imageName, which the
		// following lines read; for example, setUi(1) reads list entry 1 into the second card.
		switch(index){
		
		case 0:
			lblAddress1.setText(getAddrees(index));
			lblName1.setText(" "+clinicName);
			
				// The logo is loaded from the URL built in getAddrees and scaled to fit 190 by 190
				// with its ratio kept.
				Image image = new Image(imageName,190,190,true,true);
				ImageView imageView = new ImageView(image);
				lblIcon1.setGraphic(imageView);
			
			break;
			
		case 1:
			lblAddress2.setText(getAddrees(index));
			lblName2.setText(" "+clinicName);
			
				Image image2 = new Image(imageName,190,190,true,true);
				ImageView imageView2 = new ImageView(image2);
				lblIcon2.setGraphic(imageView2);
			break;
			
		case 2:
			lblAddress3.setText(getAddrees(index));
			lblName3.setText(" "+clinicName);
	
				Image image3 = new Image(imageName,190,190,true,true);
				ImageView imageView3 = new ImageView(image3);
				lblIcon3.setGraphic(imageView3);
			break;	
		}	
	}
	
	/********************************<<<<GET ADDRESS FROM ALIST>>>>*************************************************/
	
	String getAddrees(int index){
		clinicName 		= LocalStorage.alistlistClinicInfo.get(index).get("clinic_name");													// Clinic name
		clinicAddress 	= StringUtil.concatComma(LocalStorage.alistlistClinicInfo.get(index).get("address_line_1")); 						// Clinic Addres1
		street 			= StringUtil.concatComma(LocalStorage.alistlistClinicInfo.get(index).get("street")); 								// Clinic Street
		landmark 		= StringUtil.concatComma(LocalStorage.alistlistClinicInfo.get(index).get("landmark"));  							// Clinic Landmark
		city 			= StringUtil.concatComma(LocalStorage.alistlistClinicInfo.get(index).get("city")); 									// Clinic city
		state 			= StringUtil.concatComma(LocalStorage.alistlistClinicInfo.get(index).get("state"));									// Clincic State
		country 		= StringUtil.concatComma(LocalStorage.alistlistClinicInfo.get(index).get("country")); 								// Clinic Country
		pincode 		= " - " + StringUtil.concatComma(LocalStorage.alistlistClinicInfo.get(index).get("pincode"));  						// Clinic Pincode
		
		imageName 		= LocalStorage.alistlistClinicInfo.get(index).get("clinic_logo");
		// imageName becomes URL_CLINIC_LOGO followed by the stored clinic_logo value, and setUi
		// and selectClinic use it as an image URL.
		imageName       = URLConstants.URL_CLINIC_LOGO+imageName;
		
		
		// Parts are joined with no separator added here, in the order address line, street,
		// landmark, city, state, country, pincode.
		address= clinicAddress + street + landmark + city + state + country +pincode;
		address = StringUtil.stringLastCommaReomve(address);
		
		// As a side effect the phone number in GetAndSet is set for this index, so during
		// construction it ends on the last card filled and a selection resets it to the chosen
		// clinic.
		GetAndSet.setClinicPhoneNo(LocalStorage.alistlistClinicInfo.get(index).get("clinic_phone_no"));
		// state is then overwritten with the raw stored value, so what selectClinic passes to
		// GetAndSet.setState is not run through concatComma.
		state=LocalStorage.alistlistClinicInfo.get(index).get("state");
		
		return address;
	}
	
	/*******************************<<<<SELECT CLINIC>>>>***********************************************************/
	
	@FXML public void selectClinic(ActionEvent actionEvent){
		
		// The source is cast to Button, so a non-button event source throws ClassCastException;
		// each branch compares by identity with one select button.
		Button src = (Button)actionEvent.getSource();
		
		if(btnSelectClinic1 == src){
			
			// set clinic details in global variable
			
			clinicID = Integer.parseInt(LocalStorage.alistlistClinicInfo.get(0).get("id"));
			clinicName = LocalStorage.alistlistClinicInfo.get(0).get("clinic_name");
			
			// clinicSelectedIndex is 1-based, one more than the list index read above.
			clinicSelectedIndex = 1;
			setBG(clinicSelectedIndex);
			GetAndSet.setClinicNM(clinicName);
			GetAndSet.setClinicID(clinicID);
			// getAddrees(0) runs before imageName and state are passed on, so they hold this
			// clinic's values rather than those of the last card drawn.
			GetAndSet.setClinicAddress(getAddrees(0));
			GetAndSet.setClinicProfileImageNm(imageName);
			GetAndSet.setState(state);
			NevigationController.lblClincName.setText(clinicName);
			
			// go to doctor home page
			mainUtil.showHomePageDoctor("add_patient");
		}
		
		if(btnSelectClinic2 == src){
			
			// set clinic details in global variable
			
			clinicID = Integer.parseInt(LocalStorage.alistlistClinicInfo.get(1).get("id"));
			clinicName = LocalStorage.alistlistClinicInfo.get(1).get("clinic_name");
			
			clinicSelectedIndex = 2;
			setBG(clinicSelectedIndex);
			
			GetAndSet.setClinicNM(clinicName);
			GetAndSet.setClinicID(clinicID);
			GetAndSet.setClinicAddress(getAddrees(1));
			GetAndSet.setClinicProfileImageNm(imageName);
			GetAndSet.setState(state);
			NevigationController.lblClincName.setText(clinicName);
			
			// go to doctor home page
			mainUtil.showHomePageDoctor("add_patient");
		}
		
		if(btnSelectClinic3 == src){
			
			// set clinic details in global variable
			
			clinicID = Integer.parseInt(LocalStorage.alistlistClinicInfo.get(2).get("id"));
			GetAndSet.setClinicID(clinicID);
			clinicSelectedIndex = 3;
			setBG(clinicSelectedIndex);

			clinicName = LocalStorage.alistlistClinicInfo.get(2).get("clinic_name");
			GetAndSet.setClinicAddress(getAddrees(2));
			GetAndSet.setClinicNM(clinicName);
			GetAndSet.setClinicProfileImageNm(imageName);
			GetAndSet.setState(state);
			NevigationController.lblClincName.setText(clinicName);
			
			// go to doctor home page
			mainUtil.showHomePageDoctor("add_patient");
		}
		
		// medical form list
		
		new Thread(new Runnable() {
			
			// The thread starts after whichever branch ran, even when none matched, and only after
			// showHomePageDoctor has returned.
			@Override
			public void run() {
		
		 		// vist model
				
				new VisitModel().model("medical_form_list","");
				new PatientModelUtil().patientModel("prakruti_determination_questions", new LinkedHashMap<String,String>());
				new BaseLineModel();
			}
		}).start();
	}
	
	/********************************<<<<INIT INTERFACE MAIN UTILITY>>>>******************************************************/
	
	public  void initMainUtil(MainUtil mainUtil){
		// Must be set before any select button fires, since each branch calls
		// mainUtil.showHomePageDoctor.
		this.mainUtil = mainUtil;
	}
}
