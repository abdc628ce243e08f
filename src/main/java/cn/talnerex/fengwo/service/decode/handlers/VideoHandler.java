/*
 * Handles video messages. parseJson builds signed download URLs and local paths for a thumbnail
 * and for the video from "f" and "p". downloadIfMissing fetches only the thumbnail, through the
 * base class helper. fillNotification shows a fixed video placeholder.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;
import cn.talnerex.fengwo.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoHandler extends PushMessageHandler{

	@Override
	public int getShortMessageType() {
		return 101;
	}

	@Override
	public int getMediaType() {
		return 6;
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem item) {
		try {
			item.setGroupId(message.getGroupId());
			item.setContent("[视频]");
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
		boolean success;
		String f, p;
		try {
			// getString throws when "f" or "p" is absent, so such messages return false instead of
			// using empty names.
			f = root.getString("f");
			p = root.getString("p");

			// Example: sender 7, f "v1" and p "d" give
			// "&sender_id=7&file_name=v1&file_path=d&file_type=-1&offset=0", which buildSignedUrl
			// combines with the file-show base.
			StringBuilder smallFileUrl = new StringBuilder();
			smallFileUrl.append("&sender_id=" + message.getIntId());
			smallFileUrl.append("&file_name=" + f);
			smallFileUrl.append("&file_path=" + p);
			smallFileUrl.append("&file_type=" + -1);
			smallFileUrl.append("&offset=" + 0);
			message.setSmallFileUrl(RemoteApi.buildSignedUrl("http://sms.example/file_show.php?", smallFileUrl.toString()));
			// The thumbnail and the video share the SMS video directory and differ only by the
			// "_s" suffix.
			String smallFilePath = SdCardManager.getUserDirFilePath(SdCardManager.UserDir.SMS_VIDEO, f + "_s");
			message.setSmallFilePath(smallFilePath);

			StringBuilder videoUrl = new StringBuilder();
			videoUrl.append("&sender_id=" + message.getIntId());
			videoUrl.append("&file_name=" + f);
			videoUrl.append("&file_path=" + p);
			// Same fragment as the thumbnail except for file type 6.
			videoUrl.append("&file_type=" + 6);
			videoUrl.append("&offset=" + 0);
			message.setLargeFileUrl(RemoteApi.buildSignedUrl("http://sms.example/file_show.php?", videoUrl.toString()));
			String videoPath = SdCardManager.getUserDirFilePath(SdCardManager.UserDir.SMS_VIDEO, f);
			message.setLargeFilePath(videoPath);
			success = true;
		} catch (JSONException e) {
			// Only JSONException is caught here; other exceptions are passed on to the caller.
			success =  false;
		}
		return success;
	}

	@Override
	public boolean downloadIfMissing(PNMessage message) {
		// When the base check returns true, the thumbnail download is not attempted. The video
		// itself is never fetched here.
		return super.downloadIfMissing(message)
				|| downloadFile(this, message.getSmallFileUrl(), message.getSmallFilePath());
	}
}
