/*
 * Loads the photo list for the user id in the intent's data and shows one grid cell per photo as
 * soon as the list arrives. A second background task then decodes every thumbnail and swaps in the
 * finished array. The adapter takes its count from mPhotos and its images from mThumbs, so cells
 * stay blank until the thumbnails are ready. A failed list request shows a toast and closes the
 * activity.
 */
package com.selverel.libs.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.selverel.libs.thread.BasicTask;
import com.selverel.libs.utils.BitmapUtils;
import com.selverel.utils.DeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the thumbnails of a Facebook user's photos; the user's id is the intent's data. A tap
 * returns RESULT_OK with the photo's full image address as the result's data; back gives
 * RESULT_CANCELED.
 */
public class PhotoPickerActivity extends Activity implements GetPhotosTaskRaw.StatusListener
{
	public static class Photo
	{
		public String fullImage;
		public String thumb;
	}

	static final int THUMB_SIZE_DP = 100;

	List<Photo> mPhotos = new ArrayList<Photo>();
	/**
	 * Starts empty and is replaced as a whole once decoding finishes, so it can be shorter than
	 * mPhotos for a while.
	 */
	Bitmap[] mThumbs = new Bitmap[0];
	final BaseAdapter mAdapter = new BaseAdapter() {
		public int getCount() {
			return mPhotos.size();
		}

		public Object getItem(int position) {
			return mPhotos.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are always ImageViews built below, so the cast holds.
			ImageView view = (ImageView) convertView;
			if(view == null) {
				view = new ImageView(PhotoPickerActivity.this);
				view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						DeviceInfo.dpToPixels(THUMB_SIZE_DP)));
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			// A position beyond the decoded array, or a thumbnail that failed to decode, gives a
			// blank cell.
			view.setImageBitmap(position < mThumbs.length ? mThumbs[position] : null);
			return view;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mf_fb_activity_photo_picker);
		GridView grid = (GridView) findViewById(R.id.gridView1);
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped photo's full-size address goes back as the result's data.
				setResult(RESULT_OK, new Intent().setData(Uri.parse(mPhotos.get(position).fullImage)));
				finish();
			}
		});
		new GetPhotosTaskRaw(this, getIntent().getDataString(), this).execute();
	}

	@Override
	public void gotPhotos(GetPhotosTaskRaw task) {
		mPhotos = task.photos;
		mAdapter.notifyDataSetChanged();
		// Captured in a final local so the background loop decodes the list it was started with.
		final List<Photo> photos = mPhotos;
		// The decode cap is the area of a square cell; for example, if 100 dp were 200 px, the cap
		// would be 200 * 200 = 40000 pixels.
		final int maxPixels = DeviceInfo.dpToPixels(THUMB_SIZE_DP) * DeviceInfo.dpToPixels(THUMB_SIZE_DP);
		new BasicTask<Void, Bitmap[]>() {
			@Override
			protected Bitmap[] doInBackground() {
				Bitmap[] thumbs = new Bitmap[photos.size()];
				for(int i = 0; i < thumbs.length; ++i) {
					try {
						// An IOException leaves this slot null, and the loop goes on to the next
						// photo.
						thumbs[i] = BitmapUtils.decode(photos.get(i).thumb, Bitmap.Config.ARGB_8888, false, maxPixels);
					} catch(IOException e) {
						// left blank
					}
				}
				return thumbs;
			}

			@Override
			protected void onPostExecute(Bitmap[] thumbs) {
				mThumbs = thumbs;
				mAdapter.notifyDataSetChanged();
			}
		}.execute();
	}

	@Override
	public void canceled(GetPhotosTaskRaw task) {
		Toast.makeText(this, R.string.facebook_pic_fail, Toast.LENGTH_SHORT).show();
		finish();
	}
}
