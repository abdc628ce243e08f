/*
 * Fills PublicAccountMsgDetailAct once its message table query answers: it reads the conversations
 * for the activity's account id, stores them and a new list adapter in the activity's fields, and
 * binds that adapter to the list.
 */
package cn.talnerex.fengwo.Activity.message.public_account;

import cn.talnerex.fengwo.adapter.PublicAccountMsgAdapter;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

class MessageLoadCallback implements DataTableCallback{

    final PublicAccountMsgDetailAct activity;

    MessageLoadCallback(PublicAccountMsgDetailAct activity){
        this.activity = activity;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter){
        // The cast assumes the "TPublicAccountMsg" query returns a db PublicAccountMsgAdapter.
        activity.messages = ((cn.talnerex.fengwo.service.data.db.PublicAccountMsgAdapter)adapter).getConversations(this.activity.accountId);
        activity.adapter = new PublicAccountMsgAdapter(activity.getContext(), activity.messages);
        activity.listView.setAdapter(activity.adapter);

        // With three or fewer rows the list is left where it is; with more, selecting the last row
        // is posted to the list's message queue instead of being done inline.
        if(activity.messages.size() > 3){
            activity.listView.post(new ScrollToBottomTask(this));
        }
    }

    @Override
    public void onComplete(){

    }
}
