/*
 * Shows a two-button pane, loaded from SelectHand.fxml with itself as root and controller, for
 * choosing the right or left hand. A click records the choice through GetAndSet, closes the
 * DialogSelectHand supplied by init and starts a new NadiTakeLive.
 */
package ui.medical.visit.add;

import hardware.usb.NadiTakeLive;

import java.io.IOException;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;

import util.constants.GetAndSet;
import util.utility1.FileUtil;

public class SelectHandController<FXMLController> extends BorderPane {

    // Variables
    @FXML
    private ImageView imgViewHandR, imgViewHandL;
    @FXML
    private Button btnRightHand, btnLeftHand;
    private DialogSelectHand dialogSelectHand;

    //    Constructor
    public SelectHandController() {

        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("SelectHand.fxml"));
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
    }

    private void setControl() {
        imgViewHandR.setImage(new Image("/IconImage/ic_right.png"));
        imgViewHandL.setImage(new Image("/IconImage/ic_left.png"));
    }

    private void addcomponent() {
    }

    @FXML
    public void ActionListner(ActionEvent event) {
        // Hand status 0 stands for the right hand and 1 for the left. Each click creates and
        // starts its own NadiTakeLive.
        Button src = (Button) event.getSource();
        if (src == btnRightHand) {
            GetAndSet.setHandStatus(0);
            dialogSelectHand.close();
            NadiTakeLive nadiTakeLive = new NadiTakeLive();
            nadiTakeLive.start();

        }
        if (src == btnLeftHand) {
            GetAndSet.setHandStatus(1);
            dialogSelectHand.close();
            NadiTakeLive nadiTakeLive = new NadiTakeLive();
            nadiTakeLive.start();
        }
    }

    /**
     * This must be called before a hand is chosen, because the handler closes this dialog.
     */
    public void init(DialogSelectHand dialogSelectHand) {
        this.dialogSelectHand = dialogSelectHand;
    }

}
