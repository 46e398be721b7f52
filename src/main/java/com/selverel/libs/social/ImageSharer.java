/*
 * Saves a bitmap supplied by a Delegate and passes the file to one of many share targets, or to
 * the device pictures folder. Each public action sets goal and calls saveNow. saveNow either
 * starts writing the image and returns true, or finds a still-existing file from an earlier save
 * and returns false; on false the caller shares that file at once. For cache saves, onSaveComplete
 * records the file and re-enters the matching do-method; there its second saveNow returns false,
 * so the share happens within the same call chain. The three saved slots (pictures, share, e-mail)
 * are reused across calls until resetSaves clears them or their files disappear.
 */
package com.selverel.libs.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import com.selverel.libs.ShareUtils;
import com.selverel.libs.data.FileCache;
import com.selverel.libs.facebook.FacebookHelper;
import com.selverel.libs.facebook.R;
import com.selverel.libs.tasks.SaveImageTask;
import com.selverel.libs.utils.BitmapUtils;
import com.selverel.utils.DeviceInfo;
import com.selverel.utils.DialogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

public class ImageSharer implements SaveImageTask.OnSaveCompleteListener {
	final String TAG = ImageSharer.class.getSimpleName();

	String prefix;
	Activity activity;
	Delegate delegate;

	public interface Delegate {
		Bitmap getShareBitmap(ImageSharer sharer);

		ArrayList<Bitmap> getShareBitmaps(ImageSharer sharer);
	}

	public static enum Goal {
		/**
		 * facebook uploads the bitmap directly without saving, email uses emailSaved, save uses
		 * saved, and every other value shares the single shareSaved file.
		 */
		instagram, pinterest, twitter, facebook, facebook_alt, email, share, save, line, wechat, weibo, kakaotalk, kakaostory, whatsapp, message,
	}

	Goal goal;

	FileCache mFileCache = new FileCache("ImageSharer");
	/**
	 * saved is the pictures-folder file for Goal.save; shareSaved is the cache file reused by
	 * every share target.
	 */
	File saved, shareSaved;
	ArrayList<File> emailSaved;

	/**
	 * Extra text handed to ShareUtils, set by each public share method only for the duration of
	 * that call.
	 */
	CharSequence[] shareParams;
	/**
	 * subject and body outlive one email() call so the save path can call email() again with them
	 * once the attachments exist.
	 */
	String subject;
	String body;

	Intent shareIntent;

	private String mFolderName;
	boolean allowMultipleAttachments;

	public ImageSharer(String prefix, Activity act, Delegate del) {
		this.activity = act;
		this.prefix = prefix;
		this.delegate = del;

		mFolderName = "PictureShare";

		emailSaved = new ArrayList<File>();

		setAllowMultipleAttachments(false);
	}

	private boolean checkHasEmail() {
		if (!DeviceInfo.supportsSimpleEmail()) {
			DialogUtils.showOk(activity, R.string.dialogok_noemail_title,
					R.string.dialogok_noemail_message);

			return false;
		}

		return true;
	}

	public boolean checkInternetConnection() {
		if (!DeviceInfo.isInternetConnected()) {
			DialogUtils.showOk(activity, R.string.dialogok_nointernet_title,
					R.string.dialogok_nointernet_message);

			return false;
		}

		return true;
	}

	File saveBitmapToCache(Bitmap bmp) {
		// Names use elapsedRealtime milliseconds, so successive saves normally get distinct files,
		// for example share123456.jpg.
		String name = "share" + SystemClock.elapsedRealtime() + ".jpg";
		File path = mFileCache.getCacheFile(name);

		boolean success = false;
		FileOutputStream stream = null;

		// save to cache
		try {
			stream = new FileOutputStream(path);

			// success stays false if the file cannot be opened or compress returns false.
			success = bmp.compress(Bitmap.CompressFormat.JPEG, 95, stream);
		} catch (FileNotFoundException e) {
		}

		// Runs on both paths, so the stream is closed even when compression failed; a null stream
		// is allowed.
		IOUtils.closeQuietly(stream);

		// On failure the partial file is deleted, a toast is shown and null is returned.
		if (!success) {
			path.delete();
			path = null;

			DialogUtils.makeToast("Error sharing");
		}

		return path;
	}

	/**
	 * Returns false only when a usable earlier file exists for the current goal and nothing new is
	 * written. It returns true when it started a save or when the save failed, so callers share
	 * only on false.
	 */
	boolean saveNow() {
		// try verifying all saved files
		{
			// make sure any saved files still exist
			if (saved != null) {
				if (!saved.exists())
					saved = null;
			}

			if (shareSaved != null) {
				if (!shareSaved.exists())
					shareSaved = null;
			}

			// One missing attachment discards the whole list, so a complete set is regenerated.
			if (emailSaved.size() > 0) {
				// make sure all exist
				boolean allsaved = true;

				for (File f : emailSaved) {
					if (!f.exists()) {
						allsaved = false;
						break;
					}
				}

				if (!allsaved)
					emailSaved.clear();
			}
		}

		// already saved?
		if (saved != null && goal == Goal.save) {
			return false;
		}

		if (shareSaved != null
				&& (goal == Goal.instagram || goal == Goal.pinterest
						|| goal == Goal.twitter || goal == Goal.facebook_alt
						|| goal == Goal.share || goal == Goal.wechat
						|| goal == Goal.weibo || goal == Goal.kakaotalk
						|| goal == Goal.kakaostory || goal == Goal.whatsapp
						|| goal == Goal.message || goal == Goal.line)) {
			return false;
		}

		if (emailSaved.size() > 0 && goal == Goal.email) {
			return false;
		}

		// save now

		if (goal == Goal.email) {
			// multiple bitmaps
			ArrayList<Bitmap> bmpArray;

			// This flag is true only if the device supports multiple attachments, because
			// setAllowMultipleAttachments downgrades it.
			if (allowMultipleAttachments)
				bmpArray = delegate.getShareBitmaps(this);
			else {
				Bitmap bmp = delegate.getShareBitmap(this);

				bmpArray = new ArrayList<Bitmap>();
				bmpArray.add(bmp);
			}

			// A null list, or a null bitmap in it, aborts the save.
			if (bmpArray == null || bmpArray.contains(null)) {
				Log.e(TAG, "Failed to save multiple images for e-mail");
				return true;
			}

			for (Bitmap bmp : bmpArray) {
				File cache = saveBitmapToCache(bmp);

				// The partial list is cleared so the next attempt rebuilds every attachment.
				if (cache == null) {
					Log.e(TAG, "Failed to save multiple images for e-mail");
					emailSaved.clear();

					return true;
				}

				emailSaved.add(cache);
			}

			// Re-enters email() with the stored subject and body; saveNow now sees a non-empty
			// emailSaved, returns false, and the mail is sent.
			email(subject, body);
		} else {
			// single bitmap
			Bitmap bmp = delegate.getShareBitmap(this);

			if (bmp == null) {
				Log.e(TAG, "Failed to save image");
				return true;
			}

			if (goal == Goal.save) {
				// Passes this as the save listener, so onSaveComplete stores the resulting file in
				// saved.
				BitmapUtils.saveToPictures(activity, bmp, prefix, this, mFolderName);

			} else {
				File cache = saveBitmapToCache(bmp);

				if (cache != null) {
					// onSaveComplete stores shareSaved and re-runs the do-method for the goal,
					// whose saveNow now returns false, so the share happens here.
					onSaveComplete(cache);
				}
			}
		}

		return true;
	}

	public Goal getGoal() {
		return goal;
	}

	public void setShareIntent(Intent intent) {
		this.shareIntent = intent;
	}

	private void doShare() {
		goal = Goal.share;

		if (!saveNow())
		{
			ShareUtils.shareImage(activity, shareSaved, shareIntent, shareParams);
			// The custom intent is used for one share only.
			shareIntent = null;
		}
	}

	private void doFacebook() {
		goal = Goal.facebook_alt;

		if (!saveNow()) {

			ShareUtils.shareFacebook(activity, shareSaved, shareParams);
		}
	}

	private void doTwitter() {
		goal = Goal.twitter;

		if (!saveNow()) {
			ShareUtils.shareTwitter(activity, shareSaved, shareParams);
		}
	}

	private void doInstagram() {
		goal = Goal.instagram;

		if (!saveNow()) {
			ShareUtils.shareInstagram(activity, shareSaved, shareParams);
		}
	}

	private void doWeChat() {
		goal = Goal.wechat;

		if (!saveNow()) {
			ShareUtils.shareWeChat(activity, shareSaved, shareParams);
		}
	}

	private void doWeibo() {
		goal = Goal.weibo;

		if (!saveNow()) {
			ShareUtils.shareWeibo(activity, shareSaved, shareParams);
		}
	}

	private void doKakaoTalk() {
		goal = Goal.kakaotalk;

		if (!saveNow()) {
			ShareUtils.shareKakaoTalk(activity, shareSaved, shareParams);
		}
	}

	private void doKakaoStory() {
		goal = Goal.kakaostory;

		if (!saveNow()) {
			ShareUtils.shareKakaoStory(activity, shareSaved, shareParams);
		}
	}

	private void doPinterest() {
		goal = Goal.pinterest;

		if (!saveNow())
			ShareUtils.sharePinterest(activity, shareSaved, shareParams);
	}

	private void doLine() {
		goal = Goal.line;

		if (!saveNow())
			ShareUtils.shareLine(activity, shareSaved, shareParams);
	}

	private void doWhatsApp() {
		goal = Goal.whatsapp;

		if (!saveNow())
			ShareUtils.shareWhatsApp(activity, shareSaved, shareParams);
	}

	private void doMessage() {
		goal = Goal.message;

		if (!saveNow())
			ShareUtils.shareMessage(activity, shareSaved, shareParams);
	}

	public void save() {
		goal = Goal.save;

		boolean isNewSave = saveNow();

		// false means a pictures file from an earlier save still exists, so only a toast is shown.
		if (!isNewSave) {
			DialogUtils.makeToast(R.string.toast_already_saved);
		}
	}

	public void facebook() {
		if (checkInternetConnection()) {
			goal = Goal.facebook;

			// This target skips saveNow and the file cache entirely.
			Bitmap bmp = delegate.getShareBitmap(this);

			FacebookHelper.uploadPhoto(activity, bmp);
		}
	}

	public void email(String subject, String body) {
		if (checkInternetConnection()) {
			if (checkHasEmail()) {
				goal = Goal.email;

				this.subject = subject;
				this.body = body;

				// On a first call the attachments are written and saveNow re-enters email(), so
				// this branch runs in the nested call. The outer call then gets true and returns.
				if (!saveNow()) {
					ShareUtils.shareEmail(activity, emailSaved, subject, body);

					this.subject = null;
					this.body = null;
				}
			}
		}
	}

	/**
	 * Unlike the other targets, the generic share does not check for an internet connection.
	 */
	public void share(CharSequence... params) {
		shareParams = params;

		doShare();

		shareParams = null;
	}

	public void twitter(CharSequence... params) {
		if (checkInternetConnection()) {
			shareParams = params;

			doTwitter();

			shareParams = null;
		}
	}

	public void instagram(CharSequence... params) {
		if (checkInternetConnection()) {
			shareParams = params;
			doInstagram();
			shareParams = null;
		}
	}

	public void pinterest(CharSequence... params) {
		if (checkInternetConnection()) {
			shareParams = params;
			doPinterest();
			shareParams = null;
		}
	}

	public void facebookAlternative(CharSequence... params) {
		if (checkInternetConnection()) {
			shareParams = params;
			doFacebook();
			shareParams = null;
		}
	}

	public void line(CharSequence... params) {
		if (checkInternetConnection()) {
			shareParams = params;
			doLine();
			shareParams = null;
		}
	}

	public void wechat(CharSequence... params) {
		if (checkInternetConnection()) {
			shareParams = params;
			doWeChat();
			shareParams = null;
		}
	}

	public void weibo(CharSequence... params) {
		if (checkInternetConnection()) {
			shareParams = params;
			doWeibo();
			shareParams = null;
		}
	}

	public void kakaotalk(CharSequence... params) {
		if (checkInternetConnection()) {
			shareParams = params;
			doKakaoTalk();
			shareParams = null;
		}
	}

	public void kakaostory(CharSequence... params) {
		if (checkInternetConnection()) {
			shareParams = params;
			doKakaoStory();
			shareParams = null;
		}
	}

	public void whatsapp(CharSequence... params) {
		if (checkInternetConnection()) {
			shareParams = params;
			doWhatsApp();
			shareParams = null;
		}
	}

	public void message(CharSequence... params) {
		if (checkInternetConnection()) {
			shareParams = params;
			doMessage();
			shareParams = null;
		}
	}

	public void setAllowMultipleAttachments(boolean allow) {
		allowMultipleAttachments = allow;

		// A request for multiple attachments holds only if the device supports them.
		if (allowMultipleAttachments)
			allowMultipleAttachments = DeviceInfo
					.supportsEmailWithMultipleAttachments();
	}

	public void resetSaves() {
		// Clearing every slot makes the next action write fresh files.
		saved = null;
		shareSaved = null;
		emailSaved.clear();
	}

	public void setFolderName(String s) {
		this.mFolderName = s;
	}

	@Override
	public void onSaveComplete(File saved) {
		// this may be called multiple times (whenever there's a cascading save event)
		// recall the save and short-circuit if saved is already available
		if (goal == Goal.save) {
			// A pictures save only records the file; no share follows.
			this.saved = saved;
		}

		else if (goal == Goal.instagram || goal == Goal.pinterest
				|| goal == Goal.twitter || goal == Goal.facebook_alt
				|| goal == Goal.share || goal == Goal.wechat
				|| goal == Goal.weibo || goal == Goal.kakaotalk
				|| goal == Goal.kakaostory || goal == Goal.whatsapp
				|| goal == Goal.message || goal == Goal.line) {
			shareSaved = saved;
		}

		// expedite any deferred operations
		if (goal != null && goal != Goal.save) {
			// Only the branch matching goal runs; the re-entered do-method finds shareSaved and
			// shares it.
			if (goal == Goal.instagram) {
				doInstagram();
			}

			if (goal == Goal.pinterest) {
				doPinterest();
			}

			if (goal == Goal.twitter) {
				doTwitter();
			}

			if (goal == Goal.facebook_alt) {
				doFacebook();
			}

			if (goal == Goal.share) {
				doShare();
			}

			if (goal == Goal.line) {
				doLine();
			}

			if (goal == Goal.wechat) {
				doWeChat();
			}

			if (goal == Goal.weibo) {
				doWeibo();
			}

			if (goal == Goal.kakaotalk) {
				doKakaoTalk();
			}

			if (goal == Goal.kakaostory) {
				doKakaoStory();
			}

			if (goal == Goal.whatsapp) {
				doWhatsApp();
			}
			
			if (goal == Goal.message) {
				doMessage();
			}

			// clean up what we've been using
			mFileCache.cleanOlder(1000 * 60 * 60 * 24); // day
		}
	}
}
