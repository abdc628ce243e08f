/*
 * One image page of the publish screen's pager. It inflates view_shake_big_image into itself and
 * caches the image view, progress wheel and failed layout in a ShakeImageHolder. ImagePagerAdapter
 * and ImageLoadCallback reach those views only through getHolder.
 */
package cn.talnerex.fengwo.Activity.find;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.ProgressWheel;
import cn.talnerex.fengwo.custom_view.ShakeImageView;

class ShakeImageLayout extends RelativeLayout {
    private ShakeImageHolder holder;
    /**
     * The publishing screen the page belongs to; ImagePagerAdapter passes the same screen as the
     * context argument.
     */
    final PublishPrivateTalkAct activity;

    public ShakeImageLayout(PublishPrivateTalkAct act, Context context) {
        super(context);
        activity = act;
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), LayoutResIds.view_shake_big_image, this);
        holder = new ShakeImageHolder(this);
        holder.image = (ShakeImageView) findViewById(ViewIds.shake_big_image_view);
        holder.progress = (ProgressWheel) findViewById(ViewIds.shake_progress_wheel);
        holder.failedLayout = (RelativeLayout) findViewById(ViewIds.load_failed_layout);

    }

    public ShakeImageHolder getHolder() {
        // The holder is built during construction, so the fallback branch is not reached after it.
        // A fallback holder would be new on each call, with null views.
        return holder != null ? holder : new ShakeImageHolder(this);
    }
}
