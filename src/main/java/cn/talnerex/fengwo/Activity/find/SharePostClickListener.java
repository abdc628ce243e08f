/*
 * Share button handler: it takes the post on the current pager page and starts WXEntryActivity for
 * result with request code 1, passing post.clone().
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.View;

import cn.talnerex.fengwo.Activity.wxapi.WXEntryActivity;
import cn.talnerex.fengwo.model.HoneyPosted;

class SharePostClickListener implements View.OnClickListener {
    final FindDetailBaseAct activity;
    SharePostClickListener(FindDetailBaseAct a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // With no posts there is nothing to share.
        if(activity.postedList == null || activity.postedList.isEmpty()){
            return;
        }

        int current = activity.viewPager.getCurrentItem();
        HoneyPosted post = activity.postedList.get(current);
        // A null entry in the list is skipped as well.
        if(post == null){
            return;
        }

        HoneyPosted posted = post.clone();

        WXEntryActivity.startForResult(activity.getActivity(),1,posted);
    }
}
