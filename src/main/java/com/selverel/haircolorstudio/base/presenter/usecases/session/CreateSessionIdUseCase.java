/*
 * Produces a session id synchronously. The SessionGenerator is asked for an id, which is reported
 * at once through onSuccess; the shown code never reports an error.
 */
package com.selverel.haircolorstudio.base.presenter.usecases.session;

import com.selverel.haircolorstudio.base.presenter.usecases.UseCase;

public class CreateSessionIdUseCase extends UseCase<CreateSessionIdUseCase.RequestValues, CreateSessionIdUseCase.ResponseValue> {
    private SessionGenerator mSessionGenerator;

    public CreateSessionIdUseCase(SessionGenerator sessionGenerator) {
        mSessionGenerator = sessionGenerator;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        String sessionId = mSessionGenerator.getUniqueSessionId();
        // The callback runs on the thread that executes the use case, before executeUseCase
        // returns.
        getUseCaseCallback().onSuccess(new ResponseValue(sessionId));
    }

    /**
     * Data passed to a request.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        public RequestValues() {
        }
    }

    /**
     * Data received from a request.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
        private final String mSessionId;
        public ResponseValue(String sessionId) {
            mSessionId = sessionId;
        }
        public String getSessionId() {
            return mSessionId;
        }
    }
}
