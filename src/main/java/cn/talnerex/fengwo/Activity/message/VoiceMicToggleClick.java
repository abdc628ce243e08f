/*
 * Toggles the speakerphone during a voice call and keeps speakerButton's selected state in step
 * with it. It reads isSpeakerOn from the remote data service. Only when the button is selected and
 * the speaker is on does it turn the speaker off; in every other case it turns the speaker on. The
 * button changes only when setSpeakerOn reports success.
 */
package cn.talnerex.fengwo.Activity.message;

import android.os.RemoteException;
import android.view.View;

import cn.talnerex.fengwo.service.ServiceClient;

//语音通话 切换扬声器
 class VoiceMicToggleClick implements View.OnClickListener {
    final VoiceChatAct activity;

    VoiceMicToggleClick(VoiceChatAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A RemoteException leaves this false, which sends the click down the turn-on branch.
        boolean isMicrophoneOn = false;
        try {
            isMicrophoneOn = ServiceClient.getInstance().getDataService().isSpeakerOn();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if(activity.speakerButton.isSelected() && isMicrophoneOn){
            try {
                boolean turnOnMicrophone = ServiceClient.getInstance().getDataService().setSpeakerOn(false);
                if(turnOnMicrophone){
                    activity.speakerButton.setSelected(false);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            try {
                boolean closeMicrophone = ServiceClient.getInstance().getDataService().setSpeakerOn(true);
                if(closeMicrophone){
                    activity.speakerButton.setSelected(true);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
