<?php
/*
 * Stand-in for the program's web server (see lib.php): medical_report_function_edit.php, written from the client's
 * request MedicalVisitWebService.medical_report_edit and the reply the two TabpaneVisitControllers read.
 */
require_once __DIR__ . '/lib.php';

serve([
    'medical_report_edit' => function () {
        global $DB;
        if (!($v = my_visit(p('medical_id'))) || $v['patient_id'] !== (string)(int)p('patient_id')) return fail('No such visit.');
        $v = read_visit_body($v, true);
        $v['update_date'] = now();
        $DB['visits'][$v['id']] = $v;
        return ['status' => '1', 'medical_id' => $v['id']];
    },
]);
