/*
 * Handles clicks in the comment list under one post. A praise click on someone else's unpraised
 * comment, with a network present, sends a praise request and flips the clicked view. When the
 * flip reports its view ready, CommentAnimationListener updates the host and the list. An avatar
 * click opens the sender's publishing page.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.setting.MyPublishAct;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.model.FindComment;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.utils.ViewUtils;

class CommentClickHandler implements CommentActionListener {

    final PostedPagerAdapter host;
    final ListView listView;
    final HoneyPosted post;

    CommentClickHandler(PostedPagerAdapter host, ListView listView, HoneyPosted post) {
        this.host = host;
        this.listView = listView;
        this.post = post;
    }

    @Override
    public void onClick(View view, final int position) {
        final FindComment comment = (FindComment) listView.getItemAtPosition(position);
        int userid = AccountManager.getInstance().getUserInfo().getUserId();
        // The user's own comments cannot be praised, so the click stops here, before any logging.
        if (userid == comment.getSenderId()) {
            return;
        }
        final HoneyPosted mPosted = post;
        try {
            PNApplication.logEvent("5", "评论-赞");
            // A network type of -1 means no network, and a short toast shows instead of a request.
            if (-1 != ServiceClient.getInstance().getDataService().getNetworkType()) {
                // The prefix plus the current time in milliseconds gives a request id that differs
                // for clicks at least a millisecond apart.
                String requestid = "FindDetailAdapter_" + System.currentTimeMillis();
                // Already praised comments get neither a request nor an animation.
                if (!comment.isPraised()) {
                    RemoteApi.getInstance().queryThreadAction(requestid,
                            mPosted.getThreadID(), mPosted.getUserID(),
                            userid, comment.getSenderId(),
                            1);
                    ViewUtils.flipWithAnimation(view, 200, new CommentAnimationListener(this,comment));
                }
            } else {
                Toast.makeText(listView.getContext(),
                        StringResourceIds.dang_qian_wang_luo_bu_ky,
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception from the lookups or the request is printed and dropped, leaving the
            // list unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onAvatarClick(View view, int position) {
        FindComment comment = (FindComment) listView.getItemAtPosition(position);

        // The user's own page is opened with 5 and any other user's with null, the same split that
        // PublisherClickListener uses.
        if (comment.getSenderId() == AccountManager.getInstance().getUserInfo().getUserId()) {
            MyPublishAct.start(view.getContext(),comment.getSenderId(),5);
        } else {
            MyPublishAct.start(view.getContext(),comment.getSenderId(),null);
        }
    }
}
