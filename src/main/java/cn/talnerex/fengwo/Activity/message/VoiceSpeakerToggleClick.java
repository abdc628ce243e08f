/*
 * Toggles the microphone during a voice call and keeps microphoneButton's selected state in step
 * with it. It reads isMicrophoneOn from the remote data service. Only when the button is selected
 * and the microphone is on does it switch the microphone off; otherwise it switches it on. The
 * button state changes only if setMicrophoneOn returns true.
 */
package cn.talnerex.fengwo.Activity.message;

import android.os.RemoteException;
import android.view.View;

import cn.talnerex.fengwo.service.ServiceClient;

//语音通话 切换麦克风
 class VoiceSpeakerToggleClick implements View.OnClickListener {
    final VoiceChatAct activity;

    VoiceSpeakerToggleClick(VoiceChatAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If the remote read fails, this stays false and the click goes down the switch-on branch.
        boolean isSpeakerOn = false;
        try {
            isSpeakerOn = ServiceClient.getInstance().getDataService().isMicrophoneOn();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if(activity.microphoneButton.isSelected() && isSpeakerOn){
            try {
                boolean turnOffSpeaker = ServiceClient.getInstance().getDataService().setMicrophoneOn(false);
                if(turnOffSpeaker){
                    activity.microphoneButton.setSelected(false);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            try {
                boolean turnOnSpeaker = ServiceClient.getInstance().getDataService().setMicrophoneOn(true);
                if(turnOnSpeaker){
                    activity.microphoneButton.setSelected(true);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
