/*
 * Gives every group state callback of the listener interface an empty body, covering creation,
 * invites, joins, member removal, dismissal, quitting, subscription, group lists, member lists and
 * info and property changes. An instance can be registered and will ignore all these events, and a
 * subclass overrides only those it wants.
 */
package cn.talnerex.fengwo.service.push.sync;

import com.ixtetor.jni.STRU_GROUP_INFO;
import com.ixtetor.jni.STRU_GROUP_NEW_INFO;
import com.ixtetor.listeners.PCGroupStateListener;

import java.util.ArrayList;

/**
 * No-op adapter for PCGroupStateListener. All methods empty.
 */
public class GroupStateListenerAdapter implements PCGroupStateListener {

    @Override
    public void onGroupCreate(int i, long l, int i1, int i2) {
    }

    @Override
    public void onGroupDealInvite(int i, int i1, byte b) {
    }

    @Override
    public void onGroupDealJoin(int i, int i1, byte b, ArrayList<Integer> integers) {
    }

    @Override
    public void onGroupDelInvite(int i, int i1, ArrayList<Integer> integers) {
    }

    @Override
    public void onGroupDelJoin(int i, int i1) {
    }

    @Override
    public void onGroupDelMember(int i, int i1, ArrayList<Integer> integers) {
    }

    @Override
    public void onGroupDismiss(int i, int i1) {
    }

    @Override
    public void onGroupGetInfo(int i, String s) {
    }

    /**
     * The plain and extended group list callbacks are separate empty methods, so overriding one
     * does not cover the other.
     */
    @Override
    public void onGroupGetList(int i, int i1, byte b, ArrayList<STRU_GROUP_INFO> strus) {
    }

    @Override
    public void onGroupGetListEx(int i, int i1, byte b, ArrayList<STRU_GROUP_NEW_INFO> strus) {
    }

    @Override
    public void onGroupGetMemberProperty(int i, int i1, String s) {
    }

    @Override
    public void onGroupGetUserList(int i, long l, int i1, byte b, ArrayList<Integer> integers) {
    }

    @Override
    public void onGroupInviteMember(int i, long l, int i1) {
    }

    @Override
    public void onGroupJoin(int i, int i1) {
    }

    @Override
    public void onGroupQuit(int i, int i1) {
    }

    @Override
    public void onGroupSub(int i, int i1) {
    }

    @Override
    public void onGroupUnsub(int i, int i1) {
    }

    /**
     * Info and member property updates are ignored here too; a subclass that keeps group data has
     * to override these to see changes.
     */
    @Override
    public void onGroupUpdInfo(int i, int i1, String s) {
    }

    @Override
    public void onGroupUpdMemberProperty(int i, int i1) {
    }
}
