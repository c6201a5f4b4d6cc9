/*
 * Shows fixed guideline and disclaimer texts in a BorderPane laid out by Discleminor.fxml, with
 * the pane acting as both the FXML root and its controller. The constructor loads the layout,
 * which injects the @FXML web views and labels. setValues then wraps each text in the same HTML
 * head and tail and renders each in its own WebView.
 */
package ui.report.old;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.web.WebView;

public class Discleminor extends BorderPane{
    
    /**
     * Injected by the FXML loader from the element whose fx:id matches the field name.
     */
    @FXML
    private WebView webviewGuidline;
    
    @FXML
    private WebView webviewDesc;

    @FXML
    private Label lblDelete, lblDelete1;
    
    /**
     * Loading must come first because setValues uses the injected fields. If loading throws an
     * IOException it is only printed and construction goes on, so those fields are still null when
     * setValues reaches them.
     */
    public Discleminor() {
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("Discleminor.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        try { 
            fxmlLoader.load();
        } catch (IOException e) {
            e.printStackTrace();
        }
        addcomponent();
        setControl();
        setValues();
    }

    /**
     * htmlHead and htmlTail are shared by both pages, so a change to this wrapper affects both
     * views. The guideline text places Devanagari terms next to their transliterations, so these
     * strings must stay Unicode.
     */
    private void setValues() {
        String htmlHead="<!DOCTYPE html>"
        +"<html>"
        +" <body font-family: \"Helvetica Neue\", Helvetica, Arial, sans-serif; font-size: 12px !important; style=background-color:#CCCCCC>";
        String htmlTail = "</body>"
        +"</html>";
        
        String guidelinesHtml=htmlHead
                +"    <b>GUIDELINES FOR GENERAL INTERPRETATION</b>\r\n" + 
                        "\t\t\t\t    <ul>\r\n" +
                        "\t\t\t\t        <li>For accurate dosha dushti nidan (दोष दुष्टि निदान) and report interpretation, please ask the patient and consider the following factors that could affect the nadi reading: dosha kaal (दोषकाल), bhojan kaal (भोजनकाल), vyayaam (व्यायाम), vaya (वय) and rutu (ऋतू).</li>\r\n" +
                        "\t\t\t\t        <li>Bar graphs in the report are on a scale of 1 to 10. The coloured blocks represent the level of the specified parameter on the above scale.</li>\r\n" +
                        "\t\t\t\t    </ul>"
                +htmlTail;
        
        String disclaimerHtml=htmlHead+
                " <b>DISCLAIMER</b>\r\n" + 
                "\t\t\t\t\t<ul>\r\n" +
                "\t\t\t\t\t\t<li>Recommendations and information provided on this report\r\n" +
                "\t\t\t\t\t\t\tare not intended as a substitute for medical advice offered by a\r\n" +
                "\t\t\t\t\t\t\tphysician.</li>\r\n" +
                "\t\t\t\t\t\t<li>Please do not self-diagnose. Please consult a physician\r\n" +
                "\t\t\t\t\t\t\tor a healthcare specialist.</li>\r\n" +
                "\t\t\t\t\t\t<li>The analysis on the report is subject to the accuracy of\r\n" +
                "\t\t\t\t\t\t\tthe patient’s  medical information and correct usage of the device\r\n" +
                "\t\t\t\t\t\t\tfor capturing the Nadi patterns.</li>\r\n" +
                "\t\t\t\t\t\t<li>All reports have their limitations and need correlation\r\n" +
                "\t\t\t\t\t\t\twith other related tests and clinical signs / symptoms. Kindly\r\n" +
                "\t\t\t\t\t\t\tinterpret accordingly. Practitioners to rely on their own\r\n" +
                "\t\t\t\t\t\t\texperience and knowledge of the patient for complete diagnosis.</li>\r\n" +
                "\t\t\t\t\t</ul>"
                +htmlTail;
        
        // loadContent renders each string directly as an HTML page in the view's engine without
        // fetching any URL. The guideline page goes to webviewGuidline and the disclaimer page to
        // webviewDesc.
        webviewGuidline.getEngine().loadContent(guidelinesHtml, "text/html");
        webviewDesc.getEngine().loadContent(disclaimerHtml, "text/html");
        
        
        
        lblDelete.setText(guidelinesHtml);
        lblDelete.setVisible(false);
        lblDelete.setText("");
        
        lblDelete1.setText(disclaimerHtml);
        lblDelete1.setVisible(false);
        lblDelete1.setText("");
    }

    private void setControl() {
        
    }

    private void addcomponent() {
        
    }
}
