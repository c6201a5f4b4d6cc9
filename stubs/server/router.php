<?php
/*
 * Stand-in for the program's web server, written from the client's own requests (web.services.*, ui.model.*,
 * web.server.HttpHandler*, util.constants.URLConstants); lib.php describes the store. Start it with
 *     STUB_DATA_DIR=<empty or kept folder> php -S 127.0.0.1:8080 stubs/server/router.php
 * and point the program at it with -Dserver.url=http://127.0.0.1:8080/ .
 * Routes (doubled slashes accepted): POST guna/v1/functions_java_prod/<endpoint>.php, the uploaded files, the version
 * file, and the plain pages of pages.php (home, terms of use, privacy policy, the two nadi report print pages).
 */
const ENDPOINTS = ['function', 'sign_up_function', 'edit_profile_functions', 'medical_report_function_save', 'medical_report_function_edit',
    'patient_queries_function', 'nadi_functions', 'nadi_functions_new', 'sync', 'file_upload'];
const MIME = ['png' => 'image/png', 'jpg' => 'image/jpeg', 'jpeg' => 'image/jpeg', 'gif' => 'image/gif', 'pdf' => 'application/pdf', 'zip' => 'application/zip'];

$path = preg_replace('#/+#', '/', rawurldecode(explode('?', $_SERVER['REQUEST_URI'])[0]));

if (preg_match('#^/guna/v1/functions_java_prod/([a-z_]+)\.php$#', $path, $m) && in_array($m[1], ENDPOINTS, true)) {
    require __DIR__ . "/$m[1].php";
    return true;
}
require_once __DIR__ . '/lib.php';

if (preg_match('#^/((?:software_images/(?:ClinicLogo|ProfileImage))|software_visit_related_reports|software_zip_files)/([^/]+)$#', $path, $m)) {
    $file = "$DATA/$m[1]/" . basename($m[2]);
    if (!is_file($file)) {
        http_response_code(404);
        echo 'No such file';
        return true;
    }
    header('Content-Type: ' . (MIME[strtolower(pathinfo($file, PATHINFO_EXTENSION))] ?? 'application/octet-stream'));
    readfile($file);
    return true;
}

if ($path === '/Version_info.txt') {
    out_json(['current_version' => ref('current_version')]);
    return true;
}

require __DIR__ . '/pages.php';
return true;
