/*
 * Shows a pageable detail view of one user's posts within a channel, opened with the list and
 * position already loaded by the caller through launch. Each pull-up sends a remote query tagged
 * with a fresh request tag, and the reply comes back as message 2039. The reply is handled only if
 * its tag still matches the pending one and the pager is still refreshing. The symbol value is
 * sent with every query, replaced by the one a successful reply carries, and handed back to the
 * caller when the screen finishes.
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

public class MyPublishFindDetailAct extends FindDetailBaseAct
{

    /**
     * Empty whenever no load is pending; completeRefresh clears it, so a late or repeated reply no
     * longer matches.
     */
    private String requestTag = "";
    private String symbol;

    /**
     * Every extra is read back by key in this class, so the keys used here must match those reads;
     * the result goes to the caller's onActivityResult with requestCode.
     */
    public static void launch(Activity packageContext, int requestCode, int targetUserId, ArrayList<HoneyPosted> posts, int position, int channelId, String symbol){
        Intent intent = new Intent(packageContext, MyPublishFindDetailAct.class);
        intent.putExtra("KEY_DATA_LIST", posts);
        intent.putExtra("KEY_POSITION", position);
        intent.putExtra("KEY_CHANNEL_ID", channelId);
        intent.putExtra("KEY_SYMBOL", symbol);
        intent.putExtra("KEY_USER_ID", targetUserId);
        packageContext.startActivityForResult(intent, requestCode);
    }


    /**
     * Message 2039 must be registered before any query is sent, or its reply would not reach
     * handleMessage; a missing symbol falls back to "0".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        registerMessageIds(new int[]{2039});
        symbol = getIntent().getStringExtra("KEY_SYMBOL");
        if(symbol == null){
            symbol = "0";
        }
    }

    @Override
    protected void completeRefresh()
    {
        // Skips the base completion and keeps the tag when no refresh is running, so an
        // unsolicited call cannot drop a pending request.
        if(pullRefreshPager.isRefreshing()){
            requestTag = "";
            super.completeRefresh();
        }
    }

    /***
     * 上拉获取更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ViewPager> viewPagerPullToRefresh)
    {
        // A null list counts as empty, and an empty list gets no query; refreshing is switched off
        // instead.
        int size = postedList == null ? 0 : postedList.size();
        if(size > 0){
            // Example: a nanoTime of 123 gives the tag "123MyPublishFindDetailAct", so each pull
            // gets its own tag.
            requestTag = System.nanoTime()+ "MyPublishFindDetailAct";
            RemoteApi.getInstance().queryTargetChannel(requestTag, getIntent().getIntExtra("KEY_USER_ID", 0)
                    , symbol, getIntent().getIntExtra("KEY_CHANNEL_ID", 0));
        }else{
            pullRefreshPager.post(new DisableRefreshTask(this));
        }
    }

    @Override
    protected void finishWithResult(int resultCode, Intent intent)
    {
        if(intent == null){
            intent = new Intent();
        }
        // The latest symbol always goes back, even when the caller passed no intent.
        intent.putExtra("KEY_SYMBOL", symbol);
        super.finishWithResult(resultCode, intent);
    }

    @Override
    protected boolean handleMessage(Message msg)
    {
        boolean b;
        switch (msg.what){
            case 2039:
                b = true;
                Bundle data = msg.getData();
                String flag = data.getString("KEY_TASK_FLAG");
                int result = data.getInt("KEY_RESULT", -1);
                List<HoneyPosted> posted = (List<HoneyPosted>) data.getSerializable("KEY_LIST");
                String symbol = data.getString("KEY_SYMBOL");
                onLoadResult(flag, result, posted, symbol);
                break;
            default:
                b = super.handleMessage(msg);
                break;
        }
        return b;
    }

    private void onLoadResult(String tag, int result, List<HoneyPosted> posted, String newSymbol)
    {
        // Stale, foreign or late replies are dropped before any state changes.
        if(tag == null || !tag.equals(requestTag) || pullRefreshPager==null || !pullRefreshPager.isRefreshing()){
            return;
        }
        // Runs before the result is checked, so both success and failure end the refresh and clear
        // the tag.
        completeRefresh();
        if(result == 0){
            symbol = newSymbol;
            if(symbol == null){
                symbol = "0";
            }
            boolean noData = posted == null || posted.size() == 0;
            if(!noData){
                appendPosts(posted);
            }else{
                // An empty page means nothing more to load, so pull-up is turned off for good.
                pullRefreshPager.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }else{
            initRootLayers();
        }
    }
}
