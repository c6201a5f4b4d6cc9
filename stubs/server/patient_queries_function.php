<?php
/*
 * Stand-in for the program's web server (see lib.php): patient_queries_function.php, written from the client's request
 * PatientQueriesUtil.getPatientQueDB. Patients' questions come from the patients' own app, which nothing here stands in
 * for, so the list holds what the store holds under "queries" (nothing the program itself can add).
 */
require_once __DIR__ . '/lib.php';

serve([
    'patient_queries_information_fetch' => function () {
        global $DB, $ME;
        $rows = array_filter($DB['queries'] ?? [], fn($q) => $q['doctor_id'] === $ME['id'] && $q['status'] === p('status', '0'));
        return ['status' => '1', 'patient_queries_information' => array_slice(array_values(strs($rows)), 0, max(1, (int)p('limit', '10')))];
    },
]);
