/*
 * Wraps a Google Plus API client tied to an activity, running sign-in and reporting the outcome to
 * an optional listener. The constructor builds the client with itself as connection callbacks and
 * registers for the activity's signals, so onStart, onStop and onActivityResult reach it through
 * onSignal. login() connects or reconnects the client. If the connection fails with a resolution
 * while a login is in progress, the resolution intent is launched, and its result connects the
 * client again. After a successful connection, each later onStart reconnects automatically until
 * logout() clears that flag.
 */
package com.selverel.libs.social;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.selverel.libs.RequestCodes;
import com.selverel.libs.signal.SignalActivity;
import com.selverel.libs.signal.SignalManager;

import java.lang.ref.WeakReference;

public class GoogleApiHelper implements
		SignalManager.SignalListener,
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	static final String TAG = GoogleApiHelper.class.getSimpleName();

	/**
	 * The same code launches the resolution intent and lets onActivityResult recognise its result.
	 */
	private static final int RC_SIGN_IN = RequestCodes.nextCode(
			GoogleApiHelper.class, "SignIn");

	public static interface OnLoginListener {
		void onLogin(GoogleApiHelper google, boolean success, String message);

		void onLoginFailed(GoogleApiHelper google);
	}

	/**
	 * Held weakly so the helper does not keep the activity alive; getActivity() returns null once
	 * the activity is collected.
	 */
	WeakReference<Activity> mActivityRef;
	GoogleApiClient mClient;

	private OnLoginListener mLoginListener;
	private boolean mAutoConnectOnStart;
	/**
	 * Set from login() until onConnected or a non-OK sign-in result; only while it is set does
	 * onConnectionFailed launch a resolution.
	 */
	private boolean mLoginInProgress;
	/**
	 * Stops a second resolution intent from being launched while one is already showing.
	 */
	private boolean mIntentInProgress;

	Activity getActivity() {
		return mActivityRef != null ? mActivityRef.get() : null;
	}

	public GoogleApiHelper(SignalActivity activity) {
		mActivityRef = new WeakReference<Activity>(activity);

		mClient = new GoogleApiClient.Builder(activity)
				.addConnectionCallbacks(this).addOnConnectionFailedListener(this)
				.addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN).build();

		activity.getSignals().registerAll(this);
	}

	public GoogleApiClient getClient() {
		return mClient;
	}

	public void login() {
		login(null);
	}

	public void login(OnLoginListener listener) {
		mLoginInProgress = true;
		mLoginListener = listener;

		// Reconnecting an already connected client makes onConnected fire again, so the newly set
		// listener still hears the result.
		if (mClient.isConnected())
			mClient.reconnect();
		else
			mClient.connect();
	}

	public void logout() {
		if (mClient.isConnected()) {
			Plus.AccountApi.clearDefaultAccount(mClient);
			mClient.disconnect();
		}

		// Stops onStart signals from reconnecting after a logout.
		mAutoConnectOnStart = false;
	}

	private void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		if (requestCode == RC_SIGN_IN) {
			// A cancelled sign-in ends the login. The reconnect below still runs, but a failure
			// that has a resolution then launches nothing, because mLoginInProgress is false.
			if (responseCode != Activity.RESULT_OK) {
				mLoginInProgress = false;

				if (mLoginListener != null) {
					mLoginListener.onLogin(this, false, "Login failed");
				}
			}

			mIntentInProgress = false;

			// Skips connect() when a connection attempt is already under way.
			if (!mClient.isConnecting())
				mClient.connect();
		}
	}

	public Person getCurrentPerson() {
		return mClient.isConnected() ? Plus.PeopleApi.getCurrentPerson(mClient)
				: null;
	}

	public String getEmail() {
		return mClient.isConnected() ? Plus.AccountApi.getAccountName(mClient)
				: null;
	}

	// Signal listener
	@Override
	public void onSignal(Object signaler, Comparable<?> signalName,
			Object[] params) {
		if (signalName.equals("onStart")) {
			if (mClient != null) {
				if (mAutoConnectOnStart)
					mClient.connect();
			}

		} else if (signalName.equals("onStop")) {
			if (mClient != null) {
				if (mClient.isConnected())
					mClient.disconnect();
			}
		} else if (signalName.equals("onActivityResult")) {
			// The params hold the request code, result code and data intent, in that order.
			int requestCode = SignalManager.toInt(params[0]);
			int responseCode = SignalManager.toInt(params[1]);
			Intent intent = (Intent) params[2];

			onActivityResult(requestCode, responseCode, intent);
		}
	}

	// OnConnectionFailedListener
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Activity act = getActivity();

		if (act != null && !mIntentInProgress && result.hasResolution()) {
			// A login was requested; start to resolve connection errors.
			try {
				// When the failure has a resolution but no login was requested, nothing is
				// launched and no listener is told.
				if (mLoginInProgress) {
					mIntentInProgress = true;

					act.startIntentSenderForResult(result.getResolution()
							.getIntentSender(), RC_SIGN_IN, null, 0, 0, 0);
				}
			} catch (IntentSender.SendIntentException e) {
				// The intent was canceled before it was sent. Return to the
				// default state and attempt to connect to get an updated
				// ConnectionResult.
				mIntentInProgress = false;

				mClient.connect();
			}
		} else {
			// Reached when the activity is gone, a resolution is already showing, or the failure
			// has no resolution.
			if (mLoginListener != null) {
				mLoginListener.onLoginFailed(this);
			}
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		mLoginInProgress = false;
		// From here on, each onStart signal reconnects the client.
		mAutoConnectOnStart = true;

		if (mLoginListener != null) {
			mLoginListener.onLogin(this, true, "Login success!");
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// Asks for a new connection as soon as the current one is suspended.
		mClient.connect();
	}
}
