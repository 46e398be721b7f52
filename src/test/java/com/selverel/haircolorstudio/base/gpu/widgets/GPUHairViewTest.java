package com.selverel.haircolorstudio.base.gpu.widgets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.selverel.haircolorstudio.base.data.ColorData;
import com.selverel.haircolorstudio.base.data.ModelData;
import com.selverel.haircolorstudio.base.gpu.filters.MFCaptureFilter;
import com.selverel.haircolorstudio.base.gpu.nativelink.GPUColorJNI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(RobolectricTestRunner.class)
public class GPUHairViewTest {
	ModelData mModel = new ModelData();
	GPUHairView mView;
	Bitmap mCaptured;

	/** A 40x80 photo, red above blue, with hair in its left half, shown in a 300x300 view. */
	@Before
	public void setUp() {
		Bitmap photo = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(photo);
		canvas.drawColor(Color.RED);
		Paint paint = new Paint();
		paint.setColor(Color.BLUE);
		canvas.drawRect(0, 40, 40, 80, paint);
		Bitmap mask = Bitmap.createBitmap(40, 80, Bitmap.Config.ALPHA_8);
		new Canvas(mask).drawRect(0, 0, 20, 80, paint);
		mModel.setBitmap(photo);
		mModel.setMaskBitmap(mask);

		mView = new GPUHairView(RuntimeEnvironment.getApplication());
		mView.setModel(mModel);
		int spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
		mView.measure(spec, spec);
		mView.layout(0, 0, 300, 300);
	}

	void capture() {
		mView.getFinalBitmap(new MFCaptureFilter.OnCaptureListener() {
			@Override
			public void onCaptured(MFCaptureFilter filter, Bitmap bitmap) {
				mCaptured = bitmap;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int[] histogram(int bin) {
		int[] histogram = new int[256];
		histogram[bin] = 100;
		return histogram;
	}

	@Test
	public void colourAndCapture() {
		ColorData colour = new ColorData();
		colour.rhistogram = histogram(200);
		colour.ghistogram = histogram(120);
		colour.bhistogram = histogram(60);
		colour.colorhistogram = histogram(128);
		colour.totalpixels = 100;
		mView.setHairColor(colour);
		capture();

		// Upright, at the content size (the photo fitted into the view), with the photo's pixels.
		assertEquals(150, mCaptured.getWidth());
		assertEquals(300, mCaptured.getHeight());
		assertEquals(Color.RED, mCaptured.getPixel(75, 10));
		assertEquals(Color.BLUE, mCaptured.getPixel(75, 290));

		Object hair = getField(mView.mEffect, "mPrimaryColorFilter");
		Object shine = getField(mView.mEffect, "mPrimaryShineFilter");
		assertEquals(0.5f, (float) getField(hair, "mIntensityFloat"), 0f);
		assertEquals(0.35f, (float) getField(shine, "mEffectAmountFloat"), 1e-6f);
		assertSame(mModel.getMaskBitmap(), getField(hair, "mBitmap"));
		assertSame(mModel.getMaskBitmap(), getField(shine, "mBitmap"));
		ColorData user = mModel.getUserHist();
		Bitmap userLut = Bitmap.createBitmap(256, 1, Bitmap.Config.ARGB_8888);
		GPUColorJNI.jniProcessUserHistogramToBitmap(userLut, user.colorhistogram, user.totalpixels);
		assertTrue(userLut.sameAs((Bitmap) getField(hair, "mBitmap2")));
		Bitmap targetLut = Bitmap.createBitmap(256, 2, Bitmap.Config.ARGB_8888);
		GPUColorJNI.jniProcessTargetColorHistogramToBitmap(targetLut, colour.rhistogram, colour.ghistogram,
				colour.bhistogram, colour.colorhistogram, colour.totalpixels);
		assertTrue(targetLut.sameAs((Bitmap) getField(hair, "mBitmap3")));
	}

	/** Summary's Back asks for the capture while the view is hidden. */
	@Test
	public void captureAnswersWhileHidden() {
		mView.setVisibility(View.GONE);
		capture();
		assertEquals(150, mCaptured.getWidth());
	}
}
