/*
 * Stand-in for the program's native pulse-analysis libraries (Windows DLLs that cannot be had): signal helpers
 * shared by checker.c, report_v1.c and report_v2.c. Every value is computed from the samples given: the pulse
 * rate from the peaks, the pressure from the mean level, strengths and scores (1..10) from amplitudes and shapes.
 */
#ifndef NADI_SIGNAL_H
#define NADI_SIGNAL_H

#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FS 80.0      /* samples per second and channel of a capture (40 packets/s, 2 samples each) */
#define BEAT 40      /* points of an averaged single beat */
#define MAXPK 4096

static const char *const DOSHA[3] = {"Vata", "Pitta", "Kapha"};
static const char *const DOSHA_CODE[3] = {"VATA", "PITTA", "KAPHA"};
static const char *const GATI[3] = {"Sarpa", "Manduka", "Hansa"};
static const char *const GATI_CODE[3] = {"SARPA", "MANDUKA", "HANSA"};

typedef struct {
	int n, npk, pk[MAXPK];
	double mean, min, max, amp, rate, cv, rise, beat[BEAT];
} Wave;

/* Finds the beats of one channel: peaks above 60 % of the range, at least 0.3 s apart. */
static inline void analyse(const double *x, int n, double fs, Wave *w) {
	memset(w, 0, sizeof *w);
	w->n = n;
	if (n < 2) return;
	w->min = w->max = x[0];
	for (int i = 0; i < n; i++) {
		w->mean += x[i] / n;
		if (x[i] < w->min) w->min = x[i];
		if (x[i] > w->max) w->max = x[i];
	}
	double th = w->min + 0.6 * (w->max - w->min);
	int gap = (int)(0.3 * fs), half = (int)(0.15 * fs);
	for (int i = 1; i < n - 1 && w->npk < MAXPK; i++) {
		if (x[i] <= th || x[i] < x[i - 1] || x[i] < x[i + 1]) continue;
		int top = 1;
		for (int j = i - half; j <= i + half && top; j++) if (j >= 0 && j < n && x[j] > x[i]) top = 0;
		if (!top || (w->npk && i - w->pk[w->npk - 1] < gap)) continue;
		w->pk[w->npk++] = i;
	}
	if (w->npk < 2) return;
	double sum = 0, sq = 0, amp = 0, rise = 0;
	int k = w->npk - 1;
	for (int i = 1; i < w->npk; i++) {
		double d = w->pk[i] - w->pk[i - 1];
		sum += d;
		sq += d * d;
		int lo = w->pk[i - 1];
		for (int j = w->pk[i - 1]; j < w->pk[i]; j++) if (x[j] < x[lo]) lo = j;
		amp += x[w->pk[i]] - x[lo];
		rise += w->pk[i] - lo;
	}
	double mi = sum / k;
	w->rate = 60.0 * fs / mi;
	w->cv = sqrt(fmax(sq / k - mi * mi, 0)) / mi;
	w->amp = amp / k;
	w->rise = rise / k / fs;
	/* average beat from 20 % of a beat before each peak, resampled to BEAT points, trough at 0 */
	int len = (int)mi, pre = len / 5, used = 0;
	double *acc = calloc(len, sizeof(double));
	for (int i = 0; i < w->npk; i++) {
		int s = w->pk[i] - pre;
		if (s < 0 || s + len > n) continue;
		for (int j = 0; j < len; j++) acc[j] += x[s + j];
		used++;
	}
	if (used) {
		double lo = 1e18;
		for (int j = 0; j < BEAT; j++) {
			w->beat[j] = acc[j * len / BEAT] / used;
			if (w->beat[j] < lo) lo = w->beat[j];
		}
		for (int j = 0; j < BEAT; j++) w->beat[j] -= lo;
	}
	free(acc);
}

/* A beat is judged valid when it has a pulse: a swing of 30 or more and at least `peaks` peaks at 35..180 per minute. */
static inline int valid(const Wave *w, int peaks) {
	return w->amp >= 30 && w->npk >= peaks && w->rate >= 35 && w->rate <= 180;
}

/* Scales v from lo..hi to a score 1..10. */
static inline int score(double v, double lo, double hi) {
	double s = 1 + 9 * (v - lo) / (hi - lo);
	return (int)lround(s < 1 ? 1 : s > 10 ? 10 : s);
}

static inline const char *level(int s) { return s <= 3 ? "LOW" : s <= 7 ? "MEDIUM" : "HIGH"; }

/* Pressure on the sensor: the mean level in hundreds of counts. */
static inline int pressure(const Wave *w) { return (int)lround(w->mean / 100); }

/* Per-channel scores: strength, sharpness of the rise, irregularity; and the gati each channel resembles. */
static inline int bala(const Wave *w) { return score(w->amp, 0, 2000); }
static inline int sharp(const Wave *w) { return score(w->rise > 0 ? w->amp / w->rise : 0, 0, 12000); }
static inline int sarpa(const Wave *w) { return score(w->cv, 0, 0.15); }
static inline int gati(const Wave *w) {
	int s[3] = {sarpa(w), sharp(w), 11 - sharp(w)}, g = 0;
	for (int i = 1; i < 3; i++) if (s[i] > s[g]) g = i;
	return g;
}

/* The dominant channels by amplitude: one index, or two when the second is within 10 % of the first. */
static inline int dominant(const Wave w[3], int *second) {
	int a = 0;
	for (int i = 1; i < 3; i++) if (w[i].amp > w[a].amp) a = i;
	int b = -1;
	for (int i = 0; i < 3; i++) if (i != a && w[i].amp >= 0.9 * w[a].amp && (b < 0 || w[i].amp > w[b].amp)) b = i;
	*second = b;
	return a;
}

/* Vikruti code such as "VATA" or "VATA_PITTA" (the doshas in their usual order). */
static inline void vikruti(const Wave w[3], char *out, int named) {
	int b, a = dominant(w, &b);
	const char *const *names = named ? DOSHA : DOSHA_CODE;
	if (b < 0) sprintf(out, "%s", names[a]);
	else sprintf(out, "%s%s%s", names[a < b ? a : b], named ? "-" : "_", names[a < b ? b : a]);
}

/* Appends "v1,v2,..." of n numbers taken every `step` from x, minus `base`. */
static inline char *list(char *p, const double *x, int n, int step, double base) {
	for (int i = 0; i < n; i += step) p += sprintf(p, "%s%ld", i ? "," : "", lround(x[i] - base));
	return p;
}

#endif
