/*
 * Adapts GetPhotosTaskRaw to a BasicTask that yields FBPhoto objects. doInBackground runs the raw
 * task as a subtask with this object as its listener, gotPhotos copies each photo's full image and
 * thumbnail into mPhotos, and onPostExecute runs onDone, which FacebookHelper.getAllUserPhotos
 * sets.
 */
package com.selverel.libs.facebook;

import android.app.Activity;

import com.selverel.libs.thread.BasicTask;

import java.util.ArrayList;
import java.util.List;

public class GetPhotosTask extends BasicTask<Void, List<FBPhoto>> implements GetPhotosTaskRaw.StatusListener
{
	public GetPhotosTask(Activity activity, String uid) {
		mRawTask = new GetPhotosTaskRaw(activity, uid, this);
	}
	
	public Runnable onDone;
	
	GetPhotosTaskRaw mRawTask;
	ArrayList<FBPhoto> mPhotos = new ArrayList<FBPhoto>();

	
	@Override
	protected List<FBPhoto> doInBackground() {
		mRawTask.executeAsSubTask(this);
		return mPhotos;
	}

	
	@Override
	public void gotPhotos(GetPhotosTaskRaw task) {
		if(task != null) {
			if(task.photos != null) {
				for(PhotoPickerActivity.Photo p : task.photos) {
					FBPhoto fbp = new FBPhoto();
					fbp.fullImage = p.fullImage;
					fbp.thumb = p.thumb;
					mPhotos.add(fbp);
				}
			}
		}
		
	}

	@Override
	public void canceled(GetPhotosTaskRaw task) {
	}
	

	@Override
	protected void onPostExecute(List<FBPhoto> result) {
		if(onDone != null) {
			onDone.run();
		}
	};
}
