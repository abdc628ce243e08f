/*
 * Saves a user's zone background file path by deleting that user's existing rows and then
 * inserting one new row built from the name and id.
 */
package cn.talnerex.fengwo.listeners;

import cn.talnerex.fengwo.model.ZoneBackground;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.ZoneBackgroundAdapter;

class SaveUserCallback implements DataTableCallback {

    final HttpResultDispatcher owner;
    final String name;
    final int id;

    SaveUserCallback(HttpResultDispatcher owner, String name, int id) {
        this.owner = owner;
        this.name = name;
        this.id = id;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        // The delete by user id runs before the insert, so the new row is the one left for this
        // user.
        ZoneBackground background = new ZoneBackground();
        background.setFilePath(name);
        background.setUserId(id);
        ((ZoneBackgroundAdapter) adapter).deleteByUserId(id);
        ((ZoneBackgroundAdapter) adapter).insertZoneBackground(background);
    }

    @Override
    public void onComplete() {

    }
}
