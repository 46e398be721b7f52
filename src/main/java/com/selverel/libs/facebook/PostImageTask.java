/*
 * Uploads a bitmap to the active session's photos with a blocking request in doInBackground.
 * onPostExecute logs any error and shows a short toast saying whether the upload worked.
 */
package com.selverel.libs.facebook;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

/** Uploads an image to the user's Facebook photos and tells the user how it went. */
public class PostImageTask extends AsyncTask<Void, Void, Response>
{
	static final String TAG = PostImageTask.class.getSimpleName();

	final Bitmap mImage;
	final Activity mActivity;
	final String mCaption;

	/** caption may be null. */
	public PostImageTask(Bitmap image, Activity activity, String caption) {
		mImage = image;
		mActivity = activity;
		mCaption = caption;
	}

	@Override
	protected Response doInBackground(Void... params) {
		Request request = Request.newUploadPhotoRequest(Session.getActiveSession(), mImage, null);
		// The caption is sent as the "message" parameter, and only when one was given.
		if(mCaption != null)
			request.getParameters().putString("message", mCaption);
		return request.executeAndWait();
	}

	@Override
	protected void onPostExecute(Response response) {
		if(response.getError() != null)
			Log.e(TAG, "upload failed: " + response.getError());
		// The same error check chooses between the success text and the failure text.
		Toast.makeText(mActivity, response.getError() == null ? R.string.image_posted_to_facebook
				: R.string.facebook_upload_fail, Toast.LENGTH_SHORT).show();
	}
}
