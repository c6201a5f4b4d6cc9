/*
 * Stand-in for the program's native live-pulse checker (resource/IsValidNadi64 and IsValidNadi32, Windows DLLs):
 * judges the last samples of each live chart and returns "<flags>;<vata>;<pitta>;<kapha>", flag '1' when the
 * channel shows a pulse, and the pressure on each sensor from its mean level.
 */
#include "nadi_signal.h"

static jstring check(JNIEnv *env, jdoubleArray a[3]) {
	char out[64], flags[4] = "000";
	int p[3];
	for (int c = 0; c < 3; c++) {
		jsize n = (*env)->GetArrayLength(env, a[c]);
		jdouble *x = (*env)->GetDoubleArrayElements(env, a[c], NULL);
		Wave w;
		analyse(x, n, 100.0, &w); /* chart points come at about 50 per second, each given twice */
		flags[c] = valid(&w, 2) ? '1' : '0';
		p[c] = pressure(&w);
		(*env)->ReleaseDoubleArrayElements(env, a[c], x, JNI_ABORT);
	}
	sprintf(out, "%s;%d;%d;%d", flags, p[0], p[1], p[2]);
	return (*env)->NewStringUTF(env, out);
}

#define CHECKER(cls) JNIEXPORT jstring JNICALL Java_com_selnora_jni_##cls##_checkNadi(JNIEnv *env, jobject self, \
		jdoubleArray v, jdoubleArray p, jdoubleArray k) { jdoubleArray a[3] = {v, p, k}; return check(env, a); }
CHECKER(NadiChecker64bit)
CHECKER(NadiChecker32bit)
