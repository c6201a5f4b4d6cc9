<?php
/*
 * Stand-in for the program's web server (see lib.php): sync.php, written from the client's insert_nadi_report requests
 * (NadiReportWebService for v1, JsonTabular for v2): rows "('<medical id>','<label>','<vata>','<pitta>','<kapha>',
 * '<overall>','<date>'),..." stored on their visit. The values are read as the server's SQL insert reads them: SQL string
 * literals, a quote inside one doubled (''); a list that does not read so stores nothing.
 */
require_once __DIR__ . '/lib.php';

serve([
    'insert_nadi_report' => function () {
        global $DB;
        $n = 0;
        $lit = "'(?:[^']|'')*'";
        $tup = "\\(\\s*$lit(?:\\s*,\\s*$lit)*\\s*\\)";
        foreach (pa('output_label[]') as $text) {
            if (!preg_match("/^\\s*(?:$tup\\s*,?\\s*)*$/", $text)) continue;   // the server's insert of these values fails
            preg_match_all("/$tup/", $text, $tuples);
            foreach ($tuples[0] as $tuple) {
                preg_match_all("/$lit/", $tuple, $m);
                $f = array_map(fn($q) => str_replace("''", "'", substr($q, 1, -1)), $m[0]);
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
