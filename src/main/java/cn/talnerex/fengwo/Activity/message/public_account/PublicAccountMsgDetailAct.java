/*
 * Screen showing the message history of one public account, whose name and id come from the intent
 * extras that launch sets. On create it builds the header, asks ServiceClient to query the local
 * message table, and registers for message id 2073. MessageLoadCallback later fills messages and
 * adapter. Pulling down asks RemoteApi for more entries, keyed by the insert time of the first
 * shown group. The 2073 reply comes back through handleMessage, which puts the returned groups at
 * the top and ends the refresh animation.
 */
package cn.talnerex.fengwo.Activity.message.public_account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.adapter.PublicAccountMsgAdapter;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.custom_view.pull2refresh.OnRefreshListener;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.fengwo.model.MsgGroup;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.ServiceClient;

import java.util.ArrayList;

public class PublicAccountMsgDetailAct extends BaseAct implements OnRefreshListener<ListView> {

    private PullToRefreshListView refreshView;
    ListView listView;
    int accountId;
    ArrayList<MsgGroup> messages;
    PublicAccountMsgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutResIds.activity_public_account_msg_detail);

        refreshView = (PullToRefreshListView) findViewById(ViewIds.account_msg_refresh_list_view);
        listView = refreshView.getRefreshableView();
        // The value 2 equals View.OVER_SCROLL_NEVER, which turns off the list's own over-scroll
        // effect under the pull-to-refresh wrapper.
        ViewCompat.setOverScrollMode(listView, 2);

        refreshView.setOnRefreshListener(this);

        String accountName = getIntent().getStringExtra("KEY_NAME");
        // If the extra is absent, the account id is 0, and that 0 is still passed to both the
        // table query and the remote request.
        accountId = getIntent().getIntExtra("KEY_ACCOUNT_ID",0);

        // getHeader binds the system header from the decor view. Its container is then swapped for
        // this layout's own header view, while label and left button stay the ones getHeader
        // found.
        ItemViews header = getHeader();
        header.container = (RelativeLayout) this.findViewById(ViewIds.account_msg_header);
        header.container.setBackgroundResource(DrawableIds.bg_message_title);
        header.label.setText(accountName);
        header.leftButton.setOnClickListener(new FinishClickListener(this));
        // messages and adapter are filled in later by MessageLoadCallback, so handleMessage skips
        // a 2073 reply that arrives before that load finishes.
        loadMessages();
        registerMessageIds(2073);
    }

    /**
     * Puts the name and id under the same keys that onCreate reads back.
     */
    public static void launch(Context context, String name, int accountId){
        Intent intent = new Intent();
        intent.setClass(context, PublicAccountMsgDetailAct.class);
        intent.putExtra("KEY_NAME", name);
        intent.putExtra("KEY_ACCOUNT_ID", accountId);
        context.startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.loadMoreMessages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    /**
     * The table name selects the query, and the result is delivered to
     * MessageLoadCallback.onAdapterReady rather than returned.
     */
    public void loadMessages(){
        ServiceClient.getInstance().queryTable("TPublicAccountMsg",
                new MessageLoadCallback(this));
    }

    /**
     * With no loaded groups the request sends 0. Otherwise it sends the insert time of the latest
     * message in group 0, the top row. Exceptions from the remote call are printed and go no
     * further.
     */
    public void loadMoreMessages(){
        long lastConversationId = 0;
        if(messages != null && messages.size() > 0){
            lastConversationId = messages.get(0).getLatestMsg().getInsertDt();
        }

        try {
            RemoteApi.getInstance().queryAccountInsert(lastConversationId, accountId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 处理消息
     *
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2073:
                Bundle bundle = msg.getData();
                int ret = bundle.getInt("KEY_RESULT");
                if (ret == 0) {
                    // 成功
                    @SuppressWarnings("unchecked")
                    ArrayList<MsgGroup> list = (ArrayList<MsgGroup>)
                            bundle.getSerializable("KEY_DATA_LIST");
                    if (messages == null || adapter == null) {
                        refreshView.onRefreshComplete();
                        break;
                    }

                    // Each group is inserted at index 0, so a reply [A, B] puts the rows in the
                    // order B, A, then the old rows. Groups without a latest message are left out.
                    // A group with total count 0 turns pull-to-refresh off, so no more pages are
                    // asked for.
                    for(int i = 0;i < list.size();i++){
                        MsgGroup group = list.get(i);
                        if(group.getLatestMsg() != null){
                            messages.add(0,group);
                        }

                        if(group.getTotalCount() == 0){
                            refreshView.setMode(PullToRefreshBase.Mode.DISABLED);

                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // 加载失败
                    this.showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.jia_zai_shi_bai);
                }
                // Runs after both success and failure, so the pull-down indicator stops either
                // way.
                refreshView.onRefreshComplete();
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
