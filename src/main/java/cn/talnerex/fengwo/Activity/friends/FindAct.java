/*
 * Friend search screen. The trimmed query is classified by getSearchType: an email or phone query
 * goes to ServiceClient.sendAccountQuery, while a numeric id is loaded on the thread pool by
 * UserDetailLoader. Answers come back as messages 2014 and 2002, and handleMessage turns each one
 * into either a failure notice or a call to showDetail, which passes the user on to
 * FriendLookupTask. The static showDetail and showUser give other classes in the package access to
 * the private methods. foundUser and searchedId hold the current search and are reset at the start
 * of each search; the result of an add request comes back as message 2015.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.message.SingleMessageDetailAct;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.AvatarBinder;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask;
import cn.talnerex.fengwo.utils.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public class FindAct extends BaseAct implements View.OnClickListener {
    private EditText searchEdit;
    private TextView searchButton;

    private LinearLayout notFoundLayout;

    private View resultItem;

    private SimpleAsyncImageView avatarView;

    private TextView nameView;

    private Button addButton;

    private UserDetail foundUser;

    /** The id of an id search, or -1; a user-detail refresh (2002) counts only for it. */
    private int searchedId = -1;

    static void showDetail(FindAct act, UserDetail user) {
        act.showDetail(user);
    }

    static void showUser(FindAct act, UserDetail user, boolean isPhoneFriend) {
        act.showUser(user, isPhoneFriend);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_find);
        // Subscribes to the ids that handleMessage acts on: 2014 and 2002 for search results, and
        // 2015 for the result of adding a friend.
        registerMessageIds(new int[] { 2014, 2002, 2015 });
        initRootLayers();
    }

    private void initRootLayers(){
        ItemViews iv = getHeader();
        iv.label.setText(R.string.tian_jia_hao_you);

        searchEdit = (EditText) findViewById(R.id.friend_search_edit);
        resultItem = findViewById(R.id.friend_find_result_item);
        avatarView = (SimpleAsyncImageView) findViewById(R.id.friend_find_avatar);
        nameView = (TextView)  findViewById(R.id.friend_find_tv_name);
        addButton = (Button) findViewById(R.id.friend_find_btn_add);
        notFoundLayout = (LinearLayout) findViewById(R.id.friend_find_tv_not_find);
        searchButton = (TextView) findViewById(R.id.friend_search_btn);
        searchButton.setOnClickListener(this);
        iv.leftButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.friend_search_btn) {
            search();
        } else if (id == R.id.sys_header_btn_left) {
            finish();
        } else if (id == R.id.friend_find_result_item) {
            // Tapping the result row opens a chat with the found user; until a result exists,
            // foundUser is null and the tap does nothing.
            if (foundUser != null)
                SingleMessageDetailAct
                        .startChat(getContext(), foundUser.getUserId());
        } else if (id == R.id.friend_find_btn_add){
            if (foundUser != null){
                // The progress dialog stays up until message 2015 dismisses it or replaces it with
                // a failure tip.
                showLoadingDialog(TipDialog.PROGRESS_LARGE, R.string.tian_jia_zhong);
                ServiceClient.getInstance()
                        .sendUserName(foundUser.getUserId(),foundUser.getName() );
            }
        }
    }

    private void search(){
        // length() counts untrimmed text, so whitespace-only input passes this check and is caught
        // by the trimmed check below.
        if (searchEdit.length() == 0)
            return;
        String queryString = searchEdit.getText().toString().trim();
        if (queryString.length() == 0)
            return;

        // The previous result is cleared first, so a pending or failed search never shows the old
        // user.
        foundUser = null;
        searchedId = -1;
        resultItem.setVisibility(View.GONE);

        notFoundLayout.setVisibility(View.GONE);

        // The query "10000" fails at once and sends no request, the same way an unrecognised query
        // does.
        if (queryString.equals("10000")) {
            DeviceUtils.hideSoftInput(this);
            showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, R.string.sou_suo_shi_bai);
            postDefaultDelayed();
            notFoundLayout.setVisibility(View.VISIBLE);
            return;
        }

        SerachType type = getSearchType(queryString);
        switch (type){
            case EMAIL:
                break;
            case PHONE_NUMBER:
                // Eleven bare digits get the prefix, e.g. "12345678901" becomes "+8612345678901";
                // a number that already has the prefix is sent unchanged.
                if (!queryString.startsWith("+86")) {
                    queryString = "+86" + queryString;
                }
                break;
            case PHONEPLUS_ID:{
                // This parse cannot throw, because getSearchType returns PHONEPLUS_ID only after
                // the same parse has succeeded.
                searchedId = Integer.valueOf(queryString);
                final WeakReference<BaseAct> activityRef = new WeakReference<BaseAct>(this);
                showLoadingDialogNow(TipDialog.PROGRESS_LARGE, R.string.sou_suo_zhong);
                ThreadManager.getInstance().submit(new UserDetailLoader(this,queryString, activityRef));
                return;
            }
            // UNKNOWN queries never reach the server; the failure tip is posted and the not-found
            // text is shown.
            default:
                DeviceUtils.hideSoftInput(this);
                showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, R.string.sou_suo_shi_bai);
                postDefaultDelayed();
                notFoundLayout.setVisibility(View.VISIBLE);
                return;
        }

        // Only EMAIL and PHONE_NUMBER reach this point, so the type value sent is 1 or 2.
        showLoadingDialogNow(TipDialog.PROGRESS_LARGE, R.string.sou_suo_zhong);
        ServiceClient.getInstance().sendAccountQuery(queryString ,type.toValue());
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2014:
            case 2002:{
                // A refresh for another user is left unhandled; e.g. after a search for 12345, a
                // 2002 for user 678 returns false. After an email or phone search searchedId is
                // -1, and a 2002 counts only if its user id is -1.
                if (msg.what == 2002 && msg.getData().getInt("KEY_USER_ID", 0) != searchedId) {
                    return false;
                }
                // While the screen is paused, the message is consumed without touching any views.
                if(isPaused()){
                    return true;
                }

                // A missing result key reads as -1 and is shown as a failure.
                int result = msg.getData().getInt("KEY_RESULT", -1);
                if (result == 0) {
                    UserDetail user = (UserDetail) msg.getData()
                            .getSerializable("KEY_USER_DETAIL");
                    showDetail(user);
                } else {
                    showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, R.string.sou_suo_shi_bai);
                    postDefaultDelayed();
                    notFoundLayout.setVisibility(View.VISIBLE);
                }
            }
            return true;

            case 2015: {

                int result = msg.getData().getInt("KEY_RESULT", -1);

                // Both codes count as success; after that, the disabled add button ignores further
                // taps for this user.
                if(result == 0 || result == 1040003) { //成功
                    dismissAllDialogs();
                    addButton.setEnabled(false);
                } else {
                    showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, R.string.tian_jia_shi_bai);
                    postDefaultDelayed();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Dismisses the searching dialog, then hands the rest to FriendLookupTask on the thread pool,
     * giving it the user and a weak reference to this screen.
     */
    private void showDetail(final UserDetail user){
        WeakReference<BaseAct> activityRef = new WeakReference<BaseAct>(this);
        dismissAllDialogs();

        ThreadManager.getInstance().submit(new FriendLookupTask(this, user,activityRef));
    }

    private void showUser(UserDetail user,boolean isPhoneFriend) {
        // Setting foundUser is what enables the chat and add actions in onClick.
        foundUser = user;
        resultItem.setVisibility(View.VISIBLE);
        AvatarLoadTask.displayAvatar(avatarView, user.getUserId(),
                AvatarLoadTask.DefaultAvatar.NORMAL);
        // The user's own account is shown without an add button.
        if (user.getUserId() == AccountManager.getInstance().getUserInfo().getUserId()) {
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
        }
        // When isPhoneFriend is true, the button stays visible but disabled.
        addButton.setEnabled(!isPhoneFriend);
        AvatarBinder.loadFriendNameInto(user.getUserId(), nameView, user.getName());
    }

    /**
     * Each constant's value is what sendAccountQuery sends; UNKNOWN (-1) and PHONEPLUS_ID (0) are
     * never sent, because search returns before that call for both.
     */
    public enum SerachType
    {
        PHONEPLUS_ID(0),
        EMAIL(1),
        PHONE_NUMBER(2),
        UNKNOWN(-1);

        private int value;

        SerachType(int value){
            this.value = value;
        }

        public int toValue(){
            return value;
        }
    }

    public static SerachType getSearchType(String queryString){
        SerachType type = SerachType.UNKNOWN;
        if (Pattern.matches("\\w(\\.?\\w)*\\@\\w+(\\.[\\w&&[\\D]]+)+", queryString)) {
            // 判断是否是邮箱。
            type = SerachType.EMAIL;
        } else if (Pattern.matches("(\\+86)?[0-9]{11}", queryString)) {
            // 判断是否是手机号。
            type = SerachType.PHONE_NUMBER;
        } else if (Pattern.matches("[0-9]{1,10}", queryString)) {
            // Up to ten digits can still overflow an int: "2147483647" becomes PHONEPLUS_ID, while
            // "2147483648" throws here and stays UNKNOWN.
            try {
                Integer.valueOf(queryString);
                type = SerachType.PHONEPLUS_ID;
            } catch (Exception e) {

            }
        }
        return type;
    }
}
