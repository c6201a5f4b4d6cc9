/*
 * Shows a report page inside an embedded web view and fills it with report data and language
 * strings. Construction starts a background task. For any type other than "local", the task
 * fetches the report through the web service, takes the result from StoreListUtil.mainJson, and
 * shows and then closes a progress dialog; a "local" report uses the JSON passed in. When the task
 * finishes, loadJob loads the page from a classpath resource and, once loading succeeds, exposes
 * this object to the page script as "java" and calls init_lang and then init. Printing opens an
 * encoded address in the system browser.
 */
package ui.nt.report;

import dev.ReadJsonFile;

import hardware.usb.AsyncTask;
import hardware.usb.ReportDialogTask;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import netscape.javascript.JSObject;

import org.json.JSONObject;

import ui.main.MainUtil;

import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.utility.EncodeUrlUtil;
import util.utility1.FileUtil;

import web.services.NadiReportWebService;

public class WebviewJava extends BorderPane {
    WebView webview;
    WebEngine webEngine;
    private String type;
    private MainUtil mainUtil;
    private JSONObject json;
    /**
     * Classpath-relative path of the page resource, resolved with getResource in loadJob.
     */
    private String urlPath;
    @FXML
    Button btnPrint;
    public WebviewJava(String type, JSONObject json,String urlPath) {

        new TaskHandler().execute();

        // This object is both root and controller, so the FXML must declare btnPrint and bind
        // printPage to this instance; a load failure is only written to the error log.
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("webView.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        try {
            fxmlLoader.load();
        } catch (IOException exception){
            FileUtil.printErrorLog(exception);
        }
        this.type=type;
        this.json=json;
        this.urlPath=urlPath;
        // The view is created here but is only placed in the center by loadJob, after the
        // background task completes.
        webview = new WebView();


        this.setMaxHeight(620);
        this.setMinHeight(620);
        this.setPadding(new Insets(0, 0, 0, 10));
        // Local reports have nothing to print: the button is hidden and its maximum height set to
        // 0 so it takes no height in the layout.
        if(type.equals("local")){
            btnPrint.setMaxHeight(0);
            btnPrint.setVisible(false);
        }


    }

    public void log(String text) {
        System.out.println(text);
    }

    @FXML
    public void printPage(){

        try {
            Desktop desk = Desktop.getDesktop();
            // The address comes entirely from EncodeUrlUtil.encodeUrl1, and Desktop.browse hands
            // it to the default system browser.
            URI uri=new URI(EncodeUrlUtil.encodeUrl1());
            desk.browse(uri);
        } catch (IOException | URISyntaxException  exception) {

            exception.printStackTrace();
        }
    }

    public void loadJob(JSONObject json,String urlPath)
    {
        webEngine = webview.getEngine();
        URL url=this.getClass().getResource(urlPath);

        // Sets a JDK networking property that permits restricted HTTP request headers; it is set
        // before the page is loaded.
        System.setProperty("sun.net.http.allowRestrictedHeaders", "true");

        webEngine.setJavaScriptEnabled(true);

        JSONObject language = new ReadJsonFile().ntReportLangauge(GetAndSet.getLanguage_code_2());
        // Pass language and report data to the page once it has finished loading
        webEngine.getLoadWorker().stateProperty().addListener(
                new ChangeListener<Worker.State>() {
                    // Runs on every load-state change, but only SUCCEEDED does the setup, so the
                    // page's script functions exist before init_lang and init are called.
                    public void changed(ObservableValue<? extends Worker.State> ov, Worker.State oldState, Worker.State newState) {
                        if (newState == Worker.State.SUCCEEDED) {
                            JSObject window = (JSObject) webEngine.executeScript("window");
                            // Binding this object to window.java lets page script call its public
                            // methods, for example java.log(text).
                            window.setMember("java", WebviewJava.this);
                            // JSONObject.toString yields object-literal text, so each call passes
                            // a ready JavaScript object; the language strings are passed before
                            // the report data.
                            webEngine.executeScript( "init_lang(" + language.toString() + ")");
                            webEngine.executeScript( "init(" + json.toString() + ")");
                        }
                    }
                });



        webEngine.load(url.toExternalForm());

        this.setCenter(webview);
    }

    public void initMainUtil(MainUtil mainUtil) {
        this.mainUtil=mainUtil;
    }

    /**
     * Each callback compares type with "local", so only non-local reports create a dialog and call
     * the web service; every type ends in loadJob.
     */
    class TaskHandler extends AsyncTask {
        ReportDialogTask dialogTask;
        @Override
        public void onPreExecute() {
            if(!type.equals("local")) {
                dialogTask = new ReportDialogTask(mainUtil.primaryStage);
            }
        }

        @Override
        public void doInBackground() {
            if(!type.equals("local")) {
                new NadiReportWebService().getNTReport();
                // Replaces the constructor's JSON with the shared result that getNTReport leaves
                // in StoreListUtil.mainJson.
                json=StoreListUtil.mainJson;
            }
        }

        @Override
        public void onPostExecute() {
            if(!type.equals("local")) {
                // The dialog's timeline is stopped and the dialog closed before the page starts
                // loading.
                dialogTask.timeline.stop();
                dialogTask.close();
            }
            // Loads the page with either the passed-in JSON or the fetched JSON, depending on
            // type.
            loadJob(json,urlPath);

        }

        @Override
        public void progressCallback(Object... params) {

        }
    }
}
