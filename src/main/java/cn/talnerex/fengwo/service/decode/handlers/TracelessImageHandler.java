/*
 * Decodes traceless image pushes (type 102, media 2). parseJson turns the payload's f and p fields
 * into small and large download URLs and local paths, rejecting paths outside the SMS image
 * directory. downloadIfMissing then checks the large file and, if it is absent, suspends pushing
 * and starts a JPEG download whose callback resumes it.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.common.Typed.EImageType;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.SdCardManager.UserDir;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class TracelessImageHandler extends TracelessMessageHandler {

	/**
	 * Tag passed with the image download request
	 */
	static String TAG = "SingleTracelessSmsPic";
	
	@Override
	public int getShortMessageType() {
		return 102;
	}

	@Override
	public int getMediaType() {
		return 2;
	}

	@Override
	public boolean parseJson(PNMessage message, JSONObject jsonObject) {
		try {
			String path_short = jsonObject.optString("f");
			String path_large = jsonObject.optString("p");
			
			String value1 = "&sender_id=" + message.getIntId();
			String value2 = "&sender_id=" + message.getIntId();
			// Example: intId 42, f "abc", p "d/e" give the small URL
			// "&sender_id=42&file_name=abc_s&file_type=2&file_path=d/e"; the large URL only lacks
			// the _s suffix.
			String value3 = value1 + "&file_name=" + path_short + "_s";
			String value4 = value2 + "&file_name=" + path_short;
			String value5 = value3 + "&file_type=2";
			String value6 = value4 + "&file_type=2";
			
			String smallUrl = value5 + "&file_path=" + path_large;
			String largeUrl = value6 + "&file_path=" + path_large;
			
			message.setSmallFileUrl(smallUrl);
			message.setLargeFileUrl(largeUrl);
			
			String path = SdCardManager.getUserDirPath(UserDir.SMS_IMAGE);
			// Both files must canonicalize to a location under the image directory; an f such as
			// "../x" fails this check and the message is rejected.
			if (!isInsideDir(path, path + path_short) || !isInsideDir(path, path + path_short + "_s")) {
				return false;
			}
			message.setSmallFilePath(path + path_short + "_s");
			message.setLargeFilePath(path + path_short);

			message.setTime(jsonObject.optInt("t"));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static boolean isInsideDir(String dir, String path) throws IOException {
		String base = new File(dir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		// Adding the separator keeps a sibling such as /img2 from passing as inside /img by plain
		// prefix match.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}

	@Override
	public boolean downloadIfMissing(PNMessage message) {
		// A true result from the parent is passed straight through and the large image is not
		// checked.
		if(super.downloadIfMissing(message)) return true;
		String largeImageSavePath = message.getLargeFilePath();
		File file = new File(largeImageSavePath);
		if(!file.exists() || !file.isFile()) {
			// Removes a non-file entry, such as a directory, at the target path before downloading
			// into it.
			file.delete();
			suspendPush();
			RemoteApi.downloadFileShow(TAG, message.getLargeFileUrl(), message.getLargeFilePath(),
					EImageType.JPEG, 0, 0, new TracelessImageCallback(this));
			return true;
		}
		return false;
	}

}
