package com.selverel.libs.flurry;

import com.flurry.android.FlurryAgent;
import com.selverel.libs.signal.SignalActivity;
import com.selverel.libs.signal.SignalManager;

/**
 * Runs a Flurry session while the activity is started: onStart opens it, onStop closes it.
 */
public class Flurry implements SignalManager.SignalListener {
	/**
	 * Static, so init must run before any activity starts.
	 */
	static String apiKey;

	final SignalActivity activity;

	/**
	 * Sets the key the sessions use; called once from the Application.
	 */
	public static void init(String key) {
		apiKey = key;
	}

	public Flurry(SignalActivity activity) {
		this.activity = activity;
		// Registered for every signal; onSignal keeps only the two it uses.
		activity.getSignals().registerAll(this);
	}

	@Override
	public void onSignal(Object signaler, Comparable<?> signalName, Object[] params) {
		// The signal names are compared as strings, so only String names match.
		if (signalName.equals("onStart"))
			FlurryAgent.onStartSession(activity, apiKey);
		else if (signalName.equals("onStop"))
			FlurryAgent.onEndSession(activity);
	}
}
