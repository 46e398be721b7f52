/*
 * Checks that a task which throws inside BackgroundWorker still runs its completion and leaves the
 * worker no longer working.
 */
package com.selverel.haircolorstudio.base;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkerTest {

	@Test
	public void aFailingTaskStillEndsAndRunsItsCompletion() throws Exception {
		BackgroundWorker worker = new BackgroundWorker(null);
		boolean[] completed = new boolean[1];
		worker.post(() -> {
			throw new IllegalStateException("unreadable photo");
		}, () -> completed[0] = true);
		// waitFor idles the main looper between checks, so a completion posted there can run.
		AppDriver.waitFor(() -> completed[0]);
		assertFalse(worker.isWorking());
	}
}
