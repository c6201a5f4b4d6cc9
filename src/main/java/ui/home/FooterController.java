/*
 * Footer bar that loads its layout from Footer.fxml and, in two FXML handlers, opens the
 * terms-of-use or privacy-policy page on URL_DOMAIN_SERVER in the system browser.
 */
package ui.home;

import java.io.IOException;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Hyperlink;
import javafx.scene.layout.BorderPane;

import ui.main.OpenDefaultBrowser;

import util.constants.URLConstants;
import util.utility1.FileUtil;

public class FooterController extends BorderPane{
    @FXML
    private Hyperlink linkTermsAndCond;
    @FXML
    private Hyperlink linkpolicy;

    @FXML
    public void termsAndCondtn(ActionEvent event){
       // The page name is appended directly to URL_DOMAIN_SERVER, so that constant must end with a
       // path separator.
       new OpenDefaultBrowser().getHostServices().showDocument(URLConstants.URL_DOMAIN_SERVER+"termsofuse.php");

    }

    @FXML
    public void privacyPolicy(ActionEvent event){
        new OpenDefaultBrowser().getHostServices().showDocument(URLConstants.URL_DOMAIN_SERVER+"privacypolicy.php");

    }

    public FooterController() {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("Footer.fxml"));
        // The node itself is both root and controller, so the FXML fills this BorderPane and binds
        // the hyperlink actions to the methods above.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        try {
            fxmlLoader.load();
        } catch (IOException exception) {
            exception.printStackTrace();
            FileUtil.printErrorLog(exception);
        }
    }
}
