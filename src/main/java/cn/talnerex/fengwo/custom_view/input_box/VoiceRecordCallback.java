/*
 * Receives the voice recorder's finish, upload and error events for one recording and forwards
 * them to the box's sendListener. onFinished drops cancelled recordings and warns about those
 * under 1000 ms. Otherwise it builds the message and the JSON params and hands them over.
 * onUploaded and onError report the send result under the same cancel and length checks.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.decode.UploadListener;

import java.io.File;

import org.json.JSONObject;

class VoiceRecordCallback implements UploadListener {

    final String fileName;
    final MessageInputBox box;

    VoiceRecordCallback(MessageInputBox messageInputBox, String voiceFileName) {
        box = messageInputBox;
        fileName = voiceFileName;
    }

    @Override
    public void onFinished(String filePath, int duration, boolean uploadVoice) {
        // The record overlay is dismissed in every case, whether or not the recording was
        // cancelled.
        box.recordView.dismiss();
        if (!box.recordCancelled) {
            if (duration < 1000) {
                // View.post runs the toast on the main thread.
                box.post(new VoiceTooShortRunnable(this));
            } else {
                if (uploadVoice) {
                    // The path is filePath joined directly with fileName, with no separator added
                    // between them.
                    File deleteFile = new File(filePath + fileName);
                    if (deleteFile != null && deleteFile.exists()) {
                        deleteFile.delete();
                    }
                }
                JSONObject paramsJson = box.sendListener.createAssistJson(1);
                PNMessage pnMessage = box.sendListener.createMessage(1);
                try {
                    pnMessage.setVoiceFilePath(filePath);
                    // The recorded file name goes into the params under key f. A failure here is
                    // printed, and the message is still handed over.
                    paramsJson.put("f", fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                box.sendListener.onVoiceRecorded(filePath, duration, uploadVoice, box.recordStarted, paramsJson, pnMessage);
            }
        }
    }

    @Override
    public void onUploaded(String filePath, int duration, String fileUrl) {
        // Durations under 1000 ms were already handled as too short in onFinished, so they are not
        // reported here.
        if (!box.recordCancelled && duration >= 1000) {
            // recording stopped by the time limit reports the maximum duration
            if (box.reachedMaxDuration) {
                duration = 300000;
            }
            if (box.sendListener != null) {
                box.sendListener.onSendResult(true, filePath, duration, fileUrl);
            }
        }
    }

    @Override
    public void onError(String filePath, int duration) {
        if (!box.recordCancelled && duration >= 1000) {
            if (box.sendListener != null) {
                // A failed send is reported with a null URL.
                box.sendListener.onSendResult(false, filePath, duration, null);
            }
        }
    }

}
