/*
 * Lists the names of the signed-in user's Facebook friends, filled by an asynchronous friends
 * request on the active session. A tap stores the chosen user in a static field that the caller
 * reads after this activity returns.
 */
package com.selverel.libs.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

import java.util.List;

/**
 * Lists the user's Facebook friends; a tap picks one. The pick is left in userSelected and the
 * result is RESULT_OK; back gives RESULT_CANCELED.
 */
public class FriendPickerActivity extends Activity
{
	public static GraphUser userSelected;

	List<GraphUser> mUsers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset on each creation so an earlier pick cannot be read as the result of this run.
		userSelected = null;
		setContentView(R.layout.mf_fb_activity_friend_picker);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.friend_picker_fragment);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows exist only after the list has arrived and were added in mUsers order, so
				// the position indexes mUsers directly.
				userSelected = mUsers.get(position);
				setResult(RESULT_OK);
				finish();
			}
		});
		Request.newMyFriendsRequest(Session.getActiveSession(), new Request.GraphUserListCallback() {
			public void onCompleted(List<GraphUser> users, Response response) {
				// A null list means the request failed; finishing without setResult leaves
				// RESULT_CANCELED.
				if(users == null) {
					Toast.makeText(FriendPickerActivity.this, R.string.facebook_pic_fail, Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
				mUsers = users;
				for(GraphUser u : users)
					adapter.add(u.getName());
			}
		}).executeAsync();
	}
}
