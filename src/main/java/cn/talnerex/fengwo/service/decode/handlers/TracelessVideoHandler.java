/*
 * Handles key 102_6 (traceless video). parseJson needs "f" and "p", rejects file names that could
 * leave the video directory, and builds signed small and large URLs plus local paths.
 * downloadIfMissing fetches only the large file and suspends push until
 * TracelessVideoDownloadCallback reports back.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class TracelessVideoHandler extends TracelessMessageHandler {

    @Override
    public int getShortMessageType() {
        return 102;
    }

    @Override
    public int getMediaType() {
        return 6;
    }

    /**
     * Accepts only a bare name: "clip.mp4" passes, while "a/clip.mp4" fails because getName
     * returns "clip.mp4", and "." and ".." are rejected outright.
     */
    private static boolean isPlainFileName(String name) {
        return !".".equals(name) && !"..".equals(name) && new File(name).getName().equals(name);
    }

    @Override
    public boolean parseJson(PNMessage m, JSONObject json) {
        String fileName = null;
        String path = null;
        try {
            fileName = json.getString("f");
            path = json.getString("p");
        } catch (JSONException e) {
            return false;
        }
        // The check runs before the name is used in any local path.
        if (!isPlainFileName(fileName)) {
            return false;
        }

        // Each parameter starts with "&" and is appended after the "?" of the base URL by
        // buildSignedUrl.
        StringBuilder sb = new StringBuilder();
        sb.append("&sender_id=").append(m.getIntId());
        sb.append("&file_name=").append(fileName);
        sb.append("&file_path=").append(path);
        // The small URL asks for file_type -1 and the large one for 6; the rest of the query is
        // the same.
        sb.append("&file_type=").append(-1);
        sb.append("&offset=").append(0);
        m.setSmallFileUrl(RemoteApi.buildSignedUrl("http://sms.messenger.example/file_show.php?", sb.toString()));
        // The small file is stored beside the large one, with "_s" added to its name.
        m.setSmallFilePath(SdCardManager.getUserDirFilePath(SdCardManager.UserDir.SMS_VIDEO, fileName + "_s"));

        sb = new StringBuilder();
        sb.append("&sender_id=").append(m.getIntId());
        sb.append("&file_name=").append(fileName);
        sb.append("&file_path=").append(path);
        sb.append("&file_type=").append(6);
        sb.append("&offset=").append(0);
        m.setLargeFileUrl(RemoteApi.buildSignedUrl("http://sms.messenger.example/file_show.php?", sb.toString()));
        m.setLargeFilePath(SdCardManager.getUserDirFilePath(SdCardManager.UserDir.SMS_VIDEO, fileName));

        m.setTime(json.optInt("t"));
        return true;
    }

    @Override
    public boolean downloadIfMissing(PNMessage m) {
        // Only the large file is checked and downloaded; the small file is never fetched here.
        if (super.downloadIfMissing(m)) {
            return true;
        } else {
            String lfp = m.getLargeFilePath();
            File largeFile = new File(lfp);
            // Anything at the path that is not a regular file is deleted first, and push stays
            // suspended until the callback calls resumePush.
            if (!largeFile.exists() || !largeFile.isFile()) {
                largeFile.delete();
                suspendPush();
                RemoteApi.newFileDownloadRequest(
                        "SingleTracelessSmsVideo",
                        m.getLargeFileUrl(),
                        lfp,
                        new TracelessVideoDownloadCallback(this)
                );
                return true;
            }
            return false;
        }

    }
}
