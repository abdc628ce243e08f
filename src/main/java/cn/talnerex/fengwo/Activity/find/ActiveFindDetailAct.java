/*
 * Detail pager for posts on the topic passed in the intent, loading older pages on pull-up. Each
 * request gets a unique flag stored in lastRequestFlag. Replies arrive as message 2033 and are
 * applied only when their flag matches and the pager is still refreshing, so stale or repeated
 * replies are dropped. An empty page disables pull-up, and an error rebuilds the root layers.
 */
package cn.talnerex.fengwo.Activity.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;

import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.RemoteApi;

import java.util.ArrayList;
import java.util.List;

public class ActiveFindDetailAct extends FindDetailBaseAct {

    private String topic;
    /**
     * An empty value means no request is pending. Any reply flag that is not empty then fails the
     * match.
     */
    private String lastRequestFlag = "";

    public static void start(Activity activity, int requestCode, String topic, ArrayList<HoneyPosted> dataList,
                             int position) {
        Intent intent = new Intent(activity, ActiveFindDetailAct.class);
        intent.putExtra("KEY_DATA_LIST", dataList);
        intent.putExtra("KEY_POSITION", position);
        intent.putExtra("KEY_TOPIC", topic);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.topic = getIntent().getStringExtra("KEY_TOPIC");

        // Only 2033 is registered here; every other id goes to super.handleMessage.
        registerMessageIds(new int[]{
            2033
        });
    }

    @Override
    protected void completeRefresh() {
        // The flag is cleared only while a refresh runs, so a call outside a refresh keeps a
        // pending request's flag.
        if (pullRefreshPager.isRefreshing()) {
            this.lastRequestFlag = "";
            super.completeRefresh();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ViewPager> refreshView) {
        int size = postedList == null ? 0 : postedList.size();
        if (size > 0) {
            // The commit time of the last loaded post is sent as the paging cursor for the next
            // page.
            long createTime = postedList.get(size - 1).getCommitDT();
            lastRequestFlag = System.nanoTime() + "_FLAG_FIND_HONEY";
            RemoteApi.getInstance().queryActiveCommits(lastRequestFlag, createTime, topic);
        } else {
            // With nothing loaded there is no cursor, so no request is made and
            // DisableRefreshRunnable is posted to the pager.
            pullRefreshPager.post(new DisableRefreshRunnable(this));
        }
    }


    @Override
    protected boolean handleMessage(Message msg) {
        boolean result = true;
        switch (msg.what) {
            case 2033: {
                Bundle data = msg.getData();
                String taskFlag = data.getString("KEY_TASK_FLAG");
                int errorCode = data.getInt("KEY_RESULT", -1);
                List<HoneyPosted> list = (List<HoneyPosted>) data.getSerializable("KEY_LIST");
                onTaskResult(taskFlag, errorCode, list);
            }
            break;
            default:
                result = super.handleMessage(msg);
        }
        return result;
    }

    private void onTaskResult(String taskFlag, int errorCode, List<HoneyPosted> list) {
        // A reply carrying an older flag, e.g. from a request that a later pull replaced, fails
        // here and is discarded.
        if (taskFlag == null || !taskFlag.equals(lastRequestFlag)) {
            return;
        }
        if (pullRefreshPager != null && pullRefreshPager.isRefreshing()) {
            // completeRefresh clears lastRequestFlag, so a second delivery of the same reply fails
            // the flag check.
            this.completeRefresh();
            if (errorCode == 0) {
                boolean noMore = list == null || list.size() == 0;
                if (noMore) {
                    this.pullRefreshPager.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    this.appendPosts(list);
                }
            } else {
                this.initRootLayers();
            }
        }
    }


}
