/*
 * Applies bound contact details from a JSON string to the current user's stored MasterInfo row,
 * then notifies the app with message 1000016.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MasterInfoTableAdapter;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;

import org.json.JSONException;
import org.json.JSONObject;

class BindContactCallback implements DataTableCallback {
    final PushLoginListener owner;
    final String json;

    BindContactCallback(PushLoginListener owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter databaseTableAdapter) {
        MasterInfoTableAdapter masterInfoTableAdapter = (MasterInfoTableAdapter) databaseTableAdapter;
        // Looks up the row by the user id held in AccountManager, so the database copy is the one
        // that gets updated.
        MasterInfo user = masterInfoTableAdapter.findByUserId(AccountManager.getInstance().getUserInfo().getUserId());
        try {
            JSONObject jsonObject = new JSONObject(this.json);
            // optString returns an empty string for absent keys, so a missing be, bp, bsina or bqq
            // clears that field.
            user.setEmail(jsonObject.optString("be"));
            user.setPhoneNumber(jsonObject.optString("bp"));
            user.setSinaUid(jsonObject.optString("bsina"));
            user.setTencentUid(jsonObject.optString("bqq"));
            masterInfoTableAdapter.update(user);
            PcpConnectionManager.getInstance().sendMessage(1000016, null);
        } catch (JSONException e) {
            // On malformed JSON nothing is updated and no notification is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
    }
}
