// Stand-in for the Facebook SDK 3 com.facebook.Session. It signs in the local user ("me" in the
// Graph folder, see Request) without a network: opening and permission requests grant what is
// asked and report OPENED / OPENED_TOKEN_UPDATED to the session's callbacks on the main looper.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	/** What openForRead signs in with: the permissions it grants and the callback it reports to. */
	public static class OpenRequest {
		final List<String> mPermissions = new ArrayList<String>();
		StatusCallback mCallback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setPermissions(List<String> permissions) {
			mPermissions.addAll(permissions);
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			mCallback = callback;
			return this;
		}
	}

	public static class NewPermissionsRequest {
		final List<String> mPermissions;
		StatusCallback mCallback;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			mPermissions = new ArrayList<String>(permissions);
		}

		public NewPermissionsRequest setCallback(StatusCallback callback) {
			mCallback = callback;
			return this;
		}
	}

	static Session sActive;

	final Context mContext;
	final List<String> mPermissions = new ArrayList<String>();
	final List<StatusCallback> mCallbacks = new ArrayList<StatusCallback>();
	SessionState mState;

	public Session(Context context) {
		mContext = context.getApplicationContext();
	}

	public static Session getActiveSession() {
		return sActive;
	}

	public static void setActiveSession(Session session) {
		sActive = session;
	}

	/** Makes a new active session and signs the local user in with no extra permissions. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		// allowLoginUI is ignored: the session always opens at once, where the SDK may first show
		// its login screen.
		Session session = new Session(activity);
		setActiveSession(session);
		session.addCallback(callback);
		session.report(SessionState.OPENED);
		return session;
	}

	/** Signs the local user in with the request's permissions. */
	public void openForRead(OpenRequest request) {
		// No state check here, while the SDK throws if the session was already opened.
		addCallback(request.mCallback);
		mPermissions.addAll(request.mPermissions);
		report(SessionState.OPENED);
	}

	public boolean isOpened() {
		return mState != null && mState.isOpened();
	}

	public boolean isClosed() {
		return mState != null && mState.isClosed();
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(mPermissions);
	}

	public void requestNewReadPermissions(NewPermissionsRequest request) {
		grant(request);
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		grant(request);
	}

	public void closeAndClearTokenInformation() {
		mPermissions.clear();
		report(SessionState.CLOSED);
	}

	/** The local sign-in starts no activity, so no result is the session's own. */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	void grant(NewPermissionsRequest request) {
		if (!isOpened())
			throw new UnsupportedOperationException("Session: an attempt was made to request new permissions for a session that is not open.");
		addCallback(request.mCallback);
		for (String p : request.mPermissions)
			if (!mPermissions.contains(p))
				mPermissions.add(p);
		report(SessionState.OPENED_TOKEN_UPDATED);
	}

	void addCallback(StatusCallback callback) {
		if (callback != null && !mCallbacks.contains(callback))
			mCallbacks.add(callback);
	}

	/** The state changes now; the callbacks hear of it on the main looper. */
	void report(final SessionState state) {
		mState = state;
		final List<StatusCallback> callbacks = new ArrayList<StatusCallback>(mCallbacks);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (StatusCallback c : callbacks)
					c.call(Session.this, state, null);
			}
		});
	}
}
