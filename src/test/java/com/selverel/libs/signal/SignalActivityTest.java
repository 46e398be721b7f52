/*
 * Drives a SignalActivity through its lifecycle with an ActivityController and records the signal
 * names a listener receives. It also checks that a BackgroundWorker registered for the same
 * signals interrupts its running task on destroy.
 */
package com.selverel.libs.signal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.selverel.haircolorstudio.base.BackgroundWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SignalActivityTest {

	@Test
	public void lifeCycleSignalsReachListenersAndDestroyStopsTheBackgroundWorker() throws Exception {
		ActivityController<SignalActivity> controller = Robolectric.buildActivity(SignalActivity.class);
		SignalActivity activity = controller.get();
		List<Object> received = new ArrayList<>();
		// The listener is registered before setup, so every lifecycle signal from setup onward is
		// recorded. The expected list begins at onStart.
		activity.getSignals().registerAll((signaler, name, params) -> {
			assertEquals(activity, signaler);
			received.add(name);
			if (name.equals("onActivityResult"))
				received.add(SignalManager.toInt(params[0]) + "," + SignalManager.toInt(params[1]) + "," + params[2]);
		});
		BackgroundWorker worker = new BackgroundWorker(null);
		activity.getSignals().registerAll(worker);

		controller.setup();
		Intent data = new Intent("picked");
		// The callback is called directly because only the signal matters, not a started activity.
		activity.onActivityResult(7, Activity.RESULT_OK, data);

		CountDownLatch running = new CountDownLatch(1);
		CountDownLatch interrupted = new CountDownLatch(1);
		worker.post(() -> {
			running.countDown();
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				interrupted.countDown();
			}
		});
		// Waiting until the task runs makes destroy interrupt the sleep rather than a task that
		// has not started.
		assertTrue(running.await(5, TimeUnit.SECONDS));

		controller.pause().stop().destroy();

		// Destroy is recorded under the name "onDestroy-pre", after onPause and onStop.
		assertArrayEquals(new Object[] { "onStart", "onResume", "onActivityResult", "7,-1," + data,
				"onPause", "onStop", "onDestroy-pre" }, received.toArray());
		assertTrue("the running task is interrupted on destroy", interrupted.await(5, TimeUnit.SECONDS));
	}
}
