package com.selverel.haircolorstudio.base;

import android.util.Log;

import com.selverel.haircolorstudio.base.widgets.LoadingLayout;
import com.selverel.libs.signal.SignalManager;
import com.selverel.libs.utils.ThreadUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//Simple helper class that handles the work of running tasks in the background.
public class BackgroundWorker implements SignalManager.SignalListener {
	static final String TAG = BackgroundWorker.class.getSimpleName();
	
	/**
	 * A single thread runs posted tasks one at a time, in the order they were posted.
	 */
	ExecutorService mExecutor = Executors.newSingleThreadExecutor();
	
	LoadingLayout mLoadingView;
	/**
	 * Counts tasks posted but not yet finished. It is changed only on the UI thread, so no locking
	 * is needed.
	 */
	int mNumberOfTasks = 0;
	
	public BackgroundWorker(LoadingLayout loadingView) {
		mLoadingView = loadingView;
		
	}
	
	/**
	 * Must be called on the UI thread. The loading view is shown before the task is queued, and
	 * the completion task runs back on the main thread.
	 */
	public void post(final Runnable backgroundTask, final Runnable onCompleteUITask) {
		ThreadUtils.assertOnUIThread();
		showLoading();
		mNumberOfTasks++;
		
		mExecutor.submit(new Runnable() {
			
			@Override
			public void run() {
				try {
					backgroundTask.run();
				} catch (RuntimeException e) {
					Log.e(TAG, "Background task failed", e);
				}
				ThreadUtils.getMainHandler().post(new Runnable() {
					
					@Override
					public void run() {
						// The count is lowered before hiding the view, so isWorking() is already
						// false when onCompleteUITask runs.
						mNumberOfTasks--;
						hideLoading();
						
						if (onCompleteUITask != null) {
							onCompleteUITask.run();
						}
					}
				});
			}
		});
	}
	
	public void post(Runnable task) {
		post(task, null);
	}
	

	void showLoading() {
		if (mLoadingView != null) {
			ThreadUtils.assertOnUIThread();
			mLoadingView.show(R.string.loading_message);
			Log.d(TAG, "Loading show called");
		}
	}
	
	void hideLoading() {
		if (mLoadingView != null) {
			ThreadUtils.assertOnUIThread();
			mLoadingView.hide();
			Log.d(TAG, "Loading hide called");
		}
	}

	public boolean isWorking() {
		return mNumberOfTasks > 0;
	}
	
	@Override
	public void onSignal(Object signaler, Comparable<?> signalName,
			Object[] params) {
		// shutdownNow interrupts the running task and returns the tasks that never started.
		if (signalName.equals("onDestroy-pre")) {
			if (mExecutor != null) {
				//Shutdown this executor so no new jobs are added.
				mExecutor.shutdown();
				//Interrupt the running job and get the ones that never started.
				List<Runnable> incompleteTasks = mExecutor.shutdownNow();
				//Log the number of incomplete tasks.
				Log.d(TAG, "Shut down background worker. " + incompleteTasks.size() + " incomplete tasks.");
			}
		}
		
	}
}
