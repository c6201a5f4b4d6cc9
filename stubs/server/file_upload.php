<?php
/*
 * Stand-in for the program's web server (see lib.php): file_upload.php, written from the client's request
 * NadiReportWebService.file_upload_function (the zip of a capture's sensor data, kept under software_zip_files/).
 */
require_once __DIR__ . '/lib.php';

serve([
    'zip_file_upload' => function () {
        global $DB;
        if (!($v = my_visit(p('medical_id'))) || $v['patient_id'] !== (string)(int)p('patient_id')) return fail('No such visit.');
        if (!($name = keep_upload('zip_file_up', 'zip', "v{$v['id']}"))) return fail('No zip file in the request.');
        $DB['visits'][$v['id']]['zip_files'][] = $name;
        return ['status' => '1', 'file_name' => $name];
    },
]);
