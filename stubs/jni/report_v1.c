/*
 * Stand-in for the program's native v1 report calculator (resource/NtCalculater64bit and 32bit, Windows DLLs):
 * ndkNadi(data, samples, age, gender, hour), data = [count, vata, pitta, kapha] per sample, returns the 44 entries
 * hardware.usbold.ComportTaskHandler reads; entry 0 is "1" when every channel shows a pulse.
 */
#include "nadi_signal.h"

#define N_OUT 44
static const char *const DIET[12] = {"Grain", "Legume", "Veg", "Spices", "Leafy veg", "Oil", "Fruits",
	"Nuts and Dry fruits", "Milk product", "Others", "Yoga", "Fitness"};
static const char *const TEXTS[7] = {"BP_T1", "AG_T1", "BALA_T1", "AGNI_T1", "TIK_T1", "STRESS_T1", "STRESS_T1"};

static jobjectArray report(JNIEnv *env, jdoubleArray data, jint len, jint age, jint gender) {
	char *o[N_OUT], *p;
	for (int i = 0; i < N_OUT; i++) o[i] = calloc(8192, 1);
	jsize total = (*env)->GetArrayLength(env, data);
	if (len < 0 || len > total / 4) len = total / 4;
	jdouble *d = (*env)->GetDoubleArrayElements(env, data, NULL);
	double *x[3];
	Wave w[3];
	int ok = len >= 4 * FS;
	for (int c = 0; c < 3; c++) {
		x[c] = malloc((len + 1) * sizeof(double));
		for (int i = 0; i < len; i++) x[c][i] = d[4 * i + 1 + c];
		analyse(x[c], len, FS, &w[c]);
		ok = ok && valid(&w[c], 3);
	}
	(*env)->ReleaseDoubleArrayElements(env, data, d, JNI_ABORT);
	strcpy(o[0], ok ? "1" : "0");
	if (ok) {
		int seg = len < 10 * FS ? len : (int)(10 * FS), start = len - seg, b, dom = dominant(w, &b);
		double rate = 0, cv = 0, big = 0, beat = 0, range[3], top[3] = {0, 0, 0};
		char *mm = o[43];
		for (int c = 0; c < 3; c++) {
			double lo = x[c][start], hi = lo;
			for (int i = start; i < len; i++) lo = fmin(lo, x[c][i]), hi = fmax(hi, x[c][i]);
			for (int j = 0; j < BEAT; j++) top[c] = fmax(top[c], w[c].beat[j]);
			range[c] = hi - lo;
			big = fmax(big, hi - lo);
			beat = fmax(beat, top[c]);
			list(o[1 + c], w[c].beat, BEAT, 1, 0);
			list(o[4 + c], x[c] + start, seg, 4, lo);
			sprintf(o[7 + c], "B%d%02d", gender, age % 100);
			rate += w[c].rate / 3;
			cv += w[c].cv / 3;
		}
		int ba[3], ag[3], ti[3];
		for (int c = 0; c < 3; c++) ba[c] = bala(&w[c]), ag[c] = score(w[c].amp / w[c].mean, 0, 0.3), ti[c] = sharp(&w[c]);
		sprintf(o[10], "%ld", lround(rate));
		p = o[11];
		for (int c = 0; c < 3; c++) p += sprintf(p, "%s;", w[c].cv < 0.1 ? "Regular" : "Irregular");
		sprintf(p, "%s", cv < 0.1 ? "Regular" : "Irregular");
		sprintf(o[12], "%s;%s;%s;%s", GATI[gati(&w[0])], GATI[gati(&w[1])], GATI[gati(&w[2])], DOSHA[dom]);
		int *sc[3] = {ba, ag, ti};
		for (int s = 0; s < 3; s++)
			sprintf(o[13 + s], "%d;%d;%d;%ld", sc[s][0], sc[s][1], sc[s][2], lround((sc[s][0] + sc[s][1] + sc[s][2]) / 3.0));
		sprintf(o[16], "%d", score(cv, 0, 0.15));
		sprintf(o[17], "%d", score(rate, 50, 120));
		vikruti(w, o[18], 1);
		p = o[19];
		for (int c = 0; c < 3; c++) p += sprintf(p, "%d,%d,%d;", sarpa(&w[c]), sharp(&w[c]), 11 - sharp(&w[c]));
		sprintf(p, "%s", GATI[gati(&w[dom])]);
		for (int i = 0; i < 12; i++) /* recommended (do) and avoided (don't) option of each group; Kapha turns them */
			sprintf(o[20 + i], "%s;%d;%d%02d;%d%02d", DIET[i], i + 1, i + 1, dom == 2 ? 2 : 1, i + 1, dom == 2 ? 1 : 2);
		sprintf(o[32], "%d,%d,%d", pressure(&w[0]), pressure(&w[1]), pressure(&w[2]));
		sprintf(o[33], "1");
		sprintf(o[34], "NT_%c", DOSHA_CODE[dom][0]);
		for (int i = 0; i < 7; i++) strcpy(o[35 + i], TEXTS[i]);
		vikruti(w, o[42], 0);
		/* max,min of: the 10-s chart, each single beat, each 10-s channel, the three beats together */
		mm += sprintf(mm, "%ld,0", lround(big));
		for (int c = 0; c < 3; c++) mm += sprintf(mm, ",%ld,0", lround(top[c]));
		for (int c = 0; c < 3; c++) mm += sprintf(mm, ",%ld,0", lround(range[c]));
		sprintf(mm, ",%ld,0", lround(beat));
	}
	jobjectArray out = (*env)->NewObjectArray(env, N_OUT, (*env)->FindClass(env, "java/lang/String"), NULL);
	for (int i = 0; i < N_OUT; i++) {
		(*env)->SetObjectArrayElement(env, out, i, (*env)->NewStringUTF(env, o[i]));
		free(o[i]);
	}
	for (int c = 0; c < 3; c++) free(x[c]);
	return out;
}

#define REPORT(cls) JNIEXPORT jobjectArray JNICALL Java_com_selnora_jni_##cls##_ndkNadi(JNIEnv *env, jobject self, \
		jdoubleArray data, jint len, jint age, jint gender, jint hour) { return report(env, data, len, age, gender); }
REPORT(NtReportCalculate64bit)
REPORT(NtReportCalculate32bit)
