package com.selverel.haircolorstudio.base.presenter.usecases;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs use cases one at a time, in order, on one background thread, so the caller (the UI thread)
 * never waits for the work. Results are delivered on the thread that reports them: the callbacks
 * of ModelPresenter take its state lock themselves and touch no view.
 */
public class UseCaseSerialScheduler implements UseCaseScheduler {

    /**
     * One thread: a queued use case starts only after the previous one's executeUseCase has
     * returned. The queue has no size limit.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyResponse(final V response,
            final UseCase.UseCaseCallback<V> useCaseCallback) {
        // No hop to the main thread. The callback runs on whichever thread the use case reported
        // from.
        useCaseCallback.onSuccess(response);
    }

    @Override
    public <V extends UseCase.ResponseValue> void onError(final UseCase.UseCaseCallback<V> useCaseCallback) {
        useCaseCallback.onError();
    }
}
