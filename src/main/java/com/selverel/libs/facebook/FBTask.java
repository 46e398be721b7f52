package com.selverel.libs.facebook;

import android.app.Activity;

import com.facebook.Session;
import com.selverel.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs an action once the active session is open and holds a permission. The user is signed in
 * and asked for the permission as needed, through FacebookHelper's session callback; if that
 * fails the failure listener is called, or without one a dialog tells the user.
 */
public class FBTask implements FacebookHelper.OnGoalStatusListener
{
	public interface OnTaskFailedListener
	{
		public void onTaskFailed(FBTask task, FailReason reason);
	}

	public enum FailReason
	{
		/** The session did not open or was closed. */
		sessionFailed,
		/** The session opened but the permission was not granted. */
		permissionDenied,
	}

	final Activity mActivity;
	final Runnable mOnReady;
	final FBPermission mPermission;
	OnTaskFailedListener mOnFail;

	public FBTask(Activity activity, Runnable onReady, FBPermission permission) {
		mActivity = activity;
		mOnReady = onReady;
		mPermission = permission;
	}

	public void setOnTaskFailedListener(OnTaskFailedListener l) {
		mOnFail = l;
	}

	public void run() {
		// When already granted, the action runs at once and no listener is added.
		if(mPermission.isGranted()) {
			mOnReady.run();
			return;
		}
		FacebookHelper helper = FacebookHelper.getShared();
		// Added before opening, so a failed open is heard; each outcome removes it again.
		helper.addOnGoalStatusListener(this);
		Session session = Session.getActiveSession();
		if(session == null || !session.isOpened()) {
			// sign in first, then come back for the permission
			helper.addTokenUpdated(new Runnable() {
				public void run() {
					FacebookHelper.getShared().removeOnGoalStatusListener(FBTask.this);
					FBTask.this.run();
				}
			});
			// true allows the login screen to be shown.
			Session.openActiveSession(mActivity, true, FacebookHelper.getStatusCallback());
			return;
		}
		helper.addTokenUpdated(new Runnable() {
			public void run() {
				FacebookHelper.getShared().removeOnGoalStatusListener(FBTask.this);
				if(mPermission.isGranted())
					mOnReady.run();
				else
					fail(FailReason.permissionDenied);
			}
		});
		List<String> permissions = new ArrayList<String>();
		permissions.add(mPermission.name);
		Session.NewPermissionsRequest request = new Session.NewPermissionsRequest(mActivity, permissions);
		request.setCallback(FacebookHelper.getStatusCallback());
		// Names starting with "publish" go through the publish request, all others through the
		// read request.
		if(isPublish())
			session.requestNewPublishPermissions(request);
		else
			session.requestNewReadPermissions(request);
	}

	/** A failed session event ends the task; success is handled by the token callback. */
	@Override
	public void onGoalStatusChanged(FacebookHelper.GoalsEnum goal, FacebookHelper.StatusEnum status) {
		// Only failures are handled here; other statuses are ignored.
		if(status == FacebookHelper.StatusEnum.failed) {
			FacebookHelper.getShared().removeOnGoalStatusListener(this);
			fail(FailReason.sessionFailed);
		}
	}

	boolean isPublish() {
		return mPermission.name.startsWith("publish");
	}

	void fail(FailReason reason) {
		// A listener, when set, replaces the dialog.
		if(mOnFail != null)
			mOnFail.onTaskFailed(this, reason);
		else
			DialogUtils.showOk(mActivity, R.string.dialogok_facebook_error_title, isPublish()
					? R.string.dialogok_facebook_publish_permission_fail
					: R.string.dialogok_facebook_photo_permission_fail);
	}
}
