package com.selverel.haircolorstudio.base.presenter.usecases;

/**
 * Executes tasks and delivers their results to callbacks.
 */

public interface UseCaseScheduler {

    /**
     * Runs a use case's work. The notify methods deliver its outcome to the given callback.
     */
    void execute(Runnable runnable);

    <V extends UseCase.ResponseValue> void notifyResponse(final V response, final UseCase.UseCaseCallback<V> useCaseCallback);

    <V extends UseCase.ResponseValue> void onError(final UseCase.UseCaseCallback<V> useCaseCallback);
}
