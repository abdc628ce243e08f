/*
 * Handles a background-image reply: it builds a download address from author_id and bg_name and,
 * if the file is missing from the user's other-backgrounds folder, asks the owner to download it.
 * An existing file is reported straight away only for forced requests.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.service.http.HttpStringListener;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class BackgroundDownloadResponse implements HttpStringListener {

	final RemoteApi owner;
	final boolean isForce;
	
	BackgroundDownloadResponse(RemoteApi owner, boolean isForce) {
		this.owner = owner;
		this.isForce = isForce;
	}
	
	@Override
	public void onString(String string) {
		try {
			
			JSONObject jsonObject = new JSONObject(string);
			int authorId = jsonObject.optInt("author_id");
			String bgName = jsonObject.optString("bg_name");
			// A name with a directory part, or "." or "..", is dropped without any callback.
			if (!isPlainFileName(bgName))
				return;
			String url = "http://cdn.images.example/2003/"
					+ authorId + "/" + bgName;
			String path = SdCardManager.getUserDirFilePath(
					SdCardManager.UserDir.BG_OTHER, bgName);
			if (!new File(path).exists())
				owner.downloadShareImage(path, authorId, url);
			else if(isForce)
				owner.httpClient.onCount(path, authorId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * File.getName keeps only the last path component, so "a/b.png" yields "b.png", differs from
	 * the input and is rejected.
	 */
	private static boolean isPlainFileName(String name) {
		if (".".equals(name) || "..".equals(name))
			return false;
		return new File(name).getName().equals(name);
	}

}
