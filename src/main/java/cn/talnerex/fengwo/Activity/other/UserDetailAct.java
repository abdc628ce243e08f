/*
 * Shows another user's profile inside a host activity: a header with avatar, name, sex, age,
 * constellation, level and time since meeting, a column of setting rows built from
 * ProfileSettingItem, and an overlay menu whose entries depend on blacklist and friend state.
 * onCreateView builds the views first, registers message codes, then fills the screen from the
 * cached config and detail and queues background work. Replies come back through onMessage, and
 * each is filtered by the shown user id or by pendingSeqId. Forget, blacklist, delete and
 * add-friend actions start from dialogs or buttons, send through ServiceClient and report outcomes
 * as TipDialogs. On destroy the showSendState flag is written to the cached config and saved on a
 * worker thread.
 */
package cn.talnerex.fengwo.Activity.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.ArrayRes;
import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.message.SingleMessageDetailAct;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.custom_view.slidingmenu.MenuClosedListener;
import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.AvatarBinder;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.UserConfigManager;
import cn.talnerex.fengwo.service.UserDetailManager;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask.DefaultAvatar;
import cn.talnerex.fengwo.utils.StringUtils;
import cn.talnerex.fengwo.utils.TimeUtils;
import cn.talnerex.fengwo.utils.ViewUtils;

import java.lang.ref.SoftReference;

/**
 * 不是好友时、在黑名单、是好友时显示不同视图
 * 还有头部其他显示
 * 底下按钮定义逻辑
 */

public class UserDetailAct extends BaseFragment implements View.OnClickListener, MenuClosedListener
{ 
    /**
     * Token of the last loaded detail. It is -1 until loadUserDetail runs and 0 when no cached
     * detail exists, and onUserDetailLoaded compares it with each new detail to decide whether a
     * sync is needed.
     */
    private int token = -1;

    /**
     * Profile owner, read from the arguments in onAttach; 0 or the signed-in user's own id
     * finishes the host activity.
     */
    int userId;
    /**
     * Copied into the cached UserConfig and saved by a background task in onDestroy.
     */
    boolean showSendState;
    private View.OnClickListener clickListener =  new UserDetailClickListener(this);


    /**
     * Selects the menu in showMoreMenu; it is set from message code 2 and cleared after a
     * successful reply under code 2013.
     */
    boolean inBlacklist;
    private ListView menuList;
    private View menuView;

    private View forgetButton;
    private View moreButton;

    /**
     * 会话配置
     */
    UserConfig userConfig;

    UserDetailViewHolder userInfoHolder;
    /**
     * One entry per ProfileSettingItem in values() order. Fixed indexes are used elsewhere: 0 for
     * the send-state toggle, 2 for friend state and 3 for login time.
     */
    LockableItem[] limitViews;

    private ViewGroup container;
    UserDetail userDetail;
    /**
     * Sequence id of the forget request in flight; 0 means none, and onForgetResult accepts only a
     * reply carrying this id.
     */
    int pendingSeqId;

    private UserDetailStepper limitsController;

    /**
     * The host activity, cast in onAttach and cleared in onDetach, so each use checks it for null.
     */
    UserStateListener callbacks;

    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onMenuClosed() 
    {
        // menuView is null until initViews runs, so a close event that arrives earlier is ignored.
        if(menuView != null)
            hideMenu();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // The host must implement UserStateListener; otherwise attaching fails with a
            // ClassCastException.
            callbacks = (UserStateListener) activity;
        } catch (ClassCastException e)
        {
            throw new ClassCastException("Activity must implement UserDetailAct.Callbacks.");
        }
        // A missing argument yields 0, which the check below treats the same as the user's own id.
        userId = getArguments().getInt("KEY_USER_ID", 0);


        if (userId == 0 || userId == AccountManager.getInstance().getUserInfo().getUserId()) {
            activity.finish();
        }

    }
    
    @Override
    public void onDetach() 
    {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // The cached config is updated at once so readers of the cache see the flag, then the
        // value is persisted on a worker thread using copies captured here instead of fields read
        // later.
        final boolean showSendState = this.showSendState;
        final UserConfig userConfig = UserConfigManager.getInstance().getCachedUserConfig(userId);
        if(userConfig != null)
            userConfig.setShowSendState(showSendState);
        final int uid = this.userId;
        ThreadManager.getInstance().submit(new UpdateShowSendStateRunnable(this, showSendState, uid));

    }


    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup parent, Bundle savedInstanceState)
    {

        // Order matters: initViews must build the holders, limit rows and stepper before
        // loadUserConfig and loadUserDetail run, because setUserConfig and setUserDetail write
        // into them and refreshLoginTime reads limitViews.length.
        View view = inflater.inflate(LayoutResIds.fragment_user_detail, parent, false);
        bindViewReference(view);
        initViews(inflater, view);
        registerMessageTypes();

        // load data then
        loadUserConfig();
        loadUserDetail();
        
        requestUserInfo();
        return view;
    }

    private final void bindViewReference(View view) 
    {
        // Only hands the root view to a BlurBackgroundRunnable on a worker thread; the
        // SoftReference lets the view be reclaimed under memory pressure before the task uses it.
        ThreadManager.getInstance().submit(new BlurBackgroundRunnable(this, new SoftReference<View>(view)));

    }


    private void loadUserConfig()
    {
        final int uid = this.userId;
        // A cached config is shown at once and a callback is queued for it. Without a cache,
        // setUserConfig(null) shows defaults and UserLoadTask is submitted instead.
        UserConfig userConfig = UserConfigManager.getInstance().getCachedUserConfig(uid);
        setUserConfig(userConfig);
        if(userConfig == null)
        {
            ThreadManager.getInstance().submit(new UserLoadTask(UserDetailAct.this, UserDetailAct.this, uid));
        }else
        {
            loadConfigFor(uid, this);
        }
    }

    private void loadUserDetail() 
    {

        UserDetailManager manager = UserDetailManager.getInstance();
        // The cached detail is shown first and may be null; friend state is reported as true only
        // when a cached detail exists, and token becomes 0 in that null case before
        // refreshUserDetail is called.
        UserDetail detail = manager.getUserDetail(userId);
        setUserDetail(detail);

        if(callbacks != null){
            callbacks.onFriendStateChanged(detail != null);
        }
       
        token = detail != null ? detail.getToken() : 0;
        manager.refreshUserDetail(userId, 0);

    }

    private void requestUserInfo()
    {
        Handler h = getHandler();

        final int uid = this.userId;
        // The check runs off the UI thread and is given this fragment's handler.
        ThreadManager.getInstance().submit(new CheckFriendRunnable(this, uid, h));
        
    }

    static void loadConfigFor(final int uid, final UserDetailAct callbacks)
    {
        // Queues a new UserConfigCallback for uid together with the given fragment; being static,
        // it uses only its arguments.
        UserConfigManager.getInstance().queueUserConfigCallback(uid, new UserConfigCallback(), callbacks);
    }

    private void registerMessageTypes()
    {
        // Each code registered here has a matching case in onMessage; codes 1 and 2, also handled
        // there, are not registered here.
        watchMessages(new int[]{2002});

        watchMessages(new int[]{2013});

        watchMessages(new int[]{2006});
        watchMessages(new int[]{2015});
        watchMessages(new int[]{2012});

        watchMessages(new int[]{2030});

        watchMessages(new int[]{2055});

        watchMessages(new int[]{2003});

        watchMessages(new int[]{2105});
    }

    private final void initViews(LayoutInflater inflater, View view)
    {
        forgetButton = view.findViewById(ViewIds.ib_forget);
        forgetButton.setOnClickListener(this);

        moreButton = view.findViewById(ViewIds.ib_more);
        moreButton.setOnClickListener(this);

        menuView = view.findViewById(ViewIds.view_menu);
        menuList = (ListView) view.findViewById(ViewIds.menuList);
        menuView.setOnClickListener(this);

        userInfoHolder = createUserInfoHolder((ViewGroup)view.findViewById(ViewIds.view_user_info));
        container = (ViewGroup)view.findViewById(ViewIds.container);

        // limitViews is filled before UserDetailStepper is created and bound.
        addLimitViews(inflater,container);


        limitsController = new UserDetailStepper(this);
        limitsController.bindItems();
    }

    private void addLimitViews(LayoutInflater inflater, ViewGroup container)
    {
        // Each row is inflated without attaching, filled from one ProfileSettingItem (icon, title
        // and level shown as text), wrapped in a LockableItem at the same index, and then added; N
        // enum values give N rows.
        ProfileSettingItem[] items = ProfileSettingItem.values();
        limitViews = new LockableItem[items.length];

        for (int i=0; i < items.length; i++)
        {
            View root = inflater.inflate(LayoutResIds.view_limits, container, false);

            ProfileSettingItem item = items[i];
            ItemViewHolder2 holder = new ItemViewHolder2(root);
            holder.iconView.setImageResource(item.icon);
            holder.titleText.setText(item.title);
            holder.levelText.setText(String.valueOf(item.level));

            limitViews[i] = new LockableItem(holder);

            container.addView(root);
        }
    }

    private void showMoreMenu()
    {
        String[] menuTexts;
        boolean report = false;
        // Blacklist takes priority over friendship, so a blacklisted friend still gets
        // menu_blacklist. A friend is getFriendsState() == 0; anyone else gets menu_report, and
        // only in that case is report passed as true to the item listener.
        if(inBlacklist)
        {
            menuTexts = getResources().getStringArray(ArrayRes.menu_blacklist);
        }else if(userConfig != null && userConfig.getFriendsState() == 0)
        {
            menuTexts = getResources().getStringArray(ArrayRes.menu_detail_friend);
        }else
        {
            menuTexts = getResources().getStringArray(ArrayRes.menu_report);
            report = true;
        }
        
        menuList.setAdapter(new MenuTextAdapter(this,menuTexts));
        menuList.setOnItemClickListener(new UserMenuItemClickListener(this, report));
        // Making menuView visible shows the menu; hideMenu, or a tap on menuView itself, hides it
        // again.
        ViewUtils.setVisibilityIfChanged(menuView, View.VISIBLE);
    }

    void hideMenu()
    {
        ViewUtils.setVisibilityIfChanged(menuView, View.GONE);
    }

    final void showBlacklistDialog()
    {
         AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
         
         // The negative button has no listener, so it only closes the dialog; only the positive
         // button runs BlacklistConfirmListener with this fragment.
         dialogBuilder.setTitle(StringResourceIds.jia_ru_hei_ming_dan);
         dialogBuilder.setMessage(StringResourceIds.ni_jiang_bu_zai_jie_sdfdxxtshqchdfdsyltjl);
         dialogBuilder.setNegativeButton(StringResourceIds.qu_xiao, null);
         dialogBuilder.setPositiveButton(StringResourceIds.que_ding, new BlacklistConfirmListener(this));
         dialogBuilder.show();
    }

    final void showDeleteFriendDialog()
    {

         // Same layout as the blacklist dialog, with DeleteFriendListener on the positive button.
         AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
         
         dialogBuilder.setTitle(StringResourceIds.ti_shi);
         dialogBuilder.setMessage(StringResourceIds.shan_chu_hao_you_hou_nhcdfdhylbzxsdfbhsdrhtstshqchtdqmdltjl);
         dialogBuilder.setNegativeButton(StringResourceIds.qu_xiao, null);
         dialogBuilder.setPositiveButton(StringResourceIds.que_ding, new DeleteFriendListener(this));
         dialogBuilder.show();
    }

    private final UserDetailViewHolder createUserInfoHolder(View view) 
    {
        // Finds the header views inside the given container and routes avatar taps to
        // MyPublishClickListener.
        UserDetailViewHolder holder = new UserDetailViewHolder(this);
        holder.avatarView = (SimpleAsyncImageView) view.findViewById(ViewIds.saiv_avatar);
        holder.sexIcon = (ImageView) view.findViewById(ViewIds.iv_icon_sex);
        holder.ageText = (TextView) view.findViewById(ViewIds.tv_age);
        holder.constellationText = (TextView) view.findViewById(ViewIds.tv_constellation);
        holder.nameText = (TextView) view.findViewById(ViewIds.tv_name);
        holder.meetTimeText = (TextView) view.findViewById(ViewIds.tv_meet_time);
        holder.levelText = (TextView) view.findViewById(ViewIds.tv_level);
        holder.leftIcon = (ImageView) view.findViewById(ViewIds.iv_share);
        holder.rightButton = (ImageView) view.findViewById(ViewIds.iv_call);
        holder.avatarView.setOnClickListener(new MyPublishClickListener(this));
        return holder;
    }

    private final void bindUserInfo(UserDetailViewHolder holder, UserDetail userDetail) 
    {
        if (userDetail != null)
        {
            AvatarLoadTask.displayAvatar(holder.avatarView, userDetail.getUserId(), DefaultAvatar.LARGE);
            // Gender 0 selects the man icon; any other value selects the woman icon.
            holder.sexIcon.setImageResource(userDetail.getGender() == 0 ? DrawableIds.ic_sex_man :
                                                                        DrawableIds.ic_sex_woman);
            holder.nameText.setText(userDetail.getName());

            Handler h = getHandler();

            final String tel = userDetail.getTel();
            // With a non-blank phone number, the detail's name stays shown while
            // RemoteStringFetcher runs on a worker thread with this fragment's handler. Otherwise
            // the friend name is loaded straight into the view, with the detail's name as the
            // fallback.
            if(!StringUtils.isBlank(tel))
            {
                ThreadManager.getInstance().submit(new RemoteStringFetcher(this, tel, h));
            }else
            {
                AvatarBinder.loadFriendNameInto(userDetail.getUserId(), holder.nameText, userDetail.getName());
            }
            ViewUtils.setVisibilityIfChanged(holder.sexIcon, View.VISIBLE);
            ViewUtils.setVisibilityIfChanged(holder.nameText, View.VISIBLE);
            
            int age = TimeUtils.getAge(userDetail.getBirthday());
            // Ages outside 1 to 100 are treated as unknown, and both the age and the constellation
            // are hidden.
            if(age > 0 && age <= 100)
            {
                holder.ageText.setText(getString(StringResourceIds.sui, age));
                holder.constellationText.setText(TimeUtils.getConstellation(userDetail.getBirthday()));
                ViewUtils.setVisibilityIfChanged(holder.ageText, View.VISIBLE);
                ViewUtils.setVisibilityIfChanged(holder.constellationText, View.VISIBLE);
            }else
            {
                ViewUtils.setVisibilityIfChanged(holder.ageText, View.GONE);
                ViewUtils.setVisibilityIfChanged(holder.constellationText, View.GONE);
            }
            holder.levelText.setText(getResources().getString(StringResourceIds.deng_ji, userDetail.getLevel()));
        } else 
        {
            // Without a detail the header shows the default avatar and empty texts; the name is
            // INVISIBLE rather than GONE, so it keeps its place in the layout.
            holder.avatarView.setImageResource(DrawableIds.default_avatar_large0);    
            ViewUtils.setVisibilityIfChanged(holder.sexIcon, View.GONE);
            ViewUtils.setVisibilityIfChanged(holder.ageText, View.GONE);
            ViewUtils.setVisibilityIfChanged(holder.constellationText, View.GONE);
            ViewUtils.setVisibilityIfChanged(holder.nameText, View.INVISIBLE);

            holder.constellationText.setText("");
            holder.ageText.setText("");
            holder.nameText.setText("");
        }
    }

    protected void setUserDetail(UserDetail userDetail)
    {
        // Stores the detail and rebinds both the header and the login-time row; userInfoHolder and
        // limitViews are used without a guard, so initViews must have run first.
        this.userDetail = userDetail;
        
        bindUserInfo(userInfoHolder, userDetail);
        refreshLoginTime();
    }

    final void refreshLoginTime()
    {
        // Row 3 is the fourth ProfileSettingItem and is updated only when it exists and is
        // enabled; a null detail is formatted as login time 0.
        if(limitViews.length >= 4 && limitViews[3].isEnabled())
        {
            long loginTime = 0;
            if(userDetail != null)
                loginTime = userDetail.getLoginTime();

            limitViews[3].getViews().contentText.setText(formatLoginTimeAgo(loginTime));
        }
    }
    
    @Override
    public void onResume() 
    {
        super.onResume();
       
        // Guards against a resume that happens before the rows are built.
        if(limitViews != null)
            refreshLoginTime();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {

        // Request code 1 with an OK result and data reloads the friend name, using the text shown
        // now as the fallback; anything else goes to the superclass.
        if( requestCode == 1 && resultCode == Activity.RESULT_OK && data != null)
        {
            String name = userInfoHolder.nameText.getText().toString();
            AvatarBinder.loadFriendNameInto(userId, userInfoHolder.nameText, name);
        }else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void setUserConfig(UserConfig userConfig)
    {

        // A null config is replaced by a new UserConfig so the getters below can be read. A
        // negative intimacy is clamped, so -5 is passed to the stepper as 0.
        if(userConfig == null)
        {
            userConfig = new UserConfig();
        }

        final int intimacy;

        if(userConfig.getIntimacy() >= 0)
            intimacy = userConfig.getIntimacy();
        else
            intimacy = 0;

        this.userConfig = userConfig;
        limitsController.applySteps(intimacy);

        userInfoHolder.meetTimeText.setText(getString(StringResourceIds.xiang_shi, formatMeetTime(userConfig.getMeetTime())));
        // Forget is enabled when a meet time above 0 is recorded or the user is a friend (friends
        // state 0).
        forgetButton.setEnabled(userConfig.getMeetTime() > 0 || userConfig.getFriendsState() == 0);

        // Friend state is bound only to row 2, and only while that row is enabled.
        if(limitViews != null && limitViews.length >= 3 && limitViews[2].isEnabled())
        {
            bindFriendState(limitViews[2].getViews(), userConfig);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Every click is passed to UserDetailClickListener.
        clickListener.onClick(v);
    }
    /**
     * Repeated clicks are ignored. Forget needs both network and service; without them a failure
     * tip and postDefaultDelayed replace the dialog.
     */
    public void onClick(boolean networkAvailable, boolean serviceReady, boolean repeated, View v )
    {
        if(!repeated)
        {
            int id = v.getId();
            if (id == ViewIds.ib_forget)
            {
                if (networkAvailable && serviceReady)
                {
                    showRemoveBlacklistDialog();
                } else 
                {
                    getBaseAct().showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.qing_chu_guan_xi_shi_b);
                    getBaseAct().postDefaultDelayed();
                }

            } 
            else if (id == ViewIds.view_menu) 
            {
                hideMenu();  
            } 
            else if (id == ViewIds.ib_more) 
            {
                showMoreMenu();
            }
        }
    }

    private final void showRemoveBlacklistDialog()
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        
        dialogBuilder.setTitle(StringResourceIds.ti_shi);
        dialogBuilder.setMessage(StringResourceIds.yi_wang_ta_qin_mi_du_hg0ltjljcsfsjzqc);
        dialogBuilder.setNegativeButton(StringResourceIds.qu_xiao, null);
        // Only the positive button acts, through DeleteConfirmListener; code 2006 is later handled
        // by onBlacklistRemoveResult, which calls forgetUser on success.
        dialogBuilder.setPositiveButton(StringResourceIds.que_ding, new DeleteConfirmListener(this));
        dialogBuilder.show();
    }
        
    void forgetUser()
    {
        //do the forget
        pendingSeqId = 0;
        // A RemoteException leaves pendingSeqId at 0, and the check below counts that as a
        // failure.
        try 
        {
            pendingSeqId = ServiceClient.getInstance().getDataService().nextSeqId();

        } catch (RemoteException e)
        {

        }
        PNApplication.logEvent("11", "点击遗忘Ta");

        // Success needs a nonzero sequence id and a send that returns true; the reply is then
        // matched by this id in onForgetResult. On failure the same tip as in onClick is shown.
        boolean success = (pendingSeqId != 0 && ServiceClient.getInstance().sendJsonMessage(userId, pendingSeqId));
        if(!success)
        {
            getBaseAct().showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.qing_chu_guan_xi_shi_b);
            getBaseAct().postDefaultDelayed();
        }
    }

    /**
     * Requires userDetail to be non-null, because its id and name are sent. The progress dialog
     * can be cancelled with back or a tap outside; code 2015 is handled by onAddFriendResult.
     */
    final void addFriend()
    {

        PNApplication.logEvent("11", "点击加为好友");
        ServiceClient.getInstance().sendUserName(userDetail.getUserId(), userDetail.getName());

        TipDialog td = getBaseAct().showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.tian_jia_zhong);
        td.setCancelable(true);
        td.setCanceledOnTouchOutside(true);
    }
    
    @Override
    protected boolean onMessage(Message msg)
    {   
        int what= msg.what;
        Bundle bundle = msg.getData();
        switch (what) 
        {

            case 1:

                // Code 1 carries a name in obj; a blank one falls back to the detail's name.
                String remarkName = (String) msg.obj;
                if(StringUtils.isBlank(remarkName))
                {
                    remarkName = userDetail.getName();
                }

                AvatarBinder.loadFriendNameInto(userId, userInfoHolder.nameText, remarkName);
                break;
            case 2030:
                // Code 2030 submits UserConfigLoader only while the fragment is attached.
                if(isAdded())
                {
                    loadUserDetailAsync();
                }
                break;

            case 2002:
                onUserDetailLoaded(bundle);
                break;

            case 2006:
                onBlacklistRemoveResult(bundle);
                break;

            case 2055:
                onForgetResult(bundle);
                break;

            case 2015:
                onAddFriendResult(bundle);
                break;

            case 2012:
                onBlacklistAddResult(bundle);
                break;


            case 2013:
            {
                // Code 2013 is filtered by user id. Result 0 clears the blacklist flag, shows the
                // success tip, calls postDelayed2 with 2000 and sends the user name, which is
                // empty when no detail is loaded.
                if(bundle.getInt("KEY_USER_ID") == userId)
                {
                    getBaseAct().dismissAllDialogs();
                    if(bundle.getInt("KEY_RESULT", -1) == 0)
                    {
                        inBlacklist = false;
                        getBaseAct().showLoadingDialogNow(TipDialog.PROMPT_ICON_OK, StringResourceIds.que_xiao_hei_ming_dang_cheng_gone);
                        getBaseAct().postDelayed2(2000);

                        ServiceClient.getInstance().sendUserName(userId, userDetail == null? "" : userDetail.getName());
                    }else
                    {
                        getBaseAct().showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.que_xiao_hei_ming_dang_shi_bai);
                        getBaseAct().postDelayed2(2000);
                    }
                }
            }break;
            case 2:
                // Code 2 carries the user id in arg1 and the blacklist flag as a Boolean in obj.
                if(msg.arg1 == userId)
                {
                    inBlacklist = ((Boolean) msg.obj).booleanValue();
                }break;

            case 2003:
            case 2105:
            {
                // Codes 2003 and 2105 redraw the avatar, but only for this user.
                if(bundle.getInt("KEY_USER_ID")  == userId)
                {

                    AvatarLoadTask.displayAvatar(userInfoHolder.avatarView, userId, DefaultAvatar.LARGE);
                }
            }break;

            default:
                return false;
        }    
        return true;

    }


    private void onForgetResult(Bundle bundle)
    {
        // The -101 default stops a bundle without a sequence id from matching. pendingSeqId is
        // cleared before the result is read, so a repeated reply with the same id is ignored.
        if(bundle.getInt("KEY_SEQ_ID", -101) == pendingSeqId)
        {
            pendingSeqId = 0;
            if(bundle.getInt("KEY_RESULT", -1) == 0)
            {
                // On success the host must be a SingleMessageDetailAct, because it is cast to that
                // type to report the forget.
                getBaseAct().dismissAllDialogs();
                ((SingleMessageDetailAct)getActivity()).onUserForgotten();
            }
            else{

                getBaseAct().showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.qing_chu_guan_xi_shi_b);
                getBaseAct().postDefaultDelayed();
            }
        }
    }

    private void onAddFriendResult(Bundle bundle)
    {
        if(bundle.getInt("KEY_USER_ID", 0) == userId)
        {
            int result = bundle.getInt("KEY_RESULT", -1);
            int friendState = bundle.getInt("KEY_FRIEND_TYPE");
            // Results 0 and 1040003 both count as success. Friend type 0 picks the
            // hao_you_qing_qiu_yi_fa_cong tip and any other value picks tian_jia_cheng_gong;
            // postDefaultDelayed follows either outcome.
            if(result == 0 || result == 1040003)
            {
                if(friendState == 0)
                    getBaseAct().showLoadingDialogNow(TipDialog.PROMPT_ICON_OK, StringResourceIds.hao_you_qing_qiu_yi_fa_cong);
                else
                    getBaseAct().showLoadingDialogNow(TipDialog.PROMPT_ICON_OK, StringResourceIds.tian_jia_cheng_gong);
            }else
            {
                getBaseAct().showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.tian_jia_shi_bai);
            }
            
            getBaseAct().postDefaultDelayed();
            
        }
    }

    private void loadUserDetailAsync()
    {
        ThreadManager.getInstance().submit(new UserConfigLoader(this, this));
    }
    
    private void onUserDetailLoaded(Bundle bundle)
    {
        // Only result 0 is used, and dialogs are dismissed even when the detail belongs to another
        // user, though only a detail for this user is shown. Example: token 5 and new token 7 call
        // syncUserDetail and then set token to 7; equal tokens skip the sync.
        int result = bundle.getInt("KEY_RESULT", -1);
        if(result == 0)
        {
            getBaseAct().dismissAllDialogs();
            UserDetail userDetail = (UserDetail) bundle.getSerializable("KEY_USER_DETAIL");
            if(userDetail != null && userDetail.getUserId() == userId)
            {
                if(callbacks != null)
                    callbacks.onFriendStateChanged(true);
                UserDetail old = this.userDetail;
                setUserDetail(userDetail);
                if(token != userDetail.getToken())
                {
                    syncUserDetail(old, token, userDetail.getToken());
                    token = userDetail.getToken();
                }
            }
        }
    }

    private void syncUserDetail(UserDetail userDetail, int token, int newToken)
    {
        final int uid = this.userId;
        // Hands the user id, the detail passed in and a clone of the current detail to
        // SaveUserRunnable on a worker thread; the two token arguments are not read.
        UserDetail oldDetail = this.userDetail.clone();

        ThreadManager.getInstance().submit(new SaveUserRunnable(this, uid, userDetail, oldDetail));

    }

    private void onBlacklistRemoveResult(Bundle bundle)
    {
        // A successful removal for this user continues straight into forgetUser; a failure shows
        // the shan_chu_shi_bai tip.
        if(bundle.getInt("KEY_USER_ID", 0) == userId)
        {
            if(bundle.getInt("KEY_RESULT", -1) == 0)
            {
                forgetUser();
            }else
            {
                getBaseAct().showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.shan_chu_shi_bai);
                getBaseAct().postDefaultDelayed();
            }
        }
    }

    private void onBlacklistAddResult(Bundle bundle)
    {
        if(bundle.getInt("KEY_USER_ID", 0) == userId)
        {
            if(bundle.getInt("KEY_RESULT", -1) == 0)
            {

                // On success, code 2004 is sent through HandlerManager and DismissListener is
                // attached to the success tip; postDefaultDelayed follows either outcome.
                HandlerManager.getInstance().send(2004);
                
                TipDialog td = getBaseAct().showLoadingDialogNow(TipDialog.PROMPT_ICON_OK, StringResourceIds.jia_ru_hei_ming_dan_cheng_gong);

                td.setOnDismissListener(new DismissListener(this));
            }
            else
            {
                getBaseAct().showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.jia_ru_hei_ming_dan_shi_bai);

            }

            getBaseAct().postDefaultDelayed();
        }
    }

    private String formatLoginTimeAgo(long loginTime)
    {
        int days = 0;
        int hours =  0;
        int minutes = 0;

        try
        {
            // Examples: 26 h gives days 1, so the text uses 1; 50 h is still 1 because days is
            // under 3; 5 days uses 3. 2 h 30 min gives hours 2, and 40 s gives minutes 0, shown as
            // 1. An exception, or a duration of 0 or less, leaves every field 0, which also reads
            // as 1 minute.
            long duration = TimeUtils.elapsedSince(loginTime);
            if(duration > 0)
            {
                days = (int)(duration == 0 ? 0 : duration/DateUtils.DAY_IN_MILLIS);
                hours = (int)((duration % DateUtils.DAY_IN_MILLIS)/DateUtils.HOUR_IN_MILLIS);
                minutes = (int)((duration % DateUtils.HOUR_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS);
                
            }
        }catch(Exception e)
        {
        }

        String loginTimeAgo = "";
        if(days > 0){
            int day = days < 3 ? 1 : 3;
            loginTimeAgo= getString(StringResourceIds.tian_qian, day);

        }else{

            if(hours > 0)
            {
                loginTimeAgo= getString(StringResourceIds.xiao_shi_qian, hours);
            }else
            {
                loginTimeAgo= getString(StringResourceIds.fen_zhong_qian, minutes==0?1:minutes);
            }
        }

        return loginTimeAgo;

    }

    private final String formatMeetTime(long meetTime) 
    {    
        String result = "";
        
        long duration;
        try 
        {
            // An exception yields an empty string. Examples: 30 h gives day 1 and hour 6,
            // formatted with tian_xiao_shi; exactly 48 h gives tian with 2; 5 h gives xiao_shi
            // with 5; under an hour, or a negative duration, gives yi_xiao_shi_nei.
            duration = TimeUtils.elapsedSince(meetTime);
        } catch (Exception e) 
        {
            return result;
        }
        if(duration >= 0)
        {
            int day = (int) (duration / DateUtils.DAY_IN_MILLIS) ;
            int hour = (int)((duration % DateUtils.DAY_IN_MILLIS)/DateUtils.HOUR_IN_MILLIS);
            if(day > 0)
            {
                if(hour > 0)
                    return getString(StringResourceIds.tian_xiao_shi, day , hour);
                else
                    return getString(StringResourceIds.tian, day);
            }else if(hour > 0)
            {
                return getString(StringResourceIds.xiao_shi, hour);
            }else
            {
                return getString(StringResourceIds.yi_xiao_shi_nei);
            }
        }else
        {
            return getString(StringResourceIds.yi_xiao_shi_nei);
        }
    }
    
    void bindFriendState(ItemViewHolder2 holder, UserConfig userConfig)
    {
        // A friend (state 0) sees the ic_ok state icon and no action button. Anyone else sees the
        // action button, which gets a new RefreshClickListener on each call.
        final boolean isFriend = userConfig.getFriendsState() == 0;

        if(isFriend)
        {
            ViewUtils.setVisibilityIfChanged(holder.stateView, View.VISIBLE);
            ViewUtils.setVisibilityIfChanged(holder.actionButton, View.GONE);

            holder.stateView.setImageResource(DrawableIds.ic_ok);

        }else
        {
            ViewUtils.setVisibilityIfChanged(holder.stateView, View.GONE);
            ViewUtils.setVisibilityIfChanged(holder.actionButton, View.VISIBLE);

            holder.actionButton.setOnClickListener(new RefreshClickListener(this));

        }
    }

    public void setSendStateChecked(boolean clear)
    {
        // The checked state is the inverse of clear, applied only when row 0 exists and is
        // enabled.
        if(limitViews != null && limitViews.length > 0 && limitViews[0] != null)
        {
            if(limitViews[0].isEnabled())
                limitViews[0].getViews().toggle.setChecked(!clear);
        }
    }

    /**
     * The arguments carry KEY_USER_ID, which onAttach reads back as userId.
     */
    public static UserDetailAct newInstance(int uid)
    {
        UserDetailAct act = new UserDetailAct();
        Bundle args = new Bundle();
        args.putInt("KEY_USER_ID", uid);
        act.setArguments(args);

        return act;
    }
    
}
