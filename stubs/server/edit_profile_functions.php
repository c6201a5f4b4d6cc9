<?php
/*
 * Stand-in for the program's web server (see lib.php): edit_profile_functions.php, written from the client's requests
 * in ProfileUpdateWbUtil (doctor profile, password, patient profile), ClinicInfoWebService (clinics) and
 * CustomTabWebService.
 */
require_once __DIR__ . '/lib.php';

const PROFILE_KEYS = ['firstname', 'middlename', 'lastname', 'gender', 'dateofbirth', 'mobile_no', 'email', 'experience', 'maritalstatus', 'registration_number', 'profile_picture'];

/** fetch_customize_tab_info (CustomTabWebService; mode 1 lists the tabs, a parent ticked when one of its tabs is, mode 2 saves the ticked ids). */
function custom_tabs()
{
    global $DB, $ME;
    $tabs = ref('custom_tabs');
    $pad = fn($id) => str_pad($id, 2, '0', STR_PAD_LEFT);
    if (p('mode') === '2') {
        $ticked = array_map($pad, pa('data[]'));
        $codes = [];
        foreach ($tabs as $t) foreach (array_merge([$t], $t['children'] ?? []) as $c) {
            $editable = ($c['is_editable'] ?? $t['is_editable']) === '1';
            if (in_array($pad($c['id']), $ticked, true) || !$editable) $codes[] = $pad($c['id']);
        }
        $DB['doctors'][$ME['id']]['customize_tab'] = implode(',', $codes);
        return ['status' => '1', 'customize_tab' => implode(',', $codes)];
    }
    $mine = explode(',', $ME['customize_tab']);
    $on = fn($t) => array_intersect(array_map($pad, array_column(array_merge([$t], $t['children'] ?? []), 'id')), $mine) ? '1' : '0';
    $row = fn($t, $parent) => ['id' => $t['id'], 'tab_name' => $t['tab_name'], 'is_editable' => $t['is_editable'] ?? $parent['is_editable'],
        'check' => $on($t), 'color' => $t['color'] ?? $parent['color'], 'is_parent' => isset($t['children']) ? '1' : '0'];
    $list = [];
    foreach ($tabs as $t) {
        $r = $row($t, $t);
        if (isset($t['children'])) $r['child_info'] = ['fetch_customize_tab_info' => array_map(fn($c) => $row($c, $t), $t['children'])];
        $list[] = $r;
    }
    return ['status' => '1', 'fetch_customize_tab_info' => $list];
}

const CLINIC_KEYS = ['clinic_name', 'address_line_1', 'street', 'landmark', 'city', 'state', 'country', 'pincode', 'clinic_phone_no', 'visit_days', 'lat_long'];

serve([
    'profile_information_fetch' => function () {
        global $DB, $ME;
        if (p('operation_mode') === '2') {
            $info = ['user_name' => $ME['user_name']];
            foreach (PROFILE_KEYS as $k) $info[$k] = $ME[$k];
            return ['status' => '1', 'profile_information' => [$info]];
        }
        if (p('operation_mode') !== '4') return fail('Unknown operation_mode.');
        $d = &$DB['doctors'][$ME['id']];
        foreach (['firstname', 'middlename', 'lastname', 'gender', 'mobile_no', 'email', 'experience', 'maritalstatus', 'lat_long', 'default_language'] as $k)
            if (isset($_POST[$k])) $d[$k] = p($k);
        if (isset($_POST['dateofbirth'])) $d['dateofbirth'] = ymd(p('dateofbirth'));
        $pic = keep_upload('profile_picture', 'ProfileImage', "d{$ME['id']}");
        $d['profile_picture'] = $pic ?: (isset($_POST['profile_picture']) ? p('profile_picture') : p('hidden_profile_picture', $d['profile_picture']));
        return ['status' => '1', 'message' => 'Profile updated successfully.', 'fullname' => full_name($d['firstname'], $d['middlename'], $d['lastname']),
            'profile_picture' => $d['profile_picture']];
    },

    'update_password' => function () {
        global $DB, $ME;
        if (!password_verify(p('current_password'), $ME['password_hash']))
            $r = ['status' => '0', 'message' => 'The current password is incorrect.'];
        elseif (p('new_password') === '')
            $r = ['status' => '0', 'message' => 'The new password is empty.'];
        else {
            $DB['doctors'][$ME['id']]['password_hash'] = password_hash(p('new_password'), PASSWORD_DEFAULT);
            $r = ['status' => '1', 'message' => 'Password changed successfully.'];
        }
        return $r + ['update_password' => $r];
    },

    'patient_profile_information_fetch' => function () {
        if (!($p = my_patient(p('patient_id')))) return fail('No such patient.');
        unset($p['prakruti_answers']);
        return ['status' => '1', 'profile_information' => [strs($p)], 'locality_information' => []];
    },

    'clinic_information_fetch' => function () {
        global $DB, $ME;
        $mode = p('operation_mode');
        if ($mode === '2') {
            $list = array_map(fn($c) => strs(array_diff_key($c, ['doctor_id' => 1])), my_clinics());
            return ['status' => $list ? '1' : '0', 'clinic_count' => (string)count($list), 'locality_information' => $list];
        }
        $c = $DB['clinics'][(string)(int)p('clinic_id')] ?? null;
        $c = ($c && $c['doctor_id'] === $ME['id']) ? $c : null;
        if ($mode === '1') {
            if (!$c) return fail('No such clinic.');
            unset($DB['clinics'][$c['id']]);
            return ['status' => '1'];
        }
        if ($mode !== '3' && $mode !== '4') return fail('Unknown operation_mode.');
        if ($mode === '3' && !$c) return fail('No such clinic.');
        if (p('clinic_name') === '') return fail('The clinic name is empty.');
        $id = $mode === '3' ? $c['id'] : new_id('clinic');
        $c = ['id' => $id, 'doctor_id' => $ME['id']];
        foreach (CLINIC_KEYS as $k) $c[$k] = p($k);
        foreach (['slot_1_from', 'slot_1_to', 'slot_2_from', 'slot_2_to'] as $k) $c[$k] = hms(p($k));
        $c['clinic_logo'] = keep_upload('clinic_logo', 'ClinicLogo', "c$id") ?: p('hidden_clinic_logo');
        $DB['clinics'][$id] = $c;
        return ['status' => '1', 'clinic_id' => $id];
    },

    'fetch_customize_tab_info' => 'custom_tabs',
]);
