/*
 * Bridges the posts list of MyPublishAct to the PublishedTalkListController currently shown. It
 * maps each adapter position to a FeedItem and forwards taps and long presses with the post and
 * its index.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;
import android.widget.AdapterView;

import cn.talnerex.fengwo.Activity.find.PublishedTalkListController;
import cn.talnerex.fengwo.adapter.FeedItem;
import cn.talnerex.fengwo.model.HoneyPosted;

/**
 * A post in the space's posts tab: a tap opens it, a long press offers to delete it (the list
 * helper's onItemClick / onItemLongClick). As in FindAct, a row of type 0 is a post whose index in
 * the list is the item's height; date rows and the header do nothing.
 */
class PublishedItemClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private final MyPublishAct activity;

    PublishedItemClickListener(MyPublishAct activity) {
        this.activity = activity;
    }

    private static FeedItem postAt(AdapterView<?> parent, int position) {
        Object item = parent.getAdapter().getItem(position);
        // Yields null for any row that is not a FeedItem or whose width is not 0, so both handlers
        // ignore it.
        return item instanceof FeedItem && ((FeedItem) item).width == 0 ? (FeedItem) item : null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When shownTalkList returns null, the tap is ignored.
        PublishedTalkListController list = activity.shownTalkList();
        FeedItem item = postAt(parent, position);
        if (list != null && item != null) {
            list.onItemClick(view, item.height, (HoneyPosted) item.data);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        PublishedTalkListController list = activity.shownTalkList();
        FeedItem item = postAt(parent, position);
        // Returns false, meaning the long press was not consumed, when there is no controller or
        // the row is not a post; otherwise returns whatever the controller reports.
        return list != null && item != null && list.onItemLongClick(view, item.height, (HoneyPosted) item.data);
    }
}
