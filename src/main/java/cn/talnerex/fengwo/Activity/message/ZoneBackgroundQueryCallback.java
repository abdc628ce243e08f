/*
 * Looks up the zone background for the activity's user and writes whatever getByUserId returns,
 * null included, into the shared ItemState that ZoneBackgroundLoader reads after queryTable.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.ZoneBackground;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.ZoneBackgroundAdapter;

// 查询空间背景
class ZoneBackgroundQueryCallback implements DataTableCallback {
    final ZoneBackgroundLoader loader;
    final SingleMessageDetailAct activity;
    final ItemState result;

    ZoneBackgroundQueryCallback(ZoneBackgroundLoader l, SingleMessageDetailAct a, ItemState r) {
        loader = l;
        activity = a;
        result = r;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter t) {
        ZoneBackground bg = ((ZoneBackgroundAdapter) t).getByUserId(activity.userId);
        // Storing into result is the only way this callback hands data back; the loader treats
        // null as no background.
        result.data = bg;
    }

    @Override
    public void onComplete() {}
}
