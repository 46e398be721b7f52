/*
 * Static factories that wire the presenter's collaborators. Only the UseCaseHandler is cached in
 * this class, and it runs on a serial scheduler. The sink is asked for through
 * ModelSink.getInstance over a remote sink built with a new OkHttpClient. Each use case is made
 * anew on every call.
 */
package com.selverel.haircolorstudio.base.presenter;

import com.selverel.haircolorstudio.base.data.sink.ModelSink;
import com.selverel.haircolorstudio.base.data.sink.remote.ModelRemoteSink;
import com.selverel.haircolorstudio.base.presenter.usecases.UploadImageUseCase;
import com.selverel.haircolorstudio.base.presenter.usecases.UseCaseHandler;
import com.selverel.haircolorstudio.base.presenter.usecases.UseCaseSerialScheduler;
import com.selverel.haircolorstudio.base.presenter.usecases.session.CreateSessionIdUseCase;
import com.selverel.haircolorstudio.base.presenter.usecases.session.UUIDSessionGenerator;

import okhttp3.OkHttpClient;

/**
 * Builds the objects ModelPresenter works with.
 */
public class Injection {

    /**
     * Null until the first provideUseCaseHandler call, and then kept for the life of the process.
     */
    private static UseCaseHandler sUseCaseHandler;

    /**
     * One handler (and so one worker thread) for the whole process, however often the activity
     * is created.
     */
    public static synchronized UseCaseHandler provideUseCaseHandler() {
        if (sUseCaseHandler == null) {
            // The synchronized method makes concurrent first calls see one handler instead of each
            // creating its own.
            sUseCaseHandler = new UseCaseHandler(new UseCaseSerialScheduler());
        }
        return sUseCaseHandler;
    }

    public static ModelSink provideModelSink() {
        return ModelSink.getInstance(ModelRemoteSink.getInstance(new OkHttpClient()));
    }

    /**
     * The caller passes the sink in, so the same sink can be shared with other objects.
     */
    public static UploadImageUseCase provideUploadImageUseCase(ModelSink modelSink) {
        return new UploadImageUseCase(modelSink);
    }

    public static CreateSessionIdUseCase provideCreateSessionIdUseCase() {
        return new CreateSessionIdUseCase(new UUIDSessionGenerator());
    }
}
