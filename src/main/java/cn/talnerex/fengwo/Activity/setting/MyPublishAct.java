/*
 * Shows one user's space as a pull-to-refresh list. The list's header holds the background,
 * avatar, details and tab switches, and its adapter is swapped between the posts list, the photos
 * list and a one-row profile adapter. onCreate reads the user, tab and chat flag from the intent
 * and shows cached detail. It then starts background and detail loads, plus a relation query for
 * another user, on worker threads. Replies come back as messages to handleMessage, filtered by
 * task flag or user id. They fill the lists, update the detail, report friend requests and
 * deletes, and reload the background.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.find.PublishedPhotoList;
import cn.talnerex.fengwo.Activity.find.PublishedTalkListController;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.adapter.UserDetailAdapter;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.custom_view.pull2refresh.OnRefreshListener;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.fengwo.model.AlbumDetailInfoList;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.UserConfigManager;
import cn.talnerex.fengwo.service.UserDetailManager;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask;
import cn.talnerex.fengwo.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A user's space: zone background, avatar, name, signature and three tabs, the private-talk posts
 * (4), the album photos (5) and the profile (100). Another user's space also offers chat, voice
 * call and adding as a friend; the own space lets the signature, background and profile be
 * edited.
 */
public class MyPublishAct extends BaseAct implements OnRefreshListener<ListView> {

    /**
     * The space's user, equal to the logged-in user's id when isSelf.
     */
    int userId;
    /**
     * The decoded zone background, recycled in onDestroy after the view has let go of it.
     */
    Bitmap background;
    ImageView backgroundImage3;
    View avatarView;
    /**
     * The relation with the viewed user, null until the query answers; it is set only on the main
     * thread.
     */
    UserConfig userConfig;
    UserDetail userDetail;

    private String userName;
    private boolean isSelf;
    /**
     * Read by the pull handlers to pick which list loads, and by shownTalkList.
     */
    private int currentTab = 4;
    /**
     * Set while a paid friend request is pending, so its result shows the donation toast instead
     * of the plain success prompt; reset after every result.
     */
    private boolean honeyDonated = false;
    private PullToRefreshListView listView;
    private PublishedTalkListController talkList;
    private PublishedPhotoList photoList;
    private UserDetailAdapter profileAdapter;
    private TextView signatureView;
    private TextView ageView;
    private TextView levelView;
    private View addFriendButton;
    private TextView[] tabViews;
    private View loadingView;
    private TextView emptyView;
    private ItemViews titleBar;

    public static void start(Context context, int userId, int type) {
        start(context, userId, null, false, type);
    }

    public static void start(Context context, int userId, String name) {
        start(context, userId, name, false, 4);
    }

    /**
     * volatileAct: the space was opened from a chat, so its chat button goes back instead of
     * opening a second chat.
     */
    public static void start(Context context, int userId, String name, boolean volatileAct) {
        start(context, userId, name, volatileAct, 4);
    }

    public static void start(Context context, int userId, String name, int type) {
        start(context, userId, name, false, type);
    }

    private static void start(Context context, int userId, String name, boolean volatileAct, int type) {
        Intent intent = new Intent(context, MyPublishAct.class);
        intent.putExtra("KEY_USER_ID", userId);
        intent.putExtra("KEY_USER_NAME", name);
        intent.putExtra("KEY_VOLATILE_ACTIVITY", volatileAct);
        intent.putExtra("KEY_TYPE", type);
        // A non-activity context has no task to put the screen into, so Android requires a new
        // task here.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Asks the push service for the current relation with userId; the answer reaches the screen
     * through PublishUserConfigCallback.
     */
    static void requestUserConfig(int userId, MyPublishAct activity) {
        // The callback is queued together with the activity, so the answer can reach this screen.
        UserConfigManager.getInstance().queueUserConfigCallback(userId, new PublishUserConfigCallback(), activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_my_publish);
        // The ids listed here match the cases switched on in handleMessage.
        registerMessageIds(new int[]{2039, 2101, 2002, 2015, 2096, 2046, 2097});
        int ownId = AccountManager.getInstance().getUserInfo().getUserId();
        // Opened without extras (own "mine" page) it shows the current user.
        userId = getIntent().getIntExtra("KEY_USER_ID", ownId);
        userName = getIntent().getStringExtra("KEY_USER_NAME");
        currentTab = getIntent().getIntExtra("KEY_TYPE", 4);
        // isSelf decides the header button, the editing clicks, the bottom bar and which
        // background source is loaded.
        isSelf = userId == ownId;
        // Cached detail, possibly null, lets the header show at once, before the refresh below
        // answers.
        userDetail = UserDetailManager.getInstance().getUserDetail(userId);
        initViews();
        showDetail();
        loadBackground();
        // The cached token goes with the request, or 0 when nothing is cached.
        UserDetailManager.getInstance().refreshUserDetail(userId, userDetail != null ? userDetail.getToken() : 0);
        // The relation matters only in someone else's space, where it drives the add-friend
        // button.
        if (!isSelf) {
            ThreadManager.getInstance().submit(new UserConfigLoadTask(this, this, userId));
        }
        // Any tab code other than 5 or 100 falls back to the posts tab; for example, KEY_TYPE 7
        // shows tab 4.
        switchTab(currentTab != 5 && currentTab != 100 ? 4 : currentTab);
    }

    private void initViews() {
        titleBar = getHeader();
        if (isSelf) {
            titleBar.rightButton.setVisibility(View.VISIBLE);
            titleBar.rightButton.setText(StringResourceIds.ge_ren_zi_liao);
            titleBar.rightButton.setOnClickListener(new PersonalProfileClick(this));
        }
        listView = (PullToRefreshListView) findViewById(ViewIds.pull_refresh_list_view);
        listView.setOnRefreshListener(this);
        // The header is part of the list, so it scrolls with the list and stays when the adapter
        // is swapped.
        View header = LayoutInflater.from(this).inflate(LayoutResIds.view_my_space_header, null);
        listView.getRefreshableView().addHeaderView(header);

        backgroundImage3 = (ImageView) header.findViewById(ViewIds.bg_image_view);
        avatarView = header.findViewById(ViewIds.my_space_avatar);
        avatarView.setOnClickListener(new AvatarPreviewClick(this));
        signatureView = (TextView) header.findViewById(ViewIds.my_space_signature);
        ageView = (TextView) header.findViewById(ViewIds.my_space_age);
        levelView = (TextView) header.findViewById(ViewIds.my_space_level);
        addFriendButton = header.findViewById(ViewIds.my_space_add_friend_btn);
        loadingView = header.findViewById(ViewIds.zoom_loading_layout);
        emptyView = (TextView) header.findViewById(ViewIds.load_publish);
        // The array order is posts, photos, profile, and switchTab maps indexes 0, 1, 2 to codes
        // 4, 5, 100.
        tabViews = new TextView[]{
                (TextView) header.findViewById(ViewIds.channel_talk),
                (TextView) header.findViewById(ViewIds.channel_photo),
                (TextView) header.findViewById(ViewIds.profile)};
        tabViews[0].setOnClickListener(new PublishTypeClick4(this));
        tabViews[1].setOnClickListener(new PublishTypeClick5(this));
        tabViews[2].setOnClickListener(new PublishTypeClick100(this));

        View bottomLayout = findViewById(ViewIds.bottom_layout);
        if (isSelf) {
            bottomLayout.setVisibility(View.GONE);
            addFriendButton.setVisibility(View.GONE);
            backgroundImage3.setOnClickListener(new ZoneBgSelectClick(this));
            header.findViewById(ViewIds.my_space_signature_image).setOnClickListener(new SignatureEditClick(this));
            signatureView.setOnClickListener(new SignatureEditClick(this));
        } else {
            header.findViewById(ViewIds.my_space_signature_image).setVisibility(View.GONE);
            findViewById(ViewIds.icbtn_bottom).setOnClickListener(new ChatClick(this));
            findViewById(ViewIds.icbtn_bottom_call).setOnClickListener(new VoiceCallClick(this));
            addFriendButton.setOnClickListener(new FriendAddClickListener(this));
        }

        // All three adapters are made up front; switchTab only swaps which one the list shows.
        talkList = new PublishedTalkListController(this, userId);
        talkList.ensureAdapter();
        // One listener serves both taps and long presses on the list rows.
        PublishedItemClickListener itemClick = new PublishedItemClickListener(this);
        listView.getRefreshableView().setOnItemClickListener(itemClick);
        listView.getRefreshableView().setOnItemLongClickListener(itemClick);
        photoList = new PublishedPhotoList(this, userId);
        photoList.ensureAdapter();
        profileAdapter = new UserDetailAdapter(this);
    }

    /**
     * Name, avatar, age, level and signature from the user's detail, as far as it is known.
     */
    private void showDetail() {
        // The fetched name wins over the one passed in the intent; with neither, the title is
        // empty.
        String name = userDetail != null && !TextUtils.isEmpty(userDetail.getName()) ? userDetail.getName() : userName;
        titleBar.label.setText(name == null ? "" : name);
        ((SimpleAsyncImageView) avatarView).setImageLoadTask(new AvatarLoadTask(userId,
                AvatarLoadTask.getDefaultAvatarId(userId, AvatarLoadTask.DefaultAvatar.LARGE), 2.1474836E9F));
        // Without detail only the name and avatar can be shown; the 2002 reply calls this method
        // again once detail arrives.
        if (userDetail == null) {
            return;
        }
        // A birthday of 0 or less counts as unknown and leaves the age text unchanged.
        if (userDetail.getBirthday() > 0) {
            ageView.setText(String.valueOf(TimeUtils.getAge(userDetail.getBirthday())));
        }
        levelView.setText("Lv " + userDetail.getLevel());
        signatureView.setText(userDetail.getSignature() == null ? "" : userDetail.getSignature());
        List<UserDetail> details = new ArrayList<UserDetail>();
        details.add(userDetail);
        // The profile tab shows a single row built from this detail.
        profileAdapter.swapItems(details);
    }

    private void loadBackground() {
        // The own background is a stored path read from the user settings; another user's
        // background is fetched by id.
        if (isSelf) {
            String path = SettingsManager.getInstance().getUserStore().getString("SDKEY_ZONE_BACKGROUND", "");
            ThreadManager.getInstance().submit(new ZoneBgBitmapTask(this, this, path));
        } else {
            ThreadManager.getInstance().submit(new ZoneBgLoadTask(this, this, userId));
        }
    }

    /**
     * Shows the posts (4), the photos (5) or the profile (100); a list is fetched the first time
     * its tab is shown.
     */
    final void switchTab(int type) {
        currentTab = type;
        // Example: type 5 colours index 1, the photos tab, and greys the other two.
        for (int i = 0; i < tabViews.length; i++) {
            boolean selected = (i == 0 && type == 4) || (i == 1 && type == 5) || (i == 2 && type == 100);
            tabViews[i].setTextColor(selected ? Color.parseColor("#FF8A0D") : Color.GRAY);
        }
        // The empty notice is hidden on every switch; the next reply for the shown tab decides it
        // again.
        emptyView.setVisibility(View.GONE);
        switch (type) {
        case 5:
            listView.setAdapter(photoList.getAdapter());
            // BOTH allows a pull-down refresh and a pull-up load of more items.
            listView.setMode(Mode.BOTH);
            // Only an empty list is fetched; going back to a loaded tab shows its items as they
            // were.
            if (photoList.getItems().isEmpty()) {
                loadingView.setVisibility(View.VISIBLE);
                photoList.startRefresh();
            }
            break;
        case 100:
            listView.setAdapter(profileAdapter);
            // The profile has nothing to page through, so pulling is turned off.
            listView.setMode(Mode.DISABLED);
            loadingView.setVisibility(View.GONE);
            break;
        default:
            listView.setAdapter(talkList.getAdapter());
            listView.setMode(Mode.BOTH);
            if (talkList.getItems().isEmpty()) {
                loadingView.setVisibility(View.VISIBLE);
                talkList.startRefresh();
            }
            break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (currentTab == 5) {
            photoList.startRefresh();
        } else if (currentTab == 4) {
            talkList.startRefresh();
        } else {
            // A tab without a list stops the refresh indicator at once.
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (currentTab == 5) {
            photoList.loadMore();
        } else if (currentTab == 4) {
            talkList.loadMore();
        } else {
            listView.onRefreshComplete();
        }
    }

    final void applyUserConfig(UserConfig config) {
        // UserConfigLoadTask calls this on a worker thread; the views change on the main one.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HandlerManager.getMainHandler().post(new UserConfigApplyRunnable(null, this, config));
            return;
        }
        // Stored even when null, so a failed query clears the previous relation.
        userConfig = config;
        if (config != null && addFriendButton != null) {
            // friends state 0: already friends
            addFriendButton.setVisibility(config.getFriendsState() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Below three stars of intimacy a friend request costs 50 honey; this asks first.
     */
    final void showDeleteConfirm() {
        // The negative button only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(StringResourceIds.ti_shi)
                .setMessage(StringResourceIds.qin_mi_du_bu_dao_san_xing_nkyxhwsdfmfshy)
                .setPositiveButton(StringResourceIds.que_ding, new LogoutDialogListener(this))
                .setNegativeButton(StringResourceIds.qu_xiao, null)
                .create().show();
    }

    /**
     * Sends the friend request paid with honey.
     */
    final void sendHoney() {
        // Set before sending, so the 2015 result already sees the flag however quickly it arrives.
        honeyDonated = true;
        showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.tian_jia_zhong);
        // When the detail is unknown, an empty name is sent.
        ServiceClient.getInstance().sendUserName(userId, userDetail != null ? userDetail.getName() : "");
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        // Defaults to -1 when the reply carries no result; only 0 is treated as success.
        int result = data.getInt("KEY_RESULT", -1);
        switch (msg.what) {
        case 2039: {
            String flag = data.getString("KEY_TASK_FLAG");
            // Replies for other lists share this id; returning false reports them as not handled
            // here.
            if (!"TalkPublishData".equals(flag) && !"TalkPublishData_MORE".equals(flag)) {
                return false;
            }
            finishLoading();
            talkList.stopLoading();
            if (result == 0) {
                List<HoneyPosted> posts = (List<HoneyPosted>) data.getSerializable("KEY_LIST");
                if (posts != null) {
                    Collections.sort(posts, new PostedTimeComparator(this));
                }
                // The reply's symbol is stored on the list before its items are applied.
                talkList.setKey(data.getString("KEY_SYMBOL"));
                // The plain flag marks a first page, which replaces the list; the _MORE flag marks
                // a next page, which is appended.
                if ("TalkPublishData".equals(flag)) {
                    talkList.replaceItems(posts);
                } else {
                    talkList.appendItems(posts);
                }
                // The empty notice changes only if the posts tab is still the one shown.
                showEmptyIfNeeded(talkList.getItems().isEmpty(), 4);
            }
            return true;
        }
        case 2101: {
            String flag = data.getString("KEY_TASK_FLAG");
            if (!"PhotoPublishData".equals(flag) && !"PhotoPublishData_MORE".equals(flag)) {
                return false;
            }
            finishLoading();
            photoList.stopLoading();
            if (result == 0) {
                AlbumDetailInfoList info = (AlbumDetailInfoList) data.getSerializable("KEY_DATA");
                List<HoneyPosted> photos = info != null ? info.getList() : null;
                if (info != null) {
                    photoList.setKey(info.getSymbol());
                    photoList.setCount(info.getCount());
                }
                if ("PhotoPublishData".equals(flag)) {
                    photoList.replaceItems(photos);
                } else {
                    photoList.appendItems(photos);
                }
                // An empty photo list shows the notice only in someone else's space, never in the
                // user's own.
                showEmptyIfNeeded(photoList.getItems().isEmpty() && !isSelf, 5);
            }
            return true;
        }
        case 2002: {
            // Detail updates for other users are ignored.
            if (data.getInt("KEY_USER_ID") != userId) {
                return false;
            }
            UserDetail detail = (UserDetail) data.getSerializable("KEY_USER_DETAIL");
            if (detail != null) {
                // A new token means a new avatar: the cached files go, and the others are told.
                boolean avatarChanged = userDetail != null && userDetail.getToken() != detail.getToken();
                userDetail = detail;
                if (avatarChanged) {
                    ThreadManager.getInstance().submit(new ClearAvatarCacheRunnable(this, detail));
                }
                // Refills the header and the profile row from the new detail.
                showDetail();
            }
            return true;
        }
        case 2015:
            // A reply without a user id defaults to this space's user, so it is handled here.
            if (data.getInt("KEY_USER_ID", userId) != userId) {
                return false;
            }
            dismissAllDialogs();
            if (result == 0) {
                if (honeyDonated) {
                    runOnUiThread(new ShowDonateToastRunnable(this));
                } else {
                    showLoadingDialogNow(TipDialog.PROMPT_ICON_OK, StringResourceIds.tian_jia_cheng_gong);
                    postDefaultDelayed();
                }
                // After a successful request the relation is reloaded, so the add-friend button
                // can follow the new state.
                ThreadManager.getInstance().submit(new UserConfigReloadTask(this, this));
            } else {
                showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.tian_jia_shi_bai);
                postDefaultDelayed();
            }
            // Reset after success and failure alike, so the next request starts unpaid.
            honeyDonated = false;
            return true;
        case 2046:
            // A post deleted from the list (long press, op 1408): the list is fetched again.
            if (!"TalkPublishData".equals(data.getString("KEY_TASK_FLAG"))) {
                return false;
            }
            dismissAllDialogs();
            showLoadingDialogNow(result == 0 ? TipDialog.PROMPT_ICON_OK : TipDialog.PROMPT_ICON_FAILED,
                    result == 0 ? StringResourceIds.shan_chu_cheng_gong : StringResourceIds.shan_chu_shi_bai);
            postDefaultDelayed();
            if (result == 0) {
                // Only a successful delete fetches the posts again.
                talkList.startRefresh();
            }
            return true;
        case 2096:
            // In the own space the stored background path is read again and loaded; another user's
            // space ignores this but still reports it as handled.
            if (isSelf) {
                String path = SettingsManager.getInstance().getUserStore().getString("SDKEY_ZONE_BACKGROUND", "");
                ThreadManager.getInstance().submit(new AvatarLoadTask2(this, this, path));
            }
            return true;
        case 2097:
            // Another user's zone background, downloaded after the space opened.
            if (data.getInt("KEY_USER_ID") != userId || TextUtils.isEmpty(data.getString("KEY_FILE_PATH"))) {
                return false;
            }
            // The file path from the reply is loaded directly.
            ThreadManager.getInstance().submit(new AvatarLoadTask2(this, this, data.getString("KEY_FILE_PATH")));
            return true;
        }
        return false;
    }

    /** The posts' list while the posts tab (4) is shown, else null. */
    final PublishedTalkListController shownTalkList() {
        return currentTab == 4 ? talkList : null;
    }

    private void finishLoading() {
        loadingView.setVisibility(View.GONE);
        // Ends both the header's loading view and the pull indicator, whichever of them was
        // active.
        listView.onRefreshComplete();
    }

    private void showEmptyIfNeeded(boolean empty, int tab) {
        // A reply for a tab that is not shown leaves the notice alone; switchTab hides it on the
        // next switch.
        if (currentTab == tab) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (background != null) {
            // The view's drawable is cleared before recycle, so the view no longer draws a
            // recycled bitmap.
            backgroundImage3.setImageDrawable(null);
            background.recycle();
            background = null;
        }
    }
}
