/*
 * Stand-in for the Weibo SDK's statuses API (com.weibo.sdk.android.api.StatusesAPI), which no
 * registry serves. There is no Weibo server: update keeps the posted text (posts() lists them) and
 * answers on a thread of its own with the new status as JSON, or with an error when there is no
 * access token or no text.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.net.RequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusesAPI {

	private static final List<String> POSTS = new ArrayList<String>();

	private final String accessToken;

	public StatusesAPI(String accessToken) {
		this.accessToken = accessToken;
	}

	/** The texts posted so far. */
	public static synchronized List<String> posts() {
		return new ArrayList<String>(POSTS);
	}

	public void update(final String content, final RequestListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (accessToken == null || accessToken.length() == 0 || content == null || content.length() == 0) {
					listener.onError(new IllegalStateException("post refused"));
					return;
				}
				int id;
				synchronized (StatusesAPI.class) {
					POSTS.add(content);
					// Ids here count posts from 1 across every instance, since POSTS is static,
					// whereas the Weibo service assigns its own status ids.
					id = POSTS.size();
				}
				try {
					listener.onComplete(new JSONObject().put("id", id).put("text", content).toString());
				} catch (JSONException e) {
					listener.onError(e);
				}
			}
		}).start();
	}
}
