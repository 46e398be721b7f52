/*
 * Drives the app's Facebook flows under Robolectric against a temporary folder, published through
 * the "facebook.graph.dir" system property, which the Facebook code reads and writes as its Graph
 * data. In that folder each user is a subfolder, photos sit under "<user>/photos", and uploads
 * land in "me/uploads". Each test builds a fresh AppDriver in start and clears the property in
 * stop, so tests share no folder or setting. The tests pick a friend and then a photo through the
 * two picker activities, share the summary image, check the message shown without a network, and
 * call FacebookHelper's goal listeners directly.
 */
package com.selverel.haircolorstudio.base;

import static com.selverel.libs.widget.Touches.load;
import static com.selverel.libs.widget.Touches.save;
import static com.selverel.libs.widget.Touches.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.facebook.Session;
import com.selverel.libs.facebook.FBPhoto;
import com.selverel.libs.facebook.FacebookHelper;
import com.selverel.libs.facebook.FriendPickerActivity;
import com.selverel.libs.facebook.PhotoPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** New photo from Facebook and share to Facebook, through the stand-in's local Graph folder. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
	/**
	 * JUnit makes a new folder for each test and deletes it afterwards, so photos saved by one
	 * test never show up in another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	File graph;
	AppDriver app;
	MainActivity main;

	@Before
	public void start() throws Exception {
		// The folder path goes into the JVM-wide property before the driver is built, so the
		// activity starts with it already set.
		graph = tmp.newFolder("graph");
		System.setProperty("facebook.graph.dir", graph.getPath());
		app = new AppDriver();
		main = app.main;
	}

	@After
	public void stop() {
		// The property is JVM-wide and the folder is deleted after the test, so a leftover value
		// would point later tests at a folder that no longer exists.
		System.clearProperty("facebook.graph.dir");
	}

	@Test
	public void newPhotoFromAFriendsFacebookPhotos() throws Exception {
		// The two photos differ in both size and colour, so the final checks can tell which one
		// was picked: 2.png is 64x48 and blue.
		save(new File(graph, "alice/photos/1.png"), solid(80, 60, Color.RED));
		save(new File(graph, "alice/photos/2.png"), solid(64, 48, Color.BLUE));
		// "me" is the signed-in user and gets no entry in the friend list, which is expected to
		// hold only alice and bob; bob has a folder but no photos.
		new File(graph, "bob").mkdirs();
		new File(graph, "me").mkdirs();

		app.newPhoto(R.string.dialog_facebook);
		ShadowActivity.IntentForResult friends = app.nextStarted(FriendPickerActivity.class);
		FriendPickerActivity friendPicker = Robolectric.buildActivity(FriendPickerActivity.class, friends.intent).setup().get();
		AbsListView list = friendPicker.findViewById(com.selverel.libs.facebook.R.id.friend_picker_fragment);
		// Friends load asynchronously, so this polls until both entries are present before the
		// order alice, bob is asserted.
		AppDriver.waitFor(() -> list.getCount() == 2);
		assertEquals("alice", list.getItemAtPosition(0));
		assertEquals("bob", list.getItemAtPosition(1));
		// Position 0 picks alice, and returnResult hands the picker's result back to the activity
		// that started it.
		list.performItemClick(null, 0, 0);
		app.returnResult(friendPicker, friends);

		ShadowActivity.IntentForResult photos = app.nextStarted(PhotoPickerActivity.class);
		// The chosen friend reaches the photo picker as its intent data.
		assertEquals("alice", photos.intent.getDataString());
		PhotoPickerActivity photoPicker = Robolectric.buildActivity(PhotoPickerActivity.class, photos.intent).setup().get();
		AbsListView grid = photoPicker.findViewById(com.selverel.libs.facebook.R.id.gridView1);
		ListAdapter cells = grid.getAdapter();
		// This waits for both cells and also for cell 1's image to be set, so the click below
		// lands on a loaded photo.
		AppDriver.waitFor(() -> cells.getCount() == 2 && ((ImageView) cells.getView(1, null, grid)).getDrawable() != null);
		grid.performItemClick(null, 1, 1);
		app.returnResult(photoPicker, photos);

		// Picking position 1 must give 2.png at full size: 64x48, with blue at its centre (32,
		// 24).
		Bitmap photo = main.mCurrentModel.getOriginalBitmap();
		assertEquals(64, photo.getWidth());
		assertEquals(48, photo.getHeight());
		assertEquals(Color.BLUE, photo.getPixel(32, 24));
	}

	@Test
	public void shareToFacebookStoresTheFinalImage() throws Exception {
		// Goes to the summary with filter strip item 0.
		app.toSummary(0);
		app.pick(app.menu(main.mMenuSummary, R.string.menu_share), R.string.dialog_facebook);

		// list() returns null until the folder exists, so the wait checks for null and then for
		// exactly one uploaded file.
		File uploads = new File(graph, "me/uploads");
		AppDriver.waitFor(() -> uploads.list() != null && uploads.list().length == 1);
		Bitmap stored = load(uploads.listFiles()[0]);
		Bitmap shared = main.mSummaryView.getBitmapForSaving();
		// The stored file must match the summary's bitmap for saving in width, height and centre
		// pixel.
		assertEquals(shared.getWidth(), stored.getWidth());
		assertEquals(shared.getHeight(), stored.getHeight());
		assertEquals(shared.getPixel(shared.getWidth() / 2, shared.getHeight() / 2),
				stored.getPixel(stored.getWidth() / 2, stored.getHeight() / 2));
	}

	@Test
	public void withoutInternetFacebookSaysSo() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network stands for no connection.
		shadowOf(cm).setActiveNetworkInfo(null);

		app.newPhoto(R.string.dialog_facebook);
		assertEquals(main.getString(R.string.dialogok_nointernet_message), AppDriver.message());
		// Only the message appears; no picker is started for a result.
		assertNull(shadowOf(main).getNextStartedActivityForResult());
	}

	@Test
	public void oldPicturePathSignsInForBothPhotoPermissionsThenOpensTheFriendPicker() throws Exception {
		// Logs out and waits until no session is active, so getPictureOld starts without a
		// session.
		FacebookHelper.logout(main, null);
		AppDriver.waitFor(() -> Session.getActiveSession() == null);
		FacebookHelper.getPictureOld(main);
		app.nextStarted(FriendPickerActivity.class);

		// a goal listener that removes itself leaves the next one to hear the same event
		FacebookHelper helper = FacebookHelper.getShared();
		List<String> heard = new ArrayList<>();
		FacebookHelper.OnGoalStatusListener second = (goal, status) -> heard.add("second");
		helper.addOnGoalStatusListener(new FacebookHelper.OnGoalStatusListener() {
			public void onGoalStatusChanged(FacebookHelper.GoalsEnum goal, FacebookHelper.StatusEnum status) {
				heard.add("first");
				helper.removeOnGoalStatusListener(this);
			}
		});
		helper.addOnGoalStatusListener(second);
		helper.goalStatusChanged(FacebookHelper.GoalsEnum.login, FacebookHelper.StatusEnum.success);
		// Removed here so it does not hear the failure event fired further down.
		helper.removeOnGoalStatusListener(second);
		assertEquals(Arrays.asList("first", "second"), heard);

		// photos listed with the permission held leave no listener behind for a later failure
		save(new File(graph, "alice/photos/1.png"), solid(8, 6, Color.RED));
		List<List<FBPhoto>> got = new ArrayList<>();
		// Both requests are for alice, and each callback appends the list it gets.
		FacebookHelper.getAllUserPhotos(main, "alice", got::add);
		FacebookHelper.getAllUserPhotos(main, "alice", got::add);
		AppDriver.waitFor(() -> got.size() == 2);
		// The failure is fired after both requests have answered; the count must stay 2 and no
		// null list may have been delivered.
		helper.goalStatusChanged(FacebookHelper.GoalsEnum.getAllUserPhotos, FacebookHelper.StatusEnum.failed);
		assertEquals(2, got.size());
		assertFalse(got.contains(null));
	}
}
