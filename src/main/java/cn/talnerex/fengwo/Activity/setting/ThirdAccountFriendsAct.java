/*
 * Shows platform-5 friends in two sorted groups, filtered by the search box. onCreate wires the
 * views and calls initBaseLayout, which either requests user info at once or logs in first. A
 * successful 2061 reply of type 2 stores the friend records. buildFriendLists joins them to
 * contactList by account id, splits them by friend type and sorts each group, and
 * refreshFriendList gives a filtered copy to a new adapter. onDestroy deletes the temp files
 * derived from the shown names.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.thirdparty.BindManager;
import cn.talnerex.fengwo.utils.Md5Utils;

import com.ixtetor.jni.STRU_THIRD_PARTY_FRIEND_STATE_INFO;
import com.weibo.sdk.android.a.a;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加第三方账号好友.
 */
public class ThirdAccountFriendsAct extends BaseAct {
    private ListView friendsListView;
    private FriendListAdapter friendsAdapter;
    ImageButton searchDeleteButton;
    EditText searchEditText;
    /**
     * Last KEY_TYPE from a successful 2061 reply; only the value 2 leads to a list rebuild.
     */
    private byte friendState;
    /**
     * Read by buildFriendLists through its "id", "name" and "head_url" keys; it must be non-null
     * before a type-2 reply arrives, because the loop iterates it.
     */
    List<Map<String,String>> contactList;
    /**
     * Set only on the login branch of initBaseLayout; while it is null, onActivityResult forwards
     * nothing.
     */
    private a sinaClient;
    private ArrayList<STRU_THIRD_PARTY_FRIEND_STATE_INFO> thirdFriends;
    /**
     * Following friends, then other friends, as last shown; onDestroy also uses it to find the
     * temp files.
     */
    private ArrayList<FriendItem> recentFriends = new ArrayList<FriendItem>();
    private ArrayList<FriendItem> followingFriends = new ArrayList<FriendItem>();
    private ArrayList<FriendItem> otherFriends = new ArrayList<FriendItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_third_account_friends);
        registerMessageIds(new int[]{2061, 2015});
        initRootLayers();
        initBaseLayout();
    }

    private void initRootLayers() {
        ItemViews viewHolder = getHeader();
        viewHolder.label.setText(R.string.tian_jia_wei_bo_hao_you);
        friendsListView = (ListView)findViewById(R.id.friends_list);
        searchDeleteButton = (ImageButton)findViewById(R.id.search_delete);
        searchEditText = (EditText)findViewById(R.id.search_edit_text);

        searchEditText.addTextChangedListener(new FriendSearchWatcher(this));

        searchDeleteButton.setOnClickListener(new ClearSearchClickListener(this));
    }

    private void initBaseLayout() {
        // The first branch fetches user info without a login. The second logs in and keeps the
        // platform's data object so that activity results can be forwarded to it.
        if (BindManager.getInstance().getPlatform(5).isEmpty()) {
            requestFriendList();
        } else {
            BindManager.getInstance().login(this, 5, new FriendsLoadCallback(this));
            sinaClient = (a) BindManager.getInstance().getPlatform(5).getData();
        }
    }

    final void requestFriendList() {
        // handleMessage dismisses this dialog on a 2061 or 2015 message.
        showLoadingDialogNow(TipDialog.PROGRESS_LARGE, R.string.zheng_zai_jia_zai);
        BindManager.getInstance().fetchUserInfo(5, new FriendsUserInfoCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (null != sinaClient) {
            sinaClient.a(requestCode, resultCode, data);
        }
    }

    final boolean fetchFriends(ArrayList<String> friendIds, byte accountType ) {
        return ServiceClient.getInstance().sendListRequest(friendIds, accountType);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        int result = bundle.getInt("KEY_RESULT");

        switch (msg.what) {
            case 2061:
                // Dialogs are dismissed for every 2061 reply, even a failed one, which leaves the
                // lists as they were.
                dismissAllDialogs();
                if (result == 0) {
                    thirdFriends = (ArrayList)bundle.getSerializable("KEY_LIST");
                    friendState = bundle.getByte("KEY_TYPE");

                    if (friendState == 2) {
                        buildFriendLists();
                    }
                }

                break;

            case 2015:
                dismissAllDialogs();
                break;

            default:break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recentFriends.size() != 0) {
            for (FriendItem item : recentFriends) {
                // The path is TEMP_DIR plus Md5Utils.md5Text of the name, so friends with equal
                // names map to one file.
                String path = SdCardManager.TEMP_DIR + Md5Utils.md5Text(item.name);
                File file = new File(path);
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
        }
    }

    private void buildFriendLists() {
        if (thirdFriends != null) {
            // These locals alias the member lists that refreshFriendList reads; each reply
            // replaces their rows.
            ArrayList<FriendItem> otherFriends = this.otherFriends;
            ArrayList<FriendItem> followingFriends = this.followingFriends;
            otherFriends.clear();
            followingFriends.clear();

            for (int i = 0; i < thirdFriends.size(); i++) {
                // Name and head URL stay empty when no contact has a matching id.
                int uid = thirdFriends.get(i)._friendID;
                String name = "";
                String headUrl = "";

                for (Map<String,String> map : contactList) {
                    if (thirdFriends.get(i)._account.equals(map.get("id"))) {
                        name = map.get("name");

                        // Names are cut to 20 characters; a 25-character name keeps its first 20.
                        if (name.length() > 20) {
                            name = name.substring(0, 20);
                        }

                        headUrl = map.get("head_url");

                        // head_url is parsed as a JSON object and its "url" field is taken; if
                        // parsing fails, headUrl keeps the raw head_url text.
                        try {
                            headUrl = new JSONObject(headUrl).optString("url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Only the first contact with a matching id is used.
                        break;
                    }
                }

                // Type 0 goes to otherFriends with the last argument -1; every other type goes to
                // followingFriends with 1.
                if (thirdFriends.get(i)._friendType == 0) {
                    otherFriends.add(new FriendItem(this, uid, name, headUrl, -1));
                } else {
                    followingFriends.add(new FriendItem(this, uid, name, headUrl, 1));
                }
            }

            sortFriends(otherFriends);
            sortFriends(followingFriends);

            refreshFriendList();
        }
    }

    final void refreshFriendList() {
        // recentFriends is rebuilt from the group lists each time, so calling this after a search
        // change needs no new reply.
        recentFriends.clear();
        recentFriends.addAll(followingFriends);
        recentFriends.addAll(otherFriends);

        ArrayList<FriendItem> filteredContacts = new ArrayList<FriendItem>();
        filteredContacts.addAll(recentFriends);

        // With search text "li", only names containing "li" stay, and an empty box keeps
        // everything; the match is case-sensitive, as indexOf is.
        if (searchEditText.getText().length() > 0) {
            for (FriendItem friend : recentFriends) {
                if (friend.name.indexOf(searchEditText.getText().toString()) == -1) {
                    filteredContacts.remove(friend);
                }
            }
        }

        friendsAdapter = new FriendListAdapter(this, this,filteredContacts);
        friendsListView.setAdapter(friendsAdapter);
    }

    private void sortFriends(ArrayList<FriendItem> friendList) {
        if (friendList.size() != 0) {
            Collections.sort(friendList, new FriendNameComparator(this));
        }
    }

    /**
     * Encodes with the default charset (UTF-8 on Android), then decodes each byte as one
     * ISO-8859-1 character, so a character stored as 3 UTF-8 bytes becomes 3 characters.
     */
    final String reencodeLatin1(String screenName) {
        try {
            return new String(screenName.getBytes(), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw  new RuntimeException(e);
        }
    }
}
