<?php
/*
 * Stand-in for the program's web server (see lib.php): nadi_functions.php, written from the client's requests in
 * NadiReportWebService (saved v1 report, baseline) and ui.report.old.DbStaticLoader (report definitions).
 */
require_once __DIR__ . '/lib.php';

serve([
    'fetch_nadi_report_info' => function () {
        if (!($v = my_visit(p('medical_id'))) || $v['patient_id'] !== (string)(int)p('patient_id')) return fail('No such visit.');
        return ['status' => '1',
            'current_nadi_report' => nadi_report($v, ['weight' => report_symptom($v, 'weight'), 'height' => report_symptom($v, 'height')]),
            'previous_nadi_report' => nadi_report(nadi_neighbour($v, -1)),
            'next_nadi_report' => nadi_report(nadi_neighbour($v, 1)),
            'lifestyle_options_info' => lifestyle_info($v)];
    },

    'baseline_calculation' => function () {
        return ['status' => '1', 'baseline_calculation' => baseline(p('output_vatta'))];
    },

    'nadi_report_definations' => function () {
        $rows = [];
        foreach (ref('definitions') as $code => $text) $rows[] = ['label' => (string)$code, 'waves' => $text];
        return ['status' => '1', 'nadi_report_definations' => $rows];
    },
], ['nadi_report_definations']);     // reference data: DbStaticLoader.main asks without a login
