package com.selverel.haircolorstudio.base;

import static com.selverel.libs.widget.Touches.draw;
import static com.selverel.libs.widget.Touches.load;
import static com.selverel.libs.widget.Touches.save;
import static com.selverel.libs.widget.Touches.solid;
import static com.selverel.libs.widget.Touches.stroke;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.Manifest;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selverel.haircolorstudio.base.data.ColorData;
import com.selverel.haircolorstudio.base.gpu.nativelink.GPUColorJNI;
import com.selverel.haircolorstudio.base.widgets.adjust.AdjustView;

import java.io.File;
import java.util.stream.IntStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Adjusting the hair mask, and preset and custom hair colours, from their buttons. */
@RunWith(RobolectricTestRunner.class)
public class EditingColourTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	AppDriver app;
	MainActivity main;

	@Test
	public void adjustBuildsTheMaskOfANewPhotoAndSavesIt() throws Exception {
		// Saving the new user model writes to storage, so the permission is granted before launch.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		start();
		// A plain 120 by 160 grey photo, so the mask's size can later be checked against the
		// photo's.
		app.galleryReturns(Uri.fromFile(save(tmp.newFile("photo.png"), solid(120, 160, Color.GRAY))));
		// Answers yes to the dialog the new photo brings up.
		AppDriver.answer(AlertDialog.BUTTON_POSITIVE);

		// The new photo opens the adjust view at step 1; Back closes it, the Adjust button opens it.
		AdjustView adjust = main.mAdjustView;
		ViewGroup menu = main.findViewById(R.id.adjust_container_menu);
		assertEquals(View.VISIBLE, adjust.getVisibility());
		// Child 0 of the adjust menu is Back.
		menu.getChildAt(0).performClick();
		assertEquals(View.GONE, adjust.getVisibility());
		// A red preset chosen before there is a mask is applied once the mask is made.
		app.menu(main.mMenuMain, R.string.menu_colors).performClick();
		// Child 1 of the colour menu is Red.
		main.mMenuColor.getChildAt(1).performClick();
		ViewGroup strip = main.mMenuOptionHairColorContainer;
		// The strip holds every preset but shows only the chosen group, so the first visible item
		// is a red one.
		int red = 0;
		while (strip.getChildAt(red).getVisibility() != View.VISIBLE)
			red++;
		AppDriver.tap(strip, red);
		// Opening Adjust from its button must show the adjust view again, starting at step 1.
		app.pick(app.menu(main.mMenuMain, R.string.menu_adjust), R.string.adjust_step1_title);
		assertEquals(View.VISIBLE, adjust.getVisibility());

		// Each step opens its tutorial; a touch beside it closes it, the "how to" button reopens it.
		View tutorial = main.findViewById(R.id.adjust_tutorial_overlay);
		assertEquals(View.VISIBLE, tutorial.getVisibility());
		// A one-point touch at 1, 1 lands beside the tutorial's content.
		stroke(tutorial, 1, 1, 1, 1);
		assertEquals(View.GONE, tutorial.getVisibility());
		main.findViewById(R.id.adjust_tutorial_button).performClick();
		assertEquals(View.VISIBLE, tutorial.getVisibility());
		main.findViewById(R.id.adjust_tutorial_close).performClick();

		// Step 1: the outline of a square, 20..100, becomes the mask on Next.
		View paint = main.findViewById(R.id.adjust_mask_paint_view);
		// Photo pixels, mapped to the screen by strokeMask: the outline of the square with corners
		// at 20 and 100.
		strokeMask(paint, 20, 20, 60, 20, 100, 20, 100, 60, 100, 100, 60, 100, 20, 100, 20, 60, 20, 20);
		// Child 5 is Next; step 2 opens its own tutorial, and child 2, Add, starts selected.
		menu.getChildAt(5).performClick();
		assertEquals(View.VISIBLE, tutorial.getVisibility());
		assertTrue(menu.getChildAt(2).isSelected());

		// Step 2: the largest brush adds a line below the square, Subtract takes a line through
		// it, and the line added last is undone.
		ViewGroup sizes = main.findViewById(R.id.adjust_container_brushsize);
		// The first brush-size strip's second control; a touch at its right end picks the largest
		// size.
		View brush = ((ViewGroup) ((ViewGroup) sizes.getChildAt(0)).getChildAt(0)).getChildAt(1);
		// An unmeasured view has width 0, so the test waits for layout before touching it.
		AppDriver.waitFor(() -> brush.getWidth() > 0);
		stroke(brush, brush.getWidth() - 1, brush.getHeight() / 2f, brush.getWidth() - 1, brush.getHeight() / 2f);
		strokeMask(paint, 20, 130, 40, 130, 60, 130, 80, 130, 100, 130);
		// Child 3 is Subtract; the next line crosses the whole width, 0 to 119, at y 60 inside the
		// square.
		menu.getChildAt(3).performClick();
		strokeMask(paint, 0, 60, 30, 60, 60, 60, 90, 60, 119, 60);
		// Back to Add for a line at y 150, which child 4, Undo, then takes away.
		menu.getChildAt(2).performClick();
		strokeMask(paint, 20, 150, 60, 150, 100, 150);
		menu.getChildAt(4).performClick();
		draw(main.getWindow().getDecorView()); // a frame, as the screen draws after touches: the mask is built then
		menu.getChildAt(5).performClick();

		assertEquals(View.GONE, adjust.getVisibility());
		Bitmap mask = main.mCurrentModel.getMaskBitmap();
		// The mask has the photo's size, not the screen's.
		assertEquals(120, mask.getWidth());
		assertEquals(160, mask.getHeight());
		// The brush is soft: its middle adds or takes most, not all.
		assertEquals(255, Color.alpha(mask.getPixel(60, 40)));  // in the square
		assertEquals(0, Color.alpha(mask.getPixel(110, 40)));   // beside it
		assertTrue(Color.alpha(mask.getPixel(60, 60)) < 40);    // subtracted
		assertTrue(Color.alpha(mask.getPixel(60, 130)) > 200);  // added
		// Row 136 is 6 pixels below the line added at 130, inside the largest brush's reach.
		assertTrue(Color.alpha(mask.getPixel(60, 136)) > 80);   // within the largest brush
		assertEquals(0, Color.alpha(mask.getPixel(60, 150)));   // undone
		// The colour and shine filters must hold the very same bitmap as the model's mask, not a
		// copy.
		Object effect = getField(main.mGPUHairView, "mEffect");
		assertSame(mask, getField(getField(effect, "mPrimaryColorFilter"), "mBitmap"));
		assertSame(mask, getField(getField(effect, "mPrimaryShineFilter"), "mBitmap"));
		// 0.5 is the starting intensity, since the slider was not touched in this test.
		assertEquals(0.5f, (float) getField(getField(effect, "mPrimaryColorFilter"), "mIntensityFloat"), 0f);
		assertNotEquals(0f, (float) getField(getField(effect, "mPrimaryShineFilter"), "mEffectAmountFloat"), 0f);

		// The user model's photo and mask are saved.
		File saved = new File(main.mCurrentModel.getBitmapPath());
		// A new photo is saved in NewPhotoManager's folder.
		assertEquals(NewPhotoManager.getSaveDirectory(), saved.getParentFile());
		assertEquals(120, load(saved).getWidth());
		// The mask is saved beside the photo, named after it with "mask" before ".png", and read
		// back as alpha.
		Bitmap savedMask = NewPhotoManager.loadBitmapAlpha8(new File(saved.getPath().replace(".png", "mask.png")));
		assertTrue(GPUColorJNI.convertAlphaMask(savedMask).sameAs(mask));
	}

	@Test
	public void undoWithNothingToUndoSaysSo() throws Exception {
		start();
		// Step 2 is opened directly, with no strokes, so Undo has nothing to undo.
		app.pick(app.menu(main.mMenuMain, R.string.menu_adjust), R.string.adjust_step2_title);
		((ViewGroup) main.findViewById(R.id.adjust_container_menu)).getChildAt(4).performClick();
		// The toast is posted to the main thread, so the looper must run before it can be read.
		AppDriver.waitFor(() -> true);
		assertEquals(main.getString(R.string.toast_no_undo_message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void presetColourAndIntensity() throws Exception {
		start();
		app.menu(main.mMenuMain, R.string.menu_colors).performClick();
		// Blonde, Red, Brown, Custom, in the order setupMenuColor adds them.
		main.mMenuColor.getChildAt(1).performClick();
		ViewGroup strip = main.mMenuOptionHairColorContainer;
		assertEquals(View.VISIBLE, main.mMenuOption.getVisibility());
		int shown = 0, red = -1;
		for (int i = 0; i < strip.getChildCount(); i++) {
			View item = strip.getChildAt(i);
			ColorData data = (ColorData) item.getTag();
			// After Red is chosen, exactly the red presets are visible.
			assertEquals(data.colortype == ColorData.Type.RED, item.getVisibility() == View.VISIBLE);
			if (item.getVisibility() == View.VISIBLE) {
				shown++;
				red = i;
			}
			// each histogram of the hair colour data counts all its pixels
			for (int[] histogram : new int[][] { data.rhistogram, data.ghistogram, data.bhistogram, data.colorhistogram })
				assertEquals(data.totalpixels, IntStream.of(histogram).sum());
		}
		// At least one is shown and at least one is hidden, so the filtering really happened.
		assertTrue(shown > 0 && shown < strip.getChildCount());

		// A red one's histograms become the colour filter's lookup textures.
		AppDriver.tap(strip, red);
		View item = strip.getChildAt(red);
		ColorData colour = (ColorData) item.getTag();
		assertTrue(item.isSelected());
		assertSame(colour, getField(main.mGPUHairView, "mCurHairColor"));
		Object filter = getField(getField(main.mGPUHairView, "mEffect"), "mPrimaryColorFilter");
		// The filter's target table is 256 by 2, built from the preset's histograms; it must match
		// one made the same way here.
		Bitmap targetLut = Bitmap.createBitmap(256, 2, Bitmap.Config.ARGB_8888);
		GPUColorJNI.jniProcessTargetColorHistogramToBitmap(targetLut, colour.rhistogram, colour.ghistogram,
				colour.bhistogram, colour.colorhistogram, colour.totalpixels);
		assertTrue(targetLut.sameAs(getField(filter, "mBitmap3")));
		ColorData user = main.mCurrentModel.getUserHist();
		// The user's table is a single row of 256, built from the photo's own hair histogram.
		Bitmap userLut = Bitmap.createBitmap(256, 1, Bitmap.Config.ARGB_8888);
		GPUColorJNI.jniProcessUserHistogramToBitmap(userLut, user.colorhistogram, user.totalpixels);
		assertTrue(userLut.sameAs(getField(filter, "mBitmap2")));
		assertEquals(0.5f, (float) getField(filter, "mIntensityFloat"), 0f);

		// The slider's top sets full intensity.
		View slider = getField(main.mGPUHairView, "mVSeekBar");
		// A tap at the top middle of the slider.
		stroke(slider, slider.getWidth() / 2f, 0, slider.getWidth() / 2f, 0);
		assertEquals(1f, (float) getField(filter, "mIntensityFloat"), 0f);

		// Back leaves the options and shows the colour menu again.
		main.findViewById(R.id.button_option_back).performClick();
		assertEquals(View.VISIBLE, main.mMenuColor.getVisibility());
		assertEquals(View.GONE, main.mMenuOption.getVisibility());
	}

	@Test
	public void customColourFromThePicker() throws Exception {
		start();
		app.menu(main.mMenuMain, R.string.menu_colors).performClick();
		// Child 3 of the colour menu is Custom.
		main.mMenuColor.getChildAt(3).performClick();
		AppDriver.waitFor(() -> main.mColorPickerView.getVisibility() == View.VISIBLE);
		View map = main.mColorPickerView.findViewById(R.id.color_picker_color_map);
		// A tap at a tenth of the width, halfway down the colour map.
		stroke(map, map.getWidth() * 0.1f, map.getHeight() * 0.5f, map.getWidth() * 0.1f, map.getHeight() * 0.5f);
		main.mColorPickerView.findViewById(R.id.color_picker_select).performClick();
		assertEquals(View.GONE, main.mColorPickerView.getVisibility());

		// The colour under the finger is shown on the Custom button and becomes colour data.
		ColorData colour = getField(main.mGPUHairView, "mCurHairColor");
		assertEquals(ColorData.Type.CUSTOM, colour.colortype);
		// The expected colour is read at bitmap pixel 36, 50, the spot this test takes the tap to
		// hit.
		assertEquals(((BitmapDrawable) ((ImageView) map).getDrawable()).getBitmap().getPixel(36, 50), colour.colorBase);
		assertEquals(colour.colorBase, ((Paint) getField(main.mCustomColorDrawable, "mFillPaint")).getColor());
		int[][] expected = new int[4][256];
		int[] others = new int[4];
		// The same native call is run again to give the expected histograms; others[0] is compared
		// with totalpixels.
		HairColorStudioJNI.jniCreateCustomColorData(colour.colorBase, expected[0], expected[1], expected[2], expected[3], others);
		int[][] actual = { colour.rhistogram, colour.ghistogram, colour.bhistogram, colour.colorhistogram };
		for (int i = 0; i < 4; i++)
			assertArrayEquals(expected[i], actual[i]);
		assertEquals(others[0], colour.totalpixels);
	}

	void start() throws Exception {
		app = new AppDriver();
		main = app.main;
	}

	/** A finger through the points of the mask paint view, which are photo pixels mapped to the screen by its matrix. */
	static void strokeMask(View view, float... points) {
		((Matrix) getField(view, "mMatrix")).mapPoints(points);
		// The points were mapped in place, so the caller's array now holds screen coordinates.
		stroke(view, points);
	}
}
