/*
 * End-to-end Robolectric tests that drive the pro MainActivity through AppDriver and check the
 * extras menus, the compare toggle and the clear command by reading the activity's fields and
 * views. Each test launches its own activity and makes its touches through Touches.stroke and
 * pinch. Accessory strips are tapped through tapStrip, which goes one level deeper than
 * AppDriver.tap. Mask checks count pixels with some alpha, or build a fully opaque mask to apply.
 * Camera info that a test adds to ShadowCamera is cleared after every test.
 */
package com.selverel.haircolorstudio.base;

import static com.selverel.libs.widget.Touches.pinch;
import static com.selverel.libs.widget.Touches.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.selverel.haircolorstudio.base.utils.MemoryManager;
import com.selverel.haircolorstudio.base.widgets.CameraView;
import com.selverel.libs.drawable.ItemDisplay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** Extras (sunglasses, jewelry, mirror, magic touch), compare and clear. */
@RunWith(RobolectricTestRunner.class)
public class EditingExtrasTest {

	@After
	public void forgetCameras() {
		// Without this, the camera that the mirror test adds would still be listed in the tests
		// that run after it.
		ShadowCamera.clearCameraInfo(); // not reset by Robolectric between tests
	}

	/** Taps item i of an accessory strip. */
	static void tapStrip(ViewGroup scroll, int i) {
		// The strip's first child holds the items; AppDriver.tap then clicks the inner button of
		// item i.
		AppDriver.tap((ViewGroup) scroll.getChildAt(0), i);
	}

	/**
	 * Counts the pixels whose alpha, the top byte shifted down unsigned, is not zero; for example
	 * 0x80000000 >>> 24 is 0x80, so that pixel counts.
	 */
	static int countAlpha(Bitmap mask) {
		int n = 0;
		for (int y = 0; y < mask.getHeight(); y++)
			for (int x = 0; x < mask.getWidth(); x++)
				if (mask.getPixel(x, y) >>> 24 != 0)
					n++;
		return n;
	}

	@Test
	public void sunglassesAreReplacedAndJewelryStopsAtTheLimit() throws Exception {
		AppDriver app = new AppDriver();
		MainActivity main = app.main;
		app.menu(main.mMenuMain, R.string.menu_extras).performClick();
		app.menu(main.mMenuExtra, R.string.menu_glasses).performClick();
		tapStrip(main.mMenuOptionSunglasses, 0);
		// The second pair replaces the first, so the display still holds a single item.
		tapStrip(main.mMenuOptionSunglasses, 1);
		ItemDisplay items = main.mAddonView.getItemDisplay();
		assertEquals(1, items.getItemCount());
		assertNotNull(main.getSunglassesItem());

		main.findViewById(R.id.button_option_back).performClick();
		app.menu(main.mMenuExtra, R.string.menu_accessories).performClick();
		// Fills the display with jewelry up to the limit, cycling through the first four items;
		// with the sunglasses that makes numAddons + 1 items.
		for (int i = 0; i < MemoryManager.numAddons; i++)
			tapStrip(main.mMenuOptionJewelries, i % 4);
		assertEquals(MemoryManager.numAddons + 1, items.getItemCount());
		AppDriver.waitFor(() -> true);
		// No toast yet, because the limit has only just been reached.
		assertNull(ShadowToast.getLatestToast());
		// One tap past the limit adds nothing and shows the limit toast instead.
		tapStrip(main.mMenuOptionJewelries, 0);
		AppDriver.waitFor(() -> true);
		assertEquals(MemoryManager.numAddons + 1, items.getItemCount());
		assertEquals(main.getString(R.string.toast_addon_limit_message), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Fixes the screen at 360 by 640 dp with xhdpi density, two pixels per dp, so 720 by 1280
	 * pixels.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi") // the README's start: the close icon must stay a corner control
	public void anAddonIsMovedScaledAndClosedByTouch() throws Exception {
		AppDriver app = new AppDriver();
		MainActivity main = app.main;
		app.menu(main.mMenuMain, R.string.menu_extras).performClick();
		app.menu(main.mMenuExtra, R.string.menu_accessories).performClick();
		tapStrip(main.mMenuOptionJewelries, 0);
		AppDriver.waitFor(() -> true);
		main.mAddonView.setInnerTransformMatrix(new Matrix()); // unzoomed: content = view coordinates
		ItemDisplay.Item item = main.mAddonView.getItemDisplay().getItem(0);
		float[] v = new float[9];
		item.getMatrix().getValues(v);
		// Reads the scale and the top-left translation from the item's matrix; the centre is the
		// top-left plus half the scaled size, so x 100, width 80 and scale 1.5 give cx 160.
		float s = v[Matrix.MSCALE_X], x = v[Matrix.MTRANS_X], y = v[Matrix.MTRANS_Y];
		float cx = x + item.getWidth() * s / 2, cy = y + item.getHeight() * s / 2;

		// A one-finger drag from the item's centre, moved by 10 and 5, must move the translation
		// by the same amounts.
		stroke(main.mAddonView, cx, cy, cx + 10, cy + 5, cx + 10, cy + 5);
		item.getMatrix().getValues(v);
		assertEquals(x + 10, v[Matrix.MTRANS_X], 0.01);
		assertEquals(y + 5, v[Matrix.MTRANS_Y], 0.01);

		// The centre follows the item, so the pinch lands on it.
		cx += 10;
		cy += 5;
		// Two fingers 20 apart spread to 40 apart around the centre; that doubles the distance, so
		// the scale must double.
		pinch(main.mAddonView, new float[] { cx - 10, cy, cx + 10, cy }, new float[] { cx - 20, cy, cx + 20, cy });
		item.getMatrix().getValues(v);
		assertEquals(2 * s, v[Matrix.MSCALE_X], 0.01);

		// the close icon sits on the top right corner
		float[] corner = { item.getWidth(), 0 };
		// Maps the corner from item coordinates to view coordinates, after the move and the scale,
		// so the tap hits the close icon there and removes the item.
		item.getMatrix().mapPoints(corner);
		stroke(main.mAddonView, corner[0], corner[1], corner[0], corner[1]);
		assertEquals(0, main.mAddonView.getItemDisplay().getItemCount());
	}

	@Test
	public void mirrorShowsTheCameraPreviewAndCloses() throws Exception {
		// Reports a camera feature, adds one camera at id 0 and grants the camera permission, all
		// before the launch, so the mirror can open a camera.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		AppDriver app = new AppDriver();
		MainActivity main = app.main;
		app.menu(main.mMenuMain, R.string.menu_extras).performClick();
		app.menu(main.mMenuExtra, R.string.menu_mirror).performClick();
		assertTrue(main.mCameraFloater.isShown());
		// The floater's first child is the overlay, and the camera view sits in the overlay's
		// first child.
		ViewGroup overlay = (ViewGroup) main.mCameraFloater.getChildAt(0);
		CameraView camera = (CameraView) ((ViewGroup) overlay.getChildAt(0)).getChildAt(0);
		// Waits until the camera view has made its preview surface view.
		AppDriver.waitFor(() -> camera.cam != null);
		SurfaceView preview = camera.cam;
		// the host creates the preview's surface
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// Each callback registered on the fake holder is told of the surface's creation.
		for (SurfaceHolder.Callback c : holder.getCallbacks())
			c.surfaceCreated(holder);
		holder.emitSurfaceChanged(0, 100, 100);
		holder.emitSurfaceChanged(0, 100, 200); // the surface changes again, as on a rotation
		// Reads the preview's private camera by reflection; after both changes the preview must
		// still run and draw on this holder.
		Camera device = getField(preview, "mCamera");
		assertTrue(shadowOf(device).isPreviewing());
		assertEquals(holder, shadowOf(device).getPreviewDisplay());

		overlay.getChildAt(overlay.getChildCount() - 1).performClick(); // close
		AppDriver.waitFor(() -> true);
		// Closing hides the floater, returns to the extras menu and releases the camera.
		assertFalse(main.mCameraFloater.isShown());
		assertEquals(MainActivity.ExtraMenu.EXTRA, main.mCurExtraMenu);
		assertTrue(shadowOf(device).isReleased());
	}

	@Test
	public void magicTouchSmoothsTheWorkingPhotoOnSaveAndCancelRestores() throws Exception {
		AppDriver app = new AppDriver();
		MainActivity main = app.main;
		// the model's face gets small dark spots around its centre, as a photo has blemishes
		Bitmap original = main.mCurrentModel.getOriginalBitmap();
		int cx = original.getWidth() / 2, cy = original.getHeight() / 2;
		// Darkens a grid of pixels every 6 pixels within 30 of the centre, 11 by 11 or 121 spots,
		// lowering each of red, green and blue by 0x20.
		for (int y = cy - 30; y <= cy + 30; y += 6)
			for (int x = cx - 30; x <= cx + 30; x += 6)
				original.setPixel(x, y, original.getPixel(x, y) - 0x202020);
		// Redraws so the working photo shows the spots; its copy is the baseline to compare
		// against after the save.
		main.mGPUHairView.redraw();
		Bitmap spotted = main.mCurrentModel.getWorkingBitmap().copy(Bitmap.Config.ARGB_8888, false);

		app.menu(main.mMenuMain, R.string.menu_extras).performClick();
		app.menu(main.mMenuExtra, R.string.menu_magic_touch).performClick();
		AppDriver.waitFor(() -> main.mBlemishView != null && main.mBlemishView.isShown());
		View face = main.findViewById(R.id.blemish_bv_face);
		ViewGroup tools = main.findViewById(R.id.blemish_container_bottom); // smooth, erase, reset
		Bitmap mask = main.mBlemishView.getAlphaMask();
		// The photo's centre, mapped to screen coordinates by the face view's display matrix,
		// which the next line applies.
		float[] at = { cx, cy };
		((Matrix) getField(face, "mDspMatrix")).mapPoints(at);
		rub(face, at[0], at[1]);
		// Smoothing paints the mask; the erase tool must then take some of it away, and reset must
		// clear all of it.
		int smoothed = countAlpha(mask);
		assertTrue(smoothed > 0);
		tools.getChildAt(1).performClick();
		rub(face, at[0], at[1]);
		assertTrue(countAlpha(mask) < smoothed);
		tools.getChildAt(2).performClick();
		assertEquals(0, countAlpha(mask));
		// Back to the smooth tool so there is something to apply on Save.
		tools.getChildAt(0).performClick();
		rub(face, at[0], at[1]);
		main.findViewById(R.id.blemish_btn_save).performClick();
		AppDriver.waitFor(() -> true);
		assertFalse(main.mBlemishView.isShown());
		Bitmap working = main.mCurrentModel.getWorkingBitmap();
		// The rubbed centre pixel changes, while a pixel at 10, 10, far from it, keeps its value.
		assertNotEquals(spotted.getPixel(cx, cy), working.getPixel(cx, cy));
		assertEquals(spotted.getPixel(10, 10), working.getPixel(10, 10));
		Bitmap saved = working.copy(Bitmap.Config.ARGB_8888, false);

		app.menu(main.mMenuExtra, R.string.menu_magic_touch).performClick();
		AppDriver.waitFor(() -> main.mBlemishView.isShown());
		// A copy of the mask as saved, to compare with after the cancel.
		Bitmap savedMask = mask.copy(Bitmap.Config.ALPHA_8, false);
		rub(face, at[0] + 40, at[1] + 40);
		assertFalse(savedMask.sameAs(mask));
		// Cancel must restore both the mask and the working photo to their saved state and return
		// to the extras menu.
		main.findViewById(R.id.blemish_btn_cancel).performClick();
		AppDriver.waitFor(() -> true);
		assertTrue(savedMask.sameAs(mask));
		assertTrue(saved.sameAs(main.mCurrentModel.getWorkingBitmap()));
		assertEquals(MainActivity.ExtraMenu.EXTRA, main.mCurExtraMenu);
	}

	// a finger rubbing back and forth over the point
	static void rub(View view, float x, float y) {
		// Starts and ends on the point and moves 4 pixels right and back three times.
		stroke(view, x, y, x, y, x + 4, y, x, y, x + 4, y, x, y, x + 4, y, x, y);
	}

	@Test
	public void compareTogglesBeforeAndAfter() throws Exception {
		AppDriver app = new AppDriver();
		MainActivity main = app.main;
		View compare = app.menu(main.mMenuMain, R.string.menu_compare);
		// The first click shows the photo before editing, selects the button and hides the
		// add-ons; the second click undoes all three.
		compare.performClick();
		assertEquals(MainActivity.State.BEFORE, main.mCurState);
		assertTrue(compare.isSelected());
		assertEquals(View.GONE, main.mAddonView.getVisibility());
		compare.performClick();
		assertEquals(MainActivity.State.EDIT, main.mCurState);
		assertFalse(compare.isSelected());
		assertEquals(View.VISIBLE, main.mAddonView.getVisibility());
	}

	/**
	 * Sets a custom colour, sunglasses and a full smoothing mask, checks that each has taken
	 * effect, then confirms Clear and checks that each is reset.
	 */
	@Test
	public void clearAsksThenResetsColourAddonsBlemishAndPicker() throws Exception {
		AppDriver app = new AppDriver();
		MainActivity main = app.main;
		Bitmap plain = main.mCurrentModel.getWorkingBitmap().copy(Bitmap.Config.ARGB_8888, false);
		main.mMenuColor.getChildAt(3).performClick(); // Custom
		View map = main.findViewById(R.id.color_picker_color_map);
		AppDriver.waitFor(() -> map.getWidth() > 0);
		stroke(map, 10, 10, 10, 10);
		main.findViewById(R.id.color_picker_select).performClick();
		app.menu(main.mMenuMain, R.string.menu_extras).performClick();
		app.menu(main.mMenuExtra, R.string.menu_glasses).performClick();
		tapStrip(main.mMenuOptionSunglasses, 0);
		main.findViewById(R.id.button_option_back).performClick();
		app.menu(main.mMenuExtra, R.string.menu_magic_touch).performClick();
		AppDriver.waitFor(() -> main.mBlemishView != null && main.mBlemishView.isShown());
		// A fully opaque mask smooths the whole photo, so the working photo must differ from plain
		// once it is saved.
		main.mBlemishView.setBlemishMask(fullMask(main.mBlemishView.getAlphaMask()));
		main.findViewById(R.id.blemish_btn_save).performClick();
		// The picker's swatch, whose colour must drop to 0 after the clear.
		ColorDrawable picked = (ColorDrawable) main.findViewById(R.id.color_picker_color_selected).getBackground();
		assertNotEquals(0, picked.getColor());
		assertNotNull(getField(main.mGPUHairView, "mCurHairColor"));
		assertFalse(plain.sameAs(main.mCurrentModel.getWorkingBitmap()));

		app.menu(main.mMenuMain, R.string.menu_clear).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.dialog_clearphoto_title), shadowOf(dialog).getTitle());
		AppDriver.answer(DialogInterface.BUTTON_POSITIVE);
		assertNull(getField(main.mGPUHairView, "mCurHairColor"));
		assertEquals(0, main.mAddonView.getItemDisplay().getItemCount());
		assertTrue(main.mBlemishView.requireReset());
		assertTrue(plain.sameAs(main.mCurrentModel.getWorkingBitmap()));
		assertEquals(0, picked.getColor());
	}

	static Bitmap fullMask(Bitmap like) {
		// ALPHA_8 keeps only alpha, so erasing with 0xff000000 sets every pixel to alpha 255.
		Bitmap mask = Bitmap.createBitmap(like.getWidth(), like.getHeight(), Bitmap.Config.ALPHA_8);
		mask.eraseColor(0xff000000);
		return mask;
	}
}
