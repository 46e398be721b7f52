/* Natives of GPUColorJNI: the hair histograms and the lookup textures of GPUMFHairColorFilter, and mask conversions. */
#include <stdlib.h>
#include "selverel.h"

static jint createHistogramFromImage(JNIEnv *env, jclass cls, jobject image, jobject mask,
		jintArray histR, jintArray histG, jintArray histB, jintArray histGray, jintArray meanRGB)
{
	int w = bmp_width(env, image), h = bmp_height(env, image);
	int hr[256], hg[256], hb[256], hgray[256], mean[3], count = 0;
	jint *img = bmp_read(env, image, w, h), *msk = bmp_read(env, mask, w, h);
	if (img != NULL && msk != NULL) {
		count = hair_histograms(img, msk, w * h, hr, hg, hb, hgray, mean);
		(*env)->SetIntArrayRegion(env, histR, 0, 256, hr);
		(*env)->SetIntArrayRegion(env, histG, 0, 256, hg);
		(*env)->SetIntArrayRegion(env, histB, 0, 256, hb);
		(*env)->SetIntArrayRegion(env, histGray, 0, 256, hgray);
		(*env)->SetIntArrayRegion(env, meanRGB, 0, 3, mean);
	}
	free(img);
	free(msk);
	return count;
}

static void processTargetColorHistogramToBitmap(JNIEnv *env, jclass cls, jobject dst,
		jintArray histR, jintArray histG, jintArray histB, jintArray histGray, jint total)
{
	int hr[256], hg[256], hb[256], hgray[256];
	unsigned char bytes[2048];
	(*env)->GetIntArrayRegion(env, histR, 0, 256, hr);
	(*env)->GetIntArrayRegion(env, histG, 0, 256, hg);
	(*env)->GetIntArrayRegion(env, histB, 0, 256, hb);
	(*env)->GetIntArrayRegion(env, histGray, 0, 256, hgray);
	target_texture(hr, hg, hb, hgray, total, bytes);
	bmp_write_raw(env, dst, bytes, sizeof(bytes));
}

static void processUserHistogramToBitmap(JNIEnv *env, jclass cls, jobject dst, jintArray histGray, jint total)
{
	int hist[256], p[256], g;
	unsigned char bytes[1024];
	(*env)->GetIntArrayRegion(env, histGray, 0, 256, hist);
	user_percentiles(hist, total, p);
	for (g = 0; g < 256; g++) {
		bytes[4 * g] = (unsigned char) (p[g] & 255);
		bytes[4 * g + 1] = (unsigned char) (p[g] >> 8);
		bytes[4 * g + 2] = 0;
		bytes[4 * g + 3] = 255;
	}
	bmp_write_raw(env, dst, bytes, sizeof(bytes));
}

/* Writes the mask's alpha to dst with the given colour (0xRRGGBB) under it. */
static void copy_alpha(JNIEnv *env, jobject mask, jobject dst, jint rgb)
{
	int w = bmp_width(env, mask), h = bmp_height(env, mask), i;
	jint *px = bmp_read(env, mask, w, h);
	if (px == NULL)
		return;
	for (i = 0; i < w * h; i++)
		px[i] = (px[i] & 0xff000000) | rgb;
	bmp_write(env, dst, px, w, h);
	free(px);
}

/* ALPHA_8 mask to ARGB_8888: white at the mask's alpha, so stored premultiplied as R = G = B = A. */
static void convertMask(JNIEnv *env, jclass cls, jobject mask, jobject dst)
{
	copy_alpha(env, mask, dst, 0xffffff);
}

static void convertMaskToAlpha8(JNIEnv *env, jclass cls, jobject mask, jobject dst)
{
	copy_alpha(env, mask, dst, 0);
}

#define BMP "Landroid/graphics/Bitmap;"

static const JNINativeMethod methods[] = {
	{ "jniCreateHistogramFromImage", "(" BMP BMP "[I[I[I[I[I)I", (void *) createHistogramFromImage },
	{ "jniProcessTargetColorHistogramToBitmap", "(" BMP "[I[I[I[II)V", (void *) processTargetColorHistogramToBitmap },
	{ "jniConvertMask", "(" BMP BMP ")V", (void *) convertMask },
	{ "jniProcessUserHistogramToBitmap", "(" BMP "[II)V", (void *) processUserHistogramToBitmap },
	{ "jniConvertMaskToAlpha8", "(" BMP BMP ")V", (void *) convertMaskToAlpha8 },
};

JNIEXPORT void JNICALL Java_com_selverel_haircolorstudio_base_gpu_nativelink_GPUColorJNI_registerNatives(JNIEnv *env, jclass cls)
{
	(*env)->RegisterNatives(env, cls, methods, sizeof(methods) / sizeof(methods[0]));
}
