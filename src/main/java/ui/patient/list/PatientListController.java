/*
 * Lists the stored patients in a table that can be filtered by first name and sorted by column,
 * and opens a patient's pre-visit page when a row is selected. Each row carries its position in
 * StoreListUtil.patientLists as its id. That position indexes the parallel lists of birth dates,
 * ids, codes and full names, so those lists must stay aligned with patientLists. Rows pass through
 * a FilteredList driven by the search field, then a SortedList bound to the table's sort order.
 * initMainUtil must run before any row is selected, because selection navigates through mainUtil.
 */
package ui.patient.list;

import java.io.IOException;
import java.util.LinkedHashMap;

import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;

import ui.main.MainUtil;

import util.constants.GetAndSet;
import util.constants.StoreListUtil;
import util.utility.PatientListUtility;
import util.utility1.DateTimeFormatter;
import util.utility1.FileUtil;
import util.utility1.StringUtil;

public class PatientListController<FXMLController> extends AnchorPane {

    @FXML
    private TextField filterField;
    @FXML
    public TableView<PatientListUtility> patientList;
    @FXML
    private TableColumn<PatientListUtility, String> firstNameColumn;
    @FXML
    Label lblIconSearch;
    @FXML
    private ObservableList<PatientListUtility> obserListPatient = FXCollections.observableArrayList();
    private MainUtil mainUtil;



    public PatientListController() {
        // Resets the shared map to empty on each construction; DeleteUtility passes this same map
        // to the model's "patient_list" action.
        StoreListUtil.linkMapUI =new LinkedHashMap<>();
        for (int i = 0; i < StoreListUtil.patientLists.size(); i++) {
            // The row id is the index as text; for example, the third patient gets id "2", which
            // the selection listener parses back to 2.
            obserListPatient.add(new PatientListUtility(StoreListUtil.patientLists.get(i),i+""));
        }
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("patinetList.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        try {
            fxmlLoader.load();
        } catch (IOException exception) {
            exception.printStackTrace();
            FileUtil.printErrorLog(exception);
        }

        // Only the first-name column is bound, and the filter below also matches on first name
        // alone.
        firstNameColumn.setCellValueFactory(cellData -> cellData.getValue().firstNameProperty());

        // 1. Wrap the ObservableList in a FilteredList (initially display all data).
        FilteredList<PatientListUtility> filteredData = new FilteredList<>(obserListPatient, p -> true);

        // 2. Set the filter Predicate whenever the filter changes.
        filterField.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(person -> {
                // If filter text is empty, display all persons.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Compare the first name of every person with filter text.
                String lowerCaseFilter = newValue.toLowerCase();

                // The match is a case-insensitive substring test: a filter of "AN" becomes "an"
                // and matches "Daniel" at position 1.
                if (person.getFirstName().toLowerCase().indexOf(lowerCaseFilter) != -1) {
                    return true; // Filter matches first name.
                }
                else
                    return false; // Does not match.
            });
        });

        patientList.setPlaceholder(new Label("No matching records found."));

        // 3. Wrap the FilteredList in a SortedList.
        SortedList<PatientListUtility> sortedData = new SortedList<>(filteredData);

        // 4. Bind the SortedList comparator to the TableView comparator.
        sortedData.comparatorProperty().bind(patientList.comparatorProperty());

        // 5. Add sorted (and filtered) data to the table.
        patientList.setItems(sortedData);

        final Label selected = new Label();
        patientList.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
            // A null value arrives when the selection is cleared, and no patient data is changed
            // in that case.
            if (newValue==null) {
                selected.setText("");
            }else {
                // Because the id holds the original index, the lookups stay correct after
                // filtering or sorting. For example, a row with id "2" that is shown first after
                // sorting still reads index 2 of every list.
                int index=Integer.parseInt(newValue.getid());
                GetAndSet.setPatientDOB( DateTimeFormatter.getDateProfile("forUI", StoreListUtil.patientDobList.get(index)));
                GetAndSet.setPatientID( Integer.parseInt(StoreListUtil.patientIdList.get(index)));
                // Resets the medical ID to 0 whenever a different patient is chosen.
                GetAndSet.setMedicalID(0);
                String patientCode= StoreListUtil.patientCodeList.get(index);
                GetAndSet.setPatientCode(patientCode);
                // The displayed name combines the code and the full name through StringUtil; the
                // full name without the code is stored separately on the next line.
                String patientName= StringUtil.getPatientName(patientCode, StoreListUtil.patientFullNmList.get(index));
                GetAndSet.setPatientFullNmWithOutCode(StoreListUtil.patientFullNmList.get(index));
                GetAndSet.setPatientFullNM(patientName);
                mainUtil.showPatientPreVisitPage();
                System.gc();
            }
        });
    }

    public void initMainUtil(MainUtil mainUtil) {
        this.mainUtil = mainUtil;
    }
}
