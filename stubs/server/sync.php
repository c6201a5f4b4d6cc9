<?php
/*
 * Stand-in for the program's web server (see lib.php): sync.php, written from the client's insert_nadi_report requests
 * (NadiReportWebService for v1, JsonTabular for v2): rows "('<medical id>','<label>','<vata>','<pitta>','<kapha>',
 * '<overall>','<date>'),..." stored on their visit.
 */
require_once __DIR__ . '/lib.php';

serve([
    'insert_nadi_report' => function () {
        global $DB;
        $n = 0;
        foreach (pa('output_label[]') as $text) {
            $text = preg_replace("/^\\s*\\('|'\\)\\s*$/", '', $text);
            foreach ($text === '' ? [] : explode("'),('", $text) as $tuple) {
                $f = explode("','", $tuple);
                if (count($f) < 7 || !($v = my_visit($f[0]))) continue;
                $date = array_pop($f);
                $DB['visits'][$v['id']]['nadi_rows'][$f[1]] = ['vatta' => $f[2], 'pitta' => $f[3], 'kapha' => $f[4],
                    'overall' => implode("','", array_slice($f, 5)), 'create_date' => $date];
                $DB['visits'][$v['id']]['nadi_status'] = '1';
                $n++;
            }
        }
        return $n ? ['status' => '1', 'update_status' => '1', 'rows' => (string)$n] : ['status' => '0', 'update_status' => '0', 'message' => 'No report rows of a visit of this doctor.'];
    },
]);
