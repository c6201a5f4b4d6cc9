/*
 * Shows the patient's next appointment from the first entry of LocalStorage.alistNextAppointment,
 * formatting its date and start time, storing both in GetAndSet and writing them into the label.
 * When the date is missing or empty, the control removes all its children so that nothing is
 * displayed. setUiData runs after the FXML load because it needs lblAppintment to be injected.
 */
package ui.medical.visit.view;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;

import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.utility1.DateTimeFormatter;
import util.utility1.FileUtil;

public class AppointmentController<FXMLController> extends BorderPane{

	//**********InitComponent************//
	@FXML private Label lblAppintment;
	
	
	//*********Constructor**************//
	
	public AppointmentController() {
		super();
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("Appointment.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		addcomponent();
		setControl();
		setUiData();

	}
	
	//**********SetUiData************//
	private void setUiData() {
		
		// Only entry 0 is read, so the list must hold at least one element or get(0) throws.
		String date = LocalStorage.alistNextAppointment.get(0).get("date");
		String time = LocalStorage.alistNextAppointment.get(0).get("starttime");
			
		if(date!=null && !date.equals("")){
				date=DateTimeFormatter.getDate(date);
				GetAndSet.setPatientNextAppoinDate(date);
			
				
				time=DateTimeFormatter.getTime12HrsFormat(time);
				GetAndSet.setPatientNextAppoinTime(time);
				// The label text is read back from GetAndSet, with date and time joined by two
				// spaces.
				String apmntDate=GetAndSet.getPatientNextAppoinDate()+"  "+GetAndSet.getPatientNextAppoinTime();
				lblAppintment.setText(apmntDate);
		}
		else {
			// Only the date decides this branch; the time is not checked.
			this.getChildren().clear();
		}

	}
	
	
	//**********SetControl************//
	private void setControl() {
		
	}
	
	//********AddComponent************//
	private void addcomponent() {}



}
