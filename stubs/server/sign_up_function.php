<?php
/*
 * Stand-in for the program's web server (see lib.php): sign_up_function.php, written from the client's requests in
 * SignUpUtil (check_user_exist, sign_up) and the replies SignUpUiController reads.
 */
require_once __DIR__ . '/lib.php';

/** [user_name free, mobile_no free] as "1"/"0". */
function free_flags()
{
    global $DB;
    $name = $mobile = '1';
    foreach ($DB['doctors'] as $d) {
        if (strcasecmp($d['user_name'], p('user_name')) === 0) $name = '0';
        if (p('mobile_no') !== '' && $d['mobile_no'] === p('mobile_no')) $mobile = '0';
    }
    return [$name, $mobile];
}

const TAKEN = ['user_name_msg' => 'This username is already taken.', 'mobile_no_msg' => 'This mobile number is already registered.'];

serve([
    'check_user_exist' => function () {
        [$name, $mobile] = free_flags();
        if ($name === '1' && $mobile === '1') return ['status' => '1'];
        return ['status' => '0', 'return_array' => [['mobile_no' => $mobile, 'user_name' => $name]], 'message' => [TAKEN]];
    },

    'sign_up' => function () {
        global $DB;
        [$name, $mobile] = free_flags();
        if ($name !== '1' || $mobile !== '1' || p('user_name') === '' || p('password') === '')
            return ['status' => '0', 'user_name' => $name, 'mobile_no' => $mobile] + TAKEN;
        $id = new_id('doctor');
        $d = ['id' => $id, 'user_name' => p('user_name'), 'password_hash' => password_hash(p('password'), PASSWORD_DEFAULT)];
        foreach (['firstname', 'middlename', 'lastname', 'gender', 'email', 'mobile_no', 'experience', 'registration_number', 'lat_long'] as $k) $d[$k] = p($k);
        $d += ['dateofbirth' => ymd(p('dateofbirth')), 'maritalstatus' => '', 'profile_picture' => keep_upload('profile_picture', 'ProfileImage', "d$id"),
            'valid_for_days' => 0, 'link_status' => '0', 'auth_token' => bin2hex(random_bytes(16)), 'create_date' => now(),
            'application_version_id' => p('application_version_id')] + ref('doctor_defaults');
        $DB['doctors'][$id] = $d;
        // Clinics come as parallel "x[]" lists. A logo left empty is a text part, so PHP counts the logo files apart
        // from the empty ones: the files go to the first clinics in order.
        $files = upload_count('clinic_logo');
        foreach (pa('clinic_name[]') as $i => $clinicName) {
            $cid = new_id('clinic');
            $c = ['id' => $cid, 'doctor_id' => $id, 'clinic_name' => $clinicName];
            foreach (['address_line_1', 'street', 'landmark', 'city', 'state', 'country', 'pincode', 'clinic_phone_no', 'visit_days'] as $k) $c[$k] = pa("{$k}[]")[$i] ?? '';
            foreach (['slot_1_from', 'slot_1_to', 'slot_2_from', 'slot_2_to'] as $k) $c[$k] = hms(pa("{$k}[]")[$i] ?? '');
            $c['clinic_logo'] = $i < $files ? keep_upload('clinic_logo', 'ClinicLogo', "c$cid", $i) : '';
            $c['lat_long'] = p('lat_long');
            $DB['clinics'][$cid] = $c;
        }
        return doctor_session($d);
    },
], ['check_user_exist', 'sign_up']);
