/*
 * Covers each route by which MainActivity gets a new photo. These are the default model at start,
 * the Model, Gallery, Camera and My Photo choices, a gallery result delivered to an activity
 * recreated from saved state, and the permission requests made before camera and gallery. start
 * grants the listed permissions to the application before building AppDriver, so each test decides
 * which permissions exist when the activity starts. The tests check the resulting ModelData's
 * type, bitmap path, photo and mask bitmaps and delegate, along with the dialog messages the app
 * shows.
 */
package com.selverel.haircolorstudio.base;

import static com.selverel.libs.widget.Touches.draw;
import static com.selverel.libs.widget.Touches.save;
import static com.selverel.libs.widget.Touches.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.selverel.haircolorstudio.base.activity.PhotoPickerActivity;
import com.selverel.haircolorstudio.base.data.ModelData;
import com.selverel.haircolorstudio.base.utils.MemoryManager;
import com.selverel.libs.widget.HorizontalSnapScrollView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Every way to a new photo, from the New Photo button to MainActivity.onBitmapSelected. */
@RunWith(RobolectricTestRunner.class)
public class NewPhotoTest {
	/**
	 * Holds the photo files that the gallery and camera picks return.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	AppDriver app;
	MainActivity main;

	/**
	 * With no arguments no permission is granted.
	 */
	void start(String... granted) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
		app = new AppDriver();
		main = app.main;
	}

	@Test
	public void startShowsTheDefaultModelUnderTheMainMenuAndModelReloadsIt() throws Exception {
		start();
		ModelData model = main.mCurrentModel;
		// The default model is read from the app's assets, with type SELVEREL.
		assertEquals(ModelData.Type.SELVEREL, model.getModelType());
		assertEquals("asset://libs/Models/model0.jpg", model.getBitmapPath());
		Bitmap photo = model.getOriginalBitmap(), mask = model.getMaskBitmap();
		// The mask must match the photo pixel for pixel in size.
		assertEquals(photo.getWidth(), mask.getWidth());
		assertEquals(photo.getHeight(), mask.getHeight());
		// The hair is in the mask's alpha: the top of the head, not the face or the background.
		assertEquals(255, Color.alpha(mask.getPixel(240, 60)));
		assertEquals(0, Color.alpha(mask.getPixel(240, 310)));
		assertEquals(0, Color.alpha(mask.getPixel(5, 5)));
		// The model draws through the activity's GPU hair view.
		assertSame(main.mGPUHairView, model.delegate);
		assertTrue(main.mMenuMain.isShown());
		// The logo view is detached once start-up is done.
		assertNull(main.mLogoView.getParent());
		// Views added to the root go below its last child, the loading overlay; the pro build
		// drops the premium popup.
		ViewGroup root = main.getRootLayout();
		assertEquals(R.id.loading_layout, root.getChildAt(root.getChildCount() - 1).getId());
		assertNull(main.findViewById(R.id.premium_popup));

		// New Photo, Model: the default model afresh
		app.newPhoto(R.string.dialog_model);
		// The Model choice builds a new ModelData for the same asset, with its mask loaded again.
		assertNotSame(model, main.mCurrentModel);
		assertEquals("asset://libs/Models/model0.jpg", main.mCurrentModel.getBitmapPath());
		assertNotNull(main.mCurrentModel.getMaskBitmap());
	}

	@Test
	public void galleryPhotoLoadsWithinTheCapThenAsksToSaveAndOpensAdjust() throws Exception {
		start(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		app.galleryReturns(Uri.fromFile(save(tmp.newFile("big.png"), solid(2400, 1000, Color.RED))));

		Bitmap photo = main.mCurrentModel.getOriginalBitmap();
		// The 2400x1000 pick comes back halved, at 1200x500, which keeps the 12:5 shape; its
		// 600000 pixels must fit within MemoryManager's cap.
		assertEquals(1200, photo.getWidth());
		assertEquals(500, photo.getHeight());
		assertTrue(photo.getWidth() * photo.getHeight() <= MemoryManager.getPixelCountForPhoto());
		assertEquals(Color.RED, photo.getPixel(600, 250));
		// The model stays NONE until the save question is answered; a positive answer makes it
		// USER.
		assertEquals(ModelData.Type.NONE, main.mCurrentModel.getModelType());
		assertSame(main.mGPUHairView, main.mCurrentModel.delegate);
		assertEquals(main.getString(R.string.dialog_savephoto_message), AppDriver.message());
		assertEquals(View.VISIBLE, main.mAdjustView.getVisibility());

		AppDriver.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(ModelData.Type.USER, main.mCurrentModel.getModelType());
	}

	@Test
	public void emptyOrUnreadableGalleryPickKeepsTheDefaultModel() throws Exception {
		start(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ModelData model = main.mCurrentModel;
		// A null pick shows the bad-photo message and leaves the model object unchanged.
		app.galleryReturns(null);
		assertEquals(main.getString(R.string.dialogok_bad_photo_message), AppDriver.message());
		assertSame(model, main.mCurrentModel);

		// an unreadable file is also reported to the crash reporter, which must be started
		ShadowAlertDialog.reset();
		File junk = tmp.newFile("junk.jpg");
		// Plain text bytes, which do not decode as an image.
		Files.write(junk.toPath(), "not a photo".getBytes());
		app.galleryReturns(Uri.fromFile(junk));
		assertEquals(main.getString(R.string.dialogok_bad_photo_message), AppDriver.message());
		assertSame(model, main.mCurrentModel);
	}

	@Test
	public void cameraPhotoLoadsAndAMissingOneSaysTheCameraFailed() throws Exception {
		// Reports a camera on the device before the activity is built.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
		start(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		app.newPhoto(R.string.dialog_camera);
		ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// The app supplies an output Uri; writing a 64x48 blue image there and returning RESULT_OK
		// with no data does what a camera app does.
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		save(new File(output.getPath()), solid(64, 48, Color.BLUE));
		shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
		AppDriver.waitFor(() -> true);
		ModelData taken = main.mCurrentModel;
		assertEquals(ModelData.Type.NONE, taken.getModelType());
		assertEquals(Color.BLUE, taken.getOriginalBitmap().getPixel(32, 24));
		assertEquals(main.getString(R.string.dialog_savephoto_message), AppDriver.message());

		// This time nothing is written to the output, so the camera-failure message appears and
		// the previous model is kept.
		app.newPhoto(R.string.dialog_camera);
		capture = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
		AppDriver.waitFor(() -> true);
		assertEquals(main.getString(R.string.dialogok_camera_fail_message), AppDriver.message());
		assertSame(taken, main.mCurrentModel);
	}

	@Test
	public void myPhotoListsTheSavedUserModelAndLoadsItWithItsMask() throws Exception {
		start(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		app.galleryReturns(Uri.fromFile(save(tmp.newFile("me.png"), solid(80, 60, Color.GREEN))));
		AppDriver.answer(AlertDialog.BUTTON_POSITIVE);
		// the adjust step: outline, then the brushed mask (here the left half), then Next saves it
		ViewGroup adjustMenu = main.mAdjustView.findViewById(R.id.adjust_container_menu);
		adjustMenu.getChildAt(5).performClick();
		// A default Paint fills with opaque black, so the rectangle sets alpha 255 on the left
		// half (x 0–40) and leaves the right half transparent.
		Bitmap half = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		new Canvas(half).drawRect(0, 0, 40, 60, new Paint());
		main.mAdjustView.setMask(half);
		draw(main.mAdjustView); // a frame of it, which makes the mask from its layers
		adjustMenu.getChildAt(5).performClick();
		AppDriver.waitFor(() -> true);
		ModelData saved = main.mCurrentModel;

		app.newPhoto(R.string.dialog_myphoto);
		// My Photo opens the app's own picker, which shows one page for the one saved user model;
		// confirm returns it.
		ShadowActivity.IntentForResult started = app.nextStarted(PhotoPickerActivity.class);
		PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, started.intent).setup().get();
		HorizontalSnapScrollView pages = picker.findViewById(R.id.mpa_hssv_scroll);
		assertEquals(1, pages.getNumberOfPages());
		picker.findViewById(R.id.mpa_btn_confirm).performClick();
		app.returnResult(picker, started);

		ModelData model = main.mCurrentModel;
		// Loading gives a new ModelData on the same file, with the photo green and the mask opaque
		// at x=10 and clear at x=70.
		assertNotSame(saved, model);
		assertEquals(ModelData.Type.USER, model.getModelType());
		assertEquals(saved.getBitmapPath(), model.getBitmapPath());
		assertEquals(Color.GREEN, model.getOriginalBitmap().getPixel(40, 30));
		Bitmap mask = model.getMaskBitmap();
		assertEquals(255, Color.alpha(mask.getPixel(10, 30)));
		assertEquals(0, Color.alpha(mask.getPixel(70, 30)));
		assertSame(main.mGPUHairView, model.delegate);

		// a re-save that fails (a folder holds the mask's name) keeps the saved photo
		File maskPath = new File(model.getBitmapPath().replace(".png", "mask.png"));
		// Replacing the mask file with a non-empty folder of the same name makes the mask write
		// fail.
		assertTrue(maskPath.delete() && new File(maskPath, "x").mkdirs());
		assertFalse(NewPhotoManager.saveUserModel(model));
		// The failed save returns false, and the photo file is still there.
		assertTrue(new File(model.getBitmapPath()).isFile());
	}

	@Test
	public void aPickReturningToARecreatedActivityIsReplayedOnceItIsReady() throws Exception {
		start(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		app.newPhoto(R.string.dialog_gallery);
		ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
		Bundle state = new Bundle();
		// The state is saved while the gallery pick is still outstanding.
		main.onSaveInstanceState(state);

		File file = save(tmp.newFile("later.png"), solid(50, 40, Color.YELLOW));
		// The new activity is only created and started, so it is not yet ready when the result
		// arrives.
		ActivityController<com.selverel.haircolorstudio.pro.MainActivity> again =
				Robolectric.buildActivity(com.selverel.haircolorstudio.pro.MainActivity.class).create(state).start();
		MainActivity next = again.get();
		// The pending new-photo step is restored from the saved state.
		assertEquals(NewPhotoManager.STATE_PHOTO, next.mPreviousNewPhotoState);
		assertFalse(next.mActivityReady);
		// The result arrives before the activity is ready; finishing its lifecycle must replay it.
		next.onActivityResult(gallery.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		again.postCreate(state).resume().visible();
		AppDriver.waitFor(() -> next.mActivityReady && next.mCurrentModel != null
				&& next.mCurrentModel.getModelType() == ModelData.Type.NONE);
		// The yellow 50x40 photo is read at its centre.
		assertEquals(Color.YELLOW, next.mCurrentModel.getOriginalBitmap().getPixel(25, 20));
	}

	@Test
	public void deniedPermissionsStartNothingAndGrantedOnesStartThePick() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
		start(Manifest.permission.CAMERA);
		// Only CAMERA is granted, so the camera route still asks for permissions under
		// PERMISSIONS_FOR_TAKE_PHOTO; the reply grants one and denies the other.
		app.newPhoto(R.string.dialog_camera);
		ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
		assertEquals(MainActivity.PERMISSIONS_FOR_TAKE_PHOTO, asked.requestCode);
		main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
		// The gallery route asks under PERMISSIONS_FOR_GALLERY, and the reply denies it.
		app.newPhoto(R.string.dialog_gallery);
		asked = shadowOf(main).getLastRequestedPermission();
		assertEquals(MainActivity.PERMISSIONS_FOR_GALLERY, asked.requestCode);
		main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[] {PackageManager.PERMISSION_DENIED});
		// nothing but the host's own permission requests was started
		for (ShadowActivity.IntentForResult i; (i = shadowOf(main).getNextStartedActivityForResult()) != null;)
			assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", i.intent.getAction());

		// Once write permission is held, a granted reply to the gallery request starts
		// ACTION_GET_CONTENT.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
	}
}
