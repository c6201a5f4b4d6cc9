<?php
/*
 * Stand-in for the program's web server (see lib.php): medical_report_function_save.php, written from the client's
 * requests in MedicalVisitWebService (form list, visit data, all forms, visit save) and
 * PatientWebService (prakruti questions and answers), and the replies VisitModel and PatientModelUtil parse.
 */
require_once __DIR__ . '/lib.php';

/** "<vata>;<pitta>;<kapha>;<name>": each dosha's share of the answers on a scale of 0 to 10, and the prakruti's name. */
function prakruti_result(array $answers)
{
    $n = ['V' => 0, 'P' => 0, 'K' => 0];
    foreach (ref('prakruti_questions') as $q) foreach ($q['options'] as $o)
        if (($answers[$q['symptom_id']] ?? '0') === $o[0]) $n[$o[2]]++;
    $total = array_sum($n);
    if ($total === 0) return 'pbl;pbl;pbl;NA';
    arsort($n);
    [$first, $second, $third] = array_keys($n);
    $names = ref('prakruti_names');
    if ($n[$third] * 4 >= $n[$first] * 3) $name = $names['VPK'];
    elseif ($n[$second] * 4 >= $n[$first] * 3) $name = $names[$first] . '-' . $names[$second];
    else $name = $names[$first];
    $score = fn($d) => (string)round($n[$d] * 10 / $total);
    return $score('V') . ';' . $score('P') . ';' . $score('K') . ';' . $name;
}

/** The visit named by medical_id ("0" or absent: none); false when it names no visit of this doctor. */
function named_visit()
{
    $id = p('medical_id', '0');
    return ($id === '' || $id === '0') ? null : (my_visit($id) ?: false);
}

serve([
    'medical_form_list' => fn() => ['status' => '1', 'medical_form_list' => [(object)ref('medical_forms')]],

    'new_visit_data' => function () {
        if (!($p = my_patient(p('patient_id'))) || ($v = named_visit()) === false) return fail('No such patient or visit.');
        $last = patient_visits($p['id'])[0] ?? null;
        $src = $v ?: $last;                 // a new visit offers the last visit's medicines, files and appointment
        $withNadi = array_values(array_filter(patient_visits($p['id']), fn($x) => !empty($x['nadi_rows'])));
        $prev = $v ? nadi_neighbour($v, -1) : ($withNadi[0] ?? null);
        $manual = array_map(fn($o) => ['option_name' => $o], ref('manual_nadi_options'));
        $meds = array_map(fn($m) => array_intersect_key($m, array_flip(['prescription_id', 'med_name', 'medicine_type', 'company_name',
            'med_quantity_digit', 'quantity_name', 'med_duration', 'med_timing', 'med_in_addition', 'inventory_entry'])), $src['medicines'] ?? []);
        return ['status' => '1', 'new_visit_data' => strs([
                'new_visit_information' => symptom_rows('2', $v['symptoms']['2'] ?? []),
                'fetch_fee_info' => $v ? ['fee_charged' => $v['fee_charged'], 'fee_paid' => $v['fee_paid'], 'share_with_patient' => $v['share_with_patient']]
                    : ['fee_charged' => ref('default_fee'), 'fee_paid' => '0', 'share_with_patient' => '0'],
                'liftestyle_options_fetch' => ['field_id_1' => array_merge($manual, [['option_name' => ''], ['check' => htmlspecialchars($v['description'] ?? '')]])],
                'file_upload_function' => $src['files'] ?? [],
                'previous_medicine' => $meds,
                'markonimage_info' => [['x_values' => $v['marks']['x'] ?? [], 'y_values' => $v['marks']['y'] ?? []]],
                'nxt_appointment_info' => [['date' => $src['next_appointment_date'] ?? '', 'starttime' => $src['next_appointment_time'] ?? '']],
                'medicine_type' => ref('medicine_type'), 'medicine_company' => ref('medicine_company'), 'medicine_quantity' => ref('medicine_quantity'),
                'medicine_pudi' => ref('medicine_pudi'), 'pudi_ingredient' => ref('pudi_ingredient'),
                'lifestyle_options_info' => lifestyle_info($v),
                'current_nadi_report' => nadi_report($prev),
            ])];
    },

    'new_visit_information_all_form' => function () {
        if (($v = named_visit()) === false || ($v && $v['patient_id'] !== (string)(int)p('patient_id'))) return fail('No such visit.');
        $forms = [];
        foreach (explode(',', p('form_id')) as $f) {
            $f = trim($f);
            if ($f !== '2' && isset(ref('symptoms')[$f])) $forms[$f] = symptom_rows($f, $v['symptoms'][$f] ?? []);
        }
        return ['status' => '1', 'new_visit_information_all_form' => (object)strs($forms)];
    },

    'medical_report_save' => function () {
        global $DB, $ME;
        if (!($p = my_patient(p('patient_id')))) return fail('No such patient.');
        $id = new_id('visit');
        $date = preg_match('/^\d{4}-\d{2}-\d{2} \d{2}:\d{2}:\d{2}$/', p('create_date')) ? p('create_date') : now();
        $v = ['id' => $id, 'doctor_id' => $ME['id'], 'patient_id' => $p['id'], 'create_date' => $date, 'nadi_status' => '0', 'doctor_save' => '1',
            'nt_report_version' => p('nt_report_version'), 'application_version_id' => p('application_version_id'), 'device_id' => p('device_id'),
            'medicines' => [], 'nadi_rows' => []];
        $DB['visits'][$id] = read_visit_body($v, false);
        return ['status' => '1', 'medical_id' => $id, 'create_date' => $date];
    },

    'prakruti_determination_questions' => function () {
        global $DB;
        $p = my_patient(p('patient_id'));
        if (p('mode') === '2') {
            if (!$p) return ['status' => '0', 'patient_prakruti' => '', 'message' => 'No such patient.'];
            $values = pa('symptom_value[]');
            $answers = [];
            foreach (pa('symptom_id[]') as $i => $sid) $answers[$sid] = $values[$i] ?? '0';
            $DB['patients'][$p['id']]['prakruti_answers'] = $answers;
            $DB['patients'][$p['id']]['patient_prakruti'] = prakruti_result($answers);
            return ['status' => '1', 'patient_prakruti' => prakruti_result($answers)];
        }
        $questions = [];
        foreach (ref('prakruti_questions') as $q) $questions[] = ['symptom_id' => $q['symptom_id'], 'symptom_name' => $q['symptom_name'],
            'icon_name' => $q['icon_name'], 'symptom_value' => $p['prakruti_answers'][$q['symptom_id']] ?? '0',
            'drop_val' => ['option_information' => options($q['options'])]];
        return ['status' => '1', 'prakruti_determination_questions' => $questions];
    },
]);
