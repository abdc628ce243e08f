/*
 * Gives every group message callback of the listener interface an empty body, so an instance can
 * be registered to receive cached, command, history, received and sent group messages while
 * ignoring them all, and a subclass can override just the ones it needs.
 */
package cn.talnerex.fengwo.service.push.sync;

import com.ixtetor.jni.STRU_GROUP_SMS_INFO;
import com.ixtetor.listeners.PCGroupSmsStateListener;

import java.util.ArrayList;

/**
 * No-op adapter for PCGroupSmsStateListener. All methods empty.
 */
public class GroupSmsListenerAdapter implements PCGroupSmsStateListener {

    @Override
    public void onGroupGetCacheSms(int i, int i1, ArrayList<STRU_GROUP_SMS_INFO> strus) {
    }

    @Override
    public void onGroupGetCmdSms(int i, int i1, ArrayList<STRU_GROUP_SMS_INFO> strus) {
    }

    @Override
    public void onGroupGetSmsHistory(int i, int i1, ArrayList<STRU_GROUP_SMS_INFO> strus) {
    }

    @Override
    public void onGroupRecvSms(ArrayList<STRU_GROUP_SMS_INFO> strus) {
    }

    @Override
    public void onGroupSendSms(int i, long l, int i1, long l1, int i2) {
    }
}
