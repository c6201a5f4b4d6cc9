/*
 * Fills a report pane with per-dosha reading images for the current nadi record and, when one
 * exists, the previous record, plus a descriptive HTML text. When mode is "other", the constructor
 * loads Bala.fxml and runs ws1, which reads the entries named by tagBala and tagBalaText.
 * Otherwise it loads GatiBaseVikruti.fxml and runs ws, which reads the "Agravation" entries.
 * Readings from LocalStorage.nadiCurrent and nadiPrevoius become image file names under
 * /NADI_TARANGINI_REPORT/ through setImageOnLabel. The text is a key looked up in
 * BaseLineModel.BaseLineDataList and loaded into the web view, and setValues then hides the web
 * view's scroll bars.
 */
package ui.report.old;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Set;

import javafx.collections.ListChangeListener;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.web.WebView;

import util.collection.LocalStorage;
import util.utility.BaseLineModel;
import util.utility1.FileUtil;

public class GatiBaseVikruti extends BorderPane{
    @FXML
    Label lblDelete;
    
    @FXML
    private Label lblGatiCurrent;
    @FXML
    private Label   lblGatiPrevious;
    
    @FXML
    private Label lblExmple;
    
    @FXML
    private Label   lblSparshaVattaCurrent,lblSparshaPittaCurrent,lblSparshaKaphaCurrent,
                    lblSparshaVataPrevious,lblSparshaPitaPrevious,lblSparshaKaphaPrevious,
                    lblMandukaKaphaCurrent,lblMandukaPitaCurrent,lblMandukaVataCurrent,
                    lblMandukaKaphaPrevious,lblMandukaPitaPrevious,lblMandukaVataPrevious,
                    lblHansaVataCurrent,lblHansaPitaCurrent,lblHansaKaphaCurrent,
                    lblHansaVataPrevious,lblHansaPitaPrevious,lblHansaKaphaPrevious;
    
    @FXML private Label lblTitle;
    
    /**
     * Shared map taken from BaseLineModel. The trimmed output_overall text of the text entry is
     * used as a key into it, and the value found is the HTML fragment shown in the web view.
     */
    LinkedHashMap<String, String> BaseLineDataList;
    
    String  currentGati,previousGati;
    String gatText;
    String  SparshaCurrentV,SparshaCurrentP,SparshaCurrentK,
            SparshaPreviousV,SparshaPreviousP,SparshaPreviousK,
            MandukaCurrentV,MandukaCurrentP,MandukaCurrentK,
            MandukaPreviousV,MandukaPreviousP,MandukaPreviousK,
            HansaCurrentV,HansaCurrentP,HansaCurrentK,
            HansaPreviousV,HansaPreviousP,HansaPreviousK;
    
    @FXML
    WebView webview;
    /**
     * Prepended to previous readings so the same value loads a different image file: a value "3"
     * loads 3.png for the current record and l3.png for the previous one.
     */
    String previousPrefix="l";
    /**
     * Keys into the nadi maps. tagBala names the entry holding the vatta, pitta, kapha and overall
     * values, and tagBalaText names the entry whose overall text selects the description.
     */
    private String tagBala, tagBalaText;
    /**
     * Image name used for every previous slot when no previous record is available. It is never
     * prefixed.
     */
    private String dummyImage = "pbl";

    /**
     * mode must be non-null because equals is called on it, and any value other than "other" takes
     * the Agravation layout. The chosen FXML must declare the labels and web view that the
     * matching ws method uses, since that method runs right after loading.
     */
    public GatiBaseVikruti(String mode, String tagBala, String tagBalaText) {
        this.tagBala = tagBala;
        this.tagBalaText = tagBalaText;
        BaseLineDataList=BaseLineModel.BaseLineDataList;
        FXMLLoader fxmlLoader;
        if (mode.equals("other")) {
            fxmlLoader = new FXMLLoader(getClass().getResource("Bala.fxml"));
        } else {
            fxmlLoader = new FXMLLoader(getClass().getResource("GatiBaseVikruti.fxml"));
        }
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        try {
            fxmlLoader.load();
        } catch (IOException e) {
            e.printStackTrace();
            FileUtil.printErrorLog(e);
        }
        if (mode.equals("other")) {
            ws1();
        } else {
            ws();
        }
        addcomponent();
        setValues();
    }

    @FXML GridPane gridpane;

    private void ws1() {
        String htmlHead = "<!DOCTYPE html>" + "<html>"
                + " <body font-family: \"Helvetica Neue\", Helvetica, Arial, sans-serif; font-size: 12px !important; style=background-color:#CCCCCC>";
        String htmlTail = "</body>" + "</html>";
        // The overall text is trimmed before the lookup so surrounding whitespace does not miss
        // the key. An absent key yields null, which string concatenation turns into the word null
        // inside the page.
        gatText = LocalStorage.nadiCurrent.get(tagBalaText).get("output_overall").trim();
        gatText = BaseLineDataList.get(gatText);
        gatText = htmlHead + gatText + htmlTail;
        webview.getEngine().loadContent(gatText, "text/html");
        SparshaCurrentV = LocalStorage.nadiCurrent.get(tagBala).get("output_vatta");
        SparshaCurrentP = LocalStorage.nadiCurrent.get(tagBala).get("output_pitta");
        SparshaCurrentK = LocalStorage.nadiCurrent.get(tagBala).get("output_kapha");
        currentGati = LocalStorage.nadiCurrent.get(tagBala).get("output_overall");
        // A previous record counts as present only when nadi_status of the "datetime" entry in
        // nadiPrevoius equals "1".
        if (LocalStorage.nadiPrevoius.get("datetime").get("nadi_status").equals("1")) {
            SparshaPreviousV = previousPrefix + LocalStorage.nadiPrevoius.get(tagBala).get("output_vatta");
            SparshaPreviousP = previousPrefix + LocalStorage.nadiPrevoius.get(tagBala).get("output_pitta");
            SparshaPreviousK = previousPrefix + LocalStorage.nadiPrevoius.get(tagBala).get("output_kapha");
            previousGati = previousPrefix + LocalStorage.nadiPrevoius.get(tagBala).get("output_overall");
        } else {
            SparshaPreviousV = dummyImage;
            SparshaPreviousP = dummyImage;
            SparshaPreviousK = dummyImage;
            previousGati = dummyImage;
        }
        Image image = new Image(getClass().getResourceAsStream("/NADI_TARANGINI_REPORT/cp.png"), 220, 45, true,
                true);
        lblExmple.setGraphic(new ImageView(image));
        // In this mode the overall values are shown as images too, so they must also name existing
        // image files. The Manduka and Hansa labels are not set here.
        setImageOnLabel(lblGatiCurrent, currentGati);
        setImageOnLabel(lblGatiPrevious, previousGati);
        setImageOnLabel(lblSparshaVattaCurrent, SparshaCurrentV);
        setImageOnLabel(lblSparshaPittaCurrent, SparshaCurrentP);
        setImageOnLabel(lblSparshaKaphaCurrent, SparshaCurrentK);
        setImageOnLabel(lblSparshaVataPrevious, SparshaPreviousV);
        setImageOnLabel(lblSparshaPitaPrevious, SparshaPreviousP);
        setImageOnLabel(lblSparshaKaphaPrevious, SparshaPreviousK);
        // A title is set only for the three tag values checked here. Any other tag leaves the
        // title from the FXML.
        if (tagBala.equals("Bala"))
            lblTitle.setText("Bala at individual locations");
        if (tagBala.equals("Agni"))
            lblTitle.setText("Agni at individual locations");
        if (tagBala.equals("Tikshnata"))
            lblTitle.setText("Tikshnata at individual locations");
    }

    /**
     * Each Agravation entry holds three comma-separated values in the order Sparsha, Manduka,
     * Hansa. For example, "2,5,7" for vatta gives Sparsha 2, Manduka 5 and Hansa 7. Fewer than
     * three values makes the index access throw ArrayIndexOutOfBoundsException.
     */
    private void ws() {
        String[] arrayVattaCurrent = LocalStorage.nadiCurrent.get("Agravation").get("output_vatta")
                .split(",");
        String[] arrayPitaCurrent = LocalStorage.nadiCurrent.get("Agravation").get("output_pitta")
                .split(",");
        String[] arrayKaphaCurrent = LocalStorage.nadiCurrent.get("Agravation").get("output_kapha")
                .split(",");

        // These defaults of three dummy names keep indexes 0 to 2 valid in the else branch when
        // there is no previous record.
        String[] arrayVattaPrevious = {dummyImage, dummyImage, dummyImage};
        String[] arrayPitaPrevious = {dummyImage, dummyImage, dummyImage};
        String[] arrayKaphaPrevious = {dummyImage, dummyImage, dummyImage};
        if (LocalStorage.nadiPrevoius.get("datetime").get("nadi_status").equals("1")) {
            arrayVattaPrevious = LocalStorage.nadiPrevoius.get("Agravation").get("output_vatta")
                    .split(",");
            arrayPitaPrevious = LocalStorage.nadiPrevoius.get("Agravation").get("output_pitta")
                    .split(",");
            arrayKaphaPrevious = LocalStorage.nadiPrevoius.get("Agravation").get("output_kapha")
                    .split(",");
            // Unlike in ws1, previousGati here keeps the raw value without the prefix, because it
            // is shown as label text, not as an image.
            previousGati = LocalStorage.nadiPrevoius.get("Agravation")
                    .get("output_overall");

            SparshaPreviousV = previousPrefix+arrayVattaPrevious[0];
            SparshaPreviousP = previousPrefix+arrayPitaPrevious[0];
            SparshaPreviousK = previousPrefix+arrayKaphaPrevious[0];
            
            MandukaPreviousV = previousPrefix+arrayVattaPrevious[1];
            MandukaPreviousP = previousPrefix+arrayPitaPrevious[1];
            MandukaPreviousK = previousPrefix+arrayKaphaPrevious[1];
            
            HansaPreviousV = previousPrefix+arrayVattaPrevious[2];
            HansaPreviousP = previousPrefix+arrayPitaPrevious[2];
            HansaPreviousK = previousPrefix+arrayKaphaPrevious[2];
        } else {
            // Without a previous record the overall slot shows "--", while the nine image slots
            // fall back to the dummy image.
            previousGati = "--";
            
            SparshaPreviousV = arrayVattaPrevious[0];
            SparshaPreviousP = arrayPitaPrevious[0];
            SparshaPreviousK = arrayKaphaPrevious[0];
            
            MandukaPreviousV = arrayVattaPrevious[1];
            MandukaPreviousP = arrayPitaPrevious[1];
            MandukaPreviousK = arrayKaphaPrevious[1];
            
            HansaPreviousV = arrayVattaPrevious[2];
            HansaPreviousP = arrayPitaPrevious[2];
            HansaPreviousK = arrayKaphaPrevious[2];
        }
        currentGati = LocalStorage.nadiCurrent.get("Agravation").get("output_overall");        
        gatText = LocalStorage.nadiCurrent.get("Agravation Text").get("output_overall").trim();
        gatText = BaseLineDataList.get(gatText);
        String htmlHead="<!DOCTYPE html>"
                                        +"<html>"
                                        +" <body font-family: \"Helvetica Neue\", Helvetica, Arial, sans-serif; font-size: 12px !important; style=background-color:#CCCCCC>";
        String htmlTail = "</body>"
                        +"</html>";
        gatText=htmlHead+gatText+htmlTail;
        webview.getEngine().loadContent(gatText, "text/html");
        
        
        lblDelete.setText(gatText);
        lblDelete.setVisible(false);
        lblDelete.setText("");
        
        SparshaCurrentV = arrayVattaCurrent[0];
        SparshaCurrentP = arrayPitaCurrent[0];
        SparshaCurrentK = arrayKaphaCurrent[0];
        
        MandukaCurrentV = arrayVattaCurrent[1];
        MandukaCurrentP = arrayPitaCurrent[1];
        MandukaCurrentK = arrayKaphaCurrent[1];
        
        HansaCurrentV = arrayVattaCurrent[2];
        HansaCurrentP = arrayPitaCurrent[2];
        HansaCurrentK = arrayKaphaCurrent[2];
        
        //SetImage
        setImageOnLabel(lblSparshaVattaCurrent, SparshaCurrentV);
        setImageOnLabel(lblSparshaPittaCurrent, SparshaCurrentP);
        setImageOnLabel(lblSparshaKaphaCurrent, SparshaCurrentK);
        setImageOnLabel(lblSparshaVataPrevious, SparshaPreviousV);
        setImageOnLabel(lblSparshaPitaPrevious, SparshaPreviousP);
        setImageOnLabel(lblSparshaKaphaPrevious, SparshaPreviousK);
        
        setImageOnLabel(lblMandukaVataCurrent, MandukaCurrentV);
        setImageOnLabel(lblMandukaPitaCurrent, MandukaCurrentP);
        setImageOnLabel(lblMandukaKaphaCurrent, MandukaCurrentK);
        setImageOnLabel(lblMandukaVataPrevious, MandukaPreviousV);
        setImageOnLabel(lblMandukaPitaPrevious, MandukaPreviousP);
        setImageOnLabel(lblMandukaKaphaPrevious, MandukaPreviousK);
        
        setImageOnLabel(lblHansaVataCurrent, HansaCurrentV);
        setImageOnLabel(lblHansaPitaCurrent, HansaCurrentP);
        setImageOnLabel(lblHansaKaphaCurrent, HansaCurrentK);
        setImageOnLabel(lblHansaVataPrevious, HansaPreviousV);
        setImageOnLabel(lblHansaPitaPrevious, HansaPreviousP);
        setImageOnLabel(lblHansaKaphaPrevious, HansaPreviousK);
        
        
        // The example legend image is fitted to 220 by 45, slightly wider than the 200 by 45
        // reading images.
        Image image = new Image(getClass().getResourceAsStream("/NADI_TARANGINI_REPORT/cp.png"), 220, 45, true, true);
        lblExmple.setGraphic(new ImageView(image) );
        
        // In this mode both overall values are set as label text rather than as graphics.
        lblGatiCurrent.setText(currentGati);
        lblGatiPrevious.setText(previousGati);
    }
    
    /**
     * Loads /NADI_TARANGINI_REPORT/<imageName>.png scaled to fit 200 by 45 with its aspect ratio
     * kept and smooth filtering, replacing any earlier graphic on the label. imageName must match
     * an existing resource.
     */
    void setImageOnLabel(Label lbl,String imageName){
        Image image = new Image(getClass().getResourceAsStream("/NADI_TARANGINI_REPORT/" + imageName + ".png"), 200, 45, true, true);
        lbl.setGraphic(new ImageView(image));
    }
    
    private void setValues() {
        // The web view creates its scroll bars internally as content loads. The listener therefore
        // reruns on every change to the view's children and hides each node with the scroll-bar
        // style class, including nodes added later.
        webview.getChildrenUnmodifiable().addListener(new ListChangeListener<Node>() {
            @Override public void onChanged(ListChangeListener.Change<? extends Node> change) {
                Set<Node> deadSeaScrolls = webview.lookupAll(".scroll-bar");
                for (Node scroll : deadSeaScrolls) {
                    scroll.setVisible(false);
                }
            }
        });
    }
    
    private void addcomponent() {
        
    }
}
