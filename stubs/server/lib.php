<?php
/*
 * Stand-in for the program's web server, written from the client's own requests (web.services.*, ui.model.*,
 * web.server.HttpHandler*, util.constants.URLConstants). This file: the store, the auth-token check, the reference
 * data (data.json) and the helpers the endpoint scripts share.
 *
 * Data folder: environment variable STUB_DATA_DIR (an empty or missing folder is an empty store). It holds store.json
 * and the uploaded files under software_images/ClinicLogo/, software_images/ProfileImage/,
 * software_visit_related_reports/ and software_zip_files/.
 *
 * store.json is one JSON object:
 *   "next":     {"doctor": n, "clinic": n, "patient": n, "visit": n, "prescription": n}   next id of each kind
 *   "doctors":  {"<id>": doctor}   "clinics": {"<id>": clinic}   "patients": {"<id>": patient}   "visits": {"<id>": visit}
 * A doctor record (all values strings except valid_for_days):
 *   id, user_name, password_hash (PHP password_hash), firstname, middlename, lastname, gender (M/F),
 *   dateofbirth (yyyy-MM-dd), email, mobile_no, experience, registration_number, maritalstatus, profile_picture,
 *   lat_long, role_id ("1"), is_active ("1"), auth_token, nurse_id, customize_tab, nt_report_version_doc,
 *   background_color, default_language, language_code, language_code_2, create_date,
 *   valid_for_days  int, days of subscription left: sign-up stores 0 and nothing in this server changes it;
 *   link_status     "0"/"1", device linked: sign-up stores "0" and nothing in this server changes it.
 * A test that needs a paid (or linked) account writes the store itself before the login: it finds the doctor whose
 * user_name it signed up with and sets "valid_for_days" (e.g. 365) or "link_status" ("1"). Every request re-reads
 * store.json, so no restart is needed.
 */

ini_set('display_errors', '0');
ini_set('log_errors', '1');
error_reporting(E_ALL);
date_default_timezone_set(getenv('TZ') ?: (ini_get('date.timezone') ?: 'UTC'));

$DATA = rtrim(getenv('STUB_DATA_DIR') ?: sys_get_temp_dir() . '/clinic-server-stub', '/');
const FILE_DIRS = ['ClinicLogo' => 'software_images/ClinicLogo', 'ProfileImage' => 'software_images/ProfileImage',
    'visit' => 'software_visit_related_reports', 'zip' => 'software_zip_files'];
$DB = null;      // the store, loaded by open_store()
$ME = null;      // the doctor record of the request's auth_token/user_id

function open_store()
{
    global $DATA, $DB, $LOCK;
    if (!is_dir($DATA)) mkdir($DATA, 0777, true);
    $LOCK = fopen("$DATA/store.lock", 'c');
    flock($LOCK, LOCK_EX);                               // one request at a time; released when the script ends
    $f = "$DATA/store.json";
    $DB = is_file($f) ? json_decode(file_get_contents($f), true) : null;
    $DB = ($DB ?: []) + ['next' => [], 'doctors' => [], 'clinics' => [], 'patients' => [], 'visits' => []];
}

function save_store()
{
    global $DATA, $DB;
    file_put_contents("$DATA/store.json.tmp", json_encode(array_map(fn($part) => (object)$part, $DB), JSON_PRETTY_PRINT | JSON_UNESCAPED_SLASHES | JSON_UNESCAPED_UNICODE));
    rename("$DATA/store.json.tmp", "$DATA/store.json");
}

function ref($key)
{
    static $ref = null;
    $ref ??= json_decode(file_get_contents(__DIR__ . '/data.json'), true);
    return $ref[$key];
}

function new_id($kind)
{
    global $DB;
    $id = $DB['next'][$kind] ?? 1;
    $DB['next'][$kind] = $id + 1;
    return (string)$id;
}

// ---------------------------------------------------------------- request and reply

function p($k, $default = '')
{
    $v = $_POST[$k] ?? $default;
    return is_array($v) ? (string)(end($v) ?: '') : trim((string)$v);
}

/** A repeated "name[]" field as a list (a plain field counts as one element). */
function pa($k)
{
    $v = $_POST[preg_replace('/\[\]$/', '', $k)] ?? [];
    return array_map(fn($x) => trim((string)$x), is_array($v) ? array_values($v) : [$v]);
}

function fail($msg)
{
    return ['status' => '0', 'message' => $msg];
}

/** Every scalar as a JSON string (the client reads them with getString or casts them to String). */
function strs($v)
{
    if (is_array($v)) return array_map('strs', $v);
    return $v === null ? '' : (is_bool($v) ? ($v ? '1' : '0') : (string)$v);
}

function out_json($a)
{
    header('Content-Type: application/json; charset=utf-8');
    echo json_encode($a, JSON_UNESCAPED_SLASHES | JSON_UNESCAPED_UNICODE | JSON_INVALID_UTF8_SUBSTITUTE);
}

/**
 * Runs the handler of the request's tag. Tags not in $open need a valid auth_token + user_id pair (bad ones get
 * {"status":"0"}). A handler returns the reply array; the store is written back when it changed.
 */
function serve(array $handlers, array $open = [])
{
    global $DB, $ME;
    open_store();
    $tag = p('tag');
    try {
        if (!isset($handlers[$tag])) {
            $r = fail("Unknown tag '$tag'");
        } elseif (!in_array($tag, $open, true) && !($ME = auth(p('user_id'), p('auth_token')))) {
            $r = fail('Invalid auth token. Please log in again.');
        } else {
            $before = json_encode($DB);
            $r = $handlers[$tag]();
            if (json_encode($DB) !== $before) save_store();
        }
    } catch (Throwable $e) {
        error_log("$tag: $e");
        $r = fail('Server error');
    }
    out_json($r);
}

function auth($userId, $token)
{
    global $DB;
    $d = $DB['doctors'][(string)(int)$userId] ?? null;
    return ($d && $token !== '' && hash_equals($d['auth_token'], $token)) ? $d : null;
}

// ---------------------------------------------------------------- formats

/** dd/MM/yyyy or dd-MM-yyyy or yyyy-MM-dd -> yyyy-MM-dd */
function ymd($d)
{
    $d = trim($d);
    if (preg_match('#^(\d{1,2})[/-](\d{1,2})[/-](\d{4})$#', $d, $m)) return sprintf('%04d-%02d-%02d', $m[3], $m[2], $m[1]);
    return $d;
}

/** "hh:mm AM", "HH:mm" or "HH:mm:ss" -> "HH:mm:ss" ("" stays "") */
function hms($t)
{
    if (!preg_match('#^(\d{1,2}):(\d{2})(?::(\d{2}))?\s*([AaPp][Mm])?$#', trim($t), $m)) return trim($t);
    $h = (int)$m[1];
    if (!empty($m[4])) $h = ($h % 12) + (strtoupper($m[4]) === 'PM' ? 12 : 0);
    return sprintf('%02d:%02d:%02d', $h, $m[2], $m[3] ?? 0);
}

function now()
{
    return date('Y-m-d H:i:s');
}

function age($dob)
{
    $t = strtotime($dob);
    return $t ? (string)(int)((time() - $t) / (365.2425 * 86400)) : '';
}

function full_name(...$parts)
{
    return trim(preg_replace('/\s+/', ' ', implode(' ', $parts)));
}

function base_url()
{
    return 'http://' . ($_SERVER['HTTP_HOST'] ?? '127.0.0.1') . '/';
}

// ---------------------------------------------------------------- uploads

/**
 * Keeps an uploaded file in one of FILE_DIRS and returns its new name ("" when the part holds no file).
 * $i picks one file of a "name[]" upload.
 */
function keep_upload($field, $dir, $prefix, $i = null)
{
    global $DATA;
    $f = $_FILES[$field] ?? null;
    if (!$f) return '';
    $name = $i === null ? $f['name'] : ($f['name'][$i] ?? '');
    $tmp = $i === null ? $f['tmp_name'] : ($f['tmp_name'][$i] ?? '');
    $err = $i === null ? $f['error'] : ($f['error'][$i] ?? UPLOAD_ERR_NO_FILE);
    if (is_array($name) || $err !== UPLOAD_ERR_OK) {
        if (!is_array($name) && $err !== UPLOAD_ERR_NO_FILE) throw new RuntimeException("upload $field failed: error $err");
        return '';
    }
    $safe = $prefix . '_' . substr(bin2hex(random_bytes(4)), 0, 8) . '_' . preg_replace('/[^A-Za-z0-9._-]/', '_', basename($name));
    $target = "$DATA/" . FILE_DIRS[$dir];
    if (!is_dir($target)) mkdir($target, 0777, true);
    move_uploaded_file($tmp, "$target/$safe");
    return $safe;
}

/** Number of files of a "name[]" upload. */
function upload_count($field)
{
    $n = $_FILES[$field]['name'] ?? [];
    return is_array($n) ? count($n) : ($n === '' ? 0 : 1);
}

// ---------------------------------------------------------------- records of the logged-in doctor

function my_patient($id)
{
    global $DB, $ME;
    $p = $DB['patients'][(string)(int)$id] ?? null;
    return ($p && $p['doctor_id'] === $ME['id']) ? $p : null;
}

function my_visit($id)
{
    global $DB, $ME;
    $v = $DB['visits'][(string)(int)$id] ?? null;
    return ($v && $v['doctor_id'] === $ME['id']) ? $v : null;
}

function my_clinics()
{
    global $DB, $ME;
    return array_values(array_filter($DB['clinics'], fn($c) => $c['doctor_id'] === $ME['id']));
}

/** Visits of a patient, newest first. */
function patient_visits($patientId)
{
    global $DB;
    $v = array_values(array_filter($DB['visits'], fn($v) => $v['patient_id'] === (string)$patientId));
    usort($v, fn($a, $b) => [$b['create_date'], (int)$b['id']] <=> [$a['create_date'], (int)$a['id']]);
    return $v;
}

/** The visit of the same patient with stored nadi rows just before ($dir -1) or after ($dir 1) the given one. */
function nadi_neighbour($visit, $dir)
{
    $key = fn($v) => [$v['create_date'], (int)$v['id']];
    $best = null;
    foreach (patient_visits($visit['patient_id']) as $v) {
        if (empty($v['nadi_rows']) || $v['id'] === $visit['id']) continue;
        $c = $key($v) <=> $key($visit);
        if ($c === $dir && (!$best || ($key($v) <=> $key($best)) === -$dir)) $best = $v;
    }
    return $best;
}

function doctor_session($d)
{
    return ['status' => '1', 'role_id' => $d['role_id'], 'user_id' => $d['id'], 'fullname' => full_name($d['firstname'], $d['middlename'], $d['lastname']),
        'email' => $d['email'], 'mobile_no' => $d['mobile_no'], 'profile_picture' => $d['profile_picture'],
        'valid_for_days' => (int)$d['valid_for_days'], 'is_active' => $d['is_active'], 'link_status' => (string)$d['link_status'],
        'nurse_id' => $d['nurse_id'], 'customize_tab' => $d['customize_tab'], 'auth_token' => $d['auth_token'],
        'nt_report_version_doc' => $d['nt_report_version_doc'], 'background_color' => $d['background_color'],
        'default_language' => $d['default_language'], 'language_code' => $d['language_code'], 'language_code_2' => $d['language_code_2'],
        'c_code_input_ids' => ref('report_symptoms')['height'] . ',' . ref('report_symptoms')['weight']];
}

// ---------------------------------------------------------------- visit data shared by several endpoints

function options($opts)
{
    $o = [['id' => '0', 'item_name' => '--Select--']];
    foreach ($opts as $x) $o[] = ['id' => $x[0], 'item_name' => $x[1]];
    return $o;
}

/** The symptom rows of a form, with the answers saved in $answers (symptom id => value). */
function symptom_rows($form, $answers)
{
    $rows = [];
    foreach (ref('symptoms')[$form] ?? [] as $s) {
        $r = $s;
        unset($r['options']);
        $r['symptom_value'] = $answers[$s['symptom_id']] ?? '';
        if (isset($s['options'])) $r['drop_val'] = ['option_information' => options($s['options'])];
        $rows[] = $r;
    }
    return $rows;
}

/** A saved answer as text (option ids become option names). */
function answer_text($form, $sid, $value)
{
    foreach (ref('symptoms')[$form] ?? [] as $s) {
        if ($s['symptom_id'] !== $sid || !isset($s['options'])) continue;
        $names = [];
        foreach (explode(',', $value) as $id) foreach ($s['options'] as $o) if ($o[0] === trim($id)) $names[] = $o[1];
        return implode(', ', $names);
    }
    return $value;
}

function report_symptom($visit, $what)
{
    $sid = ref('report_symptoms')[$what];
    return $visit ? answer_text('2', $sid, $visit['symptoms']['2'][$sid] ?? '') : '';
}

/** Lifestyle categories; an option is "checked" when the visit's stored nadi rows of its category list it. */
function lifestyle_info($visit)
{
    $out = [];
    foreach (ref('lifestyle') as $cat => $c) {
        $row = $visit['nadi_rows'][$cat] ?? null;
        $chosen = $row ? array_merge(explode(',', $row['pitta']), explode(',', $row['kapha'])) : [];
        $out[$cat] = ['id' => $c['id'], 'option_details' => array_map(fn($o) => ['id' => $o[0], 'option_name' => $o[1],
            'default_val' => $o[2], 'checked' => in_array($o[0], $chosen, true) ? '1' : '0'], $c['options'])];
    }
    return $out;
}

/** Stored nadi rows as {label: {output_vatta, output_pitta, output_kapha, output_overall}} plus "datetime". */
/** the reference waves of a stored baseline code (the capture keeps the code; the saved report shows the waves) */
function baseline($code)
{
    $b = ref('baselines');
    return $b[$code] ?? $b[substr($code, 0, 4)] ?? $b['default'];
}

function nadi_report($visit, array $datetime = [])
{
    $r = [];
    foreach ($visit['nadi_rows'] ?? [] as $label => $x)
        $r[$label] = ($label === 'Base Line' ? baseline($x['vatta']) : ['output_vatta' => $x['vatta'], 'output_pitta' => $x['pitta'], 'output_kapha' => $x['kapha']])
            + ['output_overall' => $x['overall']];
    $r['datetime'] = $datetime + ['nadi_status' => $visit && !empty($visit['nadi_rows']) ? '1' : '0', 'create_date' => $visit['create_date'] ?? ''];
    return $r;
}

// ---------------------------------------------------------------- v2 report rebuilt from the stored rows

/** "code:v1,v2,code2:v/code3: " (JsonTabular.getDataDescription) -> [{"code": ["v1","v2"], "code2": ["v"]}, {"code3": []}] */
function desc_parse($s)
{
    $out = [];
    foreach (trim($s) === '' ? [] : explode('/', $s) as $obj) {
        $o = [];
        $key = null;
        foreach (explode(',', $obj) as $tok) {
            if (($i = strpos($tok, ':')) !== false) {
                $key = substr($tok, 0, $i);
                $o[$key] = [];
                $tok = substr($tok, $i + 1);
            }
            if ($key !== null && trim($tok) !== '') $o[$key][] = $tok;
        }
        if ($o) $out[] = (object)$o;
    }
    return $out;
}

function def_text($code)
{
    return ref('definitions')[trim($code)] ?? '';
}

/** A definition with its %s filled in order by the values, each translated when it is itself a code (JsonHtml). */
function fill($code, $values)
{
    $str = ref('definitions')[$code] ?? null;
    if ($str === null) return '';
    $tr = fn($v) => ref('definitions')[$v] ?? $v;
    if (trim($str) === '') return implode('', array_map($tr, $values));
    if (!$values) return $str;
    $parts = explode('%s', $str);
    $o = '';
    foreach ($parts as $i => $part) $o .= $part . ($i < count($parts) - 1 && isset($values[$i]) ? $tr($values[$i]) : '');
    return $o;
}

function desc_text($desc)
{
    $o = '';
    foreach ($desc as $obj) foreach ((array)$obj as $code => $vals) $o .= fill($code, $vals);
    return $o;
}

/** Summary2 text: the items that occur more than once across the codes' lists (dev.SummaryNtModel). */
function summary2_text($s)
{
    $seen = $twice = [];
    foreach (explode(',', substr($s, 1)) as $code) foreach (explode(',', def_text($code)) as $item) {
        if (in_array($item, $seen, true)) {
            if (!in_array($item, $twice, true)) $twice[] = $item;
        } else $seen[] = $item;
    }
    return implode(',', $twice);
}

/** The v2 "Current-Report" rebuilt from a visit's rows (inverse of JsonTabular.saveDataTabularForm), with its texts. */
function v2_report($visit)
{
    $rows = $visit['nadi_rows'] ?? [];
    if (!isset($rows['Big-Data'])) return null;
    $g = fn($l, $c) => $rows[$l][$c] ?? '';
    $nums = fn($s) => $s === '' ? [] : array_map(fn($x) => is_numeric($x) ? $x + 0 : $x, explode(',', $s));
    $vpk = fn($l) => ['Vata' => $g($l, 'vatta'), 'Pitta' => $g($l, 'pitta'), 'Kapha' => $g($l, 'kapha')];
    $R = [];
    foreach (['Pulse-Rate', 'Rhythm', 'Sama-Nirama', 'Manda-Vegavati', 'Weight', '3D-Graph', 'Dinacharya', 'Rutucharya', 'Vikruti', 'Summary2', 'Disclaimer'] as $l)
        $R[$l] = $g($l, 'overall');
    $R['Height'] = (int)$g('Height', 'overall');
    foreach (['Vata' => 'vatta', 'Pitta' => 'pitta', 'Kapha' => 'kapha'] as $D => $c) {
        $R['Big-Data'][$D] = ['Data' => $nums($g('Big-Data', $c)), 'Desc' => desc_parse($g('Big-Data-Desc', $c)),
            'Pressure-Average' => (int)$g('Pressure-Average', $c), 'Graph-Min-Max' => $nums($g('Graph-Min-Max-Bigdata', $c))];
        $R['Pulse-Data'][$D] = ['Data' => $nums($g('Pulse-Data', $c)), 'Baseline' => $nums($g('Baseline', $c)),
            'Graph-Min-Max' => $nums($g('Graph-Min-Max-Pulsedata', $c)), 'Desc' => desc_parse($g('Pulse-Data-Desc', $c))];
        $R['Big-Data'][$D]['Desc-Text'] = desc_text($R['Big-Data'][$D]['Desc']);
        $R['Pulse-Data'][$D]['Desc-Text'] = desc_text($R['Pulse-Data'][$D]['Desc']);
    }
    $R['Big-Data']['Desc'] = desc_parse($g('Big-Data-Desc', 'overall'));
    $R['Big-Data']['Desc-Text'] = desc_text($R['Big-Data']['Desc']);
    foreach (['Bala', 'Agni', 'Thoughts', 'Prone-To-Stress'] as $l) {
        $d = desc_parse($g($l, 'overall'));
        $R[$l] = ['Value' => $g($l, 'vatta'), 'Desc' => $d, 'Desc-Text' => desc_text($d)];
    }
    $d = desc_parse($g('Gati', 'overall'));
    $R['Gati-Based-Vikruti'] = ['Gati' => $g('Gati', 'vatta'), 'Gati-Text' => def_text($g('Gati', 'vatta')), 'Desc' => $d, 'Desc-Text' => desc_text($d)];
    foreach (['Sarpa-Gati', 'Manduka-Gati', 'Hansa-Gati'] as $l) $R['Gati-Based-Vikruti'][$l] = $vpk($l);
    foreach (['Laghu-Guru', 'Kathina-Mrudu', 'Sthula-Sukshma', 'Tikshna-Manda', 'Snigdha-Ruksha'] as $l) {
        preg_match('#^Left:(.*)/Right:(.*)$#s', $g($l, 'kapha'), $m);
        $d = desc_parse($g($l, 'overall'));
        $R['Nadi-Guna'][$l] = ['Value' => $g($l, 'vatta'), 'Display-Order' => (int)$g($l, 'pitta'), 'Left' => $m[1] ?? '', 'Right' => $m[2] ?? '',
            'Left-Text' => def_text($m[1] ?? ''), 'Right-Text' => def_text($m[2] ?? ''), 'Desc' => $d, 'Desc-Text' => desc_text($d)];
    }
    $pk = $g('Q-Based-Prakruti', 'overall');
    $R['Q-Based-Prakruti'] = $vpk('Q-Based-Prakruti') + ['Prakruti' => $pk, 'Prakruti-Text' => def_text($pk), 'Prakruti-Text-Desc' => def_text($pk . '_D')];
    foreach (['Bala', 'Agni', 'Laghuta', 'Kathinata', 'Sthulata', 'Tikshnata', 'Snigdhata'] as $l) $R['Individual-Location'][$l] = $vpk("Individual-Location-$l");
    foreach (['Summary', 'PRV-Based-Parameters'] as $l) {
        $R[$l] = desc_parse($g($l, 'overall'));
        $R["$l-Text"] = desc_text($R[$l]);
    }
    foreach (['Rhythm', 'Sama-Nirama', 'Manda-Vegavati', 'Vikruti', 'Dinacharya', 'Rutucharya', 'Disclaimer'] as $l) $R["$l-Text"] = def_text($R[$l]);
    $R['Summary2-Text'] = summary2_text($R['Summary2']);
    return $R;
}

/** Patient-Info and Doctor-Info of a report. */
function report_people($patient, $clinicId, $visit)
{
    global $DB, $ME;
    $c = $DB['clinics'][(string)(int)$clinicId] ?? (my_clinics()[0] ?? []);
    $t = $visit ? strtotime($visit['create_date']) : false;
    return ['Patient-Info' => [
        'Patient-Name' => $patient['patient_name'], 'Patient-Code' => $patient['patient_code'], 'Date-Of-Birth' => $patient['dateofbirth'],
        'Age' => age($patient['dateofbirth']), 'Gender' => $patient['gender'] === 'F' ? 'Female' : 'Male', 'Mobile' => $patient['mobile_no'],
        'Email' => $patient['email'], 'Weight' => report_symptom($visit, 'weight'), 'Height' => report_symptom($visit, 'height')]
        + ($t ? ['Current-Report-Date' => date('d/m/Y', $t), 'Current-Report-Time' => date('h:i A', $t)] : []),
        'Doctor-Info' => [
            'Doctor-Name' => 'Dr. ' . full_name($ME['firstname'], $ME['middlename'], $ME['lastname']), 'Email' => $ME['email'], 'Mobile' => $ME['mobile_no'],
            'Clinic-Name' => $c['clinic_name'] ?? '', 'Clinic-Phone' => $c['clinic_phone_no'] ?? '',
            'Clinic-Address' => full_name($c['address_line_1'] ?? '', $c['street'] ?? '', $c['landmark'] ?? '', $c['city'] ?? '', $c['state'] ?? '', $c['pincode'] ?? ''),
            'Clinic-Logo' => empty($c['clinic_logo']) ? '' : base_url() . FILE_DIRS['ClinicLogo'] . '/' . $c['clinic_logo']]];
}

/** Diet advice per vikruti for the v2 lifestyle tab: the option ids to take ("dos") and to avoid ("donts") per group. */
function v2_diets()
{
    $diet = [];
    foreach (ref('lifestyle') as $cat => $c) if ($cat !== 'Others') {
        $ids = fn($v) => implode(',', array_map(fn($o) => $o[0], array_values(array_filter($c['options'], fn($o) => $o[2] === $v))));
        $diet[$cat] = ['dos' => $ids('1'), 'donts' => $ids('0')];
    }
    return array_fill_keys(['VATA', 'PITTA', 'KAPHA', 'VATA_PITTA', 'PITTA_KAPHA', 'VATA_KAPHA'], $diet);
}

/** Reply of fetch_new_nadi_report_info: the input of a new capture, or the saved report of a visit. */
function v2_fetch($patient, $visit, $clinicId)
{
    $prev = $visit ? nadi_neighbour($visit, -1) : (array_values(array_filter(patient_visits($patient['id']), fn($v) => !empty($v['nadi_rows'])))[0] ?? null);
    $previous = ($prev ? v2_report($prev) : null) ?? [];
    foreach (['Vata', 'Pitta', 'Kapha'] as $D) $previous['Big-Data'][$D]['Pressure-Average'] ??= 0;
    if ($prev) $previous['Report-Date'] = date('d/m/Y', strtotime($prev['create_date']));
    $r = report_people($patient, $clinicId, $visit) + ['C-Code-Input' => (object)[], 'Previous-Report' => $previous, 'Prakruti-Vise-Diet' => v2_diets()];
    if ($visit && ($cur = v2_report($visit))) $r['Current-Report'] = $cur;
    return $r;
}

// ---------------------------------------------------------------- visit save and edit (MedicalVisitWebService)

/** A prescription of the patient's visits by its id. */
function find_prescription($patientId, $pid)
{
    foreach (patient_visits($patientId) as $v) foreach ($v['medicines'] as $m) if ($m['prescription_id'] === $pid) return $m;
    return null;
}

function ref_name($list, $idKey, $id, $nameKey)
{
    foreach (ref($list) as $x) if ($x[$idKey] === $id) return $x[$nameKey];
    return '';
}

/** Fills a visit record from the multipart body of medical_report_save / medical_report_edit. */
function read_visit_body(array $v, $edit)
{
    $answers = [];
    $forms = pa('form_id[]');
    $values = pa('symptom_value[]');
    foreach (pa('symptom_id[]') as $i => $sid) if ($sid !== '') $answers[$forms[$i] ?? '2'][$sid] = $values[$i] ?? '';
    $v['symptoms'] = $answers;
    $v['description'] = p('field_id_1');
    $ys = pa('YpositionMarker[]');
    $v['marks'] = ['x' => [], 'y' => []];
    foreach (pa('XpositionMarker[]') as $i => $x) if ($x !== '' && ($ys[$i] ?? '') !== '') {
        $v['marks']['x'][] = $x;
        $v['marks']['y'][] = $ys[$i];
    }

    // Medicines: the ticked previous prescriptions plus the new ones. An edit that sends none keeps the stored ones.
    $include = array_filter(pa('include_previous_medicine[]'), 'strlen');
    $names = pa('med_name[]');
    if (!$edit || $include || array_filter($names, 'strlen')) {
        $meds = [];
        foreach ($include as $pid) if ($m = find_prescription($v['patient_id'], $pid)) {
            $own = in_array($pid, array_column($v['medicines'] ?? [], 'prescription_id'), true);
            $meds[] = ['prescription_id' => $own ? $pid : new_id('prescription')] + $m;
        }
        $col = fn($k, $i) => pa("{$k}[]")[$i] ?? '';
        foreach ($names as $i => $name) if ($name !== '') {
            $m = ['prescription_id' => new_id('prescription'), 'med_name' => $name];
            foreach (['med_type_id', 'med_company_id', 'med_quantity_digit', 'med_quantity_type', 'med_duration', 'med_in_addition', 'inventory_entry', 'med_description', 'med_timing'] as $k)
                $m[$k] = $col($k, $i);
            $m['medicine_type'] = ref_name('medicine_type', 'medicine_id', $m['med_type_id'], 'medicine_type');
            $m['company_name'] = ref_name('medicine_company', 'company_id', $m['med_company_id'], 'company_name');
            $m['quantity_name'] = ref_name('medicine_quantity', 'quantity_id', $m['med_quantity_type'], 'quantity_name');
            $meds[] = $m;
        }
        $v['medicines'] = $meds;
    }

    // Files: the previous files kept (name, description) plus the new uploads with their descriptions.
    $files = [];
    $descs = pa('upload_file_discription[]');
    foreach (pa('upload_file_array_name[]') as $i => $name) if ($name !== '') $files[] = ['file_name' => $name, 'file_desc' => $descs[$i] ?? ''];
    $comments = pa('txtsymptcomment[]');
    for ($i = 0, $n = upload_count('file'); $i < $n; $i++)
        if ($name = keep_upload('file', 'visit', "v{$v['id']}", is_array($_FILES['file']['name']) ? $i : null))
            $files[] = ['file_name' => $name, 'file_desc' => $comments[$i] ?? ''];
    $v['files'] = $files;

    foreach (['fee_charged', 'fee_paid'] as $k) $v[$k] = (string)(int)p($k);
    $v['share_with_patient'] = p('share_with_patient') ?: '0';
    foreach (['next_appointment_date' => 'next_appointent_date', 'next_appointment_time' => 'next_appointent_time'] as $k => $field)
        if (!$edit || p($field) !== '') $v[$k] = p($field);
    foreach (['clinic_id', 'lat_long', 'device_mode', 'nadi_status', 'hand', 'doctor_save', 'file_status', 'matlab_status', 'is_active'] as $k)
        if (isset($_POST[$k])) $v[$k] = p($k);
    return $v;
}
