/*
 * Process-wide singleton that passes uploads and cancel() on to a ModelRemoteSink. The remote
 * result reaches the caller through a wrapping callback.
 */
package com.selverel.haircolorstudio.base.data.sink;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.selverel.haircolorstudio.base.data.sink.remote.ModelRemoteSink;

public class ModelSink implements ModelDataSink {

	private static ModelSink mInstance = null;

	private final ModelRemoteSink mModelRemoteSink;

	/**
	 * The first call fixes the remote sink used by the single instance. Later calls return that
	 * same instance and ignore their argument.
	 */
	public synchronized static ModelSink getInstance(@NonNull ModelRemoteSink modelRemoteSink) {
		if (mInstance == null) {
			mInstance = new ModelSink(modelRemoteSink);
		}
		return mInstance;
	}

	private ModelSink(@NonNull ModelRemoteSink modelRemoteSink) {
		mModelRemoteSink = modelRemoteSink;
	}

	@Override
	public void uploadModelData(String session, Bitmap modelData, Type type, @NonNull
			final UploadModelCallback uploadCallback) {
		// The anonymous callback forwards success and error from the remote sink to the caller's
		// callback unchanged, one call for one call.
		mModelRemoteSink.uploadModelData(session, modelData, type, new UploadModelCallback() {
			@Override
			public void onModelUploaded() {
				uploadCallback.onModelUploaded();
			}

			@Override
			public void onModelUploadError() {
				uploadCallback.onModelUploadError();
			}
		});
	}

	@Override
	public void cancel() {
		mModelRemoteSink.cancel();
	}
}
