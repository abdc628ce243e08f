/*
 * Handles long text messages whose body is kept in a separate file. parseJson turns the "f" and
 * "p" fields into a download query and a local path under the SMS text directory.
 * downloadIfMissing fetches that file when it is absent and pauses the push queue until
 * OverLengthTextCallback stores a preview. fillNotification shows a fixed long-text placeholder.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;
import cn.talnerex.fengwo.utils.StringUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class OverLengthTextHandler extends PushMessageHandler{
	
	/**
	 * Tag passed with every download request.
	 */
	static String tag = "SingleSmsOverLengthText";

	@Override
	public int getShortMessageType() {
		return 101;
	}

	@Override
	public int getMediaType() {
		return 8;
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem item) {
		try {
			item.setGroupId(message.getGroupId());
			item.setContent("[长文本]");
			item.setIntId(message.getIntId());
			item.setSeqId(message.getSeqId());
			item.setSmsId(message.getSmsId());
			item.setSmsType(message.getSmsType());
			item.setTimeStamp(message.getTimeStamp());
			item.setSendState(message.getState());
			item.setDirection(message.getDirection());
			String title = message.getTitle();
			if (StringUtils.isBlank(title)) {
				title = message.getSenderName();
			}
			item.setTitle(title);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean parseJson(PNMessage message, JSONObject root) {
		boolean success = false;
		try {
			String f = root.optString("f");
			String p = root.optString("p");
			// Example: sender 7, f "a.txt" and p "d" give
			// "&sender_id=7&file_name=a.txt&file_type=3&file_path=d".
			String largeFileUrl = "&sender_id=" + message.getIntId();
			largeFileUrl += "&file_name=" + f;
			largeFileUrl += "&file_type=3";
			largeFileUrl += "&file_path=" + p;
			message.setLargeFileUrl(largeFileUrl);
			String userDirPath = SdCardManager.getUserDirPath(SdCardManager.UserDir.SMS_TEXT);
			String largeFilePath = userDirPath + f;
			// The URL is already set when this check rejects the name; only the local path is
			// withheld. A missing "f" makes the path the directory itself, which fails the check.
			if (!isInDir(userDirPath, largeFilePath)) {
				return false;
			}
			message.setLargeFilePath(largeFilePath);
			success = true;
		} catch (Exception e) {
			// An IOException from canonical path resolution also ends here as false.
			success = false;
		}
		return success;
	}

	/**
	 * Compares canonical paths with a trailing separator. "/dir/../x" is rejected, and a sibling
	 * such as "/dir2/x" does not count as inside "/dir".
	 */
	private static boolean isInDir(String dirPath, String filePath) throws IOException {
		String dir = new File(dirPath).getCanonicalPath();
		String target = new File(filePath).getCanonicalPath();
		return target.startsWith(dir.endsWith(File.separator) ? dir : dir + File.separator);
	}

	@Override
	public boolean downloadIfMissing(PNMessage message) {
		// A true result from the base class is returned at once, without checking the local file.
		if(super.downloadIfMissing(message)) {
			return true;
		}
		
		String largeFilePath = message.getLargeFilePath();

		File file = new File(largeFilePath);
		// A missing path, or one that is not a regular file, is deleted first and downloaded
		// again. True tells the caller a download is pending.
		if(!file.exists() || !file.isFile()) {
			file.delete();
			suspendPush();
			RemoteApi.downloadFileShow(tag, message.getLargeFileUrl(), largeFilePath, null,0,0,
					new OverLengthTextCallback(this, message));
			return true;
		}
		return false;
	}
	
}
