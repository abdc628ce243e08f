/*
 * Provides the shared chat-screen shell: it inflates the layout, wires the message list, input
 * box, press-to-record view and full-screen background image, and keeps the sliding menu disabled.
 * Touch, key, activity-result and pause events go to the input box first, so recording and
 * keyboard state stay consistent. Subclasses fill in the three abstract hooks. They get handler
 * messages 2042, 2053 and 2075 through handleMessage, which reloads the background, the
 * enter-to-send setting or the faces.
 */
package cn.talnerex.fengwo.Activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.PressRecorderView;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.custom_view.input_box.MessageInputBox;
import cn.talnerex.fengwo.custom_view.input_box.MessageSendListener;
import cn.talnerex.fengwo.custom_view.slidingmenu.app.SlidingActivity;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.SessionCleaner;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.utils.DeviceUtils;

public abstract class MessageDetailBaseAct extends SlidingActivity implements MessageSendListener {

    protected ListView messageList;
    protected MessageInputBox inputBox;
    protected SimpleAsyncImageView backImage;
    /**
     * Overwritten in onCreate with the screen width minus 48 dp.
     */
    int listHeight = 48;
    private LinearLayout headerContainer;
    private PressRecorderView recorderView;

    protected abstract void loadMessages(MessageInputBox inputBox);

    protected abstract void loadBackground();

    protected abstract void bindInputBox(MessageInputBox inputBox);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The behind view must be set up before setContentView because the sliding menu needs it
        // in place.
        initBehindMenu();
        setContentView(LayoutResIds.activity_message_detail_base);

        // findViews must run before setupInputBox, which uses the inputBox and recorderView it
        // looks up.
        findViews();
        setupInputBox();

        registerMessageIds(CODES);

        loadEnterToSendSetting();
        // Posted rather than run directly, so the refresh happens after onCreate has returned.
        HandlerManager.getMainHandler().post(new RefreshInputBoxRunnable(this));


        // For example, on a 1080 px wide screen where 48 dp is 144 px, this gives 936.
        listHeight = DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(this, 48f);

        getRootLayout().setInTouchFrame(new TouchInterceptChecker(this));

    }

    private void initBehindMenu() {
        // Sliding is turned off, and an empty frame with the menu_frame id stands in as the behind
        // view.
        getSlidingMenu().setSlidingEnabled(false);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(ViewIds.menu_frame);
        setBehindContentView(frameLayout);
    }

    void loadEnterToSendSetting() {

        // Falls back to false when the user has never stored this setting.
        boolean entertToSend = SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_ENTER_TO_SEND", false);
        inputBox.setSoftpadEnterToSend(entertToSend);
    }

    private void setupInputBox() {
        inputBox.setOnSendListener(this);
        inputBox.bindRecorderView(recorderView, 50);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        boolean isHandled = true;
        // While a recording is in progress, every touch goes only to the input box and the event
        // is reported as handled, so the list and other views never see it.
        if (inputBox.isRecording())
            inputBox.dispatchTouchEvent(event);
        else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int[] loc = new int[2];
                    messageList.getLocationOnScreen(loc);
                    // Strict bounds in screen coordinates: with the list at y=200 and 1000 px
                    // tall, a press at 600 closes the keyboard, while presses at 200 or 1300 do
                    // not.
                    if (event.getRawY() > loc[1] && event.getRawY() < (loc[1] + messageList.getHeight())) {
                        DeviceUtils.hideSoftInput(this);
                        inputBox.resetToDefault();
                    }
                    break;
                default:
            }
            isHandled = super.dispatchTouchEvent(event);
        }

        return isHandled;
    }

    private static final int[] CODES = {
            2042,
            2053,
            2075
    };

    private void findViews() {

        backImage = (SimpleAsyncImageView) findViewById(ViewIds.back_image);
        backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams bmlp = backImage.getLayoutParams();
        // Sized to the whole display in pixels, so the center-cropped background covers the full
        // screen whatever the layout declares.
        bmlp.height = this.getResources().getDisplayMetrics().heightPixels;
        bmlp.width = this.getResources().getDisplayMetrics().widthPixels;
        backImage.setLayoutParams(bmlp);
        messageList = (ListView) findViewById(ViewIds.message_list);
        headerContainer = (LinearLayout) findViewById(ViewIds.header_container);
        recorderView = (PressRecorderView) findViewById(ViewIds.press_recorder_view);
        inputBox = (MessageInputBox) findViewById(ViewIds.message_input_box);
        recorderView.setOnRecorderOverListener(inputBox.getRecorderOverListener());
        // Abstract hook called during onCreate, before any subclass code that follows its
        // super.onCreate call. Subclass state it reads must be set before super.onCreate.
        bindInputBox(inputBox);
    }

    protected void setHeaderView(View view) {
        headerContainer.removeAllViews();
        headerContainer.addView(view);
    }


    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        // The input box gets the first chance at the result; the base implementation runs only
        // when the box reports it unhandled.
        if (!inputBox.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        inputBox.release();
        SessionCleaner.getInstance().stop();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = inputBox.onKeyDown(keyCode, event);

        if (handled) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean handled = true;
        switch (msg.what) {
            case 2042:
                loadBackground();
                break;
            case 2053:
                loadEnterToSendSetting();
                break;

            case 2075:
                inputBox.getMessageInputBoxFace().reloadFaces(false);
                break;
            default:
                handled = false;

        }
        return handled;
    }

    @Override
    protected void onPause() {

        if (inputBox.isRecording()) {
            // A recording still running when the screen loses focus is ended by passing true.
            inputBox.onRecordEnd(true);
        }
        super.onPause();
    }

}
