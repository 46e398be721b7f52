package com.selverel.libs.signal;

import android.app.Activity;
import android.content.Intent;

/**
 * An Activity that signals its life cycle to the listeners of getSignals(): "onStart", "onResume",
 * "onPause", "onStop" and "onActivityResult" (params: Integer request, Integer result, Intent) after
 * the Activity's own handling, and "onDestroy-pre" before it.
 */
public class SignalActivity extends Activity {

	/**
	 * Built with this Activity as the signaler that every listener receives.
	 */
	final SignalManager signals = new SignalManager(this);

	public SignalManager getSignals() {
		return signals;
	}

	@Override
	protected void onStart() {
		super.onStart();
		signals.signal("onStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		signals.signal("onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		signals.signal("onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		signals.signal("onStop");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The codes arrive boxed as Integer; SignalManager.toInt reads them back.
		signals.signal("onActivityResult", requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Sent before super.onDestroy, so listeners run before the Activity's own teardown.
		signals.signal("onDestroy-pre");
		super.onDestroy();
	}
}
