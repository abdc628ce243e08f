/*
 * Handles key 102_1 (traceless voice). parseJson builds an unsigned query string and a local file
 * path from "f" and "p". downloadIfMissing downloads the file through RemoteApi.downloadFileShow
 * when it is missing and suspends push until TracelessVoiceDownloadCallback resumes it.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;

import java.io.File;

import org.json.JSONObject;

public class TracelessVoiceHandler extends TracelessMessageHandler {
    static String tag = "SingleTracelessSmsVoice";
    @Override
    public boolean parseJson(PNMessage m, JSONObject json) {
        try {
            // optString returns an empty string for a missing key instead of throwing, so absent
            // fields reach the name check.
            String fileName = json.optString("f");
            String filePath = json.optString("p");
            if (!isPlainFileName(fileName)) {
                return false;
            }

            String base = "&sender_id=" + m.getIntId();
            base += "&file_name=" + fileName;
            base += "&file_type=" + 1;

            // The stored URL is only the parameter string; it is passed unchanged to
            // downloadFileShow.
            String url = base + "&file_path=" + filePath;

            m.setVoiceFileUrl(url);
            // The file name is added directly to the directory path, with no separator inserted
            // here.
            m.setVoiceFilePath(SdCardManager.getUserDirPath(
                    SdCardManager.UserDir.SMS_VOICE) + fileName);
            m.setTime(json.optInt("t"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean downloadIfMissing(PNMessage m) {
        if (super.downloadIfMissing(m)) {
            return true;
        } else {
            String url = m.getVoiceFileUrl();
            String path = m.getVoiceFilePath();
            File f = new File(path);
            // A missing file, or an entry that is not a regular file, is deleted and downloaded
            // again, and true is returned so the caller knows push is suspended.
            if (!f.exists() || !f.isFile()) {
                f.delete();
                suspendPush();
                RemoteApi.downloadFileShow(
                        tag,
                        url,
                        path,
                        null,
                        0,
                        0,
                        new TracelessVoiceDownloadCallback(this)
                );
                return true;
            }

            return false;
        }
    }

    private static boolean isPlainFileName(String name) {
        return !".".equals(name) && !"..".equals(name) && new File(name).getName().equals(name);
    }

    @Override
    public int getMediaType() {
        return 1;
    }

    @Override
    public int getShortMessageType() {
        return 102;
    }
}
