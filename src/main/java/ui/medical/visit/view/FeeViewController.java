/*
 * Displays the doctor's fee charged, the amount paid and the remainder, each preceded by a small
 * rupee icon. The values come from LocalStorage.linkmapDoctorFee, and the remainder is computed by
 * CalculationUtil.doctorFeeCalculate. All three values are also stored in GetAndSet. setIcon and
 * setUiData run after the FXML load because both use the injected labels.
 */
package ui.medical.visit.view;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;

import util.collection.LocalStorage;
import util.constants.GetAndSet;
import util.utility1.CalculationUtil;
import util.utility1.FileUtil;

public class FeeViewController<FXMLController> extends BorderPane{

	@FXML
	private Label lblFeeCharge;
	
	@FXML
	private Label lblFeePaid;
	 
	@FXML
	private Label lblFeeRemain;
	
	//*********Constructor**************//
	public FeeViewController() {
		super();
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("FeeView.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException e) {
			e.printStackTrace();
			FileUtil.printErrorLog(e);
		}
		setIcon();
		addcomponent();
		setControl();
		setUiData();
	}
	
	// *******Set icon to label********///
	private void setIcon() {
		// A single image, scaled to 12 by 12 with its ratio kept and smoothing on, is shared by
		// all three labels; each label gets its own ImageView because a node can appear in only
		// one place in the scene graph.
		Image image = new Image((getClass().getResourceAsStream("/IconImage/Indian_Rupee_symbol.png")), 12, 12, true,true);

		lblFeeCharge.setGraphic(new ImageView(image));
		lblFeePaid.setGraphic(new ImageView(image));
		lblFeeRemain.setGraphic(new ImageView(image));
		
		
	}
	
	//**********SetUiData************//
	private void setUiData() {
		String fee=LocalStorage.linkmapDoctorFee.get("fee_charged");
		String feepaid=LocalStorage.linkmapDoctorFee.get("fee_paid");
		// Concatenating with "" turns whatever the calculation returns into its string form for
		// the label and GetAndSet.
		String feeRemanin= new CalculationUtil().doctorFeeCalculate(fee,feepaid)+"";
		GetAndSet.setFeeCharge(fee);
		GetAndSet.setFeePaid(feepaid);
		GetAndSet.setFeeRemmaning(feeRemanin);
		
		// The two leading spaces separate each amount from its icon graphic.
		lblFeeCharge.setText("  "+fee);
		lblFeePaid.setText("  "+feepaid);
		lblFeeRemain.setText("  "+feeRemanin);
	}
	
	//**********SetControl************//
	private void setControl() {
		
		
	}
	
	//********AddComponent************//
	private void addcomponent() {
		
	}

	
}
