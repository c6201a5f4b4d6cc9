<?php
/*
 * Stand-in for the program's web server (see lib.php): the plain pages the program opens in the browser: the domain's
 * home, termsofuse.php, privacypolicy.php, and the two nadi report print pages (EncodeUrlUtil.encodeUrl for the old
 * report, encodeUrl1 for the v2 report), built from the report rows stored for the visit they name.
 */
require_once __DIR__ . '/lib.php';

function page($title, $body)
{
    header('Content-Type: text/html; charset=utf-8');
    echo "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" . h($title) . "</title><style>"
        . "body{font-family:sans-serif;margin:2em}table{border-collapse:collapse}td,th{border:1px solid #999;padding:4px 8px;text-align:left}"
        . "</style></head><body><h1>" . h($title) . "</h1>$body</body></html>";
}

function h($s)
{
    return htmlspecialchars((string)$s);
}

function table(array $rows, array $head = [])
{
    $o = '<table>' . ($head ? '<tr><th>' . implode('</th><th>', array_map('h', $head)) . '</th></tr>' : '');
    foreach ($rows as $r) $o .= '<tr><td>' . implode('</td><td>', array_map('h', $r)) . '</td></tr>';
    return "$o</table>";
}

/** Header of a report page: doctor, clinic and patient of the visit. */
function people($visit)
{
    global $DB;
    $p = $DB['patients'][$visit['patient_id']];
    $info = report_people($p, $visit['clinic_id'] ?? '', $visit);
    $rows = [];
    foreach ($info as $part) foreach ($part as $k => $v) if ($k !== 'Clinic-Logo' && $v !== '') $rows[] = [str_replace('-', ' ', $k), $v];
    return table($rows);
}

/** Query value of the v2 print URL: Base64 text, or plain text (EncodeUrlUtil.oepenUrl adds a second "?"). */
function q($k)
{
    foreach ($_GET as $key => $v) if (ltrim($key, '?') === $k) {
        $v = strtr($v, ' ', '+');
        $d = base64_decode($v, true);
        return ctype_digit($v) || $d === false ? [$v] : [$d, $v];
    }
    return [''];
}

open_store();
$mid = null;
if ($path === '/') {
    page('Clinic server', '<p>' . h(ref('pages')['home']) . '</p>');
} elseif ($path === '/termsofuse.php') {
    page('Terms of use', '<p>' . h(ref('pages')['terms']) . '</p>');
} elseif ($path === '/privacypolicy.php') {
    page('Privacy policy', '<p>' . h(ref('pages')['privacy']) . '</p>');
} elseif (preg_match('#^/guna/[^/]*_report_print1\.php$#', $path)) {
    // x = Base64("<uuid>=<medical id>=<uuid>")
    $parts = explode('=', (string)base64_decode(strtr($_GET['x'] ?? '', ' ', '+')));
    $v = $DB['visits'][$parts[1] ?? ''] ?? null;
    if (!$v || empty($v['nadi_rows'])) {
        http_response_code(404);
        page('Nadi report', '<p>No nadi report is stored for this visit.</p>');
        return;
    }
    $ME = $DB['doctors'][$v['doctor_id']];
    $rows = [];
    foreach ($v['nadi_rows'] as $label => $r)
        $rows[] = [$label, $r['vatta'], $r['pitta'], $r['kapha'], def_text($r['overall']) ?: $r['overall']];
    page('Nadi report', people($v) . '<h2>Report of ' . h($v['create_date']) . '</h2>' . table($rows, ['', 'Vata', 'Pitta', 'Kapha', 'Overall']));
} elseif (preg_match('#^/guna/[^/]*_report_print_new\.php$#', $path)) {
    $userId = q('user_id')[0];
    foreach (q('auth_token') as $token) if ($ME = auth($userId, $token)) break;
    $v = $ME ? my_visit(q('medical_id')[0]) : null;
    $R = $v ? v2_report($v) : null;
    if (!$R) {
        http_response_code($ME ? 404 : 403);
        page('Nadi report', '<p>' . ($ME ? 'No nadi report is stored for this visit.' : 'Please log in to the program again to print this report.') . '</p>');
        return;
    }
    $vpk = fn($x) => "Vata {$x['Vata']}, Pitta {$x['Pitta']}, Kapha {$x['Kapha']}";
    $rows = [['Pulse rate', $R['Pulse-Rate']], ['Rhythm', $R['Rhythm-Text']], ['Sama / Nirama', $R['Sama-Nirama-Text']],
        ['Manda / Vegavati', $R['Manda-Vegavati-Text']], ['Vikruti', $R['Vikruti-Text']],
        ['Questionnaire based prakruti', $R['Q-Based-Prakruti']['Prakruti-Text'] . ' (' . $vpk($R['Q-Based-Prakruti']) . ')'],
        ['Pressure average', $vpk(array_map(fn($d) => $d['Pressure-Average'], array_intersect_key($R['Big-Data'], array_flip(['Vata', 'Pitta', 'Kapha']))))],
        ['Gati', $R['Gati-Based-Vikruti']['Gati-Text'] . ' ' . $R['Gati-Based-Vikruti']['Desc-Text']]];
    foreach (['Bala', 'Agni', 'Thoughts', 'Prone-To-Stress'] as $l) $rows[] = [$l, $R[$l]['Value'] . ' ' . $R[$l]['Desc-Text']];
    foreach ($R['Nadi-Guna'] as $l => $g) $rows[] = [$l, "{$g['Value']} ({$g['Left-Text']} / {$g['Right-Text']}) {$g['Desc-Text']}"];
    foreach (['Summary-Text', 'Summary2-Text', 'PRV-Based-Parameters-Text', 'Dinacharya-Text', 'Rutucharya-Text'] as $l) $rows[] = [str_replace('-', ' ', $l), $R[$l]];
    $diet = [];
    foreach (ref('lifestyle') as $cat => $c) if ($row = $v['nadi_rows'][$cat] ?? null) {
        $names = fn($ids) => implode(', ', array_column(array_filter($c['options'], fn($o) => in_array($o[0], explode(',', $ids), true)), 1));
        $diet[] = [$cat, $names($row['pitta']), $names($row['kapha'])];
    }
    page('Nadi report', people($v) . table($rows) . ($diet ? '<h2>Diet and lifestyle</h2>' . table($diet, ['', 'Do', "Don't"]) : '')
        . '<p><small>' . h($R['Disclaimer-Text']) . '</small></p>');
} else {
    http_response_code(404);
    page('Not found', '<p>' . h($path) . '</p>');
}
