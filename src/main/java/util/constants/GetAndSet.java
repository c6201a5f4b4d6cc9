/*
 * Keeps session state in static fields: the signed-in doctor, the selected patient and clinic,
 * visit and appointment details, fees, calendar selection, error flags, and language and report
 * settings. Nothing is instantiated, and each getter returns its field while each setter
 * overwrites it, with no validation, copying or notification. Most fields are public, so code can
 * use them directly or through the accessors and reach the same storage either way; a few are
 * private and reachable only through their pair. A value stays until it is overwritten, so a value
 * written for one patient stays visible until the next write replaces it.
 */
package util.constants;

/**
 * Every member is static, so one copy of each value exists per loaded class and the last write
 * from any caller wins.
 */
public class GetAndSet {

	//Background color
	private static String background_color;
	/**
	 * Private, like background_color and the language fields below, so state changes only through
	 * setState.
	 */
	private static String state;
	private static String c_code_input_ids;

	/**
	 * The default language and both language codes start null and are private, so callers must go
	 * through the matching accessors; nothing here keeps the three consistent with one another.
	 */
	private static String default_language;
	private static String language_code;
	private static String language_code_2;

	//Report version
	public static String nt_report_version;
	/**
	 * The report version strings are public and also have accessors, so a direct assignment and
	 * setNt_report_version_doc have the same effect.
	 */
	public static String nt_report_version_doc;

	/**
	 * Starts false. The accessor isRegisterUser() shares this name, which Java allows because
	 * fields and methods live in separate namespaces, and setRegisterUser writes it.
	 */
	public static boolean isRegisterUser = false;
	
	/**
	 * Starts as a non-null string, so getAuth_token can be read before any login without returning
	 * null, unless null is set later.
	 */
	public static String auth_token = "";
		
	/**
	 * Defaults to 0 until setOsSystemType is called; no numbering of system types is defined here.
	 */
	public static int osSystemType;
	/**
	 * Each name in a multi-name declaration is its own static String, and each starts at null.
	 */
	public static String  doctorDOB, patientDOB, doctorEmail;
	/**
	 * PatientEmail starts with a capital letter; getPatientEmail and setPatientEmail are its
	 * accessors.
	 */
	public static String PatientEmail, doctorFirstNM, patientFirstNM;
	public static String doctorLastNM, patientLastNM, patientCode;
	public static String clinicAddress;
	public static String patientHeight, patientWeight, macId;
	public static String clinicPhoneNo, nurseId;
	public static String visitSaveStatus, visitModeType;
	public static String clinicNM, patientFullNmWithOutCode;
	public static String  patientFullNM, doctorFullNM, doctorMobileNmbr;
	/**
	 * The matlab and zip values are private, reachable only through getMatlabStatus,
	 * getZipFileName, getZipFileStatus and their setters.
	 */
	private static String matlabStatus;
	private static String zipFileName;
	private static String zipFileStatus;
	public static String  patientGender, patientAge;
	public static String  patientMobileNmbr, description;

	public static String getAuth_token() {
		return auth_token;
	}

	/**
	 * Accepts any value, including null, and simply replaces the previous token.
	 */
	public static void setAuth_token(String auth_token) {
		GetAndSet.auth_token = auth_token;
	}

	/**
	 * Declared between accessors rather than with the other fields; for static fields the position
	 * has no effect on when methods may use them.
	 */
	public static String custumTab;
	public static String getCustumTab() {
		return custumTab;
	}

	public static void setCustumTab(String custumTab) {
		GetAndSet.custumTab = custumTab;
	}

	public static int getOsSystemType() {
		return osSystemType;
	}

	public static void setOsSystemType(int osSystemType) {
		GetAndSet.osSystemType = osSystemType;
	}

	/**
	 * selectClinic starts at -1 while handStatus and nadiStatus start at 0. Reading -1 therefore
	 * means either that nothing else has been stored yet or that -1 was stored again.
	 */
	public static int selectClinic=-1, handStatus, nadiStatus;
	public static int statusReport;
	/**
	 * Coordinates default to 0.0, and a stored 0.0 cannot be told apart from an unset value.
	 */
	public static double latitude,longitude;
	/**
	 * These start null, and their getters return null until a value is set.
	 */
	public static String patinetPrakruti, feeRemmaning,previousVisitDate, previousVisitTime;
	public static String doctorProfileImageNm,clinicProfileImageNm;
	/**
	 * Month, Year and Day are capitalised fields. setMonth, setYear and setDay assign them without
	 * a class qualifier because their lowercase parameters do not shadow them.
	 */
	public static int Month, Year, Day, dayOfWeek, daysInMonth;
	public static String selectedDate,selectedTime, patientNextAppoinDate, patientNextAppoinTime;
	
	/**
	 * Fees and share status are held as text and start as "0" rather than null, so a read before
	 * any set gives a number string; callers that compute with them must parse it themselves.
	 */
	public static String feePaid = "0",feeCharge = "0", shareCopyStatus = "0";

	/**
	 * Both error statuses start at 0, the same value Java would give without the initialiser.
	 */
	public static int serverErrorStatus = 0;
	public static int technicalErrorStatus = 0;
	
	public static int getServerErrorStatus() {
		return serverErrorStatus;
	}

	public static void setServerErrorStatus(int serverErrorStatus) {
		GetAndSet.serverErrorStatus = serverErrorStatus;
	}

	public static int getTechnicalErrorStatus() {
		return technicalErrorStatus;
	}

	public static void setTechnicalErrorStatus(int technicalErrorStatus) {
		GetAndSet.technicalErrorStatus = technicalErrorStatus;
	}

	/**
	 * comPort is a plain string, and this class does not check that it names an existing port.
	 */
	public static String comPort;
	
	public static int expiredDate;

	/**
	 * All IDs default to 0 until set; this class does not reserve 0 or any other value as a
	 * missing-ID marker.
	 */
	public static int doctorID,patientID, medicalID, roleID, formID, clinicID;

	public static int windowStatus;

	/**
	 * Like every accessor here, returns the public field directly, so a value assigned as
	 * GetAndSet.doctorID = ... is seen here too.
	 */
	public static int getDoctorID() {
		return doctorID;
	}

	public static void setDoctorID(int doctorID) {
		// The class-name qualifier is needed because the parameter shadows the field; without it
		// the assignment would only change the parameter.
		GetAndSet.doctorID = doctorID;
	}

	public static int getPatientID() {
		return patientID;
	}

	public static void setPatientID(int patientID) {
		GetAndSet.patientID = patientID;
	}

	public static int getMedicalID() {
		return medicalID;
	}

	public static void setMedicalID(int medicalID) {
		GetAndSet.medicalID = medicalID;
	}

	public static int getRoleID() {
		return roleID;
	}

	public static void setRoleID(int roleID) {
		GetAndSet.roleID = roleID;
	}

	public static int getFormID() {
		return formID;
	}

	public static void setFormID(int formID) {
		GetAndSet.formID = formID;
	}

	public static int getClinicID() {
		return clinicID;
	}

	public static void setClinicID(int clinicID) {
		GetAndSet.clinicID = clinicID;
	}

	public static String getDoctorDOB() {
		return doctorDOB;
	}

	public static void setDoctorDOB(String doctorDOB) {
		GetAndSet.doctorDOB = doctorDOB;
	}

	public static String getPatientDOB() {
		return patientDOB;
	}

	public static void setPatientDOB(String patientDOB) {
		GetAndSet.patientDOB = patientDOB;
	}

	public static String getDoctorEmail() {
		return doctorEmail;
	}

	public static void setDoctorEmail(String doctorEmail) {
		GetAndSet.doctorEmail = doctorEmail;
	}

	public static String getPatientEmail() {
		return PatientEmail;
	}

	public static void setPatientEmail(String patientEmail) {
		// No qualifier is needed because the parameter differs from PatientEmail in case, and Java
		// names are case sensitive.
		PatientEmail = patientEmail;
	}

	public static String getDoctorFirstNM() {
		return doctorFirstNM;
	}

	public static void setDoctorFirstNM(String doctorFirstNM) {
		GetAndSet.doctorFirstNM = doctorFirstNM;
	}

	public static String getPatientFirstNM() {
		return patientFirstNM;
	}

	public static void setPatientFirstNM(String patientFirstNM) {
		GetAndSet.patientFirstNM = patientFirstNM;
	}

	public static String getDoctorLastNM() {
		return doctorLastNM;
	}

	public static void setDoctorLastNM(String doctorLastNM) {
		GetAndSet.doctorLastNM = doctorLastNM;
	}

	public static String getPatientLastNM() {
		return patientLastNM;
	}

	public static void setPatientLastNM(String patientLastNM) {
		GetAndSet.patientLastNM = patientLastNM;
	}

	public static String getClinicNM() {
		return clinicNM;
	}

	public static void setClinicNM(String clinicNM) {
		GetAndSet.clinicNM = clinicNM;
	}

	public static String getPatientFullNM() {
		return patientFullNM;
	}

	public static void setPatientFullNM(String patientFullNM) {
		GetAndSet.patientFullNM = patientFullNM;
	}

	public static String getDoctorFullNM() {
		return doctorFullNM;
	}

	public static void setDoctorFullNM(String doctorFullNM) {
		GetAndSet.doctorFullNM = doctorFullNM;
	}

	public static String getPatientMobileNmbr() {
		return patientMobileNmbr;
	}

	public static void setPatientMobileNmbr(String patientMobileNmbr) {
		GetAndSet.patientMobileNmbr = patientMobileNmbr;
	}

	public static int getMonth() {
		return Month;
	}

	public static void setMonth(int month) {
		Month = month;
	}

	public static int getYear() {
		return Year;
	}

	public static void setYear(int year) {
		Year = year;
	}

	public static int getDay() {
		return Day;
	}

	public static void setDay(int day) {
		Day = day;
	}

	public static int getDayOfWeek() {
		return dayOfWeek;
	}

	public static void setDayOfWeek(int dayOfWeek) {
		GetAndSet.dayOfWeek = dayOfWeek;
	}

	public static int getDaysInMonth() {
		return daysInMonth;
	}

	public static void setDaysInMonth(int daysInMonth) {
		GetAndSet.daysInMonth = daysInMonth;
	}

	public static String getSelectedDate() {
		return selectedDate;
	}

	public static void setSelectedDate(String selectedDate) {
		GetAndSet.selectedDate = selectedDate;
	}

	public static String getPatientNextAppoinDate() {
		return patientNextAppoinDate;
	}

	public static void setPatientNextAppoinDate(String patientNextAppoinDate) {
		GetAndSet.patientNextAppoinDate = patientNextAppoinDate;
	}

	public static String getPatientNextAppoinTime() {
		return patientNextAppoinTime;
	}

	public static void setPatientNextAppoinTime(String patientNextAppoinTime) {
		GetAndSet.patientNextAppoinTime = patientNextAppoinTime;
	}

	public static String getFeePaid() {
		return feePaid;
	}

	public static void setFeePaid(String feePaid) {
		GetAndSet.feePaid = feePaid;
	}

	public static String getFeeCharge() {
		return feeCharge;
	}

	public static void setFeeCharge(String feeCharge) {
		GetAndSet.feeCharge = feeCharge;
	}

	public static String getShareCopyStatus() {
		return shareCopyStatus;
	}

	public static void setShareCopyStatus(String shareCopyStatus) {
		GetAndSet.shareCopyStatus = shareCopyStatus;
	}

	public static String getDescription() {
		return description;
	}

	public static void setDescription(String description) {
		GetAndSet.description = description;
	}

	public static String getSelectedTime() {
		return selectedTime;
	}

	public static void setSelectedTime(String selectedTime) {
		GetAndSet.selectedTime = selectedTime;
	}

	/**
	 * Reads ampntID, which is declared just below; a method body may refer to a static field
	 * declared later in the class.
	 */
	public static int getAmpntID() {
		return ampntID;
	}

	public static void setAmpntID(int ampntID) {
		GetAndSet.ampntID = ampntID;
	}

	public static int ampntID;

	public static String getPatientCode() {
		return patientCode;
	}

	public static void setPatientCode(String patientCode) {
		GetAndSet.patientCode = patientCode;
	}

	public static int getStatusReport() {
		return statusReport;
	}

	public static void setStatusReport(int statusReport) {
		GetAndSet.statusReport = statusReport;
	}

	/**
	 * Returns -1 until setSelectClinic stores another value.
	 */
	public static int getSelectClinic() {
		return selectClinic;
	}

	public static void setSelectClinic(int selectClinic) {
		GetAndSet.selectClinic = selectClinic;
	}

	public static double getLatitude() {
		return latitude;
	}

	public static void setLatitude(double latitude) {
		GetAndSet.latitude = latitude;
	}

	public static double getLongitude() {
		return longitude;
	}

	public static void setLongitude(double longitude) {
		GetAndSet.longitude = longitude;
	}

	public static String getPatinetPrakruti() {
		return patinetPrakruti;
	}

	public static void setPatinetPrakruti(String patinetPrakruti) {
		GetAndSet.patinetPrakruti = patinetPrakruti;
	}

	public static String getFeeRemmaning() {
		return feeRemmaning;
	}

	public static void setFeeRemmaning(String feeRemmaning) {
		GetAndSet.feeRemmaning = feeRemmaning;
	}

	public static String getPreviousVisitDate() {
		return previousVisitDate;
	}

	public static void setPreviousVisitDate(String previousVisitDate) {
		GetAndSet.previousVisitDate = previousVisitDate;
	}

	public static String getPreviousVisitTime() {
		return previousVisitTime;
	}

	public static void setPreviousVisitTime(String previousVisitTime) {
		GetAndSet.previousVisitTime = previousVisitTime;
	}

	public static String getClinicAddress() {
		return clinicAddress;
	}

	public static void setClinicAddress(String clinicAddress) {
		GetAndSet.clinicAddress = clinicAddress;
	}

	public static String getDoctorMobileNmbr() {
		return doctorMobileNmbr;
	}

	public static void setDoctorMobileNmbr(String doctorMobileNmbr) {
		GetAndSet.doctorMobileNmbr = doctorMobileNmbr;
	}

	public static String getDoctorProfileImageNm() {
		return doctorProfileImageNm;
	}

	public static void setDoctorProfileImageNm(String doctorProfileImageNm) {
		GetAndSet.doctorProfileImageNm = doctorProfileImageNm;
	}

	public static String getClinicProfileImageNm() {
		return clinicProfileImageNm;
	}

	public static void setClinicProfileImageNm(String clinicProfileImageNm) {
		GetAndSet.clinicProfileImageNm = clinicProfileImageNm;
	}

	public static String getComPort() {
		return comPort;
	}

	public static void setComPort(String comPort) {
		GetAndSet.comPort = comPort;
	}

	public static int getHandStatus() {
		return handStatus;
	}

	public static void setHandStatus(int handStatus) {
		GetAndSet.handStatus = handStatus;
	}

	public static String getMatlabStatus() {
		return matlabStatus;
	}

	public static void setMatlabStatus(String matlabStatus) {
		GetAndSet.matlabStatus = matlabStatus;
	}

	public static String getZipFileName() {
		return zipFileName;
	}

	public static void setZipFileName(String zipFileName) {
		GetAndSet.zipFileName = zipFileName;
	}

	public static int getNadiStatus() {
		return nadiStatus;
	}

	public static void setNadiStatus(int nadiStatus) {
		GetAndSet.nadiStatus = nadiStatus;
	}

	public static String getZipFileStatus() {
		return zipFileStatus;
	}

	public static void setZipFileStatus(String zipFileStatus) {
		GetAndSet.zipFileStatus = zipFileStatus;
	}

	public static String getPatientHeight() {
		return patientHeight;
	}

	public static void setPatientHeight(String patientHeight) {
		GetAndSet.patientHeight = patientHeight;
	}

	public static String getPatientWeight() {
		return patientWeight;
	}

	public static void setPatientWeight(String patientWeight) {
		GetAndSet.patientWeight = patientWeight;
	}

	public static String getPatientFullNmWithOutCode() {
		return patientFullNmWithOutCode;
	}

	public static void setPatientFullNmWithOutCode(String patientFullNmWithOutCode) {
		GetAndSet.patientFullNmWithOutCode = patientFullNmWithOutCode;
	}

	public static String getPatientAge() {
		return patientAge;
	}

	public static void setPatientAge(String patientAge) {
		GetAndSet.patientAge = patientAge;
	}

	public static String getPatientGender() {
		return patientGender;
	}

	public static void setPatientGender(String patientGender) {
		GetAndSet.patientGender = patientGender;
	}

	/**
	 * expiredDate is an int, not a date object; how its digits map to a day is decided by whoever
	 * sets it.
	 */
	public static int getExpiredDate() {
		return expiredDate;
	}

	public static void setExpiredDate(int expiredDate) {
		GetAndSet.expiredDate = expiredDate;
	}

	public static int getWindowStatus() {
		return windowStatus;
	}

	public static void setWindowStatus(int windowStatus) {
		GetAndSet.windowStatus = windowStatus;
	}
	public static String getMacId() {
		return macId;
	}

	public static void setMacId(String macId) {
		GetAndSet.macId = macId;
	}

	public static String getClinicPhoneNo() {
		return clinicPhoneNo;
	}

	public static void setClinicPhoneNo(String clinicPhoneNo) {
		GetAndSet.clinicPhoneNo = clinicPhoneNo;
	}

	public static String getNurseId() {
		return nurseId;
	}

	public static void setNurseId(String nurseId) {
		GetAndSet.nurseId = nurseId;
	}

	public static String getVisitSaveStatus() {
		return visitSaveStatus;
	}

	public static void setVisitSaveStatus(String visitSaveStatus) {
		GetAndSet.visitSaveStatus = visitSaveStatus;
	}

	public static String getVisitModeType() {
		return visitModeType;
	}

	public static void setVisitModeType(String visitModeType) {
		GetAndSet.visitModeType = visitModeType;
	}

	/**
	 * background_color is private, so this pair is the only way to read or change it.
	 */
	public static String getBackground_color() {
		return background_color;
	}

	public static void setBackground_color(String background_color) {
		GetAndSet.background_color = background_color;
	}

	public static String getState() {
		return state;
	}

	public static void setState(String state) {
		GetAndSet.state = state;
	}

	public static String getC_code_input_ids() {
		return c_code_input_ids;
	}

	public static void setC_code_input_ids(String c_code_input_ids) {
		GetAndSet.c_code_input_ids = c_code_input_ids;
	}

	public static String getDefault_language() {
		return default_language;
	}

	public static void setDefault_language(String default_language) {
		GetAndSet.default_language = default_language;
	}

	public static String getLanguage_code() {
		return language_code;
	}

	public static void setLanguage_code(String language_code) {
		GetAndSet.language_code = language_code;
	}

	/**
	 * language_code_2 is stored independently of language_code, and setting one never updates the
	 * other.
	 */
	public static String getLanguage_code_2() {
		return language_code_2;
	}

	public static void setLanguage_code_2(String language_code_2) {
		GetAndSet.language_code_2 = language_code_2;
	}

	public static String getNt_report_version() {
		return nt_report_version;
	}

	public static void setNt_report_version(String nt_report_version) {
		GetAndSet.nt_report_version = nt_report_version;
	}

	/**
	 * A boolean getter named like the field it returns. It reads the field because a bare name in
	 * an expression resolves to a variable, not a method.
	 */
	public static boolean isRegisterUser() {
		return isRegisterUser;
	}

	/**
	 * The parameter registerUser differs from the field name, so the assignment needs no
	 * qualifier.
	 */
	public static void setRegisterUser(boolean registerUser) {
		isRegisterUser = registerUser;
	}

	public static String getNt_report_version_doc() {
		return nt_report_version_doc;
	}

	/**
	 * The last accessor pair; like the others, it stores the reference as given, including null.
	 */
	public static void setNt_report_version_doc(String nt_report_version_doc) {
		GetAndSet.nt_report_version_doc = nt_report_version_doc;
	}
}
