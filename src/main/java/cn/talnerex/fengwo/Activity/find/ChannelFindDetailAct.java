/*
 * Detail pager for one channel's posts that loads more on pull-up. Each request sends, for each
 * gender value, the smallest commit time and the smallest note count among the loaded posts,
 * together with the symbol string from the last reply. Replies come as message 2082 and are
 * accepted only for the current request flag, an active refresh and the same channel id. The
 * symbol is also written into the result intent when the screen finishes.
 */
package cn.talnerex.fengwo.Activity.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.fengwo.model.FindChannel;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.RemoteApi;

import java.util.ArrayList;
import java.util.List;

public class ChannelFindDetailAct extends FindDetailBaseAct {

    private FindChannel channel;
    private String city;
    /**
     * This value is replaced from each reply that carries posts, is kept non-null after onCreate
     * and is returned to the caller.
     */
    private String symbol = "";

    private String lastRequestFlag = "";

    public static void start(Activity activity, int requestCode, FindChannel channel, String city, ArrayList<HoneyPosted> dataList,
                             int currentIndex, String symbol) {
        Intent intent = new Intent(activity, ChannelFindDetailAct.class);
        intent.putExtra("KEY_DATA_LIST", dataList);
        intent.putExtra("KEY_POSITION", currentIndex);
        intent.putExtra("KEY_FIND_CHANNEL", channel);
        intent.putExtra("KEY_CITY", city);
        intent.putExtra("KEY_SYMBOL", symbol);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        this.channel = (FindChannel) intent.getSerializableExtra("KEY_FIND_CHANNEL");
        this.city = intent.getStringExtra("KEY_CITY");
        this.symbol = intent.getStringExtra("KEY_SYMBOL");
        // Without a channel there is no id to query, so the screen finishes and skips registering
        // for 2082.
        if (this.channel == null) {
            finish();
            return;
        }
        // A null city or symbol becomes an empty string, so neither the query nor the result
        // intent carries null.
        if (this.city == null) {
            this.city = "";
        }
        if (this.symbol == null) {
            this.symbol = "";
        }
        registerMessageIds(new int[]{
            2082
        });
    }

    @Override
    protected void completeRefresh() {
        if (pullRefreshPager.isRefreshing()) {
            this.lastRequestFlag = "";
            super.completeRefresh();
        }
    }

    @Override
    protected void finishWithResult(int resultCode, Intent data) {
        // A null result intent is replaced by a fresh one, so the caller always receives the
        // latest symbol.
        if (data == null) {
            data = new Intent();
        }
        data.putExtra("KEY_SYMBOL", this.symbol);
        super.finishWithResult(resultCode, data);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ViewPager> refreshView) {
        int size = postedList == null ? 0 : postedList.size();
        if (size > 0) {
            // Zero for times and -1 for note counts mean nothing seen yet. A gender with no loaded
            // posts is sent with these values.
            long minMaleCreateTime = 0;
            long minFemaleCreateTime = 0;
            int maleNote = -1;
            int femaleNote = -1;
            // Gender 0 feeds the "female" minimums and any other value feeds the "male" ones. For
            // example, posts (0, T 500, note 3), (0, T 300, note 7) and (1, T 400, note 2) give
            // female time 300, female note 3, male time 400 and male note 2.
            for (HoneyPosted hp : this.postedList) {
                long local = hp.getCommitDT();
                int note = hp.getNoteNum();
                if (hp.getGender() == 0) {
                    if (minFemaleCreateTime > local || minFemaleCreateTime == 0) {
                        minFemaleCreateTime = local;
                    }
                    if (femaleNote > note || femaleNote == -1) {
                        femaleNote = note;
                    }
                } else {
                    if (minMaleCreateTime > local || minMaleCreateTime == 0) {
                        minMaleCreateTime = local;
                    }
                    if (maleNote > note || maleNote == -1) {
                        maleNote = note;
                    }
                }
            }
            lastRequestFlag = System.nanoTime() + "_FLAG_FIND_HONEY";
            RemoteApi.getInstance().queryNoteCountWithSymbol(lastRequestFlag, this.channel.getChannelId(), this.city,
                minFemaleCreateTime, minMaleCreateTime,
                femaleNote, maleNote, this.symbol);
        } else {
            // With nothing loaded there are no minimums to send, so ChannelDetailRefreshTask is
            // posted to the pager instead of a request.
            pullRefreshPager.post(new ChannelDetailRefreshTask(this));
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean result = true;
        switch (msg.what) {
            case 2082: {
                Bundle data = msg.getData();
                String taskFlag = data.getString("KEY_TASK_FLAG");
                int errorCode = data.getInt("KEY_RESULT", -1);
                int channelId = data.getInt("KEY_CHANNEL_ID", -1);
                List<HoneyPosted> list = (List<HoneyPosted>) data.getSerializable("KEY_LIST");
                String tipMsg = data.getString("KEY_TIPS");
                String newSymbol = data.getString("KEY_SYMBOL");
                onTaskResult(taskFlag, errorCode, channelId, list, tipMsg, newSymbol);
            }
            break;
            default:
                result = super.handleMessage(msg);
        }
        return result;
    }

    private void onTaskResult(String taskFlag, int errorCode, int channelId, List<HoneyPosted> list, String tipMsg, String newSymbol) {
        if (taskFlag == null || !taskFlag.equals(lastRequestFlag)) {
            return;
        }
        // Replies for another channel, or ones that arrive after the refresh has ended, are
        // ignored.
        if (pullRefreshPager == null || !pullRefreshPager.isRefreshing() ||
            channelId != this.channel.getChannelId()) {
            return;
        }
        // This clears lastRequestFlag, so a duplicate of this reply fails the first check.
        this.completeRefresh();
        if (errorCode == 0) {
            boolean noMore = list == null || list.size() == 0;
            if (noMore) {
                this.pullRefreshPager.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                // The symbol moves forward only when posts arrive. An empty page disables pull-up
                // and keeps the old symbol.
                this.symbol = newSymbol;
                if (this.symbol == null) {
                    this.symbol = "";
                }
                this.appendPosts(list);
            }
        } else if (errorCode == -19) {
            this.pullRefreshPager.setMode(PullToRefreshBase.Mode.DISABLED);
            Toast.makeText(getContext(), tipMsg, Toast.LENGTH_SHORT).show();
        } else {
            this.initRootLayers();
        }
    }

}
