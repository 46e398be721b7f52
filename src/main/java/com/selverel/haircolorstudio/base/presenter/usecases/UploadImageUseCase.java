/*
 * Adapts a ModelSink upload to the use case pattern. executeUseCase passes the session id, bitmap
 * and data type from RequestValues to the sink. The shared mUploadCallback then turns the sink's
 * upload result into onSuccess with an empty ResponseValue, or into onError.
 */
package com.selverel.haircolorstudio.base.presenter.usecases;

import android.graphics.Bitmap;

import com.selverel.haircolorstudio.base.data.sink.ModelDataSink;
import com.selverel.haircolorstudio.base.data.sink.ModelSink;

public class UploadImageUseCase extends UseCase<UploadImageUseCase.RequestValues, UploadImageUseCase.ResponseValue> {
    private final ModelSink mModelSink;
    /**
     * A single instance serves every request, and it looks up getUseCaseCallback() only when the
     * sink reports back, so the result goes to whatever callback is current at that moment.
     */
    private final ModelDataSink.UploadModelCallback mUploadCallback = new ModelDataSink.UploadModelCallback() {
        @Override
        public void onModelUploaded() {
            getUseCaseCallback().onSuccess(new ResponseValue());
        }

        @Override
        public void onModelUploadError() {
            getUseCaseCallback().onError();
        }
    };

    public UploadImageUseCase(ModelSink modelSink) {
        mModelSink = modelSink;
    }

    /**
     * Hands the request to the sink; its answer reaches the use case callback through mUploadCallback.
     */
    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        mModelSink.uploadModelData(requestValues.getSessionId(), requestValues.getImage(),
                requestValues.getType(), mUploadCallback);
    }

    public void cancel() {
    }


    /**
     * Data passed to a request.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private final String mSessionId;
        private final Bitmap mImage;
        private final ModelDataSink.Type mType;

        /**
         * The type tells the sink whether the bitmap is the image or the mask; the ModelPresenter
         * passes IMAGE and MASK.
         */
        public RequestValues(String sessionId, Bitmap image, ModelDataSink.Type type) {
            mSessionId = sessionId;
            mImage = image;
            mType = type;
        }

        public String getSessionId() {
            return mSessionId;
        }

        public Bitmap getImage() {
            return mImage;
        }

        public ModelDataSink.Type getType() {
            return mType;
        }
    }

    /**
     * Data received from a request.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
    }
}
