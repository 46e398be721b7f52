/*
 * Runs Facebook login, permission requests, friend and photo picking, photo fetching and photo
 * upload through one shared helper that is also the SDK session callback. Each public static entry
 * point sets the shared static mainGoal and curGoal, then either acts at once or queues a Runnable
 * and asks the SDK to open a session or grant permissions with this helper as the callback. The
 * SDK reports to call, which posts the queued token-updated and status-opened runnables to the
 * main looper and reports success or failure for mainGoal to goal listeners. The host activity
 * must forward onActivityResult so the session and the picker steps can continue.
 */
package com.selverel.libs.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.AppEventsLogger;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.selverel.libs.RequestCodes;
import com.selverel.libs.utils.ThreadUtils;
import com.selverel.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class FacebookHelper implements Session.StatusCallback
{


	
	
	/**
	 * Both codes come from RequestCodes.nextCode with this class and an index, so onActivityResult
	 * can tell the two picker results apart.
	 */
	public static int REQUEST_FRIEND_PICKER = RequestCodes.nextCode(FacebookHelper.class, 1);
	public static int REQUEST_PHOTO_PICKER = RequestCodes.nextCode(FacebookHelper.class, 2);
	//the facebook permissions
	static final FBPermission EMAIL = new FBPermission("email");
	/**
	 * Each permission is given to one FBTask entry point: USER_PHOTOS to getPicture (and to
	 * ensureHasUserPhotoPermission), PUBLISH_ACTIONS to uploadPhoto, and EMAIL to login.
	 */
	static final FBPermission USER_PHOTOS = new FBPermission("user_photos");
	static final FBPermission PUBLISH_ACTIONS = new FBPermission("publish_actions");
	
	
	static {
		// helper is declared further down without an initializer, so the instance created here
		// when the class loads is not overwritten by that declaration.
		init();
	}
	
	static void init() {
		// The null check makes repeated init calls keep the same instance.
		if(helper == null) {
			ThreadUtils.assertOnUIThread();
			helper = new FacebookHelper();
			
			
		}
	}
	
	public static FacebookHelper getShared() {
		return helper;
	}
	
	ArrayList<OnGoalStatusListener> goalListeners = new ArrayList<OnGoalStatusListener>();
	
	/**
	 * Returns false and adds nothing when the listener is already registered, so each listener
	 * hears an event once.
	 */
	public boolean addOnGoalStatusListener(OnGoalStatusListener l) {
		if(!goalListeners.contains(l)) {
			goalListeners.add(l);
			return true;
		}
		return false;
	}
	
	public boolean removeOnGoalStatusListener(OnGoalStatusListener l) {
		return goalListeners.remove(l);
	}
	
	/**
	 * The loop runs over a copy, so a listener can remove itself from inside the callback and
	 * every listener still hears the event.
	 */
	public void goalStatusChanged(GoalsEnum goal, StatusEnum status) {
		for(OnGoalStatusListener l : new ArrayList<OnGoalStatusListener>(goalListeners))
			l.onGoalStatusChanged(goal, status);
	}
	
	
	public static interface OnGoalStatusListener
	{
		public void onGoalStatusChanged(GoalsEnum goal, StatusEnum status);
	}
	
	
	static FacebookHelper helper;
	static final String TAG = FacebookHelper.class.getSimpleName();
	

	
	public static enum GoalsEnum
	{
		login,
		getPicture,
		getPermissions, 
		uploadPicture, 
		getAllUserPhotos, 
	}
	/**
	 * mainGoal is what the caller asked for, and curGoal is the step in progress, such as
	 * getPermissions while photos wait. postSuccess reports success only when the two match. Both
	 * are static, so a new request overwrites the goals of one still pending.
	 */
	static GoalsEnum mainGoal;
	static GoalsEnum curGoal;
	
	public static enum StatusEnum
	{
		failed,
		success,
	};
	
	
	
	public static Session.StatusCallback getStatusCallback() {
		return helper; 
	}
	
	
	/**
	 * Work from SDK callbacks is posted to the main looper and runs after call returns.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * These are one-shot queues: each is swapped for a new list before its runnables run.
	 * onStatusOpened runs on any opened state, and onTokenUpdated runs from postSuccess. lock
	 * guards the swaps and clears.
	 */
	ArrayList<Runnable> onStatusOpened = new ArrayList<Runnable>();
	ArrayList<Runnable> onTokenUpdated = new ArrayList<Runnable>();
	ReentrantLock lock = new ReentrantLock();
	
	/**
	 * contains uses equals, which for the anonymous Runnables here is identity, so only the same
	 * instance is rejected twice.
	 */
	public static void addToList(List<Runnable> l, Runnable r) {
		if(!l.contains(r))
			l.add(r);
	}
	
	public void addStatusOpened(Runnable r) {
		addToList(onStatusOpened, r);
	}

	public void addTokenUpdated(Runnable r) {
		addToList(onTokenUpdated, r);
	}
	
	@Deprecated
	private static void login(Activity act, Session.StatusCallback callback, Session.OpenRequest req) {
		// Nothing happens while a session is open. With a request, a new Session is made active
		// and opened for read with its permissions and callback. Without one, openActiveSession is
		// used with the login UI allowed.
		Session session = Session.getActiveSession();
		if (session == null || session.isClosed()) {
			curGoal = GoalsEnum.login;

			if(req != null) {
				req.setCallback(callback);
				session = new Session(act);
				Session.setActiveSession(session);
				session.openForRead(req);
			} else {
				Session.openActiveSession(act, true, callback);
			}
		}
	}

	
	public static boolean isSessionOpen() {
		Session session = Session.getActiveSession();
		return session != null && session.isOpened();
	}

	
	@Deprecated
	public static void getPictureOld(final Activity activity) {
		Log.d(TAG, "getPictureOld called");

		mainGoal = GoalsEnum.getPicture;
		// Both permissions are needed. If either is missing, a retry is queued for the next token
		// update, and it shows an error dialog if the permissions are still absent.
		boolean user_photos = isPermissionAcquired("user_photos");
		boolean friend_photos = isPermissionAcquired("friends_photos");
		if(user_photos && friend_photos) {
			Log.d(TAG, "starting friends activity");
			curGoal = GoalsEnum.getPicture;
			
			Intent intent = new Intent(activity, FriendPickerActivity.class);
			intent.putExtra("com.facebook.widget.FriendPickerFragment.UserId", (String)null);
			intent.putExtra("com.facebook.widget.FriendPickerFragment.MultiSelect", false);
			intent.putExtra("com.facebook.widget.PickerFragment.ShowTitleBar", false);
			activity.startActivityForResult(intent, REQUEST_FRIEND_PICKER);
		}
		else {
			Log.d(TAG, "asking permissions for user_photos and friends_photos");
			curGoal = GoalsEnum.getPermissions;
			
			
			helper.addTokenUpdated(
					new Runnable() {
						@Override
						public void run() {
							boolean user_photos = isPermissionAcquired("user_photos");
							boolean friend_photos = isPermissionAcquired("friends_photos");
							if(user_photos && friend_photos) {
								getPictureOld(activity);
							}
							else {
								DialogUtils.showOk(activity, R.string.dialogok_facebook_error_title, R.string.dialogok_facebook_photo_permission_fail);
							}
						}
					});
			
	        List<String> permisions = new ArrayList<String>();
			permisions.add("user_photos");
			permisions.add("friends_photos");
			// An existing session gets a read-permission request. Without one, login opens a new
			// session that asks for these permissions.
			if(Session.getActiveSession() != null) {
				Log.d(TAG, "found active session");
				Session.NewPermissionsRequest npm = new Session.NewPermissionsRequest(activity, permisions);
				npm.setCallback(helper);
				Session.getActiveSession().requestNewReadPermissions(npm);
			} else {
				Log.d(TAG, "no active session - going to open with user_photos and friends_photos permission");
				Session.OpenRequest openRequest = new Session.OpenRequest(activity);
				openRequest.setPermissions(permisions);
				openRequest.setCallback(helper);
				login(activity, helper, openRequest);
			}
		}
	}
	
	
	// returns true if the permission is already granted; otherwise requests it and runs onSuccess once granted
	public static boolean ensureHasUserPhotoPermission(final Activity activity, final Runnable onSuccess) {
		boolean have_permission = true;
		if(!USER_PHOTOS.isGranted()) {
			have_permission = false;
			Log.d(TAG, "asking permissions for "+USER_PHOTOS.name);
			curGoal = GoalsEnum.getPermissions;
			
			
			// The queued runnable runs from postSuccess. postFail clears the queue, so onSuccess
			// is not run after a failed request.
			helper.addTokenUpdated(
					new Runnable() {
						public void run() {
							if(USER_PHOTOS.isGranted()) {
								onSuccess.run();
							}
							else {
								DialogUtils.showOk(activity, R.string.dialogok_facebook_error_title, R.string.dialogok_facebook_photo_permission_fail);
							}
						}
					});
			
	        List<String> permisions = new ArrayList<String>();
			permisions.add(USER_PHOTOS.name);
			if(Session.getActiveSession() != null) {
				Log.d(TAG, "found active session");
				Session.NewPermissionsRequest npm = new Session.NewPermissionsRequest(activity, permisions);
				npm.setCallback(helper);
				Session.getActiveSession().requestNewReadPermissions(npm);
			} else {
				Log.d(TAG, "no active session - going to login with "+USER_PHOTOS.name+" permission");
				Session.OpenRequest openRequest = new Session.OpenRequest(activity);
				openRequest.setPermissions(permisions);
				openRequest.setCallback(helper);
				login(activity, helper, openRequest);
			}
		}
		
		// Returns false while the request is pending, so the caller must stop and leave the work
		// to onSuccess.
		return have_permission;
	}
    
	public static void getAllUserPhotos(final Activity activity, final String userId, final GotUserPhotos callBack) {

		Log.d(TAG, "getPicture called");
		
		mainGoal = GoalsEnum.getAllUserPhotos;
		
		// A listener is added on every call, including the retry after the permission grant. A
		// failure reports null to callBack and removes the listener. Any event for the
		// getAllUserPhotos goal, or the photos arriving, also removes it.
		final OnGoalStatusListener listener = new OnGoalStatusListener() {
			
			@Override
			public void onGoalStatusChanged(GoalsEnum goal, StatusEnum status) {
				Log.d(TAG, "goal = " + goal);
				Log.d(TAG, "status = " + status);
				if(status == StatusEnum.failed) {
					callBack.onGotUserPhotos(null);
					getShared().removeOnGoalStatusListener(this);
				}
				if(goal.equals(GoalsEnum.getAllUserPhotos)) {
					getShared().removeOnGoalStatusListener(this);
				} 
				
			}
		};
		getShared().addOnGoalStatusListener(listener);
		
		Runnable iterRun = new Runnable() {
			@Override
			public void run() {
				getAllUserPhotos(activity, userId, callBack);
			}
		};
		// When the permission is missing, nothing is fetched now. iterRun repeats this whole
		// method after the grant, and only that pass sets curGoal to getAllUserPhotos and starts
		// the task.
		if(ensureHasUserPhotoPermission(activity, iterRun)) {
			
			curGoal = GoalsEnum.getAllUserPhotos;

			Log.d(TAG, "starting GetPhotosTask");
			final GetPhotosTask task = new GetPhotosTask(activity, userId);
			task.onDone = new Runnable() {
				public void run() {
					getShared().removeOnGoalStatusListener(listener);
					// onDone runs from GetPhotosTask.onPostExecute. It removes this call's
					// listener, then hands callBack the raw-cast result of task.getSubed().
					callBack.onGotUserPhotos((List) task.getSubed());
				}
			};
			task.execute();
		}
 
		
	}
	
	public interface GotUserPhotos
	{
		public void onGotUserPhotos(List<FBPhoto> photos);
	}
    
	
	
	
	public static boolean isPermissionAcquired(String permission) {
		// Returns false whenever no session is open. The match ignores case, so asking for
		// "USER_PHOTOS" matches a granted "user_photos".
		if(isSessionOpen()) {
			Session session = Session.getActiveSession();
			List<String> gotPermissions = session.getPermissions();
			for(String p : gotPermissions) {
				if(p.equalsIgnoreCase(permission)) {
					return true;
				}
			}
		}
		return false;
	}
	
	
	public static void uploadPhoto(Activity activity, Bitmap photo) {
		uploadPhoto(activity, photo, null);
	}
	
	
	public static void uploadPhoto(final Activity activity, final Bitmap photo, FBTask.OnTaskFailedListener onFail) {
		mainGoal = GoalsEnum.uploadPicture;
		curGoal = GoalsEnum.uploadPicture;
		// The upload runs with a null caption. postImageRun is given to an FBTask together with
		// PUBLISH_ACTIONS and onFail, which may be null, and run starts it.
		Runnable postImageRun = new Runnable() {
			public void run() {
				final PostImageTask task = new PostImageTask(photo, activity, null);
				task.execute((Void[])null);
			}
		};
		FBTask fbt = new FBTask(activity, postImageRun, PUBLISH_ACTIONS);
		fbt.setOnTaskFailedListener(onFail);
		fbt.run();
	}
	
	
	public static void getPicture(final Activity activity) {
		getPicture(activity, null);
	}
	
	
	public static void getPicture(final Activity activity, FBTask.OnTaskFailedListener onFail) {
		mainGoal = GoalsEnum.getPicture;
		curGoal = GoalsEnum.getPicture;



		// The friend picker opens for one selection with no title bar. Its result comes back
		// through onActivityResult as REQUEST_FRIEND_PICKER.
		Runnable pickerRun = new Runnable() {public void run() {
			Intent intent = new Intent(activity, FriendPickerActivity.class);
			intent.putExtra("com.facebook.widget.FriendPickerFragment.UserId", (String)null);
			intent.putExtra("com.facebook.widget.FriendPickerFragment.MultiSelect", false);
			intent.putExtra("com.facebook.widget.PickerFragment.ShowTitleBar", false);
			activity.startActivityForResult(intent, REQUEST_FRIEND_PICKER);
		}};
		
		FBTask fbt = new FBTask(activity, pickerRun, USER_PHOTOS);
		fbt.setOnTaskFailedListener(onFail);
		fbt.run();
	}
	
	
	public static void login(final Activity activity, final OnLoginListener onLogin) {
		mainGoal = GoalsEnum.login;
		curGoal = GoalsEnum.login;

		
		// The FailReason is ignored: any failure reports false with a fixed message. onLogin may
		// be null.
		FBTask.OnTaskFailedListener onFail = new FBTask.OnTaskFailedListener() {
			public void onTaskFailed(FBTask task, FBTask.FailReason reason) {
				if(onLogin != null)
					onLogin.onLogin(getShared(), false, "Failed to login");
			}
		};
		Runnable loginRun = new Runnable() {public void run() {
			if(onLogin != null)
				onLogin.onLogin(getShared(), true, "Logged in!");
		}};
		FBTask fbt = new FBTask(activity, loginRun, EMAIL);
		fbt.setOnTaskFailedListener(onFail);
		fbt.run();
	}
	
	public static void logout(final Activity activity, final OnLogoutListener onLogout) {

		Session s = Session.getActiveSession();
		// Only an opened session is closed and its cached token cleared. In any other state the
		// session is left untouched and false is reported.
		if(s != null && s.isOpened() && !s.isClosed()) {
			s.closeAndClearTokenInformation();
			if(onLogout != null)
				onLogout.onLogout(getShared(), true, "Logged out.");
		}
		else {
			if(onLogout != null)
				onLogout.onLogout(getShared(), false, "Hasn't logged in yet.");
		}
	}
	
	public static interface OnLogoutListener
	{
		public void onLogout(FacebookHelper helper, boolean success, String message);
	}
	
	public static interface OnLoginListener
	{
		public void onLogin(FacebookHelper helper, boolean success, String message);
	}
	
	
	@Deprecated
	public static void uploadPhotoOld(Activity activity, Bitmap photo) 
    {
		uploadPhotoOld(activity, photo, null);
	}
		
		@Deprecated
	    public static void uploadPhotoOld(final Activity activity, final Bitmap photo, final String caption) 
	    {
	 
	        Log.d(TAG, "uploadPhoto(..)");
	        mainGoal = GoalsEnum.uploadPicture;
	        // The retry calls this method again, so the permission is checked again after the
	        // token update. A new session is opened with basic_info plus publish_stream through
	        // the read-opening login.
	        boolean publish_stream = isPermissionAcquired("publish_stream");
	        if(!publish_stream) {
	        	Log.d(TAG, "asking permissions for publish_stream");
				curGoal = GoalsEnum.getPermissions;
				
				
				helper.addTokenUpdated(
					new Runnable() {
						@Override
						public void run() {
							uploadPhotoOld(activity, photo, caption);
						}
					});
		

		        List<String> permisions = new ArrayList<String>();
				
				if(Session.getActiveSession() != null) {
					Log.d(TAG, "found active session");
					permisions.add("publish_stream");
					Session.NewPermissionsRequest npm = new Session.NewPermissionsRequest(activity, permisions);
					npm.setCallback(helper);
					Session.getActiveSession().requestNewPublishPermissions(npm);
				} else {
					Log.d(TAG, "no active session - going to open with public_stream permission");
					permisions.add("basic_info");
					Session.OpenRequest openRequest = new Session.OpenRequest(activity);
					openRequest.setPermissions(permisions);
					openRequest.setCallback(helper);
					login(activity, helper, openRequest);
				}

	        } else {
	        	curGoal = GoalsEnum.uploadPicture;
	        	final PostImageTask task = new PostImageTask(photo, activity, caption);
	        	task.execute((Void[])null);
	        }
		}
    
    /**
     * The host activity is expected to call this from its onResume, and onPause from its onPause.
     */
    public static void onResume(Activity activity) {
    	AppEventsLogger.activateApp(activity);

    }
    
    public static void onPause(Activity activity) {
    	AppEventsLogger.deactivateApp(activity);
    }

	
	//returns TRUE if the result was handled here, FALSE otherwise
	public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// The active session sees the result first. During login or a permission request, a closed
		// session means the result is not handled. If the session consumed the result, it is
		// handled. Otherwise a picked friend's id becomes the data Uri for PhotoPickerActivity,
		// and cancelling the photo picker calls getPicture to reopen the friend picker. With no
		// active session, every result, including picker results, returns false.
		boolean r = false;
		if(Session.getActiveSession() == null) {
			r = false;
		}
		else {
			r = Session.getActiveSession().onActivityResult(activity, requestCode, resultCode, data);
			if((curGoal == GoalsEnum.login || curGoal == GoalsEnum.getPermissions) && Session.getActiveSession().isClosed()) {
				r = false;
			}
		    else if (r) {
		    } else {
			    if(requestCode == REQUEST_FRIEND_PICKER)  {
			    
		    	if(resultCode == Activity.RESULT_CANCELED) {
		    		r = false;//cancel was pressed
			    } else {
			        r = true;
			        GraphUser user = FriendPickerActivity.userSelected;
			        String uid = user.getId();
			        
			        Intent intent = new Intent(activity, PhotoPickerActivity.class);
			        intent.setData(Uri.parse(uid));
					activity.startActivityForResult(intent, REQUEST_PHOTO_PICKER);
			    }
		    } else if(requestCode == REQUEST_PHOTO_PICKER) {
		    	if(resultCode == Activity.RESULT_CANCELED) {
		    		// back from the photo picker: reopen the friend picker
		    		getPicture(activity);
		    		r = true;
		    	}
		    }

		}
		}
		return r;
	}
    
	static void runList(ArrayList<Runnable> toRun) {
		// The size is read on each pass, so a runnable added to this list while it runs also runs
		// before the clear. Callers swap the list out first, so additions during the run land in
		// the fresh list instead.
		for(int i = 0; i < toRun.size(); ++i)
			toRun.get(i).run();
		toRun.clear();
		
	}
	
	public void postSoon (Runnable r) {
		// The 1 ms delay queues the runnable on the main looper instead of running it inside the
		// current callback.
		handler.postDelayed(r, 1);
	}
	public void postSuccess() {
		postSoon(new Runnable() {
			public void run() {
				lock.lock();
				ArrayList<Runnable> toRun = onTokenUpdated;
				onTokenUpdated = new ArrayList<Runnable>();
				runList(toRun);
				// Example: getAllUserPhotos without permission leaves curGoal as getPermissions.
				// On grant, the queued retry runs first and sets curGoal to getAllUserPhotos, so
				// the two goals then match and success is reported for getAllUserPhotos.
				if(mainGoal.equals(curGoal)) {
					goalStatusChanged(mainGoal, StatusEnum.success);
				}
				lock.unlock();
			}
		});
	}
	public void postFail() {
		// Pending token-updated work is dropped at once, and the failure report is deferred.
		onTokenUpdated.clear();
		
		postSoon(new Runnable() {
			@Override
			public void run() {
				lock.lock();
				// With && binding before ||, failure is reported when curGoal is set and is not
				// login and mainGoal is set, or whenever mainGoal is getAllUserPhotos.
				if(curGoal != null && !curGoal.equals(GoalsEnum.login) && mainGoal != null || GoalsEnum.getAllUserPhotos.equals(mainGoal)) {
					goalStatusChanged(mainGoal, StatusEnum.failed);
				}

				lock.unlock();
			}
		});
	}

	
	/**
	 * An OPENED arriving while prevState is OPENED goes to postFail, and one after any other state
	 * goes to postSuccess. OPENED_TOKEN_UPDATED is stored as OPENED below.
	 */
	SessionState prevState = SessionState.CLOSED;
	public void call(Session session, SessionState state, Exception exception) {
		if(exception != null) {
			Log.d(TAG, "call - Exception: ");
			exception.printStackTrace();
		}
		// The lock is reentrant, and the posted runnables take it again on the main thread, so
		// queue swaps and clears do not interleave.
		lock.lock();
		Log.d(TAG, "SessionState = "+state.toString());

		if(state.equals(SessionState.OPENED_TOKEN_UPDATED)) {
			postSuccess();
		}
		else if(state.equals(SessionState.OPENED)) {
			if(prevState.equals(SessionState.OPENED)) {
				postFail();
			} else {
				postSuccess();
			}
		}
		

		// This covers every opened state, including OPENED_TOKEN_UPDATED.
		if(state.isOpened()) {
			postSoon(new Runnable() {
				public void run() {
					lock.lock();
					ArrayList<Runnable> toRun = onStatusOpened;
					onStatusOpened = new ArrayList<Runnable>();
					runList(toRun);
					lock.unlock();
				}
			});	
		}
		// A closed session empties both queues so that no queued work runs for it.
		if(state.isClosed()) {
			onStatusOpened.clear();
			onTokenUpdated.clear();
			Session.setActiveSession(null); // drop the closed session
			postFail();
		}
		
		lock.unlock();
		
		// prevState is updated after the lock is released, for the next callback's OPENED check.
		prevState = state;
		if(prevState.equals(SessionState.OPENED_TOKEN_UPDATED)) {
			prevState = SessionState.OPENED;
		}
		
	}
	
	
}
