/* Pixel access through the Bitmap's own methods, and the histogram maths both classes share. */
#include <stdlib.h>
#include "selverel.h"

static jmethodID method(JNIEnv *env, jobject obj, const char *name, const char *sig)
{
	jclass cls = (*env)->GetObjectClass(env, obj);
	jmethodID id = (*env)->GetMethodID(env, cls, name, sig);
	(*env)->DeleteLocalRef(env, cls);
	return id;
}

int bmp_width(JNIEnv *env, jobject bmp)
{
	return (*env)->CallIntMethod(env, bmp, method(env, bmp, "getWidth", "()I"));
}

int bmp_height(JNIEnv *env, jobject bmp)
{
	return (*env)->CallIntMethod(env, bmp, method(env, bmp, "getHeight", "()I"));
}

jint *bmp_read(JNIEnv *env, jobject bmp, int w, int h)
{
	jint *px = malloc(sizeof(jint) * (size_t) w * h);
	jintArray arr = (*env)->NewIntArray(env, w * h);
	if (px == NULL || arr == NULL) {
		free(px);
		return NULL;
	}
	(*env)->CallVoidMethod(env, bmp, method(env, bmp, "getPixels", "([IIIIIII)V"), arr, 0, w, 0, 0, w, h);
	(*env)->GetIntArrayRegion(env, arr, 0, w * h, px);
	(*env)->DeleteLocalRef(env, arr);
	return px;
}

void bmp_write(JNIEnv *env, jobject bmp, const jint *px, int w, int h)
{
	jintArray arr = (*env)->NewIntArray(env, w * h);
	if (arr == NULL)
		return;
	(*env)->SetIntArrayRegion(env, arr, 0, w * h, px);
	(*env)->CallVoidMethod(env, bmp, method(env, bmp, "setPixels", "([IIIIIII)V"), arr, 0, w, 0, 0, w, h);
	(*env)->DeleteLocalRef(env, arr);
}

void bmp_write_raw(JNIEnv *env, jobject bmp, const unsigned char *bytes, int len)
{
	jclass cls = (*env)->FindClass(env, "java/nio/ByteBuffer");
	jbyteArray arr = (*env)->NewByteArray(env, len);
	jobject buf;
	if (cls == NULL || arr == NULL)
		return;
	(*env)->SetByteArrayRegion(env, arr, 0, len, (const jbyte *) bytes);
	buf = (*env)->CallStaticObjectMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "wrap", "([B)Ljava/nio/ByteBuffer;"), arr);
	(*env)->CallVoidMethod(env, bmp, method(env, bmp, "copyPixelsFromBuffer", "(Ljava/nio/Buffer;)V"), buf);
}

int clamp255(int v)
{
	return v < 0 ? 0 : (v > 255 ? 255 : v);
}

/* The shader's gray, dot(rgb, (0.33, 0.34, 0.33)), as the texel it reads: rounded to 0..255. */
int gray_of(int r, int g, int b)
{
	return (33 * r + 34 * g + 33 * b + 50) / 100;
}

int hair_histograms(const jint *img, const jint *mask, int n, int *hr, int *hg, int *hb, int *hgray, int *mean)
{
	long long sr = 0, sg = 0, sb = 0;
	int i, count = 0;
	for (i = 0; i < 256; i++)
		hr[i] = hg[i] = hb[i] = hgray[i] = 0;
	for (i = 0; i < n; i++) {
		int c = img[i], r = R_OF(c), g = G_OF(c), b = B_OF(c);
		if (A_OF(mask[i]) < MASK_THRESHOLD)
			continue;
		hr[r]++;
		hg[g]++;
		hb[b]++;
		hgray[gray_of(r, g, b)]++;
		sr += r;
		sg += g;
		sb += b;
		count++;
	}
	mean[0] = count ? (int) ((sr + count / 2) / count) : 0;
	mean[1] = count ? (int) ((sg + count / 2) / count) : 0;
	mean[2] = count ? (int) ((sb + count / 2) / count) : 0;
	return count;
}

static int sum256(const int *hist)
{
	int i, s = 0;
	for (i = 0; i < 256; i++)
		s += hist[i];
	return s;
}

void user_percentiles(const int *hist, int total, int *p)
{
	long long cum = 0;
	int g;
	if (total <= 0)
		total = sum256(hist);
	for (g = 0; g < 256; g++) {
		cum += hist[g];
		p[g] = total > 0 ? (int) (1023 * cum / total) : 0;
		if (p[g] > 1023)
			p[g] = 1023;
	}
}

/* The first bin whose cumulative count reaches num/den of total (and holds pixels); past the end, the last filled bin. */
static int quantile(const int *hist, long long total, long long num, long long den)
{
	long long cum = 0;
	int i, last = 0;
	for (i = 0; i < 256; i++) {
		cum += hist[i];
		if (hist[i] > 0)
			last = i;
		if (cum > 0 && cum * den >= num * total)
			return i;
	}
	return last;
}

void target_texture(const int *hr, const int *hg, const int *hb, const int *hgray, int total, unsigned char *bytes)
{
	long long cum = 0;
	long long tr = total > 0 ? total : sum256(hr), tg = total > 0 ? total : sum256(hg);
	long long tb = total > 0 ? total : sum256(hb), tgray = total > 0 ? total : sum256(hgray);
	int k, g;
	for (k = 0; k < 1024; k++)
		bytes[k] = (unsigned char) quantile(hgray, tgray, k, 1023);
	for (g = 0; g < 256; g++) {
		unsigned char *t = bytes + 1024 + 4 * g;
		cum += hgray[g];
		t[0] = (unsigned char) quantile(hr, tr, cum, tgray);
		t[1] = (unsigned char) quantile(hg, tg, cum, tgray);
		t[2] = (unsigned char) quantile(hb, tb, cum, tgray);
		t[3] = 255;
	}
}
