/*
 * Shows one user's photos in a pull-to-refresh view pager, with a title bar label of the form
 * position/total. On creation it either takes a prepared list from the intent or requests the
 * first page with symbol "0". Each reply, message 2101, is matched by task flag, appended to
 * photoList and handed to the subclass's populateViewPager. Pulling up requests the next page
 * using the symbol of the last reply. When the screen closes, the accumulated list is passed back
 * as the activity result.
 */
package cn.talnerex.fengwo.Activity.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.custom_view.pull2refresh.OnRefreshListener;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.talnerex.fengwo.custom_view.pull2refresh.extras.viewpager.PullToRefreshViewPager;
import cn.talnerex.fengwo.model.AlbumDetailInfoList;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.ActivityStack;
import cn.talnerex.fengwo.service.RemoteApi;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public abstract class AlbumDetailBaseAct extends BaseAct implements OnRefreshListener<ViewPager> {

    /**
     * Static, so it is shared by every start call. It remembers the user id of the last screen
     * started, letting a repeat request for the same user try to reuse an open screen.
     */
    private static int lastUserId;

    protected ViewPager viewPager;
    protected ItemViews titleBar;
    protected LinearLayout bottomView;
    protected int userId;
    protected String userName = "";
    protected PullToRefreshViewPager refreshLayout;
    protected PhotoViewAttacher photoAttacher;
    protected int fromType;
    /** 数据列表 */
    protected  AlbumDetailInfoList infoList = new AlbumDetailInfoList();
    protected ArrayList<HoneyPosted> photoList = new ArrayList<HoneyPosted>();
    /** 当前任务的标识符 */
    private String taskFlag = "";
    protected boolean dataChanged = false; //为true时，退出前向上一个界面返回结果

    /**
     * The total shown after the slash in the label. It comes from the server count until the list
     * is finished, then from the loaded size.
     */
    protected int totalCount = 0;
    /**
     * Zero-based index of the shown photo; the label displays it plus one.
     */
    int currentPosition = 0;

    @Override
    protected boolean handleMessage(Message msg) {
        int result;
        String taskFlag;
        Bundle data = msg.getData();
        result = data.getInt("KEY_RESULT", -1);
        switch(msg.what) {
            case 2101:
                dismissAllDialogs();
                taskFlag = data.getString("KEY_TASK_FLAG");
                // Drops replies whose flag differs from the one set by the latest loadData call,
                // so a stale reply cannot append photos twice.
                if (this.taskFlag.equals(taskFlag)) {
                    refreshLayout.onRefreshComplete();
                    if (result == 0) {
                        this.dataChanged = true;
                        AlbumDetailInfoList infolist = (AlbumDetailInfoList) data.getSerializable("KEY_DATA");
                        // A null or finished page disables pulling so no further requests are
                        // made. With null, the loaded photos stay and the total becomes their
                        // count: with 12 photos and currentPosition 2, the label reads "3/12".
                        if (infolist == null || (infolist != null && infolist.isFinish())) {
                            refreshLayout.setMode(Mode.DISABLED);
                            if(infolist == null) {
                                totalCount = photoList.size();
                                titleBar.label.setText((currentPosition + 1) + "/" + totalCount);
                                break;
                            }
                        }
                        // infoList takes the new page so that its symbol drives the next pull. The
                        // page's photos are appended to the cumulative photoList, which is then
                        // set back into infoList so the returned result holds every loaded photo.
                        infoList = infolist;
                        photoList.addAll(infoList.getList());
                        // For example, 20 photos loaded with a server count of 50 and the list not
                        // finished gives the label "1/50" at position 0.
                        if (infolist.isFinish()) {
                            totalCount = photoList.size();
                        } else {
                            totalCount = infolist.getCount();
                        }
                        infoList.setList(photoList);
                        populateViewPager(viewPager, photoList);
                        titleBar.label.setText((currentPosition + 1) + "/" + totalCount);
                        break;
                    }
                    // Reached when the matching reply carries a result other than 0.
                    showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.huo_qu_shu_ju_shi_b);
                    postDefaultDelayed();
                }
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_album_detail);
        userId = getIntent().getIntExtra("KEY_USER_ID", 0);
        // getStringExtra gives null when the extra is missing, which replaces the "" default.
        userName = getIntent().getStringExtra("KEY_USER_NAME");
        initRootLayers();

        // Without this registration, handleMessage would not receive the paging replies.
        registerMessageIds(new int[]{2101});
        PNApplication.logEvent("18","私房照查看次数");
    }


    /**
     * 初始化数据
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs after onCreate, so the views found in initRootLayers already exist here.
        super.onPostCreate(savedInstanceState);

        AlbumDetailInfoList info = (AlbumDetailInfoList) getIntent().getSerializableExtra("KEY_DATA");
        fromType = getIntent().getIntExtra("KEY_FROM_TYPE", 0);
        if (info != null) {
            int position = getIntent().getIntExtra("KEY_POSITION", 0);
            photoList = info.getList();
            infoList = info;
            totalCount = info.getCount();
            populateViewPager(viewPager, photoList);
            // The pager moves only when the position falls inside the list passed in.
            if(position < photoList.size()) {
                viewPager.setCurrentItem(position);
            }
            currentPosition = position;
            titleBar.label.setText((currentPosition + 1) + "/" + totalCount);
        } else {
            //首次加载数据
            loadData("0", true);
        }
    }

    private void initRootLayers() {
        titleBar = getHeader();
        titleBar.container.setBackgroundResource(DrawableIds.bg_publish_title);
        titleBar.leftButton.setVisibility(View.GONE);
        titleBar.leftIcon.setVisibility(View.VISIBLE);
        titleBar.leftIcon.setImageResource(DrawableIds.ic_close_selector);
        titleBar.leftIcon.setOnClickListener(new FinishOnClickListener(this));

        titleBar.rightButton.setVisibility(View.GONE);
        titleBar.rightIcon.setVisibility(View.VISIBLE);
        titleBar.rightIcon.setImageResource(DrawableIds.ic_more_selector2);

        bottomView = (LinearLayout) findViewById(ViewIds.album_detail_bottom_view);

        refreshLayout = (PullToRefreshViewPager) findViewById(ViewIds.album_detail_view_pager);
        // viewPager is the inner view of refreshLayout. Pull callbacks reach this class through
        // the listener set next.
        viewPager = refreshLayout.getRefreshableView();
        refreshLayout.setOnRefreshListener(this);
        viewPager.setOnPageChangeListener(new DetailPageChangeListener(this));
    }

    @Override
    protected boolean isTouchCloseEnabled() {
        return false;
    }

    /**
     * 获取数据列表，增量加载数据
     */
    private void loadData(String nextSymbol, boolean indicator) {
        try {
            if(indicator) {
                showLoadingDialogNow(TipDialog.PROGRESS_LARGE, 0);
            }
            this.taskFlag = getPageName() + System.currentTimeMillis();
            RemoteApi.getInstance().queryTargetSymbol(this.taskFlag, userId, nextSymbol);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the whole cumulative list after each successful load, not just the newest page.
     */
    protected abstract void populateViewPager(ViewPager pager, ArrayList<HoneyPosted> honeyPosteds);

    protected void onPageSelected(int position) {}

    /**
     * Opens the mine variant when userId equals the logged-in user's id, and the others variant
     * otherwise.
     */
    public static void startAlbumDetail(Activity activity, int userId, String userName, int userGender, int requestCode) {
        Class<? extends AlbumDetailBaseAct> clazz;
        if (userId == AccountManager.getInstance().getUserInfo().getUserId()) {
            clazz = AlbumMineDetailAct.class;
        } else {
            clazz = AlbumOthersDetailAct.class;
        }

        // finishAboveClass is consulted only when userId matches lastUserId. A new screen starts
        // unless that call returns true.
        if (userId != lastUserId || !ActivityStack.getInstance().finishAboveClass(clazz)) { //上一个界面不是这个界面
            lastUserId = userId;
            Intent intent = new Intent(activity, clazz);
            intent.putExtra("KEY_USER_ID", userId);
            intent.putExtra("KEY_USER_NAME", userName);
            intent.putExtra("KEY_USER_GENDER", userGender);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Same selection and reuse rule as startAlbumDetail, but it also passes a prepared list and
     * start position, which onPostCreate shows without an initial request.
     */
    public static void startAlbumDetailWithData(Activity activity, int requestCode, int userId, String userName, int userGender, AlbumDetailInfoList data, int position, int fromType) {
        Class<? extends AlbumDetailBaseAct> clazz;
        if (userId == AccountManager.getInstance().getUserInfo().getUserId()) {
            clazz = AlbumMineDetailAct.class;
        } else {
            clazz = AlbumOthersDetailAct.class;
        }
        if (userId != lastUserId || !ActivityStack.getInstance().finishAboveClass(clazz)) { //上一个界面不是这个界面
            lastUserId = userId;
            Intent intent = new Intent(activity, clazz);
            intent.putExtra("KEY_USER_ID", userId);
            intent.putExtra("KEY_USER_NAME", userName);
            intent.putExtra("KEY_DATA", data);
            intent.putExtra("KEY_POSITION", position);
            intent.putExtra("KEY_FROM_TYPE", fromType);
            intent.putExtra("KEY_USER_GENDER", userGender);
            activity.startActivityForResult(intent, requestCode);
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ViewPager> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ViewPager> refreshView) {
        // The symbol of the most recent page selects the next page.
        loadData(infoList.getSymbol(), false);
    }

    /**
     * Result code 1 carries infoList, which holds every loaded photo.
     */
    protected void returnResult() {
        //返回结果
        Intent intent = new Intent();
        intent.putExtra("KEY_DATA", infoList);
        setResult(1, intent);
    }

    @Override
    protected void onDestroy() {
        if (this.dataChanged) { //数据发生改变，返回结果
            returnResult();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // An empty photo list gives result code 2 with no data, and this takes precedence over
        // dataChanged.
        if (photoList.size() == 0) {
            setResult(2);
        } else if (this.dataChanged) { //数据发生改变，返回结果
            returnResult();
        }
        super.finish();
    }


}
