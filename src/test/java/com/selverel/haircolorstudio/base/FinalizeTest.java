/*
 * Walks MainActivity through the finalize and summary screens and what follows from them. The
 * tests cover capturing the edit view with an add-on and then applying a filter and a cover,
 * comparing before and after on the summary, saving to Pictures, sharing by e-mail and by another
 * app, the rating drawer, and the Back key from summary down to the exit question. Each test
 * builds a fresh AppDriver. The helpers turn images into checks: gray tells whether a pixel's
 * channels lie close together, centre reads the middle pixel, and assertIsFinalImage compares a
 * written JPEG with the summary's bitmap for saving while allowing for small colour drift.
 */
package com.selverel.haircolorstudio.base;

import static com.selverel.libs.widget.Touches.draw;
import static com.selverel.libs.widget.Touches.load;
import static com.selverel.libs.widget.Touches.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.selverel.haircolorstudio.base.widgets.BeforeAfterSliderView;
import com.selverel.libs.modipage.ModiPage;
import com.selverel.utils.AppKeys;

import java.io.File;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Finalize, summary, save, share by email and other, the drawer, and Back up to the exit question. */
@RunWith(RobolectricTestRunner.class)
public class FinalizeTest {
	/**
	 * Index of the filter strip item that the tests expect to turn the image gray.
	 */
	static final int MONO = 1; // the filter strip's item

	AppDriver app;
	MainActivity main;

	@Before
	public void start() throws Exception {
		app = new AppDriver();
		main = app.main;
	}

	/** Taps item i of a finalize strip. */
	void tap(int strip, int i) throws Exception {
		// Taps item i of the strip, then waits on a condition that already holds.
		AppDriver.tap(main.findViewById(strip), i);
		AppDriver.waitFor(() -> true);
	}

	static boolean gray(int c) {
		// Only red–green and green–blue are compared, each within 3, so red and blue may differ by
		// up to 6. For example (120,122,124) counts as gray, but (200,40,40) does not.
		return Math.abs(Color.red(c) - Color.green(c)) <= 3 && Math.abs(Color.green(c) - Color.blue(c)) <= 3;
	}

	static int centre(Bitmap bmp) {
		// Uses integer halves, so an 81x61 bitmap is read at (40, 30).
		return bmp.getPixel(bmp.getWidth() / 2, bmp.getHeight() / 2);
	}

	/** The image handed on: the summary's final image, as a JPEG. */
	void assertIsFinalImage(Uri file) throws Exception {
		// Reads the Uri's path as a file, so this needs a file Uri.
		Bitmap jpeg = load(new File(file.getPath()));
		Bitmap shared = main.mSummaryView.getBitmapForSaving();
		assertEquals(shared.getWidth(), jpeg.getWidth());
		assertEquals(shared.getHeight(), jpeg.getHeight());
		// JPEG compression shifts colours slightly, so the red and blue channels at the centre
		// only need to be within 7 of each other; green is not compared.
		int a = centre(shared), b = centre(jpeg);
		assertTrue(Math.abs(Color.red(a) - Color.red(b)) < 8 && Math.abs(Color.blue(a) - Color.blue(b)) < 8);
	}

	@Test
	public void finalizeShowsTheCaptureWithAddonsThenAFilterAndACover() throws Exception {
		// A 40x40 red add-on, which the capture is expected to show at its centre.
		main.mAddonView.addItem(solid(40, 40, Color.RED));
		app.finalizeImage();
		assertTrue(main.mFinalizeView.isShown());
		Bitmap captured = main.mCurrentModel.getFinalizeBmp();
		// off counts the sampled pixels whose red channel differs by more than 40 from the photo,
		// after the photo is scaled to the capture's size.
		int w = captured.getWidth(), h = captured.getHeight(), off = 0;
		Bitmap photo = Bitmap.createScaledBitmap(main.mCurrentModel.getOriginalBitmap(), w, h, true);
		// Samples every 4th pixel in both directions and skips a 51x51 box around the centre,
		// where the add-on sits.
		for (int y = 0; y < h; y += 4)
			for (int x = 0; x < w; x += 4)
				if (Math.abs(x - w / 2) > 25 || Math.abs(y - h / 2) > 25)
					off += Math.abs(Color.red(photo.getPixel(x, y)) - Color.red(captured.getPixel(x, y))) > 40 ? 1 : 0;
		// w*h/16 is about the number of samples, so the limit is roughly 2% of them. For example,
		// a 400x600 capture gives 15000 samples and a limit of 300.
		assertTrue("capture differs from the photo at " + off, off < w * h / 16 / 50);
		assertEquals(Color.RED, centre(captured));
		assertEquals(Color.RED, centre(draw(main.mFinalizeView)));
		// The corner shows the photo, which is still in colour before any filter.
		assertFalse(gray(captured.getPixel(2, 2)));

		tap(R.id.container_menu_filter, MONO);
		// After MONO the corner is gray in the model's bitmap and in the drawn view alike.
		assertTrue(gray(main.mCurrentModel.getFinalizeBmp().getPixel(2, 2)));
		assertTrue(gray(centre(draw(main.mFinalizeView))));

		app.menu(main.mMenuFinalize, R.string.menu_covers).performClick();
		tap(R.id.container_menu_cover, 1);
		Bitmap cover;
		// Loads the cover asset itself so its size and pixels can be compared with the result.
		try (InputStream in = main.getAssets().open("libs/Covers/modiframe.png")) {
			cover = BitmapFactory.decodeStream(in);
		}
		Bitmap done = main.mFinalizeView.getFinalBitmap();
		// The final width is the cover's width scaled to the final height, within 1 pixel. For
		// example, an 800x1000 cover on a 1500-high result gives a width of 1200.
		assertEquals(cover.getWidth() * done.getHeight() / (double) cover.getHeight(), done.getWidth(), 1);
		// The result's corner comes from the cover frame, while its centre still shows the
		// filtered, gray image.
		assertEquals(cover.getPixel(1, 1), done.getPixel(0, 0));
		assertTrue(gray(centre(done)));

		// Back from finalize returns to EDIT, hides the finalize view and shows the add-on view
		// again.
		app.menu(main.mMenuFinalize, R.string.menu_back).performClick();
		AppDriver.waitFor(() -> main.mMenuMain.isShown());
		assertEquals(MainActivity.State.EDIT, main.mCurState);
		assertFalse(main.mFinalizeView.isShown());
		assertTrue(main.mAddonView.isShown());
	}

	@Test
	public void summaryComparesBySliderSideBySideAndSingle() throws Exception {
		// Opens colours and taps the first entry of the colour menu and of the hair colour
		// options, so the summary has one selected colour.
		app.menu(main.mMenuMain, R.string.menu_colors).performClick();
		main.mMenuColor.getChildAt(0).performClick();
		AppDriver.tap(main.mMenuOptionHairColorContainer, 0);
		app.toSummary(MONO);
		assertEquals(1, main.mMenuSelected.getChildCount());
		assertTrue(main.mMenuSelected.getChildAt(0).isShown());
		BeforeAfterSliderView slider = main.findViewById(R.id.summary_slider_compare);
		assertTrue(slider.isShown());
		Bitmap shot = draw(slider);
		// The slider splits the image at split. The before side is sampled at split/2 and the
		// after side halfway between split and the right edge; for example, with width 480 and
		// split 240 the samples are at x=120 and x=360.
		int y = shot.getHeight() / 2, split = slider.getXSplitInt();
		assertFalse(gray(shot.getPixel(split / 2, y)));
		assertTrue(gray(shot.getPixel((split + shot.getWidth()) / 2, y)));

		// The toggle swaps the slider for separate before and after views, which still show colour
		// and gray respectively.
		main.findViewById(R.id.summary_button_toggle).performClick();
		AppDriver.waitFor(() -> true);
		assertFalse(slider.isShown());
		assertFalse(gray(centre(draw(main.findViewById(R.id.before_view)))));
		assertTrue(gray(centre(draw(main.findViewById(R.id.after_view)))));

		app.menu(main.mMenuSummary, R.string.menu_back).performClick();
		AppDriver.waitFor(() -> main.mCurState == MainActivity.State.FINALIZE);
		// With cover 1 chosen, the summary shows a single compare view and hides both the double
		// view and its toggle.
		tap(R.id.container_menu_cover, 1);
		app.menu(main.mMenuFinalize, R.string.menu_next).performClick();
		AppDriver.waitFor(() -> main.mCurState == MainActivity.State.SUMMARY);
		assertTrue(main.findViewById(R.id.summary_single_compare).isShown());
		assertFalse(main.findViewById(R.id.summary_container_double_compare).isShown());
		assertFalse(main.findViewById(R.id.summary_button_toggle).isShown());
	}

	@Test
	public void saveWritesTheFinalImageToPicturesThenMayAskForARating() throws Exception {
		// A preset launch count and first launch make the rating dialog due after the save, as the
		// last assertion checks.
		main.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit()
				.putInt("launch_count", 5).putLong("first_launch", 1).apply();
		app.toSummary(MONO);
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PictureShare");
		View save = app.menu(main.mMenuSummary, R.string.menu_save);
		save.performClick();
		AppDriver.waitFor(() -> dir.list() != null && dir.list().length == 1);
		// A second click on save must not write another file, so the count stays at 1.
		save.performClick();
		AppDriver.waitFor(() -> true);
		assertEquals(1, dir.list().length);
		File jpeg = dir.listFiles()[0];
		assertTrue(jpeg.getName().endsWith(".jpg"));
		assertIsFinalImage(Uri.fromFile(jpeg));

		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.dialog_rate_title), shadowOf(rate).getTitle().toString());
	}

	@Test
	public void shareByEmailAttachesTheJpegWithTheHtmlBody() throws Exception {
		// Registers an app for mailto SENDTO so the app finds an e-mail client;
		// withoutAnEmailAppEmailSaysSo leaves this out.
		ResolveInfo mail = new ResolveInfo();
		mail.activityInfo = new ActivityInfo();
		mail.activityInfo.packageName = "mail.app";
		mail.activityInfo.name = "Compose";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
		// before any summary there is no final image, and e-mail sends nothing
		main.mImageSharer.email(main.getAppName(), "");
		assertNull(shadowOf(main).getNextStartedActivity());
		app.toSummary(MONO);
		app.pick(app.menu(main.mMenuSummary, R.string.menu_share), R.string.dialog_email);

		// The started intent is a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals(main.getAppName(), email.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body is Spanned text holding the e-mail text, and its first link points to the app
		// details website.
		Spanned body = (Spanned) email.getCharSequenceExtra(Intent.EXTRA_TEXT);
		assertTrue(body.toString().contains(main.getString(R.string.email_body)));
		assertEquals(AppKeys.getAppDetailsWebsite(), body.getSpans(0, body.length(), URLSpan.class)[0].getURL());
		assertIsFinalImage(email.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void withoutAnEmailAppEmailSaysSo() throws Exception {
		app.toSummary(MONO);
		app.pick(app.menu(main.mMenuSummary, R.string.menu_share), R.string.dialog_email);
		// With no mailto handler registered, only the message appears and nothing is started.
		assertEquals(main.getString(R.string.dialogok_noemail_message), AppDriver.message());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void shareByOtherSendsTheImage() throws Exception {
		app.toSummary(MONO);
		app.pick(app.menu(main.mMenuSummary, R.string.menu_share), R.string.dialog_other);
		// "Other" also wraps an ACTION_SEND in a chooser and attaches the same final JPEG.
		Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertIsFinalImage(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void backFromSummaryRecapturesAndKeepsTheFilter() throws Exception {
		app.toSummary(MONO);
		main.onBackPressed();
		AppDriver.waitFor(() -> main.mCurState == MainActivity.State.FINALIZE);
		assertTrue(main.mMenuFinalize.isShown());
		assertTrue(main.mFinalizeView.isShown());
		// Going back clears the summary's bitmap for saving.
		assertNull(main.mSummaryView.getBitmapForSaving());
		// The filtered bitmap is still gray while its source is still in colour, so the filter is
		// kept over an unfiltered capture.
		assertTrue(gray(main.mCurrentModel.getFinalizeBmp().getPixel(2, 2)));
		assertFalse(gray(main.mCurrentModel.getFinalizeSrcBmp().getPixel(2, 2)));
	}

	@Test
	public void menuKeyOpensTheDrawerWhereRatingStopsTheReminderAndBackClosesIt() throws Exception {
		// A full press of the menu key, down then up.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		AppDriver.waitFor(() -> true);
		ViewGroup drawer = main.mModiPageDrawer;
		// The drawer's page is its last child.
		View page = drawer.getChildAt(drawer.getChildCount() - 1);
		assertTrue(page instanceof ModiPage);
		assertTrue(main.mModiPageDrawer.isDrawerOpen());
		assertTrue(page.isShown());
		((ViewGroup) page).getChildAt(1).performClick();
		// Item 1 of the page opens the store details for this package and sets "disabled" in the
		// rater's preferences.
		assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
		assertTrue(main.getSharedPreferences("apprater", Context.MODE_PRIVATE).getBoolean("disabled", false));

		// Back closes the open drawer first and raises no exit dialog.
		main.onBackPressed();
		AppDriver.waitFor(() -> true);
		assertFalse(main.mModiPageDrawer.isDrawerOpen());
		assertFalse(page.isShown());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backWalksToEditThenAsksToExit() throws Exception {
		app.finalizeImage();
		// From finalize, the first Back returns to EDIT without a dialog; only the next Back asks
		// to exit.
		main.onBackPressed();
		AppDriver.waitFor(() -> main.mCurState == MainActivity.State.EDIT);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		main.onBackPressed();
		assertEquals(main.getString(R.string.dialog_exit_app_message), AppDriver.message());
		// Answering yes finishes the activity.
		AppDriver.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}
}
