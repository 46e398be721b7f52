/*
 * Checks GoogleApiHelper's sign-in flow in a SignalActivity. With no account, login launches an
 * intent-sender resolution and reports nothing. After an account is added and the activity gets
 * RESULT_OK, there is exactly one success report and an email. Stopping the activity clears the
 * email, and starting it again brings the email back.
 */
package com.selverel.libs.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Looper;

import com.selverel.libs.signal.SignalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GoogleApiHelperTest {
	@Test
	public void signsInThroughTheResolutionAndReconnectsOnStart() {
		ActivityController<SignalActivity> controller = Robolectric.buildActivity(SignalActivity.class).setup();
		SignalActivity activity = controller.get();
		GoogleApiHelper google = new GoogleApiHelper(activity);
		final List<String> reports = new ArrayList<String>();
		google.login(new GoogleApiHelper.OnLoginListener() {
			@Override
			public void onLogin(GoogleApiHelper g, boolean success, String message) {
				reports.add(success + " " + message);
			}

			@Override
			public void onLoginFailed(GoogleApiHelper g) {
				reports.add("failed");
			}
		});
		// Runs the posted work so the helper's connect attempt happens before the launched request
		// is read.
		shadowOf(Looper.getMainLooper()).idle();

		// No Google account on the device: the helper launches the sign-in resolution.
		ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
		// No report while the resolution is pending.
		assertEquals(Arrays.asList(), reports);

		// The user adds an account and returns.
		shadowOf(AccountManager.get(activity)).addAccount(new Account("user@example.com", "com.google"));
		// The result carries the launched request's code, so the helper treats it as its own
		// result.
		shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one entry, so onLoginFailed was not called.
		assertEquals(Arrays.asList("true Login success!"), reports);
		assertEquals("user@example.com", google.getEmail());

		// Stopping disconnects; starting again signs the user back in.
		controller.pause().stop();
		// Stopping the activity leaves the helper without an email.
		assertNull(google.getEmail());
		controller.start();
		// The reconnect on start completes only once the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("user@example.com", google.getEmail());
	}
}
