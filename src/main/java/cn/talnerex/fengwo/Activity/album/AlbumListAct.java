/*
 * Shows every user's album in a pull-to-refresh grid and pages through it with query replies that
 * come back as message 2082. A pull-down sends a first-page query tagged with the page name. A
 * pull-up derives a cursor from the rows already held and tags its query with a "_MORE" suffix.
 * handleMessage applies only the reply whose flag equals currentTaskFlag: it replaces or appends
 * rows in the list the adapter shares, keeps the paging symbol, and sets the refresh mode, top bar
 * and empty view. Returning from publish or album detail restarts the refresh.
 */
package cn.talnerex.fengwo.Activity.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.adapter.AlbumAdapter3;
import cn.talnerex.fengwo.custom_view.SlidingTopBarLayout;
import cn.talnerex.fengwo.custom_view.pull2refresh.OnRefreshListener;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshGridView;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 私房照: a grid of the users' albums (channel 5, op 1419). Tapping an album opens its photos;
 * the publish button opens PublishAct.
 */
public class AlbumListAct extends BaseAct implements AdapterView.OnItemClickListener, OnRefreshListener<GridView> {

    PullToRefreshGridView pullRefreshView;
    private SlidingTopBarLayout topBar;
    private View emptyView;
    private AlbumAdapter3 adapter;
    /**
     * The adapter reads this same list, which is cleared and refilled in place and never replaced,
     * so notifyDataSetChanged is enough to show new rows.
     */
    private final ArrayList<HoneyPosted> albums = new ArrayList<HoneyPosted>();
    /**
     * Flag of the last query sent; a reply carrying any other flag is ignored, so a slow
     * first-page reply cannot overwrite a later page.
     */
    private String currentTaskFlag = "";
    /**
     * Paging token from the last successful reply, sent with pull-up queries; it becomes empty
     * when a reply carries none.
     */
    private String symbol = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_album_list);
        // Without this registration handleMessage never sees the query replies.
        registerMessageIds(new int[]{2082});

        ItemViews header = getHeader();
        header.label.setText(StringResourceIds.si_fang_zhao);
        header.rightButton.setVisibility(View.GONE);
        header.rightIcon.setVisibility(View.VISIBLE);
        header.rightIcon.setImageResource(DrawableIds.ic_selector_add_publish_2);
        header.rightIcon.setOnClickListener(new AlbumListPublishClickListener(this));

        topBar = (SlidingTopBarLayout) findViewById(ViewIds.slidingTopBarLayout);
        // The top bar stays fixed until a reply leaves rows in the grid.
        topBar.setSlidable(false);
        emptyView = findViewById(ViewIds.view_nodata);
        pullRefreshView = (PullToRefreshGridView) findViewById(ViewIds.pullToRefreshGridView);
        pullRefreshView.setAdapter(adapter = new AlbumAdapter3(this, albums));
        pullRefreshView.setOnItemClickListener(this);
        pullRefreshView.setOnRefreshListener(this);
        // Pull-up is offered only after a reply that returned at least one row.
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Starts the first load through the refresh listener, just as onActivityResult restarts
        // it.
        pullRefreshView.setRefreshing();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HoneyPosted post = (HoneyPosted) parent.getItemAtPosition(position);
        // A position with no album behind it yields null and is ignored.
        if (post != null) {
            // Request code 102 is the one onActivityResult checks to reload after the detail
            // screen.
            AlbumDetailBaseAct.startAlbumDetail(this, post.getUserID(), post.getUserName(), post.getGender(), 102);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // A flag without the "_MORE" suffix makes handleMessage replace the rows instead of
        // appending.
        currentTaskFlag = getPageName();
        // The first page sends zero times, -1 note counts and an empty symbol: no cursor.
        RemoteApi.getInstance().queryNoteCount(currentTaskFlag, 0, 0, -1, -1, "", 0);
    }

    /**
     * Pages on from the oldest commit time and the smallest note count per gender, as the channel
     * grid does.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // With no rows there is nothing to page from, so no query is sent;
        // AlbumListResetRefreshRunnable is posted on the view's queue instead.
        if (albums.size() == 0) {
            pullRefreshView.post(new AlbumListResetRefreshRunnable(this));
            return;
        }
        // Zero and -1 mean "none seen yet"; a gender with no rows is sent with them unchanged, as
        // in the first-page query.
        long maleMinDatetime = 0;
        long femaleMinDatetime = 0;
        int maleMinNoteNum = -1;
        int femaleMinNoteNum = -1;
        // Gender 0 feeds the male values and any other value the female ones. Example: male rows
        // with commit times 500 and 300 and note counts 4 and 7 give maleMinDatetime 300 and
        // maleMinNoteNum 4.
        for (HoneyPosted post : albums) {
            if (post.getGender() == 0) {
                if (maleMinDatetime > post.getCommitDT() || maleMinDatetime == 0) {
                    maleMinDatetime = post.getCommitDT();
                }
                if (maleMinNoteNum > post.getNoteNum() || maleMinNoteNum == -1) {
                    maleMinNoteNum = post.getNoteNum();
                }
            } else {
                if (femaleMinDatetime > post.getCommitDT() || femaleMinDatetime == 0) {
                    femaleMinDatetime = post.getCommitDT();
                }
                if (femaleMinNoteNum > post.getNoteNum() || femaleMinNoteNum == -1) {
                    femaleMinNoteNum = post.getNoteNum();
                }
            }
        }
        // The suffix makes the reply append to the grid.
        currentTaskFlag = getPageName() + "_MORE";
        RemoteApi.getInstance().queryNoteCount(currentTaskFlag, maleMinDatetime, femaleMinDatetime,
                maleMinNoteNum, femaleMinNoteNum, symbol, 0);
    }

    /**
     * A new photo (request 101) or a changed album (request 102) reloads the grid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 with RESULT_OK comes back from publishing; 102 with result 1 or 2 comes back from
        // album detail. onRefreshComplete runs first so that setRefreshing starts a new load even
        // if a refresh is still showing.
        if ((requestCode == 101 && resultCode == RESULT_OK) || (requestCode == 102 && (resultCode == 1 || resultCode == 2))) {
            pullRefreshView.onRefreshComplete();
            pullRefreshView.setRefreshing();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what != 2082) {
            return false;
        }
        Bundle data = msg.getData();
        String taskFlag = data.getString("KEY_TASK_FLAG");
        // Only the reply to the latest request of this screen is applied.
        if (taskFlag == null || !taskFlag.equals(currentTaskFlag) || data.getInt("KEY_CHANNEL_ID", -1) != 5) {
            return false;
        }
        int status = data.getInt("KEY_RESULT", -1);
        if (status == 0) {
            List<HoneyPosted> list = (List<HoneyPosted>) data.getSerializable("KEY_LIST");
            // A first-page reply replaces the rows; a "_MORE" reply adds to them.
            if (!taskFlag.endsWith("_MORE")) {
                albums.clear();
            }
            if (list != null) {
                albums.addAll(list);
            }
            adapter.notifyDataSetChanged();
            // Kept for the next pull-up query.
            symbol = data.getString("KEY_SYMBOL");
            if (symbol == null) {
                symbol = "";
            }
            pullRefreshView.onRefreshComplete();
            // An empty page allows only pull-from-start, as in the channel grid.
            pullRefreshView.setMode(list == null || list.size() == 0 ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
        } else {
            pullRefreshView.onRefreshComplete();
            // The failure toast shows only while the screen is in the foreground.
            if (!isPaused()) {
                Toast.makeText(this, StringResourceIds.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
            }
        }
        // Runs after success and failure alike, so the empty view and the top bar always match the
        // rows held.
        boolean empty = albums.size() == 0;
        topBar.setSlidable(!empty);
        ViewUtils.setVisibilityIfChanged(emptyView, empty ? View.VISIBLE : View.GONE);
        return true;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AlbumListAct.class);
        // Callers pass the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
