/*
 * Handles key 101_11 (GIF stickers). parseJson builds a small and a large download URL and local
 * path from "kid" and "gifid". downloadIfMissing fetches only the small file through the shared
 * downloadFile, which suspends push until the download reports back. fillNotification shows a
 * fixed "[GIF]" text with the message's ids, state and direction.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.PathBuilder;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;
import cn.talnerex.fengwo.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GifMessageHandler extends PushMessageHandler {
    @Override
    public int getShortMessageType() {
        return 101;
    }

    @Override
    public int getMediaType() {
        return 11;
    }

    @Override
    public boolean parseJson(PNMessage m, JSONObject json) {
        try {
            // Both keys are read before anything is set, so a missing or non-integer value returns
            // false and leaves the message untouched.
            int kid = json.getInt("kid");
            int id = json.getInt("gifid"); // GIF表情ID
            PathBuilder pb = new PathBuilder("http://market.messenger.example/");
            pb.append(2018);
            pb.append(kid);
            pb.append(id);
            // The two URLs differ only in the fourth appended segment: for kid 5 and gifid 7, the
            // small one appends 2018, 5, 7, 0, 0 and the large one 2018, 5, 7, 1, 0.
            pb.append(0);
            pb.append(0);
            m.setSmallFileUrl(pb.toString());
            // The final flag selects the small-file path; the large path below passes false.
            m.setSmallFilePath(SdCardManager.getGifPath(kid, id, true));

            pb = new PathBuilder("http://market.messenger.example/");
            pb.append(2018);
            pb.append(kid);
            pb.append(id);
            pb.append(1);
            pb.append(0);
            m.setLargeFileUrl(pb.toString());
            m.setLargeFilePath(SdCardManager.getGifPath(kid, id, false));

        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean fillNotification(PNMessage message, MessageItem item) {
        try {
            item.setGroupId(message.getGroupId());
            item.setContent("[GIF]");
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
        }
        return false;
    }

    @Override
    public boolean downloadIfMissing(PNMessage m) {
        // The base always returns false, so the result depends only on whether the small GIF had
        // to be fetched; the large file is never downloaded here.
        if (super.downloadIfMissing(m)) {
            return true;
        } else {
            if (downloadFile(this, m.getSmallFileUrl(), m.getSmallFilePath())) {
                return true;
            }
            return false;
        }
    }
}
