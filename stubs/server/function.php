<?php
/*
 * Stand-in for the program's web server (see lib.php): function.php, written from the client's requests in
 * LoginWebservice, ProfileUpdateWbUtil.getForgotPasswordDB, PatientWebService and ui.patient.registation.Ws.
 */
require_once __DIR__ . '/lib.php';

serve([
    'login' => function () {
        global $DB;
        foreach ($DB['doctors'] as $d) {
            if ($d['user_name'] !== p('user_name') || !password_verify(p('password'), $d['password_hash'])) continue;
            return doctor_session($d) + ['valid_version' => p('application_version_id') === ref('current_version') ? '1' : '0'];
        }
        return fail('Username or password is incorrect.');
    },

    'forgotpassword' => function () {
        global $DB;
        foreach ($DB['doctors'] as $d) if ($d['user_name'] === p('user_name')) {
            $mail = preg_replace('/(?<=^.).*(?=@)/', '***', $d['email']);
            return ['status' => '1', 'forgotpassword' => ['status' => '1', 'message' => "Password reset instructions were sent to $mail."]];
        }
        return ['status' => '0', 'forgotpassword' => ['status' => '0', 'message' => 'No account has this username.']];
    },

    'patient_list' => function () {
        global $DB, $ME;
        $list = [];
        foreach ($DB['patients'] as $p) if ($p['doctor_id'] === $ME['id'])
            $list[] = ['id' => $p['id'], 'patient_name' => $p['patient_name'], 'patient_code' => $p['patient_code'], 'patient_dob' => $p['dateofbirth']];
        return ['status' => '1', 'patient_list' => $list];
    },

    'fetch_patient_info' => function () {
        if (!($p = my_patient(p('patient_id')))) return fail('No such patient.');
        return ['status' => '1', 'fetch_patient_info' => ['email' => $p['email'], 'mobile_no' => $p['mobile_no'], 'patient_prakruti' => $p['patient_prakruti'],
            'gender_full' => $p['gender'] === 'F' ? 'Female' : 'Male', 'age' => age($p['dateofbirth'])]];
    },

    'fee_remaining' => function () {
        if (!($p = my_patient(p('patient_id')))) return fail('No such patient.');
        $due = 0;
        foreach (patient_visits($p['id']) as $v) $due += (int)$v['fee_charged'] - (int)$v['fee_paid'];
        return ['status' => '1', 'fee_remaining' => [(string)$due]];
    },

    'patient_previous_visit' => function () {
        if (!($p = my_patient(p('patient_id')))) return fail('No such patient.');
        $rows = [];
        foreach (array_slice(patient_visits($p['id']), 0, max(1, (int)p('limit', '10'))) as $v)
            $rows[] = ['id' => $v['id'], 'nadi_status' => $v['nadi_status'], 'nt_report_version' => $v['nt_report_version'],
                'visit_datetime' => $v['create_date'], 'doctor_save' => $v['doctor_save'],
                'med_name' => htmlspecialchars(implode(', ', array_column($v['medicines'], 'med_name'))),
                'chief_complaints' => report_symptom($v, 'chief_complaints')];
        return ['status' => '1', 'patient_previous_visit' => $rows];
    },

    'delete_entity' => function () {
        global $DB;
        if (p('mode') === 'm') {
            if (!($v = my_visit(p('medical_id')))) return fail('No such visit.');
            unset($DB['visits'][$v['id']]);
            return ['status' => '1'];
        }
        if (!($p = my_patient(p('patient_id')))) return fail('No such patient.');
        foreach (patient_visits($p['id']) as $v) unset($DB['visits'][$v['id']]);
        unset($DB['patients'][$p['id']]);
        return ['status' => '1'];
    },

    'add_patient' => function () {
        global $DB, $ME;
        $f = fn($k) => pa("{$k}[]")[0] ?? p($k);
        if ($f('firstname') === '') return ['add_patient' => [['status' => '0', 'email_status' => '0', 'sms_status' => '0', 'patient_id' => '0']]];
        $id = new_id('patient');
        $DB['patients'][$id] = ['id' => $id, 'doctor_id' => $ME['id'], 'firstname' => $f('firstname'), 'middlename' => $f('middlename'),
            'lastname' => $f('lastname'), 'patient_name' => full_name($f('firstname'), $f('middlename'), $f('lastname')),
            'patient_code' => $f('patient_code'), 'gender' => $f('gender'), 'dateofbirth' => ymd($f('dateofbirth')), 'mobile_no' => $f('mobile_no'),
            'email' => $f('email'), 'patient_prakruti' => $f('patient_prakruti'), 'prakruti_answers' => [], 'lat_long' => $f('lat_long'),
            'is_active' => $f('is_active') ?: '1', 'create_date' => $f('create_date') ?: now(), 'application_version_id' => $f('application_version_id')];
        return ['add_patient' => [['status' => '1', 'email_status' => '0', 'sms_status' => '0', 'patient_id' => $id]]];
    },
], ['login', 'forgotpassword']);
