/*
 * Runs a session-scoped upload sequence: get a session id, upload an image, then upload a mask.
 * Progress is kept in a volatile State, and the enum's order encodes how far the sequence has got.
 * Use case callbacks move the state forward while holding mStateLock and then notify. uploadImage
 * and uploadMask start a background thread that waits on that lock when their prerequisite state
 * has not been reached. An image request made in PRE_INIT goes ahead only once init, called
 * directly or through reset, has stored a session. reset and stop cancel any upload in flight and
 * drop the session.
 */
package com.selverel.haircolorstudio.base.presenter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.selverel.haircolorstudio.base.data.sink.ModelDataSink;
import com.selverel.haircolorstudio.base.presenter.usecases.UploadImageUseCase;
import com.selverel.haircolorstudio.base.presenter.usecases.UseCase;
import com.selverel.haircolorstudio.base.presenter.usecases.UseCaseHandler;
import com.selverel.haircolorstudio.base.presenter.usecases.session.CreateSessionIdUseCase;

public class ModelPresenter implements BasePresenter {
    private static final String TAG = ModelPresenter.class.getSimpleName();

    private final UseCaseHandler mUseCaseHandler;
    private final UploadImageUseCase mUploadImageUseCase;
    private final CreateSessionIdUseCase mCreateSessionIdUseCase;

    private final Object mStateLock = new Object();
    private volatile State mCurState = State.PRE_INIT;
    private volatile String mSession = null;

    /**
     * Every guard in this class compares ordinals, so the declaration order is part of the logic;
     * inserting or reordering a constant changes what each >= and > check allows.
     */
    private enum State {PRE_INIT, INIT, IMAGE_UPLOADING, IMAGE_UPLOADED, MASK_UPLOADING, MASK_UPLOADED}

    public ModelPresenter(@NonNull UseCaseHandler useCaseHandler, @NonNull UploadImageUseCase uploadImageUseCase, @NonNull CreateSessionIdUseCase createSessionIdUseCase) {
        mUseCaseHandler = useCaseHandler;
        mUploadImageUseCase = uploadImageUseCase;
        mCreateSessionIdUseCase = createSessionIdUseCase;
    }

    /**
     * Returns at once once a session exists. Otherwise it requests one, but the state becomes INIT
     * only when onSuccess runs, and that notify is what wakes a thread waiting in uploadImage.
     */
    protected void init () {
        // already initialized
        if (mCurState.ordinal() >= State.INIT.ordinal()) {
            return;
        }
        // request a new session id
        mUseCaseHandler.execute(mCreateSessionIdUseCase, new CreateSessionIdUseCase.RequestValues(), new UseCase.UseCaseCallback<CreateSessionIdUseCase.ResponseValue>() {
            @Override
            public void onSuccess(CreateSessionIdUseCase.ResponseValue response) {
                synchronized (mStateLock) {
                    mSession = response.getSessionId();
                    mCurState = State.INIT;
                    mStateLock.notify();
                }
            }

            // On failure nothing changes: mSession stays null and the state stays PRE_INIT.
            @Override
            public void onError() {
                // TODO error
            }
        });
    }

    public void reset() {
        // cancel if necessary
        if (mCurState == State.IMAGE_UPLOADING || mCurState == State.MASK_UPLOADING) {
            mUploadImageUseCase.cancel();
        }

        // The state must be PRE_INIT before init runs, or init's guard would return without
        // requesting the new session.
        mCurState = State.PRE_INIT;
        mSession = null;
        init();
    }

    /**
     * IMAGE_UPLOADING is set before execute so that an uploadMask call made meanwhile sees it and
     * waits. Success moves to IMAGE_UPLOADED; an error falls back to INIT, which lets uploadImage
     * be called again.
     */
    private void _uploadImage(Bitmap image) {
        mCurState = State.IMAGE_UPLOADING;
        mUseCaseHandler.execute(mUploadImageUseCase, new UploadImageUseCase.RequestValues(mSession, image, ModelDataSink.Type.IMAGE), new UseCase.UseCaseCallback<UploadImageUseCase.ResponseValue>() {
            @Override
            public void onSuccess(UploadImageUseCase.ResponseValue response) {
                synchronized (mStateLock) {
                    mCurState = State.IMAGE_UPLOADED;
                    mStateLock.notify();
                }
            }

            @Override
            public void onError() {
                // TODO error handling
                synchronized (mStateLock) {
                    mCurState = State.INIT;
                    mStateLock.notify();
                }
            }
        });
    }

    public void uploadImage(final Bitmap image) {
        // For example, IMAGE_UPLOADED or either mask state throws here, while PRE_INIT and INIT
        // are accepted, including INIT after a failed upload.
        if (mCurState.ordinal() >= State.IMAGE_UPLOADING.ordinal()) {
            throw new UnsupportedOperationException("Should not upload image again");
        }

        // No session exists yet, so the upload is handed to a thread that blocks on mStateLock
        // until the session callback sets INIT.
        if (mCurState == State.PRE_INIT) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (mStateLock) {
                        // wait until state becomes INIT
                        while (mCurState.ordinal() < State.INIT.ordinal()) {
                            try {
                                mStateLock.wait();
                            } catch (InterruptedException e) {
                                // An interrupt is only printed; the loop re-checks the state and
                                // waits again.
                                e.printStackTrace();
                            }
                        }

                        // A second call made before the session existed finds the upload started.
                        if (mCurState == State.INIT) _uploadImage(image);
                    }
                }
            }).start();
        } else {
            _uploadImage(image);
        }
    }

    private void _uploadMask(Bitmap mask) {
        // can only upload mask after an image upload
        if (mCurState.ordinal() > State.INIT.ordinal()) {
            mCurState = State.MASK_UPLOADING;
            mUseCaseHandler.execute(mUploadImageUseCase, new UploadImageUseCase.RequestValues(mSession, mask, ModelDataSink.Type.MASK), new UseCase.UseCaseCallback<UploadImageUseCase.ResponseValue>() {
                @Override
                public void onSuccess(UploadImageUseCase.ResponseValue response) {
                    synchronized (mStateLock) {
                        mCurState = State.MASK_UPLOADED;
                        mStateLock.notify();
                    }
                }

                @Override
                public void onError() {
                    // TODO error handling
                    synchronized (mStateLock) {
                        // A failed mask upload returns to IMAGE_UPLOADED, so uploadMask can be
                        // retried with the same session.
                        mCurState = State.IMAGE_UPLOADED;
                        mStateLock.notify();
                    }
                }
            });
        }
    }

    public void uploadMask(final Bitmap mask) {
        // wait on image upload
        if (mCurState == State.IMAGE_UPLOADING) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (mStateLock) {
                        // wait until image finishes uploading
                        while (mCurState.ordinal() == State.IMAGE_UPLOADING.ordinal()) {
                            try {
                                mStateLock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        // If the image upload failed, the state is INIT here, and _uploadMask does
                        // nothing.
                        _uploadMask(mask);
                    }
                }
            }).start();
        } else {
            _uploadMask(mask);
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // cancel if necessary
        if (mCurState == State.IMAGE_UPLOADING || mCurState == State.MASK_UPLOADING) {
            mUploadImageUseCase.cancel();
        }

        // Unlike reset, no new session is requested, so an uploadImage made after stop waits until
        // init or reset runs.
        mCurState = State.PRE_INIT;
        mSession = null;
    }
}
