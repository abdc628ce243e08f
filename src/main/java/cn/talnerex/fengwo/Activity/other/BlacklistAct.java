/*
 * Shows the blacklist and keeps it current. The list is loaded by a background task at start and
 * reloaded on a refresh message or after a delete. A server sync is requested on open when the
 * stored blacklist token is unset or differs from the newer token.
 */
package cn.talnerex.fengwo.Activity.other;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.ThreadManager;

public class BlacklistAct extends BaseAct {

    ListView blacklistView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutResIds.activity_blacklist);
        // These are 2011, 2017 and 2013, the ids handled below.
        registerMessageIds(new int[] {
                0x7DB, 0x7E1, 0x7DD
        });
        blacklistView = (ListView) findViewById(ViewIds.blacklist_list_view);
        initRootLayers();
        int blackListToken = SettingsManager.getInstance().getUserStore().getInt(
                "SDKEY_BLACKLIST_TOKEN", 0);
        int newBlackListToken = SettingsManager.getInstance().getUserStore().getInt(
                "SDKEY_NEW_BLACKLIST_TOKEN", 0);
        // A token of 0 means no stored value, so a sync is requested. A mismatch, for example 5
        // against 6, also means the local list is stale.
        if (blackListToken == 0 || blackListToken != newBlackListToken) {
            ServiceClient.getInstance().sendSyncRequest();
        }
    }

    private void initRootLayers() {
        // The load runs off the main thread through ThreadManager rather than in onCreate.
        ThreadManager.getInstance().submit(new BlacklistLoadTask(this));
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 2011:
                if (message.getData().getInt("KEY_RESULT", -1) != 0) {
                    sendErrorMessage("\u83b7\u53d6\u5931\u8d25!");
                }
                break;
            case 2017:
                initRootLayers();
                break;
            case 2013:
                // After a delete, the list is reloaded whether the delete failed or succeeded;
                // only the message text differs.
                if (message.getData().getInt("KEY_RESULT", -1) != 0) {
                    sendErrorMessage("\u5220\u9664\u5931\u8d25!");
                    initRootLayers();
                    break;
                }
                sendErrorMessage("\u5220\u9664\u6210\u529f!");
                initRootLayers();
                break;
        }
        // Always returns false, even for the ids it reacted to.
        return false;
    }
}
