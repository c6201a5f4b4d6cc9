<?php
/*
 * Stand-in for the program's web server (see lib.php): nadi_functions_new.php, written from the client's request
 * NadiReportWebService.getNTReport, whose whole reply becomes StoreListUtil.mainJson (the input of a new v2 capture, or
 * the saved v2 report of a visit rebuilt from the rows sync.php stored).
 */
require_once __DIR__ . '/lib.php';

serve([
    'fetch_new_nadi_report_info' => function () {
        $v = null;
        if (!in_array(p('medical_id', '0'), ['', '0'], true) && !($v = my_visit(p('medical_id')))) return fail('No such visit.');
        if (!($p = my_patient($v['patient_id'] ?? p('patient_id')))) return fail('No such patient.');
        return ['status' => '1', 'Language-Code' => p('language_code')] + v2_fetch($p, $v, $v['clinic_id'] ?? p('clinic_id'));
    },
]);
