package com.selverel.haircolorstudio.base;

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
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selverel.haircolorstudio.base.widgets.BeforeAfterSliderView;
import com.selverel.libs.modipage.ModiPage;
import com.selverel.utils.AppKeys;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Finalize, summary, save, share by email and other, the drawer, and Back up to the exit question. */
@RunWith(RobolectricTestRunner.class)
public class FinalizeTest {
	AppDriver app;
	MainActivity main;

	@Before
	public void start() throws Exception {
		app = new AppDriver();
		main = app.main;
	}

	void finalizeImage() throws Exception {
		app.menu(main.mMenuMain, R.string.menu_finalize).performClick();
		AppDriver.waitFor(() -> main.mCurState == MainActivity.State.FINALIZE);
	}

	/** Taps item i of a finalize strip (its LockableImageButton's inner button). */
	void tap(int strip, int i) throws Exception {
		ViewGroup item = (ViewGroup) ((ViewGroup) main.findViewById(strip)).getChildAt(i);
		item.getChildAt(0).performClick();
		AppDriver.waitFor(() -> true);
	}

	/** Finalize, mono filter (item 1), Next. */
	void toSummaryInMono() throws Exception {
		finalizeImage();
		tap(R.id.container_menu_filter, 1);
		app.menu(main.mMenuFinalize, R.string.menu_next).performClick();
		AppDriver.waitFor(() -> main.mCurState == MainActivity.State.SUMMARY);
	}

	static boolean gray(int c) {
		return Math.abs(Color.red(c) - Color.green(c)) <= 3 && Math.abs(Color.green(c) - Color.blue(c)) <= 3;
	}

	static int centre(Bitmap bmp) {
		return bmp.getPixel(bmp.getWidth() / 2, bmp.getHeight() / 2);
	}

	static Bitmap draw(View view) {
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		return bmp;
	}

	static Bitmap decode(Uri file) throws Exception {
		byte[] jpeg = Files.readAllBytes(new File(file.getPath()).toPath());
		return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
	}

	/** The image handed on: the summary's final image, as a JPEG. */
	void assertIsFinalImage(Bitmap jpeg) {
		Bitmap shared = main.mSummaryView.getBitmapForSaving();
		assertEquals(shared.getWidth(), jpeg.getWidth());
		assertEquals(shared.getHeight(), jpeg.getHeight());
		int a = centre(shared), b = centre(jpeg);
		assertTrue(Math.abs(Color.red(a) - Color.red(b)) < 8 && Math.abs(Color.blue(a) - Color.blue(b)) < 8);
	}

	@Test
	public void finalizeShowsTheCaptureWithAddonsThenAFilterAndACover() throws Exception {
		Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		main.mAddonView.addItem(red);
		finalizeImage();
		assertTrue(main.mFinalizeView.isShown());
		Bitmap captured = main.mCurrentModel.getFinalizeBmp();
		int w = captured.getWidth(), h = captured.getHeight(), off = 0;
		Bitmap photo = Bitmap.createScaledBitmap(main.mCurrentModel.getOriginalBitmap(), w, h, true);
		for (int y = 0; y < h; y += 4)
			for (int x = 0; x < w; x += 4)
				if (Math.abs(x - w / 2) > 25 || Math.abs(y - h / 2) > 25)
					off += Math.abs(Color.red(photo.getPixel(x, y)) - Color.red(captured.getPixel(x, y))) > 40 ? 1 : 0;
		assertTrue("capture differs from the photo at " + off, off < w * h / 16 / 50);
		assertEquals(Color.RED, centre(captured));
		assertEquals(Color.RED, centre(draw(main.mFinalizeView)));
		assertFalse(gray(captured.getPixel(2, 2)));

		tap(R.id.container_menu_filter, 1);
		assertTrue(gray(main.mCurrentModel.getFinalizeBmp().getPixel(2, 2)));
		assertTrue(gray(centre(draw(main.mFinalizeView))));

		app.menu(main.mMenuFinalize, R.string.menu_covers).performClick();
		tap(R.id.container_menu_cover, 1);
		Bitmap cover;
		try (InputStream in = main.getAssets().open("libs/Covers/modiframe.png")) {
			cover = BitmapFactory.decodeStream(in);
		}
		Bitmap done = main.mFinalizeView.getFinalBitmap();
		assertEquals(cover.getWidth() * done.getHeight() / (double) cover.getHeight(), done.getWidth(), 1);
		assertEquals(cover.getPixel(1, 1), done.getPixel(0, 0));
		assertTrue(gray(centre(done)));

		app.menu(main.mMenuFinalize, R.string.menu_back).performClick();
		AppDriver.waitFor(() -> main.mMenuMain.isShown());
		assertEquals(MainActivity.State.EDIT, main.mCurState);
		assertFalse(main.mFinalizeView.isShown());
		assertTrue(main.mAddonView.isShown());
	}

	@Test
	public void summaryComparesBySliderSideBySideAndSingle() throws Exception {
		app.menu(main.mMenuMain, R.string.menu_colors).performClick();
		main.mMenuColor.getChildAt(0).performClick();
		((ViewGroup) main.mMenuOptionHairColorContainer.getChildAt(0)).getChildAt(0).performClick();
		toSummaryInMono();
		assertEquals(1, main.mMenuSelected.getChildCount());
		assertTrue(main.mMenuSelected.getChildAt(0).isShown());
		BeforeAfterSliderView slider = main.findViewById(R.id.summary_slider_compare);
		assertTrue(slider.isShown());
		Bitmap shot = draw(slider);
		int y = shot.getHeight() / 2, split = slider.getXSplitInt();
		assertFalse(gray(shot.getPixel(split / 2, y)));
		assertTrue(gray(shot.getPixel((split + shot.getWidth()) / 2, y)));

		main.findViewById(R.id.summary_button_toggle).performClick();
		AppDriver.waitFor(() -> true);
		assertFalse(slider.isShown());
		assertFalse(gray(centre(draw(main.findViewById(R.id.before_view)))));
		assertTrue(gray(centre(draw(main.findViewById(R.id.after_view)))));

		app.menu(main.mMenuSummary, R.string.menu_back).performClick();
		AppDriver.waitFor(() -> main.mCurState == MainActivity.State.FINALIZE);
		tap(R.id.container_menu_cover, 1);
		app.menu(main.mMenuFinalize, R.string.menu_next).performClick();
		AppDriver.waitFor(() -> main.mCurState == MainActivity.State.SUMMARY);
		assertTrue(main.findViewById(R.id.summary_single_compare).isShown());
		assertFalse(main.findViewById(R.id.summary_container_double_compare).isShown());
		assertFalse(main.findViewById(R.id.summary_button_toggle).isShown());
	}

	@Test
	public void saveWritesTheFinalImageToPicturesThenMayAskForARating() throws Exception {
		main.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit()
				.putInt("launch_count", 5).putLong("first_launch", 1).apply();
		toSummaryInMono();
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PictureShare");
		View save = app.menu(main.mMenuSummary, R.string.menu_save);
		save.performClick();
		AppDriver.waitFor(() -> dir.list() != null && dir.list().length == 1);
		save.performClick();
		AppDriver.waitFor(() -> true);
		assertEquals(1, dir.list().length);
		File jpeg = dir.listFiles()[0];
		assertTrue(jpeg.getName().endsWith(".jpg"));
		assertIsFinalImage(decode(Uri.fromFile(jpeg)));

		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.dialog_rate_title), shadowOf(rate).getTitle().toString());
	}

	@Test
	public void shareByEmailAttachesTheJpegWithTheHtmlBody() throws Exception {
		ResolveInfo mail = new ResolveInfo();
		mail.activityInfo = new ActivityInfo();
		mail.activityInfo.packageName = "mail.app";
		mail.activityInfo.name = "Compose";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
		toSummaryInMono();
		app.pick(app.menu(main.mMenuSummary, R.string.menu_share), R.string.dialog_email);

		Intent chooser = shadowOf(main).getNextStartedActivity();
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals(main.getAppName(), email.getStringExtra(Intent.EXTRA_SUBJECT));
		Spanned body = (Spanned) email.getCharSequenceExtra(Intent.EXTRA_TEXT);
		assertTrue(body.toString().contains(main.getString(R.string.email_body)));
		assertEquals(AppKeys.getAppDetailsWebsite(), body.getSpans(0, body.length(), URLSpan.class)[0].getURL());
		assertIsFinalImage(decode(email.getParcelableExtra(Intent.EXTRA_STREAM)));
	}

	@Test
	public void withoutAnEmailAppEmailSaysSo() throws Exception {
		toSummaryInMono();
		app.pick(app.menu(main.mMenuSummary, R.string.menu_share), R.string.dialog_email);
		TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
		assertEquals(main.getString(R.string.dialogok_noemail_message), message.getText().toString());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void shareByOtherSendsTheImage() throws Exception {
		toSummaryInMono();
		app.pick(app.menu(main.mMenuSummary, R.string.menu_share), R.string.dialog_other);
		Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertIsFinalImage(decode(send.getParcelableExtra(Intent.EXTRA_STREAM)));
	}

	@Test
	public void backFromSummaryRecapturesAndKeepsTheFilter() throws Exception {
		toSummaryInMono();
		main.onBackPressed();
		AppDriver.waitFor(() -> main.mCurState == MainActivity.State.FINALIZE);
		assertTrue(main.mMenuFinalize.isShown());
		assertTrue(main.mFinalizeView.isShown());
		assertNull(main.mSummaryView.getBitmapForSaving());
		assertTrue(gray(main.mCurrentModel.getFinalizeBmp().getPixel(2, 2)));
		assertFalse(gray(main.mCurrentModel.getFinalizeSrcBmp().getPixel(2, 2)));
	}

	@Test
	public void menuKeyOpensTheDrawerWhereRatingStopsTheReminderAndBackClosesIt() throws Exception {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		AppDriver.waitFor(() -> true);
		ViewGroup drawer = main.mModiPageDrawer;
		View page = drawer.getChildAt(drawer.getChildCount() - 1);
		assertTrue(page instanceof ModiPage);
		assertTrue(main.mModiPageDrawer.isDrawerOpen());
		assertTrue(page.isShown());
		((ViewGroup) page).getChildAt(1).performClick();
		assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
		assertTrue(main.getSharedPreferences("apprater", Context.MODE_PRIVATE).getBoolean("disabled", false));

		main.onBackPressed();
		AppDriver.waitFor(() -> true);
		assertFalse(main.mModiPageDrawer.isDrawerOpen());
		assertFalse(page.isShown());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backWalksToEditThenAsksToExit() throws Exception {
		finalizeImage();
		main.onBackPressed();
		AppDriver.waitFor(() -> main.mCurState == MainActivity.State.EDIT);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		main.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		TextView message = ask.findViewById(android.R.id.message);
		assertEquals(main.getString(R.string.dialog_exit_app_message), message.getText().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.waitFor(() -> main.isFinishing());
	}

}
