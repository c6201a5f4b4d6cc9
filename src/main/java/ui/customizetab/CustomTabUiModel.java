/*
 * Models one tab as a checkbox row. The constructor ticks the checkbox when isSelected is 1 and
 * disables it unless isActive is 1. isSelected keeps the starting value, while checkBoxStatus
 * starts equal to it and then follows each click through the listener, so the controller reads
 * checkBoxStatus for the current choice. getRow wraps the same checkbox in a new layout on each
 * call, indented for child rows.
 */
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
	CheckBox checkBox;
	int padding;
	HBox hBoxMain;
	int isChild;
	String colorCode;

	public String getColorCode() {
		return colorCode;
	}

	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}

	public CustomTabUiModel(String name, int id, int isActive, int isSelected, int isChild,String colorCode) {
		setCheckboxName(name);
		setCheckobxId(id);
		setIsActive(isActive);
		setIsSelected(isSelected);
		setCheckBoxStatus(isSelected);
		setChild(isChild);
		setColorCode(colorCode);
		checkBox = new CheckBox(name);
		// The id, as text, becomes the node id.
		checkBox.setId(id+"");
		
		if (getIsSelected() == 1) {
				
			checkBox.setSelected(true);
			
		}else {
			checkBox.setSelected(false);
		}
		
		if(getIsActive() == 1) {
			checkBox.setStyle("-fx-font-size: "+12.0+"pt; -fx-cursor: hand;");	
		}else {
			checkBox.setDisable(true);
			checkBox.setStyle("-fx-font-size: "+12.0+"pt;");
		}	
		checkBoxActionListner();
	}

	public int isChild() {
		return isChild;
	}

	public void setChild(int isChild) {
		this.isChild = isChild;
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

	
	
	public HBox getRow() {
		Label indent = new Label();
		indent.setMinWidth(50);
		HBox hBoxCheckBox = new HBox(20.0);
		// Each call creates a new hBoxMain and adds the one checkBox to it; a JavaFX node has only
		// one parent, so a row built earlier loses the checkbox.
		hBoxMain = new HBox(20.0);
		hBoxMain.setMinHeight(50);
		hBoxMain.setMaxHeight(50);
		hBoxCheckBox.getChildren().add(checkBox);
		// Child rows put a 50-wide label and 20 spacing before a 530-wide box, 600 in all, so
		// their right edge lines up with the 600-wide parent rows.
		if(isChild == 1) {
			hBoxMain.getChildren().addAll(indent,hBoxCheckBox);
			hBoxCheckBox.setMinWidth(530);
		}else {
			hBoxMain.getChildren().add(hBoxCheckBox);
			hBoxCheckBox.setMinWidth(600);
		}	
		
		// colorCode goes into the CSS as-is, so it has to be a CSS colour such as "#5BC6D0".
		hBoxCheckBox.setStyle("-fx-border-color: black;  -fx-padding: 10 0 0 10; -fx-background-color: "+getColorCode()+";");	
		
		return hBoxMain;
	}

	private void checkBoxActionListner() {

		checkBox.setOnAction(event -> {
			if (checkBox.isSelected()) {
				setCheckBoxStatus(1);

			} else {

				setCheckBoxStatus(0);
				

			}
		});
	}
}
