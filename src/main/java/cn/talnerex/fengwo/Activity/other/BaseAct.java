/*
 * Base for the app's screens. It replaces the window content with a shared base layout and puts
 * each subclass layout inside its content container. It sends the user to MainAct when login is
 * required but ServiceClient is not ready, and it registers the screen with ActivityStack. Each
 * screen owns a Handler, built with ActMessageCallback, whose message ids accumulate and are
 * registered with HandlerManager; onDestroy unregisters and drops it. A single progressDialog slot
 * is rebuilt on each request. The paused flag, set in onPause and cleared in onResume, decides
 * whether a dialog shows now or waits for the next resume through pendingShow.
 */
package cn.talnerex.fengwo.Activity.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.custom_view.TipDialogBuilder;
import cn.talnerex.fengwo.custom_view.TouchCloseHost;
import cn.talnerex.fengwo.custom_view.TouchCloseLayout;
import cn.talnerex.fengwo.model.CallInfo;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.ActivityStack;
import cn.talnerex.fengwo.service.AutoLoginManager;
import cn.talnerex.fengwo.service.CallStateService;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.utils.DeviceUtils;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseAct extends FragmentActivity implements TouchCloseHost {
    /**
     * The what value that sendErrorMessage uses for error text. Being negative, it stays apart
     * from the positive ids registered in this class.
     */
    private final int errorWhat = -1000;

    /**
     * Static, so the last value given to showAlertDialog is shared by every screen.
     */
    static boolean cancelable = true;

    private ImageView backgroundImage;
    private ViewGroup rootView;
    private AlertDialog alertDialog;

    /**
     * 是否处于暂停状态
     */
    private boolean paused = false;
    private boolean statusEnabled = true;
    private Set<Integer> messageIds = new HashSet<Integer>();
    private boolean hideSoftInputOnTouch = false;
    Object monitorLock = new Object();
    int pendingRequest = -1;
    TipDialog progressDialog;
    FrameLayout contentContainer;
    /**
     * Call waiting for handlePendingCall. It is cleared once that method has run past the null
     * check.
     */
    CallInfo pendingCall;

    private TouchCloseLayout touchCloseLayout;

    /**
     * Takes a call from CallStateService if none is held and sends id 2104 through HandlerManager.
     * It opens the voice call detail only when the call started under 20 seconds ago and
     * shouldOpenCallDetail agrees. A start 5000 ms in the past gives offset 5000, inside [0,
     * 20000), so the screen opens. A start 25000 ms ago, or any start in the future, skips it.
     */
    final void handlePendingCall() {
        if (this.pendingCall == null) {
            this.pendingCall = CallStateService.takeCallInfo();
        }
        if (this.pendingCall == null) {
            return;
        }
        final CallInfo callInfo = this.pendingCall;
        HandlerManager.getInstance().send(2104);
        long offset = System.currentTimeMillis() - callInfo.getStartTime();
        if (offset >= 0 && offset < 20000L
                && this.shouldOpenCallDetail(callInfo)) {
            VoiceCallDetailAct.start(this, callInfo.getUserId(),
                    callInfo.getCallType());
        }
        this.pendingCall = null;
    }

    /**
     * Subclasses override this to stop a pending call from opening the detail screen.
     */
    protected boolean shouldOpenCallDetail(CallInfo call) {
        return true;
    }

    /**
     * Screens that may run before login override this to return false, which skips the redirect to
     * MainAct.
     */
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // MainAct starts as a new task and this screen finishes, yet the rest of onCreate still
        // runs.
        if (this.requiresLogin() && !ServiceClient.getInstance().isReady()) {
            Intent intent = new Intent(this.getBaseContext(), MainAct.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.getBaseContext().startActivity(intent);
            this.finish();
        }
        // Only a positive resource id sets the window background, so a subclass returning 0 keeps
        // the theme's background.
        int backgroundResId = this.getBackgroundResource();
        if (backgroundResId > 0) {
            Window window = this.getWindow();
            window.setBackgroundDrawableResource(backgroundResId);
        }

        // initBaseLayout must come first, because initRootLayers needs rootView and
        // contentContainer. Both must run before a subclass's setContentView, which adds into
        // contentContainer.
        this.initBaseLayout();
        this.initRootLayers();
        ActivityStack.getInstance().pushActivity((TouchCloseHost) this);

        // Id 2024 is registered only if statusEnabled is still true here, so
        // setStatusEnabled(false) takes effect only when called before this point.
        this.registerMessageIds(this.statusEnabled ? new int[]{2024, 2025}
                : new int[]{2025});

        this.registerMessageIds(2103, 2104, 2098);

        if (this.isTouchCloseEnabled()) {
            this.touchCloseLayout.setupPreviousScreen(
                    this.isTouchCloseEnabled(), this.isCloseOnOutsideEnabled(),
                    this.backgroundImage, this.getPageName());
            touchCloseLayout
                    .setTouchCloseListener(new BaseActContentProvider(this));
        }
    }

    /**
     * Puts a background ImageView at index 0 of the content root, under the base layout, and finds
     * the TouchCloseLayout inside that layout.
     */
    private void initRootLayers() {
        if (this.contentContainer != null) {
            this.backgroundImage = new ImageView(this);
            this.rootView.addView(this.backgroundImage, 0);
        }
        this.touchCloseLayout = (TouchCloseLayout) this
                .findViewById(ViewIds.base_activity_root);
    }

    /**
     * Empties android.R.id.content and inflates the base layout into it. Later setContentView
     * calls then add into base_activity_content_container instead of replacing the window content.
     */
    private void initBaseLayout() {
        this.rootView = (ViewGroup) this.findViewById(android.R.id.content);
        this.rootView.removeAllViews();

        /*
         * 挂上默认的布局
		 */
        LayoutInflater.from(this).inflate(LayoutResIds.activity_base, this.rootView);

        this.contentContainer = (FrameLayout) this
                .findViewById(ViewIds.base_activity_content_container);
    }

    /**
     * Inflates the layout into the content container.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflating with no parent leaves the XML root's layout params unused. The posted
        // background task runs on a later main-loop pass, after this view has been added.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);

        HandlerManager.getMainHandler().post(
                new SetBaseActBackgroundTask(this, view));

        this.contentContainer.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        HandlerManager.getMainHandler().post(
                new SetBaseActBackgroundTask2(this, view));
        this.contentContainer.addView(view);
    }

    protected int getBackgroundResource() {
        return DrawableIds.phonenest_background;
    }

    public void setTouchCloseEnabled(boolean enabled) {
        if (this.touchCloseLayout != null) {
            this.touchCloseLayout.setTouchScrollable(enabled);
        }
    }

    public void setStatusEnabled(boolean value) {
        this.statusEnabled = value;
    }

    protected void showErrorDialog(Context context, int errorCode) {
        this.showAlertDialog(context, errorCode, true);

    }

    /**
     * The dialog is built once per screen, so the first errorCode fixes its text, and later calls
     * only show it again if it is hidden. Codes 1020023 and 1020024 get a confirm button; any
     * other code gets a re-login button. The dialog itself is never cancelable, and the argument
     * is only stored in the static field.
     */
    protected void showAlertDialog(Context context, int errorCode,
                                   boolean cancelable) {
        BaseAct.cancelable = cancelable;
        if (this.alertDialog == null) {
            int title = 0;
            int button2 = 0;
            if (errorCode == 1020023) {
                title = StringResourceIds.gai_hao_ma_bei_feng;
                button2 = StringResourceIds.que_ding;
            } else if (errorCode == 1020024) {
                title = StringResourceIds.ni_de_zhang_hao_you_yyyzwgbfj;
                button2 = StringResourceIds.que_ding;
            } else {
                title = StringResourceIds.ni_de_feng_mi_zhang_hao_zqtdf;
                button2 = StringResourceIds.chong_xin_deng_lu;
            }
            this.alertDialog = new AlertDialog.Builder(context)
                    .setTitle(StringResourceIds.ti_shi)
                    .setMessage(title)
                    .setPositiveButton(button2,
                            new ExitDialogListener2(this))
                    .setCancelable(false).create();
        }
        if (!this.alertDialog.isShowing()) {
            this.alertDialog.show();
        }

    }

    /**
     * Returns the field that was set to this screen when it was constructed.
     */
    public final Context getContext() {
        return context;
    }

    /**
     * onDestroy sets this to null; sendErrorMessage and postDelayed2 check for that first.
     */
    private Handler handler = new Handler(new ActMessageCallback(this));

    public Handler getHandler() {
        return this.handler;
    }

    /**
     * After onDestroy this does nothing. Otherwise it sends the text to this screen's own handler
     * with what -1000.
     */
    public final void sendErrorMessage(String error) {
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage();
            msg.what = errorWhat;
            msg.obj = error;
            msg.sendToTarget();
        }
    }

    public final void sendErrorResource(int errorResId) {
        this.sendErrorMessage(this.getString(errorResId));
    }

    protected abstract boolean handleMessage(Message msg);

    /**
     * Ids collect in one set, and the whole set is registered again on each call. A subclass call
     * after super.onCreate, such as 2073, therefore joins 2103, 2104, 2098 and 2025.
     */
    protected final void registerMessageIds(int... ids) {
        if (ids != null) {
            for (int id : ids) {
                this.messageIds.add(id);
            }
            HandlerManager.getInstance().register(true, this.handler, messageIds);
        }
    }

    private Context context = this;

    @Override
    protected void onDestroy() {
        // Unregisters from HandlerManager and clears pending posts before nulling the handler, so
        // queued dialog and action tasks are dropped.
        HandlerManager.getInstance().unregisterHandler(this.handler);
        this.handler.removeCallbacksAndMessages(null);
        this.handler = null;
        this.dismissAllDialogs();
        ActivityStack.getInstance().removeActivity((Activity) this);
        super.onDestroy();

        if (touchCloseLayout != null) {
            touchCloseLayout.release();
        }
    }

    /**
     * Walks the tree depth-first. Groups have their children unbound and are then emptied, except
     * AdapterViews, whose removeAllViews throws. Other views have their drawable and background
     * callbacks cleared, so those drawables stop referring back to the view.
     */
    public static final void unbindViews(View view) {
        if (view != null) {
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindViews(((ViewGroup) view).getChildAt(i));
                }
                if (view instanceof AdapterView == false) {
                    ((ViewGroup) view).removeAllViews();
                }
            } else if (view instanceof ImageView) {
                Drawable d = ((ImageView) view).getDrawable();
                if (d != null)
                    d.setCallback(null);
                Drawable bg = view.getBackground();
                if (bg != null) {
                    bg.setCallback(null);
                }
            } else {
                if (view.getBackground() != null) {
                    view.getBackground();
                    Drawable bg = view.getBackground();
                    if (bg != null) {
                        bg.setCallback(null);
                    }
                }
            }
        }
    }

    private String cachedPageName;

    /**
     * The simple class name is computed once and cached. It is also the key that getKey returns to
     * ActivityStack.
     */
    public String getPageName() {
        if (TextUtils.isEmpty(this.cachedPageName)) {
            this.cachedPageName = this.getClass().getSimpleName();
        }
        return this.cachedPageName;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard before dispatch only when a subclass has turned this on and the soft
        // input mode is unspecified.
        if (this.hideSoftInputOnTouch
                && DeviceUtils.isSoftInputUnspecified(BaseAct.this)) {
            DeviceUtils.hideSoftInput(BaseAct.this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        // Every resume first handles any call taken from CallStateService, then submits
        // ServiceCheckTask to ThreadManager.
        this.handlePendingCall();

        ThreadManager.getInstance().submit(
                new ServiceCheckTask(this));

        AutoLoginManager.getInstance().cancelAll();
        BaseAct.this.paused = false;
        super.onResume();
        // A dialog requested while paused is shown now that paused is false. The flag is cleared
        // whether or not it showed.
        if (this.pendingShow && this.progressDialog != null
                && !this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
        this.pendingShow = false;

        com.baidu.mobstat.e.a(this);
    }

    @Override
    protected void onPause() {
        BaseAct.this.paused = true;
        super.onPause();
        com.baidu.mobstat.e.b(this);

        // Only for a logged-in user (id not 0) and when ActivityStack reports no live top
        // activity: sends assist type 0 and clears the stored call info.
        if (AccountManager.getInstance().getUserInfo().getUserId() != 0) {
            if (!ActivityStack.getInstance().isTopActivityAlive()) {
                ServiceClient.getInstance().sendAssistType((byte) 0);
                CallStateService.setCallInfo(null);
            }
        }
    }

    public boolean isPaused() {
        return this.paused;
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest. At density 1.5, 10 dp gives 15.5 and
     * becomes 15; 3 dp gives 4.5 + 0.5 = 5.
     */
    public int dpToPx(float dp) {
        float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Any exception, such as a ClassCastException from a view of another type, makes this return
     * null, so callers must check. If the left button is absent, its setOnClickListener throws and
     * also leads to null.
     */
    public final ItemViews bindHeader(View window) {
        ItemViews headerViews = null;
        try {
            headerViews = new ItemViews();
            headerViews.container = (RelativeLayout) window
                    .findViewById(ViewIds.sys_header_container);
            headerViews.leftButton = (Button) window
                    .findViewById(ViewIds.sys_header_btn_left);
            headerViews.leftButton
                    .setOnClickListener(new BackClickListener2(this));
            headerViews.leftIcon = (ImageView) window
                    .findViewById(ViewIds.sys_header_img_left);
            headerViews.rightButton = (Button) window
                    .findViewById(ViewIds.sys_header_btn_right);
            headerViews.rightIcon = (ImageView) window
                    .findViewById(ViewIds.sys_header_img_right);
            headerViews.label = (TextView) window
                    .findViewById(ViewIds.sys_header_title);
            headerViews.divider = window
                    .findViewById(ViewIds.sys_header_dot_righr);
        } catch (Exception e) {
            e.printStackTrace();
            headerViews = null;
        }
        return headerViews;
    }

    public final ItemViews getHeader() {
        View window = this.getWindow().getDecorView();
        return this.bindHeader(window);
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    public void setHideSoftInputOnTouch(boolean hideSoftInputOnTouch) {
        this.hideSoftInputOnTouch = hideSoftInputOnTouch;
    }

    protected TipDialog getProgressDialog() {
        return this.progressDialog;
    }

    /**
     * Delayed form with a fixed 200 ms delay.
     */
    public TipDialog showLoadingDialog(int iconId, int textId) {
        return this.showLoadingDialogDelayed(iconId, textId, 200);
    }

    /**
     * 会考虑Activity的生命周期
     *
     * @param iconId
     * @param textId
     */
    public TipDialog showLoadingDialogDelayed(int iconId, int textId,
                                              int delay) {
        // The new dialog replaces any one showing. When resumed, dialogPending is set under
        // dialogLock and DeferredDialogTask is posted; when paused, the dialog waits for onResume.
        this.buildDialog(iconId, textId);
        // 检查Activity的生命周期
        if (this.isPaused() == false) {
            synchronized (this.dialogLock) {
                this.dialogPending = true;
            }
            this.handler.postDelayed(new DeferredDialogTask(this), delay);
        } else {
            this.pendingShow = true;
        }
        return this.progressDialog;
    }

    /**
     * 会考虑Activity的生命周期
     *
     * @param iconId
     * @param textId
     */
    public TipDialog showLoadingDialogNow(int iconId, int textId) {
        // Shows at once, with the same paused rule as the delayed form.
        this.buildDialog(iconId, textId);
        if (this.isPaused() == false) {
            this.progressDialog.show();
        } else {
            this.pendingShow = true;
        }
        return this.progressDialog;
    }

    /**
     * 显示消息提示
     *
     * @param iconId
     * @param text
     */
    public TipDialog showMessageDialog(int iconId, String text) {
        this.buildMessageDialog(iconId, text);
        if (this.isPaused() == false) {
            this.progressDialog.show();
        } else {
            this.pendingShow = true;
        }
        return this.progressDialog;
    }

    /**
     * A showing dialog is dismissed before the slot is overwritten, because afterward nothing here
     * would reference it.
     */
    private void buildDialog(int iconId, int textId) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = new TipDialogBuilder(this.getContext())
                .setTextResource(textId).setIcon(iconId).create();
    }

    private void buildMessageDialog(int iconId, String text) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = new TipDialogBuilder(this.getContext()).setText(
                text).setIcon(iconId).create();
    }

    Object dialogLock = new Object();
    boolean pendingShow = false;
    boolean dialogPending = false;

    /**
     * 撤消显示的Dialog
     */
    public void dismissAllDialogs() {
        // Clearing pendingShow keeps onResume from reopening the dialog. dialogPending, set when a
        // delayed show is posted, is cleared under the same lock.
        this.pendingShow = false;
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        if (this.dialogPending) {
            synchronized (this.dialogLock) {
                this.dialogPending = false;
            }
        }
    }

    /**
     * Posts PendingActionTask after 1500 ms.
     */
    public void postDefaultDelayed() {
        this.postDelayed2(1500);
    }

    /**
     * Called by a fragment of this screen after it has shown newly loaded data; screens that
     * react to it override this.
     */
    public void onDataLoaded() {
    }

    public void openActivity(Class<? extends BaseAct> baseAct) {
        startActivity(new Intent(getContext(), baseAct));
    }

    /**
     * 延时执行一个方法
     *
     * @param delay
     */
    public void postDelayed2(int delay) {
        // Skipped once onDestroy has nulled the handler.
        if (this.handler != null) {
            this.handler.postDelayed(new PendingActionTask(this), delay);
        }
    }

    @Override
    public TouchCloseLayout getTouchCloseLayout() {
        return this.touchCloseLayout;
    }

    @Override
    public String getKey() {
        return this.getPageName();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Returning false skips the TouchCloseLayout setup in onCreate.
     */
    protected boolean isTouchCloseEnabled() {
        return true;
    }

    protected boolean isCloseOnOutsideEnabled() {
        return true;
    }

    public View getContentContainer() {
        return this.contentContainer;
    }
}
