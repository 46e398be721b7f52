package com.selverel.libs.thread;

import com.selverel.libs.utils.ThreadUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A task whose work runs off the main thread and whose result is then handed to onPostExecute on
 * the main thread. As a subtask it runs at once on the caller's thread instead.
 */
public abstract class BasicTask<Progress, Result> {
	/**
	 * Shared by all tasks. A cached pool starts a new thread when none is idle, so tasks run in
	 * parallel with no limit.
	 */
	static final ExecutorService sExecutor = Executors.newCachedThreadPool();

	/**
	 * Written on the worker and read on the main thread after the post.
	 */
	Result mResult;

	protected abstract Result doInBackground();

	/** Runs on the main thread after execute, or on the caller's thread for a subtask. */
	protected void onPostExecute(Result result) {
	}

	/**
	 * Each call runs doInBackground again as a new job on the pool.
	 */
	public void execute() {
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				mResult = doInBackground();
				ThreadUtils.getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						onPostExecute(mResult);
					}
				});
			}
		});
	}

	/** Runs the whole task, callbacks included, on the calling thread (the parent's worker). */
	public void executeAsSubTask(BasicTask<?, ?> parent) {
		// onPostExecute runs on this same thread, so when called from a worker it must not touch
		// views.
		mResult = doInBackground();
		onPostExecute(mResult);
	}

	/** The result of the last run. */
	public Object getSubed() {
		return mResult;
	}
}
