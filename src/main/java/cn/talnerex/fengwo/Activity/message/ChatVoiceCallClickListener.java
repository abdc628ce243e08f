/*
 * Voice-call menu action. It acts only when network and service are ready and the friends state is
 * non-zero: it starts a call when intimacy is at least 1 and callCount is above 0, and otherwise
 * shows the matching error resource.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;

// 聊天菜单"语音通话"按钮点击 -> 启动语音通话
class ChatVoiceCallClickListener extends ExtendOnClickListener {
    final SingleMessageDetailAct activity;

    ChatVoiceCallClickListener(SingleMessageDetailAct a) {
        activity = a;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean serviceReady, boolean repeated, View v) {
        if (networkAvailable && serviceReady) {
            if (activity.userConfig.getFriendsState() != 0) {
                if (activity.userConfig.getIntimacy() < 1) {
                    activity.sendErrorResource(StringResourceIds.qin_mi_du_ling_xing_bnjxth);
                } else if (activity.userConfig.getCallCount() > 0) {
                    VoiceChatAct.startCall(activity.getContext(), 0, activity.userId);
                } else {
                    activity.sendErrorResource(StringResourceIds.tong_hua_ci_shu_yi_yong_wan_nkytsqmd);
                }
            }
            // The popup closes whenever network and service are ready, even when the friends state
            // is 0 and nothing else happened.
            activity.intimacyTipPopup.dismiss();
        }
    }
}
