/*
 * Lists the pre-uploaded files held in LocalStorage.alistPreUplodedFiles as a grid of row number,
 * clickable file name, description and checkbox, inside textPreFile.fxml loaded with this object
 * as root and controller. The constructor sizes the checkbox array, fills the grid, then removes
 * mainVbox when the list is empty. getUiData later reports the ticked files as a map from name to
 * description.
 */
package ui.medical.visit.add;

import java.io.IOException;
import java.util.LinkedHashMap;

import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;

import ui.main.OpenDefaultBrowser;

import util.collection.LocalStorage;
import util.constants.URLConstants;

public class textPreFileController<FXMLController> extends BorderPane {
    @FXML
    private GridPane mainGridPane;
    public CheckBox[] ckbxPreFile;
    int arraySize;
    @FXML
    VBox mainVbox;

    public textPreFileController() {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("textPreFile.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        try {
            fxmlLoader.load();
        } catch (IOException exception) {
            // A failed FXML load is rethrown unchecked, so construction fails instead of going on
            // without the grid.
            throw new RuntimeException(exception);
        }
        // initComponent must run before addcomponent, because getCheckbox stores into the array
        // sized there.
        initComponent();
        addcomponent();
        setControl();

    }

    private void initComponent() {
        // The size is read once; the list must not grow before getUiData, which indexes
        // ckbxPreFile up to the list's size at that later time.
        arraySize = LocalStorage.alistPreUplodedFiles.size();
        ckbxPreFile = new CheckBox[arraySize];
    }

    private void setControl() {
        if (arraySize == 0) {
            mainVbox.getChildren().clear();
            this.getChildren().remove(mainVbox);
        }
    }

    /**
     * Returns file name to description for each ticked row in list order; two rows with the same
     * file name keep only the later description.
     */
    public LinkedHashMap<String, String> getUiData() {
        LinkedHashMap<String, String> linkmaPreFile = new LinkedHashMap<>();
        for (int i = 0; i < LocalStorage.alistPreUplodedFiles.size(); i++) {
            if (ckbxPreFile[i].isSelected()) {
                String fileName = LocalStorage.alistPreUplodedFiles.get(i).get("file_name");
                String description = LocalStorage.alistPreUplodedFiles.get(i).get("file_desc");
                linkmaPreFile.put(fileName, description);
            }
        }
        return linkmaPreFile;
    }

    private void addcomponent() {
        for (int i = 0; i < arraySize; i++) {
            String name = LocalStorage.alistPreUplodedFiles.get(i).get("file_name");
            String description = LocalStorage.alistPreUplodedFiles.get(i).get("file_desc");
            // Rows start at grid row 2, leaving rows 0 and 1 free; the first column numbers rows
            // from 1.
            mainGridPane.add(getLable((i + 1) + "", 10), 0, i+2);
            mainGridPane.add(getLableWithListner(name, 150), 1, i+2);
            mainGridPane.add(getLable(description, 150), 2, i+2);
            mainGridPane.add(getCheckbox(i), 3, i+2);

        }
    }


    Label getLable(String name, int size) {
        Label lable = new Label(name);
        lable.setWrapText(true);
        lable.setMaxWidth(size);
        lable.setPadding(new Insets(5, 5, 5, 5));
        return lable;
    }

    Label getLableWithListner(String name, int size) {
        Label lable = new Label(name);
        lable.setWrapText(true);
        lable.setMaxWidth(size);
        lable.setPadding(new Insets(5, 5, 5, 5));
        lable.setCursor(Cursor.HAND);
        lable.setStyle("-fx-text-fill:#337AB7;");
        lable.setOnMouseClicked(new EventHandler<MouseEvent>() {
            public void handle(MouseEvent e) {
                String name = lable.getText();
                // Opens URL_FILE_PATH followed by the label's current text, so the file name is
                // used as the path suffix as it stands.
                new OpenDefaultBrowser().openFile(URLConstants.URL_FILE_PATH + name);
            }
        });
        return lable;
    }

    CheckBox getCheckbox(int i) {
        // Keeps the checkbox in ckbxPreFile[i] so that getUiData can read row i's state.
        ckbxPreFile[i] = new CheckBox();
        ckbxPreFile[i].setPadding(new Insets(5, 5, 5, 5));
        return ckbxPreFile[i];
    }

}
