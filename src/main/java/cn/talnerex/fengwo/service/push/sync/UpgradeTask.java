/*
 * Compares two version numbers and, only when the second is larger, removes six sync keys from the
 * per-user store that SettingsManager holds.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.utils.SyncedPreferences;

/**
 * Runs once for the restored user when the installed version is newer than the one saved for
 * them. The tokens and digests that stand for server data cached by the older version are
 * dropped, so the new version fetches the friend list, blacklist and audio adapter again and
 * uploads the contacts again.
 */
public class UpgradeTask {

    public void upgrade(int fromVersion, int toVersion) {
        // Equal or lower target versions change nothing: 12 to 12 and 12 to 11 both return before
        // the store is touched, so repeating a call with unchanged versions removes nothing.
        if (toVersion <= fromVersion) {
            return;
        }
        // The store is fetched when the upgrade runs, so the intended user's store must already be
        // the current one at that point.
        SyncedPreferences store = SettingsManager.getInstance().getUserStore();
        store.remove("SDKEY_FRIEND_TOKEN");
        store.remove("SDKEY_NEW_FRIEND_TOKEN");
        store.remove("SDKEY_BLACKLIST_TOKEN");
        store.remove("SDKEY_NEW_BLACKLIST_TOKEN");
        store.remove("SDKEY_AUDIO_ADAPTER_TOKEN");
        store.remove("SDKEY_SYNC_CONTACTS_MD5");
    }
}
