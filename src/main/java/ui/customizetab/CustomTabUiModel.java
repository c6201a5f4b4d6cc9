package ui.customizetab;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

public class CustomTabUiModel {

	int checkobxId;
	int isActive;
	int checkBoxStatus;
	String checkboxName;
	int isSelected;
	CheckBox ckbc;
	int padding;
	HBox hBoxMain;
	int isParent;
	String colorCode;

	public String getColorCode() {
		return colorCode;
	}

	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}

	public CustomTabUiModel(String name, int id, int isActive, int isSelected, int isParent,String colorCode) {
		setCheckboxName(name);
		setCheckobxId(id);
		setIsActive(isActive);
		setIsSelected(isSelected);
		setCheckBoxStatus(isSelected);
		setParent(isParent);
		setColorCode(colorCode);
		ckbc = new CheckBox();
		ckbc = new CheckBox(name);
		ckbc.setId(id+"");
		
		if (getIsSelected() == 1) {
				
			ckbc.setSelected(true);
			
		}else {
			ckbc.setSelected(false);
		}
		
		if(getIsActive() == 1) {
			ckbc.setStyle("-fx-font-size: "+12.0+"pt; -fx-cursor: hand;");	
		}else {
			ckbc.setDisable(true);
			ckbc.setStyle("-fx-font-size: "+12.0+"pt;");
		}	
		checkBoxActionListner();
	}

	public int isParent() {
		return isParent;
	}

	public void setParent(int isParent) {
		this.isParent = isParent;
	}

	public int getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(int isSelected) {
		this.isSelected = isSelected;
	}

	public int getCheckobxId() {
		return checkobxId;
	}

	public void setCheckobxId(int checkobxId) {
		this.checkobxId = checkobxId;
	}

	public int getIsActive() {
		return isActive;
	}

	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}

	public int getCheckBoxStatus() {
		return checkBoxStatus;
	}

	public void setCheckBoxStatus(int checkBoxStatus) {
		this.checkBoxStatus = checkBoxStatus;
	}

	public String getCheckboxName() {
		return checkboxName;
	}

	public void setCheckboxName(String checkboxName) {
		this.checkboxName = checkboxName;
	}

	
	
	public HBox getCkbc() {
		Label lbl = new Label();
		lbl.setMinWidth(50);
		HBox hBoxTemp1 = new HBox(20.0);
		hBoxMain = new HBox(20.0);
		hBoxMain.setMinHeight(50);
		hBoxMain.setMaxHeight(50);
		hBoxTemp1.getChildren().add(ckbc);
		if(isParent == 1) {
			hBoxMain.getChildren().addAll(lbl,hBoxTemp1);
			hBoxTemp1.setMinWidth(530);
		}else {
			hBoxMain.getChildren().add(hBoxTemp1);
			hBoxTemp1.setMinWidth(600);
		}	
		
		hBoxTemp1.setStyle("-fx-border-color: black;  -fx-padding: 10 0 0 10; -fx-background-color: "+getColorCode()+";");	
		
		return hBoxMain;
	}

	private void checkBoxActionListner() {

		ckbc.setOnAction(event -> {
			if (ckbc.isSelected()) {
				setCheckBoxStatus(1);

			} else {

				setCheckBoxStatus(0);
				

			}
		});
	}
}
