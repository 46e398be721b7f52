/* Shared pixel access and colour maths of the selverel library. */
#ifndef SELVEREL_H
#define SELVEREL_H

#include <jni.h>

#define A_OF(c) (((c) >> 24) & 255)
#define R_OF(c) (((c) >> 16) & 255)
#define G_OF(c) (((c) >> 8) & 255)
#define B_OF(c) ((c) & 255)
#define ARGB(a, r, g, b) ((jint) (((unsigned) (a) << 24) | ((r) << 16) | ((g) << 8) | (b)))

/* Hair pixels are those whose mask alpha reaches this value. */
#define MASK_THRESHOLD 128

int bmp_width(JNIEnv *env, jobject bmp);
int bmp_height(JNIEnv *env, jobject bmp);
/* The bitmap's colours (non-premultiplied ARGB, Bitmap.getPixels); free() the result. */
jint *bmp_read(JNIEnv *env, jobject bmp, int w, int h);
/* Bitmap.setPixels: colours are premultiplied by the bitmap as it stores them. */
void bmp_write(JNIEnv *env, jobject bmp, const jint *px, int w, int h);
/* Bitmap.copyPixelsFromBuffer: bytes land unchanged, R,G,B,A per texel. */
void bmp_write_raw(JNIEnv *env, jobject bmp, const unsigned char *bytes, int len);

int clamp255(int v);
int gray_of(int r, int g, int b);
/* Histograms of the masked pixels; mean[0..2] = mean R, G, B. Returns the pixel count. */
int hair_histograms(const jint *img, const jint *mask, int n, int *hr, int *hg, int *hb, int *hgray, int *mean);
/* Texel g of the user texture: p = min(1023, 1023 * cum(g) / total). */
void user_percentiles(const int *hist, int total, int *p);
/* The 256x2 target texture: row 0 byte k = gray at percentile k/1023, row 1 texel g = colour of gray g. */
void target_texture(const int *hr, const int *hg, const int *hb, const int *hgray, int total, unsigned char *bytes);

#endif
