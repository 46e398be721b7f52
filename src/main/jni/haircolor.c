/* Natives of HairColorStudioJNI: custom colours, the CPU hair colouring, finalize filters, facelift and the colour map. */
#include <stdlib.h>
#include "selverel.h"

/* Shade k of 61 scales the colour by 0.4..1.0, then lifts it up to 30% toward white; weights form a triangle. */
#define SHADES 61

static int shade(int c, int k)
{
	if (k <= 30)
		return (c * (40 + 2 * k) + 50) / 100;
	return c + ((255 - c) * (2 * k - 60) + 100) / 200;
}

static void createCustomColorData(JNIEnv *env, jclass cls, jint color,
		jintArray histR, jintArray histG, jintArray histB, jintArray histGray, jintArray otherVals)
{
	int hr[256] = { 0 }, hg[256] = { 0 }, hb[256] = { 0 }, hgray[256] = { 0 }, other[4], k;
	long long total = 0, sr = 0, sg = 0, sb = 0;
	for (k = 0; k < SHADES; k++) {
		int w = 64 * (31 - abs(k - 30));
		int r = shade(R_OF(color), k), g = shade(G_OF(color), k), b = shade(B_OF(color), k);
		hr[r] += w;
		hg[g] += w;
		hb[b] += w;
		hgray[gray_of(r, g, b)] += w;
		total += w;
		sr += (long long) r * w;
		sg += (long long) g * w;
		sb += (long long) b * w;
	}
	other[0] = (int) total;
	other[1] = (int) ((sr + total / 2) / total);
	other[2] = (int) ((sg + total / 2) / total);
	other[3] = (int) ((sb + total / 2) / total);
	(*env)->SetIntArrayRegion(env, histR, 0, 256, hr);
	(*env)->SetIntArrayRegion(env, histG, 0, 256, hg);
	(*env)->SetIntArrayRegion(env, histB, 0, 256, hb);
	(*env)->SetIntArrayRegion(env, histGray, 0, 256, hgray);
	(*env)->SetIntArrayRegion(env, otherVals, 0, 4, other);
}

/* c toward t by m / 25500, rounded. */
static int mix(int c, int t, int m)
{
	return c + ((t - c) * m + (t >= c ? 12750 : -12750)) / 25500;
}

/*
 * GPUMFHairColorFilter's mapping on the CPU: each masked pixel's gray percentile among the hair takes
 * the target colour at that percentile, mixed in by alpha (0..100) times the mask's alpha; in place.
 */
static void applyHairColor(JNIEnv *env, jclass cls, jobject bmpInOut, jobject bmpMask, jint alpha,
		jintArray histR, jintArray histG, jintArray histB, jintArray histGray)
{
	int w = bmp_width(env, bmpInOut), h = bmp_height(env, bmpInOut), i;
	int tr[256], tg[256], tb[256], tgray[256], ur[256], ug[256], ub[256], ugray[256], mean[3], p[256];
	unsigned char lut[2048];
	jint *img = bmp_read(env, bmpInOut, w, h), *msk = bmp_read(env, bmpMask, w, h);
	if (img != NULL && msk != NULL) {
		(*env)->GetIntArrayRegion(env, histR, 0, 256, tr);
		(*env)->GetIntArrayRegion(env, histG, 0, 256, tg);
		(*env)->GetIntArrayRegion(env, histB, 0, 256, tb);
		(*env)->GetIntArrayRegion(env, histGray, 0, 256, tgray);
		target_texture(tr, tg, tb, tgray, -1, lut);
		user_percentiles(ugray, hair_histograms(img, msk, w * h, ur, ug, ub, ugray, mean), p);
		for (i = 0; i < w * h; i++) {
			int c = img[i], m = alpha * A_OF(msk[i]);
			const unsigned char *t;
			if (m == 0)
				continue;
			t = lut + 1024 + 4 * lut[p[gray_of(R_OF(c), G_OF(c), B_OF(c))]];
			img[i] = ARGB(A_OF(c), mix(R_OF(c), t[0], m), mix(G_OF(c), t[1], m), mix(B_OF(c), t[2], m));
		}
		bmp_write(env, bmpInOut, img, w, h);
	}
	free(img);
	free(msk);
}

/* brightness: offset in -1..1 of the full range; contrast: factor around mid-gray (1 leaves it). */
static void adjustBrightnessAndContrast(JNIEnv *env, jclass cls, jobject bmpIn, jobject bmpOut, jfloat brightness, jfloat contrast)
{
	int w = bmp_width(env, bmpIn), h = bmp_height(env, bmpIn), i, v, lut[256];
	jint *px = bmp_read(env, bmpIn, w, h);
	if (px == NULL)
		return;
	for (v = 0; v < 256; v++)
		lut[v] = clamp255((int) ((v - 127.5f) * contrast + 127.5f + brightness * 255.0f + 0.5f));
	for (i = 0; i < w * h; i++)
		px[i] = ARGB(A_OF(px[i]), lut[R_OF(px[i])], lut[G_OF(px[i])], lut[B_OF(px[i])]);
	bmp_write(env, bmpOut, px, w, h);
	free(px);
}

/* Filters.plist indexes: 0 none, 1 black and white, 2 sepia, 3 warm, 4 cool, 5 vivid; others none. */
static jint filter_pixel(jint c, int filter)
{
	int r = R_OF(c), g = G_OF(c), b = B_OF(c), y = gray_of(r, g, b);
	switch (filter) {
	case 1:
		r = g = b = y;
		break;
	case 2:
		r = (393 * R_OF(c) + 769 * G_OF(c) + 189 * B_OF(c)) / 1000;
		g = (349 * R_OF(c) + 686 * G_OF(c) + 168 * B_OF(c)) / 1000;
		b = (272 * R_OF(c) + 534 * G_OF(c) + 131 * B_OF(c)) / 1000;
		break;
	case 3:
		r = r * 11 / 10 + 10;
		b = b * 9 / 10;
		break;
	case 4:
		r = r * 9 / 10;
		b = b * 11 / 10 + 10;
		break;
	case 5:
		r = ((y + (r - y) * 3 / 2) - 128) * 23 / 20 + 128;
		g = ((y + (g - y) * 3 / 2) - 128) * 23 / 20 + 128;
		b = ((y + (b - y) * 3 / 2) - 128) * 23 / 20 + 128;
		break;
	}
	return ARGB(A_OF(c), clamp255(r), clamp255(g), clamp255(b));
}

static void applyFilter(JNIEnv *env, jclass cls, jobject bmpIn, jobject bmpOut, jint filter)
{
	int w = bmp_width(env, bmpIn), h = bmp_height(env, bmpIn), i;
	jint *px = bmp_read(env, bmpIn, w, h);
	if (px == NULL)
		return;
	for (i = 0; i < w * h; i++)
		px[i] = filter_pixel(px[i], filter);
	bmp_write(env, bmpOut, px, w, h);
	free(px);
}

/* One pass of a box blur of radius r along lines of len pixels, step apart; lines start line apart. */
static void box_pass(const jint *src, jint *dst, int len, int count, int step, int line, int r)
{
	int i, j, k, n = 2 * r + 1;
	for (i = 0; i < count; i++) {
		const jint *s = src + (size_t) i * line;
		jint *d = dst + (size_t) i * line;
		int sr = 0, sg = 0, sb = 0;
		for (k = -r; k <= r; k++) {
			jint c = s[(size_t) (k < 0 ? 0 : (k >= len ? len - 1 : k)) * step];
			sr += R_OF(c);
			sg += G_OF(c);
			sb += B_OF(c);
		}
		for (j = 0; j < len; j++) {
			int in = j + r + 1, out = j - r;
			jint ci = s[(size_t) (in >= len ? len - 1 : in) * step], co = s[(size_t) (out < 0 ? 0 : out) * step];
			d[(size_t) j * step] = ARGB(255, sr / n, sg / n, sb / n);
			sr += R_OF(ci) - R_OF(co);
			sg += G_OF(ci) - G_OF(co);
			sb += B_OF(ci) - B_OF(co);
		}
	}
}

/* Skin smoothing: each pixel moves toward its neighbourhood's mean by how little it differs from it; opaque. */
static void getFaceliftBitmap(JNIEnv *env, jclass cls, jobject bmpFace, jobject bmpLift)
{
	int w = bmp_width(env, bmpFace), h = bmp_height(env, bmpFace), i, r = (w < h ? w : h) / 100;
	jint *px = bmp_read(env, bmpFace, w, h), *tmp = malloc(sizeof(jint) * (size_t) w * h);
	jint *blur = malloc(sizeof(jint) * (size_t) w * h);
	if (px != NULL && tmp != NULL && blur != NULL) {
		box_pass(px, tmp, w, h, 1, w, r < 1 ? 1 : r);
		box_pass(tmp, blur, h, w, w, 1, r < 1 ? 1 : r);
		for (i = 0; i < w * h; i++) {
			int c = px[i], b = blur[i];
			int dr = R_OF(b) - R_OF(c), dg = G_OF(b) - G_OF(c), db = B_OF(b) - B_OF(c);
			int d = abs(dr) > abs(dg) ? abs(dr) : abs(dg), k;
			d = d > abs(db) ? d : abs(db);
			k = d < 60 ? 60 - d : 0;
			px[i] = ARGB(255, R_OF(c) + dr * k / 60, G_OF(c) + dg * k / 60, B_OF(c) + db * k / 60);
		}
		bmp_write(env, bmpLift, px, w, h);
	}
	free(px);
	free(tmp);
	free(blur);
}

/* The colour picker's map, in place: hue 0..360 across, brightness 1..0 down, at the given saturation. */
static void getColorMapWithSaturation(JNIEnv *env, jclass cls, jobject bmp, jfloat saturation)
{
	int w = bmp_width(env, bmp), h = bmp_height(env, bmp), x, y;
	jint *px = malloc(sizeof(jint) * (size_t) w * h);
	if (px == NULL)
		return;
	for (y = 0; y < h; y++) {
		float v = h > 1 ? (float) (h - 1 - y) / (h - 1) : 1.0f;
		for (x = 0; x < w; x++) {
			float hue = 6.0f * x / w, f = hue - (int) hue;
			float p = v * (1 - saturation), q = v * (1 - saturation * f), t = v * (1 - saturation * (1 - f));
			float rgb[6][3] = { { v, t, p }, { q, v, p }, { p, v, t }, { p, q, v }, { t, p, v }, { v, p, q } };
			float *c = rgb[(int) hue];
			px[(size_t) y * w + x] = ARGB(255, (int) (c[0] * 255 + 0.5f), (int) (c[1] * 255 + 0.5f), (int) (c[2] * 255 + 0.5f));
		}
	}
	bmp_write(env, bmp, px, w, h);
	free(px);
}

#define BMP "Landroid/graphics/Bitmap;"

static const JNINativeMethod methods[] = {
	{ "jniCreateCustomColorData", "(I[I[I[I[I[I)V", (void *) createCustomColorData },
	{ "jniApplyHairColor", "(" BMP BMP "I[I[I[I[I)V", (void *) applyHairColor },
	{ "jniAdjustBrightnessAndContrast", "(" BMP BMP "FF)V", (void *) adjustBrightnessAndContrast },
	{ "jniApplyFilter", "(" BMP BMP "I)V", (void *) applyFilter },
	{ "jniGetFaceliftBitmap", "(" BMP BMP ")V", (void *) getFaceliftBitmap },
	{ "jniGetColorMapWithSaturation", "(" BMP "F)V", (void *) getColorMapWithSaturation },
};

JNIEXPORT void JNICALL Java_com_selverel_haircolorstudio_base_HairColorStudioJNI_registerNatives(JNIEnv *env, jclass cls)
{
	(*env)->RegisterNatives(env, cls, methods, sizeof(methods) / sizeof(methods[0]));
}
