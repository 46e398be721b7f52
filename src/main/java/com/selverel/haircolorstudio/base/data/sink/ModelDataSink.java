/*
 * Contract for sending a bitmap, tagged IMAGE or MASK, under a session id. The outcome is reported
 * through UploadModelCallback, and cancel() stops the work.
 */
package com.selverel.haircolorstudio.base.data.sink;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public interface ModelDataSink {

    enum Type {
        IMAGE, MASK
    }

    interface UploadModelCallback {

        void onModelUploaded();

        void onModelUploadError();
    }

    void uploadModelData(@NonNull String session, @NonNull Bitmap modelData, @NonNull Type type,
                         @NonNull UploadModelCallback uploadModelCallback);

    void cancel();
}
