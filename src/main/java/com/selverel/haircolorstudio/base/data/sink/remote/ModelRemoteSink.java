/*
 * Uploads a bitmap to a model server as a multipart form POST through OkHttp and reports
 * completion through the caller's callback. The bitmap is JPEG-encoded in memory and sent with the
 * session id and the type as form fields. The URL's scheme and authority come from system
 * properties when they are set, otherwise from the RemoteAddress defaults. One shared instance
 * keeps the OkHttp client given when it was first created.
 */
package com.selverel.haircolorstudio.base.data.sink.remote;

import android.graphics.Bitmap;
import android.util.Log;

import com.selverel.haircolorstudio.base.data.sink.ModelDataSink;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ModelRemoteSink implements ModelDataSink {

	private static final String TAG = ModelRemoteSink.class.getSimpleName();

	private static ModelRemoteSink mInstance;

	private OkHttpClient mOkHttpClient;

	/**
	 * Only the first call's client is kept; later arguments are ignored.
	 */
	public synchronized static ModelRemoteSink getInstance(OkHttpClient okHttpClient) {
		if (mInstance == null) {
			mInstance = new ModelRemoteSink(okHttpClient);
		}
		return mInstance;
	}

	private ModelRemoteSink(OkHttpClient okHttpClient) {
		mOkHttpClient = okHttpClient;
	}

	@Override
	public void cancel() {
		// TODO: cancel remote query
	}

	/**
	 * The call is enqueued, so this returns at once. The callback runs later on an OkHttp
	 * background thread, not on the caller's thread.
	 */
	@Override
	public void uploadModelData(String session, Bitmap modelData, Type type,
								final UploadModelCallback uploadCallback) {
		// convert bitmap to byte array
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 is the highest JPEG setting, and the whole encoded image is held in memory
		// before it is sent.
		modelData.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] imageByte = baos.toByteArray();

		// build form data body
		RequestBody requestBody = new MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				.addFormDataPart(RemoteAddress.QUERY_UPLOAD, "image",
						RequestBody.create(MediaType.parse("image/jpg"), imageByte))
				.addFormDataPart(RemoteAddress.QUERY_ID, session)
				.addFormDataPart(RemoteAddress.QUERY_TYPE, type == Type.IMAGE ? "image" : "mask")
				.build();

		// build request
		Request request = new Request.Builder()
				.url(System.getProperty("model.server.scheme", RemoteAddress.scheme) + "://"
						+ System.getProperty("model.server.authority", RemoteAddress.authority) + "/"
						+ RemoteAddress.PATH1 + "/" + RemoteAddress.PATH2 + "/" + RemoteAddress.PATH3)
				.post(requestBody)
				.build();

		// execute request
		mOkHttpClient.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				Log.d(TAG, "upload fails: " + e.toString());
				uploadCallback.onModelUploadError();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Any HTTP response counts as success here, whatever its status code; only
				// transport failures reach onFailure.
				Log.d(TAG, "upload succeeds");
				// The response is closed to release its connection before the caller is told.
				response.close();
				uploadCallback.onModelUploaded();
			}
		});
	}

	/**
	 * Default server address parts and form field names. The model.server.scheme and
	 * model.server.authority system properties can replace scheme and authority.
	 */
	private interface RemoteAddress {

		String scheme = "https";

		String authority = "models.example";

		String PATH1 = "exp";
		String PATH2 = "hairs";
		String PATH3 = "get.php";

		String QUERY_UPLOAD = "upload";
		String QUERY_ID = "id";
		String QUERY_TYPE = "type";
	}
}
