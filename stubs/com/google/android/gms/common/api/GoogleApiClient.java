// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient (sign-in
// connection). No network: connect() signs in the device's first Google account (AccountManager,
// type "com.google") and reports onConnected on the main looper; with no such account it reports
// a failure that the system's add-account screen resolves.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Connection state is one field that connect, the finishConnect it posts to the main looper, and
 * disconnect move between DISCONNECTED, CONNECTING and CONNECTED; nothing here ever calls
 * onConnectionSuspended, which Google Play services calls when its connection is lost.
 */
public class GoogleApiClient {
	static final String ACCOUNT_TYPE = "com.google";
	static final int DISCONNECTED = 0, CONNECTING = 1, CONNECTED = 2;

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final Context mContext;
		private final List<ConnectionCallbacks> mCallbacks = new ArrayList<ConnectionCallbacks>();
		private final List<OnConnectionFailedListener> mFailedListeners = new ArrayList<OnConnectionFailedListener>();

		public Builder(Context context) {
			mContext = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			mCallbacks.add(callbacks);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			mFailedListeners.add(listener);
			return this;
		}

		/** Every API is served by the one local sign-in. */
		public Builder addApi(Api api) {
			return this;
		}

		/**
		 * The scope is ignored here, while Google Play services adds it to the scopes the sign-in
		 * asks the user to grant.
		 */
		public Builder addScope(Scope scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}

	private final Context mContext;
	private final List<ConnectionCallbacks> mCallbacks;
	private final List<OnConnectionFailedListener> mFailedListeners;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private int mState = DISCONNECTED;
	private String mAccountName;

	GoogleApiClient(Builder builder) {
		mContext = builder.mContext;
		mCallbacks = builder.mCallbacks;
		mFailedListeners = builder.mFailedListeners;
	}

	public void connect() {
		if (mState != DISCONNECTED)
			return;
		mState = CONNECTING;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				finishConnect();
			}
		});
	}

	private void finishConnect() {
		// A disconnect since connect() drops the attempt.
		if (mState != CONNECTING)
			return;
		Account[] accounts = AccountManager.get(mContext).getAccountsByType(ACCOUNT_TYPE);
		if (accounts.length == 0) {
			mState = DISCONNECTED;
			Intent addAccount = new Intent(Settings.ACTION_ADD_ACCOUNT)
					.putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[] { ACCOUNT_TYPE });
			ConnectionResult result = new ConnectionResult(
					PendingIntent.getActivity(mContext, 0, addAccount, PendingIntent.FLAG_IMMUTABLE));
			for (OnConnectionFailedListener l : new ArrayList<OnConnectionFailedListener>(mFailedListeners))
				l.onConnectionFailed(result);
		} else {
			mAccountName = accounts[0].name;
			mState = CONNECTED;
			for (ConnectionCallbacks c : new ArrayList<ConnectionCallbacks>(mCallbacks))
				c.onConnected(null);
		}
	}

	public void disconnect() {
		mState = DISCONNECTED;
		mAccountName = null;
	}

	public void reconnect() {
		disconnect();
		connect();
	}

	public boolean isConnected() {
		return mState == CONNECTED;
	}

	public boolean isConnecting() {
		return mState == CONNECTING;
	}

	/** The signed-in account's name, null when not connected; read by the Plus stand-in. */
	public String getSignedInAccountName() {
		return mAccountName;
	}
}
