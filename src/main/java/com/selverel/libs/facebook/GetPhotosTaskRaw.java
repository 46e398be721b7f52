/*
 * Fetches a user's photos with a blocking Graph path request on the active session and turns each
 * entry of the JSON "data" array into a Photo. onPostExecute stores the result in photos and then
 * calls the listener, so a listener reads the list from the task.
 */
package com.selverel.libs.facebook;

import android.app.Activity;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.selverel.libs.thread.BasicTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a user's Facebook photos with a Graph request for /{uid}/photos: each photo's source is
 * its full image and its picture the thumbnail. The listener hears gotPhotos, or canceled when the
 * request failed.
 */
public class GetPhotosTaskRaw extends BasicTask<Void, List<PhotoPickerActivity.Photo>>
{
	public interface StatusListener
	{
		public void gotPhotos(GetPhotosTaskRaw task);
		public void canceled(GetPhotosTaskRaw task);
	}

	static final String TAG = GetPhotosTaskRaw.class.getSimpleName();

	final String mUid;
	final StatusListener mListener;
	public List<PhotoPickerActivity.Photo> photos;

	public GetPhotosTaskRaw(Activity activity, String uid, StatusListener listener) {
		mUid = uid;
		mListener = listener;
	}

	@Override
	protected List<PhotoPickerActivity.Photo> doInBackground() {
		// executeAndWait blocks until the response arrives.
		Response response = Request.newGraphPathRequest(Session.getActiveSession(), mUid + "/photos", null)
				.executeAndWait();
		// An error yields null, which onPostExecute turns into the canceled callback.
		if(response.getError() != null) {
			Log.e(TAG, "photos of " + mUid + ": " + response.getError());
			return null;
		}
		List<PhotoPickerActivity.Photo> list = new ArrayList<PhotoPickerActivity.Photo>();
		JSONArray data = response.getGraphObject().getInnerJSONObject().optJSONArray("data");
		// A missing "data" array gives an empty list rather than null, so the listener still hears
		// gotPhotos.
		for(int i = 0; data != null && i < data.length(); ++i) {
			JSONObject o = data.optJSONObject(i);
			PhotoPickerActivity.Photo p = new PhotoPickerActivity.Photo();
			// optString returns an empty string for a missing field, so such a photo gets an empty
			// address.
			p.fullImage = o.optString("source");
			p.thumb = o.optString("picture");
			list.add(p);
		}
		return list;
	}

	@Override
	protected void onPostExecute(List<PhotoPickerActivity.Photo> result) {
		// Set before either callback, because both listener methods read the result from the task.
		photos = result;
		if(result == null)
			mListener.canceled(this);
		else
			mListener.gotPhotos(this);
	}
}
