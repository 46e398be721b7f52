package com.selverel.haircolorstudio.base.presenter.usecases;

/**
 * Runs use cases through a scheduler, which also delivers their results to the callbacks.
 */
public class UseCaseHandler {

    private final UseCaseScheduler mUseCaseScheduler;

    public UseCaseHandler(UseCaseScheduler useCaseScheduler) {
        mUseCaseScheduler = useCaseScheduler;
    }

    /**
     * Sets the values and the callback on the use case now and runs it on the scheduler. The use
     * case keeps only the latest callback, so one instance serves one request at a time.
     */
    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void execute(
            final UseCase<T, R> useCase, T values, final UseCase.UseCaseCallback<R> callback) {
        useCase.setRequestValues(values);
        // The use case reports to this wrapper, so results go through the scheduler and not
        // straight to the caller's callback.
        useCase.setUseCaseCallback(new UseCase.UseCaseCallback<R>() {
            @Override
            public void onSuccess(R response) {
                notifyResponse(response, callback);
            }

            @Override
            public void onError() {
                notifyError(callback);
            }
        });

        // The run happens later on the scheduler. A second execute on the same use case before
        // then replaces the values and the callback, and both runs use the second set.
        mUseCaseScheduler.execute(new Runnable() {
            @Override
            public void run() {
                useCase.run();
            }
        });
    }

    <V extends UseCase.ResponseValue> void notifyResponse(final V response,
            final UseCase.UseCaseCallback<V> useCaseCallback) {
        mUseCaseScheduler.notifyResponse(response, useCaseCallback);
    }

    <V extends UseCase.ResponseValue> void notifyError(final UseCase.UseCaseCallback<V> useCaseCallback) {
        mUseCaseScheduler.onError(useCaseCallback);
    }
}
