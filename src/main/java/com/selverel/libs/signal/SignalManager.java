package com.selverel.libs.signal;

import java.util.ArrayList;

/**
 * Sends named signals from one signaler to every registered listener, in registration order.
 */
public class SignalManager {

	public interface SignalListener {
		/**
		 * signaler is the object given to the constructor; params is empty for a signal without
		 * parameters.
		 */
		void onSignal(Object signaler, Comparable<?> signalName, Object[] params);
	}

	final Object signaler;
	/**
	 * Duplicates are kept, so a listener registered twice is called twice.
	 */
	final ArrayList<SignalListener> listeners = new ArrayList<SignalListener>();

	public SignalManager(Object signaler) {
		this.signaler = signaler;
	}

	/**
	 * Subscribes the listener to every signal.
	 */
	public void registerAll(SignalListener listener) {
		listeners.add(listener);
	}

	/**
	 * Dispatches over a copy, so a listener may register others while it is called.
	 */
	public void signal(Comparable<?> signalName, Object... params) {
		// Listeners added during a dispatch are called from the next signal on.
		for (SignalListener listener : new ArrayList<SignalListener>(listeners))
			listener.onSignal(signaler, signalName, params);
	}

	/**
	 * Reads a boxed number from a signal's parameters.
	 */
	public static int toInt(Object value) {
		// A non-number throws ClassCastException and null throws NullPointerException.
		return ((Number) value).intValue();
	}
}
