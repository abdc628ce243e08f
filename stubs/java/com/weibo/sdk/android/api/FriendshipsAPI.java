/*
 * Stand-in for the Weibo SDK's friendships API (com.weibo.sdk.android.api.FriendshipsAPI), which no
 * registry serves. There is no Weibo server: the users that a Weibo account follows are the ones a
 * test sets with setFriends. friends answers on a thread of its own, as the SDK's requests run,
 * with {"users":[{"idstr","screen_name","profile_image_url"}...]}, or with an error when there
 * is no access token.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.net.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendshipsAPI {

	private static final Map<String, JSONArray> FRIENDS = new HashMap<String, JSONArray>();

	private final String accessToken;

	public FriendshipsAPI(String accessToken) {
		this.accessToken = accessToken;
	}

	/** Adds a user whom the Weibo account uid follows. */
	public static synchronized void addFriend(String uid, String friendUid, String screenName, String imageUrl) {
		JSONArray users = FRIENDS.get(uid);
		if (users == null) {
			users = new JSONArray();
			FRIENDS.put(uid, users);
		}
		try {
			users.put(new JSONObject().put("idstr", friendUid).put("screen_name", screenName)
					.put("profile_image_url", imageUrl));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public void friends(final String uid, final RequestListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (accessToken == null || accessToken.length() == 0) {
					listener.onError(new IllegalStateException("21332 invalid_access_token"));
					return;
				}
				String answer;
				synchronized (FriendshipsAPI.class) {
					JSONArray users = FRIENDS.get(uid);
					answer = "{\"users\":" + (users == null ? "[]" : users.toString()) + "}";
				}
				listener.onComplete(answer);
			}
		}).start();
	}
}
