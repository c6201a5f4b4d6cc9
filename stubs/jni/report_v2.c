/*
 * Stand-in for the program's native v2 report calculator (resource/Nt_Dll/V2/NtCalculater64bit, a Windows DLL):
 * ndkNadi(json) takes the visit's report JSON with every space written as '*' ("C-Code-Input" holds the age,
 * gender, height, weight and the three sensor channels as first differences) and returns it with spaces restored,
 * "C-Code-Error" (1 when every channel shows a pulse) and, when valid, the "Current-Report" computed from the samples.
 */
#include <stdarg.h>
#include "nadi_signal.h"

typedef struct { char *b; size_t n, cap; } Buf;

static void put(Buf *o, const char *fmt, ...) {
	va_list a;
	for (;;) {
		va_start(a, fmt);
		size_t k = vsnprintf(o->b + o->n, o->cap - o->n, fmt, a);
		va_end(a);
		if (o->n + k < o->cap) { o->n += k; return; }
		o->b = realloc(o->b, o->cap = 2 * (o->cap + k));
	}
}

/* End of the JSON value that starts at s (the input is compact JSON: no blanks outside strings). */
static const char *skip(const char *s) {
	int depth = 0;
	do {
		if (*s == '"') { for (s++; *s && *s != '"'; s++) if (*s == '\\' && s[1]) s++; }
		else if (*s == '{' || *s == '[') depth++;
		else if (*s == '}' || *s == ']') depth--;
		else if (!depth) { while (*s && !strchr(",}]", *s)) s++; return s; }
		if (*s) s++;
	} while (*s && depth > 0);
	return s;
}

static const char *find(const char *in, const char *key) {
	char pat[64];
	snprintf(pat, sizeof pat, "\"%s\":", key);
	const char *p = strstr(in, pat);
	return p ? p + strlen(pat) : NULL;
}

static double number(const char *in, const char *key) {
	const char *p = find(in, key);
	return p ? atof(p + (*p == '"')) : 0;
}

/* The channel back from its first differences. */
static int channel(const char *in, const char *key, double **x) {
	const char *p = find(in, key);
	int n = 0, cap = 1024;
	*x = malloc(cap * sizeof(double));
	if (!p || *p != '[') return 0;
	for (p++; *p && *p != ']'; p += (*p == ',')) {
		char *e;
		double v = strtod(p, &e);
		if (e == p) break;
		if (n == cap) *x = realloc(*x, (cap *= 2) * sizeof(double));
		(*x)[n] = n ? (*x)[n - 1] + v : v;
		n++;
		p = e;
	}
	return n;
}

static void nums(Buf *o, const double *x, int n, int step, double base) {
	put(o, "[");
	for (int i = 0; i < n; i += step) put(o, "%s%ld", i ? "," : "", lround(x[i] - base));
	put(o, "]");
}

static void desc(Buf *o, const char *code, const char *val) { put(o, "\"Desc\":[{\"%s\":[\"%s\"]}]", code, val); }

static void vpk(Buf *o, const char *name, const int s[3], const char *end) {
	put(o, "\"%s\":{\"Vata\":\"%d\",\"Pitta\":\"%d\",\"Kapha\":\"%d\"}%s", name, s[0], s[1], s[2], end);
}

static void current(Buf *o, const char *in, double *x[3], int n, Wave w[3]) {
	int b, dom = dominant(w, &b), seg = n < 10 * FS ? n : (int)(10 * FS), start = n - seg;
	double rate = (w[0].rate + w[1].rate + w[2].rate) / 3, cv = (w[0].cv + w[1].cv + w[2].cv) / 3, amps = 0;
	int ba[3], ag[3], sh[3], sa[3], ha[3], la[3], st[3], sn[3], q[3], pr[3], avg[3] = {0, 0, 0};
	char vik[32];
	vikruti(w, vik, 0);
	for (int c = 0; c < 3; c++) amps += w[c].amp;
	for (int c = 0; c < 3; c++) {
		ba[c] = bala(&w[c]), ag[c] = score(w[c].amp / w[c].mean, 0, 0.3), sh[c] = sharp(&w[c]), sa[c] = sarpa(&w[c]);
		ha[c] = 11 - sh[c], la[c] = 11 - ba[c], st[c] = ag[c], sn[c] = 11 - sa[c], pr[c] = pressure(&w[c]);
		q[c] = (int)lround(10 * w[c].amp / amps);
		avg[0] += ba[c], avg[1] += ag[c], avg[2] += sh[c];
	}
	for (int i = 0; i < 3; i++) avg[i] = (int)lround(avg[i] / 3.0);
	int thoughts = score(cv, 0, 0.15), stress = score(rate, 50, 120);
	put(o, "{\"Pulse-Rate\":\"%ld\",\"Rhythm\":\"%s\",\"Sama-Nirama\":\"%s\",\"Manda-Vegavati\":\"%s\",", lround(rate),
		cv < 0.1 ? "RHY_REG" : "RHY_IRR", cv < 0.1 ? "NIRAMA" : "SAMA", rate < 80 ? "MANDA" : "VEGAVATI");
	put(o, "\"Height\":%ld,\"Weight\":\"%ld\",\"Vikruti\":\"%s\",\"Summary2\":\"#S2_A,S2_B\",\"3D-Graph\":\"1\",",
		lround(number(in, "heightInput")), lround(number(in, "weightInput")), vik);
	put(o, "\"Dinacharya\":\"DINA_1\",\"Rutucharya\":\"RUTU_1\",\"Disclaimer\":\"DISC_1\",");
	put(o, "\"Summary\":[{\"D_SUMMARY\":[\"%s\"]}],\"PRV-Based-Parameters\":[{\"D_PRV\":[\"%s\"]}],", level(avg[0]), level(thoughts));
	put(o, "\"Big-Data\":{");
	desc(o, "D_PRESSURE", level(score((pr[0] + pr[1] + pr[2]) / 3.0, 0, 160)));
	for (int c = 0; c < 3; c++) {
		double lo = x[c][start], hi = lo;
		for (int i = start; i < n; i++) lo = fmin(lo, x[c][i]), hi = fmax(hi, x[c][i]);
		put(o, ",\"%s\":{\"Data\":", DOSHA[c]);
		nums(o, x[c] + start, seg, 4, lo);
		put(o, ",");
		desc(o, "D_PRESSURE", level(score(pr[c], 0, 160)));
		put(o, ",\"Pressure-Average\":%d,\"Graph-Min-Max\":[%ld,0]}", pr[c], lround(hi - lo));
	}
	put(o, "},\"Pulse-Data\":{");
	for (int c = 0; c < 3; c++) {
		double base[BEAT], top = 0;
		for (int j = 0; j < BEAT; j++) { /* healthy average beat: a fixed shape */
			double t = (double)j / BEAT;
			base[j] = 1000 * (exp(-pow((t - 0.2) / 0.07, 2)) + 0.35 * exp(-pow((t - 0.5) / 0.1, 2)));
			top = fmax(top, fmax(base[j], w[c].beat[j]));
		}
		put(o, "%s\"%s\":{\"Data\":", c ? "," : "", DOSHA[c]);
		nums(o, w[c].beat, BEAT, 1, 0);
		put(o, ",\"Baseline\":");
		nums(o, base, BEAT, 1, 0);
		put(o, ",\"Graph-Min-Max\":[%ld,0],", lround(top));
		desc(o, "D_PULSE", GATI_CODE[gati(&w[c])]);
		put(o, "}");
	}
	const char *names[4] = {"Bala", "Agni", "Thoughts", "Prone-To-Stress"}, *codes[4] = {"D_BALA", "D_AGNI", "D_THOUGHTS", "D_STRESS"};
	int values[4] = {avg[0], avg[1], thoughts, stress};
	put(o, "},");
	for (int i = 0; i < 4; i++) {
		char v[8];
		sprintf(v, "%d", values[i]);
		put(o, "\"%s\":{\"Value\":\"%d\",", names[i], values[i]);
		desc(o, codes[i], i < 2 ? v : level(values[i]));
		put(o, "},");
	}
	put(o, "\"Gati-Based-Vikruti\":{\"Gati\":\"%s\",", GATI_CODE[gati(&w[dom])]);
	desc(o, "D_GATI", GATI_CODE[gati(&w[dom])]);
	put(o, ",");
	vpk(o, "Sarpa-Gati", sa, ",");
	vpk(o, "Manduka-Gati", sh, ",");
	vpk(o, "Hansa-Gati", ha, "},\"Nadi-Guna\":{");
	const char *guna[5][3] = {{"Laghu-Guru", "LAGHU", "GURU"}, {"Kathina-Mrudu", "KATHINA", "MRUDU"},
		{"Sthula-Sukshma", "STHULA", "SUKSHMA"}, {"Tikshna-Manda", "TIKSHNA", "MANDA_G"}, {"Snigdha-Ruksha", "SNIGDHA", "RUKSHA"}};
	int gv[5] = {avg[0], 11 - avg[2], 11 - avg[1], 11 - stress, thoughts};
	for (int i = 0; i < 5; i++) {
		put(o, "%s\"%s\":{\"Value\":\"%d\",\"Display-Order\":%d,\"Left\":\"%s\",\"Right\":\"%s\",", i ? "," : "", guna[i][0], gv[i],
			i + 1, guna[i][1], guna[i][2]);
		desc(o, "D_GUNA", guna[i][gv[i] <= 5 ? 1 : 2]);
		put(o, "}");
	}
	put(o, "},\"Q-Based-Prakruti\":{\"Vata\":\"%d\",\"Pitta\":\"%d\",\"Kapha\":\"%d\",\"Prakruti\":\"%s\"},", q[0], q[1], q[2],
		DOSHA_CODE[dom]);
	put(o, "\"Individual-Location\":{");
	vpk(o, "Bala", ba, ",");
	vpk(o, "Agni", ag, ",");
	vpk(o, "Laghuta", la, ",");
	vpk(o, "Kathinata", sh, ",");
	vpk(o, "Sthulata", st, ",");
	vpk(o, "Tikshnata", sh, ",");
	vpk(o, "Snigdhata", sn, "}}");
}

JNIEXPORT jstring JNICALL Java_com_selnora_jni_NtReport64BitV2_ndkNadi(JNIEnv *env, jobject self, jstring json) {
	const char *raw = (*env)->GetStringUTFChars(env, json, NULL);
	char *in = strdup(raw);
	(*env)->ReleaseStringUTFChars(env, json, raw);
	for (char *p = in; *p; p++) if (*p == '*') *p = ' ';
	const char *keys[3] = {"vata-input", "pitta-input", "kapha-input"};
	double *x[3];
	Wave w[3];
	int n = 1 << 30, ok = 1;
	for (int c = 0; c < 3; c++) {
		int m = channel(in, keys[c], &x[c]);
		n = m < n ? m : n;
	}
	for (int c = 0; c < 3; c++) {
		analyse(x[c], n, FS, &w[c]);
		ok = ok && n >= 4 * FS && valid(&w[c], 3);
	}
	Buf o = {malloc(1 << 16), 0, 1 << 16};
	put(&o, "{");
	const char *s = strchr(in, '{');
	for (s = s ? s + 1 : ""; *s && *s != '}';) { /* every member but the two this library writes */
		if (*s == ',') { s++; continue; }
		const char *v = skip(s) + 1, *e = skip(v);
		if (strncmp(s, "\"C-Code-Error\":", 15) && strncmp(s, "\"Current-Report\":", 17)) put(&o, "%.*s,", (int)(e - s), s);
		s = e;
	}
	put(&o, "\"C-Code-Error\":%d", ok);
	if (ok) {
		put(&o, ",\"Current-Report\":");
		current(&o, in, x, n, w);
	}
	put(&o, "}");
	jstring out = (*env)->NewStringUTF(env, o.b);
	free(o.b);
	free(in);
	for (int c = 0; c < 3; c++) free(x[c]);
	return out;
}
