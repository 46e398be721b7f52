// Stand-in for the Facebook SDK 3 com.facebook.Request. Graph requests are answered from a local
// folder, named by the system property "facebook.graph.dir" (default: "facebook" in the app's
// files dir), with one folder per user, the signed-in user being "me":
//   GET  <uid>/photos   lists <dir>/<uid>/photos/* (source = picture = the file's URI)
//   GET  <uid>/friends  lists the other users' folders (id = name = folder name)
//   POST me/photos      stores the image as a PNG in <dir>/me/uploads/ (the "message" as .txt)
package com.facebook;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Request {
	public static final String GRAPH_DIR_PROPERTY = "facebook.graph.dir";

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserListCallback {
		void onCompleted(List<GraphUser> users, Response response);
	}

	final Session mSession;
	final String mGraphPath;
	final Bitmap mImage;
	final Callback mCallback;
	final Bundle mParameters = new Bundle();

	Request(Session session, String graphPath, Bitmap image, Callback callback) {
		mSession = session;
		mGraphPath = graphPath;
		mImage = image;
		mCallback = callback;
	}

	public static Request newGraphPathRequest(Session session, String graphPath, Callback callback) {
		return new Request(session, graphPath, null, callback);
	}

	public static Request newUploadPhotoRequest(Session session, Bitmap image, Callback callback) {
		return new Request(session, "me/photos", image, callback);
	}

	public static Request newMyFriendsRequest(Session session, final GraphUserListCallback callback) {
		return new Request(session, "me/friends", null, new Callback() {
			public void onCompleted(Response response) {
				callback.onCompleted(users(response), response);
			}
		});
	}

	/**
	 * Parameters stay local and only "message" is read, by upload; other keys are ignored, while
	 * the real SDK sends them with the request.
	 */
	public Bundle getParameters() {
		return mParameters;
	}

	/** Answers on the calling thread (the app gives these requests no callback). */
	public Response executeAndWait() {
		return answer();
	}

	/** Answers on a new thread; the callback runs on the main looper. */
	public void executeAsync() {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				final Response response = answer();
				main.post(new Runnable() {
					public void run() {
						mCallback.onCompleted(response);
					}
				});
			}
		}, "Request").start();
	}

	Response answer() {
		if (mSession == null || !mSession.isOpened())
			return error("No open session");
		// Only paths of exactly two segments are answered. A path like "me" or one with a query
		// gets an error Response instead of a Graph API call.
		String[] parts = mGraphPath.replaceFirst("^/+", "").split("/");
		if (parts.length != 2)
			return error("Unknown path " + mGraphPath);
		File dir = graphDir();
		File user = new File(dir, parts[0]);
		try {
			if (parts[1].equals("photos"))
				return mImage != null ? upload(user) : photos(user);
			if (parts[1].equals("friends"))
				return friends(dir, parts[0]);
		} catch (IOException e) {
			return error(e.toString());
		} catch (JSONException e) {
			return error(e.toString());
		}
		return error("Unknown path " + mGraphPath);
	}

	File graphDir() {
		String dir = System.getProperty(GRAPH_DIR_PROPERTY);
		return dir != null ? new File(dir) : new File(mSession.mContext.getFilesDir(), "facebook");
	}

	Response photos(File user) throws JSONException {
		JSONArray data = new JSONArray();
		for (File f : sorted(new File(user, "photos"))) {
			if (!f.isFile())
				continue;
			String uri = Uri.fromFile(f).toString();
			data.put(new JSONObject().put("id", f.getName()).put("source", uri).put("picture", uri));
		}
		return answer(new JSONObject().put("data", data));
	}

	Response friends(File dir, String uid) throws JSONException {
		JSONArray data = new JSONArray();
		for (File f : sorted(dir)) {
			if (f.isDirectory() && !f.getName().equals(uid))
				data.put(new JSONObject().put("id", f.getName()).put("name", f.getName()));
		}
		return answer(new JSONObject().put("data", data));
	}

	Response upload(File user) throws IOException, JSONException {
		File uploads = new File(user, "uploads");
		if (!uploads.isDirectory() && !uploads.mkdirs())
			throw new IOException("Cannot create " + uploads);
		long n = System.currentTimeMillis();
		File file;
		while ((file = new File(uploads, n + ".png")).exists())
			n++;
		OutputStream out = new FileOutputStream(file);
		try {
			if (!mImage.compress(Bitmap.CompressFormat.PNG, 100, out))
				throw new IOException("Cannot encode the image");
		} finally {
			out.close();
		}
		String message = mParameters.getString("message");
		if (message != null)
			Files.write(new File(uploads, n + ".txt").toPath(), message.getBytes(StandardCharsets.UTF_8));
		// The returned id is the stored file's name, such as n.png, not a Graph object id as the
		// real service gives.
		return answer(new JSONObject().put("id", file.getName()));
	}

	static List<File> sorted(File dir) {
		File[] files = dir.listFiles();
		if (files == null)
			return new ArrayList<File>();
		Arrays.sort(files);
		return Arrays.asList(files);
	}

	static List<GraphUser> users(Response response) {
		if (response.getGraphObject() == null)
			return null;
		List<GraphUser> users = new ArrayList<GraphUser>();
		JSONArray data = response.getGraphObject().getInnerJSONObject().optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); ++i)
			users.add(new JsonObject(data.optJSONObject(i)));
		return users;
	}

	static Response answer(JSONObject json) {
		return new Response(new JsonObject(json), null);
	}

	static Response error(String message) {
		return new Response(null, new FacebookRequestError(message));
	}

	/** A Graph object (or user) over its JSON. */
	static class JsonObject implements GraphUser {
		final JSONObject mJson;

		JsonObject(JSONObject json) {
			mJson = json;
		}

		public JSONObject getInnerJSONObject() {
			return mJson;
		}

		public String getId() {
			return mJson.optString("id", null);
		}

		public String getName() {
			return mJson.optString("name", null);
		}
	}
}
